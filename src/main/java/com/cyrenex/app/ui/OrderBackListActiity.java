/*
 * Shows a paged, pull-to-refresh list of return and after-sales applications fetched from the shop
 * API, and lets the user cancel one after confirming in a dialog. getData is the single entry
 * point for loading. It opens the login screen when no session key is stored; otherwise getOrders
 * requests the page held in curPage and merges the reply into orderArrayList, which the adapter
 * displays. Event bus messages received while the screen is registered either hide the delivery
 * action on matching entries or reload from the first page.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.PullToRefreshBase;
import com.handmark.pulltorefresh.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.OrderBackListAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.OrderBack;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.DialogUtils;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 退货/售后列表
 *
 */
public class OrderBackListActiity extends BaseActivity {
    /**
     * Its mode is switched between pull-down only and both directions, depending on whether the
     * server reports more pages.
     */
    private PullToRefreshListView mScrollView;
    private View emptyView;
    private Context context;
    private OrderBackListAdapter adapter;
    /**
     * One-based page to request. Page 1 replaces the list and higher pages append to it; a failed
     * later page rolls this back.
     */
    private int curPage = 1;
    /**
     * The same instance is handed to the adapter, so changes here appear after
     * notifyDataSetChanged; it must not be reassigned.
     */
    private ArrayList<OrderBack> orderArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mScrollView must already be assigned here, and only initView assigns it, so initView has
        // to run before this point.
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                curPage = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the next page; the failure paths undo this increment.
                curPage++;
                getData();
            }
        });
        // Overriding cancleOrder routes the adapter's cancel action through a confirmation dialog
        // before any request is sent.
        adapter = new OrderBackListAdapter(context, orderArrayList) {
            @Override
            public void cancleOrder(OrderBack item) {
                DialogUtils.getAlertDialog(context, "是否取消该申请？")
                        .setPositiveButton("取消申请", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                cancel(item);
                            }
                        })
                        .setNegativeButton("不取消", null).show();
            }
        };
        mScrollView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_order_back_list_actiity);
        setTitleText("退货/售后");
        context = this;
        // Paired with the unregister in onDestroy; without it onEventMainThread receives nothing.
        EventBus.getDefault().register(this);
        mScrollView = findViewById(R.id.refresh_list_view);
        // Pull-up starts disabled and is enabled only after a response reports hasmore.
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        emptyView = findViewById(R.id.rl_empty);
        TextView tv_empty_view = findViewById(R.id.tv_empty_view);
        tv_empty_view.setText("暂无退货售后信息");
    }

    @Override
    protected void initData() {
        getData();
    }


    private void getData() {
        // A missing key falls back to the empty default, so it is handled the same as an empty key
        // and sends the user to login.
        String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(sesskey)) {
            startNewActivity(YXDLoginActivity.class);
        } else {
            getOrders(sesskey);
        }
    }

    private void getOrders(String key) {
        try {
            JSONObject paramObject = new JSONObject();
            paramObject.put("key", key);
            paramObject.put("cur_page", curPage);
            // The blocking loading indicator is shown only for the first page; later pages rely on
            // the list's own pull indicator.
            if (curPage == 1) {
                loadingHud();
            }
            ShopHttpClient.getOnUi("https://shop.example/shopapi/back/back_list", paramObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("OrderBackListActiity", "ORDER_BACK_LIST：onFailure=" + e.toString());
                    mScrollView.onRefreshComplete();
                    // For example, if page 3 fails, curPage drops back to 2, so the next pull-up
                    // requests page 3 again instead of skipping it. For page 1 only the indicator
                    // is closed.
                    if (curPage == 1) {
                        hudDismiss();
                    } else {
                        curPage--;
                    }
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String respones) {
                    // Stops the pull animation whatever the outcome.
                    mScrollView.onRefreshComplete();
                    TLog.e("OrderBackListActiity", "ORDER_BACK_LIST：onResponse=" + respones);
                    if (curPage == 1) {
                        hudDismiss();
                        // The list is cleared before the result code is checked, so a rejected
                        // first-page response leaves the list empty.
                        orderArrayList.clear();
                    }
                    Result<ArrayList<OrderBack>> result = JSON.parseObject(respones, new TypeReference<Result<ArrayList<OrderBack>>>() {
                    }.getType());
                    // The empty view is attached only after a successful response.
                    if (result.code == 200) {
                        orderArrayList.addAll(result.data);
                        mScrollView.setEmptyView(emptyView);
                    } else {
                        errorMsg(result);
                        if (curPage > 1) {
                            curPage--;
                        }
                    }
                    // hasmore is read even when the code is not 200, so it alone decides whether
                    // pull-up stays enabled.
                    if (result.hasmore) {
                        mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancel(final OrderBack order) {
        String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(sesskey)) {
            startNewActivity(YXDLoginActivity.class);
        } else {
            try {
                JSONObject paramObject = new JSONObject();
                paramObject.put("key", sesskey);
                // back_id tells the server which application to cancel.
                paramObject.put("back_id", order.back_id);
                loadingHud();
                ShopHttpClient.getOnUi("https://shop.example/shopapi/back/cancel_back_order", paramObject, new OkHttpCallBack() {
                    @Override
                    public void onFailure(Request request, ApiException e) {
                        TLog.e("VersionInfo", "onFailure " + e.toString());
                        hudDismiss();
                    }

                    @Override
                    public void onResponse(String respones) {
                        TLog.e("getGoodsAttrParam", "onResponse " + respones);
                        hudDismiss();
                        Result<Integer> result = JSON.parseObject(respones, new TypeReference<Result<Integer>>() {
                        }.getType());
                        if (result.code == 200) {
                            // Removing the entry from the shared list updates the display without
                            // reloading. Removal matches through the element's equals.
                            orderArrayList.remove(order);
                            adapter.notifyDataSetChanged();
                            showSuccessMessage(result.msg);
                        } else {
                            errorMsg(result);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventBusBody event) {
        // The loop does not stop at the first match. Every entry whose back_id equals event.id
        // loses its delivery action, with one refresh per match.
        if (event.fromActivity.equals(OrderBackDeliveryActivity.Tag)) {
            for (int i = 0; i < orderArrayList.size(); i++) {
                if(orderArrayList.get(i).back_id.equals(event.id)){
                    orderArrayList.get(i).show_delivery=false;
                    adapter.notifyDataSetChanged();
                }
            }
        }else if (event.fromActivity.equals("Refurbish")){
            curPage=1;
            getData();
        }
    }
}
