/*
 * Shows one grid cell per RecommendGoods item: a type badge, the image, the name, the current
 * price and a struck-through old price. A tap opens GoodsDetailsActivity for that goods id. reset
 * copies the given items into the adapter's own list, so later changes to the caller's list don't
 * reach the adapter until the next reset. Each holder binds its annotated views through
 * ButterKnife when it is built.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.RecommendGoods;
import com.cyrenex.app.ui.GoodsDetailsActivity;
import com.cyrenex.app.utils.TextDealUtils;
import com.cyrenex.app.view.SquareImageView;

import java.util.ArrayList;

public class CenterItemGoodsAdapter extends RecyclerView.Adapter<CenterItemGoodsAdapter.ViewHolder> {

    private ArrayList<RecommendGoods> goodsList = new ArrayList<>();

    /**
     * Clearing and refilling the same list object keeps the adapter's reference fixed. Passing
     * null throws from addAll after the old items are already gone.
     */
    public void reset(ArrayList<RecommendGoods> list) {
        goodsList.clear();
        goodsList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_main_center_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final RecommendGoods goods = goodsList.get(position);

        int type = goods.getType();
        // Type 1 and type 4 get their own badges. Every other type clears the image, which also
        // removes a badge left on a recycled cell.
        switch (type) {
            case 1:
                holder.ivGoodsType.setImageResource(R.mipmap.icon_self_support);
                break;
            case 4:
                holder.ivGoodsType.setImageResource(R.mipmap.icon_swap_item);
                break;
            default:
                holder.ivGoodsType.setImageDrawable(null);
                break;
        }

        // The placeholder shows while the image loads, so a recycled cell doesn't flash the
        // previous goods picture.
        Glide.with(holder.mContext)
                .load(goods.getImgUrl())
                .dontAnimate()
                .placeholder(R.mipmap.default_goods_pic)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.ivGoods);

        holder.tvGoodsName.setText(goods.getGoodsName());

        holder.tvPrice.setText(TextDealUtils.addPriceMark(goods.getShopPrice(), 0.85f));
        // setFlags replaces all paint flags with strike-through plus anti-alias. Because it is
        // applied on every bind, the old price is always struck through.
        holder.tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.tvPriceOld.setText(goods.getMarketPrice());

        // goods and context are captured on each bind, so a recycled cell's listener opens the
        // goods most recently bound to it.
        final Context context = holder.mContext;
        holder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailsActivity.start(context, goods.getGoodsId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_center_goods_item)
        View layoutItem;
        @BindView(R.id.iv_goods)
        SquareImageView ivGoods;
        @BindView(R.id.iv_goods_type)
        ImageView ivGoodsType;
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_price_old)
        TextView tvPriceOld;

        Context mContext;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            // Runs after mContext is set and fills the @BindView fields above from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
