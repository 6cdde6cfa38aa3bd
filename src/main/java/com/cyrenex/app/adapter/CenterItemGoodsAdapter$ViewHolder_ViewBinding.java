/*
 * Looks up the six views of one CenterItemGoodsAdapter goods cell and stores them in the holder's
 * fields. Utils throws if an id is absent or the view has an unexpected class. layoutItem is
 * looked up as a plain View, so any view type fits it. unbind nulls every field and the target,
 * and a second call throws IllegalStateException.
 */
package com.cyrenex.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrenex.app.R;
import com.cyrenex.app.view.SquareImageView;

public class CenterItemGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CenterItemGoodsAdapter.ViewHolder target;

  public CenterItemGoodsAdapter$ViewHolder_ViewBinding(CenterItemGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.layoutItem = Utils.findRequiredView(source, R.id.layout_center_goods_item, "field 'layoutItem'");
    target.ivGoodsType = Utils.findRequiredViewAsType(source, R.id.iv_goods_type, "field 'ivGoodsType'", ImageView.class);
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", SquareImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'tvPriceOld'", TextView.class);
  }

  @Override
  public void unbind() {
    CenterItemGoodsAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind is caught at this null check
    // rather than partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutItem = null;
    target.ivGoodsType = null;
    target.ivGoods = null;
    target.tvGoodsName = null;
    target.tvPrice = null;
    target.tvPriceOld = null;
  }
}
