package com.cyrenex.app.payment.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Pays an order string signed by the server with Alipay. The SDK's raw result string is posted to
 * the given handler as message what=1, obj=result; the pay screens read it with PayResult.
 */
public class TeaAliPayment {
    private static final int SDK_PAY_FLAG = 1;

    private final Activity activity;
    private final Handler handler;

    private TeaAliPayment(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public static TeaAliPayment getInstance(Activity activity, Handler handler) {
        return new TeaAliPayment(activity, handler);
    }

    public void toAliPay(final String orderString) {
        // PayTask.pay blocks until the payment ends, so it must not run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                String result = payTask.pay(orderString, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
