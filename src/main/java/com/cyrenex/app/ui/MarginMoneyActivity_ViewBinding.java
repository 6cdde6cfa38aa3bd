/*
 * Connects MarginMoneyActivity to its views in the ButterKnife binding style. It looks up the
 * amount field, balance text, record list and pay button under the given root view and assigns
 * them to the activity's fields. Text changes and pay clicks are routed back to the activity.
 * unbind reverses each step and may run only once.
 */
package com.cyrenex.app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.PullToRefreshListView;
import com.cyrenex.app.R;

/**
 * 缴纳保证金
 */

public class MarginMoneyActivity_ViewBinding implements Unbinder {
  private MarginMoneyActivity target;

  private View etMoneyView;
  private TextWatcher etMoneyTextWatcher;
  private View btnPayView;

  public MarginMoneyActivity_ViewBinding(MarginMoneyActivity target) {
    // Binds against the window's decor view, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public MarginMoneyActivity_ViewBinding(final MarginMoneyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.et_money_import, "field 'mEtMoney' and method 'onTextChanged'");
    target.mEtMoney = Utils.castView(view, R.id.et_money_import, "field 'mEtMoney'", EditText.class);
    etMoneyView = view;
    // Kept in a field so unbind can remove exactly this watcher.
    etMoneyTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the new text is passed on; start, before and count are dropped.
        target.onTextChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etMoneyTextWatcher);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mLvRecord = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'mLvRecord'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
    btnPayView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MarginMoneyActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtMoney = null;
    target.mTvBalance = null;
    target.mLvRecord = null;

    ((TextView) etMoneyView).removeTextChangedListener(etMoneyTextWatcher);
    etMoneyTextWatcher = null;
    etMoneyView = null;

    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
