/*
 * Fills a grid of value-added services, each with a name, a price and one of three icons. Items
 * come from AbsAdapter through getItem, which returns the bean type directly. No holder is kept,
 * so the three views are looked up again on every bind.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.base.AbsAdapter;
import com.cyrenex.app.bean.YXDIncrementServiceBean;
import com.cyrenex.app.view.CircleImageView;

public class YXDIncrementServiceAdapter extends
        AbsAdapter<YXDIncrementServiceBean> {

    public YXDIncrementServiceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(
                    R.layout.item_grid_increment_service, parent, false);
        }

        TextView name = convertView.findViewById(R.id.name);
        TextView money = convertView.findViewById(R.id.money);
        CircleImageView icon = convertView.findViewById(R.id.icon);
        name.setText(getItem(position).cnname);
        // sellvalue and sevicefee are added and divided by 100, e.g. "12000" and "500" show 125.0;
        // both must parse as floats once sellvalue is non-empty, while a null or empty sellvalue
        // shows the placeholder.
        if(getItem(position).sellvalue!= null && !getItem(position).sellvalue.equals("")){
           float f = (Float.parseFloat(getItem(position).sellvalue)+Float.parseFloat(getItem(position).sevicefee))/100;
            money.setText(f+"");
        }else{
            money.setText("**.00");
        }

        // "1" picks sb, "2" picks gjj, and any other value picks rs; a null position throws here.
        if(getItem(position).position.equals("1")){
            icon.setImageResource(R.mipmap.sb);
        }else if (getItem(position).position.equals("2")){
            icon.setImageResource(R.mipmap.gjj);
        }else{
            icon.setImageResource(R.mipmap.rs);
        }

        return convertView;
    }
}
