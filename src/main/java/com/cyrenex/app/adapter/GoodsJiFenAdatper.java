/*
 * Binds a list of GoodsJifen items to list rows. For each row it fills in the goods name, the
 * exchange_integral value with a fixed label, the shop price struck through, the remaining stock
 * and the thumbnail. getView inflates item_shop_jifen only when there is no row to recycle, and
 * keeps the looked-up views in a ViewHolder stored as the row's tag. The adapter keeps a reference
 * to the caller's list rather than a copy, so the list's contents must be changed and then
 * notifyDataSetChanged called.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.GoodsJifen;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.RatioImageView;

import java.util.ArrayList;

public class GoodsJiFenAdatper extends BaseAdapter{

	private Context context;
	private ArrayList<GoodsJifen> arrayList;

	public GoodsJiFenAdatper(Context context, ArrayList<GoodsJifen> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
	}

	public int getCount() {
		return arrayList.size();
	}

	public Object getItem(int position) {
		return arrayList.get(position);
	}

	/**
	 * The id is the position itself, so an item's id changes whenever items before it are inserted
	 * or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means a new row must be inflated; otherwise the holder saved in its
		// tag avoids repeating the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_shop_jifen, null);
			
			holder.imgShop = convertView.findViewById(R.id.img_shop);
			holder.tvShopTitle = convertView.findViewById(R.id.tv_shop_title);
			holder.tvNewPrice = convertView.findViewById(R.id.tv_new_price);
			holder.tvOldPrice = convertView.findViewById(R.id.tv_old_price);
			holder.tvNum = convertView.findViewById(R.id.tv_num);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final GoodsJifen goodsDetail = arrayList.get(position);
		holder.tvShopTitle.setText(goodsDetail.goods_name);
		holder.tvNewPrice.setText(goodsDetail.exchange_integral + "积分");
		// A shop_price of 25 becomes "¥25", struck through from its first to its last character.
		setTextDle(holder.tvOldPrice,"¥" + goodsDetail.shop_price);
		holder.tvNum.setText("剩余"+goodsDetail.goods_number+"件");
		ImageLoader.getInstance().displayImage(goodsDetail.goods_thumb, holder.imgShop,
				Utils.getOptions(R.mipmap.default_nopic));
		return convertView;
	}

	public class ViewHolder {
		public RatioImageView imgShop;
		public TextView tvShopTitle;
		public TextView tvNewPrice;
		public TextView tvOldPrice;
		public TextView tvNum;

	}
	
	/**
	 * Covers every character from 0 to str.length() with a single StrikethroughSpan before setting
	 * it on textView; an empty string gets an empty span and shows nothing.
	 */
	private void setTextDle(TextView textView, String str) {
		SpannableString spanStr = new SpannableString(str);
		StrikethroughSpan span = new StrikethroughSpan();
		spanStr.setSpan(span, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spanStr);
	}
}
