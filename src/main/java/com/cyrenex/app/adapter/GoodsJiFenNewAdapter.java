/*
 * Binds GoodsJifen items to item_shop_jifen_new rows. For each row it shows a title led by an
 * image span from BitmapUtil, a bare exchange_integral value, an optional plus-prefixed cash
 * amount, the remaining stock and a thumbnail. As in the other list adapters, rows are recycled:
 * the views found when a row is inflated are kept in a ViewHolder in the view's tag. The thumbnail
 * comes from goods_thumb_url through the shared ImageLoader instance, with default_goods_pic as
 * the placeholder.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.GoodsJifen;
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.RatioImageView;

import java.util.ArrayList;

public class GoodsJiFenNewAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<GoodsJifen> arrayList;

	public GoodsJiFenNewAdapter(Context context, ArrayList<GoodsJifen> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
	}

	public int getCount() {
		return arrayList.size();
	}

	public Object getItem(int position) {
		return arrayList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_shop_jifen_new, null);
			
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
		// Concatenating with an empty string turns the value into a String, so the CharSequence
		// overload of setText is used.
		holder.tvNewPrice.setText(goodsDetail.exchange_integral + "");
    	// A fresh builder on every bind means a recycled row never keeps an old span. The
    	// BitmapUtil span is appended unconditionally here, whereas the goods-list adapters add it
    	// only when supplier_id is "0".
    	SpannableStringBuilder b=new SpannableStringBuilder();
    	b.append(BitmapUtil.setImageSpan(context));
    	b.append(goodsDetail.goods_name);
    	holder.tvShopTitle.setText(b);
    	// Only a positive shop_price adds a cash part; 9.9, for example, shows as "+9.9" followed
    	// by the unit. Zero or a negative price clears the text, so a recycled row does not keep
    	// the previous item's amount.
    	if (goodsDetail.shop_price>0) {
    		holder.tvOldPrice.setText("+" + goodsDetail.shop_price + "元");
		} else {
			holder.tvOldPrice.setText("");
		}
		holder.tvNum.setText("剩余" + goodsDetail.goods_number + "件");
		ImageLoader.getInstance().displayImage(goodsDetail.goods_thumb_url, holder.imgShop,
				Utils.getOptions(R.mipmap.default_goods_pic));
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
	 * Puts one StrikethroughSpan over the whole of str and sets the result on textView.
	 */
	private void setTextDle(TextView textView, String str) {
		SpannableString spanStr = new SpannableString(str);
		StrikethroughSpan span = new StrikethroughSpan();
		spanStr.setSpan(span, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spanStr);
	}
}
