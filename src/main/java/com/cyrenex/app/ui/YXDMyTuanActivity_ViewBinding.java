/*
 * Four required lookups fill rlBack, viewTop, title and listview. Only rl_back gets a listener,
 * which calls the activity's onClick. A missing id or mismatched widget type throws during
 * construction. unbind, allowed once, nulls the four fields and detaches that listener.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

/**
 * Binds the group-buy list, the title and the back button.
 */
public class YXDMyTuanActivity_ViewBinding implements Unbinder {
  private YXDMyTuanActivity target;

  /**
   * Held only so unbind can remove the listener from the back view.
   */
  private View rlBackView;

  public YXDMyTuanActivity_ViewBinding(YXDMyTuanActivity target) {
    // Using the decor view as root requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public YXDMyTuanActivity_ViewBinding(final YXDMyTuanActivity target, View source) {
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
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    YXDMyTuanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.rlBack = null;
    target.viewTop = null;
    target.title = null;
    target.listview = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
