/*
 * Connects YXDPinTuanDetialActivity's back button and three layout views to its fields, routing
 * back-button clicks through a debounced listener to onClick. unbind nulls those fields, detaches
 * the listener and throws if called twice. The grid view is not handled here.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

public class YXDPinTuanDetialActivity_ViewBinding implements Unbinder {
  private YXDPinTuanDetialActivity target;

  /**
   * Kept only so unbind can remove the back button's listener.
   */
  private View rlBackView;

  public YXDPinTuanDetialActivity_ViewBinding(YXDPinTuanDetialActivity target) {
    // The decor view is the lookup root, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public YXDPinTuanDetialActivity_ViewBinding(final YXDPinTuanDetialActivity target,
      View source) {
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
    // Throws if add_time or end_time is missing from the layout, which would stop binding before
    // the adapter is used.
    target.addTime = Utils.findRequiredViewAsType(source, R.id.add_time, "field 'addTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
  }

  @Override
  public void unbind() {
    YXDPinTuanDetialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.rlBack = null;
    target.viewTop = null;
    target.addTime = null;
    target.endTime = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
