/*
 * Holds one shared goods record whose private camelCase fields Gson fills from snake_case JSON
 * keys through the @SerializedName mappings. It is Serializable, so a filled instance can be
 * passed whole wherever Java serialization is used. Callers read it through the getters. Only
 * name, brief, thumb and URL have setters, so price, user name and head image can change only
 * through deserialization.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoodsShare implements Serializable {

    @SerializedName("goods_name")
    private String goodsName;
    @SerializedName("goods_brief")
    private String goodsBrief;
    @SerializedName("goods_thumb")
    private String goodsThumb;
    /**
     * The shop_price key lands in goodsPrice, so renaming the field without keeping the annotation
     * breaks the mapping.
     */
    @SerializedName("shop_price")
    private String goodsPrice;
    @SerializedName("goods_url")
    private String goodsUrl;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("user_headimg")
    private String userHeadImg;

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsBrief() {
        return goodsBrief;
    }

    public String getGoodsThumb() {
        return goodsThumb;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsBrief(String goodsBrief) {
        this.goodsBrief = goodsBrief;
    }

    public void setGoodsThumb(String goodsThumb) {
        this.goodsThumb = goodsThumb;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }
}
