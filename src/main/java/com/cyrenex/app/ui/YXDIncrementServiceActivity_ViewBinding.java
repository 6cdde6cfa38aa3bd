/*
 * Wires the views of a YXDIncrementServiceActivity layout into that activity's fields and routes
 * clicks on five of them to its single onClick method. The constructor looks each view up by id in
 * a root view and casts it to the field's type. For clickable views it also keeps a private
 * reference and attaches a DebouncingOnClickListener. unbind reverses this: it nulls the
 * activity's fields, detaches every listener and drops the kept references, and may run only once
 * per binding object.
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

public class YXDIncrementServiceActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the binding as already
   * released.
   */
  private YXDIncrementServiceActivity target;

  /**
   * The view fields here are kept only so unbind can detach click listeners after the activity's
   * own fields have been nulled.
   */
  private View viewRlBack;

  private View viewIvSubtitleMenu;

  private View viewIvLiuyan;

  private View viewIvSubtitlePhone;

  private View viewIvIm;

  /**
   * Binds against the window's decor view, so every id must already exist in the activity's
   * content; create it after the layout is set.
   */
  public YXDIncrementServiceActivity_ViewBinding(YXDIncrementServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YXDIncrementServiceActivity_ViewBinding(final YXDIncrementServiceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method from the
    // description string; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    viewRlBack = view;
    // Every listener forwards to the same target.onClick, which must tell the views apart by id;
    // the debouncing base drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_subtitle_menu, "field 'ivSubtitleMenu' and method 'onClick'");
    target.ivSubtitleMenu = Utils.castView(view, R.id.iv_subtitle_menu, "field 'ivSubtitleMenu'", ImageView.class);
    viewIvSubtitleMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSubtitleText = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_text, "field 'tvSubtitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_liuyan, "field 'ivLiuyan' and method 'onClick'");
    target.ivLiuyan = Utils.castView(view, R.id.iv_liuyan, "field 'ivLiuyan'", ImageView.class);
    viewIvLiuyan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_subtitle_phone, "field 'ivSubtitlePhone' and method 'onClick'");
    target.ivSubtitlePhone = Utils.castView(view, R.id.iv_subtitle_phone, "field 'ivSubtitlePhone'", ImageView.class);
    viewIvSubtitlePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_im, "field 'ivIm' and method 'onClick'");
    target.ivIm = Utils.castView(view, R.id.iv_im, "field 'ivIm'", ImageView.class);
    viewIvIm = view;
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
    YXDIncrementServiceActivity target = this.target;
    // A second unbind call lands here, because the first one cleared target.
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

    // Listeners are detached through the saved references, since the activity fields were already
    // nulled above.
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewIvSubtitleMenu.setOnClickListener(null);
    viewIvSubtitleMenu = null;
    viewIvLiuyan.setOnClickListener(null);
    viewIvLiuyan = null;
    viewIvSubtitlePhone.setOnClickListener(null);
    viewIvSubtitlePhone = null;
    viewIvIm.setOnClickListener(null);
    viewIvIm = null;
  }
}
