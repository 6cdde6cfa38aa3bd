/*
 * Callback for an OkHttp request: the body string on success, otherwise the request and an
 * ApiException.
 */
package com.cyrenex.app.http;

import com.squareup.okhttp.Request;

public interface OkHttpCallBack<T> {

    public void onResponse(String data);

    public void onFailure(Request request, ApiException apiException);
}
