/*
 * Shows brand logos with Glide in a RecyclerView filled by reset.
 */
package com.cyrenex.app.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.Brand;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城首页“品牌专区”：每格一个品牌标志
 */
public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.ViewHolder> {

    private final List<Brand> brandList = new ArrayList<>();

    /**
     * The brands are copied into the adapter's own list and every row is rebound.
     */
    public void reset(List<Brand> list) {
        brandList.clear();
        brandList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_main_brand, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The placeholder shows while the logo loads, and dontAnimate stops a fade on rebound
        // cells.
        Glide.with(holder.itemView.getContext())
                .load(brandList.get(position).getBrandImg())
                .dontAnimate()
                .placeholder(R.mipmap.default_nopic)
                .into(holder.ivLogo);
    }

    @Override
    public int getItemCount() {
        return brandList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.iv_brand_logo);
        }
    }
}
