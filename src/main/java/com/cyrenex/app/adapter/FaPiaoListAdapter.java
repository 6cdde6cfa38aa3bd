/*
 * Shows a list of invoice choices as rows, each with a title and a checked or unchecked icon taken
 * from the item's isCheck flag. Rows are inflated once and reused through a ViewHolder kept in the
 * view's tag. Selection is only read from the list here, so the caller changes isCheck and asks
 * the adapter to redraw.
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
import com.cyrenex.app.bean.FaPiaoSelect;

import java.util.List;

public class FaPiaoListAdapter extends BaseAdapter {
    private List<FaPiaoSelect> list;
    private LayoutInflater inflater;

    private Context context;

    public FaPiaoListAdapter(Context context, List<FaPiaoSelect> list) {
        // The inflater is obtained once and reused for every new row.
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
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
        ViewHolder holder;
        if (convertView == null) {
            // With a null root, the layout_ attributes on the row's top element are not applied,
            // and the list gives the row default params.
            convertView = inflater.inflate(R.layout.item_lv_fapiao_select, null);
            holder = new ViewHolder();
            holder.tvPayTitle = convertView.findViewById(R.id.tv_pay_title);
            holder.imChoiced = convertView.findViewById(R.id.im_choiced);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FaPiaoSelect fapiao = list.get(position);

        holder.tvPayTitle.setText(fapiao.name);
        // Both branches set an image because a reused row would otherwise keep the previous item's
        // icon.
        if(fapiao.isCheck) {
            holder.imChoiced.setImageResource(R.mipmap.check_true_1);
        }else{
            holder.imChoiced.setImageResource(R.mipmap.check_no_1);
        }

        return convertView;
    }

    /**
     * Caches the two child views so reused rows skip findViewById.
     */
    private class ViewHolder {
        private TextView tvPayTitle;
        private ImageView imChoiced;
    }

}
