/*
 * Binds a list of ZjjSuplier records to ListView rows, one inflated item_lv_zjj row per record.
 * getView reuses recycled rows through a ViewHolder kept in the row's tag. It then fills a fixed
 * label, a formatted time, the supplier name and two amounts.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.ZjjSuplier;
import com.cyrenex.app.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ZhiJianJiangSupplierAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ZjjSuplier> list;
    private Integer itemSelected = 0;

    /**
     * One formatter is shared by every row and passed to TimeUtils.getTime, so times show to the
     * minute, without seconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public ZhiJianJiangSupplierAdapter(Context context, ArrayList<ZjjSuplier> list) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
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
        // The position doubles as the row id; no field of the record is read.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available. A new row is inflated and its
        // views are looked up once and cached in the tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_lv_zjj, null);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.tvHuiyuan = convertView.findViewById(R.id.tv_huiyuan);
            holder.tvMoney0 = convertView.findViewById(R.id.tv_money0);
            holder.tvMoney1 = convertView.findViewById(R.id.tv_money1);
            holder.tvHuiyuanName = convertView.findViewById(R.id.tv_huiyuan_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ZjjSuplier data = list.get(position);
        holder.tvHuiyuanName.setText("推荐商家：");
        // add_time is multiplied by 1000L, so it is treated as seconds and widened to long before
        // multiplying. For example, 1,600,000,000 becomes 1,600,000,000,000 ms.
        holder.tvTime.setText(TimeUtils.getTime(data.add_time * 1000L, dateFormat));
        holder.tvHuiyuan.setText(data.supplier_name);
        // Concatenation turns each amount into a String, so setText shows it as written.
        holder.tvMoney0.setText(data.real_amount+"");
        holder.tvMoney1.setText(data.rebate_amount+"");

        return convertView;
    }


    public static class ViewHolder {
        private TextView tvTime;
        private TextView tvHuiyuan;
        private TextView tvMoney0;
        private TextView tvMoney1;
        private TextView tvHuiyuanName;
    }
}
