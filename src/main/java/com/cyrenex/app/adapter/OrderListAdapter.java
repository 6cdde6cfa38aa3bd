/*
 * Binds each order as a list row showing supplier name, state name, total, a shipping note and a
 * nested goods list. It also has six action controls, each shown only when the matching if_ flag
 * on the order is true. Cancel, confirm-receipt, refund and open-order actions go to the subclass
 * through abstract methods. Pay and logistics go to an OrderPayAndLogistics callback set through
 * setOrderPayAndLogistics, and only the review control starts an activity directly. Rows are
 * recycled through a ViewHolder kept in the view tag, so each bind resets the text, visibility and
 * nested adapter.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.Order;
import com.cyrenex.app.ui.PingJiaOrderActivity;
import com.cyrenex.app.ui.UserLoginActivity;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.ExpandListClickFalseView;

import java.util.ArrayList;

/**
 * 订单列表适配器 OrderListAdapter
 *
 */
public abstract class OrderListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Order> arrayList;

    /**
     * The constructor is protected because the class is abstract; a subclass must supply
     * goOrderBack, goOrder, cancel and sure.
     */
    protected OrderListAdapter(Context context, ArrayList<Order> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }
    /**
     * Must be called before any pay or logistics control can be tapped, because those listeners
     * call the callback with no null check.
     */
    public void setOrderPayAndLogistics(OrderPayAndLogistics orderPayAndPrc){
        mOrderPayAndLogistics=orderPayAndPrc;//支付与物流回调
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
        ViewHolder viewHolder=null;
        View view=null;
        // Inflate and cache the views on first use; otherwise take the holder back from the
        // recycled view's tag.
        if(convertView==null){
            viewHolder=new ViewHolder();
            view=View.inflate(context, R.layout.item_lv_orderlist,null);
            viewHolder.tvShopName= view.findViewById(R.id.tv_shop_name);
            viewHolder.tvOrderTag= view.findViewById(R.id.tv_order_tag);
            viewHolder.elvOrdersItem= view.findViewById(R.id.elv_orders_item);
            viewHolder.tvWuliu= view.findViewById(R.id.tv_wuliu);
            viewHolder.tvHeji= view.findViewById(R.id.tv_heji);
            viewHolder.tvHejiPrice= view.findViewById(R.id.tv_hejiprice);
            viewHolder.tvYunfei= view.findViewById(R.id.tv_yunfei);
            viewHolder.rlFukuan= view.findViewById(R.id.rl_fukuan);
            viewHolder.rlCanlce= view.findViewById(R.id.rl_canlce);
            viewHolder.rlTuikuan= view.findViewById(R.id.rl_tuikuan);
            viewHolder.rlSure= view.findViewById(R.id.rl_sure);
            viewHolder.rlPingjia= view.findViewById(R.id.rl_pingjia);
            viewHolder.llToOrder= view.findViewById(R.id.ll_toOrder);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
            view=convertView;
        }
        final Order item=arrayList.get(position);
        viewHolder.tvShopName.setText(item.supplier_name);
        // Example: an exchange order with total_fee "500" and goods_amount 20.0 shows
        // "500积分+20.0元". A regular order's total_fee goes through Double.parseDouble, which throws
        // on null or non-numeric text, and is then formatted by Utils.getMoenyString.
        if(item.is_exchange){
            if(item.goods_amount>0){
                viewHolder.tvHejiPrice.setText(item.total_fee+"积分+"+item.goods_amount+"元");
            }else{
                viewHolder.tvHejiPrice.setText(item.total_fee+"积分");
            }
        }else{
            viewHolder.tvHejiPrice.setText(Utils.getMoenyString(Double.parseDouble(item.total_fee)));
        }
        // Cleared first so that a recycled row whose order has a null or empty goods list shows
        // none of the previous order's goods.
        viewHolder.elvOrdersItem.setAdapter(null);
        if(item.goods_list!=null) {
            // The count is the number of entries in goods_list, not their summed quantities, so
            // three entries read "共3件商品 合计:".
            viewHolder.tvHeji.setText("共" + item.goods_list.size() + "件商品 合计:");
            if(item.goods_list.size()>0){
                // Copies the order's is_exchange onto each goods entry before handing the list to
                // OrderShopItemAdapter. This changes the shared goods objects themselves, not a
                // copy.
                for (int i = 0; i < item.goods_list.size(); i++) {
                    item.goods_list.get(i).is_exchange=item.is_exchange;
                }
                OrderShopItemAdapter shopItemAdapter = new OrderShopItemAdapter(context,item.goods_list);
                viewHolder.elvOrdersItem.setAdapter(shopItemAdapter);
            }
        }else{
            viewHolder.tvHeji.setText(" 合计:");
        }
        // A shipping_fee above zero adds a note whose wording differs for exchange and regular
        // orders. Otherwise the text is emptied so a reused row shows no stale fee.
        if(item.shipping_fee>0){
            if(item.is_exchange){
                viewHolder.tvYunfei.setText("(不含运费:"+"¥"+item.shipping_fee+")");
            }else{
                viewHolder.tvYunfei.setText("(含运费:"+"¥"+item.shipping_fee+")");
            }
        }else{
            viewHolder.tvYunfei.setText("");
        }
        String tag = item.order_state_name;
        viewHolder.tvOrderTag.setText(tag);
        // When a control is hidden its old listener stays attached, but a GONE view receives no
        // taps, so only the visible branch needs a fresh listener.
        if(item.if_deliver){
            viewHolder.tvWuliu.setVisibility(View.VISIBLE);
            viewHolder.tvWuliu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty "sesskey" in shared preferences sends the user to login. That path
                    // casts context to BaseActivity, so the adapter must be built with one.
                    // Otherwise the order's invoice_no, type and shipping_name go to the callback.
                    if(TextUtils.isEmpty(SharedPreferenceUtil.getStringData(context,"sesskey",""))){
                        ((BaseActivity)context).startNewActivity(UserLoginActivity.class);
                    }else{
                        mOrderPayAndLogistics.getLogistics(item.invoice_no,item.type,item.shipping_name);
                    }
                }
            });
        }else{
            viewHolder.tvWuliu.setVisibility(View.GONE);
        }
        if(item.if_comment){
            viewHolder.rlPingjia.setVisibility(View.VISIBLE);
            viewHolder.rlPingjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PingJiaOrderActivity.class);
                    intent.putExtra("orderId", item.order_id);
                    context.startActivity(intent);
                }
            });
        }else{
            viewHolder.rlPingjia.setVisibility(View.GONE);
        }
        if(item.if_pay){
            viewHolder.rlFukuan.setVisibility(View.VISIBLE);
            viewHolder.rlFukuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole Order is handed to the callback to build the payment choice.
                    mOrderPayAndLogistics.getPayList(item);
                }
            });
        }else{
            viewHolder.rlFukuan.setVisibility(View.GONE);
        }
        if(item.if_cancel){
            viewHolder.rlCanlce.setVisibility(View.VISIBLE);
            viewHolder.rlCanlce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel(item);
                }
            });
        }else{
            viewHolder.rlCanlce.setVisibility(View.GONE);
        }
        if(item.if_receive){
            viewHolder.rlSure.setVisibility(View.VISIBLE);
            viewHolder.rlSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sure(item);
                }
            });
        }else{
            viewHolder.rlSure.setVisibility(View.GONE);
        }
        if(item.if_return_money) {
            viewHolder.rlTuikuan.setVisibility(View.VISIBLE);
            viewHolder.rlTuikuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goOrderBack(item);
                }
            });
        }
        else{
             viewHolder.rlTuikuan.setVisibility(View.GONE);
        }
        // The row body always calls goOrder, whatever flags the order carries.
        viewHolder.llToOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goOrder(item);
            }
        });
        return view;
    }
    public class ViewHolder{
        private TextView tvShopName;
        private TextView tvOrderTag;
        private ExpandListClickFalseView elvOrdersItem;
        private RelativeLayout tvWuliu;
        private TextView tvHeji;
        private TextView tvHejiPrice;
        private TextView tvYunfei;
        private RelativeLayout rlFukuan;
        private RelativeLayout rlCanlce;
        private RelativeLayout rlTuikuan;
        private RelativeLayout rlSure;
        private RelativeLayout rlPingjia;
        private LinearLayout llToOrder;//到订单详情
    }
    /**
     * Each abstract handler receives the Order bound to the tapped row; the adapter neither alters
     * arrayList nor refreshes afterwards, so any update is left to the subclass.
     */
    public abstract void goOrderBack(Order item);

    public abstract void goOrder(Order item);

    public abstract void cancel(Order item);

    public abstract void sure(Order item);

    /**
     * Null until setOrderPayAndLogistics is called; it is shared by every row's pay and logistics
     * listeners.
     */
    private OrderPayAndLogistics mOrderPayAndLogistics;//支付与物流回调
    /**
     * Pay receives the full Order, while logistics receives only the three strings taken from it.
     */
    public interface OrderPayAndLogistics{
        //接口实现传值支付
        void getPayList(Order item);
        //接口实现传值物流
        void getLogistics(String invoice_no, String type, String shipping_name);
    }
}
