/*
 * Binds the withdrawal screen's eleven view fields and four click targets to YXDTiXianActivity,
 * looking each up by id under a root view. Clicks on the back row, the record link, the
 * withdraw-all control and the submit button all reach target.onClick with the clicked view,
 * wrapped in DebouncingOnClickListener. unbind reverses the binding and can run only once.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

/**
 * Binds the withdraw form and sends clicks from four views to target.onClick.
 */
public class YXDTiXianActivity_ViewBinding implements Unbinder {
  private YXDTiXianActivity target;

  /**
   * The four clickable views, retained so unbind can remove their listeners after nulling the
   * target's fields.
   */
  private View rlBackView;
  private View txRecordView;
  private View qbtxView;
  private View submitView;

  /**
   * Searches from the decor view, so the activity's content must already be set or the first
   * lookup, rl_back, throws.
   */
  public YXDTiXianActivity_ViewBinding(YXDTiXianActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or wrong widget type throws IllegalStateException naming the field; fields after
   * the failure stay unassigned.
   */
  public YXDTiXianActivity_ViewBinding(final YXDTiXianActivity target, View source) {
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
    view = Utils.findRequiredView(source, R.id.tx_record, "field 'txRecord' and method 'onClick'");
    target.txRecord = Utils.castView(view, R.id.tx_record, "field 'txRecord'", TextView.class);
    txRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four personal-detail inputs must be EditTexts; a layout using another widget class for
    // any of them fails the type check here.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.idcard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'idcard'", EditText.class);
    target.zfb = Utils.findRequiredViewAsType(source, R.id.zfb, "field 'zfb'", EditText.class);
    view = Utils.findRequiredView(source, R.id.qbtx, "field 'qbtx' and method 'onClick'");
    target.qbtx = Utils.castView(view, R.id.qbtx, "field 'qbtx'", TextView.class);
    qbtxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // amount is bound as a TextView and txMoney as an EditText, so exchanging the two ids in the
    // layout makes this cast throw.
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.txMoney = Utils.findRequiredViewAsType(source, R.id.tx_money, "field 'txMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YXDTiXianActivity target = this.target;
    // Nulling this.target before the fields makes a repeated unbind throw instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.viewTop = null;
    target.txRecord = null;
    target.name = null;
    target.phone = null;
    target.idcard = null;
    target.zfb = null;
    target.qbtx = null;
    target.amount = null;
    target.txMoney = null;
    target.submit = null;

    // Listeners come off through the saved views because the target's matching fields are already
    // null.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    txRecordView.setOnClickListener(null);
    txRecordView = null;
    qbtxView.setOnClickListener(null);
    qbtxView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
