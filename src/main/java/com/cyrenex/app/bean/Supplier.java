/*
 * Result describing one supplier or shop, including location, rating, tags, banners and hot goods.
 * The list fields and detail_star start non-null, so callers can iterate them without null checks
 * when those keys are missing.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class Supplier extends Result {
    public String supplier_id;
    public String supplier_name;
    public String supplier_address;
    public String supplier_intro;
    public String supplier_logo;
    public String shop_logo;
    public String shop_name;     //店铺名称
    public String product_num;   //商品数目
    public String sale_num;    //销售数目

    public String supplier_hours;


    public String goods_number;
    public String value;  //距离

    public String guanzhu_num;

    public String supplierid;
    /**
     * star and supplier_guanzhu default to 0 when absent.
     */
    public int star = 0;
    public String supplier_tel;    //手机
    //标签
    public ArrayList<Tag> tag = new ArrayList<Tag>();
    public String distance;

    //纬度
    public String supplier_latitude;
    //经度
    public String supplier_longitude;

    public String volume_price;

    public String goods_tag;

    public String gooods_num;

    public int supplier_guanzhu = 0;

    public ArrayList<String> supplier_banner = new ArrayList<String>();

    public ArrayList<GoodsDetail> hot_goods = new ArrayList<GoodsDetail>();
    public DetailStar detail_star = new DetailStar();

    /**
     * Non-static inner class, so each instance is tied to an enclosing Supplier; its fields start
     * as empty strings rather than null.
     */
    public class DetailStar extends Result {
        public String server = "";
        public String send = "";
        public String shipping = "";
    }

    /**
     * Also inner and non-static; tag_name starts as an empty string.
     */
    public class Tag extends Result {
        public String tag_name = "";
    }
}
