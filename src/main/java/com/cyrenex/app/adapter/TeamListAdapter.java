/*
 * Lists team members with avatar, name, registration time and a grade badge. Rows are recycled
 * through ViewHolder, so every bind sets each view again, including clearing the badge when the
 * grade has no image.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.TeamDetail;
import com.cyrenex.app.utils.TimeUtils;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class TeamListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<TeamDetail> list;
	/**
	 * One formatter is shared by all rows; it is used only from getView, which the list calls on
	 * the UI thread.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	/**
	 * Indexed by user_grade, so grade 0 maps to v0_new and grade 6 to v6_new.
	 */
	private int[] vipImg = { R.mipmap.v0_new, R.mipmap.v1_new, R.mipmap.v2_new,
			R.mipmap.v3_new, R.mipmap.v4_new, R.mipmap.v5_new, R.mipmap.v6_new };

	public TeamListAdapter(Context context, ArrayList<TeamDetail> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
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
			view = inflater.inflate(R.layout.item_lv_team, null);
			holder.imgName = view.findViewById(R.id.img_name);
			holder.tvName = view.findViewById(R.id.tv_name);
			// Set once when the view is created; the TextView keeps its selected state when it is
			// recycled.
			holder.tvName.setSelected(true);
			holder.imgDengji = view.findViewById(R.id.img_dengji);
			holder.tvTime = view.findViewById(R.id.tv_time);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		TeamDetail detail = list.get(position);
		holder.tvName.setText(detail.user_name);
		// reg_time is in seconds and is turned into milliseconds, e.g. 86400 becomes 86400000; the
		// long literal makes the product long so large values do not overflow int.
		holder.tvTime.setText(TimeUtils.getTime(detail.reg_time * 1000L,dateFormat));
		ImageLoader.getInstance().displayImage(detail.headimg_url,
				holder.imgName, Utils.getOptions(R.mipmap.default_head));
		// Grades outside 0 to 6 clear the badge, so a recycled row does not keep the previous
		// member's icon.
		if (detail.user_grade < vipImg.length && detail.user_grade >= 0) {
			holder.imgDengji.setImageResource(vipImg[detail.user_grade]);
		} else {
			holder.imgDengji.setImageDrawable(null);
		}
		return view;
	}

	public static class ViewHolder {
		private TextView tvName, tvTime;
		private CircleImageView imgName;
		private ImageView imgDengji;
	}

}
