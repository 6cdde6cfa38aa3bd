/*
 * Renders each after-sales record (OrderBack) as one list row showing shop name, state text, a
 * refund or returned-integral line, a nested goods list and two optional action controls. getView
 * inflates the row once and caches its child views in a ViewHolder stored as the view tag. On
 * every call it rebinds all fields and listeners, so a recycled row never keeps another record's
 * data. Tapping the row body opens OrderBackActivity and the delivery control opens
 * OrderBackDeliveryActivity. The cancel control is passed to the subclass through cancleOrder.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.OrderBack;
import com.cyrenex.app.ui.OrderBackActivity;
import com.cyrenex.app.ui.OrderBackDeliveryActivity;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.ExpandListClickFalseView;

import java.util.ArrayList;

/**
 * 售后列表适配器 OrderBackListAdapter
 *
 */
public abstract class OrderBackListAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and, inside click listeners, to start the detail and delivery
     * activities.
     */
    private Context context;
    /**
     * Held by reference, and getCount and getItem read it live, so a caller that changes this list
     * must call notifyDataSetChanged on the adapter.
     */
    private ArrayList<OrderBack> arrayList;

    public OrderBackListAdapter(Context context, ArrayList<OrderBack> arrayList) {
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
        // The position doubles as the id, so ids do not stay with a record when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = null;
        // A null convertView means there is no recycled row, so one is inflated and its lookups
        // are cached in the tag; otherwise the cached holder is reused and findViewById is
        // skipped.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_lv_orderbacklist, null);
            viewHolder.tvShopName = view.findViewById(R.id.tv_shop_name);
            viewHolder.tvOrderTag = view.findViewById(R.id.tv_order_tag);
            viewHolder.llToOrder = view.findViewById(R.id.ll_toOrder);
            viewHolder.elvOrdersItem = view.findViewById(R.id.elv_orders_item);
            viewHolder.tvTuikuan = view.findViewById(R.id.tv_tuikuan);
            viewHolder.rlChakan = view.findViewById(R.id.rl_chakan);
            viewHolder.rlCancel = view.findViewById(R.id.rl_cancel);
            viewHolder.tvTishi = view.findViewById(R.id.text_tishi);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        final OrderBack item = arrayList.get(position);
        viewHolder.tvShopName.setText(item.shop_name);
        viewHolder.tvOrderTag.setText(item.state);
        // Only back_type "1" or "4" shows the amount line; every other type hides it. back_type
        // must not be null, or equals throws a NullPointerException.
        if (item.back_type.equals("1") || item.back_type.equals("4")) {

            viewHolder.tvTuikuan.setVisibility(View.VISIBLE);
            if (item.is_exchange) {
                viewHolder.tvTishi.setText("退还积分:");
                viewHolder.tvTuikuan.setText(item.integral);
            } else {
                // Example: with is_exchange false and refund_state "0", the first label is shown
                // with refund_money_1 formatted by Utils.getMoenyString; any other refund_state
                // uses refund_money_2. Both strings go through Double.parseDouble, which throws on
                // null or non-numeric text.
                if (item.refund_state.equals("0")) {
                    viewHolder.tvTishi.setText("最多退款:");
                    viewHolder.tvTuikuan.setText(Utils.getMoenyString(Double.parseDouble(item.refund_money_1)));
                } else {
                    viewHolder.tvTishi.setText("退款金额:");
                    viewHolder.tvTuikuan.setText(Utils.getMoenyString(Double.parseDouble(item.refund_money_2)));
                }
            }

        } else {
            viewHolder.tvTuikuan.setVisibility(View.GONE);
        }
        // A new OrderBackItemAdatper is built on each bind. The null branch clears the nested list
        // so a recycled row does not show the previous record's goods.
        if (item.goods_list != null && item.goods_list.size() > 0) {

            adatperItem = new OrderBackItemAdatper(context, item.goods_list, item.is_exchange, item.integral);
            viewHolder.elvOrdersItem.setAdapter(adatperItem);
        } else {
            viewHolder.elvOrdersItem.setAdapter(null);
        }
        // Listeners are reassigned on every bind because they capture item; an old listener would
        // act on whichever record this recycled row showed before.
        viewHolder.llToOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderBackActivity.class);
                intent.putExtra("back_id", item.back_id);
                context.startActivity(intent);
            }
        });
        // Visibility is set in both branches so a reused row does not keep the previous record's
        // state.
        if(item.show_delivery){
            viewHolder.rlChakan.setVisibility(View.VISIBLE);
        }else{
            viewHolder.rlChakan.setVisibility(View.GONE);
        }
       // The listener is attached even when the control is hidden, since a GONE view gets no taps.
       // The delivery screen receives the id under the key "backid", while the detail screen above
       // uses "back_id".
       viewHolder.rlChakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,OrderBackDeliveryActivity.class);
                intent.putExtra("backid",item.back_id);
                context.startActivity(intent);

            }
        });
        if(item.if_cancel){
            viewHolder.rlCancel.setVisibility(View.VISIBLE);
        }else{
            viewHolder.rlCancel.setVisibility(View.GONE);
        }
        viewHolder.rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleOrder(item);
            }
        });

       return view;
    }

    private OrderBackItemAdatper adatperItem;

    public class ViewHolder {
        private TextView tvShopName;
        private TextView tvOrderTag;
        private LinearLayout rlBodyClick;
        private LinearLayout llToOrder;
        private ExpandListClickFalseView elvOrdersItem;
        private TextView tvTuikuan;
        private TextView tvTishi;
        private RelativeLayout rlChakan;
        private RelativeLayout rlCancel;
    }

    /**
     * Receives the record bound to the row whose cancel control was tapped; the adapter itself
     * changes no data and does not refresh.
     */
    public abstract void cancleOrder(OrderBack item);
}
