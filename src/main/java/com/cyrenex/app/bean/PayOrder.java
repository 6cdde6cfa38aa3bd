/*
 * A read-only pair that Gson fills from the pay_code and pay_info keys, exposing the code and its
 * nested details through getters only.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * pay_info is parsed into a ToPayInfo object.
 */
public class PayOrder {

    @SerializedName("pay_code")
    private String payCode;

    @SerializedName("pay_info")
    private ToPayInfo payInfo;

    public String getPayCode() {
        return payCode;
    }

    public ToPayInfo getPayInfo() {
        return payInfo;
    }
}
