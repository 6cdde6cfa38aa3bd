/*
 * Binds a list of Profit records to rows of a ListView, reusing each inflated row through a
 * ViewHolder kept in the view's tag. getView fills the order number, amount and rebate through
 * getString, which formats a string resource with one value, and switches the time, grade and
 * check views on order_type. Rows with order_type "3" show a formatted end time and grade, while
 * every other row clears those two texts and shows the check view instead.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.Profit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MeTeamProfitAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Profit> list;

    public MeTeamProfitAdapter(Context context, ArrayList<Profit> la) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = la;
    }

    /**
     * Returns the same list object the adapter reads from, so changes made through it show in the
     * list only after the adapter is told its data changed.
     */
    public ArrayList<Profit> getData() {
        return list;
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

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_me_team_profit, parent, false);
            viewHolder.tv_order_id = convertView.findViewById(R.id.tv_order_id);
            viewHolder.tv_client = convertView.findViewById(R.id.tv_order_client);
            viewHolder.tv_profit = convertView.findViewById(R.id.tv_order_profit);
            viewHolder.tv_order_time = convertView.findViewById(R.id.tv_order_time);
            viewHolder.tv_order_type = convertView.findViewById(R.id.tv_order_type);
            viewHolder.tv_order_check = convertView.findViewById(R.id.tv_order_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Profit profit = list.get(position);
        // A null order_sn is replaced by an empty string, because String.format would otherwise
        // insert the word null for a %s placeholder.
        viewHolder.tv_order_id.setText(getString(R.string.order_id, profit.order_sn == null ? "" : profit.order_sn));

        if ("3".equals(profit.order_type)) {
            // order_end_time is in seconds, and the long literal makes the product long, so a
            // value such as 1,700,000,000 becomes 1,700,000,000,000 ms without int overflow.
            Date date = new Date(profit.order_end_time * 1000L);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            viewHolder.tv_order_time.setText(simpleDateFormat.format(date));
            viewHolder.tv_order_type.setText(profit.grade_id);
            viewHolder.tv_order_check.setVisibility(View.GONE);
        } else {
            // A recycled row may still hold a type-3 row's time and grade, so both are cleared and
            // the check view is shown again.
            viewHolder.tv_order_time.setText("");
            viewHolder.tv_order_type.setText("");
            viewHolder.tv_order_check.setVisibility(View.VISIBLE);
        }

        viewHolder.tv_client.setText(getString(R.string.expense, profit.order_amount));
        viewHolder.tv_profit.setText(getString(R.string.profit, profit.rebate_amount));
        return convertView;
    }

    /**
     * Looks up the resource text and substitutes value into it with String.format in the default
     * locale.
     */
    private String getString(int id, String value) {
        String space = context.getResources().getString(id);
        String content = String.format(space, value);
        return content;
    }

    public static class ViewHolder {
        TextView tv_order_id;
        TextView tv_order_check;
        TextView tv_order_type;
        TextView tv_client;
        TextView tv_profit;
        TextView tv_order_time;
    }
}
