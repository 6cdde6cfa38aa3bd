/*
 * Shows the line items, date and total of an order opened from the profit list. initData reads the
 * order number and id from the Intent extras set by MeTeamProfitActivity, shows the number,
 * attaches the adapter to the shared list and calls getDate. getDate sends the session key and
 * order id to the order-detail endpoint. A successful reply fills the date, total and rows, and
 * the rows go into that same list.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.MeTeamOrderAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.TeamOrder;
import com.cyrenex.app.bean.TeamOrderResult;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MeTeamProfitOrderActivity extends BaseActivity {

    private TextView tv_titleName;
    private TextView tv_order_date, tv_order_num, tv_all_price;
    private ListView orderListView;
    private Context context;
    private final String TAG = "MeTeamProfitOrderActivity";
    private MeTeamOrderAdapter teamOrderAdapter;
    private String order_id;
    /**
     * Backing list shared with teamOrderAdapter; only a code 200 response adds rows.
     */
    private ArrayList<TeamOrder> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_me_team_profit_order);
        context = this;
        tv_titleName = findViewById(R.id.tv_title_name);
        tv_order_date = findViewById(R.id.tv_order_date);
        tv_order_num = findViewById(R.id.tv_order_num);
        tv_all_price = findViewById(R.id.tv_all_price);
        orderListView = findViewById(R.id.team_order_listview);
    }

    @Override
    protected void initData() {

        tv_titleName.setText("订单详情");
        Intent intent = getIntent();
        // Both extras use the key constants of MeTeamProfitActivity, so the two screens must agree
        // on those names.
        String order_sn = intent.getStringExtra(MeTeamProfitActivity.ORDER_SN);
        order_id = intent.getStringExtra(MeTeamProfitActivity.ORDER_ID);
        // Without an order number the field stays blank. Here getString is Context's formatting
        // variant, so order_sn fills the order_id format.
        tv_order_num.setText(order_sn != null ? getString(R.string.order_id, order_sn) : "");
        teamOrderAdapter = new MeTeamOrderAdapter(MeTeamProfitOrderActivity.this, list);
        orderListView.setAdapter(teamOrderAdapter);
        getDate();
    }


    private void getDate() {

        final String userKey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        // When a key exists, only a mask is logged and never the key.
        TLog.e(TAG, "userKey" + (TextUtils.isEmpty(userKey) ? "" : "****"));
        // An empty session key stops the request. The error is shown, the HUD is dismissed after
        // 1000 ms and the login screen is opened.
        if (TextUtils.isEmpty(userKey)) {
            showErrorMessage("登录过期");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hudDismiss();
                }
            }, 1000);
            startNewActivity(YXDLoginActivity.class);
            return;
        }

        String url = "https://shop.example/shopapi/order/order_detail";

        try {
            JSONObject json = new JSONObject();
            // The body carries only the session key and the order id taken directly from the
            // Intent extra.
            json.put("key", userKey);
            json.put("order_id", order_id);
            TLog.e(TAG, "json order_id=" + order_id);
            ShopHttpClient.getOnUi(url, json, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    // A failure is logged and shown to the user. The list stays empty and the date
                    // and total are never set.
                    TLog.e(TAG, "onFailure " + e.toString());
                    showErrorMessage("网络请求失败");
                }

                @Override
                public void onResponse(String response) {
                    TLog.e(TAG, "onResponse " + response);
                    Result<TeamOrderResult> result;
                    result = JSON.parseObject(response, new TypeReference<Result<TeamOrderResult>>() {
                    }.getType());
                    // Any code other than 200 goes to errorMsg and leaves the date, total and rows
                    // unchanged. The adapter is notified either way.
                    if (result.code == 200) {
                        tv_order_date.setText(result.data.date);
                        // A null total shows as "--" inside the price_tag format.
                        String price = result.data.order_all_price == null ? "--" : result.data.order_all_price;
                        tv_all_price.setText(getString(R.string.price_tag, price));
                        list.addAll(result.data.list);
                    } else {
                        errorMsg(result);
                    }
                    teamOrderAdapter.notifyDataSetChanged();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
