/*
 * Wires the views of NewUpdateInsuredActivity's layout into that activity's fields, routes clicks
 * on ten of them to its single onClick method, and undoes all of it in unbind. The constructor
 * looks up each view by id under the given root and fails at once if one is missing or of the
 * wrong type. Clickable views are also kept in this object's own fields so unbind can detach their
 * listeners, and unbind may run only once.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

public class NewUpdateInsuredActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private NewUpdateInsuredActivity target;

    /**
     * Clickable views are kept here only so unbind can remove the listeners attached in the
     * constructor after the target's own fields are cleared.
     */
    private View rlBackView;
    private View idcardFrontView;
    private View idcardBackView;
    private View tvYanzhengView;
    private View saveView;
    private View deleteView;
    private View cityView;
    private View areaView;
    private View sourceView;
    private View idcardIconView;

    public NewUpdateInsuredActivity_ViewBinding(NewUpdateInsuredActivity target) {
        // Uses the window's decor view as the search root, so the window must already hold the
        // inflated layout or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public NewUpdateInsuredActivity_ViewBinding(final NewUpdateInsuredActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming the given field and method if the
        // id is absent under source, so a layout missing any of these ids fails here instead of
        // leaving a null field.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        // castView checks the found view against RelativeLayout and throws, using the field
        // description, if the class differs.
        target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        rlBackView = view;
        // All ten click listeners forward to the same target.onClick, which must tell them apart
        // by the clicked view's id; the debouncing base class drops clicks that arrive in rapid
        // succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handler are looked up and type-checked in one call and are not kept
        // here, since unbind only needs to null the target's field.
        target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", RelativeLayout.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        target.idcard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'idcard'", EditText.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        target.countryside = Utils.findRequiredViewAsType(source, R.id.countryside, "field 'countryside'", RadioButton.class);
        target.town = Utils.findRequiredViewAsType(source, R.id.town, "field 'town'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.idcard_front, "field 'idcardFront' and method 'onClick'");
        target.idcardFront = Utils.castView(view, R.id.idcard_front, "field 'idcardFront'", LinearLayout.class);
        idcardFrontView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.idcard_back, "field 'idcardBack' and method 'onClick'");
        target.idcardBack = Utils.castView(view, R.id.idcard_back, "field 'idcardBack'", LinearLayout.class);
        idcardBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
        target.bank_card = Utils.findRequiredViewAsType(source, R.id.bank_card, "field 'bank_card'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_yanzheng, "field 'tvYanzheng' and method 'onClick'");
        target.tvYanzheng = Utils.castView(view, R.id.tv_yanzheng, "field 'tvYanzheng'", TextView.class);
        tvYanzhengView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
        target.save = Utils.castView(view, R.id.save, "field 'save'", LinearLayout.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
        target.delete = Utils.castView(view, R.id.delete, "field 'delete'", LinearLayout.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.city, "field 'city' and method 'onClick'");
        target.city = Utils.castView(view, R.id.city, "field 'city'", TextView.class);
        cityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.area, "field 'area' and method 'onClick'");
        target.area = Utils.castView(view, R.id.area, "field 'area'", TextView.class);
        areaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.source, "field 'source' and method 'onClick'");
        target.source = Utils.castView(view, R.id.source, "field 'source'", TextView.class);
        sourceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.idcard_icon, "field 'idcardIcon' and method 'onClick'");
        target.idcardIcon = Utils.castView(view, R.id.idcard_icon, "field 'idcardIcon'", ImageView.class);
        idcardIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.front = Utils.findRequiredViewAsType(source, R.id.front, "field 'front'", ImageView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before the field is cleared, so the nulling below still
        // reaches the activity while the binding already counts as cleared.
        NewUpdateInsuredActivity target = this.target;
        // A second unbind call finds the field already null and throws instead of touching the
        // views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references means the activity no longer holds the view tree through its
        // bound fields.
        target.rlBack = null;
        target.viewTop = null;
        target.name = null;
        target.idcard = null;
        target.phone = null;
        target.countryside = null;
        target.town = null;
        target.idcardFront = null;
        target.idcardBack = null;
        target.code = null;
        target.bank_card = null;
        target.tvYanzheng = null;
        target.save = null;
        target.delete = null;
        target.city = null;
        target.area = null;
        target.source = null;
        target.idcardIcon = null;
        target.front = null;
        target.back = null;

        // Removing each listener breaks the link from the view back to the activity captured by
        // the anonymous listener; the view reference kept here is dropped afterwards.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        idcardFrontView.setOnClickListener(null);
        idcardFrontView = null;
        idcardBackView.setOnClickListener(null);
        idcardBackView = null;
        tvYanzhengView.setOnClickListener(null);
        tvYanzhengView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        cityView.setOnClickListener(null);
        cityView = null;
        areaView.setOnClickListener(null);
        areaView = null;
        sourceView.setOnClickListener(null);
        sourceView = null;
        idcardIconView.setOnClickListener(null);
        idcardIconView = null;
    }
}
