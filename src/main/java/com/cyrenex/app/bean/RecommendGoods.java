/*
 * Read-only recommended-goods item filled from the JSON keys named in its SerializedName
 * annotations. It has no setters, so its values come from deserialization.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

public class RecommendGoods {
    /**
     * Mapped from the mark key; per the note 1 means seckill and 0 normal, and a missing key
     * leaves the int at 0.
     */
    @SerializedName("mark")
    private int type;                       //1-秒杀 0-正常

    @SerializedName("goods_id")
    private String goodsId;

    @SerializedName("goods_name")
    private String goodsName;

    @SerializedName("market_price")
    private String marketPrice;             //带删除线

    @SerializedName("shop_price")
    private String shopPrice;               //正常

    @SerializedName("img_url")
    private String imgUrl;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    /**
     * 是否秒杀
     */
    public int getType() {
        // Returns the raw int rather than a boolean, so callers compare it against 1.
        return type;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
