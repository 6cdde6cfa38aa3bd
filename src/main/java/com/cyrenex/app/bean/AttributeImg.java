/*
 * Holds one image URL, read by Gson from img_url.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能描述：商品属性库存图片
 *
 */
public class AttributeImg {
    @SerializedName("img_url")
    private String attrImgUrl;

    public String getAttrImgUrl() {
        return attrImgUrl;
    }
}
