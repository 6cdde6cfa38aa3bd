/*
 * Butter Knife binding for SeckillAdapter.ViewHolder. The constructor finds four views by id in
 * the item view and assigns them to the holder's fields. It fails if a view is missing or has the
 * wrong type. unbind sets those fields and the stored target to null, so it can run only once.
 */
package com.cyrenex.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrenex.app.R;
import com.cyrenex.app.view.SquareImageView;

public class SeckillAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SeckillAdapter.ViewHolder target;

  public SeckillAdapter$ViewHolder_ViewBinding(SeckillAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view can't be cast, and it uses
    // the quoted field name in the error message.
    target.ivItemType = Utils.findRequiredViewAsType(source, R.id.iv_item_type, "field 'ivItemType'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'tvPriceOld'", TextView.class);
    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goodsImg, "field 'ivGoodsImg'", SquareImageView.class);
  }

  @Override
  public void unbind() {
    SeckillAdapter.ViewHolder target = this.target;
    // Because target is cleared right after this check, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemType = null;
    target.tvPrice = null;
    target.tvPriceOld = null;
    target.ivGoodsImg = null;
  }
}
