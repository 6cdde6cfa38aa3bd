/*
 * A read-only entry whose private fields Gson sets from snake_case keys; only getters exist, so
 * values change only by deserialization. GroupMain holds a list of these under its data key.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

public class GroupGoods {
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("group_name")
    private String groupName;
    @SerializedName("group_price")
    private String groupPrice;
    @SerializedName("shop_price")
    private String shopPrice;
    /**
     * The goods_thumb_url key maps to groupUrl, so getGroupUrl returns whatever that key held.
     */
    @SerializedName("goods_thumb_url")
    private String groupUrl;
    @SerializedName("goods_id")
    private String goodsId;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGroupUrl() {
        return groupUrl;
    }
}
