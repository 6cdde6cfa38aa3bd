/*
 * Looks up four views of the invite screen under a root view, stores them in the activity's
 * fields, and routes clicks on the back bar and the bottom bar to the activity's single onClick,
 * which has to tell them apart by the view it receives. Every lookup is required, so a missing id
 * or a wrong widget type throws while binding. unbind reverses the work and may run only once.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

/**
 * Binds the invite page; the back button and the bottom bar go to target.onClick.
 */
public class YXDInviteActivity_ViewBinding implements Unbinder {
  private YXDInviteActivity target;

  /**
   * Kept so unbind can remove the listeners from the exact views that received them.
   */
  private View rlBackView;
  private View llButtomView;

  public YXDInviteActivity_ViewBinding(YXDInviteActivity target) {
    // The decor view is the root, so setContentView has to run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public YXDInviteActivity_ViewBinding(final YXDInviteActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.getScan = Utils.findRequiredViewAsType(source, R.id.getScan, "field 'getScan'", TextView.class);
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_buttom, "field 'llButtom' and method 'onClick'");
    target.llButtom = Utils.castView(view, R.id.ll_buttom, "field 'llButtom'", LinearLayout.class);
    llButtomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YXDInviteActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.getScan = null;
    target.viewTop = null;
    target.llButtom = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
    llButtomView.setOnClickListener(null);
    llButtomView = null;
  }
}
