/*
 * Shows each region's region_name in a single-text row for the address picker.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.SelectAddress;

import java.util.ArrayList;

/**
 * One row per region (province, city, district or street), showing its name.
 */
public class SelectAddressAdatper extends SharedListAdapter<SelectAddress> {

	public SelectAddressAdatper(Context context, ArrayList<SelectAddress> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already has the item_lv_text layout, so only its text is replaced.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_lv_text, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_item_text)).setText(list.get(position).region_name);
		return convertView;
	}
}
