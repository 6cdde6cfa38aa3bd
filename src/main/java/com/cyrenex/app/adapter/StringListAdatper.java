package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrenex.app.R;

import java.util.ArrayList;

/**
 * One text row per string, for the choice dialogs (reasons, goods states).
 */
public class StringListAdatper extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<String> list;

	public StringListAdatper(Context context, ArrayList<String> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_lv_text, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_item_text)).setText(list.get(position));
		return convertView;
	}
}
