/*
 * Connects YXDAboutUsActivity's annotated fields and its onClick handler to the views under a
 * given root. Each id is looked up, cast to RelativeLayout and stored in the activity. The six
 * click targets get listeners that forward to target.onClick, and these views are also kept here
 * so unbind can detach their listeners and clear every reference.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

public class YXDAboutUsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which marks the binding as cleared.
     */
    private YXDAboutUsActivity target;

    /**
     * Each of these view fields keeps one clicked view so that its listener can be removed in
     * unbind.
     */
    private View view7f0903e4;
    private View view7f090025;
    private View view7f0902b7;
    private View view7f09078e;
    private View view7f090180;
    private View view7f09078d;

    public YXDAboutUsActivity_ViewBinding(YXDAboutUsActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public YXDAboutUsActivity_ViewBinding(final YXDAboutUsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the root; the description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        view7f0903e4 = view;
        // DebouncingOnClickListener filters rapid repeated taps before calling doClick, which
        // hands the view to the activity's switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // view_top is bound only as a field and gets no click listener.
        target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.about_lay, "field 'aboutLay' and method 'onClick'");
        target.aboutLay = Utils.castView(view, R.id.about_lay, "field 'aboutLay'", RelativeLayout.class);
        view7f090025 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.link_lay, "field 'linkLay' and method 'onClick'");
        target.linkLay = Utils.castView(view, R.id.link_lay, "field 'linkLay'", RelativeLayout.class);
        view7f0902b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.zcxy, "field 'zcxy' and method 'onClick'");
        target.zcxy = Utils.castView(view, R.id.zcxy, "field 'zcxy'", RelativeLayout.class);
        view7f09078e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fwxy, "field 'fwxy' and method 'onClick'");
        target.fwxy = Utils.castView(view, R.id.fwxy, "field 'fwxy'", RelativeLayout.class);
        view7f090180 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.yszc, "field 'yszc' and method 'onClick'");
        target.yszc = Utils.castView(view, R.id.yszc, "field 'yszc'", RelativeLayout.class);
        view7f09078d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        YXDAboutUsActivity target = this.target;
        // A second call to unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBack = null;
        target.viewTop = null;
        target.aboutLay = null;
        target.linkLay = null;
        target.zcxy = null;
        target.fwxy = null;
        target.yszc = null;

        // Listeners are removed so the views no longer refer to this binding or the activity.
        view7f0903e4.setOnClickListener(null);
        view7f0903e4 = null;
        view7f090025.setOnClickListener(null);
        view7f090025 = null;
        view7f0902b7.setOnClickListener(null);
        view7f0902b7 = null;
        view7f09078e.setOnClickListener(null);
        view7f09078e = null;
        view7f090180.setOnClickListener(null);
        view7f090180 = null;
        view7f09078d.setOnClickListener(null);
        view7f09078d = null;
    }
}
