package com.cyrenex.app.payment.wxpay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends a WeChat Pay order signed by the server to the WeChat client. The result comes back to
 * wxapi.WXPayEntryActivity, which posts it on EventBus.
 */
public class TeaWXPayment {
    /**
     * Which screen started the pending payment (1 or 2); each pay screen sets it before toWxPay
     * and handles a result event only while it holds its own value.
     */
    public static int type;

    private final Context context;

    private TeaWXPayment(Context context) {
        this.context = context;
    }

    public static TeaWXPayment getInstance(Context context) {
        return new TeaWXPayment(context);
    }

    public void toWxPay(String appId, String partnerId, String prepayId, String packageValue,
                        String nonceStr, String timeStamp, String sign) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        api.sendReq(req);
    }
}
