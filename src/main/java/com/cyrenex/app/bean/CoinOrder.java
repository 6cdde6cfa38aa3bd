/*
 * Gson-mapped order reference that exposes only log_id, as logId.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能描述：慧币订单
 *
 */
public class CoinOrder {
    @SerializedName("log_id")
    private String logId;

    public String getLogId() {
        return logId;
    }
}
