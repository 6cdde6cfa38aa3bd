/*
 * Shows the logged-in user's red packet list page by page in a pull-to-refresh scroll view, plus a
 * banner counting packets that are about to expire. initData creates the adapter once over the
 * shared list. getData checks the session key, and getOrders fetches page curPage, clearing the
 * list on page 1 and appending otherwise before notifying the adapter. Pull-down, pull-up and an
 * EventBus event whose fromActivity is "Refurbish" all go through getData. The activity registers
 * with EventBus in initView and unregisters in onDestroy.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.PullToRefreshBase;
import com.handmark.pulltorefresh.PullToRefreshScrollView;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.RedPackageAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.RedPackage;
import com.cyrenex.app.bean.RedPackageList;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.view.ExpandListView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 我的红包界面
 *
 */
public class RedPackageActivity extends BaseActivity {
    private final String TAG = "RedPackageActivity";
    private Context context;
    private RelativeLayout rlGuoqiNum;
    private TextView tvGuoqiNum;
    private ExpandListView expandListView;
    private PullToRefreshScrollView mScrollView;
    /**
     * Shared with the adapter; getOrders changes it in place rather than replacing it.
     */
    private ArrayList<RedPackage> list = new ArrayList<>();
    private int curPage = 1;
    private RedPackageAdapter adapter;
    private View emptyView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_red_package);
        EventBus.getDefault().register(this);
        setTitleText("我的红包");

        context = this;
        rlGuoqiNum = findViewById(R.id.rl_guoqi_num);
        tvGuoqiNum = findViewById(R.id.tv_guoqi_num);
        expandListView = findViewById(R.id.elv_goods_discuss);
        mScrollView = findViewById(R.id.refresh_scroll_view);
        emptyView = findViewById(R.id.rl_empty);
        // Starts with pull-down only; pull-up is enabled once a response reports hasmore.
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    protected void initData() {
        // Because the adapter is created once over list, later loads only need
        // notifyDataSetChanged.
        adapter = new RedPackageAdapter(context, list);
        expandListView.setAdapter(adapter);

        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //下拉刷新
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                curPage = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Advances the page before fetching; onFailure steps it back if the request fails.
                curPage++;
                getData();
            }
        });
    }

    // 在destory方法中反注册
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 注册成功后，接收事件
    @Subscribe
    public void onEventMainThread(EventBusBody eventBusBody) {
        if (eventBusBody.fromActivity.equals("Refurbish")) {
            curPage = 1;
            getData();
        }
    }

    private void getData() {
        String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        // Without a session key no request is sent. The refresh indicator is stopped so it does
        // not keep spinning, and the login screen opens.
        if (TextUtils.isEmpty(sesskey)) {
            mScrollView.onRefreshComplete();
            startNewActivity(YXDLoginActivity.class);
        } else {
            getOrders(sesskey);
        }
    }

    private void getOrders(final String sesskey) {
        try {
            JSONObject json = new JSONObject();
            json.put("key", sesskey);
            json.put("cur_page", curPage);

            // Only first-page loads show, and later dismiss, the HUD.
            if (curPage == 1) {
                loadingHud();
            }
            ShopHttpClient.getOnUi("https://shop.mall.example/shopapi/Bonus/getBonusList", json, new OkHttpCallBack() {

                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e(TAG, "RED_LIST+onFailure " + e.toString());
                    mScrollView.onRefreshComplete();
                    if (curPage == 1) {
                        hudDismiss();
                    } else {
                        // Example: if page 2 fails, curPage returns to 1, so the next pull-up
                        // requests page 2 again.
                        curPage--;
                    }
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    mScrollView.onRefreshComplete();
                    TLog.e(TAG, "RED_LIST+onResponse " + response);

                    // Page 1 replaces the list; later pages append to it.
                    if (curPage == 1) {
                        hudDismiss();
                        list.clear();
                    }

                    Type type = new TypeReference<Result<RedPackageList>>(){}.getType();
                    Result<RedPackageList> result = JSON.parseObject(response, type);
                    if(result.code == 200){
                        // The banner shows only for a positive count; a num of 3, for example,
                        // gives the text "您有3张券即将过期！". Otherwise it is hidden.
                        if(result.data.num != null && result.data.num.num > 0){
                            rlGuoqiNum.setVisibility(View.VISIBLE);
                            tvGuoqiNum.setText("您有" + result.data.num.num + "张券即将过期！");
                        }else{
                            rlGuoqiNum.setVisibility(View.GONE);
                        }
                        list.addAll(result.data.list);
                        // The empty placeholder is attached only after a successful reply.
                        expandListView.setEmptyView(emptyView);
                    }else{
                        errorMsg(result);
                    }

                    // hasmore is read even when code is not 200.
                    if(result.hasmore){
                        mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                    }else{
                        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                    // Runs on every reply, including errors, since the list may have been cleared
                    // for page 1.
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
