/*
 * Gson-mapped banner: an id plus an image URL read from ad_image_url.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

public class BannerAd {
    @SerializedName("id")
    private String id;
    @SerializedName("ad_image_url")
    private String imgUrl;

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
