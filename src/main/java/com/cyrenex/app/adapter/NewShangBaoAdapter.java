/*
 * Binds product entries of MedicalListBean to RecyclerView rows and reports taps through an
 * OnItemClickLisenter. Each row shows the first SKU's image, name, discounted price and
 * struck-through original price. setData only swaps the list reference, and getItemCount and
 * onBindViewHolder read that list directly, so it must be called before the adapter is used.
 * Nothing here calls notifyDataSetChanged after it.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.MedicalListBean;

import java.util.List;

public class NewShangBaoAdapter extends RecyclerView.Adapter<NewShangBaoAdapter.ViewHolder> {

    private List<MedicalListBean.MsgListBean> mListBean;
    private Context mContext;
    private OnItemClickLisenter onItemClickLisenter;

    public NewShangBaoAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<MedicalListBean.MsgListBean> listBean) {
        mListBean = listBean;
    }

    //定义一个接口
    public interface OnItemClickLisenter {
        void onItemClickLisenter(int position);
    }

    /**
     * The listener must be set before any row is tapped, because onClick calls it without a null
     * check.
     */
    public void setOnClickLisenter(OnItemClickLisenter onClickLisenter) {
        this.onItemClickLisenter = onClickLisenter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_shangbao_adapter_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Only the first SKU fills the row. With no SKUs, the row's texts and image are cleared.
        if (mListBean.get(position).getN_productskudetail().size() != 0) {
            // Each price string is parsed and divided by 100, so "1999" becomes 19.99 and is shown
            // as ¥19.99. A non-numeric string makes Float.parseFloat throw NumberFormatException.
            float sellvalue = Float.parseFloat(mListBean.get(position).getN_productskudetail().get(0).getSellvalue()) / 100;//优惠价
            float mediavalue = Float.parseFloat(mListBean.get(position).getN_productskudetail().get(0).getMediavalue()) / 100;//原价

            // %.2f rounds to two decimals using the default locale, so the decimal separator
            // follows the device settings.
            holder.preferential_price.setText("¥" + String.format("%.2f", sellvalue));
            holder.original_price.setText("¥" + String.format("%.2f", mediavalue));
            Glide.with(mContext).load(mListBean.get(position).getN_productskudetail().get(0).getSkuviewimage()).into(holder.imageView);
            holder.title.setText(mListBean.get(position).getN_productskudetail().get(0).getCnname());
        } else {
            holder.preferential_price.setText("");
            holder.original_price.setText("");
            // Clearing the Glide request cancels any load still pending for this recycled holder,
            // so a previous row's image cannot arrive after the drawable is set to null.
            Glide.with(mContext).clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
            holder.title.setText("");
        }

        // Strike-through is added to the existing paint flags, and this runs on every bind.
        holder.original_price.setPaintFlags(holder.original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//原价加中划线
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                onItemClickLisenter.onItemClickLisenter(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Requires setData to have been called, since mListBean is null until then.
        return mListBean.size();
    }

    /**
     * Caches the four row views, looked up once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView title;
        public TextView preferential_price;//优惠价
        public TextView original_price;//原价

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            title = itemView.findViewById(R.id.title);
            preferential_price = itemView.findViewById(R.id.preferential_price);//优惠价
            original_price = itemView.findViewById(R.id.original_price);//原价
        }
    }

}
