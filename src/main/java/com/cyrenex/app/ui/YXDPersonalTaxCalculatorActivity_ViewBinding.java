/*
 * Binds the views of YXDPersonalTaxCalculatorActivity. The constructor looks up each required id
 * under a root view, casts the view into the matching activity field and, for the seven clickable
 * ids, attaches a listener that forwards the click to the activity's onClick. It keeps the target
 * and each clickable view so that unbind can later detach the listeners, null the activity's
 * fields and mark itself cleared.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

public class YXDPersonalTaxCalculatorActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; unbind uses a null value here to detect a second call.
   */
  private YXDPersonalTaxCalculatorActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View rlBackView;

  private View ivSubtitleMenuView;

  private View ivLiuyanView;

  private View ivSubtitlePhoneView;

  private View ivImView;

  private View monthView;

  private View payView;

  public YXDPersonalTaxCalculatorActivity_ViewBinding(
      YXDPersonalTaxCalculatorActivity target) {
    // Uses the window's decor view as the root, so the activity must have set its content view
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public YXDPersonalTaxCalculatorActivity_ViewBinding(
      final YXDPersonalTaxCalculatorActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and ButterKnife uses it to report a view
    // that is missing or of the wrong type.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener ignores repeated clicks until its reset runs, so a quick double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in a single call, and no reference to
    // them is kept here.
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_subtitle_menu, "field 'ivSubtitleMenu' and method 'onClick'");
    target.ivSubtitleMenu = Utils.castView(view, R.id.iv_subtitle_menu, "field 'ivSubtitleMenu'", ImageView.class);
    ivSubtitleMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSubtitleText = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_text, "field 'tvSubtitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_liuyan, "field 'ivLiuyan' and method 'onClick'");
    target.ivLiuyan = Utils.castView(view, R.id.iv_liuyan, "field 'ivLiuyan'", ImageView.class);
    ivLiuyanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_subtitle_phone, "field 'ivSubtitlePhone' and method 'onClick'");
    target.ivSubtitlePhone = Utils.castView(view, R.id.iv_subtitle_phone, "field 'ivSubtitlePhone'", ImageView.class);
    ivSubtitlePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_im, "field 'ivIm' and method 'onClick'");
    target.ivIm = Utils.castView(view, R.id.iv_im, "field 'ivIm'", ImageView.class);
    ivImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlSubTitle = Utils.findRequiredViewAsType(source, R.id.rl_sub_title, "field 'rlSubTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.month, "field 'month' and method 'onClick'");
    target.month = Utils.castView(view, R.id.month, "field 'month'", TextView.class);
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bysqgz = Utils.findRequiredViewAsType(source, R.id.bysqgz, "field 'bysqgz'", EditText.class);
    target.bysqgzLj = Utils.findRequiredViewAsType(source, R.id.bysqgz_lj, "field 'bysqgzLj'", TextView.class);
    target.grwxyj = Utils.findRequiredViewAsType(source, R.id.grwxyj, "field 'grwxyj'", EditText.class);
    target.grwxyjLj = Utils.findRequiredViewAsType(source, R.id.grwxyj_lj, "field 'grwxyjLj'", TextView.class);
    target.zsfjskc = Utils.findRequiredViewAsType(source, R.id.zsfjskc, "field 'zsfjskc'", EditText.class);
    target.zsfjskcLj = Utils.findRequiredViewAsType(source, R.id.zsfjskc_lj, "field 'zsfjskcLj'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onClick'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", TextView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YXDPersonalTaxCalculatorActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.viewTop = null;
    target.ivSubtitleMenu = null;
    target.tvSubtitleText = null;
    target.ivLiuyan = null;
    target.ivSubtitlePhone = null;
    target.ivIm = null;
    target.rlSubTitle = null;
    target.month = null;
    target.bysqgz = null;
    target.bysqgzLj = null;
    target.grwxyj = null;
    target.grwxyjLj = null;
    target.zsfjskc = null;
    target.zsfjskcLj = null;
    target.pay = null;

    // Removing each listener drops the views' references to the anonymous listeners, which hold
    // the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    ivSubtitleMenuView.setOnClickListener(null);
    ivSubtitleMenuView = null;
    ivLiuyanView.setOnClickListener(null);
    ivLiuyanView = null;
    ivSubtitlePhoneView.setOnClickListener(null);
    ivSubtitlePhoneView = null;
    ivImView.setOnClickListener(null);
    ivImView = null;
    monthView.setOnClickListener(null);
    monthView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
