/*
 * Lists stored-value records with a time, a coloured and signed amount, and a description, reusing
 * holders kept in the row tags.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.ChuZhiKaList;
import com.cyrenex.app.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * V币记录：时间、带符号的变动金额和变动说明。
 */
public class ChuZhiListAdapter extends SharedListAdapter<ChuZhiKaList> {

	/**
	 * A single formatter belongs to each adapter and is used for every row's time.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public ChuZhiListAdapter(Context context, ArrayList<ChuZhiKaList> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_lv_chu_zhi, parent, false);
			holder.tvTime = convertView.findViewById(R.id.tv_time);
			holder.tvMoney = convertView.findViewById(R.id.tv_money);
			holder.tvDesc = convertView.findViewById(R.id.tv_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ChuZhiKaList item = list.get(position);
		// change_time is in seconds; multiplying by 1000L gives milliseconds in long arithmetic,
		// because a value such as 1,700,000,000 times 1000 would overflow an int.
		holder.tvTime.setText(TimeUtils.getTime(item.change_time * 1000L, dateFormat));
		// 不带负号的是转入，绿色加"+"；支出保留自带的"-"，红色
		if (item.valuecard_money != null && item.valuecard_money.contains("-")) {
			holder.tvMoney.setText(item.valuecard_money);
			holder.tvMoney.setTextColor(context.getResources().getColor(R.color.red_new));
		} else {
			holder.tvMoney.setText("+" + item.valuecard_money);
			holder.tvMoney.setTextColor(context.getResources().getColor(R.color.green_1));
		}
		holder.tvDesc.setText(item.change_desc);
		return convertView;
	}

	private class ViewHolder {
		private TextView tvTime, tvMoney, tvDesc;
	}
}
