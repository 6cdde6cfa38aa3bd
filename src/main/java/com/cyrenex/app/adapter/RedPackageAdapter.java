/*
 * ListView adapter for RedPackage coupons, where each row shows the shop, the usable date range,
 * the amount, the spending threshold and an optional count. getView inflates item_lv_redpack_new
 * only for new row views and caches the widgets in a ViewHolder tag. It then styles the row from
 * is_use: each of the three known states picks the left and right backgrounds, one text color and
 * the stamp image, and that color is applied to all six text views at the end.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.RedPackage;
import com.cyrenex.app.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class RedPackageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<RedPackage> list;
    /**
     * A single formatter serves both dates of every row, in a four-digit year, month and day form
     * separated by dots.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

    public RedPackageAdapter(Context context, ArrayList<RedPackage> list) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_lv_redpack_new, parent, false);
            holder.rlLeft = convertView.findViewById(R.id.rl_left);
            holder.tvShop = convertView.findViewById(R.id.tv_shop);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.rlRight = convertView.findViewById(R.id.rl_right);
            holder.tvMoney = convertView.findViewById(R.id.tv_money);
            holder.tvMan = convertView.findViewById(R.id.tv_man);
            holder.imgYin = convertView.findViewById(R.id.img_yin);
            holder.tvBiaoji = convertView.findViewById(R.id.tv_biaoji);
            holder.tvNum = convertView.findViewById(R.id.tv_bonus_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RedPackage item = list.get(position);
        holder.tvShop.setText(item.supplier_name);
        // Both dates are multiplied by 1000L before formatting, and the long literal keeps the
        // product from overflowing int.
        holder.tvTime.setText("使用日期:" + TimeUtils.getTime(item.use_start_date * 1000L, dateFormat) + "-" + TimeUtils.getTime(item.use_end_date * 1000L, dateFormat));
        // The cast truncates the parsed amount, so "10.50" shows as "10" and "9.99" as "9".
        holder.tvMoney.setText("" + (int) Double.parseDouble(item.type_money));
        // For example, a min_goods_amount of "100.00" gives "满100立减".
        holder.tvMan.setText("满" + (int) Double.parseDouble(item.min_goods_amount) + "立减");
        String num = "";
        // An empty or null bonus_num leaves the text empty, which also clears text left on a
        // recycled row. A bonus_num of "3" shows "×3".
        if (!TextUtils.isEmpty(item.bonus_num)) {
            num = "×"+item.bonus_num;
        }
        holder.tvNum.setText(num);
        // This stays 0 when is_use matches none of the cases below.
        int textColor = 0;
        switch (item.is_use) {
            // The unused state gets the orange backgrounds, white text and no stamp. The used and
            // expired states share the gray backgrounds and the main_text color and differ only in
            // the stamp image.
            case "未使用":
                holder.rlLeft.setBackgroundResource(R.mipmap.orange_left);
                holder.rlRight.setBackgroundResource(R.mipmap.orange_right);
                textColor = context.getResources().getColor(R.color.white);
                holder.imgYin.setVisibility(View.GONE);

                break;
            case "已使用":
                holder.rlLeft.setBackgroundResource(R.mipmap.gray_left);
                holder.rlRight.setBackgroundResource(R.mipmap.gray_right);
                textColor = context.getResources().getColor(R.color.main_text);
                holder.imgYin.setVisibility(View.VISIBLE);
                holder.imgYin.setImageResource(R.mipmap.img_shiyong);
                break;
            case "已过期":
                holder.rlLeft.setBackgroundResource(R.mipmap.gray_left);
                holder.rlRight.setBackgroundResource(R.mipmap.gray_right);
                textColor = context.getResources().getColor(R.color.main_text);
                holder.imgYin.setVisibility(View.VISIBLE);
                holder.imgYin.setImageResource(R.mipmap.img_guoqi);
                break;
        }
        // The color is applied after the switch, so all six labels of a row always share one
        // color.
        holder.tvShop.setTextColor(textColor);
        holder.tvTime.setTextColor(textColor);
        holder.tvBiaoji.setTextColor(textColor);
        holder.tvMoney.setTextColor(textColor);
        holder.tvMan.setTextColor(textColor);
        holder.tvNum.setTextColor(textColor);
        return convertView;
    }

    public static class ViewHolder {
        private RelativeLayout rlLeft, rlRight;
        private TextView tvShop, tvTime, tvMoney, tvBiaoji, tvMan, tvNum;
        private ImageView imgYin;
    }
}
