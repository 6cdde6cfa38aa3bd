/*
 * Lazily creates one process-wide Retrofit proxy for YXDApi, using CatkingClient's shared builder
 * with the YXD base URL passed as is, without an added slash.
 */
package com.cyrenex.app.http;

import com.cyrenex.app.constant.URLs;

/**
 * 社保接口 YXDApi 的 Retrofit 客户端，地址为 URLs.YXD_BASE_URL
 */
public class YXDClient {

    private static YXDClient sInstance;
    private final YXDApi mYXDApi;

    private YXDClient() {
        mYXDApi = CatkingClient.retrofit(URLs.YXD_BASE_URL).create(YXDApi.class);
    }

    public static synchronized YXDClient getsInstance() {
        if (sInstance == null) {
            sInstance = new YXDClient();
        }
        return sInstance;
    }

    public YXDApi getYXDApi() {
        return mYXDApi;
    }
}
