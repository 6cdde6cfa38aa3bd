/*
 * Binds a list of favourited goods to the rows of a list view. getView inflates the row layout
 * once, keeps its child views in a ViewHolder stored as the view's tag, and reads that holder back
 * when a row is reused. It then fills the row from the item at that position. Goods with
 * is_on_sale of 0 show an overlay, goods whose supplier_id is "0" get an image span before their
 * name, and the price is drawn with enlarged whole-number digits. The button in each row passes
 * its item to delGoods, which a subclass supplies, so this class never changes the list itself.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.CollectGoods;
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.RatioImageView;

import java.util.ArrayList;

public abstract class CollectGoodsAdater extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so changes the caller makes to this list appear once the adapter is asked
     * to redraw.
     */
    private ArrayList<CollectGoods> arrayList;

    public CollectGoodsAdater(Context context, ArrayList<CollectGoods> arrayList) {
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
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once; later binds reuse the holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_fragment_collectgoods, null);
            holder.btnBuy = view.findViewById(R.id.btn_buy);
            holder.tvNewPrice = view.findViewById(R.id.tv_new_price);
            holder.rlShiXiao = view.findViewById(R.id.rl_shixiao);
            holder.tvShopTitle = view.findViewById(R.id.tv_shop_title);
            holder.imgShop = view.findViewById(R.id.img_shop);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final CollectGoods goodsDetail = arrayList.get(position);
        // Both branches set the visibility because a recycled row keeps whatever state its
        // previous item left. INVISIBLE hides the overlay without freeing its layout space.
        if (goodsDetail.is_on_sale == 0) {//下架
            holder.rlShiXiao.setVisibility(View.VISIBLE);
        } else {//上架
            holder.rlShiXiao.setVisibility(View.INVISIBLE);
        }
        SpannableStringBuilder systemSp = new SpannableStringBuilder();
        // equals is called on the literal, so a null supplier_id simply skips the span instead of
        // throwing.
        if ("0".equals(goodsDetail.supplier_id)) {
            systemSp.append(BitmapUtil.setImageSpan(context));
        }
        systemSp.append(goodsDetail.goods_name);
        holder.tvShopTitle.setText(systemSp);

        ImageLoader.getInstance().displayImage(goodsDetail.goods_thumb, holder.imgShop,
                Utils.getOptions(R.mipmap.default_nopic));
        // goods_price may be a whole number or contain a decimal point.
        setTextChange(holder.tvNewPrice, "¥" + goodsDetail.goods_price);

        // The listener is replaced on every bind so a recycled row's button acts on the current
        // item and not on the one it showed before.
        holder.btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delGoods(goodsDetail);
            }
        });
        return view;
    }

    /**
     * Called with the row's item when its button is tapped; the subclass decides what removal
     * means and whether to refresh the list.
     */
    public abstract void delGoods(CollectGoods goodsDetail);

    public class ViewHolder {
        public TextView tvShopTitle;
        public TextView tvNewPrice;
        public RatioImageView imgShop;
        public RelativeLayout btnBuy;
        public RelativeLayout rlShiXiao;
    }

    /**
     * Shrinks the first character, and the last two characters when a "." is present, to 70% size;
     * for "¥12.50" that is "¥" and "50". Needs a string of at least one character.
     */
    private void setTextSize(TextView textView, String spStr) {
        SpannableString ss = new SpannableString(spStr);
        ss.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (spStr.contains(".")) {
            ss.setSpan(new RelativeSizeSpan(0.7f), spStr.length() - 2, spStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ss);
    }

    // enlarges the digits between the currency sign and the decimal point
    private void setTextChange(TextView textView, String spStr) {
        // Without a "." lastStr is empty and all digits are enlarged. For "¥12.50", lastStr is ".50"
        // and indices 1 to 3 ("12") get 50 px text.
        int dotIndex = spStr.indexOf(".");
        String lastStr = dotIndex < 0 ? "" : spStr.substring(dotIndex);
        TLog.e("lastStr", "-------" + lastStr);
        SpannableString ss = new SpannableString(spStr);
        // AbsoluteSizeSpan without the dip flag measures in pixels, so 50 is a raw pixel size.
        ss.setSpan(new AbsoluteSizeSpan(50), 1, spStr.length() - lastStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);

    }


    /**
     * Strikes through the whole string, from index 0 to its length.
     */
    private void setTextDle(TextView textView, String spStr) {
        SpannableString ss = new SpannableString(spStr);
        ss.setSpan(new StrikethroughSpan(), 0, spStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }
}
