/*
 * Shows a paged, pull-to-refresh list of suppliers fetched from a shop API, sorted by one of four
 * tabs and filtered by a search keyword and the saved location. initView builds the views and
 * registers on the EventBus, and initData wires the tabs and starts the first load. onCreate then
 * adds refresh and item-click listeners to a list that must already exist when super.onCreate
 * returns. Every load goes through getCitySupplier, which sends currPage, order, keyword,
 * coordinates and city. Tab clicks, pull-down and search events reset currPage to 1, while a
 * successful response with more data advances it for the next pull-up.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gyf.immersionbar.ImmersionBar;
import com.handmark.pulltorefresh.PullToRefreshBase;
import com.handmark.pulltorefresh.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.ShopAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.Supplier;
import com.cyrenex.app.bean.SupplierList;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.CipherException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺
 */
public class ShopActivity extends BaseActivity implements View.OnClickListener {
    public static final String Tag = "ShopActivity";
    private Context context;
    private View emptyView;
    private PullToRefreshListView lvMainTeaListView;
    private ListView mListView;
    private ShopAdapter mAdapter;
    /**
     * Shops shown by mAdapter; handed to ShopAdapter at creation and only changed in place
     * (clear/addAll) followed by notifyDataSetChanged, so it must never be reassigned.
     */
    private List<Supplier> list = new ArrayList<>();

    private EditText editSearch;
    private TextView tvCity;
    /**
     * 1-based page the next load asks for; reset to 1 for any fresh query and set to page + 1 only
     * after a successful response that reports more data.
     */
    private int currPage = 1;
    private String order = "";//sale销量 star评价 distance距离
    private String keyword = "";
    private String longitude = "";
    private String latitude = "";
    private String city = "";

    private ArrayList<TextView> textViews_title = new ArrayList<>();
    private ArrayList<View> viewLines_title = new ArrayList<>();
    /**
     * Selected sort tab, 0 to 3, in the same order as textViews_title and viewLines_title.
     */
    private int index = 0;
    /**
     * Bumped by every getCitySupplier call; callbacks that carry an older value are ignored, so
     * only the latest request updates the list.
     */
    private int requestSeq = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // lvMainTeaListView is assigned in initView and must be non-null by the time
        // super.onCreate returns, or this line fails.
        lvMainTeaListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                currPage = 1;
                getCitySupplier();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载更多; currPage already points at the next page after a response with more data
                getCitySupplier();
            }
        });
        lvMainTeaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TLog.e("getCitySupplier", "onItemClick:" + position);
                Intent intent = new Intent(context, ShopDetailNewActivity.class);
                // Positions run one ahead of list indexes, so the first shop row, position 1,
                // opens list.get(0).
                intent.putExtra("Shop_id", list.get(position - 1).supplier_id);//supplier_id
                startActivity(intent);
            }
        });
    }


    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.green_1)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .init();

        setContentView(R.layout.activity_shop);
        context = ShopActivity.this;
        EventBus.getDefault().register(this);

        editSearch = findViewById(R.id.et_search);
        findViewById(R.id.rl_shop_car).setOnClickListener(this);
        editSearch.setOnClickListener(this);
        tvCity = findViewById(R.id.tv_select_city);
        findViewById(R.id.ll_select_city).setOnClickListener(this);

        lvMainTeaListView = findViewById(R.id.lv_tea_distance);
        // Pull-up stays off until a response reports more pages.
        lvMainTeaListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView = lvMainTeaListView.getRefreshableView();
        emptyView = findViewById(R.id.rl_empty);
        ((TextView) findViewById(R.id.tv_empty_view)).setText("暂无店铺信息");
        mAdapter = new ShopAdapter(context, list);
        lvMainTeaListView.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {
        final LinearLayout llSelect0 = findViewById(R.id.ll_select0);
        final LinearLayout llSelect1 = findViewById(R.id.ll_select1);
        final LinearLayout llSelect2 = findViewById(R.id.ll_select2);
        final LinearLayout llSelect3 = findViewById(R.id.ll_select3);
        TextView tvOrderPrice = findViewById(R.id.tv_order_price);
        TextView tvXiaoLiang = findViewById(R.id.tv_xiao_liang);
        TextView tvNew = findViewById(R.id.tv_new);
        TextView tvShaiXuan = findViewById(R.id.tv_shai_xuan);
        textViews_title.add(tvOrderPrice);
        textViews_title.add(tvXiaoLiang);
        textViews_title.add(tvNew);
        textViews_title.add(tvShaiXuan);
        View viewOrderPriceUnderline = findViewById(R.id.view_order_price_underline);
        View viewXiaoLiangUnderline = findViewById(R.id.view_xiao_liang_underline);
        View viewNewUnderline = findViewById(R.id.view_new_underline);
        View viewShaiXuanUnderline = findViewById(R.id.view_shai_xuan_underline);
        viewLines_title.add(viewOrderPriceUnderline);
        viewLines_title.add(viewXiaoLiangUnderline);
        viewLines_title.add(viewNewUnderline);
        viewLines_title.add(viewShaiXuanUnderline);
        llSelect0.setOnClickListener(this);
        llSelect1.setOnClickListener(this);
        llSelect2.setOnClickListener(this);
        llSelect3.setOnClickListener(this);
        // index starts at 0, so the first tab (empty order) is highlighted and the first load uses
        // the default order.
        setCurrentTab(index);
        getFirstDate();
    }

    private void setCurrentTab(int index) {
        // Colours the selected tab's text green and all the others gray; both lists hold four
        // views in the same tab order.
        for (int i = 0; i < viewLines_title.size(); i++) {
            if (i == index) {
                textViews_title.get(i).setTextColor(getResources().getColor(R.color.green_1));
                viewLines_title.get(i).setVisibility(View.GONE);
            } else {
                textViews_title.get(i).setTextColor(getResources().getColor(R.color.gray_1));
                viewLines_title.get(i).setVisibility(View.GONE);
            }
        }
    }

    private void getFirstDate() {
        currPage = 1;

        // Location and city are read from saved preferences, with "" when absent, and every
        // request sends them unchanged.
        longitude = SharedPreferenceUtil.getStringData(context, "longitude", "");
        latitude = SharedPreferenceUtil.getStringData(context, "latitude", "");
        city = SharedPreferenceUtil.getStringData(context, "city_name", "");
        if (TextUtils.isEmpty(city)) {
            tvCity.setText("城市");
        } else if (city.length() > 2) {
            tvCity.setText(city.subSequence(0, 2) + "..");
        } else {
            tvCity.setText(city);
        }
        getCitySupplier();
    }

    private void getCitySupplier() {
        String baseUrl = "http://api.example/shopapi/index.php/Supplier/supplier_list?";

        // These keys are the request parameters. keyword is the last search SearchActivity handed
        // back ("" until then).
        JSONObject object = new JSONObject();
        try {
            object.put("cur_page", currPage);
            object.put("order", order);
            object.put("keyword", keyword);
            object.put("longitude", longitude);
            object.put("latitude", latitude);
            object.put("city", city);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TLog.e("getCitySupplier", "cur_page:" + currPage + "  order:" + order);
        // page is captured so the callbacks act on the page this call asked for even if currPage
        // changes meanwhile; the loading HUD is shown, and later dismissed, only for first-page
        // loads.
        final int page = currPage;
        final int seq = ++requestSeq;
        if (page == 1) {
            loadingHud();
        }
        try {
            ShopHttpClient.getOnUi(baseUrl, object, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    // A newer request has started, e.g. the user switched tab while this one was
                    // in flight, so this result is dropped.
                    if (seq != requestSeq) return;
                    if (page == 1) {
                        hudDismiss();
                    }
                    showErrorMessage("请检查网络");
                    lvMainTeaListView.onRefreshComplete();
                    if (page == 1) {
                        // A failed first page empties the list; a failed later page keeps what is
                        // shown and leaves currPage unchanged, so the next pull-up asks for the
                        // same page again.
                        list.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onResponse(String jsonString) {
                    if (seq != requestSeq) return;
                    if (page == 1) {
                        hudDismiss();
                    }
                    lvMainTeaListView.onRefreshComplete();
                    TLog.e("getCitySupplier", "onResponse: " + jsonString);
                    Result<SupplierList> result = JSON.parseObject(jsonString, new TypeReference<Result<SupplierList>>() {
                    }.getType());
                    // Only a first page replaces the list and later pages append, e.g. after page
                    // 1 with 10 shops and page 2 with 10, list holds 20.
                    if (page == 1) list.clear();
                    if (result.code == 200) {
                        list.addAll(result.data.supplier_list);
                        // The empty view is attached only after a successful response, so an empty
                        // first page then shows it.
                        mListView.setEmptyView(emptyView);
                        if (result.hasmore) {
                            lvMainTeaListView.setMode(PullToRefreshBase.Mode.BOTH);
                            // E.g. page 2 with hasmore sets currPage to 3 and enables pull-up;
                            // with no more data pull-up is switched off, and the end-of-data toast
                            // appears only past page 1.
                            currPage = page + 1;
                        } else {
                            lvMainTeaListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            if (page > 1) {
                                ToastUtils.show(context, "数据加载完毕！");
                            }
                        }
                    } else {
                        // On a non-200 code nothing is added; for page 1 the list was already
                        // cleared above, and the adapter is refreshed either way.
                        errorMsg(result);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // If starting the request throws, there is no seq check; the HUD and the refresh
            // indicator are stopped here directly.
            if (page == 1) {
                hudDismiss();
            }
            lvMainTeaListView.onRefreshComplete();
        } catch (CipherException e) {
            e.printStackTrace();
            if (page == 1) {
                hudDismiss();
            }
            lvMainTeaListView.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_shop_car:
                //店铺车
                intent = new Intent(this, ShopCarActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_select0:
                // Each sort tab restarts at page 1 with its own order value; keyword, city and
                // coordinates keep their current values.
                index = 0;
                currPage = 1;
                setCurrentTab(0);
                order = "";
                getCitySupplier();
                break;
            case R.id.ll_select1:
                index = 1;
                currPage = 1;
                setCurrentTab(1);
                order = "sale";
                getCitySupplier();
                break;
            case R.id.ll_select2:
                index = 2;
                currPage = 1;
                setCurrentTab(2);
                order = "star";
                getCitySupplier();
                break;
            case R.id.ll_select3:
                index = 3;
                currPage = 1;
                setCurrentTab(3);
                order = "distance";
                getCitySupplier();
                break;
            case R.id.et_search:
                //店铺搜索
                intent = new Intent(context, SearchActivity.class);
                // Tag travels as "action" so SearchActivity can address its result back; the
                // result comes through onEventMainThread, not as an activity result.
                intent.putExtra("action", Tag);
                intent.putExtra("search", editSearch.getText().toString());
                startActivity(intent);
                break;
            case R.id.ll_select_city:
                //选择城市
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it the bus would keep delivering
        // events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * SearchActivity hands the words back addressed to this Tag (passed to it as "action"): the
     * shops are loaded again from page 1 with them.
     */
    @Subscribe
    public void onEventMainThread(EventBusBody eventBusBody) {
        // Both sender and recipient must match, so events between other screens are ignored; sort
        // order and location stay as they are.
        if (SearchActivity.Tag.equals(eventBusBody.fromActivity) && Tag.equals(eventBusBody.name)) {
            keyword = eventBusBody.search;
            editSearch.setText(keyword);
            currPage = 1;
            getCitySupplier();
        }
    }
}
