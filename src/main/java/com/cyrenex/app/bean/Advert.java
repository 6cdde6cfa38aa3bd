/*
 * Advert is a Gson-mapped ad. The keys ad_id, ad_name, ad_url, redirect_type and redirect_value
 * fill private fields that are read only through getters. getAdType returns redirect_type and
 * getAdVale returns redirect_value.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能描述：首页广告
 *
 */
public class Advert {
    @SerializedName("ad_id")
    private String adId;
    @SerializedName("ad_name")
    private String adName;
    @SerializedName("redirect_value")
    private String adVale;
    @SerializedName("redirect_type")
    private String adType;
    @SerializedName("ad_url")
    private String adUrl;

    public String getAdId() {
        return adId;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdVale() {
        return adVale;
    }
}
