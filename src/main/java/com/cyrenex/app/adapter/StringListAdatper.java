/*
 * Shows each string of a choice dialog as one text row.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrenex.app.R;

import java.util.ArrayList;

/**
 * One text row per string, for the choice dialogs (reasons, goods states).
 */
public class StringListAdatper extends SharedListAdapter<String> {

	public StringListAdatper(Context context, ArrayList<String> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only missing rows are inflated; the text is set again on each call.
			convertView = inflater.inflate(R.layout.item_lv_text, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_item_text)).setText(list.get(position));
		return convertView;
	}
}
