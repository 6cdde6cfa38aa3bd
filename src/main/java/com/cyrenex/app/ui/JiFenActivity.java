/*
 * Lists the user's points records page by page in a pull-to-refresh list, shows the points total,
 * and offers a daily sign-in and a link to the points shop. getData sends the session key and page
 * number to the points endpoint. Page 1 replaces the list, later pages append to it, and the
 * server's hasmore flag turns pull-up paging on or off. A successful sign-in, or an EventBus event
 * whose fromActivity is "Refurbish", reloads from page 1. Both requests first check the stored
 * session key and open the login screen instead when it is empty.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.PullToRefreshBase;
import com.handmark.pulltorefresh.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.JiFenListAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.JiFen;
import com.cyrenex.app.bean.JiFenList;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class JiFenActivity extends BaseActivity implements View.OnClickListener{
    public static final String TAG = "JiFenActivity";
    private Context context;
    private TextView tvTotal;
    private View emptyView;
    private PullToRefreshListView lvJiFen;
    private JiFenListAdapter adapter;
    /**
     * One-based page number. It is moved before each request and rolled back when a later-page
     * request fails.
     */
    private int currPage = 1;
    /**
     * Shared with the adapter, which reads it directly, so each change is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<JiFenList> list = new ArrayList<>();
    /**
     * Read again from preferences by isLogin before every request.
     */
    private String userKey;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // lvJiFen is only assigned in initView, so that must have run before this line.
        lvJiFen.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currPage = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up is only offered in BOTH mode, which is set when the server reports more
                // pages.
                currPage = currPage+1;
                getData();
            }
        });

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_ji_fen);
        setTitleText("积分");
        context = this;
        // Registered here and unregistered in onDestroy, so the event subscriber stays active for
        // the activity's whole lifetime.
        EventBus.getDefault().register(this);
        emptyView = findViewById(R.id.rl_empty);
    ((TextView)findViewById(R.id.tv_empty_view)).setText("暂无积分记录");
        tvTotal = findViewById(R.id.tv_total);
        lvJiFen = findViewById(R.id.lv_jifen);
        findViewById(R.id.tv_jifen_click).setOnClickListener(this);

        findViewById(R.id.tv_sign_in).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Starts with pull-down only, until a response reports hasmore.
        lvJiFen.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new JiFenListAdapter(context,list);
        lvJiFen.setAdapter(adapter);
        currPage = 1;
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sign_in:
                everyDaySignIn();
                break;
            case R.id.tv_jifen_click:
                startActivity(new Intent(context,JiFenShopNewActivity.class));
                break;
        }

    }

    @Subscribe
    public void onEventMainThread(EventBusBody body) {
        // body.fromActivity must be non-null, or equals throws.
        if (body.fromActivity.equals("Refurbish")) {
            currPage = 1;
            getData();
        }
    }

    private void getData (){
        if (isLogin()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cur_page", currPage);
            // Fixed page size of 20 records per request.
            jsonObject.put("per_page", 20);
            jsonObject.put("key", userKey);
            if(currPage == 1){
                // The loading HUD is shown only for page 1. Later pages rely on the list's own
                // footer indicator.
                loadingHud();
            }
            TLog.e(TAG, "cur_page=" + currPage);
            // The page is captured so late responses can be recognised. For example, if the user
            // pulls up to page 3 and then pulls down, currPage becomes 1, and the page 3 reply is
            // dropped because 3 != 1.
            final int page = currPage;

            ShopHttpClient.getOnUi("https://portal.example/shopapi/Account/getPayPoints", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e(TAG, "onFailure=" + e.toString());
                    if (page != currPage) {
                        return;
                    }
                    lvJiFen.onRefreshComplete();
                    if(currPage == 1){
                        hudDismiss();
                    } else {
                        // A failed later page rolls back one page. For example, if page 3 fails,
                        // currPage becomes 2 and the next pull-up asks for page 3 again.
                        currPage = page - 1;
                    }
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String jsonString) {
                    TLog.e(TAG, "onResponse=" + jsonString);
                    if (page != currPage) {
                        return;
                    }
                    lvJiFen.onRefreshComplete();
                    if(currPage == 1){
                        hudDismiss();
                        // Page 1 clears the old records before the new ones are appended.
                        list.clear();
                    }

                    Result<JiFen> result = JSON.parseObject(jsonString, new TypeReference<Result<JiFen>>() {}.getType());
                    if (result.code == 200) {
                        tvTotal.setText(result.data.total);
                        list.addAll(result.data.list);
                        // The empty view is attached only after a successful load, so it does not
                        // flash before the first reply.
                        lvJiFen.setEmptyView(emptyView);
                    } else {
                        errorMsg(result);
                    }
                    // hasmore is read even when the code is not 200, so a failed page can still
                    // switch paging off.
                    if(result.hasmore){
                        lvJiFen.setMode(PullToRefreshBase.Mode.BOTH);
                    }else {
                        lvJiFen.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                    adapter.notifyDataSetChanged();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void everyDaySignIn () {
        if (isLogin()) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", userKey);
            loadingHud();
            ShopHttpClient.getOnUi("https://portal.example/shopapi/account/sign_in", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String jsonString) {
                    TLog.e(TAG, "onResponse=" + jsonString);
                    hudDismiss();
                    lvJiFen.onRefreshComplete();
                    // Only codes 200 and 400 are acted on, each by showing the server's message.
                    // Any other code is ignored.
                    Result result = new Gson().fromJson(jsonString, Result.class);
                    switch (result.code) {
                        case 200:
                            ToastUtils.showToast(result.msg);
                            // A successful sign-in reloads from page 1 so the new total and record
                            // appear.
                            currPage = 1;
                            getData();
                            break;
                        case 400:
                            ToastUtils.showToast(result.msg);
                            break;
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when no session key is stored, after opening the login screen, so callers stop.
     * Returns false when logged in, with userKey refreshed as a side effect.
     */
    private boolean isLogin() {
        userKey = SharedPreferenceUtil.getStringData(context, "sesskey","");
        if (TextUtils.isEmpty(userKey)) {//登录
            startNewActivity(YXDLoginActivity.class);
            return true;
        }
        return false;
    }
}
