/*
 * Assigns GroupListDialogFragment's group RecyclerView and sends debounced taps on the close icon
 * to the no-argument target.onClick(). The constructor expects the inflated view as source. unbind
 * nulls the field, detaches the listener and can run only once.
 */
package com.cyrenex.app.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

/**
 * Binds the group list and the close icon; unbind reverses this.
 */
public class GroupListDialogFragment_ViewBinding implements Unbinder {
  private GroupListDialogFragment target;

  /**
   * Retained for unbind, since the icon is not stored on the fragment.
   */
  private View viewIvGroupJoinClose;

  public GroupListDialogFragment_ViewBinding(final GroupListDialogFragment target, View source) {
    this.target = target;

    target.mRvGroupList = Utils.findRequiredViewAsType(source, R.id.rv_group_list, "field 'mRvGroupList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_group_join_close, "method 'onClick'");
    viewIvGroupJoinClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    GroupListDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is cleared through the local copy of target, so this still works after this.target
    // was nulled.
    target.mRvGroupList = null;

    viewIvGroupJoinClose.setOnClickListener(null);
    viewIvGroupJoinClose = null;
  }
}
