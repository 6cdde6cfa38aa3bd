/*
 * Shows flash-sale goods rows with prices, sold count, sale progress and a countdown label whose
 * text is pushed in separately. Each ViewHolder is remembered once, together with the row position
 * it was last bound to. notifyData can then rewrite only the time text from each item's time field
 * without a full rebind. order 2 renders a not-yet-started sale, and order 1 renders an active
 * sale that is either sold out or still buyable. clearViewHolderList empties the remembered
 * holders.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.GoodsJifen;
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.Utils;

import java.util.ArrayList;

public class GoodsQiangAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<GoodsJifen> arrayList;

    public GoodsQiangAdapter(Context context, ArrayList<GoodsJifen> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Holds one entry per inflated row view, never duplicated, because getView adds a holder only
     * if it is absent.
     */
    private ArrayList<ViewHolder> mViewHolderList = new ArrayList<>();

    /**
     * Copies each item's time string into the row currently bound to it. Every remembered position
     * must still be inside arrayList, or get throws IndexOutOfBoundsException. tvTime is filled
     * only here, not in getView.
     */
    public void notifyData() {
        for (int i = 0; i < mViewHolderList.size(); i++) {
            mViewHolderList.get(i).tvTime.setText(arrayList.get(mViewHolderList.get(i).position).time);
        }
    }


    /**
     * Empties the holder list so notifyData touches no rows until getView binds them again.
     */
    public void clearViewHolderList() {
        mViewHolderList.clear();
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent and false applies the parent's layout params without
            // attaching the view, which the ListView does itself.
            convertView = inflater.inflate(R.layout.item_shop_qiang, parent, false);
            holder = new ViewHolder();
            holder.tvNewPrice = convertView.findViewById(R.id.tv_new_price);
            holder.tvOldPrice = convertView.findViewById(R.id.tv_old_price);
            holder.tvShopTitle = convertView.findViewById(R.id.tv_shop_title);
            holder.tvQiangNum = convertView.findViewById(R.id.tv_qiang_num);
            holder.tvBiLi = convertView.findViewById(R.id.tv_bili);
            holder.tvQiang = convertView.findViewById(R.id.tv_qiang);
            holder.tvKaiShi = convertView.findViewById(R.id.tv_kaishi);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.imgShop = convertView.findViewById(R.id.img_shop);
            holder.progressbar = convertView.findViewById(R.id.progressbar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position is updated on every bind, so a recycled holder makes notifyData write the
        // time of the item it now shows.
        holder.setDataPosition(position);

        if (!mViewHolderList.contains(holder)) {
            mViewHolderList.add(holder);
        }
        final GoodsJifen goodsJifen = arrayList.get(position);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A supplier_id of "0" prefixes the title with an image span, as in the other goods
        // adapters.
        if ("0".equals(goodsJifen.supplier_id)) {
            builder.append(BitmapUtil.setImageSpan(context));
        }
        builder.append(goodsJifen.goods_name);
        holder.tvShopTitle.setText(builder);

        ImageLoader.getInstance().displayImage(goodsJifen.goods_thumb, holder.imgShop, Utils.getOptions(R.mipmap.default_goods_pic));
        holder.tvNewPrice.setText("¥" + goodsJifen.promote_price);
        // shop_price is shown struck through as the old price, and promote_price as the current
        // one.
        setTextDle(holder.tvOldPrice, "¥" + goodsJifen.shop_price);
        holder.tvQiangNum.setText("已抢" + goodsJifen.sale_num + "件");
        // Any order value other than 1 or 2 skips both branches, so those views keep whatever the
        // recycled row last set.
        if (goodsJifen.order == 2) {
            //order == 2 未开始
            holder.tvQiang.setBackgroundResource(R.drawable.bg_gray_new0);
            holder.tvQiang.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvKaiShi.setText("距开始");
            holder.tvQiang.setText("马上抢");
            holder.tvBiLi.setText("0%");
            holder.tvBiLi.setVisibility(View.VISIBLE);
            // The sold count is hidden, not gone, so the row keeps its layout space while the sale
            // has not started.
            holder.tvQiangNum.setVisibility(View.INVISIBLE);
            holder.progressbar.setProgress(0);

        } else if (goodsJifen.order == 1) {
            //order == 1 抢购中

            holder.tvQiangNum.setVisibility(View.VISIBLE);
            holder.tvBiLi.setVisibility(View.VISIBLE);
            // proportion is a fraction scaled to a percentage and truncated: 0.5 gives "50%" and
            // progress 50.
            holder.tvBiLi.setText((int) (goodsJifen.proportion * 100.0) + "%");
            holder.progressbar.setProgress((int) (goodsJifen.proportion * 100.0));

            // A goods_number of the string "0" means sold out; the field must be non-null because
            // equals is called on it.
            if (goodsJifen.goods_number.equals("0")) {
                holder.tvQiang.setBackgroundResource(R.drawable.bg_gray_new0);
                holder.tvQiang.setTextColor(context.getResources().getColor(R.color.white));
                holder.tvQiang.setText("已抢光");
            } else {
                holder.tvQiang.setText("马上抢");
                holder.tvQiang.setBackgroundResource(R.drawable.bg_green_new0);
                holder.tvQiang.setTextColor(context.getResources().getColor(R.color.white));
            }
            holder.tvKaiShi.setText("距结束");
        }

        return convertView;
    }

    /**
     * Draws a line through the whole price string, including the currency sign.
     */
    private void setTextDle(TextView textView, String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new StrikethroughSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Static, so holders keep no reference to the adapter. position ties each holder to its
     * current data row for notifyData.
     */
    static class ViewHolder {
        public ImageView imgShop;
        public TextView tvShopTitle;
        public TextView tvNewPrice;
        public TextView tvOldPrice;
        TextView tvQiangNum;
        TextView tvBiLi;
        TextView tvQiang;
        public TextView tvTime;
        TextView tvKaiShi;
        public ProgressBar progressbar;

        int position;

        void setDataPosition(int pos) {
            this.position = pos;
        }
    }
}
