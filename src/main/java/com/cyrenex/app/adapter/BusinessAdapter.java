/*
 * Shows the home page's shops in a RecyclerView, loading each logo with Glide and the goods count
 * through a formatted string. The adapter keeps its own list that is filled only by reset, and
 * tapping a shop opens ShopDetailNewActivity with the shop's id.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.Business;
import com.cyrenex.app.ui.ShopDetailNewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城首页“优选好店”：店铺标志、名称和商品数，点击进入该店铺
 */
public class BusinessAdapter extends RecyclerView.Adapter<BusinessAdapter.ViewHolder> {

    private final List<Business> businessList = new ArrayList<>();

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list show
     * only after another reset; every row is then rebound.
     */
    public void reset(List<Business> list) {
        businessList.clear();
        businessList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_main_business, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Business business = businessList.get(position);
        final Context context = holder.itemView.getContext();
        // The placeholder shows while the logo loads, and dontAnimate stops a fade on rebound
        // rows.
        Glide.with(context)
                .load(business.getLogoUrl())
                .dontAnimate()
                .placeholder(R.mipmap.defalt_shop)
                .into(holder.ivLogo);
        holder.tvName.setText(business.getName());
        // The goods count fills the shops_product format string, so the wording comes from
        // resources.
        holder.tvGoodsNum.setText(context.getString(R.string.shops_product, business.getGoodsNum()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopDetailNewActivity.class);
                // The shop id goes under the "Shop_id" key, which the detail screen has to read
                // with the same key.
                intent.putExtra("Shop_id", business.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return businessList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView tvName;
        TextView tvGoodsNum;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.iv_business_logo);
            tvName = itemView.findViewById(R.id.tv_business_name);
            tvGoodsNum = itemView.findViewById(R.id.tv_business_goods_num);
        }
    }
}
