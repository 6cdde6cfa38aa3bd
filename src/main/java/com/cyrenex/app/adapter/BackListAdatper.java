/*
 * Shows each after-sales service type's content text in a single-text row.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.base.AbsAdapter;
import com.cyrenex.app.bean.BackServce;

import java.util.ArrayList;

/**
 * Rows of after-sales service types (refund, return, repair), showing each one's text.
 */
public class BackListAdatper extends AbsAdapter<BackServce> {

	public BackListAdatper(Context context, ArrayList<BackServce> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing row is inflated; a recycled one already has the item_lv_text layout, so
		// just its text is reset.
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.item_lv_text, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_item_text)).setText(getItem(position).content);
		return convertView;
	}
}
