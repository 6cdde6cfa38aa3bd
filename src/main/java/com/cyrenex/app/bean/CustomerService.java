/*
 * Gson fills serviceUrl from the chat_url key, and the getter is its only accessor.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

public class CustomerService {
    @SerializedName("chat_url")
    private String serviceUrl; //客服链接

    public String getServiceUrl() {
        return serviceUrl;
    }
}
