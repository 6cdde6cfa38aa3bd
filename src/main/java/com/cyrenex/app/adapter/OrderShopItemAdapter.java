/*
 * Binds a list of GoodsJifen order lines to ListView rows, reusing each row's child views through
 * a ViewHolder stored as the row's tag. Each row shows the spec text, a title that may begin with
 * an icon span from BitmapUtil, a price, a quantity and a picture loaded by the Universal Image
 * Loader. Exchange items show the raw price followed by "积分". Other items parse the price as a
 * double and format it with Utils.getMoenyString.
 */
package com.cyrenex.app.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrenex.app.R;
import com.cyrenex.app.bean.GoodsJifen;
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;

import java.util.ArrayList;

public class OrderShopItemAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference as passed in, so the caller's later edits to this list show once the
     * adapter redraws.
     */
    private ArrayList<GoodsJifen> arrayList;

    public OrderShopItemAdapter(Context context,ArrayList<GoodsJifen> arrayList) {
        this.context=context;
        this.arrayList=arrayList;
    }
    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means no recycled row is offered, so the layout is inflated and its children
        // looked up once; otherwise the holder saved by setTag is reused and findViewById is
        // skipped.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_elv_orderitem_new, null);
            viewHolder.imgOrderGoods = view.findViewById(R.id.img_order_goods);
            viewHolder.tvGoodsTitle = view.findViewById(R.id.tv_goods_title);
            viewHolder.tvGoodsGuige = view.findViewById(R.id.tv_goods_guige);
            viewHolder.tvGoodsPrice= view.findViewById(R.id.tv_goods_price);
            viewHolder.tvGoodsPriceJian= view.findViewById(R.id.tv_goods_price_jian);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        GoodsJifen goodsJifen=arrayList.get(i);
        //设置商品规格
        viewHolder.tvGoodsGuige.setText(goodsJifen.goods_attr);
        //设置商品名字 自营采购图标
        SpannableStringBuilder spansb = new SpannableStringBuilder();
        // Exchange items always get the icon before the name; other items get it only when
        // supplier_id is the string "0".
        if (goodsJifen.is_exchange){//是否为兑换商品
            //商品价格
            viewHolder.tvGoodsPrice.setText(goodsJifen.goods_price+"积分");
            spansb.append(BitmapUtil.setImageSpan(context));
            spansb.append(goodsJifen.goods_name);
        }else {
            if("0".equals(goodsJifen.supplier_id)){
                spansb.append(BitmapUtil.setImageSpan(context));
            }
            spansb.append(goodsJifen.goods_name);
            // goods_price must parse as a number here; a null or non-numeric string makes
            // Double.parseDouble throw while binding the row.
            viewHolder.tvGoodsPrice.setText(Utils.getMoenyString(Double.parseDouble(goodsJifen.goods_price)));
        }
        viewHolder.tvGoodsTitle.setText(spansb);
        //商品件数
        viewHolder.tvGoodsPriceJian.setText("x" + goodsJifen.goods_number);
        //加载商品图片
        ImageLoader.getInstance().displayImage(goodsJifen.goods_img, viewHolder.imgOrderGoods, Utils.getOptions(R.mipmap.default_nopic));

        return view;
    }
    public class ViewHolder {
        private ImageView imgOrderGoods;
        private TextView tvGoodsTitle;
        private TextView tvGoodsGuige;
        private TextView tvGoodsPrice;
        private TextView tvGoodsPriceJian;
    }
    /**
     * 放大小数点前（首字符除外）文字的字体大小
     */
    private void setTextChange(TextView textView, String str){
        // str must contain a dot, or indexOf returns -1 and substring throws; for "¥12.50" lastStr
        // is ".50" and the span covers indices 1 to 3, enlarging "12" to 50 px while the first
        // character and ".50" keep their size.
        String lastStr = str.substring(str.indexOf("."));
        TLog.e("lastStr", "-------" + lastStr);
        SpannableString spanText = new SpannableString(str);
        spanText.setSpan(new AbsoluteSizeSpan(50), 1, str.length() - lastStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置文字字体大小
        textView.setText(spanText);
    }
    private void setTextDle(TextView textView, String str ) {
        SpannableString spanText = new SpannableString(str);
        // The span runs from 0 to the full length, so every character is struck through.
        spanText.setSpan(new StrikethroughSpan(), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 文字字体中间添加横线
        textView.setText(spanText);
    }

}
