/*
 * Shows a grid of kinds in which one index is highlighted. setSeclection only stores the index.
 * The grid shows the new highlight once the caller refreshes the adapter.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.base.AbsAdapter;
import com.cyrenex.app.bean.YXDGetKindBean;

public class YXDKindAdapter extends AbsAdapter<YXDGetKindBean> {

    private Context mContext;
    /**
     * Index of the highlighted cell, 0 before any selection; it is not range-checked, so an index
     * outside the list highlights nothing.
     */
    private int clickTemp = 0;

    public YXDKindAdapter(Context context) {
        super(context);
        mContext = context;
    }


    public void setSeclection(int position) {
        clickTemp = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder hoder;
        if (convertView == null) {
            hoder = new ViewHoder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_grid_kind, null);
            hoder.name = convertView.findViewById(R.id.name);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        hoder.name.setText(getItem(position).cnname);
        // Both branches set background and text color, so a recycled cell never keeps the
        // highlight from another position.
        if (clickTemp == position) {
            hoder.name.setBackgroundColor(Color.parseColor("#FFDA5350"));
            hoder.name.setTextColor(Color.parseColor("#ffffff"));
        } else {
            hoder.name.setBackgroundColor(Color.parseColor("#FFEDEEEF"));
            hoder.name.setTextColor(Color.parseColor("#000000"));
        }
        return convertView;
    }

    private class ViewHoder {
        TextView name;
    }

}
