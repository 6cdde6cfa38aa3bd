/*
 * Abstract ListView adapter that draws one group-buy order card per Order, leaving the action for
 * each of five tappable regions to subclasses through the abstract go/to methods. getView inflates
 * item_lv_pintuanlist only when no row view is recycled, caches its widgets in a ViewHolder kept
 * as the view's tag, and then fills the title, shop, spec, image, prices and count from the Order.
 * The refund and invite bars and the status tag are chosen from team_status. Listeners are
 * installed anew on every bind and capture the current Order, so a recycled row reports the item
 * it now shows.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.Order;
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.Utils;

import java.util.ArrayList;

public abstract class PintuanListAdapter extends BaseAdapter {
    private ArrayList<Order> arrayList;
    private Context context;

    /**
     * The caller's list is kept by reference, and getCount and getView read it on every call.
     */
    public PintuanListAdapter(Context context, ArrayList<Order> arrayList) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a null convertView is inflated. A recycled view gets its holder back through
        // getTag, so every row view's tag must be this ViewHolder type.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_lv_pintuanlist, null);
            holder.tvShopName = convertView.findViewById(R.id.tv_shop_name);
            holder.tvOrderTag = convertView.findViewById(R.id.tv_order_tag);
            holder.tvHeji = convertView.findViewById(R.id.tv_heji);
            holder.tvHejiPrice = convertView.findViewById(R.id.tv_hejiprice);
            holder.tvYunfei = convertView.findViewById(R.id.tv_yunfei);
            holder.rlTuikuan = convertView.findViewById(R.id.rl_tuikuan);
            holder.rlDetail = convertView.findViewById(R.id.rl_detail);
            holder.llToOrder = convertView.findViewById(R.id.ll_toOrder);
            holder.rlYaoqing = convertView.findViewById(R.id.rl_yaoqing);
            holder.imgGood = convertView.findViewById(R.id.img_order_goods);
            holder.tvGoodTitle = convertView.findViewById(R.id.tv_goods_title);
            holder.tvGuige = convertView.findViewById(R.id.tv_goods_guige);
            holder.tvPrice = convertView.findViewById(R.id.tv_goods_price);
            holder.tvNum = convertView.findViewById(R.id.tv_goods_price_jian);
            holder.rlPintuanInfo = convertView.findViewById(R.id.rl_pintuanxinxi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Order item = arrayList.get(position);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        // Only when supplier_id is the string "0" does the image span from BitmapUtil.setImageSpan
        // go in front of the group name.
        if ("0".equals(item.supplier_id)) {
            spanBuilder.append(BitmapUtil.setImageSpan(context));
        }
        // Concatenating with "" turns a null group_name into the text "null" instead of throwing.
        spanBuilder.append(""+item.group_name);
        holder.tvGoodTitle.setText(spanBuilder);
        holder.tvShopName.setText(item.supplier_name);
        holder.tvGuige.setText(item.goods_attr);
        ImageLoader.getInstance().displayImage(item.goods_thumb_url, holder.imgGood, Utils.getOptions(R.mipmap.default_nopic));
        // Prices arrive as strings and go through Double.parseDouble before formatting, so a value
        // that isn't numeric throws here and the row isn't drawn.
        holder.tvPrice.setText(Utils.getMoenyString(Double.parseDouble(item.pintuan_price)));
        holder.tvNum.setText("x"+item.default_num);
        holder.tvHejiPrice.setText(Utils.getMoenyString(Double.parseDouble(item.group_price)));
        // For example, a default_num of 3 gives "共3件商品 合计:".
        holder.tvHeji.setText("共"+item.default_num +"件商品 合计:");
        // The three status codes set the row as follows: "1" hides both action bars and clears the
        // tag, and "0" shows only the invite bar with a green tag built from differ_num, so a
        // differ_num of 2 reads "拼团中 差2人". "2" shows only the refund bar with a red tag.
        if (item.team_status.equals("1")){
            holder.rlTuikuan.setVisibility(View.GONE);
            holder.rlYaoqing.setVisibility(View.GONE);
            holder.tvOrderTag.setText("");
        }else if (item.team_status.equals("0")){
            holder.rlTuikuan.setVisibility(View.GONE);
            holder.rlYaoqing.setVisibility(View.VISIBLE);
            holder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.green_1));
            holder.tvOrderTag.setText("拼团中 差" + item.differ_num+"人");
        }else
        if (item.team_status.equals("2")){
            holder.rlTuikuan.setVisibility(View.VISIBLE);
            holder.rlYaoqing.setVisibility(View.GONE);
            holder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.red_new));
            holder.tvOrderTag.setText("拼团中人数不足");
        }
        // Each listener closes over this bind's Order, which is why the listeners are set on every
        // call and not once in the holder.
        holder.rlTuikuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goOrderBack(item);
            }
        });


        holder.llToOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goGoodsDetail(item);
            }
        });

        holder.rlDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goOrder(item);
            }
        });
        holder.rlYaoqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toYaoqing(item);
            }
        });
        holder.rlPintuanInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPintuanDetail(item);
            }
        });
        return convertView;
    }

    /**
     * Called on a tap of the refund bar, which is visible only when team_status is "2".
     */
    public abstract void goOrderBack(Order order);

    /**
     * Called on a tap of the llToOrder area.
     */
    public abstract void goGoodsDetail(Order order);

    /**
     * Called on a tap of the rlDetail area.
     */
    public abstract void goOrder(Order order);
    /**
     * Called on a tap of the invite bar, which is visible only when team_status is "0".
     */
    public abstract void toYaoqing(Order order);
    /**
     * Called on a tap of the rlPintuanInfo area.
     */
    public abstract void toPintuanDetail(Order order);
    public class ViewHolder {
        private TextView tvShopName, tvHeji,
                tvHejiPrice, tvYunfei, tvGoodTitle,tvGuige,tvPrice,tvOrderTag,tvNum;
        private RelativeLayout rlTuikuan,rlDetail,rlYaoqing,rlPintuanInfo;
        private LinearLayout llToOrder;
        private ImageView imgGood;
    }

}
