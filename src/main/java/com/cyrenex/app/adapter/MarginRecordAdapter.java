/*
 * Supplies BaseListAdapter with the row layout and a ViewHolder for MarginRecord items. Each
 * ViewHolder binds its views through ButterKnife when it is created. bind(position) then reads the
 * item from the enclosing adapter and fills the entry, the date and a coloured amount.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseListAdapter;
import com.cyrenex.app.bean.MarginRecord;

public class MarginRecordAdapter extends BaseListAdapter<MarginRecord, MarginRecordAdapter.ViewHolder> {

    @Override
    protected ViewHolder getItemViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected int getItemViewLayout() {
        return R.layout.item_margin_money;
    }

    class ViewHolder extends BaseListAdapter.ViewHolder {


        @BindView(R.id.tv_margin_entry)
        TextView tvEntry;

        @BindView(R.id.tv_margin_date)
        TextView tvDate;

        @BindView(R.id.tv_money_sum)
        TextView tvSum;
        private Context mContext;

        protected ViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            // ButterKnife.bind runs in the constructor so tvEntry, tvDate and tvSum are set before
            // any bind call uses them.
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bind(int position) {
            MarginRecord item = MarginRecordAdapter.this.getItem(position);
            tvEntry.setText(item.getEntry());
            tvDate.setText(item.getDate());
            String sumStr;
            // Expense type 0 gets a '+' prefix and green_1, so "12.00" shows as "+12.00". Any
            // other type shows the amount as stored, in red.
            if (item.getExpenseType() == 0){
                sumStr = String.format("+%s", item.getMoneySum());
                tvSum.setTextColor(mContext.getResources().getColor(R.color.green_1));
            } else {
                sumStr = item.getMoneySum();
                tvSum.setTextColor(mContext.getResources().getColor(R.color.red));
            }
            tvSum.setText(sumStr);
        }
    }

}
