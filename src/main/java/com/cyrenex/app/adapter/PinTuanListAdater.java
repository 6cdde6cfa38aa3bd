/*
 * Lists group-buy offers from GoodsDetailPinTuan beans, each row with a banner, a title, a
 * description and the group price. The title starts with an icon span when supplier_id is "0". The
 * description depends on team_num: with teams formed it gives the count and draws member avatars
 * into a RelativeLayout, otherwise it gives the team size and the single-purchase price. The
 * banner height comes from the screen width read once in the constructor, which casts the context
 * to BaseActivity, so the adapter must be built with such an activity.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.GoodsDetailPinTuan;
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.RatioImageView;

import java.io.File;
import java.util.ArrayList;

public class PinTuanListAdater extends BaseAdapter {

    private Context context;
    private ArrayList<GoodsDetailPinTuan> arrayList;
    private int screenWidth;

    private LinearLayout.LayoutParams layoutParams;

    public PinTuanListAdater(Context context, ArrayList<GoodsDetailPinTuan> arrayList) {
        this.context = context;

        this.arrayList = arrayList;
        // The width is in pixels; a context that is not a BaseActivity makes this cast throw
        // ClassCastException.
        screenWidth = ((BaseActivity) context).getWindowManager()
                .getDefaultDisplay().getWidth();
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

        final GoodsDetailPinTuan goodsDetail = arrayList.get(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = View.inflate(context, R.layout.item_pintuan, null);
            viewHolder.tvNewPrice = convertView.findViewById(R.id.tv_new_price);
            viewHolder.tvShopTitle = convertView.findViewById(R.id.tv_shop_title);
            viewHolder.touxiang = convertView.findViewById(R.id.rl_touxiang);
            viewHolder.tvShopDesc = convertView.findViewById(R.id.tv_desc);
            viewHolder.imgShop = convertView.findViewById(R.id.img_shop);
            // The shared layoutParams field is read and set for this row's image view right away,
            // so each inflated row gets its own height.
            layoutParams = (LinearLayout.LayoutParams) viewHolder.imgShop.getLayoutParams();
            // Keeps a 750 by 320 ratio: a 1080 px screen gives 1080 * 320 / 750 = 460 px after
            // integer division; this runs only on inflation, and recycled rows keep the height.
            layoutParams.height=screenWidth * 320 / 750;
            viewHolder.imgShop.setLayoutParams(layoutParams);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SpannableStringBuilder spansb = new SpannableStringBuilder();
        if("0".equals(goodsDetail.supplier_id)){
            spansb.append(BitmapUtil.setImageSpan(context));
        }
        spansb.append(goodsDetail.group_name);
        // Cleared first because a recycled row may still hold the previous offer's avatars, and
        // offers with no teams must show none.
        viewHolder.touxiang.removeAllViews();
        if(goodsDetail.team_num>0){
            viewHolder.tvShopDesc.setText("已成"+goodsDetail.team_num+"团");
            // getDimension resolves dp_25 to pixels as a float, truncated to int for both avatar
            // width and height.
            BitmapUtil.touxiangLine(context,viewHolder.touxiang,goodsDetail.pintuan_team_headimg,(int)context.getResources().getDimension(R.dimen.dp_25),(int)context.getResources().getDimension(R.dimen.dp_25));
        }else {
            viewHolder.tvShopDesc.setText(goodsDetail.group_num + "人团 · 单买价" + goodsDetail.shop_price + "元");
        }
        viewHolder.tvShopTitle.setText(spansb);
        // The image address joins a fixed base with goods_thumb by File.separator, which is "/" on
        // Android.
        String url_pic = "https://shop.example" + File.separator + goodsDetail.goods_thumb;
        ImageLoader.getInstance().displayImage(url_pic, viewHolder.imgShop, Utils.getOptions(R.mipmap.default_goods_pic));
        viewHolder.tvNewPrice.setText(Utils.getMoenyString(goodsDetail.group_price));
        return convertView;
    }

    public class ViewHolder {


        public RatioImageView imgShop;

        public TextView tvShopTitle;
        public TextView tvShopDesc;
        public TextView tvNewPrice;
        public RelativeLayout touxiang;
    }


}
