/*
 * Each row lists one goods attribute: its name, plus its values as tags in a TagFlowLayout built
 * by a fresh TagAdapter on every bind. Tapping a tag stores its index in the item's selected field
 * and reports the attribute name and chosen value to setSelect, which a subclass supplies.
 * Preselection comes from the item's selectedSure. Rows without values have their tags and click
 * listener cleared so a reused row shows nothing stale.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.GoodsAttribute;
import com.cyrenex.app.bean.GoodsParam;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.view.flowlayout.FlowLayout;
import com.cyrenex.app.view.flowlayout.TagAdapter;
import com.cyrenex.app.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public abstract class GoodsAttrSelectAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<GoodsAttribute> arrayList;

	public GoodsAttrSelectAdapter(Context context, ArrayList<GoodsAttribute> arrayList) {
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
		// final so the anonymous adapter and listener below can reach holder.idFlowLayout.
		final ViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.item_lv_attr_select, null);
			holder.tvAttrName = view.findViewById(R.id.tv_attr_name);
			holder.idFlowLayout = view.findViewById(R.id.id_flowlayout);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}


		final GoodsAttribute item = arrayList.get(position);
		TLog.e("GoodsAttrSelectAdapter","attr_name"+item.attr_name);
		holder.tvAttrName.setText(item.attr_name);
		// Null and empty value lists both take the else branch.
		if (item.attr_value != null && item.attr_value.size() > 0) {
			final LayoutInflater mInflater = LayoutInflater.from(context);
			TagAdapter mAdapter = new TagAdapter<GoodsParam>(item.attr_value) {
				@Override
				public View getView(FlowLayout parent, int position, GoodsParam s) {
					TextView tv = (TextView) mInflater.inflate(R.layout.item_text_attr_select,
							holder.idFlowLayout, false);
					tv.setText(s.attr_value_name);
					return tv;
				}
			};

			holder.idFlowLayout.setAdapter(mAdapter);

			holder.idFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
				@Override
				public boolean onTagClick(View view, int position, FlowLayout parent) {
					// position indexes attr_value, so the chosen value is
					// attr_value.get(position). Storing it on the model keeps the choice when the
					// row is rebound.
					item.selected = position;
					setSelect(item.attr_name,item.attr_value.get(position));
					return true;
				}
			});


			// The initial selection comes from selectedSure, not from selected, which only the tap
			// handler writes.
			mAdapter.setSelectedList(item.selectedSure);
		} else {
			// Both are cleared so a reused row from an attribute with values neither shows its old
			// tags nor reports taps against the old item.
			holder.idFlowLayout.removeAllViews();
			holder.idFlowLayout.setOnTagClickListener(null);
		}

		return view;
	}

	/**
	 * Receives the tapped attribute's name and the GoodsParam at the tapped index.
	 */
	public abstract void setSelect(String attr_name, GoodsParam goodsParam);

	public class ViewHolder {
		public TextView tvAttrName;
		public TagFlowLayout idFlowLayout;
	}
}
