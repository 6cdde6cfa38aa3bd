/*
 * Builds a ListView of topic sections. Each row shows the topic title and intro and hosts a
 * horizontal RecyclerView driven by a HomeRecyclerAdapter over that topic's goods_list. getView
 * reuses row views through the ViewHolder tag, but creates a fresh LinearLayoutManager and adapter
 * on every bind and keeps only the latest ones in shared fields. The more area opens
 * TopicGoodsAcitvity with the row's topic id and title.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.HomeTopicGoods;
import com.cyrenex.app.ui.TopicGoodsAcitvity;

import java.util.ArrayList;

public class HomeTopicAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference and never null-checked. getCount calls size() on it directly, so the
	 * constructor needs a non-null list.
	 */
	private ArrayList<HomeTopicGoods> arrayList;
	private HomeRecyclerAdapter goodsHomeAdater;
	private LinearLayoutManager linearLayoutManager;
	public HomeTopicAdapter(Context context,ArrayList<HomeTopicGoods> arrayList){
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
		View v;
		// A new row is inflated only when no recycled view is given. Otherwise the holder stored
		// with setTag is read back.
		if (convertView == null) {
			holder = new ViewHolder();
			v = View.inflate(context, R.layout.item_home_topic, null);
			holder.tvTitleName = v.findViewById(R.id.tv_title_name);
			holder.tvTitleDesc = v.findViewById(R.id.tv_desc);
			holder.rlMore = v.findViewById(R.id.rl_more);
			holder.gridviewShop = v.findViewById(R.id.gridview_shop);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}
		final HomeTopicGoods item = arrayList.get(position);
		// A LayoutManager can serve only one RecyclerView, so each bind builds a new one. The
		// field keeps only the most recent.
		linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		holder.gridviewShop.setLayoutManager(linearLayoutManager);
		goodsHomeAdater = new HomeRecyclerAdapter(context,item.goods_list);
		holder.gridviewShop.setAdapter(goodsHomeAdater);
		holder.tvTitleName.setText(item.topic_title);
		holder.tvTitleDesc.setText(item.topic_intro);
		// Set on every bind, so a recycled row opens the topic it now shows rather than the one it
		// was first created for.
		holder.rlMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TopicGoodsAcitvity.class);
				intent.putExtra("topic_of_id", item.topic_id);
				intent.putExtra("topic_of_name", item.topic_title);
				context.startActivity(intent);
			}
		});

		return v;
	}

	public class ViewHolder {
		public TextView tvTitleName;
		public TextView tvTitleDesc;
		public RecyclerView gridviewShop;
		public RelativeLayout rlMore;
	}

}
