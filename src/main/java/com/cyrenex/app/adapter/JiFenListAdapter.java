/*
 * Lists point changes in a ListView. Each row shows the change time, the signed pay_points amount
 * coloured by direction, and the change description. getView recycles rows through the ViewHolder
 * tag and formats times with the shared dateFormat field.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.JiFenList;
import com.cyrenex.app.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class JiFenListAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private List<JiFenList> list;
	private Context context;

	public JiFenListAdapter(Context context, List<JiFenList>list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_lv_jifen, parent, false);
			holder.tvTime  = convertView.findViewById(R.id.tv_time);
			holder.tvJifen = convertView.findViewById(R.id.tv_jifen);
			holder.tvJifenOrg = convertView.findViewById(R.id.tv_jifen_org);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		JiFenList jiFenList = list.get(position);
		// change_time is multiplied by 1000L, which promotes the product to long, before being
		// passed with the pattern to TimeUtils.getTime. For example, 1700000000 becomes
		// 1700000000000.
		holder.tvTime.setText(TimeUtils.getTime(jiFenList.change_time*1000L, dateFormat));
		// The sign is decided by text: any '-' in pay_points means the value is shown unchanged in
		// red_new. Otherwise a '+' is prefixed and the colour is green_1, so "5" shows as "+5" and
		// "-5" stays "-5".
		if (!jiFenList.pay_points.contains("-")){
			holder.tvJifen.setText("+"+jiFenList.pay_points);
			holder.tvJifen.setTextColor(context.getResources().getColor(R.color.green_1));
		}else {
			holder.tvJifen.setText(""+jiFenList.pay_points);
			holder.tvJifen.setTextColor(context.getResources().getColor(R.color.red_new));
		}
		holder.tvJifenOrg.setText(jiFenList.change_desc);
		return convertView;
	}

	private class ViewHolder {
		private TextView tvTime, tvJifen, tvJifenOrg;
	}



	/**
	 * One formatter shared by every row, giving minute precision. SimpleDateFormat is not
	 * thread-safe, so it must only be used from one thread.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

}
