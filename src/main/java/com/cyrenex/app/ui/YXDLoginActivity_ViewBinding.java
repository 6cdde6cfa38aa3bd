/*
 * Wires the login activity's views for ButterKnife: the constructor finds each required view in
 * the source view, casts it to its field's type and assigns it to the activity. It attaches a
 * debouncing click listener to all eleven clickable views, and each listener calls target.onClick.
 * unbind clears the activity's view fields, detaches those listeners and can run only once.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

/**
 * ButterKnife.bind(activity) returns an instance of this class as the Unbinder that
 * YXDLoginActivity keeps in mUnbinder.
 */
public class YXDLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that null to reject a second call.
   */
  private YXDLoginActivity target;

  /**
   * The clickable views are kept in these fields so unbind can remove their listeners even after
   * the activity's fields are nulled.
   */
  private View rlBackClickView;
  private View yanZhengClickView;
  private View btnLoginPhoneClickView;
  private View toUserloginClickView;
  private View fastRegClickView;
  private View eyeClickView;
  private View btnLoginUserClickView;
  private View toPhoneloginClickView;
  private View forgetPasswordClickView;
  private View loginAgreementClickView;
  private View loginAgreementTwoClickView;

  public YXDLoginActivity_ViewBinding(YXDLoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup's description string names the field and method so that a missing view or a view
   * of the wrong type fails with an exception naming them.
   */
  public YXDLoginActivity_ViewBinding(final YXDLoginActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views take two steps, findRequiredView then castView, because the raw view is also
    // needed for the listener and the click-view field.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackClickView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one's
    // re-enable has run, then forwards the click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are found and cast in one call.
    target.viewLoginPhone = Utils.findRequiredViewAsType(source, R.id.view_login_phone, "field 'viewLoginPhone'", LinearLayout.class);
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    target.etLoginMsg = Utils.findRequiredViewAsType(source, R.id.et_login_msg, "field 'etLoginMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_yanzheng, "field 'tvYanZheng' and method 'onClick'");
    target.tvYanZheng = Utils.castView(view, R.id.tv_yanzheng, "field 'tvYanZheng'", TextView.class);
    yanZhengClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The agreement checkboxes are bound but have no listener; onClick only reads their checked
    // state.
    target.ivSelector = Utils.findRequiredViewAsType(source, R.id.iv_selector, "field 'ivSelector'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_login_phone, "field 'btnLoginPhone' and method 'onClick'");
    target.btnLoginPhone = Utils.castView(view, R.id.btn_login_phone, "field 'btnLoginPhone'", TextView.class);
    btnLoginPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_userlogin, "field 'tvToUserlogin' and method 'onClick'");
    target.tvToUserlogin = Utils.castView(view, R.id.tv_to_userlogin, "field 'tvToUserlogin'", TextView.class);
    toUserloginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fast_reg, "field 'tvFastReg' and method 'onClick'");
    target.tvFastReg = Utils.castView(view, R.id.tv_fast_reg, "field 'tvFastReg'", TextView.class);
    fastRegClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewLoginUsername = Utils.findRequiredViewAsType(source, R.id.view_login_username, "field 'viewLoginUsername'", LinearLayout.class);
    target.etLoginUsername = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'etLoginUsername'", EditText.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onClick'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    eyeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_user, "field 'btnLoginUser' and method 'onClick'");
    target.btnLoginUser = Utils.castView(view, R.id.btn_login_user, "field 'btnLoginUser'", TextView.class);
    btnLoginUserClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_phonelogin, "field 'tvToPhonelogin' and method 'onClick'");
    target.tvToPhonelogin = Utils.castView(view, R.id.tv_to_phonelogin, "field 'tvToPhonelogin'", TextView.class);
    toPhoneloginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onClick'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    forgetPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_agreement, "field 'tvLoginAgreement' and method 'onClick'");
    target.tvLoginAgreement = Utils.castView(view, R.id.login_agreement, "field 'tvLoginAgreement'", TextView.class);
    loginAgreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivSelectorTwo is the checkbox that gates the password login.
    target.ivSelectorTwo = Utils.findRequiredViewAsType(source, R.id.iv_selector_two, "field 'ivSelectorTwo'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_agreement_two, "field 'tvLoginAgreementTow' and method 'onClick'");
    target.tvLoginAgreementTow = Utils.castView(view, R.id.login_agreement_two, "field 'tvLoginAgreementTow'", TextView.class);
    loginAgreementTwoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YXDLoginActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so this binding keeps no reference to the activity whatever happens
    // below.
    this.target = null;

    // Clearing the activity's view fields stops it from holding the view tree after unbind;
    // onDestroy calls unbind before super.onDestroy.
    target.rlBack = null;
    target.viewLoginPhone = null;
    target.etLoginPhone = null;
    target.etLoginMsg = null;
    target.tvYanZheng = null;
    target.ivSelector = null;
    target.btnLoginPhone = null;
    target.tvToUserlogin = null;
    target.tvFastReg = null;
    target.viewLoginUsername = null;
    target.etLoginUsername = null;
    target.etLoginPassword = null;
    target.ivEye = null;
    target.btnLoginUser = null;
    target.tvToPhonelogin = null;
    target.tvForgetPassword = null;
    target.tvLoginAgreement = null;
    target.ivSelectorTwo = null;
    target.tvLoginAgreementTow = null;

    // Each listener holds the final target, so removing it breaks the link from the views back to
    // the activity.
    rlBackClickView.setOnClickListener(null);
    rlBackClickView = null;
    yanZhengClickView.setOnClickListener(null);
    yanZhengClickView = null;
    btnLoginPhoneClickView.setOnClickListener(null);
    btnLoginPhoneClickView = null;
    toUserloginClickView.setOnClickListener(null);
    toUserloginClickView = null;
    fastRegClickView.setOnClickListener(null);
    fastRegClickView = null;
    eyeClickView.setOnClickListener(null);
    eyeClickView = null;
    btnLoginUserClickView.setOnClickListener(null);
    btnLoginUserClickView = null;
    toPhoneloginClickView.setOnClickListener(null);
    toPhoneloginClickView = null;
    forgetPasswordClickView.setOnClickListener(null);
    forgetPasswordClickView = null;
    loginAgreementClickView.setOnClickListener(null);
    loginAgreementClickView = null;
    loginAgreementTwoClickView.setOnClickListener(null);
    loginAgreementTwoClickView = null;
  }
}
