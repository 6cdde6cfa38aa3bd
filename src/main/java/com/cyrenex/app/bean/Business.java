/*
 * Gson-mapped shop summary: the supplier_* keys fill the id, name, logo URL and address, and
 * goods_number and sale_num fill the two counts. Every field is a String with a getter only.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

public class Business {

    @SerializedName("supplier_id")
    private String id;

    @SerializedName("supplier_name")
    private String name;

    @SerializedName("supplier_logo")
    private String logoUrl;

    @SerializedName("supplier_address")
    private String address;

    // 该店商品种类
    @SerializedName("goods_number")
    private String goodsNum;

    // 月销售量（已拍下），暂时不用
    @SerializedName("sale_num")
    private String saleNum;

    public String getSaleNum() {
        return saleNum;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getGoodsNum() {
        return goodsNum;
    }
}
