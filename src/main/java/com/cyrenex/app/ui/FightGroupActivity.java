/*
 * Shows the user's Order entries in a pull-to-refresh list, split into three status tabs. initView
 * builds the list and an adapter whose callbacks open goods, order, refund, invite and team
 * screens; initData wires the tab rows and highlights the starting tab. Loading runs from getData,
 * which needs a stored session key, to getPintuanList, which posts the key, status and page and
 * fills the shared orderArrayList. Pull-down, tab clicks and the first onResume load page 1,
 * pull-up appends the next page, and an EventBus refresh event also triggers a load.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.PullToRefreshBase;
import com.handmark.pulltorefresh.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.PintuanListAdapter;
import com.cyrenex.app.application.AppManager;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusRefresh;
import com.cyrenex.app.bean.Order;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.CipherException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class FightGroupActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Shared by the adapter and the network callbacks: a page-1 response replaces its contents and
     * later pages append to it.
     */
    private ArrayList<Order> orderArrayList = new ArrayList();
    private PintuanListAdapter adapter;
    /**
     * 1-based page sent as cur_page; it is stepped back when a later page fails to load.
     */
    private int curPage = 1;
    /**
     * Incremented once per request; a callback whose captured seq no longer equals this value is
     * ignored.
     */
    private int requestSeq = 0;
    /**
     * Filled in initData together with textViews; index i is tab i and matches the status values 0
     * to 2.
     */
    private ArrayList<View> views = new ArrayList<>();
    private ArrayList<TextView> textViews = new ArrayList<>();

    public static final String Tag = "FightGroupActivity";

    public static final String STATUS = "status";
    /**
     * Sent as status in each request and also selects the highlighted tab; onClick sets it to 0, 1
     * or 2.
     */
    public int status = 1;
    private PullToRefreshListView mScrollView;

    /**
     * True until the first onResume load, so coming back to this screen later does not reload by
     * itself.
     */
    private boolean isRrash = true;
    private RelativeLayout emptyView;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is attached after super.onCreate, so mScrollView must already be assigned
        // by initView by this point. Pull-down restarts at page 1; pull-up asks for curPage + 1.
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                curPage = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                curPage += 1;
                getData();
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_fight_group);
        setTitleText("我的拼团");
        context = this;
        tvEmpty = findViewById(R.id.tv_empty_view);
        // The starting tab comes from the caller's extra, and is 0 when the extra is absent.
        status = getIntent().getIntExtra(STATUS, 0);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        emptyView = findViewById(R.id.rl_empty);
        // Each item action opens another screen and passes the order's ids as extras.
        adapter = new PintuanListAdapter(context, orderArrayList) {

            @Override
            public void goGoodsDetail(Order order) {
                GoodsDetailsGroupActivity.start(context, order.goods_id, order.group_id);
            }

            @Override
            public void goOrder(Order order) {
                Intent intent = new Intent(context, OrderActivity.class);
                intent.putExtra("orderId", order.order_id);
                context.startActivity(intent);
            }

            @Override
            public void goOrderBack(Order order) {

                Intent intent = new Intent(context, OrderBackActivity.class);
                intent.putExtra("back_id", order.back_id);
                context.startActivity(intent);

            }

            @Override
            public void toYaoqing(Order order) {
                Intent intent = new Intent(FightGroupActivity.this, YaoQingFriendActivity.class);
                intent.putExtra("team_id", order.team_id);
                startActivity(intent);
            }

            @Override
            public void toPintuanDetail(Order order) {
                Intent intent = new Intent(context, PintuanDetailActivity.class);
                intent.putExtra("team_id", order.team_id);
                context.startActivity(intent);
            }
        };
        mScrollView = findViewById(R.id.refresh_list_view);
        // BOTH allows pull-up paging; onResponse narrows this to PULL_FROM_START once the server
        // reports no further pages.
        mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mScrollView.setEmptyView(emptyView);
        mScrollView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        RelativeLayout rl_click0 = findViewById(R.id.rl_click0);
        RelativeLayout rl_click1 = findViewById(R.id.rl_click1);
        RelativeLayout rl_click2 = findViewById(R.id.rl_click2);
        rl_click0.setOnClickListener(this);
        rl_click1.setOnClickListener(this);
        rl_click2.setOnClickListener(this);
        View view_click_0 = findViewById(R.id.view_click_0);
        View view_click_1 = findViewById(R.id.view_click_1);
        View view_click_2 = findViewById(R.id.view_click_2);
        views.add(view_click_0);
        views.add(view_click_1);
        views.add(view_click_2);

        TextView textView0 = findViewById(R.id.txt0);
        TextView textView1 = findViewById(R.id.txt1);
        TextView textView2 = findViewById(R.id.txt2);
        textViews.add(textView0);
        textViews.add(textView1);
        textViews.add(textView2);

        setCurrentTab(status);
    }

    /**
     * Colors the tab at position green and the others gray. A position outside 0 to 2 leaves every
     * tab gray.
     */
    private void setCurrentTab(int position) {
        for (int i = 0; i < views.size(); i++) {
            if (i == position) {
                textViews.get(i).setTextColor(getResources().getColor(R.color.green_1));
                views.get(i).setVisibility(View.GONE);
            } else {
                textViews.get(i).setTextColor(getResources().getColor(R.color.gray_1));
                views.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRrash) {
            curPage = 1;
            getData();
            isRrash = false;
        }
    }

    private void getData() {
        // Without a session key no request is sent. The refresh spinner is stopped so it does not
        // keep spinning, and the login screen opens instead.
        String key = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(key)) {
            mScrollView.onRefreshComplete();
            startNewActivity(YXDLoginActivity.class);
        } else {
            getPintuanList(key);
        }
    }

    /**
     * 获取拼团列表
     *
     * @param key
     */
    private void getPintuanList(String key) {
        String url = "https://shop.example/shopapi/User_pintuan/pintuan_list";
        try {
            JSONObject object = new JSONObject();
            object.put("key", key);
            object.put("status", status);
            object.put("cur_page", curPage);
            // The loading overlay is shown only for page 1. Both callbacks test page == 1 again
            // to dismiss it.
            final int page = curPage;
            // Stale replies are dropped. For example, a pull-down sends seq 1, then a tab click
            // sends seq 2; when the seq 1 reply arrives, 1 != 2, so it cannot overwrite the new
            // tab's list.
            final int seq = ++requestSeq;
            if (page == 1) {
                loadingHud();
            }
            ShopHttpClient.getOnUi(url, object, new OkHttpCallBack() {

                @Override
                public void onFailure(Request request, ApiException e) {
                    if (seq != requestSeq) return;
                    mScrollView.onRefreshComplete();
                    if (page == 1) {
                        hudDismiss();
                    } else {
                        // If a later page fails to load, that page is retried on the next pull-up.
                        // For example, a failed load of page 3 returns curPage to 2, so the next
                        // pull-up asks for page 3 again.
                        curPage--;
                    }
                    showErrorMessage("请检查网络");

                }

                @Override
                public void onResponse(String string) {
                    if (seq != requestSeq) return;
                    mScrollView.onRefreshComplete();
                    TLog.e("string======", string);
                    if (page == 1) {
                        hudDismiss();
                        // The clear runs before parsing, so a page-1 reply with an error code
                        // leaves the list empty.
                        orderArrayList.clear();
                    }

                    Type type = new TypeReference<Result<ArrayList<Order>>>() {
                    }
                            .getType();
                    Result<ArrayList<Order>> result = JSON.parseObject(string, type);
                    // Only a 200 code appends data; any other code shows the server message and
                    // undoes the page advance for later pages.
                    if (result.code == 200) {
                        orderArrayList.addAll(result.data);
                        mScrollView.setEmptyView(emptyView);
                    } else {
                        errorMsg(result);
                        if (page > 1) {
                            curPage--;
                        }
                    }
                    // When hasmore is false, pull-up is turned off; it is turned back on only by a
                    // later reply with hasmore true.
                    if (result.hasmore) {
                        mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    adapter.notifyDataSetChanged();
                }
            });

        } catch (JSONException e) {
            // Errors while building or sending the request are only logged; no callback runs, so
            // curPage keeps whatever value the caller set.
            e.printStackTrace();
        } catch (CipherException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void back(View view) {
        // Finishes this screen through AppManager by its simple class name, the same way as the
        // Back key.
        AppManager.getAppManager().finishActivity(FightGroupActivity.class.getSimpleName());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(FightGroupActivity.class.getSimpleName());
            return true;
        }
        // Only Back is consumed; it finishes this screen through AppManager. Other keys go to the
        // default handling.
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onClick(View v) {
        // Each tab row sets a fixed status of 0, 1 or 2 before reloading.
        switch (v.getId()) {
            case R.id.rl_click0:

                status = 0;
                tabOnClick();
                break;
            case R.id.rl_click1:

                status = 1;
                tabOnClick();
                break;
            case R.id.rl_click2:

                status = 2;
                tabOnClick();
                break;

        }
    }

    private void tabOnClick() {
        // The list is cleared and the adapter notified before the request, so the previous tab's
        // entries are hidden while page 1 of the new tab loads.
        setCurrentTab(status);
        curPage = 1;
        orderArrayList.clear();
        adapter.notifyDataSetChanged();
        getData();

    }

    @Subscribe
    public void onEventMainThread(EventBusRefresh evenBusRefresh) {
        // Reloads using the current status and curPage; the page is not reset here.
        if (evenBusRefresh.isRresh()) {
            getData();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so the EventBus no longer delivers events to a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
