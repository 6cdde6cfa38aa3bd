/*
 * Connects the supplementary-payment detail screen's layout to its activity. The constructor looks
 * up sixteen views by resource id and stores each in a field of the target activity. Seven of
 * those views also get a click listener, and every listener forwards to the activity's single
 * onClick(View). The seven clickable views are kept here so that unbind() can detach their
 * listeners later. The binding needs the activity's content view to exist already, and unbind()
 * may run only once, since a second call throws.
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

public class YXDGjjSupplementaryDetialActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views. unbind() sets it to null and uses that null to detect
   * a repeated call.
   */
  private YXDGjjSupplementaryDetialActivity target;

  /**
   * Clickable views are kept only so unbind() can remove their listeners, because the matching
   * activity fields are nulled before that step.
   */
  private View cbrManagerView;
  private View rlBackView;
  private View goPayView;
  private View cityView;
  private View areaView;
  private View hktypeView;
  private View yearView;

  /**
   * Uses the window's decor view as the search root, so every id below must be present somewhere
   * in the activity's current view hierarchy.
   */
  public YXDGjjSupplementaryDetialActivity_ViewBinding(YXDGjjSupplementaryDetialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YXDGjjSupplementaryDetialActivity_ViewBinding(final YXDGjjSupplementaryDetialActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted description names the field in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    // For clickable views the lookup and the cast are split, so the raw View can be stored for
    // unbind() and given a listener.
    view = Utils.findRequiredView(source, R.id.cbr_manager, "field 'cbrManager' and method 'onClick'");
    target.cbrManager = Utils.castView(view, R.id.cbr_manager, "field 'cbrManager'", TextView.class);
    cbrManagerView = view;
    // A debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a double tap does not run onClick twice.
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
    view = Utils.findRequiredView(source, R.id.go_pay, "field 'goPay' and method 'onClick'");
    target.goPay = Utils.castView(view, R.id.go_pay, "field 'goPay'", TextView.class);
    goPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.city, "field 'city' and method 'onClick'");
    target.city = Utils.castView(view, R.id.city, "field 'city'", TextView.class);
    cityView = view;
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
    // The layout id type is bound to the field hktype, so onClick sees this view's id as
    // R.id.type.
    view = Utils.findRequiredView(source, R.id.type, "field 'hktype' and method 'onClick'");
    target.hktype = Utils.castView(view, R.id.type, "field 'hktype'", TextView.class);
    hktypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.year, "field 'year' and method 'onClick'");
    target.year = Utils.castView(view, R.id.year, "field 'year'", TextView.class);
    yearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sbMoney = Utils.findRequiredViewAsType(source, R.id.sb_money, "field 'sbMoney'", TextView.class);
    target.znMoney = Utils.findRequiredViewAsType(source, R.id.zn_money, "field 'znMoney'", TextView.class);
    target.alert = Utils.findRequiredViewAsType(source, R.id.alert, "field 'alert'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading target and clearing it first makes a second unbind() hit the null check and throw
    // instead of running twice.
    YXDGjjSupplementaryDetialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from holding on to views after unbind.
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

    // Removing each listener drops the reference that the anonymous listener keeps to the
    // activity, so the views no longer hold it.
    cbrManagerView.setOnClickListener(null);
    cbrManagerView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    goPayView.setOnClickListener(null);
    goPayView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    hktypeView.setOnClickListener(null);
    hktypeView = null;
    yearView.setOnClickListener(null);
    yearView = null;
  }
}
