/*
 * Binds one product row on an order's detail screen, showing image, title, spec, price and
 * quantity, plus return or repair controls chosen by the item's return_goods_state. Prices depend
 * on is_exchange: exchange items show goods_price with an integral suffix, plus the order-wide
 * goods_amount when it is above zero, and regular items format goods_price as money. The order id
 * and goods_amount are fixed when the adapter is built and are shared by every row. The return and
 * repair controls start TuiGoodsActivity or XiuGoodsActivity with the same four extras naming the
 * order, goods, product and quantity.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.GoodsJifen;
import com.cyrenex.app.ui.TuiGoodsActivity;
import com.cyrenex.app.ui.XiuGoodsActivity;
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;

import java.util.ArrayList;

/**
 * 订单详情商品适配器 OrderDetailShopItemAdatper
 *
 */
public class OrderDetailShopItemAdatper extends BaseAdapter {

    private Context context;
    private ArrayList<GoodsJifen> arrayList;
    /**
     * Sent as the "orderId" extra by both the return listener and the repair listener.
     */
    private String OrderId = "";
    //商品总价

    private double goods_amount;
    /**
     * goods_amount is a single value for the whole order. It is appended to every exchange row's
     * price when it is above zero, not worked out per item.
     */
    public OrderDetailShopItemAdatper(Context context, ArrayList<GoodsJifen> arrayList, String orderId, double goods_amount) {
        this.context = context;
        this.arrayList = arrayList;
        OrderId = orderId;
        this.goods_amount=goods_amount;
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
        ViewHolder viewHolder = null;
        View view = null;
        // Same recycling pattern: inflate and cache the views on first use, otherwise reuse the
        // ViewHolder kept in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_elv_orderitem_1, null);
            viewHolder.imgOrderGoods = view.findViewById(R.id.img_order_goods);
            viewHolder.tvGoodsTitle = view.findViewById(R.id.tv_goods_title);
            viewHolder.tvGoodsGuige = view.findViewById(R.id.tv_goods_guige);
            viewHolder.tvGoodsPrice = view.findViewById(R.id.tv_goods_price);
            viewHolder.tvGoodsPriceJian = view.findViewById(R.id.tv_goods_price_jian);
            viewHolder.rlTuikuan = view.findViewById(R.id.rl_tuikuan);
            viewHolder.rlWeixiu= view.findViewById(R.id.rl_weixiu);
            viewHolder.tcState= view.findViewById(R.id.tc_state);
            viewHolder.viewLine=view.findViewById(R.id.view_line);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        final GoodsJifen item = arrayList.get(position);
        viewHolder.tvGoodsGuige.setText(item.goods_attr);
        // The title is built as a spannable so that an image span from BitmapUtil.setImageSpan can
        // come before the goods name.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (item.is_exchange) {
            // Example: goods_price "200" with goods_amount 15.5 gives "200积分+15.5元", and with
            // goods_amount 0 gives only "200积分". Because goods_amount is a double, a value of 15
            // prints as "15.0".
            if(goods_amount>0){
                viewHolder.tvGoodsPrice.setText(item.goods_price+"积分+"+goods_amount+"元");
            }else{
                viewHolder.tvGoodsPrice.setText(item.goods_price+"积分");
            }
            builder.append(BitmapUtil.setImageSpan(context));
            builder.append(item.goods_name);
        } else {
            // Regular rows get the leading image only when supplier_id is exactly "0"; calling
            // equals on the literal lets a null supplier_id simply skip the image. goods_price
            // must parse as a number in this branch.
            if("0".equals(item.supplier_id)) {
                builder.append(BitmapUtil.setImageSpan(context));
            }
            builder.append(item.goods_name);
            viewHolder.tvGoodsPrice.setText(Utils.getMoenyString(Double.parseDouble(item.goods_price)));
        }
        viewHolder.tvGoodsTitle.setText(builder);
        // Quantity gets an "x" prefix, so goods_number 3 displays as "x3".
        viewHolder.tvGoodsPriceJian.setText("x" + item.goods_number);

        // Both listeners are attached on every bind; the visibility block below decides whether
        // either control can be tapped. goods_number is sent as "goods_num" and also logged
        // through TLog.
        viewHolder.rlTuikuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,TuiGoodsActivity.class);
                intent.putExtra("orderId",OrderId);
                intent.putExtra("goods_id",item.goods_id);
                intent.putExtra("product_id",item.product_id);
                intent.putExtra("goods_num",item.goods_number);
                TLog.e("item.goods_number",":"+item.goods_number);
                context.startActivity(intent);
            }
        });
        viewHolder.rlWeixiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,XiuGoodsActivity.class);
                intent.putExtra("orderId",OrderId);
                intent.putExtra("goods_id",item.goods_id);
                intent.putExtra("product_id",item.product_id);
                intent.putExtra("goods_num",item.goods_number);
                TLog.e("item.goods_number",":"+item.goods_number);
                context.startActivity(intent);
            }
        });
        // State 1 shows only the return control, and state 2 shows only repair. States 3 and 4
        // hide both controls and show a fixed status text. Any other value hides all four views,
        // including the divider. Every branch sets all four views so a recycled row keeps nothing
        // from its previous item.
        if(item.return_goods_state==1){
            viewHolder.rlTuikuan.setVisibility(View.VISIBLE);
            viewHolder.rlWeixiu.setVisibility(View.GONE);
            viewHolder.tcState.setVisibility(View.GONE);
            viewHolder.viewLine.setVisibility(View.VISIBLE);
        }else if(item.return_goods_state==2){
            viewHolder.rlTuikuan.setVisibility(View.GONE);
            viewHolder.rlWeixiu.setVisibility(View.VISIBLE);
            viewHolder.viewLine.setVisibility(View.VISIBLE);
            viewHolder.tcState.setVisibility(View.GONE);
        }else if(item.return_goods_state==3){
            viewHolder.rlTuikuan.setVisibility(View.GONE);
            viewHolder.rlWeixiu.setVisibility(View.GONE);
            viewHolder.viewLine.setVisibility(View.VISIBLE);
            viewHolder.tcState.setVisibility(View.VISIBLE);
            viewHolder.tcState.setText("退货退款已申请");
        }else if(item.return_goods_state==4){
            viewHolder.rlTuikuan.setVisibility(View.GONE);
            viewHolder.rlWeixiu.setVisibility(View.GONE);
            viewHolder.viewLine.setVisibility(View.VISIBLE);
            viewHolder.tcState.setVisibility(View.VISIBLE);
            viewHolder.tcState.setText("维修已申请");
        }else{
            viewHolder.rlTuikuan.setVisibility(View.GONE);
            viewHolder.rlWeixiu.setVisibility(View.GONE);
            viewHolder.viewLine.setVisibility(View.GONE);
            viewHolder.tcState.setVisibility(View.GONE);
        }
        // Universal Image Loader loads the picture asynchronously into the ImageView, using the
        // default_nopic options from Utils.getOptions; the load is issued again on every bind so a
        // reused row shows the current goods_img.
        ImageLoader.getInstance().displayImage(item.goods_img, viewHolder.imgOrderGoods, Utils.getOptions(R.mipmap.default_nopic));
        return view;
    }

    private void setTextDle(TextView textView, String content) {
        //带横线的文字
        SpannableString spannableString = new SpannableString(content);
        StrikethroughSpan span = new StrikethroughSpan();
        spannableString.setSpan(span, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    public class ViewHolder {
        private ImageView imgOrderGoods;
        private TextView tvGoodsTitle;
        private TextView tvGoodsGuige;
        private TextView tvGoodsPrice;
        private TextView tvGoodsPriceJian;
        private RelativeLayout rlTuikuan;
        private RelativeLayout rlWeixiu;
        private TextView tcState;
        private View viewLine;
    }

}
