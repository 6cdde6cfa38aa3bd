/*
 * Binds the insurance-path screen's header views into the activity's fields and sends clicks on
 * five of them to the activity's single onClick method. unbind undoes all of it. The constructor
 * finds each view by id under the given root and casts it to the field's type. For clickable views
 * it also keeps the view in a private field so unbind can later remove its listener. unbind must
 * run only after construction and only once; it clears the activity's fields first and the
 * listeners second.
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

public class YXDInsurancePathActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  private YXDInsurancePathActivity target;

  /**
   * Only the five clickable views are kept, because unbind needs them to remove their click
   * listeners; views bound without a handler need no field here.
   */
  private View rlBackView;
  private View ivSubtitleMenuView;
  private View ivLiuyanView;
  private View ivSubtitlePhoneView;
  private View ivImView;

  public YXDInsurancePathActivity_ViewBinding(YXDInsurancePathActivity target) {
    // Searches from the window's decor view, so the content view must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public YXDInsurancePathActivity_ViewBinding(final YXDInsurancePathActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id; the quoted text only names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener collapses rapid repeat taps, so one gesture does not call onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // viewTop has no click handler, so it is only looked up and cast, and no view reference is
    // kept.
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
  }

  @Override
  public void unbind() {
    YXDInsurancePathActivity target = this.target;
    // A second call throws instead of quietly doing nothing.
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

    // Removing each listener drops the anonymous handler, and with it the handler's reference to
    // the activity, from the view.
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
  }
}
