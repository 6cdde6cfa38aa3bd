/*
 * Connects YXDPersonalTaxCalculatorResultActivity's fields to its layout. The constructor looks up
 * each required view under a root view, stores it in the activity's field, and gives the six
 * clickable ones a debounced listener that forwards to the activity's onClick. It keeps its own
 * references to those six views so unbind can detach their listeners. unbind nulls the activity's
 * fields and works only once.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

public class YXDPersonalTaxCalculatorResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the guard against a second unbind.
   */
  private YXDPersonalTaxCalculatorResultActivity target;

  /**
   * These references exist only so unbind can remove the listeners it installed.
   */
  private View rlBackView;
  private View ivSubtitleMenuView;
  private View ivLiuyanView;
  private View ivSubtitlePhoneView;
  private View ivImView;

  private View payView;

  public YXDPersonalTaxCalculatorResultActivity_ViewBinding(YXDPersonalTaxCalculatorResultActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public YXDPersonalTaxCalculatorResultActivity_ViewBinding(final YXDPersonalTaxCalculatorResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before forwarding to
    // onClick, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are found and type-checked in a single call.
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
    target.ljgs = Utils.findRequiredViewAsType(source, R.id.ljgs, "field 'ljgs'", TextView.class);
    target.yjgs = Utils.findRequiredViewAsType(source, R.id.yjgs, "field 'yjgs'", TextView.class);
    target.bygs = Utils.findRequiredViewAsType(source, R.id.bygs, "field 'bygs'", TextView.class);
    target.shgz = Utils.findRequiredViewAsType(source, R.id.shgz, "field 'shgz'", TextView.class);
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
    YXDPersonalTaxCalculatorResultActivity target = this.target;
    // Reading target into a local and nulling the field first makes any later call fail fast here.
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
    target.ljgs = null;
    target.yjgs = null;
    target.bygs = null;
    target.shgz = null;
    target.pay = null;

    // Removing the listeners stops the views from keeping this binder, and through it the
    // activity, reachable.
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
    payView.setOnClickListener(null);
    payView = null;
  }
}
