/*
 * Shows team order lines in a ListView. Each row has a thumbnail loaded through ImageLoader from a
 * fixed base address plus goods_thumb, the goods name, price, attributes and quantity. getView
 * recycles rows through the ViewHolder tag and logs each image address with TLog.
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
import com.cyrenex.app.bean.TeamOrder;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;

import java.util.ArrayList;

public class MeTeamOrderAdapter extends BaseAdapter{
	private ArrayList<TeamOrder> list;
	private LayoutInflater inflater;
	
	public MeTeamOrderAdapter(Context context, ArrayList<TeamOrder> list) {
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
		View v;
		if(convertView == null){
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.item_me_team_order, null);
			holder.iv_team_order = v.findViewById(R.id.iv_team_order);
			holder.tv_goods_name = v.findViewById(R.id.tv_team_goods_name);
			holder.tv_goods_price = v.findViewById(R.id.tv_team_goods_price);
			holder.tv_goods_type = v.findViewById(R.id.tv_team_goods_type);
			holder.tv_goods_num = v.findViewById(R.id.tv_team_goods_num);
			v.setTag(holder);
		}else{
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}
		TeamOrder teamOrder = list.get(position);
		TLog.e("MeTeamOrderAdapter", "imageUrl=https://shop.example/"+teamOrder.goods_thumb);
		ImageLoader.getInstance().displayImage("https://shop.example/"+teamOrder.goods_thumb, holder.iv_team_order, Utils.getOptions(R.mipmap.default_nopic));
		holder.tv_goods_name.setText(""+teamOrder.goods_name);
		// The empty-string default makes a recycled row show a blank price, not an old one, when
		// goods_price is null.
		String price = "";
		if (teamOrder.goods_price != null){
			// The price text is a full-width currency sign and a colon in front of the value.
			price = "\uffe5:" + teamOrder.goods_price;
		}
		holder.tv_goods_price.setText(price);
		// Concatenating with "" turns a null goods_attr into the text "null" instead of passing
		// null to setText.
		holder.tv_goods_type.setText(teamOrder.goods_attr+"");
		String goodsNum = "";
		// A quantity of 0 leaves the count blank, while 3 shows as "x 3". The empty default also
		// clears a recycled row's old count.
		if (teamOrder.goods_number != 0){
			goodsNum = "x "+teamOrder.goods_number;
		}
		
		holder.tv_goods_num.setText(goodsNum);
		return v;
	}
	
	public static class ViewHolder{
		private ImageView iv_team_order;
		private TextView tv_goods_name;
		private TextView tv_goods_price;
		private TextView tv_goods_type;
		private TextView tv_goods_num;
	}
}
