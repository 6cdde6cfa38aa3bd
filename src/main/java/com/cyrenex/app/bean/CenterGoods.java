/*
 * Gson-mapped recommendation block: a title, an Advert from recommend_ad, a has_more flag and a
 * list of RecommendGoods.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 功能描述：推荐商品列表，带广告
 *
 */
public class CenterGoods {
    @SerializedName("recommend_title")
    private String title;

    @SerializedName("recommend_ad")
    Advert advert;

    /**
     * has_more is read as an int here, unlike the boolean hasmore in Response.
     */
    @SerializedName("has_more")
    private int hasmore;

    @SerializedName("goods_list")
    private ArrayList<RecommendGoods> goodsList;

    public String getTitle() {
        return title;
    }

    public Advert getAdvert() {
        return advert;
    }

    public int getHasmore() {
        return hasmore;
    }

    public ArrayList<RecommendGoods> getGoodsList() {
        return goodsList;
    }
}
