/*
 * One recommended product as filled by Gson, listed under GoodsInfo and GoodsGroupInfo; its
 * private fields are read back through getters only, none of which convert values.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

public class GoodsRecommend {
    @SerializedName("goods_thumb")
    private String goodsImg; //商品图片
    @SerializedName("goods_id")
    private String goodsId; //商品id
    /**
     * shop_price is a String here, while GoodsGroupInfo reads the same key as a double.
     */
    @SerializedName("shop_price")
    private String shopPrice; //商品价格
    @SerializedName("goods_name")
    private String goodsName; //商品名称
    @SerializedName("market_price")
    private String marketPrice; //商品市场价格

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

    public String getGoodsImg() {
        return goodsImg;
    }
}
