/*
 * Shows group-buy goods rows through BaseListAdapter. Each row has a fixed group icon, the group
 * price, the shop price with a strike-through line, and a square goods image loaded with Glide.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseListAdapter;
import com.cyrenex.app.bean.GroupGoods;
import com.cyrenex.app.view.SquareImageView;

/**
 * The two overrides give BaseListAdapter the row layout id and a way to build a holder from an
 * inflated view. All the per-row work happens in ViewHolder.bind.
 */
public class GroupAdapter extends BaseListAdapter<GroupGoods, GroupAdapter.ViewHolder> {
    @Override
    protected GroupAdapter.ViewHolder getItemViewHolder(View view) {
        return new GroupAdapter.ViewHolder(view);
    }

    @Override
    protected int getItemViewLayout() {
        return R.layout.item_main_group_seckill;
    }


    /**
     * The four view fields are filled by GroupAdapter$ViewHolder_ViewBinding, so their ids must
     * match the views in item_main_group_seckill.
     */
    class ViewHolder extends BaseListAdapter.ViewHolder {
        @BindView(R.id.iv_item_type)
        ImageView ivItemType;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_price_old)
        TextView tvPriceOld;
        @BindView(R.id.iv_goodsImg)
        SquareImageView ivGoodsImg;
        /**
         * mContext is not a bound view. It is taken once from the row view and reused for each
         * Glide load on this holder.
         */
        Context mContext;

        protected ViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
        }

        @Override
        protected void bind(int position) {
            // getItem comes from BaseListAdapter and returns the GroupGoods at this position.
            GroupGoods groupGoods = getItem(position);
            ivItemType.setImageResource(R.mipmap.icon_group_item);

            tvPrice.setText(String.format("¥ %s", groupGoods.getGroupPrice()));

            // Strike-through and anti-aliasing are set together in one setFlags call, because
            // setFlags replaces every earlier paint flag.
            tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
            tvPriceOld.setText(groupGoods.getShopPrice());

            // The placeholder stays visible until getGroupUrl() has loaded. With DATA, only the
            // downloaded source is kept in the disk cache.
            Glide.with(mContext)
                    .load(groupGoods.getGroupUrl())
                    .dontAnimate()
                    .placeholder(R.mipmap.default_goods_pic)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(ivGoodsImg);
        }
    }
}
