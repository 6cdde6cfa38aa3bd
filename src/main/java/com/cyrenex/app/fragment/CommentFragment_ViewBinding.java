/*
 * Connects CommentFragment to its inflated layout. The constructor looks up five views by id and
 * stores them in the fragment's fields, then sends clicks on the back and cart icons to its
 * onClick. unbind undoes all of this. The two click views are kept in fields so that unbind can
 * detach their listeners.
 */
package com.cyrenex.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  private View viewBack;

  private View viewCart;

  public CommentFragment_ViewBinding(final CommentFragment target, View source) {
    this.target = target;

    // The findRequired lookups throw if an id is missing or has the wrong type, so the layout and
    // these fields must stay in step.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitle'", TextView.class);
    target.mTvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_title_cart_num, "field 'mTvCartNum'", TextView.class);
    target.mRvCondition = Utils.findRequiredViewAsType(source, R.id.rv_comments_condition, "field 'mRvCondition'", RecyclerView.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'mRvComment'", RecyclerView.class);
    target.mLayoutEmpty = Utils.findRequiredView(source, R.id.layout_comment_empty, "field 'mLayoutEmpty'");
    View view;
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onClick'");
    viewBack = view;
    // DebouncingOnClickListener drops a second click that arrives in quick succession, so a double
    // tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_cart, "method 'onClick'");
    viewCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvCartNum = null;
    target.mRvCondition = null;
    target.mRvComment = null;
    target.mLayoutEmpty = null;

    // Listeners are removed so the views no longer hold a reference back to the fragment.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCart.setOnClickListener(null);
    viewCart = null;
  }
}
