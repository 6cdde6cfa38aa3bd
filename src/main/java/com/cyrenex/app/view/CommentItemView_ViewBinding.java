/*
 * Binds `CommentItemView`'s annotated fields to views found by id in a source view, and clears
 * them again on `unbind`. The single-argument constructor uses the target itself as the source,
 * which matches `CommentItemView` inflating its layout into itself. Each lookup is required, so a
 * missing id or a view of the wrong type fails during construction, and the quoted field name
 * appears in the error. Once `unbind` has cleared the target, a second call throws.
 */
package com.cyrenex.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrenex.app.R;

public class CommentItemView_ViewBinding implements Unbinder {
  private CommentItemView target;

  public CommentItemView_ViewBinding(CommentItemView target) {
    this(target, target);
  }

  public CommentItemView_ViewBinding(CommentItemView target, View source) {
    this.target = target;

    // Each lookup assigns straight to a package-visible field of the target, which is why those
    // fields cannot be private.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_comment_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_comment_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvContent'", TextView.class);
    // `layoutImg` is declared as a plain `View`, so it is found without a type check.
    target.layoutImg = Utils.findRequiredView(source, R.id.layout_comment_image, "field 'layoutImg'");
    target.ivFirst = Utils.findRequiredViewAsType(source, R.id.iv_comment_img_first, "field 'ivFirst'", SquareImageView.class);
    target.ivSecond = Utils.findRequiredViewAsType(source, R.id.iv_comment_img_second, "field 'ivSecond'", SquareImageView.class);
    target.ivThird = Utils.findRequiredViewAsType(source, R.id.iv_comment_img_third, "field 'ivThird'", SquareImageView.class);
    target.ivFourth = Utils.findRequiredViewAsType(source, R.id.iv_comment_img_fourth, "field 'ivFourth'", SquareImageView.class);
  }

  @Override
  public void unbind() {
    CommentItemView target = this.target;
    // The target reference doubles as the bound/unbound flag. Clearing it first makes a repeated
    // `unbind` throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvContent = null;
    target.layoutImg = null;
    target.ivFirst = null;
    target.ivSecond = null;
    target.ivThird = null;
    target.ivFourth = null;
  }
}
