/*
 * Wraps two static loopj AsyncHttpClient instances behind static get and post helpers. One has a
 * 20-second timeout for ordinary requests, and the other has a 60-second timeout for image
 * uploads. The static initializer sets both timeouts before any helper can use a client. Each
 * helper passes its handler straight to the client.
 */
package com.cyrenex.app.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * YXD 接口的异步请求（loopj）。回调在发起请求的线程的 Looper 上执行，答复为 {"status":…,"msg":…,"data":…}。
 */
public class HttpUtil {

    /**
     * Values are milliseconds, so 20 * 1000 is 20 seconds.
     */
    private static final int TIME_OUT = 20 * 1000;
    private static final int IMG_TIME_OUT = 60 * 1000;

    /**
     * Every caller shares these clients, so a timeout changed here affects all requests.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();
    private static final AsyncHttpClient imgClient = new AsyncHttpClient();

    static {
        client.setTimeout(TIME_OUT);
        imgClient.setTimeout(IMG_TIME_OUT);
    }

    public static void get(String url, JsonHttpResponseUtil handler) {
        client.get(url, handler);
    }

    public static void get(String url, RequestParams params, JsonHttpResponseUtil handler) {
        client.get(url, params, handler);
    }

    public static void post(String url, RequestParams params, JsonHttpResponseUtil handler) {
        client.post(url, params, handler);
    }

    /**
     * 上传图片（multipart），超时更长
     */
    public static void postImg(String url, RequestParams params, JsonHttpResponseUtil handler) {
        imgClient.post(url, params, handler);
    }

    /**
     * 页面覆写 onStart / onSuccess(int, Header[], JSONObject) / onFailure(int, Header[], String, Throwable) / onFinish
     */
    public static class JsonHttpResponseUtil extends JsonHttpResponseHandler {
    }
}
