/*
 * Shows one team member's order. The header fields come from a TeamDetail passed in the launching
 * Intent. The line items, date and total come from a GET to the order-detail endpoint. initView
 * binds the views, then initData fills the header, attaches the adapter to the shared list and
 * calls getDate. The network callback appends into that same list and notifies the adapter, so the
 * adapter has to be attached before the request starts.
 */
package com.cyrenex.app.ui;

import android.content.Context;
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
import com.cyrenex.app.bean.TeamDetail;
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

public class MeTeamOrderActivity extends BaseActivity {

    private TextView tv_titleName;
    private TextView tv_order_user, tv_order_date, tv_order_phone, tv_order_client, tv_order_num, tv_all_price;
    private ListView orderListView;
    private Context context;
    private MeTeamOrderAdapter teamOrderAdapter;
    public final static String ORDER_ID = "ORDER_ID";
    private String order_id;
    private TeamDetail teamDetail;

    /**
     * Display texts for the member level, indexed by level - 1, so level must be 1 to 3; level 2
     * picks client_second.
     */
    private int[] client_type = new int[]{R.string.client_first, R.string.client_second, R.string.client_third};

    /**
     * Backing list shared with teamOrderAdapter; only a code 200 order-detail response adds rows
     * to it.
     */
    private ArrayList<TeamOrder> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_me_team_order);
        context = this;
        tv_titleName = findViewById(R.id.tv_title_name);
        tv_order_user = findViewById(R.id.tv_order_user);
        tv_order_date = findViewById(R.id.tv_order_date);
        tv_order_phone = findViewById(R.id.tv_order_user_phone);
        tv_order_client = findViewById(R.id.tv_order_client);
        tv_order_num = findViewById(R.id.tv_order_num);
        tv_all_price = findViewById(R.id.tv_all_price);
        orderListView = findViewById(R.id.team_order_listview);
    }

    @Override
    protected void initData() {
        // The ORDER_ID extra carries a whole serializable TeamDetail, not just an id. It must be
        // present, since its fields are read right away.
        teamDetail = (TeamDetail) getIntent().getSerializableExtra(ORDER_ID);
        order_id = teamDetail.order_id;
        TLog.e("MeTeamOrderActivity", "order_id= " + teamDetail.toString());
        tv_titleName.setText(getString(R.string.client_order, teamDetail.user_name));
        tv_order_user.setText(getString(R.string.user_name, teamDetail.user_name));
        // A missing phone number falls back to a fixed placeholder text, so the formatted string
        // never shows null.
        String mobile_phone = teamDetail.mobile_phone == null ? "无" : teamDetail.mobile_phone;
        tv_order_phone.setText(getString(R.string.phone_num, mobile_phone));
        tv_order_client.setText(client_type[teamDetail.level - 1]);
        tv_order_num.setText(getString(R.string.order_id, teamDetail.order_sn));

        // The adapter wraps the same list instance that onResponse fills, so notifyDataSetChanged
        // there is enough to show the rows.
        teamOrderAdapter = new MeTeamOrderAdapter(MeTeamOrderActivity.this, list);
        orderListView.setAdapter(teamOrderAdapter);
        getDate();
    }

    private void getDate() {

        // An empty default is returned when no session key is stored, which is treated as being
        // logged out.
        final String userKey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        // When a key exists, only a mask is logged and never the key itself.
        TLog.e("MeTeamOrderActivity", "userKey" + (TextUtils.isEmpty(userKey) ? "" : "****"));
        // Without a session key no request is sent. An error is shown, the HUD is dismissed after
        // 1000 ms, and the login screen is opened.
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

        JSONObject json = new JSONObject();

        try {
            // The body carries only the session key and the order id taken from the TeamDetail.
            json.put("key", userKey);
            json.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            ShopHttpClient.getOnUi(url, json, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    // A failure is logged and shown to the user. The list stays empty.
                    TLog.e("MeTeamOrderActivity", "onFailure " + e.toString());
                    showErrorMessage("请求失败");
                }

                @Override
                public void onResponse(String response) {
                    TLog.e("MeTeamOrderActivity", "onResponse " + response);
                    Result<TeamOrderResult> result;
                    result = JSON.parseObject(response, new TypeReference<Result<TeamOrderResult>>() {
                    }.getType());
                    // Only code 200 fills the date, total and rows. Any other code goes to
                    // errorMsg and leaves the list as it was. The adapter is notified in both
                    // cases.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //拼接 返回string
    private String getString(int strId, String content) {
        // Called with a String argument, this overload is chosen over Activity.getString(int,
        // Object...). It formats the resource text with content as its only argument, e.g. a
        // user_name format with one %s and content "A123" yields that text with "A123" in place of
        // %s.
        return String.format(context.getResources().getString(strId), content);
    }
}
