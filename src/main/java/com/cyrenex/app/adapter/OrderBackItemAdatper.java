/*
 * Lists the goods of a return order in a ListView, one recycled ViewHolder row per GoodsBack item.
 * The constructor fixes whether the order is an exchange and sets the integral text. For an
 * exchange, getView shows that integral as every row's price with a plain name. Otherwise it shows
 * the parsed back price and puts an image span before the names of goods whose supplier_id is "0".
 * The title is rebuilt in a fresh SpannableStringBuilder on each bind, so a recycled row keeps no
 * earlier span.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.GoodsBack;
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.Utils;

import java.util.ArrayList;

public class OrderBackItemAdatper extends BaseAdapter {
    private Context context;
    private ArrayList<GoodsBack> arrayList;
    /**
     * Fixed for the adapter's life, since no method changes it after construction.
     */
    private boolean is_exchange = false;
    private String integral;

    public OrderBackItemAdatper(Context context, ArrayList<GoodsBack> arrayList, boolean is_exchange, String gradeIntegral) {
        this.context = context;
        this.arrayList = arrayList;
        this.is_exchange = is_exchange;
        this.integral = gradeIntegral;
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_elv_orderitem_2, null);
            viewHolder.imgOrderGoods = convertView.findViewById(R.id.img_order_goods);
            viewHolder.tvGoodsTitle = convertView.findViewById(R.id.tv_goods_title);
            viewHolder.tvGoodsGuige = convertView.findViewById(R.id.tv_goods_guige);
            viewHolder.tvGoodsNum = convertView.findViewById(R.id.tv_goods_num);
            viewHolder.tvGoodsPirce = convertView.findViewById(R.id.tv_goods_pirce);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GoodsBack goods = arrayList.get(position);
        viewHolder.tvGoodsGuige.setText(goods.goods_attr);
        // back_goods_number is concatenated directly, so a count of 2 shows as x2.
        viewHolder.tvGoodsNum.setText("x" + goods.back_goods_number);
        SpannableStringBuilder sp_text = new SpannableStringBuilder();
        if (is_exchange) {
            viewHolder.tvGoodsPirce.setText("积分" + integral);
            sp_text.append(goods.goods_name);
        } else {
            // Because equals is called on the constant, a null supplier_id simply gets no image
            // span.
            if ("0".equals(goods.supplier_id)) {
                sp_text.append(BitmapUtil.setImageSpan(context));
            }
            sp_text.append(goods.goods_name);
            // back_goods_price must be a numeric string, since Double.parseDouble throws
            // NumberFormatException on text and NullPointerException on null.
            viewHolder.tvGoodsPirce.setText(Utils.getMoenyString(Double.parseDouble(goods.back_goods_price)));
        }
        viewHolder.tvGoodsTitle.setText(sp_text);
        // The image load runs on every bind, so a recycled row is switched to this item's
        // thumbnail.
        ImageLoader.getInstance().displayImage(goods.goods_thumb_url, viewHolder.imgOrderGoods, Utils.getOptions(R.mipmap.default_nopic));
        return convertView;
    }

    private void setTextDle(TextView tv, String value) {
        SpannableString spannableString = new SpannableString(value);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        spannableString.setSpan(strikethroughSpan, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    /**
     * Keeps the five row views, looked up once at inflation.
     */
    public class ViewHolder {
        private ImageView imgOrderGoods;
        private TextView tvGoodsTitle;
        private TextView tvGoodsGuige;
        private TextView tvGoodsNum;
        private TextView tvGoodsPirce;
    }
}
