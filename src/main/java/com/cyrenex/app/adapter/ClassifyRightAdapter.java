/*
 * Shows each GoodsList category as a title above a grid of its subcategories, each grid getting a
 * fresh ClassifyRightExpandAdapter on every getView. A category whose cat_list is empty still
 * shows one cell carrying its own name, but taps act only when cat_list has entries. A tap sends
 * the tapped subcategory's name and cat_id to HomeItemGoodsActivity, tagged "classify_goods". A
 * null cat_list clears both the grid's adapter and its click listener.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.Goods;
import com.cyrenex.app.bean.GoodsList;
import com.cyrenex.app.ui.HomeItemGoodsActivity;
import com.cyrenex.app.view.ExpandGridView;

import java.util.ArrayList;

public class ClassifyRightAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<GoodsList> goodsRight;

    public ClassifyRightAdapter(Context context , ArrayList<GoodsList> goodsRight){
        this.context = context;
        inflater  = LayoutInflater.from(context);
        this.goodsRight = goodsRight;
    }
    @Override
    public int getCount() {
        return goodsRight.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsRight.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_lv_fragmentclassify_right,null);
            holder.tvTitle = convertView.findViewById(R.id.tv_classify_title);
            holder.evClassify = convertView.findViewById(R.id.ev_classify);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final GoodsList goodsList = goodsRight.get(position);
        holder.tvTitle.setText(goodsList.cat_name);

        if(goodsList.cat_list != null){

            ClassifyRightExpandAdapter adapter = new ClassifyRightExpandAdapter(context,goodsList.cat_list);
            // With no subcategories, the grid gets a one-item list whose Goods copies only the
            // parent's cat_name, so that name repeats as the sole cell.
            if(goodsList.cat_list.size() == 0){
                ArrayList<Goods> fallbackList = new ArrayList<>();
                Goods good = new Goods();
                good.cat_name = goodsList.cat_name;
                fallbackList.add(good);
                adapter = new ClassifyRightExpandAdapter(context,fallbackList);
            }
            holder.evClassify.setAdapter(adapter);
            holder.evClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // When cat_list is empty, this check makes a tap on the single cell do
                    // nothing. Otherwise grid positions index cat_list directly, one cell per
                    // entry.
                    if(position >= 0 && goodsList.cat_list.size()>0){
                        Intent intent = new Intent(context, HomeItemGoodsActivity.class);
                        intent.putExtra(HomeItemGoodsActivity.TAG,"classify_goods");
                        intent.putExtra("title_name",goodsList.cat_list.get(position).cat_name);
                        intent.putExtra("cat_id",goodsList.cat_list.get(position).cat_id);
                        context.startActivity(intent);
                    }
                }
            });
        }else{
            // Clearing both keeps a recycled row from showing, or acting on, the previous
            // category's subcategories.
            holder.evClassify.setAdapter(null);
            holder.evClassify.setOnItemClickListener(null);
        }

        return convertView;
    }

    public static class ViewHolder{
        private ExpandGridView evClassify;
        private TextView tvTitle;
    }
}
