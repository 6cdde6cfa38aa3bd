/*
 * Fills YXDInsuredManagementActivity's back bar, add-insured row, list, pay bar and top bar fields
 * from a root view, and sends clicks on the back bar, add_insured and go_pay to the activity's one
 * onClick. unbind nulls the five fields, removes the three listeners and clears the target,
 * throwing if called twice.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;
import com.cyrenex.app.view.NoScrollListView;

/**
 * Binds YXDInsuredManagementActivity's fields to views and sends clicks from 3 views to target.onClick.
 * unbind undoes both.
 */
public class YXDInsuredManagementActivity_ViewBinding implements Unbinder {
  private YXDInsuredManagementActivity target;

  /**
   * These View fields mirror the clickable activity fields and exist only for unbind.
   */
  private View rlBackView;
  private View addInsuredView;
  private View goPayView;

  public YXDInsuredManagementActivity_ViewBinding(YXDInsuredManagementActivity target) {
    // Uses the decor view as root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in this order; a missing id throws at that point and the later fields stay unset.
   */
  public YXDInsuredManagementActivity_ViewBinding(final YXDInsuredManagementActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_insured, "field 'addInsured' and method 'onClick'");
    target.addInsured = Utils.castView(view, R.id.add_insured, "field 'addInsured'", LinearLayout.class);
    addInsuredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list is bound as the custom NoScrollListView, so the layout must use that class or the
    // cast fails.
    target.xListView = Utils.findRequiredViewAsType(source, R.id.xListView, "field 'xListView'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.go_pay, "field 'goPay' and method 'onClick'");
    // go_pay is a LinearLayout on this screen, so its whole area takes the click.
    target.goPay = Utils.castView(view, R.id.go_pay, "field 'goPay'", LinearLayout.class);
    goPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    YXDInsuredManagementActivity target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.addInsured = null;
    target.xListView = null;
    target.goPay = null;
    target.viewTop = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
    // The add_insured listener is detached like the others, so no click reaches the activity after
    // unbind.
    addInsuredView.setOnClickListener(null);
    addInsuredView = null;
    goPayView.setOnClickListener(null);
    goPayView = null;
  }
}
