/*
 * Three required lookups fill rlBack, title and viewTop in the activity, and rl_back's clicks go
 * to the activity's onClick through a debouncing listener. Construction throws if any id is
 * missing or has the wrong type. unbind, which may run once, nulls the three fields and removes
 * the listener.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

/**
 * Binds the title bar of the order screen. The tabs and pager are looked up by the activity.
 */
public class YXDOrderManageActivity_ViewBinding implements Unbinder {
  private YXDOrderManageActivity target;

  private View rlBackView;

  public YXDOrderManageActivity_ViewBinding(YXDOrderManageActivity target) {
    // The decor view root means setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public YXDOrderManageActivity_ViewBinding(final YXDOrderManageActivity target, View source) {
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
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    YXDOrderManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a second unbind fails at the null check.
    this.target = null;

    target.rlBack = null;
    target.title = null;
    target.viewTop = null;

    // rlBackView is used because target.rlBack was just cleared.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
