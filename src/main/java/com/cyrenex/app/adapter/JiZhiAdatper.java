/*
 * Shows at most the first three GuiZe entries in a ListView, each styled by its position. Row 0
 * uses green_1, row 1 orange_1 and row 2 red_new, applied to both background blocks and the
 * tvColor text, each with a matching left image. center_name, role and prize fill the three text
 * views, and rows are recycled through the ViewHolder tag.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.GuiZe;

import java.util.ArrayList;

public class JiZhiAdatper extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<GuiZe> list;
	private Integer itemSelected = 0;
	private Context context;
	/**
	 * The list is kept by reference and not null-checked, so getCount needs it to be non-null.
	 */
	public JiZhiAdatper(Context context, ArrayList<GuiZe> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// Caps the count at three because getView has styles only for positions 0 to 2. A list of
		// 5 shows 3 rows; a list of 2 shows 2.
		return list.size() <= 3 ? list.size() : 3;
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
		View v;
		if (convertView == null) {
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.item_lv_jizhi, null);
			holder.rlBg1 = v.findViewById(R.id.rl_bg_1);
			holder.imgLeft = v.findViewById(R.id.img_left);
			holder.imgRight = v.findViewById(R.id.img_right);
			holder.tvColor = v.findViewById(R.id.tv_color);
			holder.tvTitle = v.findViewById(R.id.tv_title);
			holder.rlBg2 = v.findViewById(R.id.rl_bg_2);
			holder.tvContent1 = v.findViewById(R.id.tv_content_1);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}
		GuiZe guiZe = list.get(position);
		// Every reachable position (0, 1 or 2, given the cap in getCount) sets all four styled
		// properties. A recycled row therefore never keeps the colours of its previous position.
		if (position == 0) {
			holder.rlBg1.setBackgroundResource(R.color.green_1);
			holder.rlBg2.setBackgroundResource(R.color.green_1);
			holder.tvColor.setTextColor(context.getResources().getColor(R.color.green_1));
			holder.imgLeft.setImageResource(R.mipmap.jizhi_left_1_new);
		}else if(position == 1){
			holder.rlBg1.setBackgroundResource(R.color.orange_1);
			holder.rlBg2.setBackgroundResource(R.color.orange_1);
			holder.tvColor.setTextColor(context.getResources().getColor(R.color.orange_1));
			holder.imgLeft.setImageResource(R.mipmap.jizhi_left_2_new);
		}else if(position == 2){
			holder.rlBg1.setBackgroundResource(R.color.red_new);
			holder.rlBg2.setBackgroundResource(R.color.red_new);
			holder.tvColor.setTextColor(context.getResources().getColor(R.color.red_new));
			holder.imgLeft.setImageResource(R.mipmap.jizhi_left_3_new);
		}
		holder.tvColor.setText(guiZe.center_name);
		holder.tvTitle.setText(guiZe.role);
		holder.tvContent1.setText(guiZe.prize);
		return v;
	}

	public static class ViewHolder {
		private RelativeLayout rlBg1;
		private ImageView imgLeft;
		private ImageView imgRight;
		private TextView tvColor;
		private TextView tvTitle;
		private RelativeLayout rlBg2;
		private TextView tvContent1;
	}

}
