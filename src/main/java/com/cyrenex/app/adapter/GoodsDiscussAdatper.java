/*
 * Binds product comments to list rows through an inflate-once ViewHolder. Each row shows the user
 * name and the comment text, which is hidden when empty. It also shows a star row drawn from
 * comment_rank and a date formatted from add_time. Shared images feed a nested grid whose
 * GoodsDiscussPictureAdater gets thumbnail and full-size URLs in matching order.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.GoodsComment;
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.TimeUtils;
import com.cyrenex.app.view.ExpandGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class GoodsDiscussAdatper extends BaseAdapter {

	private Context context;
	private ArrayList<GoodsComment> arrayList;
	/**
	 * One formatter shared by all rows; every date shows as year-month-day.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Overwritten on each bind, so it only ever holds the adapter made for the most recently bound
	 * row.
	 */
	private GoodsDiscussPictureAdater pictureAdater;

	public GoodsDiscussAdatper(Context context, ArrayList<GoodsComment> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.item_lv_goodsdiscuss, null);
			holder.tvDiscussName = view.findViewById(R.id.tv_discuss_name);
			holder.tvDiscussTime = view.findViewById(R.id.tv_discuss_time);
			holder.tvDiscussContent = view.findViewById(R.id.tv_discuss_content);
			holder.gridviewDiscuss = view.findViewById(R.id.gridview_discuss);
			holder.llRank = view.findViewById(R.id.ll_rank);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}


		GoodsComment goodsComment = arrayList.get(position);
		holder.tvDiscussName.setText(goodsComment.user_name);
		// Both visibilities are set because a reused row may have hidden or shown this view for
		// its earlier comment.
		if (TextUtils.isEmpty(goodsComment.content)) {
			holder.tvDiscussContent.setVisibility(View.GONE);
		} else {
			holder.tvDiscussContent.setVisibility(View.VISIBLE);
		}
		holder.tvDiscussContent.setText(goodsComment.content);
		// Emptied before starLine so a reused row starts empty for this comment's rank.
		holder.llRank.removeAllViews();
		BitmapUtil.starLine(context, holder.llRank, goodsComment.comment_rank, (int)context.getResources().getDimension(R.dimen.sp_13)
				, (int)context.getResources().getDimension(R.dimen.sp_13));
		ArrayList<String> imageUrlList=new ArrayList<>();
		ArrayList<String> thumbUrlList=new ArrayList<>();
		// Both lists are filled in one loop, so index i names the same picture in each. The grid
		// shows the thumbnail and previews the full image.
		if (goodsComment.shaidan_img != null) {
			for (int i = 0; i < goodsComment.shaidan_img.size(); i++) {
				imageUrlList.add(goodsComment.shaidan_img.get(i).image_url);
				thumbUrlList.add(goodsComment.shaidan_img.get(i).thumb_url);
			}
		}
		// Hides the grid for a null or empty image list, so rows without pictures take no space
		// for it.
		if (goodsComment.shaidan_img != null && goodsComment.shaidan_img.size() > 0) {
			holder.gridviewDiscuss.setVisibility(View.VISIBLE);
		} else {
			holder.gridviewDiscuss.setVisibility(View.GONE);
		}
		// add_time is in seconds. Multiplying by 1000L keeps the math in long, because
		// 1,500,000,000 × 1000 would overflow an int before the conversion to milliseconds.
		holder.tvDiscussTime.setText(TimeUtils.getTime(goodsComment.add_time * 1000L, dateFormat));
		// A new grid adapter is built on every bind, so the grid always reflects this row's
		// images.
		pictureAdater = new GoodsDiscussPictureAdater(context, thumbUrlList, imageUrlList);
		holder.gridviewDiscuss.setAdapter(pictureAdater);


		return view;
	}

	public class ViewHolder {
		private TextView tvDiscussName;
		private TextView tvDiscussTime;
		private TextView tvDiscussContent;
		private ExpandGridView gridviewDiscuss;
		private LinearLayout llRank;
	}
}
