/*
 * Lists team profit records with pull-to-refresh paging and four time filters, and opens an order
 * screen for a tapped record. A single MeTeamProfitRequest holds the session key, filter and
 * current page. The filter tabs and the pull gestures change it and call getData, which posts it
 * as JSON. Each call takes a new serial number, and only the response of the latest call touches
 * the list, so a slow reply for an older filter or page cannot overwrite newer rows. Page 1
 * replaces the list, later pages append, and pull-up stays enabled only while the last page had
 * rows.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.PullToRefreshBase;
import com.handmark.pulltorefresh.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.MeTeamProfitAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.MeTeamProfitRequest;
import com.cyrenex.app.bean.MeTeamProfitResult;
import com.cyrenex.app.bean.Profit;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MeTeamProfitActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private final String TAG = "MeTeamProfitActivity";
    private TextView tv_title, tv_profit_all, tv_time_all, tv_time_today, tv_time_month, tv_time_last_month;
    private PullToRefreshListView listView;
    private View layout_empty;
    /**
     * Backing list shared with the adapter. It is cleared by the filter tabs and by first-page
     * responses, and extended by every successful response.
     */
    private ArrayList<Profit> list = new ArrayList<>();
    private MeTeamProfitAdapter adapter;
    /**
     * All filter tabs, kept so isClientTextSelect can deselect every one before selecting the
     * chosen one.
     */
    private TextView[] tv_time_select;
    /**
     * The one request object reused for every call. cur_page and data are changed in place, and
     * onFailure can also step cur_page back.
     */
    private MeTeamProfitRequest requestBody;
    /**
     * Incremented on every getData call. A callback whose captured serial differs from this value
     * belongs to a superseded request.
     */
    private int requestSerial;
    public final static String ORDER_ID = "ORDER_ID";
    public final static String ORDER_SN = "ORDER_SN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // listView and adapter are assigned in initView and initData, so these listeners rely on
        // super.onCreate having run both already.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<Profit> data = adapter.getData();
                // Position 0 is treated as a non-data row, so data item i sits at position i + 1,
                // and a tap on position 0 is ignored.
                int index = position - 1;
                if (index < 0) {
                    return;
                }
                if ("3".equals(data.get(index).order_type)) {//order_type 为 3 的不能点击进去
                    return;
                }
                Intent intent = new Intent(MeTeamProfitActivity.this, MeTeamProfitOrderActivity.class);
                //点击时防止越界异常
                intent.putExtra(ORDER_SN, adapter.getData().get(position == 0 ? position : index).order_sn);
                intent.putExtra(ORDER_ID, adapter.getData().get(position != 0 ? index : position).order_id);
                startActivity(intent);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1, which the response handler treats as replacing the
                // list.
                requestBody.cur_page = 1;
                getData(requestBody);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page. If that request fails, onFailure steps cur_page
                // back, so the same page is asked for again.
                requestBody.cur_page++;
                getData(requestBody);
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_me_team_profit);
        context = this;
        tv_title = findViewById(R.id.tv_title_name);
        tv_profit_all = findViewById(R.id.tv_profit_all);
        tv_time_all = findViewById(R.id.tv_time_all);
        tv_time_today = findViewById(R.id.tv_time_today);
        tv_time_month = findViewById(R.id.tv_time_month);
        tv_time_last_month = findViewById(R.id.tv_time_last_month);
        listView = findViewById(R.id.refresh_list_view);
        layout_empty = findViewById(R.id.rl_empty);

        tv_time_all.setOnClickListener(this);
        tv_time_today.setOnClickListener(this);
        tv_time_month.setOnClickListener(this);
        tv_time_last_month.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_title.setText(R.string.profit_details);

        // Tab order here is all, today, month, last month, and the all tab starts selected.
        tv_time_select = new TextView[]{tv_time_all, tv_time_today, tv_time_month, tv_time_last_month};
        isClientTextSelect(tv_time_all, tv_time_select);

        adapter = new MeTeamProfitAdapter(MeTeamProfitActivity.this, list);
        listView.setAdapter(adapter);
        listView.setEmptyView(layout_empty);

        // The first load uses the page and filter defaults of a fresh MeTeamProfitRequest.
        requestBody = new MeTeamProfitRequest();
        getData(requestBody);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time_all:
                isClientTextSelect(tv_time_all, tv_time_select);
                // Each tab sets its filter value, resets to page 1 and clears the list before
                // requesting. The all tab sends an empty filter.
                requestBody.data = "";
                requestBody.cur_page = 1;
                requestData();
                break;
            case R.id.tv_time_today:
                isClientTextSelect(tv_time_today, tv_time_select);
                requestBody.data = "today";
                requestBody.cur_page = 1;
                requestData();
                break;

            case R.id.tv_time_month:
                isClientTextSelect(tv_time_month, tv_time_select);
                requestBody.data = "month";
                requestBody.cur_page = 1;
                requestData();
                break;

            case R.id.tv_time_last_month:
                isClientTextSelect(tv_time_last_month, tv_time_select);
                requestBody.data = "Last_month";
                requestBody.cur_page = 1;
                requestData();
                break;
        }
    }

    private void requestData() {
        // Clearing and notifying first empties the screen at once, so rows of the previous filter
        // are not shown while the new request runs.
        list.clear();
        adapter.notifyDataSetChanged();
        getData(requestBody);
    }

    /**
     * Exactly one tab ends selected: every tab is deselected first, then text is selected.
     */
    private void isClientTextSelect(TextView text, TextView[] tv_time_select) {
        for (TextView textView : tv_time_select) {
            textView.setSelected(false);
        }
        text.setSelected(true);
    }

    private void getData(final MeTeamProfitRequest requestBody) {
        final String userKey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        // The key is written into the shared request before the check, so Gson includes it in the
        // serialized body.
        requestBody.key = userKey;
        // Without a key no request is sent. An error is shown, the HUD is dismissed after 1000 ms,
        // and the login screen is opened.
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
        String url = "https://shop.example/shopapi/index.php/user_team/Operation_rebate";
        // page and serial are captured now, because requestBody.cur_page and requestSerial can
        // change before the reply arrives.
        final int page = requestBody.cur_page;
        final int serial = ++requestSerial;
        try {
            // Gson turns the request object's fields into the JSON body, so its field names become
            // the parameter names.
            JSONObject jsonObject = new JSONObject(new Gson().toJson(requestBody));
            if (requestBody.cur_page == 1) {
                // The loading HUD is shown only for page 1; later pages rely on the list's own
                // refresh indicator.
                loadingHud();
            }

            // 日志中不输出登录 key
            JSONObject logObject = new JSONObject(jsonObject.toString());
            logObject.remove("key");
            TLog.e(TAG, "jsonObject " + logObject.toString());

            ShopHttpClient.postOnUi(url, jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    // The HUD is dismissed before the serial check, so a superseded first-page
                    // request still removes the HUD it showed.
                    if (page == 1) {
                        hudDismiss();
                    }
                    if (serial != requestSerial) {
                        return;
                    }
                    // For example, with pages 1 and 2 loaded, a pull-up sends page 3. If that
                    // fails, cur_page goes back to 2, and the next pull-up asks for 3 again.
                    if (page > 1) {
                        requestBody.cur_page = page - 1;
                    }
                    listView.onRefreshComplete();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    // page is the one this request was sent with. Responses of superseded requests
                    // are dropped. Page 1 replaces the list, and later pages append.
                    if (page == 1) {
                        hudDismiss();
                    }
                    if (serial != requestSerial) {
                        return;
                    }
                    if (page == 1) {
                        list.clear();
                    }
                    listView.onRefreshComplete();
                    TLog.e(TAG, "onResponse " + response);
                    Result<MeTeamProfitResult> result;
                    result = JSON.parseObject(response, new TypeReference<Result<MeTeamProfitResult>>() {
                    }.getType());
                    if (result.code == 200) {
                        // A non-empty page means more may follow, and an empty one stops paging.
                        // For a non-200 code, hasmore keeps whatever value was parsed.
                        result.hasmore = result.data.list.size() == 0 ? false : true;
                        list.addAll(result.data.list);
                        // An empty or missing total shows as zero with the currency sign.
                        // Otherwise the sign is prefixed to the server value, e.g. "12.50" becomes
                        // "￥12.50".
                        String money = TextUtils.isEmpty(result.data.money) ? "￥0.00" : "￥" + result.data.money;
                        tv_profit_all.setText(money);
                        listView.setEmptyView(layout_empty);
                    } else {
                        errorMsg(result);
                    }
                    // BOTH lets the user pull up for the next page. PULL_FROM_START leaves only
                    // pull-down, so after an empty page no further page is requested until a
                    // refresh.
                    if (result.hasmore) {
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
