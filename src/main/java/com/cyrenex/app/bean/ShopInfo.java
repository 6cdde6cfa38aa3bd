/*
 * Read-only shop summary mapped from JSON keys to renamed private fields. Counts arrive as
 * strings, star as a float, and id as an int that defaults to 0.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

public class ShopInfo {
    @SerializedName("id")
    private int shopId = 0;

    @SerializedName("shop_name")
    private String shopName;                //店铺名称


    @SerializedName("shop_logo")
    private String shopLogo;

    @SerializedName("product_num")
    private String shopProductNum;          //商品数量

    @SerializedName("sale_num")
    private String shopSaleNum;             //销量

    /**
     * Filled from the star key; as a float it can hold fractional ratings such as 4.5.
     */
    @SerializedName("star")
    private float shopStartNum;


    @SerializedName("supplier_address")
    private String shopAddress;             //地址

    /**
     * Filled from share_address. Per the note, its parts are separated by ';', so "A;B;C" splits
     * into three parts.
     */
    @SerializedName("share_address")
    private String shopShortAddress;        //省市区显示， 用;分隔

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopProductNum() {
        return shopProductNum;
    }

    public String getShopSaleNum() {
        return shopSaleNum;
    }

    public float getShopStartNum() {
        return shopStartNum;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    /**
     * Returns the joined string unchanged, so callers split it themselves.
     */
    public String getShopShortAddress() {
        return shopShortAddress;
    }
}
