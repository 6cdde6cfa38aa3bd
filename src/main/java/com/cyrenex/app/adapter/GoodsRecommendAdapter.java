/*
 * Binds each GoodsRecommend item to one row of a BaseQuickAdapter list. Each row shows the goods
 * name, the shop price formatted by TextDealUtils, the market price with a "¥" prefix and a
 * strike-through line, and the goods image. The image is loaded with Glide.
 */
package com.cyrenex.app.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.GoodsRecommend;
import com.cyrenex.app.utils.TextDealUtils;

import java.util.List;

/**
 * The adapter keeps no state of its own. The layout id and the data list are passed to
 * BaseQuickAdapter, which calls convert once for each visible row.
 */
public class GoodsRecommendAdapter extends BaseQuickAdapter<GoodsRecommend, BaseViewHolder> {
    public GoodsRecommendAdapter(int layoutResId, List<GoodsRecommend> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsRecommend item) {
        // The three setText calls are chained because each one returns the same helper. The market
        // price is shown as "¥" followed by the value as given, with no number formatting.
        helper.setText(R.id.tv_goods_name, item.getGoodsName())
                .setText(R.id.tv_price, TextDealUtils.addPriceNotSpace(item.getShopPrice(), .8f))
                .setText(R.id.tv_price_old, String.format("¥%s", item.getMarketPrice()));

        TextView textView = helper.getView(R.id.tv_price_old);
        // setFlags replaces all existing paint flags with strike-through only, so anti-aliasing
        // has to be switched back on afterwards. Swapping these two lines would leave the text
        // without anti-aliasing.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        textView.getPaint().setAntiAlias(true);//抗锯齿

        ImageView ivGoodsImg = helper.getView(R.id.iv_goods);
        // Shows default_goods_pic until the image arrives, with no fade-in; DATA keeps only the
        // original download in the disk cache.
        Glide.with(ivGoodsImg.getContext())
                .load(item.getGoodsImg())
                .dontAnimate()
                .placeholder(R.mipmap.default_goods_pic)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(ivGoodsImg);
    }
}
