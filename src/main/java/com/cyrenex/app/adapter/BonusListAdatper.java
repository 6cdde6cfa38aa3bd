/*
 * Lists the coupon choices held in a JieSuanBean's bonus list as single-choice rows, with a check
 * image on the chosen entry. A row tap marks as checked only the entries with the tapped bonus_id,
 * hands the shop and item to the subclass through setSelect, then redraws. setShop swaps in
 * another shop's list and invalidates the view. The adapter reads the list object owned by the
 * current shop, so flag changes made here show up in that shop's bonus entries.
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
import com.cyrenex.app.bean.BonusBean;
import com.cyrenex.app.bean.JieSuanBean;
import com.cyrenex.app.utils.TLog;

import java.util.ArrayList;

public abstract class BonusListAdatper extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<BonusBean> list;
    private JieSuanBean shop;

    /**
     * The list reference is taken straight from shop.bonus, so a null bonus list fails here at
     * size().
     */
    public BonusListAdatper(Context context , JieSuanBean shop){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.shop = shop;
        list = shop.bonus;
        TLog.e("BonusListAdatper " , "size:" + list.size());
    }

    public void setShop(JieSuanBean shop){
        this.shop = shop;
        list = shop.bonus;
        // The whole list object has been replaced, so the data set is invalidated rather than only
        // marked as changed.
        this.notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_lv_select,null);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.check = convertView.findViewById(R.id.check);
            holder.rlClick = convertView.findViewById(R.id.rl_click);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final BonusBean item = list.get(position);

        holder.tvTitle.setText(item.type_name);
        // The literal "no coupon" entry gets an empty detail line. Any other entry reads
        // 满{min_goods_amount}减{type_money}; for example, a minimum of 100 and money of 10 gives
        // 满100减10.
        if(item.type_name.equals("不使用优惠券")){
            holder.tvName.setText("");
        }else{
            holder.tvName.setText("满"+item.min_goods_amount+"减"+item.type_money);
        }
        if(item.isCheck){
            holder.check.setImageResource(R.mipmap.check_true_1);
        }else{
            holder.check.setImageResource(R.mipmap.check_no_1);
        }

        holder.rlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Matching is by bonus_id, so every entry sharing the tapped id is checked and all
                // others are cleared.
                for(int i=0;i<list.size();i++){
                    if(item.bonus_id.equals(list.get(i).bonus_id)){
                        list.get(i).isCheck = true;
                    }else{
                        list.get(i).isCheck = false;
                    }
                }
                setSelect(shop ,  item);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Runs after the check flags change and before the redraw; the subclass decides what choosing
     * this coupon does for the shop.
     */
    public abstract void setSelect(JieSuanBean shop , BonusBean item);


    public static class ViewHolder{
        private TextView tvTitle;
        private TextView tvName;
        private ImageView check;
        private RelativeLayout rlClick;
    }
}
