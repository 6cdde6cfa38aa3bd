/*
 * Connects the @BindView fields of GroupAdapter.ViewHolder to views in a row layout. The
 * constructor fills all four fields from the source view, and unbind clears them again. unbind can
 * run only once for each binding.
 */
package com.cyrenex.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrenex.app.R;
import com.cyrenex.app.view.SquareImageView;

public class GroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupAdapter.ViewHolder target;

  /**
   * findRequiredViewAsType looks up each id under source and casts the view to the given class.
   * The quoted field text is used in the error it raises when a view is missing or has the wrong
   * type.
   */
  public GroupAdapter$ViewHolder_ViewBinding(GroupAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivItemType = Utils.findRequiredViewAsType(source, R.id.iv_item_type, "field 'ivItemType'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'tvPriceOld'", TextView.class);
    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goodsImg, "field 'ivGoodsImg'", SquareImageView.class);
  }

  @Override
  public void unbind() {
    GroupAdapter.ViewHolder target = this.target;
    // A second call to unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later call to unbind reaches
    // the check above and fails.
    this.target = null;

    target.ivItemType = null;
    target.tvPrice = null;
    target.tvPriceOld = null;
    target.ivGoodsImg = null;
  }
}
