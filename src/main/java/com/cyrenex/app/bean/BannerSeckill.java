/*
 * BannerSeckill is a Gson-mapped container. It groups the ad_list banners and two Advert slots
 * from app_bottom_ad and menu_bottom_ad. It also holds a SeckillMain from promote_goods, a
 * GroupMain from pintuan and a category id.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BannerSeckill {
    @SerializedName("ad_list")
    ArrayList<BannerAd> banners;

    @SerializedName("category_id")
    String categoryId = "99999999999";

    @SerializedName("app_bottom_ad")
    Advert bottomAd;

    @SerializedName("promote_goods")
    SeckillMain seckillMain;

    @SerializedName("pintuan")
    GroupMain groupMain;

    @SerializedName("menu_bottom_ad")
    Advert menuAd;

    public String getCategoryId() {
        return categoryId;
    }

    public ArrayList<BannerAd> getBanners() {
        return banners;
    }

    public Advert getBottomAd() {
        return bottomAd;
    }

    public Advert getMenuAd() {
        return menuAd;
    }

    public SeckillMain getSeckillMain() {
        return seckillMain;
    }

    public GroupMain getGroupMain() {
        return groupMain;
    }
}
