/*
 * Connects YXDForgetActivity's annotated fields to their views and routes clicks on the back, code
 * and submit views to its onClick. The constructor looks up every view by id under a root view,
 * assigns it to the target's field and keeps the three clickable views so unbind can later detach
 * their listeners. Unbinding nulls the target's fields and the listeners, and can be done only
 * once.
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

public class YXDForgetActivity_ViewBinding implements Unbinder {
  private YXDForgetActivity target;

  private View rlBackView;

  private View tvYanZhengView;

  private View btnForgetPhoneView;

  /**
   * Uses the window's decor view as root, so the activity's content view must already be set when
   * this runs.
   */
  public YXDForgetActivity_ViewBinding(YXDForgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YXDForgetActivity_ViewBinding(final YXDForgetActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails here with the quoted description naming the field and method, rather than
    // later as a null field.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables them after
    // the first, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etForgetPhone = Utils.findRequiredViewAsType(source, R.id.et_forget_phone, "field 'etForgetPhone'", EditText.class);
    target.etForgetMsg = Utils.findRequiredViewAsType(source, R.id.et_forget_msg, "field 'etForgetMsg'", EditText.class);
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
    view = Utils.findRequiredView(source, R.id.btn_forget_phone, "field 'btnForgetPhone' and method 'onClick'");
    target.btnForgetPhone = Utils.castView(view, R.id.btn_forget_phone, "field 'btnForgetPhone'", TextView.class);
    btnForgetPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YXDForgetActivity target = this.target;
    // Clearing target first means a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.etForgetPhone = null;
    target.etForgetMsg = null;
    target.tvYanZheng = null;
    target.etNewPassword1 = null;
    target.etNewPassword2 = null;
    target.btnForgetPhone = null;

    // Listeners are removed from the kept views because the views may outlive this object and
    // would otherwise still call into the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvYanZhengView.setOnClickListener(null);
    tvYanZhengView = null;
    btnForgetPhoneView.setOnClickListener(null);
    btnForgetPhoneView = null;
  }
}
