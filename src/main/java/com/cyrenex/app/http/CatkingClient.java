/*
 * Keeps one lazily created, process-wide Retrofit proxy for CatkingApi, and builds the shared
 * Retrofit setup that YXDClient reuses. getsInstance creates the client on its first call, and
 * getCatkingApi then returns the same proxy every time.
 */
package com.cyrenex.app.http;

import com.cyrenex.app.constant.URLs;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 商城接口 CatkingApi 的 Retrofit 客户端，地址为 URLs.BASE_URL
 */
public class CatkingClient {

    private static CatkingClient sInstance;
    private final CatkingApi mCatkingApi;

    private CatkingClient() {
        // Retrofit rejects a base URL whose path does not end in '/', so one is appended here.
        mCatkingApi = retrofit(URLs.BASE_URL + "/").create(CatkingApi.class);
    }

    /**
     * Gson 解析、RxJava2 Observable 返回的 Retrofit
     */
    static Retrofit retrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized, so concurrent first calls still create only one client.
     */
    public static synchronized CatkingClient getsInstance() {
        if (sInstance == null) {
            sInstance = new CatkingClient();
        }
        return sInstance;
    }

    public CatkingApi getCatkingApi() {
        return mCatkingApi;
    }
}
