/*
 * Renders each CenterGoods section as a title, an optional advert image and a nested two-column
 * grid of recommended goods. BaseListAdapter gets the row layout id and the holder through the two
 * overrides. The holder's bind reads the item at the given position from the outer adapter. Advert
 * taps go out by position through OnAdItemClick, which must be set with setOnAdItemClick before
 * any advert is tapped.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseListAdapter;
import com.cyrenex.app.bean.Advert;
import com.cyrenex.app.bean.CenterGoods;
import com.cyrenex.app.bean.RecommendGoods;
import com.cyrenex.app.view.RectangleImageView;

import java.util.ArrayList;
import java.util.Objects;

public class CenterGoodsAdapter extends BaseListAdapter<CenterGoods, CenterGoodsAdapter.ViewHolder> {

    private OnAdItemClick mOnAdItemClick;

    public void setOnAdItemClick(OnAdItemClick onAdItemClick) {
        mOnAdItemClick = onAdItemClick;
    }

    @Override
    protected int getItemViewLayout() {
        return R.layout.item_main_center;
    }

    @Override
    protected ViewHolder getItemViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    class ViewHolder extends BaseListAdapter.ViewHolder {

        @BindView(R.id.tv_main_title_name)
        TextView tvTitle;

        @BindView(R.id.iv_advertisement)
        RectangleImageView ivAd;

        @BindView(R.id.rv_item)
        RecyclerView rvGoods;

        private Context mContext;

        protected ViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
        }

        @Override
        protected void bind(final int itemPosition) {
            CenterGoods item = CenterGoodsAdapter.this.getItem(itemPosition);
            tvTitle.setText(item.getTitle());

            Advert advert = item.getAdvert();
            // The advert image shows only when an ad id is present. The click listener and the
            // image load still run in both cases.
            if (!TextUtils.isEmpty(advert.getAdId())) {
                ivAd.setVisibility(View.VISIBLE);
            } else {
                ivAd.setVisibility(View.GONE);
            }
            ivAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap made while no listener is set throws NullPointerException with this
                    // message instead of doing nothing.
                    Objects.requireNonNull(mOnAdItemClick, "CenterGoodsAdapter OnAdItemClick is null");
                    mOnAdItemClick.onClick(itemPosition);
                }
            });

            // DATA caching keeps the downloaded source bytes on disk, so rebinding the same advert
            // URL can skip the network.
            Glide.with(mContext)
                    .load(advert.getAdUrl())
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(ivAd);

            ArrayList<RecommendGoods> goodsList = item.getGoodsList();

            // A new grid manager and CenterItemGoodsAdapter are made on every bind, so a recycled
            // row never shows the previous section's goods.
            GridLayoutManager manager = new GridLayoutManager(mContext, 2);
            rvGoods.setLayoutManager(manager);
            CenterItemGoodsAdapter adapter = new CenterItemGoodsAdapter();
            rvGoods.setAdapter(adapter);
            adapter.reset(goodsList);
        }
    }

    public interface OnAdItemClick {
        void onClick(int itemPosition);
    }
}
