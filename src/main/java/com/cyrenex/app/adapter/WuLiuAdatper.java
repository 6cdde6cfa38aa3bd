/*
 * Draws a logistics tracking timeline, one InvoiceContent per row with its text and time. The
 * row's position decides which connector lines around the icon are shown and whether the icon is
 * green or gray. All three are set on every bind so recycled rows are redrawn fully.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.InvoiceContent;

import java.util.ArrayList;

public class WuLiuAdatper extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<InvoiceContent> list;
	private Integer itemSelected  = 0;

	public WuLiuAdatper(Context context, ArrayList<InvoiceContent> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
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
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_lv_wuliu, null);
			holder.lineTop = view.findViewById(R.id.line_top);
			holder.lineBom = view.findViewById(R.id.line_bom);
			holder.imgWuliu = view.findViewById(R.id.img_wuliu);
			holder.tvWuliuContent = view.findViewById(R.id.tv_wuliu_content);
			holder.tvWuliuTime = view.findViewById(R.id.tv_wuliu_time);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		InvoiceContent item = list.get(position);
		holder.tvWuliuContent.setText(item.context);
		holder.tvWuliuTime.setText(item.time);

		// The first row hides the line above and uses the green icon. With a single entry this
		// branch wins, so the bottom line stays visible.
		if (position == 0) {
			holder.lineTop.setVisibility(View.GONE);
			holder.lineBom.setVisibility(View.VISIBLE);
			holder.imgWuliu.setImageResource(R.mipmap.icon_wuliu_green);
		} else if (position == list.size() - 1) {
			holder.lineTop.setVisibility(View.VISIBLE);
			holder.lineBom.setVisibility(View.GONE);
			holder.imgWuliu.setImageResource(R.mipmap.icon_wuliu_gray);
		} else {
			holder.lineTop.setVisibility(View.VISIBLE);
			holder.lineBom.setVisibility(View.VISIBLE);
			holder.imgWuliu.setImageResource(R.mipmap.icon_wuliu_gray);
		}
		return view;
	}

	public static class ViewHolder {
		private TextView tvWuliuContent, tvWuliuTime;
		private View lineTop, lineBom;
		private ImageView imgWuliu;
	}

}
