/*
 * Finds seven views of the invite-friends screen under a root view and assigns them to the
 * activity's fields. It hooks rl_back, go_pay and go_mytuan to the activity's single onClick, so
 * that method must branch on the clicked view. The three clickable views are also held here
 * because unbind needs them to detach the listeners. Binding must follow setContentView, and
 * unbind is a one-time call that leaves every bound field null.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

/**
 * Binds YXDInviteFriendsActivity's fields to views and sends clicks from 3 views to target.onClick.
 * unbind undoes both.
 */
public class YXDInviteFriendsActivity_ViewBinding implements Unbinder {
  private YXDInviteFriendsActivity target;

  /**
   * These three are exactly the views whose listeners unbind clears; views bound only as fields
   * need no entry here.
   */
  private View rlBackView;
  private View goPayView;
  private View goMytuanView;

  public YXDInviteFriendsActivity_ViewBinding(YXDInviteFriendsActivity target) {
    // Uses the decor view as root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public YXDInviteFriendsActivity_ViewBinding(final YXDInviteFriendsActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, the description string becomes part of the exception message, naming
    // both the field and the click method that needed it.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener drops a click that arrives before the main thread has handled the
    // previous one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.tzName = Utils.findRequiredViewAsType(source, R.id.tz_name, "field 'tzName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_pay, "field 'goPay' and method 'onClick'");
    target.goPay = Utils.castView(view, R.id.go_pay, "field 'goPay'", TextView.class);
    goPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.go_mytuan, "field 'goMytuan' and method 'onClick'");
    target.goMytuan = Utils.castView(view, R.id.go_mytuan, "field 'goMytuan'", TextView.class);
    goMytuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llButtom = Utils.findRequiredViewAsType(source, R.id.ll_buttom, "field 'llButtom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    YXDInviteFriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call hits the check above and throws.
    this.target = null;

    target.rlBack = null;
    target.icon = null;
    target.tzName = null;
    target.goPay = null;
    target.viewTop = null;
    target.goMytuan = null;
    target.llButtom = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
    goPayView.setOnClickListener(null);
    goPayView = null;
    goMytuanView.setOnClickListener(null);
    goMytuanView = null;
  }
}
