/*
 * Binds MineShopActivity's two text views and the pay button's click handler from a root view, and
 * undoes all of it in unbind. The one-argument constructor uses the window's decor view as that
 * root. ButterKnife's required lookups throw when an id is missing from the layout.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

public class MineShopActivity_ViewBinding implements Unbinder {
  private MineShopActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view2131296414;

  public MineShopActivity_ViewBinding(MineShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineShopActivity_ViewBinding(final MineShopActivity target, View source) {
    this.target = target;

    View view;
    target.mTvMarginMoney = Utils.findRequiredViewAsType(source, R.id.tv_margin_money, "field 'mTvMarginMoney'", TextView.class);
    target.mTvMarginHint = Utils.findRequiredViewAsType(source, R.id.tv_margin_insufficient, "field 'mTvMarginHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
    view2131296414 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so the pay
    // screen is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineShopActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMarginMoney = null;
    target.mTvMarginHint = null;

    view2131296414.setOnClickListener(null);
    view2131296414 = null;
  }
}
