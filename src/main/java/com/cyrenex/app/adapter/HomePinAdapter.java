/*
 * Shows group-buy (pin tuan) goods in a RecyclerView. Each card has a title, optionally prefixed
 * with an image span, a thumbnail loaded with Universal Image Loader, the group price and a status
 * line. Tapping a card opens GoodsDetailPinActivity for that goods and group.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.GoodsDetailPinTuan;
import com.cyrenex.app.ui.GoodsDetailPinActivity;
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class HomePinAdapter extends RecyclerView.Adapter<HomePinAdapter.ViewHolder> {
    private List<GoodsDetailPinTuan> arrayList;
    private Context context;

    /**
     * A null list is replaced with an empty one, so onBindViewHolder and getItemCount never see
     * null.
     */
    public HomePinAdapter(Context context, List<GoodsDetailPinTuan> arrayList) {
        this.context = context;
        if (arrayList != null) {
            this.arrayList = arrayList;
        } else {
            this.arrayList = new ArrayList<GoodsDetailPinTuan>();
        }
    }

    @Override
    public HomePinAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each call inflates a fresh item_goods_pin view with no parent. The holder looks up its
        // child views once, in its constructor.
        View view = View.inflate(context, R.layout.item_goods_pin, null);
        HomePinAdapter.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomePinAdapter.ViewHolder viewHolder, final int i) {
        final GoodsDetailPinTuan goodsDetail = arrayList.get(i);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        if ("0".equals(goodsDetail.supplier_id)){
            builder.append(BitmapUtil.setImageSpan(context));
        }
        builder.append(goodsDetail.group_name);
        // The avatar container is emptied on every bind. A recycled holder therefore starts empty,
        // and the else branch leaves no avatars behind from an earlier item.
        viewHolder.rlTouxiang.removeAllViews();
        // When at least one team has formed, the row shows the team count and a line of 25dp head
        // images. Otherwise it shows the group size and the single-buy price.
        if (goodsDetail.team_num > 0) {
            viewHolder.tvNum.setText("已成" + goodsDetail.team_num + "团");
            BitmapUtil.touxiangLine(context, viewHolder.rlTouxiang, goodsDetail.pintuan_team_headimg, (int) context.getResources().getDimension(R.dimen.dp_25), (int) context.getResources().getDimension(R.dimen.dp_25));
        } else {
            viewHolder.tvNum.setText(goodsDetail.group_num + "人团 · 单买价" + goodsDetail.shop_price + "元");
        }
        viewHolder.tvTitle.setText(builder);
        ImageLoader.getInstance().displayImage(goodsDetail.goods_thumb_url, viewHolder.imgGoods, Utils.getOptions(R.mipmap.default_nopic));
        //真实价格
        viewHolder.tvPrice.setText(Utils.getMoenyString(goodsDetail.group_price));
        // A new listener is set on every bind, replacing the old one. It captures the final
        // goodsDetail, so a recycled holder opens the item it currently shows.
        viewHolder.ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳转  团 详情
                Intent intent = new Intent(context, GoodsDetailPinActivity.class);
                // GoodsDetailPinActivity receives goods_id and group_id as string-keyed extras.
                intent.putExtra("goods_id", goodsDetail.goods_id);
                intent.putExtra("group_id", goodsDetail.group_id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The null check is kept, but the constructor already ensures the list is non-null.
        return arrayList != null ? arrayList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RatioImageView imgGoods;
        public TextView tvTitle;
        public TextView tvPrice;
        public TextView tvNum;

        private View ll;
        private RelativeLayout rlTouxiang;

        public ViewHolder(View view) {
            super(view);
            tvPrice = view.findViewById(R.id.tv_price);
            tvTitle = view.findViewById(R.id.tv_title);
            tvNum = view.findViewById(R.id.tv_num);
            imgGoods = view.findViewById(R.id.img_goods);
            ll = view.findViewById(R.id.view_root);
            rlTouxiang = view.findViewById(R.id.rl_touxiang);
        }
    }
}
