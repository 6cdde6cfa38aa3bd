/*
 * Connects the activity's views to its fields and sends taps on the back row, the buy label and
 * the text label to the activity's single onClick through listeners that drop rapid repeat taps.
 * The constructor finds and casts each required view. unbind later nulls those fields, removes the
 * listeners and marks the binding as cleared, so it may run only once.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

public class YXDSupplementMedicalDetialActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private YXDSupplementMedicalDetialActivity target;

  /**
   * These hold the clickable views themselves, so unbind can still remove their listeners after
   * the target's fields are nulled.
   */
  private View rlBackView;
  private View buyView;
  private View textViewView;

  public YXDSupplementMedicalDetialActivity_ViewBinding(
      YXDSupplementMedicalDetialActivity target) {
    // Passing the window's decor view as the root lets the id lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public YXDSupplementMedicalDetialActivity_ViewBinding(
      final YXDSupplementMedicalDetialActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception thrown when this required id is missing
    // from source.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // viewTop gets no click handler, so it is looked up by type alone and is not kept for
    // unbinding.
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.buy, "field 'buy' and method 'onClick'");
    target.buy = Utils.castView(view, R.id.buy, "field 'buy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView, "field 'textView' and method 'onClick'");
    target.textView = Utils.castView(view, R.id.textView, "field 'textView'", TextView.class);
    textViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YXDSupplementMedicalDetialActivity target = this.target;
    // Clearing target first makes any later unbind call fail here rather than touch fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.viewTop = null;
    target.buy = null;
    target.textView = null;

    // Removing each listener stops the old anonymous listeners from calling onClick on an activity
    // whose bindings are gone.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    textViewView.setOnClickListener(null);
    textViewView = null;
  }
}
