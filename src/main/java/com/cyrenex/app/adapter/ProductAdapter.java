/*
 * Grid adapter that shows the cnname of each ProductBean and highlights one cell. Data storage and
 * getItem come from AbsAdapter. This class only builds the cell and picks its colors by comparing
 * each position with clickTemp, which setSeclection updates.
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
import com.cyrenex.app.bean.ProductBean;

import java.util.List;

public class ProductAdapter extends AbsAdapter<ProductBean> {

    private Context mContext;
    /**
     * Starts at 0, so the first cell is highlighted until setSeclection is called.
     */
    private int clickTemp = 0;

    public ProductAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    public ProductAdapter(Context context, List<ProductBean> data) {
        super(context, data);
        this.mContext = context;
    }


    /**
     * This only stores the index, so cells show the new highlight only once the grid rebinds its
     * views.
     */
    public void setSeclection(int position) {
        clickTemp = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHoder viewHoder = null;
        if (convertView == null) {
            viewHoder = new ViewHoder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_kind, null);
            viewHoder.name = convertView.findViewById(R.id.name);
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }
        viewHoder.name.setText(getItem(position).cnname);
        // Both branches set the background and the text color, so a recycled cell never keeps the
        // look of its earlier state.
        if (clickTemp == position) {
            viewHoder.name.setBackgroundColor(Color.parseColor("#FFDA5350"));
            viewHoder.name.setTextColor(Color.parseColor("#ffffff"));
        } else {
            viewHoder.name.setBackgroundColor(Color.parseColor("#FFEDEEEF"));
            viewHoder.name.setTextColor(Color.parseColor("#000000"));
        }
        return convertView;
    }

    private class ViewHoder {
        TextView name;
    }
}
