/*
 * Stand-in for the Alipay SDK's PayTask (a billing service; no outside traffic here): every
 * payment answers unpaid, as when the user cancels (resultStatus 6001, empty result). Only a test's
 * own call of answerNextAsPaidForTest() makes the next payment answer paid (resultStatus 9000).
 * Only the member the app's TeaAliPayment calls.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean nextPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next payment (one) answers paid. */
    public static void answerNextAsPaidForTest() {
        nextPaid = true;
    }

    /** Blocks until the payment ends and returns the raw result string. */
    public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
        if (nextPaid) {
            nextPaid = false;
            return "resultStatus={9000};memo={};result={{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
