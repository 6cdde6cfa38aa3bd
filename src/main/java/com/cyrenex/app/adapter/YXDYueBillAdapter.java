/*
 * Shows balance entries as rows with randk, the amount and the creation time. Credits are marked
 * with a leading plus sign and coloured orange.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.base.AbsAdapter;
import com.cyrenex.app.bean.YXDYueBillInfo;

public class YXDYueBillAdapter extends AbsAdapter<YXDYueBillInfo> {

	private Context mContext;

	public YXDYueBillAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			convertView = getInflater().inflate(R.layout.item_list_yuebill, parent, false);
		}
		TextView randk=convertView.findViewById(R.id.randk);
		TextView money=convertView.findViewById(R.id.money);
		TextView created=convertView.findViewById(R.id.created);
		// A type of "1" prefixes "+" and uses the orange colour, so "20" shows as "+20". Any other
		// type shows the amount as given, in the main text colour. Both branches set the colour,
		// so recycled rows are reset.
		if (getItem(position).type.equals("1")) {
			money.setText("+"+getItem(position).money);
			money.setTextColor(mContext.getResources().getColor(R.color.orange_1));
		}else{
			money.setText(getItem(position).money);
			money.setTextColor(mContext.getResources().getColor(R.color.main_text));
		}
		// randk and created are copied as given, with no formatting.
		randk.setText(getItem(position).randk);
		created.setText(getItem(position).created);

		return convertView;
	}

}
