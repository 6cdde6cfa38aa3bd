/*
 * Connects YXDRegisterActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view by id in a source view, casts it into the matching activity field, and gives
 * the five clickable views a debouncing listener that forwards to the activity's single onClick
 * switch. Those five views are also kept in this object so that unbind can detach their listeners
 * after it has nulled the activity's fields. unbind works only once.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

public class YXDRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks the bindings as already released.
   */
  private YXDRegisterActivity target;

  private View rlBackView;

  private View tvYanZhengView;

  private View tvAgreementView;

  private View tvYszcView;

  private View btnRegisterPhoneView;

  /**
   * Searches the window's decor view, so the activity's content must already be set before this
   * runs.
   */
  public YXDRegisterActivity_ViewBinding(YXDRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YXDRegisterActivity_ViewBinding(final YXDRegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the description string if the id is missing, and castView fails
    // if the view is not a RelativeLayout; the view is also kept in rlBackView for unbind.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener drops a click that arrives before the re-enable posted after the
    // previous click has run, then forwards to the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are only looked up and cast, so no separate View reference is
    // kept for them.
    target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", EditText.class);
    target.etRegisterMsg = Utils.findRequiredViewAsType(source, R.id.et_register_msg, "field 'etRegisterMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_yanzheng, "field 'tvYanZheng' and method 'onClick'");
    target.tvYanZheng = Utils.castView(view, R.id.tv_yanzheng, "field 'tvYanZheng'", TextView.class);
    tvYanZhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etNewPassword1 = Utils.findRequiredViewAsType(source, R.id.et_new_password1, "field 'etNewPassword1'", EditText.class);
    target.etNewPassword2 = Utils.findRequiredViewAsType(source, R.id.et_new_password2, "field 'etNewPassword2'", EditText.class);
    target.ivSelector = Utils.findRequiredViewAsType(source, R.id.register_selector, "field 'ivSelector'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onClick'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yszc, "field 'tv_yszc' and method 'onClick'");
    target.tv_yszc = Utils.castView(view, R.id.tv_yszc, "field 'tv_yszc'", TextView.class);
    tvYszcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register_phone, "field 'btnRegisterPhone' and method 'onClick'");
    target.btnRegisterPhone = Utils.castView(view, R.id.btn_register_phone, "field 'btnRegisterPhone'", TextView.class);
    btnRegisterPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
  }

  @Override
  public void unbind() {
    YXDRegisterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.etRegisterPhone = null;
    target.etRegisterMsg = null;
    target.tvYanZheng = null;
    target.etNewPassword1 = null;
    target.etNewPassword2 = null;
    target.ivSelector = null;
    target.tvAgreement = null;
    target.tv_yszc = null;
    target.btnRegisterPhone = null;
    target.etCode = null;

    // The stored View fields are used here because the activity's own fields were nulled above;
    // removing the listeners stops later clicks from reaching onClick.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvYanZhengView.setOnClickListener(null);
    tvYanZhengView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvYszcView.setOnClickListener(null);
    tvYszcView = null;
    btnRegisterPhoneView.setOnClickListener(null);
    btnRegisterPhoneView = null;
  }
}
