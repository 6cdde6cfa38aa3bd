/*
 * Lists help articles by title, keeping each row's title view in a holder in the view tag.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.NewsList;

import java.util.ArrayList;

/**
 * 帮助文章列表：每行显示文章标题。
 */
public class HelpListAdatper extends SharedListAdapter<NewsList> {

	public HelpListAdatper(Context context, ArrayList<NewsList> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder in the tag spares a findViewById on every recycled row; only new rows are
		// inflated.
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_lv_help, parent, false);
			holder.tvTitle = convertView.findViewById(R.id.tv_help_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvTitle.setText(list.get(position).title);
		return convertView;
	}

	private class ViewHolder {
		private TextView tvTitle;
	}
}
