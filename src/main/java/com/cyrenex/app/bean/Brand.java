/*
 * Gson-mapped brand: brand_id and brand_logo become brandId and brandImg, read through getters.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能描述：品牌 - 品牌列表
 *
 */
public class Brand {
    @SerializedName("brand_id")
    private String brandId;

    @SerializedName("brand_logo")
    private String brandImg;

    public String getBrandId() {
        return brandId;
    }

    public String getBrandImg() {
        return brandImg;
    }
}
