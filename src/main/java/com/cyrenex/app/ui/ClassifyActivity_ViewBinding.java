/*
 * Connects ClassifyActivity's views and its onClick handler. The constructor looks up each
 * required view by id in the source view, casts it into the activity's fields, and gives the five
 * clickable views a debounced listener that forwards to target.onClick. Those five views are kept
 * here so unbind can remove their listeners. unbind clears the fields and works once.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

public class ClassifyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private ClassifyActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View rlSeachView;
  private View etSearchView;
  private View rlShopCarView;
  private View tvChannelView;
  private View rlClickView;

  public ClassifyActivity_ViewBinding(ClassifyActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ClassifyActivity_ViewBinding(final ClassifyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.rl_seach, "field 'rlSeach' and method 'onClick'");
    target.rlSeach = Utils.castView(view, R.id.rl_seach, "field 'rlSeach'", RelativeLayout.class);
    rlSeachView = view;
    // The debouncing listener drops a click that arrives while a previous click's debounce is
    // still active, which prevents double launches from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_car, "field 'rlShopCar' and method 'onClick'");
    target.rlShopCar = Utils.castView(view, R.id.rl_shop_car, "field 'rlShopCar'", RelativeLayout.class);
    rlShopCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click binding are found and cast in one step.
    target.lySearch = Utils.findRequiredViewAsType(source, R.id.ly_search, "field 'lySearch'", LinearLayout.class);
    target.rcyClassifyLeft = Utils.findRequiredViewAsType(source, R.id.rcy_classify_left, "field 'rcyClassifyLeft'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_channel, "field 'mTvChannel' and method 'onClick'");
    target.mTvChannel = Utils.castView(view, R.id.tv_channel, "field 'mTvChannel'", TextView.class);
    tvChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvClassifyRight = Utils.findRequiredViewAsType(source, R.id.lv_classify_right, "field 'lvClassifyRight'", ListView.class);
    target.tvEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'tvEmptyView'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'emptyView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_click, "field 'rlClick' and method 'onClick'");
    target.rlClick = Utils.castView(view, R.id.rl_click, "field 'rlClick'", RelativeLayout.class);
    rlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClassifyActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so any later call sees the cleared state.
    this.target = null;

    target.rlSeach = null;
    target.etSearch = null;
    target.rlShopCar = null;
    target.lySearch = null;
    target.rcyClassifyLeft = null;
    target.mTvChannel = null;
    target.lvClassifyRight = null;
    target.tvEmptyView = null;
    target.emptyView = null;
    target.rlClick = null;

    // Removes the listeners, which reference target, so the views no longer keep the activity
    // alive.
    rlSeachView.setOnClickListener(null);
    rlSeachView = null;
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    rlShopCarView.setOnClickListener(null);
    rlShopCarView = null;
    tvChannelView.setOnClickListener(null);
    tvChannelView = null;
    rlClickView.setOnClickListener(null);
    rlClickView = null;
  }
}
