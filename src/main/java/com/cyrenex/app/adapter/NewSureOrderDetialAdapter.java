/*
 * Fills RecyclerView rows from a list of SbListBean entries, each row showing an item name, its
 * base, and the personal and company amount and ratio. The list is set through setData, which only
 * stores the reference. It has to be supplied before the adapter is used, and any later change
 * needs a notify call from the caller.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.SureOrderDetialBean;

import java.util.List;

public class NewSureOrderDetialAdapter extends RecyclerView.Adapter<NewSureOrderDetialAdapter.ViewHolder> {

    private List<SureOrderDetialBean.DataListBean.SbdetailListBean.SbListBean> mListBean;
    private Context mContext;

    public NewSureOrderDetialAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<SureOrderDetialBean.DataListBean.SbdetailListBean.SbListBean> listBean) {
        mListBean = listBean;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and false applies the row layout's params from the
        // RecyclerView without attaching the view, which RecyclerView does itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_sure_order_detial_adapter_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Each entry must have non-null getPerson and getCompany objects, since their money and
        // bili values are read without checks.
        holder.project.setText(mListBean.get(position).getPro());
        holder.cardinal.setText(mListBean.get(position).getJishu());
        holder.person_money.setText(mListBean.get(position).getPerson().getMoney());
        holder.person_percentage.setText(mListBean.get(position).getPerson().getBili());
        holder.company_money.setText(mListBean.get(position).getCompany().getMoney());
        holder.company_percentage.setText(mListBean.get(position).getCompany().getBili());
    }

    @Override
    public int getItemCount() {
        // Requires setData to have run first, since mListBean is null until then.
        return mListBean.size();
    }

    /**
     * Holds the six text views found once per inflated row, so binding only sets text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView project;///项目
        public TextView cardinal;//基数
        public TextView person_money;//个人金额
        public TextView person_percentage;//个人百分比
        public TextView company_money;//公司金额
        public TextView company_percentage;//公司百分比


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            project = itemView.findViewById(R.id.project);
            cardinal = itemView.findViewById(R.id.cardinal);
            person_money = itemView.findViewById(R.id.person_money);
            person_percentage = itemView.findViewById(R.id.person_percentage);
            company_money = itemView.findViewById(R.id.company_money);
            company_percentage = itemView.findViewById(R.id.company_percentage);
        }
    }

}
