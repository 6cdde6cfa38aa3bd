/*
 * Five of the clickable views (cbrManager, goPay, ivLiuyan, ivSubtitlePhone, ivSubtitleMenu) have
 * no field on the activity and are kept only here. The other four, city, area, date and base, are
 * fields as well as click sources. ButterKnife's Utils throws from the constructor if any id is
 * missing or a view has the wrong type.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;
import com.cyrenex.app.view.NoScrollGridView;

/**
 * Binds NewFastInsuranceActivity's fields to views and sends clicks from 9 views to target.onClick.
 * unbind undoes both.
 */
public class NewFastInsuranceActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to reject a second call.
   */
  private NewFastInsuranceActivity target;

  /**
   * Kept only so unbind can detach the listeners.
   */
  private View cityView;
  private View areaView;
  private View dateView;
  private View baseView;
  private View cbrManagerView;
  private View goPayView;
  private View ivLiuyanView;
  private View ivSubtitlePhoneView;
  private View ivSubtitleMenuView;

  public NewFastInsuranceActivity_ViewBinding(NewFastInsuranceActivity target) {
    // Uses the decor view as root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public NewFastInsuranceActivity_ViewBinding(final NewFastInsuranceActivity target, View source) {
    this.target = target;

    View view;
    // The grids are cast to NoScrollGridView, so the layout elements must be that class or a
    // subclass.
    target.cbrGrid = Utils.findRequiredViewAsType(source, R.id.cbr_grid, "field 'cbrGrid'", NoScrollGridView.class);
    // Field sbGrid is bound to id jf_type, whose name does not match, so a rename on either side
    // must keep this pair together.
    target.sbGrid = Utils.findRequiredViewAsType(source, R.id.jf_type, "field 'sbGrid'", NoScrollGridView.class);
    target.select_product = Utils.findRequiredViewAsType(source, R.id.select_product, "field 'select_product'", NoScrollGridView.class);
    target.alert = Utils.findRequiredViewAsType(source, R.id.alert, "field 'alert'", TextView.class);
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
    view = Utils.findRequiredView(source, R.id.date, "field 'date' and method 'onClick'");
    target.date = Utils.castView(view, R.id.date, "field 'date'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.base, "field 'base' and method 'onClick'");
    target.base = Utils.castView(view, R.id.base, "field 'base'", TextView.class);
    baseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.detial = Utils.findRequiredViewAsType(source, R.id.detial, "field 'detial'", TextView.class);
    // A listener-only view: the description names just the method, and no activity field receives
    // it.
    view = Utils.findRequiredView(source, R.id.cbr_manager, "method 'onClick'");
    cbrManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_pay, "method 'onClick'");
    goPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_liuyan, "method 'onClick'");
    ivLiuyanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_subtitle_phone, "method 'onClick'");
    ivSubtitlePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_subtitle_menu, "method 'onClick'");
    ivSubtitleMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewFastInsuranceActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's nine fields; the listener-only views have no field to clear.
    target.cbrGrid = null;
    target.sbGrid = null;
    target.select_product = null;
    target.alert = null;
    target.city = null;
    target.area = null;
    target.date = null;
    target.base = null;
    target.detial = null;

    // The anonymous listeners capture target, so detaching them stops the views from holding the
    // activity.
    cityView.setOnClickListener(null);
    cityView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    baseView.setOnClickListener(null);
    baseView = null;
    cbrManagerView.setOnClickListener(null);
    cbrManagerView = null;
    goPayView.setOnClickListener(null);
    goPayView = null;
    ivLiuyanView.setOnClickListener(null);
    ivLiuyanView = null;
    ivSubtitlePhoneView.setOnClickListener(null);
    ivSubtitlePhoneView = null;
    ivSubtitleMenuView.setOnClickListener(null);
    ivSubtitleMenuView = null;
  }
}
