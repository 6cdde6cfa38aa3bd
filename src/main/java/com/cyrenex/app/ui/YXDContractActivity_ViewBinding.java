/*
 * Fills YXDContractActivity's top bar, list and back bar fields from a root view and routes
 * back-bar clicks to the activity's onClick. unbind clears those three fields, removes the one
 * listener and drops the target; a second call throws.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

/**
 * Binds the contract list and the back button.
 */
public class YXDContractActivity_ViewBinding implements Unbinder {
  private YXDContractActivity target;

  /**
   * Kept so unbind can detach the back-bar listener.
   */
  private View rlBackView;

  /**
   * Binds against the window's decor view, so setContentView must have run first.
   */
  public YXDContractActivity_ViewBinding(YXDContractActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YXDContractActivity_ViewBinding(final YXDContractActivity target, View source) {
    this.target = target;

    View view;
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", RelativeLayout.class);
    // Typed as a plain ListView, so a layout view that is not a ListView fails the cast at bind
    // time.
    target.xListView = Utils.findRequiredViewAsType(source, R.id.xListView, "field 'xListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YXDContractActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.xListView = null;
    target.rlBack = null;

    // Detaching the listener releases its captured reference to the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
