/*
 * Stand-in for the WeChat SDK's BaseResp (a billing service): the client's answer, 0 when paid,
 * ERR_USER_CANCEL when the user cancelled.
 */
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
}
