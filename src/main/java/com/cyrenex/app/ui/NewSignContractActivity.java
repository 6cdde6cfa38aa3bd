/*
 * Shows the order number, amount and member flag passed in by intent. A click on go_pay posts
 * them, with the stored user id, to the YXD_savePdf endpoint. A response whose status field is 200
 * shows a success toast, opens YXDOrderManageActivity and closes this screen. Any other status
 * shows the server's msg, and a network failure shows a network prompt. A loading indicator covers
 * the request from start to finish.
 */
package com.cyrenex.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.constant.URLs;
import com.cyrenex.app.http.HttpUtil;
import com.cyrenex.app.utils.SharedPreferenceUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 签署合同：首次下单的参保人先签服务合同。显示订单号、余额抵扣和是否开通会员，
 * 同意后签署，订单进入"待支付"，转到订单管理去支付
 */
public class NewSignContractActivity extends BaseActivity implements View.OnClickListener {
    private String ordernumber;
    private String amount;
    private int isvip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_new_sign_contract);
        setTitleText("签署合同");
        findViewById(R.id.go_pay).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        ordernumber = getIntent().getStringExtra("ordernumber");
        amount = getIntent().getStringExtra("amount");
        // Defaults to 0, so a caller that omits isvip is shown and sent as not a member; only the
        // value 1 displays 是.
        isvip = getIntent().getIntExtra("isvip", 0);
        ((TextView) findViewById(R.id.orderNum)).setText(ordernumber);
        ((TextView) findViewById(R.id.amount)).setText(amount);
        ((TextView) findViewById(R.id.hy)).setText(isvip == 1 ? "是" : "否");
    }

    @Override
    public void onClick(View v) {
        RequestParams params = new RequestParams();
        // The user id comes from shared preferences, not the intent; an empty string is sent when
        // none is stored.
        params.put("userid", SharedPreferenceUtil.getStringData(this, "userid", ""));
        params.put("ordernumber", ordernumber);
        params.put("amount", amount);
        params.put("isvip", isvip);
        HttpUtil.post(URLs.YXD_savePdf, params, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                super.onStart();
                loadingHud();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Success is judged by the status field in the JSON body, not the HTTP code; a
                // missing field gives optInt 0 and falls to the error branch.
                if (200 == response.optInt("status")) {
                    showShortToast("签署成功");
                    startNewActivity(YXDOrderManageActivity.class);
                    // The screen finishes after starting the order screen, so pressing back from
                    // the order list does not return to this signing screen.
                    finish();
                } else {
                    showErrorMessage(response.optString("msg"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showErrorMessage("请检查网络");
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFinish() {
                // Dismissing the indicator in onFinish clears it on both the success and the
                // failure paths.
                hudDismiss();
                super.onFinish();
            }
        });
    }
}
