/*
 * Shows a goods item's comments in a pull-to-refresh list, loaded one page at a time from the shop
 * API. initView builds the views and adapter, initData loads page 1, and the refresh listener set
 * in onCreate reloads page 1 on pull-down or requests the next page on pull-up. getList and its
 * callback share curPage and goodsCommentArrayList: page 1 replaces the list contents, later pages
 * append to it, and a failed later page is rolled back.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.PullToRefreshBase;
import com.handmark.pulltorefresh.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.GoodsDiscussAdatper;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.GoodsComment;
import com.cyrenex.app.bean.GoodsCommentData;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.TLog;

import java.util.ArrayList;

import org.json.JSONObject;

public class PingJiaListActivity extends BaseActivity {

    private PullToRefreshListView mScrollView;
    /**
     * One-based page number sent as cur_page; it is moved forward before a request and rolled back
     * by one if that request fails.
     */
    private int curPage = 1;
    private TextView tvNum;
    private View emptyView;
    private ArrayList<GoodsComment> goodsCommentArrayList = new ArrayList<>();
    private GoodsDiscussAdatper adatper;
    private Context context;
    public static final String GOODS_ID = "goods_id";
    /**
     * Replaced in initView by the intent extra, which may be null if the extra was not passed.
     */
    private String goods_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mScrollView is used here, so initView must already have assigned it by this point.
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes the response clear the list instead of appending to
                // it.
                curPage = 1;
                getList();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                curPage += 1;
                getList();
            }
        });
        findViewById(R.id.rl_title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startNewActivity(ShopCarActivity.class);
            }
        });

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_ping_jia_list);
        setTitleText("评价");
        context = this;
        tvNum = this.findViewById(R.id.tv_num);
        goods_id = getIntent().getStringExtra(GOODS_ID);
        adatper = new GoodsDiscussAdatper(context, goodsCommentArrayList);
        mScrollView = findViewById(R.id.refresh_list_view);
        // Pull-up starts disabled; the response turns it on only when more pages exist.
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        emptyView = findViewById(R.id.rl_empty);
        ((TextView) findViewById(R.id.tv_empty_view)).setText("暂无评论内容");
        mScrollView.setAdapter(adatper);

    }

    @Override
    protected void initData() {
        curPage = 1;
        getList();
    }

    private void getList() {
        try {
            JSONObject object = new JSONObject();
            object.put("goods_id", goods_id);
            object.put("cur_page", curPage);
            // The loading indicator appears only for page 1, which is why both callbacks dismiss
            // it only when curPage is 1.
            if (curPage == 1) {
                loadingHud();
            }
            ShopHttpClient.getOnUi("https://shop.example/shopapi/Goods/goods_comment", object, new OkHttpCallBack() {


                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    mScrollView.onRefreshComplete();
                    // On a failed later page the counter steps back, so the next pull-up asks for
                    // the same page again: if page 3 fails, curPage returns to 2 and the next
                    // pull-up requests 3.
                    if (curPage == 1) {
                        hudDismiss();
                    } else {
                        curPage -= 1;
                    }
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String jsonString) {
                    mScrollView.onRefreshComplete();
                    TLog.e("VersionInfo", "onResponse " + jsonString);
                    if (curPage == 1) {
                        hudDismiss();
                        // The old rows stay on screen until the reply arrives, and they are
                        // cleared even if the reply carries an error code.
                        goodsCommentArrayList.clear();
                    }
                    Result<GoodsCommentData> goodsDetailDataResult = JSON
                            .parseObject(jsonString, new TypeReference<Result<GoodsCommentData>>() {
                            }.getType());
                    if (goodsDetailDataResult.code == 200) {
                        if (goodsDetailDataResult.data.total != null) {
                            // The count appears in parentheses, for example "(12)" when the total
                            // is 12.
                            tvNum.setText("(" + goodsDetailDataResult.data.total.total + ")");
                        } else {
                            tvNum.setText("(0)");
                        }
                        goodsCommentArrayList.addAll(goodsDetailDataResult.data.comment_list);
                        // The empty view is attached only after a successful load, so it does not
                        // show while the first request is still running.
                        mScrollView.setEmptyView(emptyView);
                    } else {
                        errorMsg(goodsDetailDataResult);
                    }
                    // Allow pulling up for the next page only while the server reports more
                    if (goodsDetailDataResult.hasmore) {

                        mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    // The list is refreshed after both branches, so a page-1 clear is shown even
                    // when the server returns an error.
                    adatper.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
