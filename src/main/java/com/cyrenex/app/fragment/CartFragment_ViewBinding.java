/*
 * Binds the cart fragment's views by id and routes clicks on the login button, the select-all
 * button and the settle row to the fragment's onClick; unbind undoes all of this. The constructor
 * must run before the fragment touches any bound field. Each find call fails when its id is absent
 * from the layout, and the quoted strings name the field or method for that error message.
 */
package com.cyrenex.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.PullToRefreshListView;
import com.cyrenex.app.R;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View btnLoginView;
  private View rbSelectAllView;
  private View rlJiesuanView;

  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    target.mLvShopCar = Utils.findRequiredViewAsType(source, R.id.lv_shop_car, "field 'mLvShopCar'", PullToRefreshListView.class);
    target.mTvCarEmpty = Utils.findRequiredViewAsType(source, R.id.tv_car_empty, "field 'mTvCarEmpty'", TextView.class);
    target.layoutLogin = Utils.findRequiredView(source, R.id.layout_not_login, "field 'layoutLogin'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnToLogin' and method 'onClick'");
    target.mBtnToLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnToLogin'", Button.class);
    btnLoginView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_select_all, "field 'mRbSelectAll' and method 'onClick'");
    target.mRbSelectAll = Utils.castView(view, R.id.rb_select_all, "field 'mRbSelectAll'", RadioButton.class);
    rbSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'mTvAllMoney'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_heji_num, "field 'mTvTotal'", TextView.class);
    // The settle row has no field; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.rl_jiesuan, "method 'onClick'");
    rlJiesuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CartFragment target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvShopCar = null;
    target.mTvCarEmpty = null;
    target.layoutLogin = null;
    target.mBtnToLogin = null;
    target.mTvNotice = null;
    target.mRbSelectAll = null;
    target.mTvAllMoney = null;
    target.mTvTotal = null;

    // Removing the listeners stops the views from holding a reference to the fragment.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    rbSelectAllView.setOnClickListener(null);
    rbSelectAllView = null;
    rlJiesuanView.setOnClickListener(null);
    rlJiesuanView = null;
  }
}
