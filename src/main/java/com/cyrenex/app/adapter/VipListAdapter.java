/*
 * Lists membership grades with a badge, a colored grade name, a recharge amount and a description.
 * Grades below 4 show the recharge price and an arrow. Grades 4 and up hide the arrow and show a
 * contact button instead. That button hands the grade's phone number to the listener set through
 * setContactUsListener.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.Grade;

import java.util.ArrayList;

public class VipListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<Grade> list;
	private Context context;

	public VipListAdapter(Context context, ArrayList<Grade> list) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	}
	/**
	 * Callback for the contact button; receives the phone stored on the tapped grade.
	 */
	public interface OnClickContactUsListener {
		 void onClick(String phone);
	}

	/**
	 * Stays null until setContactUsListener is called; the contact button of grades 4 and up calls
	 * it when the phone is not empty.
	 */
	private OnClickContactUsListener contactUsListener;
	public void setContactUsListener(OnClickContactUsListener l){
		contactUsListener = l;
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
		ViewHolder holder;
		View view = convertView;
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing parent with false applies the row's layout params without attaching it yet.
			view = inflater.inflate(R.layout.item_list_vip, parent, false);
			holder.imgVip = view.findViewById(R.id.img_vip);
			holder.iv_right = view.findViewById(R.id.iv_right);
			holder.tvVip = view.findViewById(R.id.tv_vip);
			// The layout's original colors are saved before any grade recolors the view, so grade
			// 0 can restore them on a recycled row.
			holder.tvVipDefaultColors = holder.tvVip.getTextColors();
			holder.tvVipChong = view.findViewById(R.id.tv_vip_chong);
			holder.tvVipDes = view.findViewById(R.id.tv_vip_des);
			holder.tv_contact_us = view.findViewById(R.id.tv_contact_us);

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}
		final Grade item = list.get(position);
		// Ids 0 to 6 pick the badge. Grade 0 restores the layout's text color, and ids outside
		// 0 to 6 change neither icon nor color.
		switch (item.grade_id) {
		case 0:
			holder.imgVip.setImageResource(R.mipmap.v0_new);
			holder.tvVip.setTextColor(holder.tvVipDefaultColors);
			break;
		case 1:
			holder.imgVip.setImageResource(R.mipmap.v1_new);
			holder.tvVip.setTextColor(context.getResources().getColor(
					R.color.green_1));
			break;
		case 2:
			holder.imgVip.setImageResource(R.mipmap.v2_new);
			holder.tvVip.setTextColor(context.getResources().getColor(
					R.color.orange_1));
			break;
		case 3:
			holder.imgVip.setImageResource(R.mipmap.v3_new);
			holder.tvVip.setTextColor(context.getResources().getColor(
					R.color.red_new));
			break;
		case 4:
			holder.imgVip.setImageResource(R.mipmap.v4_new);
			holder.tvVip.setTextColor(context.getResources().getColor(
					R.color.golden_yellow));
			break;
		case 5:
			holder.imgVip.setImageResource(R.mipmap.v5_new);
			holder.tvVip.setTextColor(context.getResources().getColor(
					R.color.blue));
			break;
		case 6:
			holder.imgVip.setImageResource(R.mipmap.v6_new);
			holder.tvVip.setTextColor(context.getResources().getColor(
					R.color.purple));
			break;
		}
		holder.tvVip.setText(item.grade_name);
		// E.g. recharge_amount 200 shows 充值200元; grades 4 and up clear the text so a recycled row
		// drops the old amount.
		if (item.grade_id < 4) {
			holder.tvVipChong.setText("充值" + item.recharge_amount + "元");
		} else {
			holder.tvVipChong.setText("");
		}
		holder.tvVipDes.setText(item.desc);

		// Reset on every bind, because a recycled row may still show the contact button of a
		// higher grade.
		holder.iv_right.setVisibility(View.VISIBLE);
		holder.tv_contact_us.setVisibility(View.GONE);

		if (item.grade_id >= 4) {
			holder.iv_right.setVisibility(View.GONE);
			holder.tv_contact_us.setVisibility(View.VISIBLE);
			// A new listener capturing this row's item is attached on each bind; lower grades may
			// keep an old listener, but their button is hidden.
			holder.tv_contact_us.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A null or empty phone makes the tap do nothing.
					if(!TextUtils.isEmpty(item.phone)){
						contactUsListener.onClick(item.phone);
					}
				}
			});
		}




		return view;
	}

	public static class ViewHolder {
		private ImageView imgVip,iv_right;
		private TextView tvVip, tvVipChong, tvVipDes,tv_contact_us;
		private ColorStateList tvVipDefaultColors;

	}

}
