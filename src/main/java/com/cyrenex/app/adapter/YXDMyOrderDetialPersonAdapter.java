/*
 * Shows each traveller in an order's detail as one row with name, ID card and city, copied
 * straight from the item's fields.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.base.AbsAdapter;
import com.cyrenex.app.bean.YXDOrderDetialPersonInfo;

public class YXDMyOrderDetialPersonAdapter extends AbsAdapter<YXDOrderDetialPersonInfo> {

	private Context context; // 声明一个上下文对象，在构造函数中通过参数获取
	public YXDMyOrderDetialPersonAdapter(Context context) {
		super(context);
		this.context=context;
	}
	class ViewHolder {
		TextView name,idcard,city ;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	
		// Rows are reused through a holder stored as the view's tag, so the three TextViews are
		// found only when a row is first inflated.
		ViewHolder hoder = null;
		if (convertView == null) {
			hoder = new ViewHolder();
			convertView = getInflater().inflate(R.layout.item_list_orderdetial_person, parent, false);
			hoder.name = convertView.findViewById(R.id.name);
			hoder.idcard = convertView.findViewById(R.id.idcard);
			hoder.city = convertView.findViewById(R.id.city);
			convertView.setTag(hoder);
		} else {
			hoder = (ViewHolder) convertView.getTag();
		}
		// All three fields are set on every bind, so a recycled row never keeps a previous
		// person's text.
		hoder.name.setText(getItem(position).cnname);
		hoder.idcard.setText(getItem(position).idcard);
		hoder.city.setText(getItem(position).city);
		return convertView;
	}

}
