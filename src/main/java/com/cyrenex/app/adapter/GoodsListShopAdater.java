/*
 * Binds a list of GoodsDetail items to shop rows, and lets the user add or remove each item as a
 * favourite from that row. getView fills a recycled row with the item's title, thumbnail, price
 * and struck-through market price, and sets a favourite icon from collect_goods. A tap on the icon
 * calls addCollect or del, depending on collect_goods at the moment of the tap. Each of those
 * sends the stored session key and goods_id to the server. On code 200 it flips collect_goods,
 * redraws the list and posts an EventBusBody so other screens can sync. The context must be a
 * BaseActivity, because both network paths cast it to one.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.text.Spannable;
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
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.RatioImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GoodsListShopAdater extends BaseAdapter {

    /**
     * Cast to BaseActivity for the login redirect, the loading indicator and error display, so any
     * other Context type fails with ClassCastException when the icon is tapped.
     */
    private Context context;
    /**
     * Held by reference, not copied: the collect callbacks write collect_goods straight into these
     * elements, so the caller's list reflects the new favourite state.
     */
    private ArrayList<GoodsDetail> arrayList;

    public GoodsListShopAdater(Context context, ArrayList<GoodsDetail> arrayList) {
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
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated only when no recycled view is offered; otherwise the ViewHolder
        // stored in the tag saves the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_fragmenthome_shop, null);
            holder.btnBuy = convertView.findViewById(R.id.btn_buy);
            holder.tvNewPrice = convertView.findViewById(R.id.tv_new_price);
            holder.tvOldPrice = convertView.findViewById(R.id.tv_old_price);
            holder.tvShopTitle = convertView.findViewById(R.id.tv_shop_title);
            holder.imgShop = convertView.findViewById(R.id.img_shop);
            holder.imgShouCang = convertView.findViewById(R.id.img_shoucang);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GoodsDetail goodsDetail = arrayList.get(position);


        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Items whose supplier_id is the string "0" get an image span placed before the name; any
        // other value, including null, shows the name alone.
        if ("0".equals(goodsDetail.supplier_id)) {
            builder.append(BitmapUtil.setImageSpan(context));
        }
        builder.append(goodsDetail.goods_name);
        holder.tvShopTitle.setText(builder);


        ImageLoader.getInstance().displayImage(goodsDetail.goods_thumb, holder.imgShop, Utils.getOptions(R.mipmap.default_nopic));
        holder.tvNewPrice.setText("¥" + goodsDetail.shop_price);
        // The market price is shown with a strike-through across the whole string, including the
        // currency sign.
        setTextDle(holder.tvOldPrice, "¥" + goodsDetail.market_price);
        // collect_goods 0 selects the shou0 icon; every other value selects shou1, which matches
        // the click test below.
        if (goodsDetail.collect_goods == 0) {
            holder.imgShouCang.setImageResource(R.mipmap.shou0);
        } else {
            holder.imgShouCang.setImageResource(R.mipmap.shou1);
        }
        // A new listener is attached on every bind, so a recycled row always acts on the item it
        // currently shows, and collect_goods is read at tap time rather than at bind time.
        holder.imgShouCang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //0 未收藏，1已收藏
                if (goodsDetail.collect_goods == 0) {
                    addCollect(goodsDetail);
                } else {
                    del(goodsDetail);
                }
            }
        });

        return convertView;
    }

    private void addCollect(final GoodsDetail goodsDetail) {
        // An empty session key, which is also the default when none is stored, is treated as not
        // logged in: the user is sent to the login screen and no request is made.
        String crid = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(crid)) {
            ((BaseActivity) context).showErrorMessage("请登录");
            ((BaseActivity) context).startNewActivity(UserLoginActivity.class);
            return;
        }
        // JSONObject.put declares JSONException, so the request setup sits in a try block; on an
        // exception only the stack trace is printed.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", crid);
            jsonObject.put("goods_id", goodsDetail.goods_id);

            ((BaseActivity) context).loadingHud();
            TLog.e("VersionInfo", "goods_id " + goodsDetail.goods_id);
            ShopHttpClient.getOnUi("https://shop.example/shopapi/Collect/addCollect"
                    , jsonObject, new OkHttpCallBack() {
                        @Override
                        public void onFailure(Request request, ApiException e) {
                            TLog.e("VersionInfo", "onFailure " + e.toString());
                            ((BaseActivity) context).hudDismiss();
                        }

                        @Override
                        public void onResponse(String json) {
                            ((BaseActivity) context).hudDismiss();
                            TLog.e("VersionInfo", "onResponse " + json);
                            // The TypeReference keeps the generic Integer argument, so fastjson
                            // builds a Result<Integer> instead of a raw Result.
                            Result<Integer> result = JSON.parseObject(json,
                                    new TypeReference<Result<Integer>>() {
                                    }.getType());
                            // Only code 200 changes local state; any other code is passed to
                            // errorMsg, and collect_goods and the icon stay as they were.
                            if (result.code == 200) {
                                goodsDetail.collect_goods = 1;
                                // notifyDataSetChanged makes the list call getView again, and that
                                // bind picks the shou1 icon from the updated collect_goods.
                                GoodsListShopAdater.this.notifyDataSetChanged();
                                EventBusBody eventBusBody = new EventBusBody();
                                eventBusBody.fromActivity = "GOODS_ADD";
                                eventBusBody.name = goodsDetail.goods_id;
                                // The event carries "GOODS_ADD" in fromActivity and the goods_id
                                // in name, so subscribers can tell which item was favourited.
                                EventBus.getDefault().post(eventBusBody);
                            } else {
                                ((BaseActivity) context).errorMsg(result);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除收藏
     */
    private void del(final GoodsDetail goodsDetail) {
        // Same login check as addCollect, except no error message is shown before the redirect.
        String crid = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(crid)) {
            ((BaseActivity) context).startNewActivity(UserLoginActivity.class);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", crid);
            jsonObject.put("goods_id", goodsDetail.goods_id);
            ((BaseActivity) context).loadingHud();
            ShopHttpClient.getOnUi("https://shop.example/shopapi/Collect/delCollect"
                    , jsonObject, new OkHttpCallBack() {
                        @Override
                        public void onFailure(Request request, ApiException e) {
                            TLog.e("VersionInfo", "onFailure " + e.toString());
                            ((BaseActivity) context).hudDismiss();
                        }

                        @Override
                        public void onResponse(String json) {
                            ((BaseActivity) context).hudDismiss();
                            TLog.e("VersionInfo", "onResponse " + json);
                            Result<Integer> result = JSON.parseObject(json,
                                    new TypeReference<Result<Integer>>() {
                                    }.getType());
                            if (result.code == 200) {
                                // Setting collect_goods back to 0 makes the next bind show shou0
                                // and routes the next tap to addCollect again.
                                goodsDetail.collect_goods = 0;
                                GoodsListShopAdater.this.notifyDataSetChanged();
                                EventBusBody eventBusBody = new EventBusBody();
                                // "GOODS_CANCLE" is the removal counterpart of "GOODS_ADD" and is
                                // spelled exactly as subscribers must match it.
                                eventBusBody.fromActivity = "GOODS_CANCLE";
                                eventBusBody.name = goodsDetail.goods_id;
                                EventBus.getDefault().post(eventBusBody);
                            } else {
                                ((BaseActivity) context).errorMsg(result);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shrinks the first character to 70% size, and the last two characters as well if the text
     * contains a dot. For example, "¥12.50" gets a smaller "¥" and "50". The text must be at least
     * one character long, or the first span is out of range.
     */
    private void setTextSize(TextView textView, String text) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (text.contains(".")) {
            spannable.setSpan(new RelativeSizeSpan(0.7f), text.length() - 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }

    /**
     * Strikes through the full text, from index 0 to its length.
     */
    private void setTextDle(TextView textView, String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new StrikethroughSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Caches the row's child views so a recycled row is filled without repeated findViewById
     * calls.
     */
    public class ViewHolder {
        public RatioImageView imgShop;
        public TextView tvShopTitle;
        public TextView tvNewPrice;
        public TextView tvOldPrice;
        public ImageView imgShouCang;
        public RelativeLayout btnBuy;
    }

}
