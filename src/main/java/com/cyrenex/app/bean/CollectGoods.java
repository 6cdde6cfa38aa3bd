/*
 * Collected-goods entry on top of Result. is_on_sale is the only int field; the prices and ids are
 * strings and need parsing for arithmetic.
 */
package com.cyrenex.app.bean;

public class CollectGoods extends Result {
    public String rec_id;// 记录ID
    public String user_id;
    public String goods_id;
    public String add_time;// 收藏时间
    public String is_attention;// 是否关注
    public int is_on_sale;// 如果is_on_sale=0 表示此商品已下架
    public String goods_name;
    public String goods_price;
    public String goods_thumb;
    public String shop_price;
    public String supplier_id;
}
