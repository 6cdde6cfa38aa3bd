/*
 * Shows goods with an exchange_integral value in a RecyclerView. Each row gets the product name, a
 * thumbnail loaded through ImageLoader, the exchange_integral figure, the shop price struck
 * through by setTextDle, and a stock count. The constructor and updateRes keep one private list
 * that is never null, so getItemCount and onBindViewHolder can read it directly. Tapping a row
 * starts GoodsDetailActivity with the goods_id and the INTEGRAL_TYPE_GOODS class marker.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.GoodsJifen;
import com.cyrenex.app.ui.GoodsDetailActivity;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeRecyclerJFAdapter extends RecyclerView.Adapter<HomeRecyclerJFAdapter.ViewHolder>{
	private Context context;
	/**
	 * Holds the caller's list itself as given to the constructor, not a copy, or a new empty list
	 * when null is passed. updateRes later clears and refills this same instance, so the caller's
	 * original list changes with it.
	 */
	private List<GoodsJifen> arrayList;
	public HomeRecyclerJFAdapter(Context context,List<GoodsJifen> arrayList){
		this.context = context;
		if (arrayList!=null) {
			this.arrayList = arrayList;
		}else {
			this.arrayList = new ArrayList<>();
		}
		
	}
	
	/**
	 * A null argument is ignored and the current rows stay shown, while an empty list clears every
	 * row. notifyDataSetChanged redraws all visible rows because no per-item change is reported.
	 */
	public void updateRes(List<GoodsJifen> arrayList){
		if (arrayList!=null) {
			this.arrayList.clear();
			this.arrayList.addAll(arrayList);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
		View view = View.inflate(context, R.layout.item_home_jifen, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int position) {
		final GoodsJifen goods = arrayList.get(position);
		viewHolder.tvTitle.setText(goods.goods_name);
		ImageLoader.getInstance().displayImage(goods.goods_thumb, viewHolder.imgGoods, Utils.getOptions(R.mipmap.default_nopic));
		// Concatenating with "" turns the value into text, so setText(CharSequence) is called. A
		// bare int would go to setText(int), which treats it as a string resource id.
		viewHolder.tvNewPrice.setText(goods.exchange_integral+"");
		setTextDle(viewHolder.tvOldPrice, "\u00a5"+goods.shop_price);
		viewHolder.tvNum.setText("剩余"+goods.goods_number+"件");
		// The listener is replaced on every bind, so a recycled holder always opens the goods at
		// its current position. goods is final so the anonymous class can capture it.
		viewHolder.ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GoodsDetailActivity.class);
				intent.putExtra("goods_id", goods.goods_id);
				intent.putExtra("goods_class", GoodsDetailActivity.INTEGRAL_TYPE_GOODS);
				context.startActivity(intent);
			}
		});
	}
	
	
	public class ViewHolder extends RecyclerView.ViewHolder {
		public RatioImageView imgGoods;
		public TextView tvTitle;
		private RelativeLayout ll;
		public TextView tvNewPrice;
		public TextView tvOldPrice;
		public TextView tvNum;
		public ViewHolder(View view){
			super(view);
			tvTitle = view.findViewById(R.id.tv_title);
			imgGoods = view.findViewById(R.id.img_goods);
			ll = view.findViewById(R.id.view_root);
			tvNewPrice = view.findViewById(R.id.tv_new_price);
			tvOldPrice = view.findViewById(R.id.tv_old_price);
			tvNum = view.findViewById(R.id.tv_num);
		}
		
	}
	
	@Override
	public int getItemCount() {
		return arrayList != null ? arrayList.size() : 0;
	}

	/**
	 * 添加删除线
	 * 
	 * @param tv
	 * @param text
	 *
	 */
	private void setTextDle(TextView tv, String text) {
		SpannableString spannableString = new SpannableString(text);
		StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
		// The span runs from 0 to text.length(), so the whole string is struck through, including
		// the leading currency sign. SPAN_EXCLUSIVE_EXCLUSIVE keeps it from spreading to text
		// inserted at either end.
		spannableString.setSpan(strikethroughSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(spannableString);
	}

}
