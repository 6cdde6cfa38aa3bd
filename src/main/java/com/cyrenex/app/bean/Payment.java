/*
 * One payment option, with id, code and name read from JSON, plus a local check flag that starts
 * false.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

public class Payment {
    @SerializedName("pay_id")
    private String payId;
    @SerializedName("pay_code")
    private String payCode;
    @SerializedName("pay_name")
    private String payName;
    private boolean check = false;

    public String getPayId() {
        return payId;
    }

    public String getPayCode() {
        return payCode;
    }

    public String getPayName() {
        return payName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
