/*
 * Shows image paths as grid cells, where an "add" placeholder entry shows a fixed icon. A tap on
 * any cell, photo or placeholder, calls the abstract photoClick with the goods id and the cell
 * position, and the subclass decides what follows. adjustDatas swaps in a new list and appends the
 * placeholder while fewer than three entries are present. Photos are decoded at a quarter of the
 * screen width less 4 dp.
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

public abstract class PhotoShow2Adapter extends BaseAdapter {

    public static final String ADDLOGO = "add";

    private Context context;


    private LayoutInflater inflater;

    private int mWidth;

    private List<String> list = new ArrayList<>();

    String goodsId;

    public abstract void photoClick(String goodsId,int position);

    public PhotoShow2Adapter(Context context,String goodsId,List<String> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        int width = Utils.getWidthInPx(context);
        this.goodsId=goodsId;
        // For example, on a 1080 px screen where 4 dp is 12 px, each side is (1080 - 12) / 4 = 267
        // px.
        mWidth = (width - Utils.dip2px(context, 4)) / 4;

        // The list is stored as given, with no placeholder added; only adjustDatas adds one.
        this.list = list;

    }

    public void adjustDatas(List<String> list){
        this.list = list;
        // The contains check keeps repeated calls from adding a second placeholder; the entry goes
        // into the caller's own list object, so that list gains it too.
        if(list.size()<3){
            if(!list.contains(ADDLOGO)){
                list.add(ADDLOGO);
            }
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call instead of reusing convertView, so each cell gets a
        // new image view and a new click listener.
        convertView = inflater.inflate(R.layout.photo_show_item, null);
        final RatioImageView ri = convertView.findViewById(R.id.riv_photo_item);

        if (ADDLOGO.equals(list.get(position))) {
            ri.setImageResource(R.mipmap.add_new);
        } else {
            ImageLoader.getInstance().display(list.get(position), ri, mWidth, mWidth);
        }
        ri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is final, so the listener reports the index this cell was built for.
                photoClick(goodsId,position);
            }
        });
        return convertView;
    }

}
