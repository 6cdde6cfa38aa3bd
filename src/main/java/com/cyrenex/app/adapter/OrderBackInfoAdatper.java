/*
 * Shows the steps of an after-sales request as rows with a title, a message, a combined status and
 * a formatted time. It keeps each row's views in a holder stored in the view tag.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.OrderBackInfo;
import com.cyrenex.app.utils.TimeUtils;

import java.util.ArrayList;

/**
 * Timeline of one after-sales request: each step's title, message, states and time (back_time in
 * seconds).
 */
public class OrderBackInfoAdatper extends SharedListAdapter<OrderBackInfo> {

	public OrderBackInfoAdatper(Context context, ArrayList<OrderBackInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_lv_order_back_info, parent, false);
			holder = new ViewHolder();
			holder.tvTitle = convertView.findViewById(R.id.tv_back_title);
			holder.tvMessage = convertView.findViewById(R.id.tv_back_message);
			holder.tvStatus = convertView.findViewById(R.id.tv_back_status);
			holder.tvTime = convertView.findViewById(R.id.tv_back_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderBackInfo info = list.get(position);
		holder.tvTitle.setText(info.back_title);
		holder.tvMessage.setText(info.back_message);
		// The back and refund states are joined with one space only when both exist, for example
		// "A" and "B" give "A B", "" and "B" give "B", and a missing refund state leaves "A".
		String status = TextUtils.isEmpty(info.status_back) ? "" : info.status_back;
		if (!TextUtils.isEmpty(info.status_refund)) {
			status = status + (status.length() > 0 ? " " : "") + info.status_refund;
		}
		holder.tvStatus.setText(status);
		// back_time is in seconds, so it is turned into milliseconds as a long before formatting
		// with the default date format.
		holder.tvTime.setText(TimeUtils.getTime(info.back_time * 1000L, TimeUtils.DEFAULT_DATE_FORMAT));
		return convertView;
	}

	private class ViewHolder {
		private TextView tvTitle, tvMessage, tvStatus, tvTime;
	}
}
