/*
 * RecyclerView adapter for goods cards. Each card shows a title, optionally prefixed with an image
 * span, an image from img_url or goods_thumb, the shop price and an optional market price.
 * updateRes can swap in new data, and tapping a card opens GoodsDetailsActivity for that goods_id.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.GoodsDetail;
import com.cyrenex.app.ui.GoodsDetailsActivity;
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<HomeRecyclerAdapter.ViewHolder> {
    private List<GoodsDetail> arrayList;
    private Context context;

    /**
     * A non-null list is kept by reference, so changes made through updateRes also reach the
     * caller's list. A null list becomes a new empty ArrayList.
     */
    public HomeRecyclerAdapter(Context context, List<GoodsDetail> arrayList) {
        this.context = context;
        if (arrayList != null) {
            this.arrayList = arrayList;
        } else {
            this.arrayList = new ArrayList<GoodsDetail>();
        }
    }

    /**
     * A null argument is ignored and the current items stay. Otherwise the contents are replaced
     * in place and the whole list is redrawn.
     */
    public void updateRes(List<GoodsDetail> teaSupplierGoodsList) {
        if (teaSupplierGoodsList != null) {
            // The list is cleared and refilled, not reassigned, so the adapter keeps the same list
            // object it was built with.
            arrayList.clear();
            arrayList.addAll(teaSupplierGoodsList);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.item_goods_xinpin, null);
        HomeRecyclerAdapter.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final GoodsDetail goods = arrayList.get(i);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Only a supplier_id of exactly "0" adds the leading image span, and a null supplier_id
        // adds nothing.
        if ("0".equals(goods.supplier_id)){
            builder.append(BitmapUtil.setImageSpan(context));
        }
        builder.append(goods.goods_name);
        viewHolder.tvTitle.setText(builder);
        // img_url is used whenever it is non-null, even if empty. goods_thumb is used only when
        // img_url is null.
        String imageUrl = goods.img_url == null? goods.goods_thumb: goods.img_url;
        ImageLoader.getInstance().displayImage(imageUrl, viewHolder.imgGoods, Utils.getOptions(R.mipmap.default_nopic));
        //真实价格
        viewHolder.tvPrice.setText(Utils.getMoenyString(goods.shop_price));
        // TextUtils.isEmpty treats null and "" alike; in either case the market price text is
        // cleared.
        if(!TextUtils.isEmpty(goods.market_price)) {
            viewHolder.tvPriceMarket.setText(Utils.getMoneyString(goods.market_price));
        } else {
            viewHolder.tvPriceMarket.setText("");
        }
        // The listener captures the final goods of this bind, so a recycled card always opens the
        // goods_id it currently shows.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GoodsDetailsActivity.start(context, goods.goods_id);
            }
        });
    }

    @Override
    public int getItemCount() {
        // getItemCount is 0 only for an empty list, because the constructor never stores null.
        return arrayList != null ? arrayList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RatioImageView imgGoods;
        private View layout;
        public TextView tvTitle;
        public TextView tvPrice;
        public TextView tvPriceMarket;

        public ViewHolder(View view) {
            super(view);

            imgGoods = view.findViewById(R.id.img_goods);
            tvTitle = view.findViewById(R.id.tv_title);
            tvPrice = view.findViewById(R.id.tv_price);
            tvPriceMarket = view.findViewById(R.id.tv_price_market);
            layout = view.findViewById(R.id.view_root);
        }
    }
}
