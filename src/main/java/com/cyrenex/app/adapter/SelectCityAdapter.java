/*
 * Lists cities with a letter header, which shows above a row only when its pinyin initial differs
 * from the previous row's. This works only if the list is already sorted by pinyin.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.base.AbsAdapter;
import com.cyrenex.app.bean.City;
import com.cyrenex.app.utils.PingYinUtil;

import java.util.ArrayList;

/**
 * City rows sorted by pinyin; the first city of each initial letter shows that letter above it.
 */
public class SelectCityAdapter extends AbsAdapter<City> {

	public SelectCityAdapter(Context context, ArrayList<City> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.item_lv_city, parent, false);
			holder = new ViewHolder();
			holder.tvAlpha = convertView.findViewById(R.id.tv_alpha);
			holder.tvName = convertView.findViewById(R.id.tv_city_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The row's initial is compared with the one above it, for example B then C shows "C",
		// while C then C hides it; the first row is compared with " ", so it shows its letter
		// unless its initial is itself " ".
		String alpha = PingYinUtil.getAlpha(getItem(position).getPinyi());
		String previous = position > 0 ? PingYinUtil.getAlpha(getItem(position - 1).getPinyi()) : " ";
		if (alpha.equals(previous)) {
			// The header is hidden or shown on every call, because a recycled row may still carry
			// the other state.
			holder.tvAlpha.setVisibility(View.GONE);
		} else {
			holder.tvAlpha.setVisibility(View.VISIBLE);
			holder.tvAlpha.setText(alpha);
		}
		holder.tvName.setText(getItem(position).getName());
		return convertView;
	}

	private class ViewHolder {
		private TextView tvAlpha, tvName;
	}
}
