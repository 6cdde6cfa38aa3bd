/*
 * Lets a signed-in user pick a payment method for the membership grade passed in the Intent, then
 * pays in two server calls. getPayId posts the grade, business and invitation code to get a log
 * id, and toPay then fetches the payment parameters for that log id and the chosen PayTag. Those
 * parameters go to the WeChat or Alipay wrapper, whose results return through EventBus or
 * PayHandler. Every success path ends in startPayResult. PayTag, set in the commit click and read
 * again in toPay, links the two calls, so it must not change between them.
 */
package com.cyrenex.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.PayWayAdapter;
import com.cyrenex.app.application.AppManager;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.BusinessBean;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.Grade;
import com.cyrenex.app.bean.PaymentBean;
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
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.ToastUtils;
import com.cyrenex.app.view.ExpandListView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PayWaySelectActivity extends BaseActivity {

    private Context context;
    private ExpandListView lvSelect;
    private PayWayAdapter adapter;
    private Grade grade;
    /**
     * Optional business from the Intent; when it is null, getPayId sends an empty business_id.
     */
    private BusinessBean isCommitBusiness = null;
    /**
     * Rows shown by the adapter; their isCheck flags hold the single selection that the commit
     * click reads.
     */
    private ArrayList<PaymentBean> listPayWay = new ArrayList<>();
    public static final String ALI_PAY = "alipay_new";
    public static final String WX_PAY = "wxapp";
    public static final String PAYLIST = "pay_list";
    public static final String BUSSINESS = "bussiness";
    public static final String GRADE = "pay_grade";
    public static final String invitation = "invitation_code";
    private String invitation_code = "";
    public static final String UNION_PAY = "chinapay";//chinapay
    public static final String TAG = "PayWaySelectActivity";
    /**
     * Keeps only a weak reference to the activity, so a late Alipay result cannot keep a finished
     * screen alive; toPay hands it to the Alipay wrapper.
     */
    private PayWaySelectActivity.PayHandler aliHandler = new PayWaySelectActivity.PayHandler(this);
    /**
     * Null until the commit click finds a checked row; toPay also compares it with the server's
     * pay_code.
     */
    private String PayTag;


    /**
     * 微信支付回调
     *
     * @param event event
     */
    @Subscribe
    public void onEventMainThread(EventBusBody event) {
        // Only WeChat entry events count, and only when TeaWXPayment.type is 2, which toPay sets
        // just before launching WeChat pay. Name "0" means success, "1" cancel and "2" failure;
        // any other value is ignored.
        if (event.fromActivity.equals("MicroMsg.SDKSample.WXPayEntryActivity")) {
            //是微信支付结果回调
            if (TeaWXPayment.type == 2) {
                if ("0".equals(event.name)) {
                    TLog.e("PayResult", "支付成功");
                    startPayResult(this);
                } else if ("1".equals(event.name)) {
                    showShortToast("支付取消");
                } else if ("2".equals(event.name)) {
                    showShortToast("支付失败");
                }
            }
        }
    }

    /**
     * Static so PayHandler can call it with the activity it recovered. It closes both VIP screens,
     * posts an event tagged with TAG so subscribers learn the payment went through, then closes
     * the current screen.
     */
    private static void startPayResult(Activity activity) {
        AppManager.getAppManager().finishActivity(VipSelectBuyAcitvity.class);
        AppManager.getAppManager().finishActivity(VipDetailActivity.class);
        EventBusBody eventBusBody = new EventBusBody();
        eventBusBody.fromActivity = PayWaySelectActivity.TAG;
        EventBus.getDefault().post(eventBusBody);
        //关闭当前activity
        AppManager.getAppManager().finishActivity();
    }

    private static class PayHandler extends Handler {

        WeakReference<PayWaySelectActivity> mActivity;

        public PayHandler(PayWaySelectActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PayWaySelectActivity theActivity = mActivity.get();
            if (theActivity == null) {
                return;
            }
            switch (msg.what) {

                // msg.obj holds Alipay's raw result string. An empty result is treated as a
                // cancel. Status 8000 (still confirming) follows the same exit as 9000, with a
                // toast. Any other status only shows a failure toast, so the user stays here and
                // can try again.
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    TLog.e("OrderPayActivity", "resultInfo=" + resultInfo);
                    if (TextUtils.isEmpty(resultInfo)) {
                        theActivity.showShortToast("支付取消");
                        return;
                    }
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        TLog.e("PayResult", "支付成功");
                        startPayResult(theActivity);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        TLog.e("PayResult", "支付结果确认中");
                        theActivity.showShortToast("支付结果确认中");
                        startPayResult(theActivity);
                    } else {
                        TLog.e("PayResult", "支付失败");
                        theActivity.showShortToast("支付失败");
                    }
                    break;
                }
            }
        }

    }

    public PayWaySelectActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pay_way_select);
        context = this;
        setTitleText("支付方式");
        // Registered here and unregistered in onDestroy, so WeChat results reach this screen for
        // its whole lifetime.
        EventBus.getDefault().register(this);
        lvSelect = findViewById(R.id.lv_select);
        // The grade extra must be present: recharge_amount is read below and grade_id in getPayId,
        // with no null check.
        grade = (Grade) getIntent().getSerializableExtra(GRADE);
        isCommitBusiness = (BusinessBean) getIntent().getSerializableExtra(BUSSINESS);
        invitation_code = getIntent().getStringExtra(invitation);
        // Only entries whose pay_code is "alipay_new" become rows, each rebuilt with a local icon
        // and labels, all starting unchecked.
        ArrayList<PaymentBean> list = (ArrayList<PaymentBean>) getIntent().getSerializableExtra(PAYLIST);

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).pay_code.equals("alipay_new")) {
                    PaymentBean payment = new PaymentBean();
                    payment.img = R.mipmap.pay_zhi_new;
                    payment.Tag = "alipay_new";
                    payment.pay_name = "支付宝";
                    payment.pay_desc = "推荐有支付宝账号的用户使用";
                    payment.isCheck = false;
                    listPayWay.add(payment);
                }
            }
        }

        ((TextView) findViewById(R.id.tv_commite_price)).setText("¥" + grade.recharge_amount);

        adapter = new PayWayAdapter(context, listPayWay);
        lvSelect.setAdapter(adapter);

        lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: tapping position 1 in a two-row list sets row 0 to false and
                // row 1 to true. The adapter is then told to redraw.
                for (int i = 0; i < listPayWay.size(); i++) {
                    if (position == i) {
                        listPayWay.get(i).isCheck = true;
                    } else {
                        listPayWay.get(i).isCheck = false;
                    }
                }
                adapter.notifyDataSetChanged();

            }
        });

        findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored session key means no login, so the user is sent to the login
                // screen and nothing is requested.
                final String key = SharedPreferenceUtil.getStringData(context, "sesskey", "");
                if (TextUtils.isEmpty(key)) {
                    startNewActivity(YXDLoginActivity.class);
                    return;
                }

                // Takes the Tag of the checked row. Because the click listener keeps at most one
                // row checked, at most one Tag is found.
                for (int i = 0; i < listPayWay.size(); i++) {
                    if (listPayWay.get(i).isCheck) {
                        PayTag = listPayWay.get(i).Tag;
                    }
                }

                // Blocks payment while no row has ever been checked.
                if (TextUtils.isEmpty(PayTag)) {
                    showErrorMessage("请选择支付方式");
                    return;
                }

                getPayId(key);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the loading HUD, then posts the order details. On code 200, result.data is the log id,
     * and it goes to toPay with the same key. Other codes go to errorMsg. Every failure and
     * exception path dismisses the HUD before showing the network error.
     */
    private void getPayId(final String key) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("invitation_code", invitation_code);
            json.put("business_id", isCommitBusiness == null ? "" : isCommitBusiness.center_id);
            json.put("grade_id", grade.grade_id);
            // 日志中不输出登录 key
            JSONObject logged = new JSONObject(json.toString());
            logged.remove("key");
            TLog.e(TAG, "JSON" + logged.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        loadingHud();
        try {
            // The catch clauses show that postOnUi can throw JSONException, IOException and
            // CipherException. All three get the same HUD dismissal and message.
            try {
                ShopHttpClient.postOnUi("https://shop.app.example/shopapi/User_grade/pay", json, new OkHttpCallBack() {
                    @Override
                    public void onFailure(Request request, ApiException e) {
                        hudDismiss();
                        showErrorMessage("请检查网络");
                    }

                    @Override
                    public void onResponse(String response) {
                        TLog.e(TAG, "TO_PAY" + "+onResponse+ " + response.toString());
                        hudDismiss();
                        // The body is parsed as a Result whose data is a plain string, the log id.
                        Result<String> result = JSON.parseObject(response, new TypeReference<Result<String>>() {
                        }.getType());
                        if (result.code == 200) {
                            TLog.e(TAG, "log_id" + result.data);
                            toPay(key, result.data);
                        } else {
                            errorMsg(result);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                hudDismiss();
                showErrorMessage("请检查网络");
            }
        } catch (IOException e) {
            e.printStackTrace();
            hudDismiss();
            showErrorMessage("请检查网络");
        } catch (CipherException e) {
            e.printStackTrace();
            hudDismiss();
            showErrorMessage("请检查网络");
        }
    }

    /**
     * Second step. It asks the server for payment parameters for log_id using the pay code chosen
     * earlier. The HUD is shown here and dismissed on every path.
     */
    private void toPay(String key, String log_id) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("log_id", log_id);
            json.put("pay_code", PayTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        loadingHud();
        try {
            ShopHttpClient.getOnUi("https://shop.app.example/shopapi/payment/pay", json, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    TLog.e(TAG, "TO_PAY_ORDER" + "+onResponse+ " + response.toString());
                    hudDismiss();
                    Result<ToPay> result = JSON.parseObject(response, new TypeReference<Result<ToPay>>() {
                    }.getType());
                    // A 200 response with no pay_info shows a "no payment data" toast and launches
                    // nothing.
                    if (result.code == 200) {
                        ToPayInfo pay_info = result.data.pay_info;
                        String pay_code = result.data.pay_code;
                        if (pay_info != null) {
                            // The local PayTag and the server's pay_code must both name the same
                            // method. If they differ, no payment starts and no message is shown.
                            if (PayTag.equals("wxapp") && "wxapp".equals(pay_code)) {
                                TeaWXPayment wxPayment = TeaWXPayment.getInstance(PayWaySelectActivity.this);
                                // Set before the WeChat call so onEventMainThread accepts the
                                // WeChat result that comes back.
                                TeaWXPayment.type = 2;
                                wxPayment.toWxPay(pay_info.appid, pay_info.partnerid,
                                        pay_info.prepayid, pay_info.package_value,
                                        pay_info.noncestr, pay_info.timestamp,
                                        pay_info.sign);
                            } else if (PayTag.equals("alipay_new") && "alipay_new".equals(pay_code)) {
                                // The Alipay result is expected back on aliHandler, which acts
                                // only on messages whose what is 1.
                                TeaAliPayment.getInstance(PayWaySelectActivity.this, aliHandler).toAliPay(pay_info.order_string);
                            }
                        } else {
                            ToastUtils.showToast("无支付数据");
                        }

                    } else {
                        errorMsg(result);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            hudDismiss();
            showErrorMessage("请检查网络");
        } catch (CipherException e) {
            e.printStackTrace();
            hudDismiss();
            showErrorMessage("请检查网络");
        }
    }
}
