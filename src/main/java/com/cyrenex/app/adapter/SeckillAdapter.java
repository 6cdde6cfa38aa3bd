/*
 * Adapter for flash-sale goods built on BaseListAdapter. It supplies the row layout and a holder
 * factory, and the holder's bind fills one SeckillGoods into the row. The holder's views are
 * filled through @BindView by the matching SeckillAdapter$ViewHolder_ViewBinding, and bind reads
 * its item through the enclosing adapter's getItem.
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
import com.cyrenex.app.bean.SeckillGoods;
import com.cyrenex.app.view.SquareImageView;

public class SeckillAdapter extends BaseListAdapter<SeckillGoods, SeckillAdapter.ViewHolder> {

    @Override
    protected SeckillAdapter.ViewHolder getItemViewHolder(View view) {
        return new SeckillAdapter.ViewHolder(view);
    }

    @Override
    protected int getItemViewLayout() {
        return R.layout.item_main_group_seckill;
    }

    class ViewHolder extends BaseListAdapter.ViewHolder {

        @BindView(R.id.iv_item_type)
        ImageView ivItemType;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_price_old)
        TextView tvPriceOld;
        @BindView(R.id.iv_goodsImg)
        SquareImageView ivGoodsImg;

        Context mContext;

        protected ViewHolder(View view) {
            super(view);
            // The context comes from the row view and later serves as the scope of the Glide
            // request in bind.
            mContext = view.getContext();
        }

        @Override
        protected void bind(int position) {
            // ViewHolder is an inner class, so this getItem resolves to the enclosing adapter.
            SeckillGoods seckillGoodsBean = getItem(position);

            ivItemType.setImageResource(R.mipmap.icon_seckill_item);

            // For example, a promote price of "59" shows as "¥ 59".
            tvPrice.setText(String.format("¥ %s", seckillGoodsBean.getPromotePrice()));
            // setFlags replaces every paint flag with strike-through plus anti-alias, so the old
            // price is drawn crossed out.
            tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvPriceOld.setText(seckillGoodsBean.getShopPrice());

            // dontAnimate stops a fade-in on recycled views. DATA keeps only the original
            // download in the disk cache.
            Glide.with(mContext)
                    .load(seckillGoodsBean.getGoodsImg())
                    .dontAnimate()
                    .placeholder(R.mipmap.default_goods_pic)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(ivGoodsImg);
        }
    }

}
