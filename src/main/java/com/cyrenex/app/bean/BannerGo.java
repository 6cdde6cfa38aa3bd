/*
 * Redirect target read by Gson: type comes from redirect_type and valeId from redirect_value.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

public class BannerGo {

    @SerializedName("redirect_type")
    private String type;

    @SerializedName("redirect_value")
    private String valeId;

    public String getType() {
        return type;
    }

    public String getValeId() {
        return valeId;
    }
}
