/*
 * Renders one product line inside an order row: its image, name, start time and quantity. It is
 * used as the nested adapter of the order list, which gives it a fresh data source for each order
 * it binds.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.base.AbsAdapter;
import com.cyrenex.app.bean.YXDOrderProskudetailInfo;
import com.cyrenex.app.utils.ImageLoaderUtil;

public class YXDMyOrderProAdapter extends AbsAdapter<YXDOrderProskudetailInfo> {

	private Context context; // 声明一个上下文对象，在构造函数中通过参数获取

	public YXDMyOrderProAdapter(Context context) {
		super(context);
		this.context = context;
	}

	class ViewHolder {
		TextView cname, add_time, count;
		ImageView typeicon;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Child views are cached in a holder tag, so recycled rows skip the lookups.
		ViewHolder hoder = null;
		if (convertView == null) {
			hoder = new ViewHolder();
			convertView = getInflater().inflate(R.layout.item_list_order_pro, parent, false);
			hoder.typeicon = convertView.findViewById(R.id.typeicon);
			hoder.cname = convertView.findViewById(R.id.cname);
			hoder.add_time = convertView.findViewById(R.id.add_time);
			hoder.count = convertView.findViewById(R.id.count);
			convertView.setTag(hoder);
		} else {
			hoder = (ViewHolder) convertView.getTag();
		}
		// The image path in skuviewimage is relative, so it is joined to a fixed host prefix
		// before being loaded into the round icon view.
		ImageLoaderUtil.displayImageRoundIcon2( "https://www.app.example"+getItem(position).skuviewimage, hoder.typeicon);
		hoder.cname.setText(getItem(position).proname);
		// The start time is wrapped as "(起始时间：…)". For example, "10:00" shows as "(起始时间：10:00)".
		hoder.add_time.setText("(起始时间：" + getItem(position).starttime + ")");
		// The count shows as "X" followed by the value, such as "X2". A null count clears the text
		// so a recycled row does not keep an earlier quantity.
		if(getItem(position).count!=null){
			hoder.count.setText("X" + getItem(position).count);
		} else {
			hoder.count.setText("");
		}
		
		return convertView;
	}

}
