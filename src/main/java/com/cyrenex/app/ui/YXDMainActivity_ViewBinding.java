/*
 * Wires the main screen. It looks up twenty-four views under a root view into the activity's
 * fields and attaches click listeners to eight views, all calling the activity's single onClick.
 * Seven of those eight are also fields, and ll_mid is not. Each clickable view is kept in a
 * private field so unbind can detach its listener. Binding must happen after setContentView, since
 * every lookup is required and throws on a missing id or wrong type, and unbind may run only once.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

/**
 * Binds YXDMainActivity's fields to views and sends clicks from 8 views to target.onClick.
 * unbind undoes both.
 */
public class YXDMainActivity_ViewBinding implements Unbinder {
  private YXDMainActivity target;

  /**
   * One field per clickable view, in binding order; unbind clears the listener of each and then
   * the reference.
   */
  private View llShangbaoView;
  private View llShopView;
  private View llHomeView;
  private View ivLiuyanView;
  private View llMineView;
  private View ivSubtitlePhoneView;
  private View ivSubtitleMenuView;
  private View llMidView;

  public YXDMainActivity_ViewBinding(YXDMainActivity target) {
    // Uses the decor view as root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Field lookups and click hookups are interleaved; order only shows when a lookup fails, because
   * the first missing or mistyped view stops binding with an exception and the fields assigned
   * before it stay set.
   */
  public YXDMainActivity_ViewBinding(final YXDMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, so a view of another class under this id throws
    // instead of returning null.
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", FrameLayout.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.ivIm = Utils.findRequiredViewAsType(source, R.id.iv_im, "field 'ivIm'", ImageView.class);
    target.ivShangbao = Utils.findRequiredViewAsType(source, R.id.iv_shangbao, "field 'ivShangbao'", ImageView.class);
    target.tvShangbao = Utils.findRequiredViewAsType(source, R.id.tv_shangbao, "field 'tvShangbao'", TextView.class);
    // Clickable views take two steps, a plain lookup and then castView, because the untyped View
    // is also needed for the listener and for llShangbaoView.
    view = Utils.findRequiredView(source, R.id.ll_shangbao, "field 'llShangbao' and method 'onClick'");
    target.llShangbao = Utils.castView(view, R.id.ll_shangbao, "field 'llShangbao'", LinearLayout.class);
    llShangbaoView = view;
    // Every listener forwards to the same target.onClick with the clicked view, so the activity
    // must tell the eight sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shop, "field 'llShop' and method 'onClick'");
    target.llShop = Utils.castView(view, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
    llShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_home gets a listener, while its icon and label, iv_home and tv_home, were bound above
    // only as fields.
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'onClick'");
    target.llHome = Utils.castView(view, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    llHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_liuyan, "field 'ivLiuyan' and method 'onClick'");
    target.ivLiuyan = Utils.castView(view, R.id.iv_liuyan, "field 'ivLiuyan'", ImageView.class);
    ivLiuyanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'onClick'");
    target.llMine = Utils.castView(view, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    llMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lay and ll_buttom are bound for the activity's use only; no listener is attached to them
    // here.
    target.lay = Utils.findRequiredViewAsType(source, R.id.lay, "field 'lay'", LinearLayout.class);
    target.llButtom = Utils.findRequiredViewAsType(source, R.id.ll_buttom, "field 'llButtom'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_subtitle_phone, "field 'ivSubtitlePhone' and method 'onClick'");
    target.ivSubtitlePhone = Utils.castView(view, R.id.iv_subtitle_phone, "field 'ivSubtitlePhone'", ImageView.class);
    ivSubtitlePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_subtitle_menu, "field 'ivSubtitleMenu' and method 'onClick'");
    target.ivSubtitleMenu = Utils.castView(view, R.id.iv_subtitle_menu, "field 'ivSubtitleMenu'", ImageView.class);
    ivSubtitleMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlSubTitle = Utils.findRequiredViewAsType(source, R.id.rl_sub_title, "field 'rlSubTitle'", RelativeLayout.class);
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", RelativeLayout.class);
    target.tvSubtitleText = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_text, "field 'tvSubtitleText'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    // ll_mid has no field in the activity, only a click handler, so the description names just the
    // method and the view is kept only in llMidView.
    view = Utils.findRequiredView(source, R.id.ll_mid, "method 'onClick'");
    llMidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released.
    YXDMainActivity target = this.target;
    // Thrown when unbind runs a second time, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all twenty-four fields drops the activity's view references; activity code that
    // reads them after unbind sees null.
    target.layoutContainer = null;
    target.ivHome = null;
    target.tvHome = null;
    target.ivIm = null;
    target.ivShangbao = null;
    target.tvShangbao = null;
    target.llShangbao = null;
    target.ivMine = null;
    target.tvMine = null;
    target.ivShop = null;
    target.tvShop = null;
    target.llShop = null;
    target.llHome = null;
    target.ivLiuyan = null;
    target.llMine = null;
    target.lay = null;
    target.llButtom = null;
    target.title = null;
    target.ivSubtitlePhone = null;
    target.ivSubtitleMenu = null;
    target.rlSubTitle = null;
    target.viewTop = null;
    target.tvSubtitleText = null;
    target.rlBack = null;

    // Each anonymous listener captures the target, so removing it keeps a view that outlives the
    // binding from holding on to the activity.
    llShangbaoView.setOnClickListener(null);
    llShangbaoView = null;
    llShopView.setOnClickListener(null);
    llShopView = null;
    llHomeView.setOnClickListener(null);
    llHomeView = null;
    ivLiuyanView.setOnClickListener(null);
    ivLiuyanView = null;
    llMineView.setOnClickListener(null);
    llMineView = null;
    ivSubtitlePhoneView.setOnClickListener(null);
    ivSubtitlePhoneView = null;
    ivSubtitleMenuView.setOnClickListener(null);
    ivSubtitleMenuView = null;
    // llMidView is the only reference to ll_mid here, since the activity has no field for it.
    llMidView.setOnClickListener(null);
    llMidView = null;
  }
}
