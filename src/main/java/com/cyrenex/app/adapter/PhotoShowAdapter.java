/*
 * Shows image paths as grid cells and appends an "add" placeholder cell when fewer than three
 * entries are present. Real paths are loaded through the app's own ImageLoader at a quarter of the
 * screen width, while the placeholder shows a fixed drawable. No click handling is attached to the
 * cells.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyrenex.app.R;
import com.cyrenex.app.utils.ImageLoader;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class PhotoShowAdapter extends BaseAdapter {

    public static final String ADDLOGO = "add";

    private Context context;

    private LayoutInflater inflater;

    private int mWidth;

    private List<String> list = new ArrayList<>();



    public PhotoShowAdapter(Context context, List<String> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        int width = Utils.getWidthInPx(context);
        mWidth = (width - Utils.dip2px(context, 4)) / 4;

        // Going through adjustDatas adds the placeholder from the start, not only on later
        // updates.
        adjustDatas(list);
    }

    public void adjustDatas(List<String> list){
        this.list = list;
        // The entry goes into the caller's own list, so two paths become three entries with
        // ADDLOGO last; nothing checks for a placeholder already present.
        if(list.size()<3){
            list.add(ADDLOGO);
        }
        notifyDataSetChanged();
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.photo_show_item, null);
        final RatioImageView ri = convertView.findViewById(R.id.riv_photo_item);
        // The placeholder is matched by string content, so any entry equal to "add" shows the add
        // icon.
        if (ADDLOGO.equals(list.get(position))) {
            ri.setImageResource(R.mipmap.add1);
        } else {
            ImageLoader.getInstance().display(list.get(position), ri, mWidth, mWidth);
        }
        return convertView;
    }
}
