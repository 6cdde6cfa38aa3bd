/*
 * Shows a paged, pull-to-refresh list of flash-sale goods under two tabs, and each tab fetches
 * from the promote endpoint with a different order value. getGoods sends the request, and its
 * callback appends the page to goodsJifenArrayList, rebuilds the adapter and replaces the running
 * TimeThread. The TimeThread runs on a single-thread executor and ticks once a second; on each
 * tick it rewrites every item's time text from its remaining seconds and signals handler, which
 * refreshes the adapter on the UI thread. Tab clicks, pull gestures and a countdown reaching its
 * last second all reset or advance curPage before calling getGoods. onDestroy stops the thread and
 * clears handler.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.PullToRefreshBase;
import com.handmark.pulltorefresh.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.GoodsQiangAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.GoodsJifen;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class QiangActivity extends BaseActivity implements View.OnClickListener{
    private final static String TAG = "QiangActivity";

    /**
     * Page number sent as cur_page; 1 means a fresh load that shows the loading HUD.
     */
    private int curPage = 1;
    /**
     * Every getGoods call increments this, and callbacks compare their captured copy with it so
     * only the latest request's result is applied.
     */
    private int requestSeq = 0;
    private PullToRefreshListView listView;
    private GoodsQiangAdapter adapter;
    private Context context;
    private ArrayList<GoodsJifen> goodsJifenArrayList = new ArrayList<>();
    private ArrayList<TextView> textViews = new ArrayList<>();
    private ArrayList<View> viewArrayList = new ArrayList<>();
    /**
     * Tab selector sent as "order": 1 for the first tab, 2 for the second. It is also copied onto
     * each item for TimeThread.
     */
    private int Order = 1;

    /**
     * With one worker, a new TimeThread waits in the queue until the previous one leaves its loop.
     */
    ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    private TimeThread timeThread;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_qiang);
        setTitleText("限时秒杀");

        context = this;
        // Fills the tab lists and highlights tab 0 before the first fetch, matching Order = 1.
        intTab();

        listView = findViewById(R.id.gridview_shop);
        View empty = findViewById(R.id.rl_empty);
        TextView emptyTv = findViewById(R.id.tv_empty_view);
        emptyTv.setText("没有找到抢购商品");
        listView.setEmptyView(empty);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    protected void initData() {
        getGoods(Order);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on initView having already assigned listView by this point.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one, so position 1 opens the first entry of
                // goodsJifenArrayList.
                GoodsDetailsActivity.start(context, goodsJifenArrayList.get(position - 1).goods_id);
            }
        });

        // 右边购物车按钮
        titleRightClick(R.mipmap.gouwu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty session key means no login, so the cart button opens the login screen
                // instead of the cart.
                String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
                if (TextUtils.isEmpty(sesskey)) {
                    startNewActivity(YXDLoginActivity.class);
                } else {
                    Intent shopcarIntent = new Intent(context, ShopCarActivity.class);
                    startActivity(shopcarIntent);
                }
            }
        });

        //下拉刷新
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 1 and empties both the list and the adapter's
                // holders before refetching.
                curPage = 1;
                goodsJifenArrayList.clear();
                if (adapter != null) {
                    adapter.clearViewHolderList();
                }
                getGoods(Order);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances the page; if the request fails, onFailure steps curPage back so the
                // next pull-up asks for the same page again.
                curPage ++;
                getGoods(Order);

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both tabs do the same reset (page 1, empty list, cleared holders) and differ only in the
        // highlighted tab and the order value.
        switch (view.getId()){
            case R.id.rl_click1:
                setCurrentTab(0);
                Order = 1;
                curPage = 1;
                goodsJifenArrayList.clear();
                if (adapter != null) {
                    adapter.clearViewHolderList();
                }
                getGoods(Order);
                break;
            case R.id.rl_click2:
                setCurrentTab(1);
                Order = 2;
                curPage = 1;
                goodsJifenArrayList.clear();
                if (adapter != null) {
                    adapter.clearViewHolderList();
                }
                getGoods(Order);
                break;
        }
    }

    /**
     * Requests page curPage at 12 items per page. A successful response adds that page to the list
     * (page 1 starts it afresh) and rebuilds the adapter.
     */
    private void getGoods(final int order) {
        try{
            JSONObject json = new JSONObject();
            json.put("order", order);
            json.put("cur_page", curPage);
            json.put("per_page", 12);

            // page and seq are captured so the callbacks act on the request they belong to even if
            // curPage or requestSeq change meanwhile. For example, a tab switch while page 2 is
            // loading raises requestSeq from 4 to 5, and the page 2 reply carrying 4 is then
            // ignored.
            final int page = curPage;
            final int seq = ++requestSeq;
            if (page == 1) {
                // Only first-page loads show the HUD, so only they dismiss it in the callbacks.
                loadingHud();
            }
            ShopHttpClient.getOnUi("https://shop.mall.example/shopapi/Goods_promote/goods_promote", json, new OkHttpCallBack() {

                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e(TAG, "onFailure "+e.toString());
                    // The error is logged before this check, but a superseded request changes
                    // nothing on screen.
                    if (seq != requestSeq) return;
                    listView.onRefreshComplete();
                    if(page == 1){
                        hudDismiss();
                    } else {
                        // Example: if page 3 fails, curPage becomes 2, so the next pull-up
                        // requests page 3 again.
                        curPage = page - 1;
                    }
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    if (seq != requestSeq) return;
                    listView.onRefreshComplete();
                    TLog.e(TAG, "onResponse "+response);

                    if(page == 1){
                        hudDismiss();
                        // Page 1 replaces whatever the list holds when the reply arrives.
                        goodsJifenArrayList.clear();
                    }

                    Type type = new TypeReference<Result<ArrayList<GoodsJifen>>>() {
                    }.getType();
                    Result<ArrayList<GoodsJifen>> feedbackResult = JSON.parseObject(response, type);
                    if (feedbackResult.code == 200) {
                        if (feedbackResult.data != null && feedbackResult.data.size() > 0) {
                            for (int i = 0; i < feedbackResult.data.size(); i++) {
                                // Remaining seconds are measured against the server's now_time,
                                // not the device clock. For example, promote_start_date 1000 and
                                // now_time 400 give 600, which TimeThread shows as 00:00:10:00.
                                feedbackResult.data.get(i).promote_start_date_time = feedbackResult.data.get(i).promote_start_date - feedbackResult.data.get(i).now_time;
                                feedbackResult.data.get(i).promote_end_date_time = feedbackResult.data.get(i).promote_end_date - feedbackResult.data.get(i).now_time;
                                // Stamps the request's order on each item so TimeThread knows
                                // which of the two counters to display.
                                feedbackResult.data.get(i).order = order;
                            }
                        }
                        if (feedbackResult.data != null) {
                            goodsJifenArrayList.addAll(feedbackResult.data);
                        }
                        // Each new adapter wraps the same list object, so earlier pages stay in
                        // it.
                        adapter = new GoodsQiangAdapter(context, goodsJifenArrayList);
                        listView.setAdapter(adapter);
                    } else {
                        errorMsg(feedbackResult);
                    }

                    // hasmore enables pull-up only while the server reports more pages.
                    if (feedbackResult.hasmore) {
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                    if (timeThread != null) {
                        // Tells the previous TimeThread to exit after its current sleep, and the
                        // executor then runs the new one.
                        timeThread.endThread = true;
                    }
                    // Once onDestroy has shut the executor down, a late response returns here
                    // instead of submitting a task the executor would reject.
                    if (mExecutorService.isShutdown()) {
                        return;
                    }
                    // The thread works on the whole accumulated list and edits its items in place.
                    timeThread = new TimeThread(goodsJifenArrayList);
                    mExecutorService.execute(timeThread);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Views are stored in tab order, so index 0 belongs to rl_click1's tab and index 1 to
     * rl_click2's.
     */
    private void intTab() {
        RelativeLayout rlClick1 = findViewById(R.id.rl_click1);
        RelativeLayout rlClick2 = findViewById(R.id.rl_click2);
        rlClick1.setOnClickListener(this);
        rlClick2.setOnClickListener(this);

        View tv1 = findViewById(R.id.view_click_1);
        View tv2 = findViewById(R.id.view_click_2);
        viewArrayList.add(tv1);
        viewArrayList.add(tv2);

        TextView tv_click1 = findViewById(R.id.tv_click1);
        TextView tv_click2 = findViewById(R.id.tv_click2);
        textViews.add(tv_click1);
        textViews.add(tv_click2);

        setCurrentTab(0);
    }

    private void setCurrentTab(int index) {
        // textViews and viewArrayList are parallel lists. The chosen tab gets green text and a
        // visible indicator; the other gets gray text and a gone indicator.
        for (int i = 0; i < textViews.size(); i++) {
            if (i == index) {
                textViews.get(i).setTextColor(getResources().getColor(R.color.green_1));
                viewArrayList.get(i).setVisibility(View.VISIBLE);
            } else {
                textViews.get(i).setTextColor(getResources().getColor(R.color.text_gray_class));
                viewArrayList.get(i).setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // The flag is set before shutdownNow interrupts the sleep, so after the catch the loop
        // sees it and exits instead of continuing.
        if (timeThread != null) {
            timeThread.endThread = true;
        }
        mExecutorService.shutdownNow();
        // Drops queued notify messages and any pending page-1 reload posted by TimeThread.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Countdown worker that stops only when endThread is set. The field is volatile so the worker
     * sees the UI thread's write.
     */
    class TimeThread implements Runnable {
        volatile boolean endThread;
        ArrayList<GoodsJifen> mList;

        TimeThread(ArrayList<GoodsJifen> list) {
            this.mList = list;
        }

        @Override
        public void run() {
            while (!endThread) {
                try {
                    // 一秒更新一次数据集合
                    Thread.sleep(1000);
                    // Each second, every item gets its own formatted string and its own handler
                    // message, so the adapter is notified once per item per tick.
                    for (int i = 0; i < mList.size(); i++) {
                        long timeAll = 0;
                        // Any order other than 1 or 2 leaves timeAll at 0, which shows zero and
                        // does not count down.
                        if (mList.get(i).order == 2) {
                            timeAll = mList.get(i).promote_start_date_time;
                        } else if (mList.get(i).order == 1) {
                            timeAll = mList.get(i).promote_end_date_time;
                        }
                        // Worked example: timeAll 90061 seconds gives day 1, hour 1, minute 1 and
                        // second 1, and the text 01:01:01:01.
                        int day = (int) (timeAll / (3600 * 24));//天数
                        int hour = (int) (((timeAll) % (3600 * 24)) / (3600));
                        int minute = (int) (((timeAll) % (3600)) / 60);
                        int second = (int) ((timeAll) % 60);

                        StringBuilder sb = new StringBuilder();
                        // Each part is padded to two digits; a day count of 100 or more prints all
                        // its digits.
                        if (day < 10) {
                            sb.append("0" + day + ":");
                        } else {
                            sb.append(day + ":");
                        }
                        if (hour < 10) {
                            sb.append("0" + hour + ":");
                        } else {
                            sb.append(hour + ":");
                        }
                        if (minute < 10) {
                            sb.append("0" + minute + ":");
                        } else {
                            sb.append(minute + ":");
                        }
                        if (second < 10) {
                            sb.append("0" + second);
                        } else {
                            sb.append(second + "");
                        }
                        mList.get(i).time = sb.toString();

                        // Both counters drop together so they stay consistent. At 0 they stop,
                        // leaving 00:00:00:00.
                        if (timeAll > 0) {
                            mList.get(i).promote_start_date_time--;
                            mList.get(i).promote_end_date_time--;
                        }
                        // When one second remains, page 1 is reloaded on the UI thread so the list
                        // picks up the item's new state from the server.
                        if (timeAll == 1) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    curPage = 1;
                                    goodsJifenArrayList.clear();
                                    adapter.clearViewHolderList();
                                    getGoods(Order);
                                }
                            });
                        }
                        // what = 1 is the only code handleMessage acts on.
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                } catch (Exception nothing) {
                    nothing.printStackTrace();
                }
            }
        }
    }


    /**
     * Created with the no-argument constructor while the activity is built, so it is bound to the
     * main thread's looper and handleMessage runs on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                adapter.notifyData();
            }
        }
    };
}
