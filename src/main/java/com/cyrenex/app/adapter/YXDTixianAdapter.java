/*
 * Shows withdrawal records as rows with a status label, the amount and the creation time. The
 * three views are looked up on every bind, since no holder is used.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.base.AbsAdapter;
import com.cyrenex.app.bean.YXDTixianInfo;

public class YXDTixianAdapter extends AbsAdapter<YXDTixianInfo> {

	private Context mContext;

	public YXDTixianAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			convertView = getInflater().inflate(R.layout.item_list_tixian, parent, false);
		}
		TextView state=convertView.findViewById(R.id.state);
		TextView money=convertView.findViewById(R.id.money);
		TextView created=convertView.findViewById(R.id.created);
		// Status codes are strings: "0" is pending, "1" completed and "2" cancelled. Any other
		// code leaves the label unchanged.
		if (getItem(position).status.equals("0")) {
			state.setText("未操作");
		}
		if (getItem(position).status.equals("1")) {
			state.setText("已完成");
		}
		if (getItem(position).status.equals("2")) {
			state.setText("提现取消");
		}
		// The amount and time are shown exactly as the server strings give them.
		money.setText(getItem(position).money);
		created.setText(getItem(position).created);


		return convertView;
	}

}
