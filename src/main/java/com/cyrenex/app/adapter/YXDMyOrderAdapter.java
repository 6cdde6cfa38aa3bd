/*
 * Binds each order to one list row showing the order number, a status label, the total amount, the
 * pay time and a nested list of the order's products. Taps on the delete, pay and contract buttons
 * are passed on to callbacks that the host registers. getView reuses rows through a ViewHolder
 * kept as the view's tag, then rebinds every field from getItem(position). The three listener
 * fields are filled only by their setters and read only inside click handlers, so the host must
 * register them before any of those buttons can be tapped.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.base.AbsAdapter;
import com.cyrenex.app.bean.YXDOrderInfo;
import com.cyrenex.app.view.NoScrollListView;

public class YXDMyOrderAdapter extends AbsAdapter<YXDOrderInfo> {


    private onItemDeleteListener                mOnItemDeleteListener;
    private onItemPayListener                   mOnItemPayListener;
    private onItemContractListener              mOnItemContractListener;
    private Context context; // 声明一个上下文对象，在构造函数中通过参数获取
    /**
     * Holds the product adapter created for the most recently bound row; each call to getView
     * replaces it.
     */
    private YXDMyOrderProAdapter adapter;

    public YXDMyOrderAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder hoder = null;
        // A null convertView means there is no row to recycle, so the layout is inflated against
        // the parent without attaching to it. Each child is looked up once and kept in the holder
        // tag, so later binds skip findViewById.
        if (convertView == null) {
            hoder = new ViewHolder();
            convertView = getInflater().inflate(R.layout.item_list_order, parent, false);
            hoder.orderNum = convertView.findViewById(R.id.orderNum);
            hoder.order_type = convertView.findViewById(R.id.order_type);
            hoder.xListView = convertView.findViewById(R.id.xListView);
            hoder.order_detial = convertView.findViewById(R.id.order_detial);
            hoder.state = convertView.findViewById(R.id.state);
            hoder.contract = convertView.findViewById(R.id.contract);
            hoder.pay_time = convertView.findViewById(R.id.pay_time);
            hoder.money = convertView.findViewById(R.id.money);
            hoder.delete_order = convertView.findViewById(R.id.delete_order);
            hoder.go_pay = convertView.findViewById(R.id.go_pay);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHolder) convertView.getTag();
        }
        hoder.orderNum.setText("订单：" + getItem(position).ordernumber);
        // The contract button is hidden for every order, whatever its type.
        hoder.contract.setVisibility(View.GONE);
        // The amount is totaltruepay plus sxf, when sxf is present, divided by 100. For example,
        // "1250" and "50" give (1250 + 50) / 100 = 13.0, shown as "¥13.0", while "1250" alone
        // shows "¥12.5". A string that is not a number makes parseFloat throw
        // NumberFormatException.
        if(getItem(position).sxf!=null){
            hoder.money.setText("¥" + (Float.parseFloat(getItem(position).totaltruepay) + Float.parseFloat(getItem(position).sxf)) / 100);
        }else{
            hoder.money.setText("¥" + Float.parseFloat(getItem(position).totaltruepay) / 100);
        }

        // Products come from proskudetail when it has entries and from n_productskudetail
        // otherwise. Each bind sets a new product adapter on the nested list, so a recycled row
        // shows only the current order's products.
        if(getItem(position).proskudetail.size()>0){
            adapter = new YXDMyOrderProAdapter(context);
            hoder.xListView.setAdapter(adapter);
            adapter.setDataSource(getItem(position).proskudetail);
        }else{
            adapter = new YXDMyOrderProAdapter(context);
            hoder.xListView.setAdapter(adapter);
            adapter.setDataSource(getItem(position).n_productskudetail);
        }



        // Type 1 is a finished trade: the detail block and pay time show, the pay button hides,
        // and jfstatus 1, 2 or 3 selects paid, refunded or partly refunded. Type 2 is awaiting
        // payment and shows only the pay button. Any other type is shown as expired. Each branch
        // sets the visibility of every view it changes, so a recycled row is reset.
        if (getItem(position).type == 1) {
            hoder.order_detial.setVisibility(View.VISIBLE);
            hoder.pay_time.setVisibility(View.VISIBLE);
            hoder.order_type.setText("交易完成");
            hoder.go_pay.setVisibility(View.GONE);
            hoder.pay_time.setText("支付时间：" + getItem(position).paytime);
            if (getItem(position).jfstatus == 1) {
                hoder.state.setText("已支付");
            }
            if (getItem(position).jfstatus == 2) {
                hoder.state.setText("已退款");
            }
            if (getItem(position).jfstatus == 3) {
                hoder.state.setText("部分退款");
            }

        } else if (getItem(position).type == 2) {
            hoder.order_type.setText("待支付");
            hoder.go_pay.setVisibility(View.VISIBLE);
            hoder.order_detial.setVisibility(View.GONE);
            hoder.pay_time.setVisibility(View.GONE);
        } else {
            hoder.order_type.setText("已过期");
            hoder.go_pay.setVisibility(View.GONE);
            hoder.order_detial.setVisibility(View.GONE);
            hoder.pay_time.setVisibility(View.GONE);

        }

        /*
         * 删除某项
         */
        hoder.delete_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured in this bind; rebinding a recycled row attaches a
                // new listener, so the position always matches the row's current order.
                mOnItemDeleteListener.onDeleteClick(position);
            }
        });
        /*
         * 去支付
         */
        hoder.go_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemPayListener.onPayClick(position);
            }
        });
        /*
         * 电子合同
         */
        hoder.contract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemContractListener.onContractClick(position);
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views so they are looked up once per inflated row.
     */
    class ViewHolder {
        TextView                orderNum, order_type, state, pay_time, money, delete_order, go_pay, contract;
        NoScrollListView xListView;
        LinearLayout order_detial;

    }

    /**
     * 接口
     */
    public interface onItemDeleteListener {
        public void onDeleteClick(int i);
    }

    /**
     * Stores the delete callback; calling the setter again replaces the earlier callback.
     */
    public void setOnItemDeleteClickListener(onItemDeleteListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }

    public interface onItemPayListener {
        public void onPayClick(int j);
    }

    public void setOnItemPayClickListener(onItemPayListener mOnItemPayListener) {
        this.mOnItemPayListener = mOnItemPayListener;
    }
    public interface onItemContractListener {
        public void onContractClick(int j);
    }

    public void setOnItemContractClickListener(onItemContractListener mOnItemContractListener) {
        this.mOnItemContractListener = mOnItemContractListener;
    }

}
