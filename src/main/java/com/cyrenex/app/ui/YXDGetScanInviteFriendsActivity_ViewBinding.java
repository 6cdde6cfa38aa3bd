/*
 * Fills the back bar, top bar, icon image and bottom bar fields of YXDGetScanInviteFriendsActivity
 * and sends back-bar clicks to its onClick. unbind nulls the four fields, detaches that listener
 * and clears the target, throwing if called again.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

/**
 * Binds the QR poster screen. Only the back button is wired to target.onClick; the poster's
 * long press is set by the activity.
 */
public class YXDGetScanInviteFriendsActivity_ViewBinding implements Unbinder {
  private YXDGetScanInviteFriendsActivity target;

  private View rlBackView;

  /**
   * Uses the decor view, so the layout has to be set before binding.
   */
  public YXDGetScanInviteFriendsActivity_ViewBinding(YXDGetScanInviteFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YXDGetScanInviteFriendsActivity_ViewBinding(final YXDGetScanInviteFriendsActivity target, View source) {
    this.target = target;

    View view;
    // The back bar is looked up first, so a missing id throws before any other field is set.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", RelativeLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.llButtom = Utils.findRequiredViewAsType(source, R.id.ll_buttom, "field 'llButtom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    YXDGetScanInviteFriendsActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.viewTop = null;
    target.icon = null;
    target.llButtom = null;

    // Detaching the listener releases its captured reference to the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
