/*
 * Fills YXDIncrementServiceDetialActivity's text, bar and layout fields from a root view, and
 * wires cbr_manager, rl_back and go_pay to the activity's shared onClick through debouncing
 * listeners. Each of those three is kept both as a typed activity field and as a plain View here,
 * so unbind can remove its listener after nulling the eleven fields. The target field marks the
 * binding as live; once unbind clears it, further calls throw.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

/**
 * Binds YXDIncrementServiceDetialActivity's fields to views and sends clicks from 3 views to target.onClick.
 * unbind undoes both.
 */
public class YXDIncrementServiceDetialActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; its value is the only state that shows whether the bindings still hold.
   */
  private YXDIncrementServiceDetialActivity target;

  private View cbrManagerView;
  private View rlBackView;
  private View goPayView;

  public YXDIncrementServiceDetialActivity_ViewBinding(YXDIncrementServiceDetialActivity target) {
    // Uses the decor view as root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id or wrong view class throws here, naming the field or method in the message, so
   * the layout must contain all eleven ids.
   */
  public YXDIncrementServiceDetialActivity_ViewBinding(final YXDIncrementServiceDetialActivity target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    // cbr_manager is bound as a TextView that also takes clicks; the description names both uses,
    // so a missing view reports each one.
    view = Utils.findRequiredView(source, R.id.cbr_manager, "field 'cbrManager' and method 'onClick'");
    target.cbrManager = Utils.castView(view, R.id.cbr_manager, "field 'cbrManager'", TextView.class);
    cbrManagerView = view;
    // Clicks reach onClick from three sources, so the activity must branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.detial = Utils.findRequiredViewAsType(source, R.id.detial, "field 'detial'", TextView.class);
    target.allmoney = Utils.findRequiredViewAsType(source, R.id.allmoney, "field 'allmoney'", TextView.class);
    target.llButtom = Utils.findRequiredViewAsType(source, R.id.ll_buttom, "field 'llButtom'", LinearLayout.class);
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
    // go_pay is a TextView here, while the insured management binding casts its go_pay to
    // LinearLayout; the cast must match this screen's layout.
    view = Utils.findRequiredView(source, R.id.go_pay, "field 'goPay' and method 'onClick'");
    target.goPay = Utils.castView(view, R.id.go_pay, "field 'goPay'", TextView.class);
    goPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.alert = Utils.findRequiredViewAsType(source, R.id.alert, "field 'alert'", TextView.class);
  }

  @Override
  public void unbind() {
    YXDIncrementServiceDetialActivity target = this.target;
    // A second unbind fails fast rather than silently nulling an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.money = null;
    target.cbrManager = null;
    target.detial = null;
    target.allmoney = null;
    target.llButtom = null;
    target.rlBack = null;
    target.viewTop = null;
    target.goPay = null;
    target.title = null;
    target.alert = null;

    // The listeners are removed after the fields, so the views drop the anonymous listeners that
    // hold the activity.
    cbrManagerView.setOnClickListener(null);
    cbrManagerView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    goPayView.setOnClickListener(null);
    goPayView = null;
  }
}
