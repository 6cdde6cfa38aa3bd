/*
 * Binds a list of favourited shops to list rows using the same inflate-once ViewHolder pattern.
 * Each row shows the shop name, the logo, a star row rebuilt from star, and its sales and product
 * counts. One button passes the row's Supplier to the abstract delShop. The other starts
 * ShopDetailNewActivity with the shop's supplierid.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.Supplier;
import com.cyrenex.app.ui.ShopDetailNewActivity;
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.CircleImageView;

import java.util.ArrayList;

public abstract class CollectShopAdater extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; the adapter reads it on every getCount and getView call.
     */
    private ArrayList<Supplier> arrayList;

    public CollectShopAdater(Context context, ArrayList<Supplier> arrayList) {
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
        // The position serves as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_fragment_collectshop, null);
            holder.btnBuy = view.findViewById(R.id.btn_buy);
            holder.imgShop = view.findViewById(R.id.img_shop);
            holder.tvShopTitle = view.findViewById(R.id.tv_shop_title);
            holder.llXinyong = view.findViewById(R.id.ll_xinyong);
            holder.tvXiaoLiang = view.findViewById(R.id.tv_xiao_liang);
            holder.tvChanpin = view.findViewById(R.id.tv_chanpin);
            holder.btnGo = view.findViewById(R.id.btn_go);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final Supplier goodsDetail = arrayList.get(position);
        holder.tvShopTitle.setText(goodsDetail.shop_name);
        ImageLoader.getInstance().displayImage(goodsDetail.shop_logo, holder.imgShop,
                Utils.noCachegetOptions(R.mipmap.default_nopic));

        // Cleared first so a recycled row starts empty before starLine fills it for this shop.
        holder.llXinyong.removeAllViews();
        // getDimension returns pixels as a float. The casts truncate it, and the same sp_14 size
        // is passed for both size arguments.
        BitmapUtil.starLine(context, holder.llXinyong, goodsDetail.star, (int) context.getResources().getDimension(R.dimen.sp_14),
                (int) context.getResources().getDimension(R.dimen.sp_14));
        holder.tvXiaoLiang.setText("销量 " + goodsDetail.sale_num);
        holder.tvChanpin.setText("产品 " + goodsDetail.product_num);

        holder.btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delShop(goodsDetail);
            }
        });

        // Both listeners are reattached on each bind so a recycled row's buttons refer to the shop
        // now shown.
        holder.btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopDetailNewActivity.class);
                // The extra key "Shop_id" is case-sensitive and must match what the detail screen
                // reads.
                intent.putExtra("Shop_id", goodsDetail.supplierid);
                TLog.e("商铺id", "supplierid:" + goodsDetail.supplierid);
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Called with the row's shop when its first button is tapped; the subclass handles removal and
     * refreshing.
     */
    public abstract void delShop(Supplier goodsDetail);

    /**
     * The fields are private but still reachable from the outer adapter, because it is a nested
     * class.
     */
    public class ViewHolder {
        private CircleImageView imgShop;
        private TextView tvShopTitle;
        private LinearLayout llXinyong;
        private TextView tvXiaoLiang;
        private TextView tvChanpin;
        private RelativeLayout btnBuy;
        private RelativeLayout btnGo;
    }

    /**
     * Shrinks the first character, and the last two when a "." is present, to 70%; for "¥9.90"
     * that is "¥" and "90".
     */
    private void setTextSize(TextView textView, String spStr) {
        SpannableString ss = new SpannableString(spStr);
        ss.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (spStr.contains(".")) {
            ss.setSpan(new RelativeSizeSpan(0.7f), spStr.length() - 2, spStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ss);
    }

    /**
     * Draws a line through the full text.
     */
    private void setTextDle(TextView textView, String spStr) {
        SpannableString ss = new SpannableString(spStr);
        ss.setSpan(new StrikethroughSpan(), 0, spStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }
}
