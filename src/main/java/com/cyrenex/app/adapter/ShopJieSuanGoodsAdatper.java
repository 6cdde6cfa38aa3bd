/*
 * Binds each goods entry of one shop's checkout block: thumbnail, name, attributes, price and
 * quantity. goodsclass picks the price format. 0 shows a cash amount. Any other value shows points
 * with an optional cash part and puts an image span before the name.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.GoodsConfir;
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.RatioImageView;

import java.util.ArrayList;

public class ShopJieSuanGoodsAdatper extends BaseAdapter {
	private ArrayList<GoodsConfir> arrayList;
	private Context context;
	private int goodsclass;

	public ShopJieSuanGoodsAdatper(Context context,
			ArrayList<GoodsConfir> arrayList, int goodsclass) {
		super();
		this.context = context;
		this.arrayList = arrayList;
		this.goodsclass = goodsclass;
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
		View view = null;
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.item_lv_jjiesuan_goods, null);
			holder.imgShop = view.findViewById(R.id.img_shop);
			holder.tvShopTitle = (TextView) view
					.findViewById(R.id.tv_shop_title);
			holder.tvGuige = view.findViewById(R.id.tv_guige);
			holder.tvNewPrice = view.findViewById(R.id.tv_new_price);
			holder.tvNum = view.findViewById(R.id.tv_num);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		GoodsConfir goodsConfir = arrayList.get(position);
		// Loading goes through the shared ImageLoader singleton, with options built by Utils from
		// the default_nopic resource.
		ImageLoader.getInstance().displayImage(goodsConfir.goods_thumb,
				holder.imgShop, Utils.getOptions(R.mipmap.default_nopic));
		// Newlines in the attribute text become spaces so it stays on one line, e.g. "Red\nL"
		// shows as "Red L".
		holder.tvGuige.setText(goodsConfir.goods_attr.replace("\n", " "));
		SpannableStringBuilder builder = new SpannableStringBuilder();
		if (goodsclass == 0) {
			// goods_price must parse as a double here; a null or non-numeric value makes
			// parseDouble throw before the price is set.
			holder.tvNewPrice.setText(Utils.getMoenyString(Double
					.parseDouble(goodsConfir.goods_price)));
			builder.append(goodsConfir.goods_name);
			holder.tvShopTitle.setText(builder);
		} else {
			builder.append(goodsConfir.goods_name);
			// A price above zero adds the cash part, e.g. 100 points and "5" show 积分100+5元, while
			// "0" or a null price shows 积分100.
			if(goodsConfir.goods_price != null &&Double.parseDouble(goodsConfir.goods_price)>0){
				holder.tvNewPrice.setText("积分" + goodsConfir.exchange_integral
						+ "+" + goodsConfir.goods_price+"元");
			}else{
				holder.tvNewPrice.setText("积分" + goodsConfir.exchange_integral);
			}
			
			SpannableStringBuilder builder2 = new SpannableStringBuilder();
			// The span from BitmapUtil goes in front of the name, so points goods carry that image
			// in their title; the first builder is not shown on this path.
			builder2.append(BitmapUtil.setImageSpan(context));
			builder2.append(goodsConfir.goods_name);
			holder.tvShopTitle.setText(builder2);
		}
		holder.tvNum.setText("x" + goodsConfir.goods_number);
		return view;
	}

	public class ViewHolder {
		private TextView tvShopTitle, tvGuige, tvNewPrice, tvNum;
		private RatioImageView imgShop;
	}

	// 设置划线
	private void setTextDle(TextView tv, String text) {
		SpannableString css = new SpannableString(text);
		css.setSpan(new StrikethroughSpan(), 0, text.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(css);
	}
}
