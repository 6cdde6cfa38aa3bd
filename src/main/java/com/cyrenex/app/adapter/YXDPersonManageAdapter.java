/*
 * Shows travellers as selectable grid cells. Each cell's text colour and background follow the
 * item's flag, so a selected person stands out, and VIP members get a "(vip)" suffix. The flag is
 * only read here; toggling it and refreshing the grid happen outside this adapter.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.base.AbsAdapter;
import com.cyrenex.app.bean.YXDGetPseronBean;

public class YXDPersonManageAdapter extends AbsAdapter<YXDGetPseronBean> {

    private Context mContext;

    public YXDPersonManageAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoder hoder = null;
        if (convertView == null) {
            hoder = new ViewHoder();
            // The cell is inflated with a null root and kept with its holder in the tag for reuse.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_cbr, null);
            hoder.name = convertView.findViewById(R.id.name);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        // Both branches set colour and background, so a recycled cell never keeps the look of its
        // previous item.
        if (getItem(position).flag == true) {
            hoder.name.setTextColor(mContext.getResources().getColor(R.color.check));
            hoder.name.setBackground(mContext.getResources().getDrawable(R.drawable.checked_bg));
        } else {
            hoder.name.setTextColor(mContext.getResources().getColor(R.color.title_text_color));
            hoder.name.setBackground(mContext.getResources().getDrawable(R.drawable.checked_bg_item));
        }
        // isvip equal to 1 appends "(vip)"; for example, "Wang" becomes "Wang(vip)". Any other
        // value shows the name alone.
        if(getItem(position).isvip==1){
        	 hoder.name.setText(getItem(position).cnname+"(vip)");
        }else{
        	 hoder.name.setText(getItem(position).cnname);
        }
        return convertView;
    }

    private class ViewHoder {
        TextView name;
    }
}
