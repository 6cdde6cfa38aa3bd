/*
 * Shows one return-and-refund request: a status line, optional carrier and tracking-number lines,
 * and a list of returned items fetched by the return id passed in the starting Intent. initView
 * sets up the views and the EventBus registration, and initData triggers the first load. Pull-down
 * refresh and a "Refurbish" event both reload through getData, which opens the login screen when
 * no session key is stored. Each successful response replaces the item list that the adapter
 * displays.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.PullToRefreshBase;
import com.handmark.pulltorefresh.PullToRefreshScrollView;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.OrderBackInfoAdatper;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.OrderBackDetail;
import com.cyrenex.app.bean.OrderBackInfo;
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
 * Description:退货详情
 */
public class OrderBackActivity extends BaseActivity {

    private ExpandListView elvOrdersItem;
    private OrderBackInfoAdatper adatper;
    private Context context;
    /**
     * Intent extra key under which the caller passes the return id read in initView.
     */
    public static final String BACK_ID = "back_id";
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps seeing the same list object.
     */
    public ArrayList<OrderBackInfo> back_info = new ArrayList<>();
    /**
     * Becomes null if the extra is missing, since getStringExtra replaces this empty default.
     */
    public String getBackId = "";//上个页面传过来的退货ID
    private PullToRefreshScrollView mScrollView;
    private int curPage = 1;
    private TextView tvSate; //状态
    private TextView tvWuliuShop;//物流公司
    private TextView tvWuliuNo;//运单编号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mScrollView must already be set when this runs, so the view lookups in initView have to
        // happen during super.onCreate.
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull-down resets to the first page and reloads through getData, which also
                // handles the logged-out case.
                curPage = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                curPage++;
                getData();
            }
        });

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_order_back);
        setTitleText("退货退款详情");
        context = this;
        // Registered here and unregistered in onDestroy, so the refresh event handler runs only
        // while this screen exists.
        EventBus.getDefault().register(this);

        tvSate = findViewById(R.id.tv_wuliu_sate);
        tvWuliuShop= findViewById(R.id.tv_wuliu_shop);
        tvWuliuNo= findViewById(R.id.tv_wuliu_no);

        getBackId = getIntent().getStringExtra(BACK_ID);

        mScrollView = findViewById(R.id.refresh_scroll_view);
        // PULL_FROM_START enables only the pull-down gesture, so the pull-up handler set in
        // onCreate is not triggered in this mode.
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        adatper = new OrderBackInfoAdatper(context, back_info);
        elvOrdersItem = findViewById(R.id.elv_orders_item);
        elvOrdersItem.setAdapter(adatper);
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //刷新页面数据的通知
    @Subscribe
    public void onEventMainThread(EventBusBody event) {
        // The comparison is called on the event's field, so an event whose fromActivity is null
        // throws here; only the "Refurbish" tag triggers a reload.
        if (event.fromActivity.equals("Refurbish")) {//刷新
            curPage = 1;
            getData();
        }
    }

    private void getData() {
        String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        // Without a stored session key no request is sent; the refresh spinner is stopped first so
        // it does not stay visible behind the login screen.
        if (TextUtils.isEmpty(sesskey)) {
            //未登陆
            mScrollView.onRefreshComplete();
            startNewActivity(YXDLoginActivity.class);
        } else {
            getOrders(sesskey);
        }
    }


    private void getOrders(String sesskey) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", sesskey);//登录凭证
            // If getBackId is null, org.json's put removes the key instead of adding it, so the
            // request goes out without a return id.
            jsonObject.put("back_id", getBackId);//退货ID
            // Shows the loading indicator; both callbacks below dismiss it.
            loadingHud();
            ShopHttpClient.getOnUi("https://shop.example/shopapi/back/back_info", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    mScrollView.onRefreshComplete();
                    hudDismiss();
                }

                @Override
                public void onResponse(String json) {
                    // The spinner is stopped before parsing, so it ends even if the result
                    // handling below fails.
                    mScrollView.onRefreshComplete();
                    TLog.e("getGoodsAttrParam", "onResponse " + json);
                    hudDismiss();
                    // The list is cleared before the result code is checked, so a non-200 response
                    // leaves the item list empty once the adapter is notified.
                    back_info.clear();
                    Type typeT = new TypeReference<Result<OrderBackDetail>>() {
                    }.getType();

                    // TypeReference keeps the generic Result<OrderBackDetail> type so fastjson
                    // builds data as an OrderBackDetail instead of a plain map.
                    Result<OrderBackDetail> result = JSON.parseObject(json, typeT);
                    if (result.code == 200) {
                        tvSate.setText(result.data.back_type_text);
                        // The carrier and tracking lines are only overwritten when the server
                        // sends a non-empty value, so a blank field keeps whatever text was shown
                        // before.
                        if(!TextUtils.isEmpty(result.data.shipping_name)){
                            tvWuliuShop.setText("承运商家:"+result.data.shipping_name);
                        }
                        if(!TextUtils.isEmpty(result.data.invoice_no)){
                            tvWuliuNo.setText("运单编号:"+result.data.invoice_no);
                        }
                        back_info.addAll(result.data.back_info);
                    } else {
                        errorMsg(result);
                    }
                    // Runs on both the success and the error path, so the list view matches
                    // back_info after every parsed response.
                    adatper.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
