/*
 * Feeds a ListView-style widget with GoodsDetail rows, reusing row views through a ViewHolder
 * stored in each view's tag. Each row shows a thumbnail sized from the screen width, the goods
 * name, the shop price and the market price. The name is prefixed with an image span when
 * supplier_id is "0".
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.GoodsDetail;
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.RatioImageView;

import java.io.File;
import java.util.ArrayList;

public class HomeItemGoodsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<GoodsDetail> arrayList;
    /**
     * The screen width in pixels is read once in the constructor and used to set the image height
     * on each newly inflated row.
     */
    private int screenWidth;

    public HomeItemGoodsAdapter(Context context, ArrayList<GoodsDetail> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        inflater = LayoutInflater.from(context);
        // The cast means the context passed in must be a BaseActivity, or construction throws
        // ClassCastException.
        screenWidth = ((BaseActivity) (context)).getWindowManager().getDefaultDisplay().getWidth();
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
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is given. Otherwise the holder is read
        // back from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_goods_square, parent, false);
            holder.imgShop = convertView.findViewById(R.id.img_shop);
            holder.tvShopTitle = convertView.findViewById(R.id.tv_shop_title);
            holder.tvShopPrice = convertView.findViewById(R.id.tv_new_price);
            holder.tvMarketPrice = convertView.findViewById(R.id.tv_old_price);
            ViewGroup.LayoutParams params = holder.imgShop.getLayoutParams();
            // The image height is kept at 320/750 of the screen width. For example, 1080 * 320 /
            // 750 = 460 after integer division. This is set only at inflation, because a reused
            // view keeps its size.
            params.height = screenWidth * 320 / 750;
            holder.imgShop.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsDetail goods = arrayList.get(position);
        //商品图片
        String imageUrl = "https://shop.example" + File.separator + goods.goods_thumb;
        // imageUrl joins a fixed base with goods_thumb using File.separator. Every row logs its
        // position and URL at error level.
        TLog.e("HomeItemGoodsAdapter",position+" -- " + imageUrl);
        Glide.with(context)
                .load(imageUrl)
                .placeholder(R.mipmap.default_goods_pic)
                .error(R.mipmap.default_goods_pic)
                .into(holder.imgShop);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The constant "0" is the receiver of equals, so a null supplier_id simply skips the image
        // span.
        if ("0".equals(goods.supplier_id)){
            builder.append(BitmapUtil.setImageSpan(context));
        }
        builder.append(goods.goods_name);
        holder.tvShopTitle.setText(builder);
        //真实价格
        holder.tvShopPrice.setText(Utils.getMoenyString(goods.shop_price));
        holder.tvMarketPrice.setText(Utils.getMoneyString(goods.market_price));
        return convertView;
    }

    /**
     * The layout field is never assigned in getView, and only the other four fields are filled.
     */
    public class ViewHolder {
        public View layout;
        public RatioImageView imgShop;
        TextView tvShopTitle;
        TextView tvShopPrice;
        TextView tvMarketPrice;
    }
}
