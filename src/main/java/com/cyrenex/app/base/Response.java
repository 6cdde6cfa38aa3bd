/*
 * Response maps a JSON envelope with Gson: "code", "msg" and "data" fill the status, the message
 * and the typed payload. "hasmore" marks further pages and stays false when the key is absent.
 */
package com.cyrenex.app.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 功能描述：回调返回实体对象
 *
 * @param <T> 数据实体类
 */
public class Response<T> implements Serializable {
    // 返回码
    @SerializedName("code")
    private int mStatus;

    // 返回信息
    @SerializedName("msg")
    private String mMessage;

    // 数据实体类
    @SerializedName("data")
    private T mData;

    // 是否还有更多数据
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
