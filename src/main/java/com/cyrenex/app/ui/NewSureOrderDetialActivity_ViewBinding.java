/*
 * Connects NewSureOrderDetialActivity's view fields to views found by id under a root view, and
 * routes clicks on the expand icon, the back bar and the go_pay view to the activity's single
 * onClick. The constructor fills every field and attaches the listeners. unbind then nulls the
 * same fields, detaches the three listeners and drops the target, so it may run only once. The
 * three View fields exist so unbind can reach the click views, including go_pay, which has no
 * field on the activity.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

/**
 * Binds NewSureOrderDetialActivity's fields to views and sends clicks from 3 views to target.onClick.
 * unbind undoes both.
 */
public class NewSureOrderDetialActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private NewSureOrderDetialActivity target;

  /**
   * Held only so unbind can remove the click listener; the activity keeps its own typed reference
   * in expand.
   */
  private View expandView;
  private View rlBackView;
  private View goPayView;

  public NewSureOrderDetialActivity_ViewBinding(NewSureOrderDetialActivity target) {
    // Uses the decor view as root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against the given root; each findRequired call throws if the id is absent or the view
   * has the wrong type, so the layout must contain every listed id.
   */
  public NewSureOrderDetialActivity_ViewBinding(final NewSureOrderDetialActivity target, View source) {
    this.target = target;

    View view;
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    // The description string names both the field and the method, so a missing view reports
    // everything that depended on it.
    view = Utils.findRequiredView(source, R.id.expand, "field 'expand' and method 'onClick'");
    target.expand = Utils.castView(view, R.id.expand, "field 'expand'", ImageView.class);
    expandView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on an accepted one, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound click calls the same onClick, so the activity must tell the views apart by
        // the passed view's id.
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.idcard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'idcard'", TextView.class);
    // Field names differ from ids here: city and pro are bound to cb_city and cb_pro, and date
    // further down to cb_date.
    target.city = Utils.findRequiredViewAsType(source, R.id.cb_city, "field 'city'", TextView.class);
    target.pro = Utils.findRequiredViewAsType(source, R.id.cb_pro, "field 'pro'", TextView.class);
    target.discountsTitle = Utils.findRequiredViewAsType(source, R.id.discounts_title, "field 'discountsTitle'", TextView.class);
    target.discountsLayout = Utils.findRequiredViewAsType(source, R.id.discounts_layout, "field 'discountsLayout'", LinearLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.cb_date, "field 'date'", TextView.class);
    target.socialInsuranceBase = Utils.findRequiredViewAsType(source, R.id.social_insurance_base, "field 'socialInsuranceBase'", TextView.class);
    target.socialInsuranceExpense = Utils.findRequiredViewAsType(source, R.id.social_insurance_expense, "field 'socialInsuranceExpense'", TextView.class);
    target.providentFundBase = Utils.findRequiredViewAsType(source, R.id.provident_fund_base, "field 'providentFundBase'", TextView.class);
    target.providentFundExpense = Utils.findRequiredViewAsType(source, R.id.provident_fund_expense, "field 'providentFundExpense'", TextView.class);
    target.residualInsuranceGold = Utils.findRequiredViewAsType(source, R.id.residual_insurance_gold, "field 'residualInsuranceGold'", TextView.class);
    target.earning = Utils.findRequiredViewAsType(source, R.id.earning, "field 'earning'", TextView.class);
    target.tradeUnionFees = Utils.findRequiredViewAsType(source, R.id.trade_union_fees, "field 'tradeUnionFees'", TextView.class);
    target.personalIncomeTax = Utils.findRequiredViewAsType(source, R.id.personal_income_tax, "field 'personalIncomeTax'", TextView.class);
    target.addedTax = Utils.findRequiredViewAsType(source, R.id.added_tax, "field 'addedTax'", TextView.class);
    target.serviceCharge = Utils.findRequiredViewAsType(source, R.id.service_charge, "field 'serviceCharge'", TextView.class);
    target.accumulationFund = Utils.findRequiredViewAsType(source, R.id.accumulation_fund, "field 'accumulationFund'", TextView.class);
    target.individualPay = Utils.findRequiredViewAsType(source, R.id.individual_pay, "field 'individualPay'", TextView.class);
    target.companyPay = Utils.findRequiredViewAsType(source, R.id.company_pay, "field 'companyPay'", TextView.class);
    target.allMoney = Utils.findRequiredViewAsType(source, R.id.all_money, "field 'allMoney'", TextView.class);
    target.discounts = Utils.findRequiredViewAsType(source, R.id.discounts, "field 'discounts'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.payChannelFee = Utils.findRequiredViewAsType(source, R.id.pay_channel_fee, "field 'payChannelFee'", TextView.class);
    target.actualExpenses = Utils.findRequiredViewAsType(source, R.id.actual_expenses, "field 'actualExpenses'", TextView.class);
    target.useTheBalance = Utils.findRequiredViewAsType(source, R.id.use_the_balance, "field 'useTheBalance'", TextView.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'totalMoney'", TextView.class);
    // The back bar is both a field and a click source, handled the same way as expand.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkboxVip = Utils.findRequiredViewAsType(source, R.id.checkbox_vip, "field 'checkboxVip'", CheckBox.class);
    target.isvipLay = Utils.findRequiredViewAsType(source, R.id.isvip_lay, "field 'isvipLay'", RelativeLayout.class);
    target.yeCk = Utils.findRequiredViewAsType(source, R.id.ye_ck, "field 'yeCk'", CheckBox.class);
    // go_pay is bound only for clicks, with no activity field, so unbind has nothing to null for
    // it on the target.
    view = Utils.findRequiredView(source, R.id.go_pay, "method 'onClick'");
    goPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewSureOrderDetialActivity target = this.target;
    // target doubles as the bound flag, so a second unbind fails here instead of nulling fields on
    // an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity even if a later line
    // throws.
    this.target = null;

    // Nulling the view fields lets the views be collected with the window while the activity
    // object lives on.
    target.linearLayout = null;
    target.expand = null;
    target.recyclerView = null;
    target.name = null;
    target.idcard = null;
    target.city = null;
    target.pro = null;
    target.discountsTitle = null;
    target.discountsLayout = null;
    target.date = null;
    target.socialInsuranceBase = null;
    target.socialInsuranceExpense = null;
    target.providentFundBase = null;
    target.providentFundExpense = null;
    target.residualInsuranceGold = null;
    target.earning = null;
    target.tradeUnionFees = null;
    target.personalIncomeTax = null;
    target.addedTax = null;
    target.serviceCharge = null;
    target.accumulationFund = null;
    target.individualPay = null;
    target.companyPay = null;
    target.allMoney = null;
    target.discounts = null;
    target.relativeLayout = null;
    target.payChannelFee = null;
    target.actualExpenses = null;
    target.useTheBalance = null;
    target.totalMoney = null;
    target.rlBack = null;
    target.checkboxVip = null;
    target.isvipLay = null;
    target.yeCk = null;

    // Removing the listeners drops the anonymous listeners, which capture target, from the views.
    expandView.setOnClickListener(null);
    expandView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    goPayView.setOnClickListener(null);
    goPayView = null;
  }
}
