/*
 * Shows exchangeable goods in a two-column grid inside a pull-to-refresh scroll view, loaded page
 * by page from the shop API. Three tabs each choose a sort code held in Order. A tab click, a
 * pull-down or the first load resets curPage to 1, a pull-up advances it, and every path ends in
 * getGoods. getGoods tags each request with an increasing sequence number, so only the latest
 * reply changes the shared list, the paging state and the refresh mode. Tapping a grid item opens
 * its detail page as integral-type goods.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.PullToRefreshBase;
import com.handmark.pulltorefresh.PullToRefreshScrollView;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.GoodsJiFenNewAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.GoodsJiFenList;
import com.cyrenex.app.bean.GoodsJifen;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.view.ExpandGridView;

import java.util.ArrayList;

import org.json.JSONObject;

public class JiFenShopNewActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "JiFenShopNewActivity";
    private ExpandGridView expandGridView;
    private PullToRefreshScrollView mScrollView;
    private Context context;
    private ArrayList<TextView> textViews = new ArrayList<>();
    private ArrayList<View> viewLines = new ArrayList<>();
    private ImageView imageView3;
    /**
     * Backs the grid: it is handed to the adapter in initView, every change to it is followed by
     * notifyDataSetChanged, and grid positions index straight into it.
     */
    private ArrayList<GoodsJifen> goodsArrayList = new ArrayList<>();
    /**
     * Direction of the third tab's toggle; tabs one and two reset it to false, so the next click
     * on tab three starts again at Order 4.
     */
    private boolean isUp = false;
    private GoodsJiFenNewAdapter adapter;
    /**
     * One-based page number sent as cur_page; the value 1 means the list is replaced on reply
     * instead of appended to.
     */
    private int curPage = 1;
    private View emptyView;
    /**
     * Sort code sent as order: 5 for tab one (the default), 7 for tab two, and 4 or 3 for tab
     * three.
     */
    private int Order = 5;
    private boolean hasMore = false;
    /**
     * Increased on each getGoods call; a callback whose captured number no longer matches has been
     * overtaken by a newer request and returns without side effects.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleRightClick(R.mipmap.gouwu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopCarActivity.class);
                startActivity(intent);
            }
        });

        // Needs expandGridView and mScrollView already assigned by initView, otherwise these calls
        // throw NullPointerException.
        expandGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goods_id", goodsArrayList.get(position).goods_id);
                intent.putExtra("goods_class", GoodsDetailActivity.INTEGRAL_TYPE_GOODS);
                context.startActivity(intent);
            }
        });

        // A pull-down keeps the current items on screen until the page 1 reply clears them,
        // whereas a tab click empties the list at once.
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                curPage = 1;
                getGoods(Order);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Incremented before the request; onFailure rolls it back, so a failed page 3 load
                // leaves curPage at 2 and the next pull-up asks for page 3 again.
                curPage++;
                getGoods(Order);
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_ji_fen_shop_new);
        setTitleText("积分商城");
        context = this;
        TextView textView = findViewById(R.id.tv_empty_view);
        textView.setText("没有找到积分商品");


        mScrollView = findViewById(R.id.refresh_scroll_view);
        // Both directions start enabled; each successful reply keeps both only while the server
        // reports more pages.
        mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        expandGridView = findViewById(R.id.gridview_shop);
        expandGridView.setNumColumns(2);
        emptyView = findViewById(R.id.rl_empty);
        adapter = new GoodsJiFenNewAdapter(context, goodsArrayList);
        expandGridView.setAdapter(adapter);


        intTab();

    }

    @Override
    protected void initData() {
        getGoods(Order);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_click1:
                setCurrentTab(0);
                imageView3.setImageResource(R.mipmap.sj_gray);
                isUp = false;
                Order = 5;
                curPage = 1;
                goodsArrayList.clear();
                adapter.notifyDataSetChanged();
                getGoods(Order);
                break;
            case R.id.ll_click2:
                setCurrentTab(1);
                imageView3.setImageResource(R.mipmap.sj_gray);
                isUp = false;
                Order = 7;
                curPage = 1;
                goodsArrayList.clear();
                adapter.notifyDataSetChanged();
                getGoods(Order);
                break;
            case R.id.ll_click3:
                setCurrentTab(2);
                // Each click on tab three flips the direction: from the reset state the first
                // click gives Order 4 with the up arrow, and the second gives Order 3 with the
                // down arrow.
                isUp = !isUp;
                if (isUp) {
                    imageView3.setImageResource(R.mipmap.sj_shang);
                    Order = 4;
                } else {
                    imageView3.setImageResource(R.mipmap.sj_xia);
                    Order = 3;
                }
                curPage = 1;
                goodsArrayList.clear();
                adapter.notifyDataSetChanged();
                getGoods(Order);
                break;
        }
    }

    /**
     * Collects the three tab labels and underlines in index order 0 to 2, which setCurrentTab
     * relies on, and routes the three click areas to onClick.
     */
    private void intTab() {
        TextView textView1 = findViewById(R.id.tv_tab1);
        TextView textView2 = findViewById(R.id.tv_tab2);
        TextView textView3 = findViewById(R.id.tv_tab3);
        textViews.add(textView1);
        textViews.add(textView2);
        textViews.add(textView3);

        View viewLine1 = findViewById(R.id.view_underline_1);
        View viewLine2 = findViewById(R.id.view_underline_2);
        View viewLine3 = findViewById(R.id.view_underline_3);
        viewLines.add(viewLine1);
        viewLines.add(viewLine2);
        viewLines.add(viewLine3);

        imageView3 = findViewById(R.id.img_tab3);

        findViewById(R.id.ll_click1).setOnClickListener(this);
        findViewById(R.id.ll_click2).setOnClickListener(this);
        findViewById(R.id.ll_click3).setOnClickListener(this);
        imageView3.setImageResource(R.mipmap.sj_gray);
        imageView3.setVisibility(View.VISIBLE);

        setCurrentTab(0);
    }

    /**
     * Colors label number green and the others gray; the loop bound comes from viewLines, so
     * textViews must hold at least as many entries.
     */
    private void setCurrentTab(int number) {

        for (int i = 0; i < viewLines.size(); i++) {

            if (i == number) {
                textViews.get(i).setTextColor(getResources().getColor(R.color.green_1));
            } else {
                textViews.get(i).setTextColor(getResources().getColor(R.color.gray_1));
            }

        }
    }


    /**
     * type is the sort code and the page size is fixed at 12; only page 1 requests show the
     * loading overlay, matching the page 1 checks that dismiss it in the callbacks.
     */
    private void getGoods(int type) {

        try {
            JSONObject jsonObject = new JSONObject();
            // seq and page are captured per call so the callbacks can spot stale replies and know
            // which page to roll back.
            final int seq = ++requestSeq;
            final int page = curPage;
            jsonObject.put("order", type);
            jsonObject.put("cur_page", curPage);
            jsonObject.put("per_page", 12);
            if (curPage == 1) {
                loadingHud();
            }

            ShopHttpClient.getOnUi("https://shop.example/shopapi/Exchange_goods/exchange_goodsList?", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request requ, ApiException e) {
                    TLog.e(TAG, "onFailure " + e.toString());
                    // A newer request is in flight, so this reply leaves its state alone.
                    if (seq != requestSeq) {
                        return;
                    }
                    if (page > 1) {
                        curPage = page - 1;
                    }
                    mScrollView.onRefreshComplete();
                    if (curPage == 1) {
                        hudDismiss();
                    }
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    if (seq != requestSeq) {
                        return;
                    }
                    mScrollView.onRefreshComplete();
                    TLog.e(TAG, "onResponse " + response);

                    // A page 1 reply replaces the list; later pages are appended after the
                    // existing items.
                    if (curPage == 1) {
                        hudDismiss();
                        goodsArrayList.clear();
                    }

                    Result<GoodsJiFenList> result = JSON.parseObject(response, new TypeReference<Result<GoodsJiFenList>>() {
                    }.getType());
                    // On a non-200 code the list stays as it is (already emptied for page 1) and
                    // errorMsg reports the result.
                    if (result.code == 200) {
                        goodsArrayList.addAll(result.data.goods_list);
                        // Setting the empty view only after a successful reply keeps it hidden
                        // during the first load.
                        expandGridView.setEmptyView(emptyView);
                    } else {
                        errorMsg(result);
                    }
                    adapter.notifyDataSetChanged();
                    hasMore = result.hasmore;
                    // A non-200 reply also turns off pull-up, even when hasmore is true.
                    if (hasMore && result.code == 200) {
                        mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                }
            });

        } catch (Exception e) {
            // Reached if building the JSON parameters throws; no request is sent on this path.
            e.printStackTrace();
        }


    }


}
