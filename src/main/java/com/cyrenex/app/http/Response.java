/*
 * Envelope for every API reply. Gson fills it from the JSON keys code, msg, data and hasmore. It
 * has only getters, so its values come from deserialization. The hasMore field stays false when a
 * reply omits hasmore.
 */
package com.cyrenex.app.http;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Response<T> implements Serializable {
    @SerializedName("code")
    private int mStatus;
    @SerializedName("msg")
    private String mMessage;
    @SerializedName("data")
    private T mData;
    @SerializedName("hasmore")
    private boolean hasMore = false;

    public int getStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public T getData() {
        return mData;
    }

}
