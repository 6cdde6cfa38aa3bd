/*
 * Binds fifteen view fields of YXDSurePinTuanOrderActivity under a root view when constructed and
 * undoes it in unbind. Four views, the back row, the pay button, cbr_manager and go_pintuan,
 * forward clicks to the same target.onClick, and they are retained here so their listeners can be
 * removed. A missing id or a widget of the wrong class throws IllegalStateException naming the
 * field, and any fields after it in the sequence remain unbound.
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
 * Binds YXDSurePinTuanOrderActivity's fields to views and sends clicks from 4 views to target.onClick.
 * unbind undoes both.
 */
public class YXDSurePinTuanOrderActivity_ViewBinding implements Unbinder {
  private YXDSurePinTuanOrderActivity target;

  /**
   * Views that carry listeners; unbind clears the target's fields first and then uses these to
   * detach the listeners.
   */
  private View rlBackView;
  private View goPayView;
  private View cbrManagerView;
  private View goPintuanView;

  public YXDSurePinTuanOrderActivity_ViewBinding(YXDSurePinTuanOrderActivity target) {
    // Uses the decor view as root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup searches below source; the first, rl_back, throws if source does not hold this
   * layout.
   */
  public YXDSurePinTuanOrderActivity_ViewBinding(final YXDSurePinTuanOrderActivity target, View source) {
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
    // go_pay is cast to TextView for the field and the same view receives the listener, so both
    // refer to one object.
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
    view = Utils.findRequiredView(source, R.id.cbr_manager, "field 'cbrManager' and method 'onClick'");
    target.cbrManager = Utils.castView(view, R.id.cbr_manager, "field 'cbrManager'", TextView.class);
    cbrManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zj = Utils.findRequiredViewAsType(source, R.id.zj, "field 'zj'", TextView.class);
    target.alert = Utils.findRequiredViewAsType(source, R.id.alert, "field 'alert'", TextView.class);
    target.detial = Utils.findRequiredViewAsType(source, R.id.detial, "field 'detial'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'cname'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
    target.sellvalue = Utils.findRequiredViewAsType(source, R.id.sellvalue, "field 'sellvalue'", TextView.class);
    target.sevicefee = Utils.findRequiredViewAsType(source, R.id.sevicefee, "field 'sevicefee'", TextView.class);
    // go_pintuan and go_pay both call target.onClick; only the view passed as p0 separates a
    // group-buy tap from a pay tap.
    view = Utils.findRequiredView(source, R.id.go_pintuan, "field 'goPintuan' and method 'onClick'");
    target.goPintuan = Utils.castView(view, R.id.go_pintuan, "field 'goPintuan'", TextView.class);
    goPintuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YXDSurePinTuanOrderActivity target = this.target;
    // Nulling this.target first means a second unbind always throws rather than repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.viewTop = null;
    target.goPay = null;
    target.llButtom = null;
    target.cbrManager = null;
    target.zj = null;
    target.alert = null;
    target.detial = null;
    target.icon = null;
    target.cname = null;
    target.money = null;
    target.discount = null;
    target.sellvalue = null;
    target.sevicefee = null;
    target.goPintuan = null;

    // Detaching listeners drops the anonymous classes holding target, after which the activity's
    // fields and these references are all null.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    goPayView.setOnClickListener(null);
    goPayView = null;
    cbrManagerView.setOnClickListener(null);
    cbrManagerView = null;
    goPintuanView.setOnClickListener(null);
    goPintuanView = null;
  }
}
