/*
 * Binds GoodsDetail items to item_fragmenthome_shop_new rows. Each row shows an image whose height
 * is derived from the screen width, the goods name with an optional BitmapUtil span, and a price
 * formatted by one of two Utils helpers depending on is_vip. The screen width is read once in the
 * constructor through a cast to BaseActivity, so the context must be one. The class also holds
 * collect add and remove requests. On a 200 reply they update the same GoodsDetail objects held in
 * arrayList, refresh the list, and post an EventBus body tagged "GOODS_ADD" or "GOODS_CANCLE" with
 * the goods_id.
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
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.RatioImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GoodsListNewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<GoodsDetail> arrayList;
	/**
	 * Display width in pixels, read once at construction; it is not re-read later.
	 */
	private int screenWidth;
	private float ratio = 2f;
	/**
	 * Holds the params of whichever image row was inflated most recently; each new inflation
	 * overwrites it.
	 */
	private RelativeLayout.LayoutParams layoutParams;

	public GoodsListNewAdapter(Context context, ArrayList<GoodsDetail> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
		screenWidth = ((BaseActivity) context).getWindowManager().getDefaultDisplay().getWidth();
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
		// The item is fetched before the recycle check, and both paths bind from it below.
		final GoodsDetail goodsDetail = arrayList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_fragmenthome_shop_new, null);

			holder.tvNewPrice = convertView.findViewById(R.id.tv_new_price);
			holder.tvShopTitle = convertView.findViewById(R.id.tv_shop_title);
			holder.imgShop = convertView.findViewById(R.id.img_shop);
			// image height follows the screen width at a 750:320 ratio
			layoutParams = (RelativeLayout.LayoutParams) holder.imgShop.getLayoutParams();
			// Integer arithmetic: a screen 1080 pixels wide gives 1080 * 320 / 750 = 460, with
			// 460.8 truncated. This runs only when a row is inflated; recycled rows keep the
			// height they were given then.
			layoutParams.height = screenWidth * 320 / 750;
			holder.imgShop.setLayoutParams(layoutParams);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SpannableStringBuilder b = new SpannableStringBuilder();
		// Only a supplier_id of "0" adds the span. The builder is rebuilt on every bind, so a
		// recycled row never shows an old span.
		if ("0".equals(goodsDetail.supplier_id)) {
			b.append(BitmapUtil.setImageSpan(context));
		}
		b.append(goodsDetail.goods_name);
		holder.tvShopTitle.setText(b);
		ImageLoader.getInstance().displayImage(goodsDetail.goods_thumb_url, holder.imgShop,
				Utils.getOptions(R.mipmap.default_good_heng));

		SpannableString ss;
		// An is_vip of 0 uses getMoenyString; any other value uses getVMoneyString. Both build the
		// price text from shop_price.
		if (goodsDetail.is_vip == 0) {
			ss = Utils.getMoenyString(goodsDetail.shop_price);
		} else {
			ss = Utils.getVMoneyString(goodsDetail.shop_price);
		}
		holder.tvNewPrice.setText(ss);

		return convertView;
	}

	public class ViewHolder {
		public RatioImageView imgShop;
		public TextView tvShopTitle;
		public TextView tvNewPrice;

	}

	/**
	 * Needs a stored session key. When it is empty, the method shows an error message and opens
	 * UserLoginActivity. Otherwise it sends the key and the goods_id while a loading HUD shows,
	 * and both callbacks dismiss the HUD.
	 */
	private void addCollect(final GoodsDetail goodsDetail) {
		String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
		if (TextUtils.isEmpty(sesskey)) {
			((BaseActivity) context).showErrorMessage("请登录");
			((BaseActivity) context).startNewActivity(UserLoginActivity.class);
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("key", sesskey);
			jsonObject.put("goods_id", goodsDetail.goods_id);
			((BaseActivity) context).loadingHud();
			TLog.e("VersionInfo", "addCollect goods_id " + goodsDetail.goods_id);
			ShopHttpClient.getOnUi("https://shop.example/shopapi/Collect/addCollect", jsonObject, new OkHttpCallBack() {

				@Override
				public void onFailure(Request request, ApiException e) {
					TLog.e("VersionInfo", "onFailure " + e.toString());
					((BaseActivity) context).hudDismiss();
				}

				@Override
				public void onResponse(final String datas) {
					((BaseActivity) context).hudDismiss();
					TLog.e("VersionInfo", "onResponse " + datas);
					Result<Integer> result2 = JSON.parseObject(datas, new TypeReference<Result<Integer>>() {
					}.getType());
					// On code 200 it sets collect to 1 and refreshes the rows, then posts
					// "GOODS_ADD" with the goods_id in name. Any other code goes to errorMsg with
					// the flag unchanged.
					if (result2.code == 200) {
						goodsDetail.collect = 1;
						GoodsListNewAdapter.this.notifyDataSetChanged();
						EventBusBody body = new EventBusBody();
						body.fromActivity = "GOODS_ADD";
						body.name = goodsDetail.goods_id;
						EventBus.getDefault().post(body);
					} else {
						((BaseActivity) context).errorMsg(result2);
					}
				}
			});
		} catch (Exception e2) {
			// A failing put lands here before loadingHud, so no HUD appears and no request goes
			// out.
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
					// Success resets collect to 0, refreshes the rows and posts "GOODS_CANCLE"
					// with the goods_id in name.
					if (result2.code == 200) {
						goodsDetail.collect = 0;
						GoodsListNewAdapter.this.notifyDataSetChanged();
						EventBusBody body = new EventBusBody();
						body.fromActivity = "GOODS_CANCLE";
						body.name = goodsDetail.goods_id;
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
	 * Shrinks the first character of str, and the last two characters when str contains a dot, to
	 * 70% of the size. "¥8.80", for example, gets a small "¥" and a small "80". An empty str
	 * cannot be handled, because the first span always covers index 0 to 1.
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
	 * Strikes through every character of str with one span and sets the result on textView.
	 */
	private void setTextDle(TextView textView, String str) {
		SpannableString spanStr = new SpannableString(str);
		StrikethroughSpan span = new StrikethroughSpan();
		spanStr.setSpan(span, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spanStr);
	}

}
