/*
 * Read-only seckill goods item mapped from JSON keys. Both prices stay strings as received. The
 * goods_thumb_url key fills goodsImg. Without setters, values come from deserialization.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

public class SeckillGoods {
    @SerializedName("goods_id")
    private String goodsId;

    @SerializedName("goods_name")
    private String goodsName;

    @SerializedName("promote_price")
    private String promotePrice;

    @SerializedName("shop_price")
    private String shopPrice;

    @SerializedName("goods_thumb_url")
    private String goodsImg;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPromotePrice() {
        return promotePrice;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getGoodsImg() {
        return goodsImg;
    }
}
