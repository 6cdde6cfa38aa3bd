/*
 * Shows a paged two-column grid of group-buy goods loaded from the pintuan_list endpoint, with
 * pull-down to reload and pull-up to fetch the next page. The refresh listener, the network
 * callback and EventBus events all change curPage, keyword and goodsDetailList, and the adapter
 * renders goodsDetailList directly. initView must have assigned the views before onCreate attaches
 * listeners, and initData requests the current page. Events from the search screen replace the
 * keyword, while other events reload or flip an item's collect flag.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.PullToRefreshBase;
import com.handmark.pulltorefresh.PullToRefreshScrollView;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.PinTuanListAdater;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.GoodsDetailPinTuan;
import com.cyrenex.app.bean.PinTuanList;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.view.ExpandGridView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class GoodsListPinTuanActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    public static final String TAG = GoodsListPinTuanActivity.class.getSimpleName();
    private EditText editSearch;
    private String keyword = "";
    private ExpandGridView mExpandGridView;
    private ArrayList<GoodsDetailPinTuan> goodsDetailList = new ArrayList<>();
    private PinTuanListAdater goodsListAdater;
    public int displayHeight;
    private View emptyView;
    private PullToRefreshScrollView pullToRefreshScrollView;
    /**
     * 1-based page index sent as cur_page; page 1 means replace the list, higher pages append.
     */
    private int curPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pullToRefreshScrollView and mExpandGridView are assigned in initView, so super.onCreate
        // must already have run it or these calls throw.
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                curPage = 1;
                getGoodsList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is advanced before the request; onFailure rolls it back, so a failed
                // load at page 3→4 leaves curPage at 3 for the next retry.
                curPage = curPage + 1;
                getGoodsList();
            }
        });
        mExpandGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes goodsDetailList directly because the adapter was built over
                // this same list instance.
                GoodsDetailsGroupActivity.start(context, goodsDetailList.get(position).goods_id,goodsDetailList.get(position).group_id);
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_goods_list_pin_tuan);
        setTitleText("拼团");
        context = this;
        // Registering this activity is what lets onEventMainThread receive events; onDestroy
        // unregisters it.
        EventBus.getDefault().register(context);
        displayHeight = getWindowManager().getDefaultDisplay().getHeight();
        editSearch = findViewById(R.id.et_search);
        pullToRefreshScrollView = findViewById(R.id.refresh_scroll_view);
        mExpandGridView = findViewById(R.id.gridview_shop);
        emptyView = findViewById(R.id.rl_empty);
        TextView tv_empty_view = findViewById(R.id.tv_empty_view);
        mExpandGridView.setNumColumns(2);
        editSearch.setText(keyword);
        tv_empty_view.setText("没有找到商品");

        goodsListAdater = new PinTuanListAdater(context, goodsDetailList);
        mExpandGridView.setAdapter(goodsListAdater);

        editSearch.setOnClickListener(this);
        findViewById(R.id.rl_car_click2).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getGoodsList();
    }

    private void getGoodsList() {
        try {
            JSONObject jsonobj = new JSONObject();
            jsonobj.put("keyword", keyword);
            jsonobj.put("cur_page", curPage);
            // Fixed page size of 12 items per request.
            jsonobj.put("per_page", 12);
            // The loading indicator is shown only for page 1, which matches the dismiss calls in
            // both callbacks.
            if (curPage == 1) {
                loadingHud();
            }
            ShopHttpClient.getOnUi("https://shop.example/shopapi/pintuan/pintuan_list", jsonobj, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e(TAG, "onFailure " + e.toString());
                    pullToRefreshScrollView.onRefreshComplete();
                    if (curPage == 1) {
                        hudDismiss();
                    } else {
                        // Undoes the pull-up increment so the same page is requested again next
                        // time.
                        curPage = curPage - 1;
                    }
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String str) {
                    pullToRefreshScrollView.onRefreshComplete();
                    if (curPage == 1) {
                        hudDismiss();
                        // The old list is cleared here, after the response arrives, so a reload
                        // keeps showing old items until then; a non-200 first page leaves the grid
                        // empty.
                        goodsDetailList.clear();
                    }
                    TLog.e(TAG, "onResponse " + str);
                    Result<PinTuanList> result = JSON.parseObject(str, new TypeReference<Result<PinTuanList>>() {
                    }.getType());
                    if (result.code == 200) {
                        if (result.data.list != null) {
                            goodsDetailList.addAll(result.data.list);
                        }
                        // The empty view is attached only after a successful response, so it
                        // cannot appear before the first load completes.
                        mExpandGridView.setEmptyView(emptyView);
                    } else {
                        errorMsg(result);
                    }
                    // hasmore is read whatever the code was; without more pages the mode drops to
                    // PULL_FROM_START, which turns pull-up paging off.
                    if (result.hasmore) {
                        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    goodsListAdater.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_search:
                Intent intent = new Intent(context, SearchActivity.class);
                // The handler below accepts a search event only when its name equals this TAG, so
                // passing TAG as action identifies this screen.
                intent.putExtra("action", TAG);
                intent.putExtra("search", editSearch.getText().toString());
                startActivity(intent);
                break;
            case R.id.rl_car_click2:
                startNewActivity(ShopCarActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(context);
    }

    @Subscribe
    public void onEventMainThread(EventBusBody aEvent) {
        // A new keyword clears the list and notifies at once so old results vanish before page 1
        // is fetched.
        if (SearchActivity.Tag.equals(aEvent.fromActivity) && TAG.equals(aEvent.name)) {
            keyword = aEvent.search;
            editSearch.setText(keyword);
            goodsDetailList.clear();
            goodsListAdater.notifyDataSetChanged();
            curPage = 1;
            getGoodsList();
        } else if (aEvent.fromActivity.equals("Refurbish")) {
            curPage = 1;
            getGoodsList();
        } else if (aEvent.fromActivity.equals("GOODS_ADD")) {
            // Every item whose goods_id matches aEvent.name is marked collected, so duplicates all
            // change.
            for (int i = 0; i < goodsDetailList.size(); i++) {
                if (goodsDetailList.get(i).goods_id.equals(aEvent.name)) {
                    goodsDetailList.get(i).collect = 1;
                    goodsListAdater.notifyDataSetChanged();
                }
            }
        } else if (aEvent.fromActivity.equals("GOODS_CANCLE")) {
            // Same scan as above but sets collect back to 0.
            for (int i = 0; i < goodsDetailList.size(); i++) {
                if (goodsDetailList.get(i).goods_id.equals(aEvent.name)) {
                    goodsDetailList.get(i).collect = 0;
                    goodsListAdater.notifyDataSetChanged();
                }
            }
        }
    }
}
