/*
 * Stand-in for the WeChat SDK's IWXAPIEventHandler (a billing service): what the app's
 * wxapi.WXPayEntryActivity is told of the client's answer.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
