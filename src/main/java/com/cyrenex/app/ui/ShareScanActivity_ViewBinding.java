/*
 * Looks up the activity's QR image, name text and square image views in a root view and stores
 * them in its fields, then routes debounced clicks on the close view to its onClick(); unbind
 * undoes all of this once.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;
import com.cyrenex.app.view.SquareImageView;

public class ShareScanActivity_ViewBinding implements Unbinder {
  private ShareScanActivity target;
  private View viewShareScanClose;

  public ShareScanActivity_ViewBinding(ShareScanActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ShareScanActivity_ViewBinding(final ShareScanActivity target, View source) {
    this.target = target;

    target.mIvQr = Utils.findRequiredViewAsType(source, R.id.iv_share_qr_code, "field 'mIvQr'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_share_scan_name, "field 'mTvName'", TextView.class);
    target.mTvImg = Utils.findRequiredViewAsType(source, R.id.iv_share_scan_img, "field 'mTvImg'", SquareImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_share_scan_close, "method 'onClick'");
    viewShareScanClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShareScanActivity target = this.target;
    // unbind works only once: target is nulled below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvQr = null;
    target.mTvName = null;
    target.mTvImg = null;

    // Removing the listener stops the close view from calling into the unbound activity.
    viewShareScanClose.setOnClickListener(null);
    viewShareScanClose = null;
  }
}
