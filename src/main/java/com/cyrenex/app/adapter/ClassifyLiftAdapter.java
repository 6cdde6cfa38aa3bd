/*
 * Draws the left-hand category list and styles each row as selected or not from its Goods.selected
 * flag. While rows are drawn, getView records the position of a selected row in itemSelected,
 * which getItemSelected returns. That value reflects only rows drawn so far, so it stays 0 until a
 * selected row has been drawn. The caller owns the list and sets the flags.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.Goods;

import java.util.ArrayList;

public class ClassifyLiftAdapter extends BaseAdapter {

    private ArrayList<Goods> goodsLeft;
    private LayoutInflater inflater;
    private Integer itemSelected = 0;
    private Context context;

    public ClassifyLiftAdapter(Context context, ArrayList<Goods> goodsLeft){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.goodsLeft = goodsLeft;
    }

    @Override
    public int getCount() {
        return goodsLeft.size();
    }

    @Override
    public Object getItem(int i) {
        return goodsLeft.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    public Integer getItemSelected() {
        return itemSelected;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            // Inflating against the parent with attachToRoot false keeps the row's layout
            // parameters without adding the row to the list.
            convertView = inflater.inflate(R.layout.item_lv_fragmentclassify_left,parent,false);
            holder.tvShop = convertView.findViewById(R.id.tv_shop);
            holder.imgShop = convertView.findViewById(R.id.img_shop);
            holder.rlShop = convertView.findViewById(R.id.rl_shop);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        Goods good = goodsLeft.get(position);
        holder.tvShop.setText(good.cat_name);

        // If several entries are flagged, itemSelected ends up as the selected row drawn last; for
        // example, rows 2 and 5 drawn in that order leave 5.
        if(good.selected){
            itemSelected = position;
            holder.rlShop.setBackgroundResource(R.drawable.bg_classify_left_selected);
            holder.tvShop.setTextColor(context.getResources().getColor(R.color.green_1));
        }else{
            // Both branches set the background and the text colour, so a recycled row loses any
            // selected styling.
            holder.rlShop.setBackgroundResource(R.drawable.bg_classify_left_unselected);
            holder.tvShop.setTextColor(context.getResources().getColor(R.color.main_text));
        }
        return convertView;
    }

    public static class ViewHolder{
        private TextView tvShop;
        private ImageView imgShop;
        private RelativeLayout rlShop;
    }
}
