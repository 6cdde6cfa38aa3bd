/*
 * Connects NewAddInsuredActivity's view fields to the views of its layout and routes clicks from
 * nine of them to the activity's single onClick(View). The two-argument constructor looks up each
 * id under a root view; ButterKnife's Utils throws if a required view is missing or has the wrong
 * type. The constructor keeps every clickable view so that unbind can detach its listener. unbind
 * may run only once: it clears target, nulls all nineteen fields on the activity and removes the
 * nine listeners.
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

/**
 * Binds the add-person form and sends clicks from nine views to target.onClick.
 */
public class NewAddInsuredActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to reject a second call.
   */
  private NewAddInsuredActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity's own field is nulled
   * separately.
   */
  private View cityView;
  private View areaView;
  private View sourceView;
  private View saveView;
  private View tvYanzhengView;
  private View rlBackView;
  private View idcardIconView;
  private View idcardFrontView;
  private View idcardBackView;

  /**
   * Searches the whole window through its decor view, so the content view must already be set.
   */
  public NewAddInsuredActivity_ViewBinding(NewAddInsuredActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewAddInsuredActivity_ViewBinding(final NewAddInsuredActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast to the field's type, stored, then given a
    // listener.
    View view;
    // Views without a click handler are looked up and cast in one step.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.idcard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'idcard'", EditText.class);
    target.bank_card = Utils.findRequiredViewAsType(source, R.id.bank_card, "field 'bank_card'", EditText.class);
    // The description names the field and the method; ButterKnife puts it in the error thrown when
    // the id is absent.
    view = Utils.findRequiredView(source, R.id.city, "field 'city' and method 'onClick'");
    target.city = Utils.castView(view, R.id.city, "field 'city'", TextView.class);
    cityView = view;
    // A debouncing listener ignores a click that follows too closely on an earlier one, so a quick
    // double tap calls onClick once; all nine listeners pass the clicked view to the same
    // target.onClick.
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
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    // save is cast to LinearLayout, so the element in the layout must be one, or castView throws.
    target.save = Utils.castView(view, R.id.save, "field 'save'", LinearLayout.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // countryside and town are bound as fields only; they get no click listener here.
    target.countryside = Utils.findRequiredViewAsType(source, R.id.countryside, "field 'countryside'", RadioButton.class);
    target.town = Utils.findRequiredViewAsType(source, R.id.town, "field 'town'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_yanzheng, "field 'tvYanzheng' and method 'onClick'");
    target.tvYanzheng = Utils.castView(view, R.id.tv_yanzheng, "field 'tvYanzheng'", TextView.class);
    tvYanzhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Clicks on rlBack also go to target.onClick; nothing here finishes the screen.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // viewTop is bound as a field only.
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.idcard_icon, "field 'idcardIcon' and method 'onClick'");
    target.idcardIcon = Utils.castView(view, R.id.idcard_icon, "field 'idcardIcon'", ImageView.class);
    idcardIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idcard_front, "field 'idcardFront' and method 'onClick'");
    target.idcardFront = Utils.castView(view, R.id.idcard_front, "field 'idcardFront'", LinearLayout.class);
    idcardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // front is an ImageView field without a listener; clicks are registered on idcardFront.
    target.front = Utils.findRequiredViewAsType(source, R.id.front, "field 'front'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.idcard_back, "field 'idcardBack' and method 'onClick'");
    target.idcardBack = Utils.castView(view, R.id.idcard_back, "field 'idcardBack'", LinearLayout.class);
    idcardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewAddInsuredActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding no longer references the activity.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.back = null;
    target.phone = null;
    target.code = null;
    target.name = null;
    target.idcard = null;
    target.bank_card = null;
    target.city = null;
    target.area = null;
    target.source = null;
    target.save = null;
    target.countryside = null;
    target.town = null;
    target.tvYanzheng = null;
    target.rlBack = null;
    target.viewTop = null;
    target.idcardIcon = null;
    target.idcardFront = null;
    target.front = null;
    target.idcardBack = null;

    // The anonymous listeners capture target, so removing them stops the views from holding the
    // activity.
    cityView.setOnClickListener(null);
    cityView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    sourceView.setOnClickListener(null);
    sourceView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    tvYanzhengView.setOnClickListener(null);
    tvYanzhengView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    idcardIconView.setOnClickListener(null);
    idcardIconView = null;
    idcardFrontView.setOnClickListener(null);
    idcardFrontView = null;
    idcardBackView.setOnClickListener(null);
    idcardBackView = null;
  }
}
