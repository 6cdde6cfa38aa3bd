/*
 * Product detail record with public fields covering identity, prices, stock, promotion timing,
 * media, attributes and supplier info; it extends Result and is marked Serializable. Prices mix
 * types: shop_price, promote_price and agency_price are doubles, while market_price, coupon_price,
 * price_low and shop_p are Strings that must be parsed before comparing. toString gives a readable
 * dump of most fields.
 */
package com.cyrenex.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsDetail extends Result implements Serializable {
    /**
     * Capital-T Type is an int preset to 2 and is separate from the String field type below, since
     * Java names are case-sensitive.
     */
    public int Type = 2;
    public String goods_id;
    public String cat_id;
    public String goods_sn;
    public String goods_name;
    public String goods_name_style;
    public String sales;
    public String click_count;
    public String brand_id;
    public String price_low;
    public int is_vip;
    public String type;
    /**
     * collect, collect_goods and is_attention all start at 0 and are set independently; nothing in
     * this class keeps them in step.
     */
    public int collect = 0;//收藏
    public int collect_goods = 0;//收藏
    public int is_attention = 0;//收藏
    public ArrayList<GoodsTag> goods_tag;
    public String goods_number;
    public String goods_weight;
    public String market_price;
    public String not_time;
    public double shop_price;
    public String shop_p;
    public double promote_price;
    public String coupon_price;
    public String content;
    public ArrayList<String> album;
    public String supplier_id;
    public String goods_thumb;
    public ArrayList<GoodsParam> param;
    public double agency_price;
    public ArrayList<GoodsAttribute> attribute;
    public String promote_start_date;
    /**
     * promote_end_date is a long preset to 0, while promote_start_date above is a String, so the
     * two ends of a promotion are read differently.
     */
    public long promote_end_date = 0;
    public String goods_thumb_url;
    public long time = 0;
    public String goods_desc;
    public String exchange_integral;
    public String goods_url;
    public String img_url;
    public String goods_brief;
    public String goods_img_app;//限时抢购商品图片
    public long goods_promote = 0;
    public long goods_is_buy = 0;

    public Supplier supplier_info; //商家信息

    /**
     * Concatenates fields into GoodsDetail{...}; a null String prints as 'null' inside its quotes,
     * e.g. goods_id='null', and lists print through ArrayList.toString. is_vip, type, not_time,
     * agency_price and goods_img_app are left out.
     */
    @Override
    public String toString() {
        return "GoodsDetail{" +
                "goods_brief='" + goods_brief + '\'' +
                ", goods_url='" + goods_url + '\'' +
                ", Type=" + Type +
                ", goods_id='" + goods_id + '\'' +
                ", cat_id='" + cat_id + '\'' +
                ", goods_sn='" + goods_sn + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_name_style='" + goods_name_style + '\'' +
                ", sales='" + sales + '\'' +
                ", click_count='" + click_count + '\'' +
                ", brand_id='" + brand_id + '\'' +
                ", collect=" + collect +
                ", collect_goods=" + collect_goods +
                ", is_attention=" + is_attention +
                ", goods_tag=" + goods_tag +
                ", goods_number='" + goods_number + '\'' +
                ", goods_weight='" + goods_weight + '\'' +
                ", market_price='" + market_price + '\'' +
                ", shop_price=" + shop_price +
                ", shop_p='" + shop_p + '\'' +
                ", promote_price=" + promote_price +
                ", coupon_price='" + coupon_price + '\'' +
                ", content='" + content + '\'' +
                ", album=" + album +
                ", supplier_id='" + supplier_id + '\'' +
                ", goods_thumb='" + goods_thumb + '\'' +
                ", img_url='" + img_url + '\'' +
                ", param=" + param +
                ", attribute=" + attribute +
                ", promote_start_date='" + promote_start_date + '\'' +
                ", promote_end_date=" + promote_end_date +
                ", goods_thumb_url='" + goods_thumb_url + '\'' +
                ", time=" + time +
                ", goods_desc='" + goods_desc + '\'' +
                ", price_low='" + price_low + '\'' +
                ", goods_promote=" + goods_promote +
                ", goods_is_buy=" + goods_is_buy +
                ", supplier_info=" + supplier_info +
                ", exchange_integral='" + exchange_integral + '\'' +
                '}';
    }
}
