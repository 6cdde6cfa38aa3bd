/*
 * Lets the user pick WeChat or Alipay for an order, starts that payment and then routes to the
 * next screen. initView builds the choice list from the PaymentBean list in the launching Intent,
 * and the submit button sends the session key, log id and chosen pay code to the pay endpoint. The
 * returned pay_info goes to TeaWXPayment or TeaAliPayment. Their results come back through the
 * EventBus subscriber (WeChat) or PayHandler (Alipay), and both reach startPayResult.
 * fromActivity, isPinDan and teamId are static so the static navigation helpers can read them, and
 * each initView overwrites them.
 */
package com.cyrenex.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.PaymentBean;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.ToPay;
import com.cyrenex.app.bean.ToPayInfo;
import com.cyrenex.app.fragment.YXDMineFragment;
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

public class OrderPayActivity extends BaseActivity {


    public static final String Tag = "OrderPayActivity";
    public static final String WAY = "PAY_WAY";
    public static final String LOG_ID = "LOG_ID";
    public static final String WX_PAY = "wxapp";
    public static final String ALI_PAY = "alipay_new";
    public static final String MONEY = "MONEY";
    public static final String IS_PINDAN = "IS_PINDAN";
    public static final String TEAM_ID = "TEAM_ID";
    private TextView tvMoney;
    private ExpandListView lvSelect;
    private ArrayList<PaymentBean> list = new ArrayList<>();
    private PayWayAdapter adapter;
    private Intent intent;
    private String logId;
    /**
     * Holds the launching Intent's action, set in initView; startPayResult compares it with the
     * tags of the screens that open this one.
     */
    private static String fromActivity = "";
    private static boolean isPinDan = false;
    private static int teamId = 0;


    /**
     * Acts only on events from the WeChat callback activity while TeaWXPayment.type is 1, which
     * toPay sets just before launching WeChat. Name "0" leads to the success route with index 2;
     * "1" and "2" only show a toast and leave this screen open.
     */
    @Subscribe
    public void onEventMainThread(final   EventBusBody body) {
        if (body.fromActivity.equals("MicroMsg.SDKSample.WXPayEntryActivity")) {
            if (TeaWXPayment.type == 1) {
                if ("0".equals(body.name)) {
                    TLog.e("PayResult", "支付成功");
                    showShortToast("支付成功");
                    startPayResult(this, 2);
                } else if ("1".equals(body.name)) {
                    showShortToast("支付取消");
                } else if ("2".equals(body.name)) {
                    showShortToast("支付失败");
                }

            }

        }
    }

    /**
     * Posts an EventBusBody from YXDMineFragment.TAG, as OrderListActivity does. This instance is
     * still registered at this point, so its own subscriber also receives it.
     */
    private static void splashMine() {

        EventBusBody boby = new EventBusBody();
        boby.fromActivity = YXDMineFragment.TAG;
        EventBus.getDefault().post(boby);
    }

    /**
     * Closes the group-buy, order-list and order screens tracked by AppManager, then opens a
     * result screen chosen by fromActivity. A JieSuanActivity origin always gets the order list;
     * the other listed origins go through goPinDan; any other action opens nothing new. It then
     * posts the mine-page event and closes this activity. Callers pass index 2 for success, 0 for
     * an Alipay "8000" result and 1 for an Alipay failure.
     */
    private static void startPayResult(Activity context, int index) {

        AppManager.getAppManager().finishActivity(PintuanDetailActivity.class);
        AppManager.getAppManager().finishActivity(FightGroupActivity.class);
        AppManager.getAppManager().finishActivity(OrderListActivity.class);
        AppManager.getAppManager().finishActivity(OrderActivity.class);
        TLog.e("11startPayResult", ":" + fromActivity);
        if (fromActivity.equals(JieSuanActivity.Tag)) {
            Intent intent = new Intent(context, OrderListActivity.class);
            intent.putExtra(OrderListActivity.Index, index);
            context.startActivity(intent);

        } else if (fromActivity.equals(OrderListActivity.TAG)) {
            goPinDan(context, index);
        } else if (fromActivity.equals(OrderActivity.Tag)) {
            goPinDan(context, index);
        } else if (fromActivity.equals(JieSuanPinActivity.Tag)) {
            goPinDan(context, index);
        } else if (fromActivity.equals(AccounActivity.Tag)) {
            goPinDan(context, index);
        } else if (fromActivity.equals("MicroMsg.SDKSample.WXPayEntryActivity")) {
            goPinDan(context, index);

        }
        splashMine();
        AppManager.getAppManager().finishActivity(OrderPayActivity.class);

    }

    /**
     * Group-buy screens open only when index is 2 and isPinDan is set. teamId 15 opens
     * PintuanDetailActivity with team_id "15"; teamId 0 opens FightGroupActivity with status 0.
     * Every other case opens the order list at the given index.
     */
    private static void goPinDan(Activity context, int index) {

        if (2 == index) {
            if (isPinDan) {
                if (teamId > 0) {
                    Intent intent = new Intent(context, PintuanDetailActivity.class);
                    intent.putExtra("team_id", String.valueOf(teamId));
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, FightGroupActivity.class);
                    intent.putExtra("status", 0);
                    context.startActivity(intent);
                }

            } else {
                Intent intent = new Intent(context, OrderListActivity.class);
                intent.putExtra(OrderListActivity.Index, index);
                context.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(context, OrderListActivity.class);
            intent.putExtra(OrderListActivity.Index, index);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initView() {

        setContentView(R.layout.activity_order_pay);
        setTitleText("支付");
        intent = getIntent();
        // The action doubles as the origin tag used by startPayResult, back and onKeyDown.
        fromActivity = intent.getAction();
        // Registration here is paired with unregister in onDestroy, so events only arrive while
        // this screen exists.
        EventBus.getDefault().register(this);
        tvMoney = findViewById(R.id.tv_commite_price);
        logId = intent.getStringExtra(LOG_ID);
        tvMoney.setText("¥" + intent.getStringExtra(MONEY));
        // The defaults false and 0 make goPinDan fall back to the order list.
        isPinDan = intent.getBooleanExtra(IS_PINDAN, false);
        teamId = intent.getIntExtra(TEAM_ID, 0);

        // The WAY extra must hold an ArrayList of PaymentBean. Only entries whose pay_code is
        // wxapp or alipay_new become rows, in input order; other codes are dropped. A repeated
        // code gives a repeated row.
        ArrayList<PaymentBean> ways = (ArrayList<PaymentBean>) intent.getSerializableExtra(WAY);
        for (int i = 0; i < ways.size(); i++) {
            PaymentBean bean = ways.get(i);
            if (bean.pay_code.equals(WX_PAY)) {
                PaymentBean paymentBean = new PaymentBean();
                paymentBean.img = R.mipmap.pay_weix_new;
                paymentBean.Tag = WX_PAY;
                paymentBean.pay_name = "微信";
                paymentBean.pay_desc = "推荐安装微信5.0及以上版本的用户使用";
                paymentBean.isCheck = false;
                list.add(paymentBean);
            }
            if (bean.pay_code.equals(ALI_PAY)) {
                PaymentBean paymentBean = new PaymentBean();
                paymentBean.img = R.mipmap.pay_zhi_new;
                paymentBean.Tag = ALI_PAY;
                paymentBean.pay_name = "支付宝";
                paymentBean.pay_desc = "推荐有支付宝账号的用户使用";
                paymentBean.isCheck = false;
                list.add(paymentBean);
            }
            //只支持微信+支付宝
        }

        lvSelect = findViewById(R.id.lv_select);
        adapter = new PayWayAdapter(this, list);
        lvSelect.setAdapter(adapter);

        lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Single selection: tapping position 1 of two rows sets row 1 checked and row 0
                // unchecked, then the list redraws.
                for (int i = 0; i < list.size(); i++) {
                    if (position == i) {
                        list.get(i).isCheck = true;
                    } else {
                        list.get(i).isCheck = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or empty stored session key sends the user to login, and nothing is
                // requested.
                String key = SharedPreferenceUtil.getStringData(context, "sesskey", "");
                if (TextUtils.isEmpty(key)) {
                    startNewActivity(YXDLoginActivity.class);
                    return;
                }

                // PayTag takes the Tag of the last checked row. Item clicks keep at most one row
                // checked, and PayTag keeps its last value between submits.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck) {
                        PayTag = list.get(i).Tag;
                    }
                }


                // Stays empty only until a row has been picked once, because item clicks always
                // leave one row checked.
                if (TextUtils.isEmpty(PayTag)) {
                    showErrorMessage("请选择支付方式");
                    return;
                }
                toPay(key, logId);
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    public void back(View v) {
        // Coming from either checkout screen or AccounActivity, back opens the order list at index
        // 1 before this screen closes. Other origins just close.
        if (JieSuanActivity.Tag.equals(intent.getAction())||JieSuanPinActivity.Tag.equals(intent.getAction())) {
            Intent intent = new Intent(context, OrderListActivity.class);
            intent.putExtra(OrderListActivity.Index, 1);
            startActivity(intent);
        }
        if (AccounActivity.Tag.equals(intent.getAction()) || AccounActivity.Tag.equals(intent.getAction())) {
            Intent intent = new Intent(context, OrderListActivity.class);
            intent.putExtra(OrderListActivity.Index, 1);
            startActivity(intent);
        }
        finishActivity();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Mirrors back(). Only back is consumed; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
//按下的如果是BACK
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (JieSuanActivity.Tag.equals(intent.getAction())||JieSuanPinActivity.Tag.equals(intent.getAction())) {
                Intent intent = new Intent(context, OrderListActivity.class);
                intent.putExtra(OrderListActivity.Index, 1);
                startActivity(intent);
            }
            if (AccounActivity.Tag.equals(intent.getAction()) || AccounActivity.Tag.equals(intent.getAction())) {
                Intent intent = new Intent(context, OrderListActivity.class);
                intent.putExtra(OrderListActivity.Index, 1);
                startActivity(intent);
            }
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set by the submit button and sent as pay_code. toPay also compares it with the server's
     * reply before starting a payment.
     */
    private String PayTag = "";

    private void toPay(String key, String log_id) {

        // A JSONException here is only printed, and the request is still sent with whatever fields
        // were added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", key);
            jsonObject.put("log_id", log_id);
            jsonObject.put("pay_code", PayTag);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the session key is left out of the log
        TLog.e(Tag, "log_id=" + log_id + ", pay_code=" + PayTag);
        // The loading indicator is hidden on each path below: onFailure, onResponse and both catch
        // blocks.
        loadingHud();
        try {
            ShopHttpClient.getOnUi("https://shop.example/shopapi/payment/pay", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");

                }

                @Override
                public void onResponse(String response) {
                    TLog.e(Tag, "onResponse+ " + response.toString());
                    hudDismiss();
                    // The body is parsed as Result<ToPay>. Code 200 means a payment can start; any
                    // other code goes to errorMsg.
                    Result<ToPay> info = JSON.parseObject(response, new TypeReference<Result<ToPay>>() {
                    }.getType());
                    if (info.code == 200) {
                        ToPayInfo payInfo = info.data.pay_info;
                        String res = info.data.pay_code;

                        if (payInfo != null) {

                            // The chosen code and the server's pay_code must match. If they don't,
                            // or the code is neither wxapp nor alipay_new, nothing happens and no
                            // message is shown.
                            if (PayTag.equals(WX_PAY) && WX_PAY.equals(res)) {
                                TeaWXPayment wxPayment = TeaWXPayment.getInstance(OrderPayActivity.this);
                                // Setting type to 1 is what lets onEventMainThread handle the
                                // WeChat callback event for this payment.
                                TeaWXPayment.type = 1;
                                wxPayment.toWxPay(payInfo.appid, payInfo.partnerid, payInfo.prepayid, payInfo.package_value, payInfo.noncestr, payInfo.timestamp, payInfo.sign);
                            } else if (PayTag.equals(ALI_PAY) && ALI_PAY.equals(res)) {
                                // The Alipay helper reports back through aliHandler, which handles
                                // message code 1.
                                TeaAliPayment aliPayment = TeaAliPayment.getInstance(OrderPayActivity.this, aliHandler);
                                aliPayment.toAliPay(payInfo.order_string);
                            }
                        } else {
                            ToastUtils.showToast("无支付数据");
                        }
                    } else {

                        errorMsg(info);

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

    /**
     * Built with this activity so handleMessage can reach its toast and navigation through the
     * weak reference.
     */
    private PayHandler aliHandler = new PayHandler(this);

    private class PayHandler extends Handler {
        WeakReference<OrderPayActivity> mActivity;

        public PayHandler(OrderPayActivity activity) {
            mActivity = new WeakReference<OrderPayActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            OrderPayActivity activity = mActivity.get();
            // Only what == 1 carries an Alipay result; other codes are ignored.
            switch (msg.what) {
                case 1:// 支付宝返回的结果
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    TLog.e(Tag, "resultInfo=" + resultInfo);
                    // An empty result string counts as a cancel: a toast and no navigation, so the
                    // user stays on this screen.
                    if (TextUtils.isEmpty(resultInfo)) {

                        activity.showShortToast("支付取消");
                    } else {
                        String resultStatus = payResult.getResultStatus();
                        // resultStatus 为“9000”则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            TLog.e("PayResult", "支付成功");
                            activity.showShortToast("支付成功");

                            startPayResult(activity, 2);


                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            TLog.e("PayResult", "支付结果确认中");
                            activity.showShortToast("支付结果确认中");

                            startPayResult(activity, 0);

                        } else {
                            TLog.e("PayResult", "支付失败");
                            activity.showShortToast("支付失败");

                            startPayResult(activity, 1);

                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }


}
