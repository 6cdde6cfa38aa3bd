/*
 * Binds GoodsShareImgActivity's view fields and click handler to views under a root view, and
 * clears them again in unbind. The constructor looks up each id with findRequiredView, which fails
 * with the quoted field or method description when the id is missing. Five buttons are routed to
 * the activity's onClick through debouncing listeners. The button views are kept in fields only so
 * unbind can remove those listeners later.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;
import com.cyrenex.app.view.CircleImageView;
import com.cyrenex.app.view.SquareImageView;

public class GoodsShareImgActivity_ViewBinding implements Unbinder {
  private GoodsShareImgActivity target;

  private View viewClose;

  private View viewShareDownload;

  private View viewShareWechat;

  private View viewShareWechatFriend;

  private View viewShareQq;

  /**
   * Uses the window's decor view as the root, so it must run after the content view has been set.
   */
  public GoodsShareImgActivity_ViewBinding(GoodsShareImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsShareImgActivity_ViewBinding(final GoodsShareImgActivity target, View source) {
    this.target = target;

    View view;
    // Views are written straight into the target's fields, which is why those fields in the
    // activity are not private.
    target.mLayoutShare = Utils.findRequiredView(source, R.id.layout_goods_share, "field 'mLayoutShare'");
    target.mLayoutShareBottom = Utils.findRequiredView(source, R.id.layout_share_bottom, "field 'mLayoutShareBottom'");
    target.mIvBgCurve = Utils.findRequiredViewAsType(source, R.id.iv_share_bg_curve, "field 'mIvBgCurve'", ImageView.class);
    target.mIvGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_share_goods_img, "field 'mIvGoodsImg'", SquareImageView.class);
    target.mIvUserImg = Utils.findRequiredViewAsType(source, R.id.iv_share_user_img, "field 'mIvUserImg'", CircleImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_share_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_share_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_share_goods_price, "field 'mTvGoodsPrice'", TextView.class);
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_share_qr_code, "field 'mIvQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewClose = view;
    // DebouncingOnClickListener ignores a click that arrives before clicks are re-enabled on the
    // main thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_download, "method 'onClick'");
    viewShareDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_wechat, "method 'onClick'");
    viewShareWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_wechat_friend, "method 'onClick'");
    viewShareWechatFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_qq, "method 'onClick'");
    viewShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsShareImgActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutShare = null;
    target.mLayoutShareBottom = null;
    target.mIvBgCurve = null;
    target.mIvGoodsImg = null;
    target.mIvUserImg = null;
    target.mTvUserName = null;
    target.mTvGoodsName = null;
    target.mTvGoodsPrice = null;
    target.mIvQrCode = null;

    // Removing the listeners stops the views from holding the activity after unbinding; the view
    // fields are then nulled as well.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewShareDownload.setOnClickListener(null);
    viewShareDownload = null;
    viewShareWechat.setOnClickListener(null);
    viewShareWechat = null;
    viewShareWechatFriend.setOnClickListener(null);
    viewShareWechatFriend = null;
    viewShareQq.setOnClickListener(null);
    viewShareQq = null;
  }
}
