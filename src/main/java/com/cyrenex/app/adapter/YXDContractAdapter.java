/*
 * Lists contracts with their name, the insured person after a "参保人：" label, and the signing time.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.base.AbsAdapter;
import com.cyrenex.app.bean.YXDContractBean;

/**
 * 合同列表：合同名、参保人和签订时间
 */
public class YXDContractAdapter extends AbsAdapter<YXDContractBean> {


	/**
	 * The adapter starts empty; rows appear after setDataSource fills it.
	 */
	public YXDContractAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.item_list_contract, parent, false);
		}
		TextView name = convertView.findViewById(R.id.name);
		TextView person = convertView.findViewById(R.id.person);
		TextView created = convertView.findViewById(R.id.created);
		name.setText(getItem(position).name);
		// The label is joined in code before the person's name, so it is not a resource string.
		person.setText("参保人：" + getItem(position).person);
		created.setText(getItem(position).created);
		return convertView;
	}
}
