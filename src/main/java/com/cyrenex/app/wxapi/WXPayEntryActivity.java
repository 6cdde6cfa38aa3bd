/*
 * The WeChat client hands its payment result back through this screen. A fresh start and a
 * relaunch with a new intent both go through handleIntent, which calls back into onResp. onResp
 * turns the error code into a short status, posts it on the default EventBus and closes the
 * screen. onReq is left empty.
 */
package com.cyrenex.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.constant.ConstantValues;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果页：微信客户端支付完回到这里，把结果以 EventBus 发给等待的支付页后关闭。
 * name 为 "0" 支付成功，"1" 用户取消，"2" 支付失败
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String Tag = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ConstantValues.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see this launch rather than the
        // first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBusBody body = new EventBusBody();
        // Subscribers can tell this result apart from other EventBusBody posts by this tag.
        body.fromActivity = Tag;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            body.name = "0";
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            body.name = "1";
        } else {
            body.name = "2";
        }
        EventBus.getDefault().post(body);
        finish();
    }
}
