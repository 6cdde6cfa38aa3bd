/*
 * Wires YXDSharePinTuanActivity's view fields to its layout when constructed and detaches them in
 * unbind. Each lookup throws IllegalStateException quoting the field description when the id is
 * absent or the view has another type, so a layout mismatch fails at bind time rather than later.
 * The back row and pay button are also kept in private fields so their listeners can be removed.
 * Clicks go through DebouncingOnClickListener, which drops a click that arrives before the
 * re-enable posted after the previous click has run.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

/**
 * Binds YXDSharePinTuanActivity's fields to views and sends clicks from 2 views to target.onClick.
 * unbind undoes both.
 */
public class YXDSharePinTuanActivity_ViewBinding implements Unbinder {
  private YXDSharePinTuanActivity target;

  /**
   * Held only so unbind can clear the listener it set; the target's rlBack and goPay point at the
   * same views.
   */
  private View rlBackView;
  private View goPayView;

  public YXDSharePinTuanActivity_ViewBinding(YXDSharePinTuanActivity target) {
    // Uses the decor view as root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public YXDSharePinTuanActivity_ViewBinding(final YXDSharePinTuanActivity target, View source) {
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
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", RelativeLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
    target.tyCount = Utils.findRequiredViewAsType(source, R.id.ty_count, "field 'tyCount'", TextView.class);
    target.tzName = Utils.findRequiredViewAsType(source, R.id.tz_name, "field 'tzName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_pay, "field 'goPay' and method 'onClick'");
    target.goPay = Utils.castView(view, R.id.go_pay, "field 'goPay'", TextView.class);
    goPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llButtom = Utils.findRequiredViewAsType(source, R.id.ll_buttom, "field 'llButtom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    YXDSharePinTuanActivity target = this.target;
    // this.target is nulled before the fields, so a second unbind always throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.viewTop = null;
    target.icon = null;
    target.timer = null;
    target.tyCount = null;
    target.tzName = null;
    target.goPay = null;
    target.llButtom = null;

    // Removing the listeners drops the anonymous classes that still reference target.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    goPayView.setOnClickListener(null);
    goPayView = null;
  }
}
