/*
 * Shows a paged, sortable list of shops for the saved city and location, with a search box, a city
 * picker and a cart shortcut. Page loads, tab clicks, search results and pull gestures all end in
 * getCitySupplier, which builds a JSON query from the shared fields currPage, order, keyword,
 * longitude, latitude and city. Responses refill or extend the list that the adapter displays. A
 * request counter makes only the newest request update the screen. EventBus is registered in
 * initView and unregistered in release, so these must be called in pairs.
 */
package com.cyrenex.app.fragment;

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
import com.handmark.pulltorefresh.PullToRefreshBase;
import com.handmark.pulltorefresh.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.ShopAdapter;
import com.cyrenex.app.base.BaseFragment;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.Supplier;
import com.cyrenex.app.bean.SupplierList;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.CipherException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.ui.SearchActivity;
import com.cyrenex.app.ui.SearchCityActivity;
import com.cyrenex.app.ui.ShopCarActivity;
import com.cyrenex.app.ui.ShopDetailNewActivity;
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

public class ShopFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Sent to SearchActivity as the "action" extra and matched against the event name, so only
     * search results meant for this fragment are applied.
     */
    public static final String Tag = "ShopFragment";

    private Context context;
    private PullToRefreshListView lvMainTeaListView;
    private ShopAdapter mAdapter;
    private List<Supplier> list = new ArrayList<>();
    /**
     * The next page to request; it is reset to 1 for every fresh load and moves forward only after
     * a successful response that reports more data.
     */
    private int currPage = 1;
    private ListView mListView;
    private TextView tvCity;
    /**
     * Sort key sent to the server: empty for the first tab, then "sale", "star" and "distance" for
     * the other three tabs.
     */
    private String order = "";
    private EditText editSearch;
    private View emptyView;
    private String keyword = "";

    private String longitude = "";
    private String latitude = "";
    private String city = "";

    private ArrayList<TextView> textViews_title = new ArrayList<TextView>();
    private ArrayList<View> viewLines_title = new ArrayList<View>();
    private int index = 0;
    /**
     * Raised once per request; callbacks whose captured number no longer matches it are dropped.
     */
    private int requestSeq = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    public void initView(View view) {
        // Registered here and unregistered in release; registering the same instance twice without
        // release in between makes EventBus throw.
        EventBus.getDefault().register(this);
        editSearch = view.findViewById(R.id.et_search);
        view.findViewById(R.id.rl_shop_car).setOnClickListener(this);
        editSearch.setOnClickListener(this);
        tvCity = view.findViewById(R.id.tv_select_city);
        view.findViewById(R.id.ll_select_city).setOnClickListener(this);
        lvMainTeaListView = view.findViewById(R.id.lv_tea_distance);
        context = getActivity();
        lvMainTeaListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                currPage = 1;
                getCitySupplier();
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // currPage already points to the next page after a successful load
                getCitySupplier();
            }
        });
        // Starts with pull-down only; pull-up paging is turned on only after a response says more
        // pages exist.
        lvMainTeaListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView = lvMainTeaListView.getRefreshableView();
        emptyView = view.findViewById(R.id.rl_empty);
        ((TextView)view.findViewById(R.id.tv_empty_view)).setText("暂无店铺信息");
        mAdapter = new ShopAdapter(context, list);
        lvMainTeaListView.setAdapter(mAdapter);

        lvMainTeaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TLog.e("getCitySupplier", "onItemClick:" + position);

                // position is offset by the pull-to-refresh header
                Intent intent = new Intent(context, ShopDetailNewActivity.class);
                intent.putExtra("Shop_id", list.get(position - 1).supplier_id);
                startActivity(intent);
            }
        });

        LinearLayout ll_select0 = view.findViewById(R.id.ll_select0);
        LinearLayout ll_select1 = view.findViewById(R.id.ll_select1);
        LinearLayout ll_select2 = view.findViewById(R.id.ll_select2);
        LinearLayout ll_select3 = view.findViewById(R.id.ll_select3);

        TextView tv_select_0 = view.findViewById(R.id.tv_order_price);
        TextView tv_select_1 = view.findViewById(R.id.tv_xiao_liang);
        TextView tv_select_2 = view.findViewById(R.id.tv_new);
        TextView tv_select_3 = view.findViewById(R.id.tv_shai_xuan);
        textViews_title.add(tv_select_0);
        textViews_title.add(tv_select_1);
        textViews_title.add(tv_select_2);
        textViews_title.add(tv_select_3);

        View view_select_0 = view.findViewById(R.id.view_order_price_underline);
        View view_select_1 = view.findViewById(R.id.view_xiao_liang_underline);
        View view_select_2 = view.findViewById(R.id.view_new_underline);
        View view_select_3 = view.findViewById(R.id.view_shai_xuan_underline);
        viewLines_title.add(view_select_0);
        viewLines_title.add(view_select_1);
        viewLines_title.add(view_select_2);
        viewLines_title.add(view_select_3);

        ll_select0.setOnClickListener(this);
        ll_select1.setOnClickListener(this);
        ll_select2.setOnClickListener(this);
        ll_select3.setOnClickListener(this);
        setCurrentTab(index);

    }

    @Override
    public void initData(Bundle _savedInstanceState) {
        // getFirstDate reads context and tvCity, which initView assigns, so this must run after
        // initView.
        getFirstDate();
    }

    /**
     * Recolors the four tab labels so that only the label at index gets the selected color.
     */
    private void setCurrentTab(int index) {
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

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.et_search:
                intent = new Intent(context, SearchActivity.class);
                intent.putExtra("action", Tag);
                // The current box text goes along so the search screen can start from it; the
                // chosen words come back through onEventMainThread.
                intent.putExtra("search", editSearch.getText().toString());
                context.startActivity(intent);
                break;
            case R.id.ll_select0:
                // Every tab resets paging to page 1 before reloading, so rows sorted by the old
                // key are never mixed with the new ones.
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
            case R.id.ll_select_city:
                // The chosen city is read back from shared preferences only when getFirstDate
                // runs.
                startNewActivity(SearchCityActivity.class);
                break;

            case R.id.rl_shop_car://店铺购物车
                intent = new Intent(getActivity(), ShopCarActivity.class);
                getActivity().startActivity(intent);
                break;

        }

    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * SearchActivity hands the words back addressed to this Tag (passed to it as "action").
     */
    @Subscribe
    public void onEventMainThread(EventBusBody eventBusBody) {
        // Both fields must match, so events from other screens or meant for other fragments are
        // ignored.
        if (SearchActivity.Tag.equals(eventBusBody.fromActivity) && Tag.equals(eventBusBody.name)) {
            setKeyword(eventBusBody.search);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // The keyword is kept in the field, so later page loads and tab switches keep filtering by
        // it.
        editSearch.setText(keyword);
        getFirstDate();
    }

    public void getFirstDate() {
        currPage = 1;
        // Location and city are reloaded from preferences on every fresh load, so a city picked
        // elsewhere takes effect here.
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
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException is only printed, and the request is still sent with whatever fields
            // were put.
            jsonObject.put("cur_page", currPage);
            jsonObject.put("order", order);
            jsonObject.put("keyword", keyword);
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
            jsonObject.put("city", city);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TLog.e("getCitySupplier", "cur_page:" + currPage + "  order:" + order);
        // The page and sequence number are captured now, because currPage and requestSeq may
        // change before the callback runs. Example: clicking the second tab (seq 3) and then the
        // third (seq 4) drops the seq 3 response when it arrives.
        final int page = currPage;
        final int seq = ++requestSeq;
        // The loading overlay is shown only for first-page loads; later pages rely on the
        // pull-to-refresh footer.
        if (page == 1) {
            loadingHud();
        }
        try {
            ShopHttpClient.getOnUi("https://api.example/shopapi/Supplier/supplier_list", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    // A stale failure is dropped, so it cannot hide the overlay or clear rows that
                    // a newer request owns.
                    if (seq != requestSeq) return;
                    if (page == 1) {
                        hudDismiss();
                    }
                    showErrorMessage("请检查网络");
                    lvMainTeaListView.onRefreshComplete();
                    // A failed first page empties the list, while a failed later page keeps the
                    // rows already shown and leaves currPage unchanged, so pulling up retries the
                    // same page.
                    if (page == 1) {
                        list.clear();
                        mAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onResponse(String response) {
                    if (seq != requestSeq) return;
                    if (page == 1) {
                        hudDismiss();
                    }
                    lvMainTeaListView.onRefreshComplete();
                    TLog.e("getCitySupplier", "onResponse: " + response);
                    Result<SupplierList> result = JSON.parseObject(response, new TypeReference<Result<SupplierList>>() {
                    }.getType());
                    // Rows are cleared here, once the response has arrived, rather than when the
                    // request is sent, so the old list stays visible while loading.
                    if (page == 1) {
                        list.clear();
                    }
                    if (result.code == 200) {
                        list.addAll(result.data.supplier_list);
                        // The empty view is attached only after a successful response, so an empty
                        // result list shows the no-shops message.
                        mListView.setEmptyView(emptyView);
                        // Example: page 1 reports more data, so currPage becomes 2 and pull-up is
                        // enabled. If page 2 then reports none, paging falls back to pull-down
                        // only and the end-of-data toast appears.
                        if (result.hasmore) {
                            lvMainTeaListView.setMode(PullToRefreshBase.Mode.BOTH);
                            currPage = page + 1;
                        } else {
                            lvMainTeaListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            if (page > 1) {
                                ToastUtils.show(context, "数据加载完毕！");
                            }
                        }
                    } else {
                        // For a non-200 code nothing is added; a first-page request still ends
                        // with an empty list because it was cleared above.
                        errorMsg(result);
                    }
                    // Runs on every non-stale response, so the adapter sees both cleared and
                    // appended rows.
                    mAdapter.notifyDataSetChanged();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CipherException e) {
            e.printStackTrace();
        }
    }

}
