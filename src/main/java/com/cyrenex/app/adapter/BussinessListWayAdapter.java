/*
 * Shows BusinessBean entries as rows, each with its center_name and a checked or unchecked image
 * taken from the bean's isCheck flag. The adapter keeps the caller's list and never changes the
 * selection itself. Callers flip isCheck and then notify the adapter so that it redraws.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.BusinessBean;

import java.util.List;

public class BussinessListWayAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<BusinessBean> list;
    private Context context;

    public BussinessListWayAdapter(Context context, List<BusinessBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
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
        // Rows are inflated once and reused afterwards. The ViewHolder kept in the view's tag
        // saves a findViewById lookup on each redraw.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_business_select, null);
            holder = new ViewHolder();
            holder.tvPayTitle = convertView.findViewById(R.id.tv_pay_title);
            holder.imChoiced = convertView.findViewById(R.id.im_choiced);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BusinessBean bean = list.get(position);
        holder.tvPayTitle.setText(bean.center_name);

        // Both branches set an image, so a recycled row never keeps the previous bean's check
        // state.
        if (bean.isCheck) {
            holder.imChoiced.setImageResource(R.mipmap.check_true_1);
        } else {
            holder.imChoiced.setImageResource(R.mipmap.check_no_1);
        }

        return convertView;
    }


    private class ViewHolder {
        private TextView tvPayTitle;
        private ImageView imChoiced;
    }


}
