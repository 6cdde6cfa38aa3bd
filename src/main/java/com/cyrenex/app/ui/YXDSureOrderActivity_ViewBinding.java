/*
 * Binds twenty view fields of YXDSureOrderActivity under a root view when constructed and undoes
 * it in unbind. Four of those views, the back row, the pay button and the two cbr_manager text
 * views, also get click listeners that forward to target.onClick, and they are kept in private
 * fields so unbind can remove those listeners. Binding runs top to bottom: a missing id or wrong
 * widget type throws IllegalStateException naming the field, and fields after that point stay
 * unassigned.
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
 * Binds YXDSureOrderActivity's fields to views and sends clicks from 4 views to target.onClick.
 * unbind undoes both.
 */
public class YXDSureOrderActivity_ViewBinding implements Unbinder {
  private YXDSureOrderActivity target;

  /**
   * Kept apart from the target's fields because unbind nulls those first and then removes
   * listeners through these.
   */
  private View rlBackView;
  private View goPayView;
  private View cbrManagerView;
  private View cbrManager2View;

  public YXDSureOrderActivity_ViewBinding(YXDSureOrderActivity target) {
    // Uses the decor view as root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is searched for every id; a root that does not contain this layout throws on the first
   * lookup, view_top.
   */
  public YXDSureOrderActivity_ViewBinding(final YXDSureOrderActivity target, View source) {
    this.target = target;

    View view;
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", RelativeLayout.class);
    // findRequiredView returns an untyped view so it can be both cast for the field and given a
    // listener; castView throws if rl_back is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // Every listener forwards the clicked view p0, which is the only input that tells
    // target.onClick which of the four controls was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'cname'", TextView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.allmoney = Utils.findRequiredViewAsType(source, R.id.allmoney, "field 'allmoney'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.sellvalue = Utils.findRequiredViewAsType(source, R.id.sellvalue, "field 'sellvalue'", TextView.class);
    target.sevicefee = Utils.findRequiredViewAsType(source, R.id.sevicefee, "field 'sevicefee'", TextView.class);
    target.zj = Utils.findRequiredViewAsType(source, R.id.zj, "field 'zj'", TextView.class);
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
    target.detial = Utils.findRequiredViewAsType(source, R.id.detial, "field 'detial'", TextView.class);
    target.alert = Utils.findRequiredViewAsType(source, R.id.alert, "field 'alert'", TextView.class);
    // cbr_manager and cbr_manager2 are TextViews made clickable; each passes its own view, so
    // target.onClick can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.cbr_manager, "field 'cbrManager' and method 'onClick'");
    target.cbrManager = Utils.castView(view, R.id.cbr_manager, "field 'cbrManager'", TextView.class);
    cbrManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbrZnLay = Utils.findRequiredViewAsType(source, R.id.cbr_zn_lay, "field 'cbrZnLay'", LinearLayout.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.detial2 = Utils.findRequiredViewAsType(source, R.id.detial2, "field 'detial2'", TextView.class);
    target.alert2 = Utils.findRequiredViewAsType(source, R.id.alert2, "field 'alert2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cbr_manager2, "field 'cbrManager2' and method 'onClick'");
    target.cbrManager2 = Utils.castView(view, R.id.cbr_manager2, "field 'cbrManager2'", TextView.class);
    cbrManager2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YXDSureOrderActivity target = this.target;
    // Clearing this.target first turns a repeated unbind into an IllegalStateException instead of
    // a second pass over nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.rlBack = null;
    target.cname = null;
    target.discount = null;
    target.money = null;
    target.allmoney = null;
    target.icon = null;
    target.sellvalue = null;
    target.sevicefee = null;
    target.zj = null;
    target.goPay = null;
    target.llButtom = null;
    target.detial = null;
    target.alert = null;
    target.cbrManager = null;
    target.cbrZnLay = null;
    target.type = null;
    target.detial2 = null;
    target.alert2 = null;
    target.cbrManager2 = null;

    // Listeners come off through the saved views, since the matching target fields were already
    // nulled above.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    goPayView.setOnClickListener(null);
    goPayView = null;
    cbrManagerView.setOnClickListener(null);
    cbrManagerView = null;
    cbrManager2View.setOnClickListener(null);
    cbrManager2View = null;
  }
}
