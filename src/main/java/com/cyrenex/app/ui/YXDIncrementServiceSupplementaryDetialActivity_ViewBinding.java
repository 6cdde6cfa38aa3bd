/*
 * Wires the views of a YXDIncrementServiceSupplementaryDetialActivity layout into the activity's
 * fields and sends clicks on seven of them to its one onClick method. Each view is looked up by id
 * in the given root and cast to its field's type. Clickable views are also kept in a private field
 * and given a DebouncingOnClickListener. unbind nulls all sixteen activity fields, detaches the
 * seven listeners and may run only once.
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

public class YXDIncrementServiceSupplementaryDetialActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already released.
   */
  private YXDIncrementServiceSupplementaryDetialActivity target;

  /**
   * The seven view fields here hold the clickable views only so unbind can detach their listeners
   * after the activity's fields are nulled.
   */
  private View viewCbrManager;

  private View viewRlBack;

  private View viewGoPay;

  private View viewCity;

  private View viewArea;

  private View viewType;

  private View viewYear;

  public YXDIncrementServiceSupplementaryDetialActivity_ViewBinding(
      YXDIncrementServiceSupplementaryDetialActivity target) {
    // Uses the window's decor view as root, so the layout must be set before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  public YXDIncrementServiceSupplementaryDetialActivity_ViewBinding(
      final YXDIncrementServiceSupplementaryDetialActivity target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    // A missing id throws, with the description string naming the field and click method involved.
    view = Utils.findRequiredView(source, R.id.cbr_manager, "field 'cbrManager' and method 'onClick'");
    target.cbrManager = Utils.castView(view, R.id.cbr_manager, "field 'cbrManager'", TextView.class);
    viewCbrManager = view;
    // All click listeners call the same target.onClick, which has to branch on the view id; the
    // debouncing base drops rapid repeat clicks.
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
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.go_pay, "field 'goPay' and method 'onClick'");
    target.goPay = Utils.castView(view, R.id.go_pay, "field 'goPay'", TextView.class);
    viewGoPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.city, "field 'city' and method 'onClick'");
    target.city = Utils.castView(view, R.id.city, "field 'city'", TextView.class);
    viewCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.area, "field 'area' and method 'onClick'");
    target.area = Utils.castView(view, R.id.area, "field 'area'", TextView.class);
    viewArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id type binds to the field hktype, and its view is stored in viewType.
    view = Utils.findRequiredView(source, R.id.type, "field 'hktype' and method 'onClick'");
    target.hktype = Utils.castView(view, R.id.type, "field 'hktype'", TextView.class);
    viewType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.year, "field 'year' and method 'onClick'");
    target.year = Utils.castView(view, R.id.year, "field 'year'", TextView.class);
    viewYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last three views take no clicks, so they get no saved reference or listener.
    target.sbMoney = Utils.findRequiredViewAsType(source, R.id.sb_money, "field 'sbMoney'", TextView.class);
    target.znMoney = Utils.findRequiredViewAsType(source, R.id.zn_money, "field 'znMoney'", TextView.class);
    target.alert = Utils.findRequiredViewAsType(source, R.id.alert, "field 'alert'", TextView.class);
  }

  @Override
  public void unbind() {
    YXDIncrementServiceSupplementaryDetialActivity target = this.target;
    // Reached on a second unbind, because the first one cleared target.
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
    target.city = null;
    target.area = null;
    target.hktype = null;
    target.year = null;
    target.sbMoney = null;
    target.znMoney = null;
    target.alert = null;

    // Listeners are detached through the saved references, because the activity's fields were
    // nulled above.
    viewCbrManager.setOnClickListener(null);
    viewCbrManager = null;
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewGoPay.setOnClickListener(null);
    viewGoPay = null;
    viewCity.setOnClickListener(null);
    viewCity = null;
    viewArea.setOnClickListener(null);
    viewArea = null;
    viewType.setOnClickListener(null);
    viewType = null;
    viewYear.setOnClickListener(null);
    viewYear = null;
  }
}
