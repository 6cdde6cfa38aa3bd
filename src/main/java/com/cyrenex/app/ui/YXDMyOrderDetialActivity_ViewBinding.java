/*
 * Binds the order-detail activity's annotated view fields to the views of its layout and wires the
 * back and pay views to its onClick. The constructor looks up every view by id and casts it to the
 * field's type; a missing view or wrong type makes the lookup fail, with the quoted description
 * naming the field. unbind reverses this once: it nulls the fields, detaches both listeners and
 * refuses a second call.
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
import com.cyrenex.app.view.NoScrollListView;

public class YXDMyOrderDetialActivity_ViewBinding implements Unbinder {
  private YXDMyOrderDetialActivity target;

  /**
   * Kept so unbind can detach the click listeners it attached.
   */
  private View rlBackView;
  private View goPayView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set.
   */
  public YXDMyOrderDetialActivity_ViewBinding(YXDMyOrderDetialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YXDMyOrderDetialActivity_ViewBinding(final YXDMyOrderDetialActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a failed lookup reports every
    // binding that needed this view.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener drops a repeated tap that arrives before the previous click has been
    // handled, and then forwards to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", RelativeLayout.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.orderNum, "field 'orderNum'", TextView.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
    target.payDate = Utils.findRequiredViewAsType(source, R.id.pay_date, "field 'payDate'", TextView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'payMoney'", TextView.class);
    target.yedk = Utils.findRequiredViewAsType(source, R.id.yedk, "field 'yedk'", TextView.class);
    target.hy = Utils.findRequiredViewAsType(source, R.id.hy, "field 'hy'", TextView.class);
    target.zftdf = Utils.findRequiredViewAsType(source, R.id.zftdf, "field 'zftdf'", TextView.class);
    target.sjzffy = Utils.findRequiredViewAsType(source, R.id.sjzffy, "field 'sjzffy'", TextView.class);
    target.allmoney = Utils.findRequiredViewAsType(source, R.id.allmoney, "field 'allmoney'", TextView.class);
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
    target.xListView = Utils.findRequiredViewAsType(source, R.id.xListView, "field 'xListView'", NoScrollListView.class);
    target.perListView = Utils.findRequiredViewAsType(source, R.id.person_listview, "field 'perListView'", NoScrollListView.class);
  }

  @Override
  public void unbind() {
    YXDMyOrderDetialActivity target = this.target;
    // Clearing target first makes any later unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.viewTop = null;
    target.state = null;
    target.orderNum = null;
    target.timer = null;
    target.payDate = null;
    target.payMoney = null;
    target.yedk = null;
    target.hy = null;
    target.zftdf = null;
    target.sjzffy = null;
    target.allmoney = null;
    target.goPay = null;
    target.llButtom = null;
    target.xListView = null;
    target.perListView = null;

    // Removing the listeners stops them from calling into the activity after it is gone.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    goPayView.setOnClickListener(null);
    goPayView = null;
  }
}
