/*
 * Seckill timing data: leave_sale_time fills infoTime, which stays 0 when absent, and start_sale
 * fills infoField.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

public class SeckillInfo {
    @SerializedName("leave_sale_time")
    private long infoTime = 0;

    @SerializedName("start_sale")
    private String infoField;

    public String getInfoField() {
        return infoField;
    }

    public long getInfoTime() {
        return infoTime;
    }
}
