/*
 * Stand-in for the WeChat SDK's IWXAPI (a billing service): sends a request to the client; the
 * answer reaches the app's <package>.wxapi.WXPayEntryActivity, which passes its intent to
 * handleIntent.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
