/*
 * Shows payment choices from a list of PaymentBean as ListView rows, each with an icon, a name, a
 * description and a check-mark image. The selection lives in each bean's isCheck flag, not in the
 * adapter, so a caller changes the flags and notifies the adapter to redraw the marks.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.PaymentBean;

import java.util.List;

public class PayWayAdapter extends BaseAdapter {
    private List<PaymentBean> list;
    private Context context;
    public PayWayAdapter(Context context,List<PaymentBean> list){
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Passing the parent with false applies the layout's own size params while leaving it
            // to the ListView to attach the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_activity_orderpay, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imgBankPay = convertView.findViewById(R.id.img_bank_pay);
            viewHolder.tvPayTitle = convertView.findViewById(R.id.tv_pay_title);
            viewHolder.tvPayContext = convertView.findViewById(R.id.tv_pay_context);
            viewHolder.imChoiced = convertView.findViewById(R.id.im_choiced);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PaymentBean paymentBean = list.get(position);
        viewHolder.tvPayTitle.setText(paymentBean.pay_name);
        viewHolder.tvPayContext.setText(paymentBean.pay_desc);
        // img is used as a drawable resource id, so each bean must carry a valid resource for its
        // icon.
        viewHolder.imgBankPay.setImageResource(paymentBean.img);
        // Both branches set an image, so a recycled row never keeps the previous row's check mark.
        if(paymentBean.isCheck){
            viewHolder.imChoiced.setImageResource(R.mipmap.check_true_1);
        } else {
            viewHolder.imChoiced.setImageResource(R.mipmap.check_no_1);
        }
        return convertView;
    }

    private class ViewHolder{
        private ImageView imgBankPay,imChoiced;
        private TextView tvPayTitle,tvPayContext;
    }
}
