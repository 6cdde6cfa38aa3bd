/*
 * Shows each product in an order's detail as one row with its name and date range.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.base.AbsAdapter;
import com.cyrenex.app.bean.YXDOrderProskudetailInfo;

public class YXDMyOrderDetialProAdapter extends AbsAdapter<YXDOrderProskudetailInfo> {

	private Context context; // 声明一个上下文对象，在构造函数中通过参数获取
	public YXDMyOrderDetialProAdapter(Context context) {
		super(context);
		this.context=context;
	}
	class ViewHolder {
		TextView pro,date ;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	
		// A holder kept in the view's tag avoids looking up the two TextViews again when a row is
		// recycled.
		ViewHolder hoder = null;
		if (convertView == null) {
			hoder = new ViewHolder();
			convertView = getInflater().inflate(R.layout.item_list_orderdetial_pro, parent, false);
			hoder.pro = convertView.findViewById(R.id.pro);
			hoder.date = convertView.findViewById(R.id.date);
			convertView.setTag(hoder);
		} else {
			hoder = (ViewHolder) convertView.getTag();
		}
		hoder.pro.setText(getItem(position).proname);
		// The range joins starttime and endtime with "至" between them; for example, "2020-01-01"
		// and "2020-01-07" become "2020-01-01至2020-01-07".
		hoder.date.setText(getItem(position).starttime+"至"+getItem(position).endtime);
		return convertView;
	}

}
