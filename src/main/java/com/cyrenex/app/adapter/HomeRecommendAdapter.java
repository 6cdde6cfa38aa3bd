/*
 * Builds a list of recommendation sections. Each row has a title, a description, a "more" button
 * and a horizontal RecyclerView backed by a HomeRecyclerAdapter over that section's goods_list.
 * The "more" button opens HomeItemGoodsActivity with the section's title and type id.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.HomeRecommendGoods;
import com.cyrenex.app.ui.HomeItemGoodsActivity;

import java.util.ArrayList;

public class HomeRecommendAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<HomeRecommendGoods> arrayList;
    /**
     * Both fields are overwritten on each getView call, so they only ever hold the adapter and
     * layout manager of the row bound last.
     */
    private HomeRecyclerAdapter goodsHomeAdater;
    private LinearLayoutManager linearLayoutManager;

    public HomeRecommendAdapter(Context context, ArrayList<HomeRecommendGoods> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views are looked up only when a new row is inflated. Reused rows get their holder
        // back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_home_topic, null);
            viewHolder.tvTitleName = convertView.findViewById(R.id.tv_title_name);
            viewHolder.tvTitleDesc = convertView.findViewById(R.id.tv_desc);
            viewHolder.rlMore = convertView.findViewById(R.id.rl_more);
            viewHolder.gridviewShop = convertView.findViewById(R.id.gridview_shop);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final HomeRecommendGoods item = this.arrayList.get(position);
        // A new horizontal LinearLayoutManager is made on every getView, including for reused
        // rows, before the nested list is attached.
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewHolder.gridviewShop.setLayoutManager(linearLayoutManager);
        // The nested adapter is built from item.goods_list on each bind. A null goods_list becomes
        // an empty list inside HomeRecyclerAdapter.
        goodsHomeAdater = new HomeRecyclerAdapter(context, item.goods_list);
        viewHolder.gridviewShop.setAdapter(goodsHomeAdater);
        viewHolder.tvTitleName.setText(item.recommend_title);
        viewHolder.tvTitleDesc.setText(item.recommend_intro);
        // Each bind replaces the click listener. The captured final item means the button opens
        // the section shown now.
        viewHolder.rlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeItemGoodsActivity.class);
                intent.putExtra(HomeItemGoodsActivity.TAG, "home_more");
                intent.putExtra("title_name", item.recommend_title);
                // The "search" extra carries recommend_type_id, and the TAG extra is "home_more"
                // so the opened activity can tell this entry point apart.
                intent.putExtra("search", item.recommend_type_id);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public TextView tvTitleName;
        public TextView tvTitleDesc;
        public RecyclerView gridviewShop;
        public RelativeLayout rlMore;
    }
}
