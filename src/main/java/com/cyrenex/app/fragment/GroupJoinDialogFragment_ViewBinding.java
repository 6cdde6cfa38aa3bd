/*
 * Connects the three @BindView fields and the @OnClick method of GroupJoinDialogFragment to views
 * in the inflated layout, and undoes that wiring on unbind. The constructor runs from
 * ButterKnife.bind. Both clickable views call the same target.onClick, which tells them apart by
 * view id.
 */
package com.cyrenex.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;
import com.cyrenex.app.view.CircleImageView;

public class GroupJoinDialogFragment_ViewBinding implements Unbinder {
  private GroupJoinDialogFragment target;

  /**
   * Kept so that unbind can remove the click listener from the close view.
   */
  private View view7f090230;

  private View view7f0905ce;

  @UiThread
  public GroupJoinDialogFragment_ViewBinding(final GroupJoinDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, and it names the field in the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_join_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_group_join_content, "field 'mTvContent'", TextView.class);
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_group_head_master, "field 'mIvHeader'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_group_join_close, "method 'onClick'");
    view7f090230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_join, "method 'onClick'");
    view7f0905ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupJoinDialogFragment target = this.target;
    // A second unbind throws, so each bind must be matched by exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mIvHeader = null;

    view7f090230.setOnClickListener(null);
    view7f090230 = null;
    view7f0905ce.setOnClickListener(null);
    view7f0905ce = null;
  }
}
