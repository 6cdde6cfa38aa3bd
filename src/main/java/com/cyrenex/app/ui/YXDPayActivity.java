/*
 * Runs the payment screen for an order: it shows the amount passed in by the caller, lets the user
 * pick one of two payment channels, and asks the shop server for signed payment data for that
 * order number. initView must run before initData and the click handlers, because it sets the
 * content view, binds the views and registers for EventBus. The result for toWxPay comes back as
 * an EventBus event, and the result for toAliPay comes back as a Message to PayHandler. Success,
 * and any non-empty PayHandler result, ends in startPayResult, which replaces this screen with the
 * order list.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.ToPay;
import com.cyrenex.app.bean.ToPayInfo;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.CipherException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.payment.alipay.PayResult;
import com.cyrenex.app.payment.alipay.TeaAliPayment;
import com.cyrenex.app.payment.wxpay.TeaWXPayment;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.ToastUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class YXDPayActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    @BindView(R.id.wx_ck)
    CheckBox wxCk;
    @BindView(R.id.zfb_ck)
    CheckBox zfbCk;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.money)
    TextView money;
    /**
     * Built when the object is constructed and handed to TeaAliPayment in toAliPay, so the payment
     * call can post its outcome back here as a Message with what == 1.
     */
    private PayHandler aliHandler = new PayHandler(this);
    /**
     * Raw "money" extra, used only for display; the screen never parses or checks it.
     */
    private String moneyCount;
    private Context context;
    /**
     * The "ordernumber" extra, sent as the only field in both payment requests.
     */
    private String ordernumber;


    @Subscribe
    public void onEventMainThread(EventBusBody event) {
        // Acts only on events from the named entry activity while TeaWXPayment.type is 1, which
        // toWxPay sets just before it launches payment; event.name "0" opens the order list, "1"
        // and "2" only show a toast, and any other name is ignored.
        if (event.fromActivity.equals("MicroMsg.SDKSample.WXPayEntryActivity")
            && TeaWXPayment.type ==1) {
            if ("0".equals(event.name)) {
                TLog.e("PayResult", "支付成功");
                showShortToast("支付成功");
                startPayResult();
            } else if ("1".equals(event.name)) {
                showShortToast("支付取消");
            } else if ("2".equals(event.name)) {
                showShortToast("支付失败");
            }
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners keep the two boxes mutually exclusive: checking one unchecks the other, but
        // unchecking is never blocked, so both may be unchecked at once. The calls need wxCk and
        // zfbCk to be bound by the time super.onCreate returns.
        wxCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    zfbCk.setChecked(false);
                }
            }
        });
        zfbCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    wxCk.setChecked(false);
                }
            }
        });
    }

    @Override protected void initView() {

        // On API 24 and above, reflection clears an internal DecorView tint so the status bar is
        // fully transparent; any failure is only printed and the layout still loads.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                Class decorViewClazz =
                        Class.forName("com.android.internal.policy.DecorView");
                Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                field.setAccessible(true);
                field.setInt(getWindow().getDecorView(),0x00000000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // requestFeature has to come before setContentView below, since the platform rejects
            // window features once content has been added.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The order matters: the layout must be set before ButterKnife.bind can find the views,
        // and registering here is matched by the unregister in onDestroy.
        setContentView(R.layout.activity_yxdpay);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        context = this;
    }

    @Override protected void initData() {
        moneyCount = getIntent().getStringExtra("money");
        ordernumber = getIntent().getStringExtra("ordernumber");
        // A missing extra leaves moneyCount null, and string concatenation then shows "￥null".
        money.setText("￥" + moneyCount);
    }

    @Override protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Finishing after starting the order list takes this screen off the back stack, so Back does
     * not return to a paid order.
     */
    private void startPayResult() {
        Intent intent = new Intent(this, YXDOrderManageActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick({ R.id.rl_back, R.id.pay }) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                this.onBackPressed();
                break;
            case R.id.pay:
                // Any state other than wxCk checked, including both boxes unchecked, goes down the
                // toAliPay path.
                if (wxCk.isChecked()) {
                    toWxPay();
                } else {
                    toAliPay();
                }
                break;
        }
    }

    /**
     * Posts the order number, shows the loading hud, and on a 200 response passes the pay_info
     * fields to TeaWXPayment; the outcome arrives later through onEventMainThread.
     */
    private void toWxPay() {
        JSONObject json = new JSONObject();
        try {
            json.put("ordernumber", ordernumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadingHud();
        try {
            ShopHttpClient.postOnUi("https://shop.example/api/index.php/Home/WxPayApp/WxPayApp",
                    json, new OkHttpCallBack() {
                @Override public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override public void onResponse(String result) {
                    TLog.e("YXDPayActivity", "onResponse+ " + result.toString());
                    hudDismiss();
                    // The body is parsed as Result<ToPay>; a code other than 200 goes to errorMsg,
                    // and a 200 with no pay_info only shows a toast.
                    Result<ToPay> data =
                            JSON.parseObject(result, new TypeReference<Result<ToPay>>() {
                            }.getType());
                    if (data.code == 200) {
                        ToPayInfo pay_info = data.data.pay_info;
                        String pay_code = data.data.pay_code;
                        if (pay_info != null) {
                            TeaWXPayment teaWXPayment = TeaWXPayment.getInstance(YXDPayActivity.this);
                            // type is a static flag, and it must be 1 before payment starts, or
                            // onEventMainThread discards the returned event.
                            TeaWXPayment.type =1;
                            // "Sign=WXPay" is passed as a fixed value; every other argument comes
                            // from the server response.
                            teaWXPayment.toWxPay(pay_info.appid, pay_info.partnerid,
                                    pay_info.prepayid, "Sign=WXPay", pay_info.noncestr,
                                    pay_info.timestamp, pay_info.sign);
                        } else {
                            ToastUtils.showToast("无支付数据");
                        }
                    } else {
                        errorMsg(data);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CipherException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request and parsing flow as toWxPay, but only pay_info.order_string is used, and the
     * result reaches PayHandler rather than EventBus.
     */
    private void toAliPay() {
        JSONObject json = new JSONObject();
        try {
            json.put("ordernumber", ordernumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadingHud();
        try {
            ShopHttpClient.postOnUi("https://shop.example/api/index.php/Home/AliPayAppNew/aliPayApp",
                    json, new OkHttpCallBack() {
                @Override public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override public void onResponse(String result) {
                    TLog.e("OrderPayActivity", "onResponse+ " + result.toString());
                    hudDismiss();
                    Result<ToPay> data =
                            JSON.parseObject(result, new TypeReference<Result<ToPay>>() {
                            }.getType());
                    if (data.code == 200) {
                        ToPayInfo pay_info = data.data.pay_info;
                        String pay_code = data.data.pay_code;
                        if (pay_info != null) {
                            // getInstance gets aliHandler, so that the payment result is delivered
                            // to PayHandler.handleMessage.
                            TeaAliPayment.getInstance(YXDPayActivity.this,
                                    aliHandler).toAliPay(pay_info.order_string);
                        } else {
                            ToastUtils.showToast("无支付数据");
                        }
                    } else {
                        errorMsg(data);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CipherException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The non-static inner class can call startPayResult on its outer instance. The WeakReference
     * is used only for the toast calls.
     */
    private class PayHandler extends Handler {
        WeakReference<YXDPayActivity> mActivity;

        public PayHandler(YXDPayActivity activity) {
            mActivity = new WeakReference<YXDPayActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            YXDPayActivity mainActivity = mActivity.get();
            switch (msg.what) {
                // 消息类型
                case 1:
                    // Messages with what == 1 must carry the raw result String in obj; every other
                    // what value is ignored.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签
                    String resultInfo = payResult.getResult();
                    TLog.e("OrderPayActivity", "resultInfo=" + resultInfo);
                    // An empty result counts as a cancel and is the only outcome that keeps the
                    // user on this screen.
                    if (TextUtils.isEmpty(resultInfo)) {
                        mainActivity.showShortToast("支付取消");
                        return;
                    }
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        TLog.e("PayResult", "支付成功");
                        mainActivity.showShortToast("支付成功");
                        // Every branch with a non-empty result calls startPayResult, so the status
                        // code decides only which toast appears before the screen closes.
                        startPayResult();
                    } else if (TextUtils.equals(resultStatus, "8000")) { // 判断resultStatus
                        // 为"8000"则代表支付结果确认中
                        TLog.e("PayResult", "支付结果确认中");
                        mainActivity.showShortToast("支付结果确认中");
                        startPayResult();
                    } else {
                        // 其他值就可以判断为支付失败
                        TLog.e("PayResult", "支付失败");
                        mainActivity.showShortToast("支付失败");
                        startPayResult();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
