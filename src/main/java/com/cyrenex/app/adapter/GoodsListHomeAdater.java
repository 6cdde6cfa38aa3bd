/*
 * Feeds the home goods list and lets the user toggle a collect flag on each item. getView binds
 * the title, image, current price and struck-through market price, and picks the collect icon from
 * goodsDetail.collect. Tapping the icon calls addCollect or del, which send the stored session key
 * and the goods_id to the shop API. On a 200 reply they change collect on the GoodsDetail held in
 * arrayList and call notifyDataSetChanged, so the next bind redraws the icon; del also posts an
 * EventBus message. The context must be a BaseActivity, since login redirects, the loading HUD and
 * error display all go through that cast.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.GoodsDetail;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.ui.UserLoginActivity;
import com.cyrenex.app.ui.YXDLoginActivity;
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.RatioImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GoodsListHomeAdater extends BaseAdapter {

	private Context context;
	private ArrayList<GoodsDetail> arrayList;

	public GoodsListHomeAdater(Context context, ArrayList<GoodsDetail> arrayList) {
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
			convertView = View.inflate(context, R.layout.item_fragmenthome_shop, null);
			
			holder.btnBuy = convertView.findViewById(R.id.btn_buy);
			holder.tvNewPrice = convertView.findViewById(R.id.tv_new_price);
			holder.tvOldPrice = convertView.findViewById(R.id.tv_old_price);
			holder.tvShopTitle = convertView.findViewById(R.id.tv_shop_title);
			holder.imgShop = convertView.findViewById(R.id.img_shop);
			holder.imgShouCang=convertView.findViewById(R.id.img_shoucang);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final GoodsDetail goodsDetail = arrayList.get(position);
		SpannableStringBuilder b=new SpannableStringBuilder();
		// Only items whose supplier_id is the string "0" get the BitmapUtil span before the name.
		// Calling equals on the literal means a null supplier_id simply skips the span.
		if ("0".equals(goodsDetail.supplier_id)) {
			b.append(BitmapUtil.setImageSpan(context));			
		}
		b.append(goodsDetail.goods_name);
		holder.tvShopTitle.setText(b);
		ImageLoader.getInstance().displayImage(goodsDetail.img_url, holder.imgShop,
				Utils.getOptions(R.mipmap.default_nopic));
		holder.tvNewPrice.setText("¥" + goodsDetail.shop_price);
		setTextDle(holder.tvOldPrice,"¥" + goodsDetail.market_price);
		// Both branches set an image because a recycled row would otherwise still show the
		// previous item's icon.
		if (goodsDetail.collect==0) {
			holder.imgShouCang.setImageResource(R.mipmap.shou0);
		}else {
			holder.imgShouCang.setImageResource(R.mipmap.shou1);
		}
		// A new listener is set on every bind so that it captures this position's goodsDetail. The
		// choice between add and remove is made from collect at tap time, not at bind time.
		holder.imgShouCang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (goodsDetail.collect==0) {
					addCollect(goodsDetail);
				}else {
					del(goodsDetail);
					
				}
				
			}
		});
		return convertView;
	}

	
	public class ViewHolder {
		public RatioImageView imgShop;
		public TextView tvShopTitle;
		public TextView tvNewPrice;
		public TextView tvOldPrice;
		public RelativeLayout btnBuy;
		public ImageView imgShouCang;

	}
	
	/**
	 * Needs a stored session key. When it is empty, the method shows an error message and opens
	 * YXDLoginActivity without sending any request.
	 */
	private void addCollect(final GoodsDetail goodsDetail) {
		String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
		if (TextUtils.isEmpty(sesskey)) {
			((BaseActivity)context).showErrorMessage("请登录");
			((BaseActivity)context).startNewActivity(YXDLoginActivity.class);
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("key", sesskey);
			jsonObject.put("goods_id", goodsDetail.goods_id);
			((BaseActivity)context).loadingHud();
			TLog.e("VersionInfo", "addCollect goods_id " + goodsDetail.goods_id);
			ShopHttpClient.getOnUi("https://shop.example/shopapi/Collect/addCollect", jsonObject, new OkHttpCallBack() {
	
				@Override
				public void onFailure(Request request, ApiException e) {
					// On failure only the HUD is closed; collect is left as it was, so the icon
					// keeps its old state.
					TLog.e("VersionInfo", "onFailure " + e.toString());
					((BaseActivity)context).hudDismiss();
				}
	
				@Override
				public void onResponse(final String datas) {
					((BaseActivity)context).hudDismiss();
					TLog.e("VersionInfo", "onResponse " + datas);
					Result<Integer> result2 = JSON.parseObject(datas, new TypeReference<Result<Integer>>() {
					}.getType());
					// Only code 200 counts as success. Any other code is passed to errorMsg, and
					// the local flag is not touched.
					if (result2.code == 200) {
						// This changes the GoodsDetail object shared with arrayList;
						// notifyDataSetChanged then re-runs getView, which switches the icon to
						// shou1.
						goodsDetail.collect=1;
						GoodsListHomeAdater.this.notifyDataSetChanged();
					}else {
						((BaseActivity)context).errorMsg(result2);
					}
				}			
			});
		} catch (Exception e2) {
			// A JSONException thrown by put lands here before loadingHud, so no HUD appears and no
			// request is sent.
			e2.printStackTrace();
		}
	
	}


	/**
	 * Follows the same flow as addCollect but calls the delete endpoint. With no session key it
	 * opens UserLoginActivity and shows no message.
	 */
	private void del(final GoodsDetail goodsDetail) {
		String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
		if (TextUtils.isEmpty(sesskey)) {
			((BaseActivity) (context)).startNewActivity(UserLoginActivity.class);
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("key", sesskey);
			jsonObject.put("goods_id", goodsDetail.goods_id);
			((BaseActivity) (context)).loadingHud();
			ShopHttpClient.getOnUi("https://shop.example/shopapi/Collect/delCollect", jsonObject, new OkHttpCallBack() {

				@Override
				public void onFailure(Request request, ApiException e) {
					TLog.e("VersionInfo", "onFailure " + e.toString());
					((BaseActivity) (context)).hudDismiss();
				}

				@Override
				public void onResponse(final String datas) {
					((BaseActivity) (context)).hudDismiss();
					TLog.e("VersionInfo", "onResponse " + datas);
					Result<Integer> result2 = JSON.parseObject(datas, new TypeReference<Result<Integer>>() {
					}.getType());
					if (result2.code == 200) {
						goodsDetail.collect = 0;
						GoodsListHomeAdater.this.notifyDataSetChanged();
						// The event carries "GOODS_CANCLE" in fromActivity and the goods_id in
						// name, so EventBus subscribers elsewhere can react to the removal.
						// addCollect in this class posts no event.
						EventBusBody body=new EventBusBody();
						body.fromActivity="GOODS_CANCLE";
						body.name=goodsDetail.goods_id;
						EventBus.getDefault().post(body);
					} else {
						((BaseActivity) (context)).errorMsg(result2);
					}
				}
			});
		} catch (Exception e2) {
			e2.printStackTrace();
		}

	}


	/**
	 * Shrinks the first character to 70% of the size and, when str contains a dot, the last two
	 * characters as well: "¥12.50" gets a small "¥" and a small "50". str must not be empty,
	 * because the first span covers index 0 to 1.
	 */
	private void setTextSize(TextView textView, String str) {
		SpannableString spanStr = new SpannableString(str);
		RelativeSizeSpan span = new RelativeSizeSpan((float) 0.7);
		spanStr.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (str.contains("."))
			spanStr.setSpan(new RelativeSizeSpan((float) 0.7), str.length() - 2, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spanStr);
	}

	/**
	 * Covers the whole of str with one StrikethroughSpan and sets the result on textView.
	 */
	private void setTextDle(TextView textView, String str) {
		SpannableString spanStr = new SpannableString(str);
		StrikethroughSpan span = new StrikethroughSpan();
		spanStr.setSpan(span, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spanStr);
	}
	
}
