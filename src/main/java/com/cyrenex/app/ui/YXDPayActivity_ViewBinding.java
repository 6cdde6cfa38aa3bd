/*
 * Binds seven views of the pay screen into the activity's fields and forwards clicks on the back
 * bar and the pay button to the activity's onClick. The two check boxes and the money text are
 * only looked up, with no listener set on them here. Construction must follow setContentView, and
 * unbind is a one-time teardown.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

/**
 * Binds YXDPayActivity's fields to views and sends clicks from 2 views to target.onClick.
 * unbind undoes both.
 */
public class YXDPayActivity_ViewBinding implements Unbinder {
  private YXDPayActivity target;

  private View rlBackView;
  /**
   * Kept alongside rlBackView so unbind can detach both listeners after the activity's fields are
   * nulled.
   */
  private View payView;

  public YXDPayActivity_ViewBinding(YXDPayActivity target) {
    // Uses the decor view as root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public YXDPayActivity_ViewBinding(final YXDPayActivity target, View source) {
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
    // Only the check boxes' references are bound; their toggling is not reported to onClick by
    // this class.
    target.wxCk = Utils.findRequiredViewAsType(source, R.id.wx_ck, "field 'wxCk'", CheckBox.class);
    target.zfbCk = Utils.findRequiredViewAsType(source, R.id.zfb_ck, "field 'zfbCk'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onClick'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", TextView.class);
    payView = view;
    // A click on pay reaches the same onClick as the back bar, so the activity must tell them
    // apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
  }

  @Override
  public void unbind() {
    YXDPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.viewTop = null;
    target.wxCk = null;
    target.zfbCk = null;
    target.pay = null;
    target.title = null;
    target.money = null;

    // Listeners are removed through the saved views because target.pay and target.rlBack are
    // already null at this point.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
