/*
 * Shows a paged news list with an ad banner above it, loading pages from the shop API as the user
 * pulls. initView wires the list, the pull-to-refresh scroll view and the banner, and initData
 * then loads page 1. Each pull resets or advances curPage before calling getList. getList sends
 * cur_page, and its callback appends news to news_list, replaces both ad lists, and turns pull-up
 * on or off from hasmore. Taps on list rows and on the banner open detail screens, and enter picks
 * the screen from an ad's redirect_type.
 */
package com.cyrenex.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.PullToRefreshBase;
import com.handmark.pulltorefresh.PullToRefreshScrollView;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.NewsAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.base.BaseFragment;
import com.cyrenex.app.bean.Ad;
import com.cyrenex.app.bean.News;
import com.cyrenex.app.bean.NewsList;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.ui.ArticleDetailActivity;
import com.cyrenex.app.ui.GoodsDetailActivity;
import com.cyrenex.app.ui.WebViewActivity;
import com.cyrenex.app.ui.WebViewContentActivity;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.view.BannerLayout;
import com.cyrenex.app.view.ExpandGridView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 功能：悦消息
 */

public class NewsFragment extends BaseFragment {
    private ExpandGridView expandListView;
    private NewsAdapter adapter;
    private PullToRefreshScrollView scollViewHome;
    /**
     * 1-based page number sent as cur_page; page 1 is a fresh load that clears news_list, while
     * higher pages append to it.
     */
    private int curPage = 1;
    private BannerLayout blTitleHome;
    /**
     * Rows shown by the list; the adapter is built on this list and is told to redraw with
     * notifyDataSetChanged after each change.
     */
    private ArrayList<NewsList> news_list = new ArrayList<>();
    /**
     * Ads from the latest successful response; picutrs holds their image URLs at the same indexes,
     * so one banner position indexes both lists.
     */
    private ArrayList<Ad> picutrsAd = new ArrayList<>();
    private ArrayList<String> picutrs = new ArrayList<>();
    private Context context;
    private View emptyView;

    @Override
    public void initView(View view) {
        context = getActivity();
        expandListView = view.findViewById(R.id.lv_article);
        adapter = new NewsAdapter(getActivity(), news_list);
        emptyView = view.findViewById(R.id.rl_empty);
        TextView tvEmptyView = view.findViewById(R.id.tv_empty_view);
        tvEmptyView.setText("暂无动态信息");
        expandListView.setAdapter(adapter);
        expandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                intent.putExtra("article_id", news_list.get(position).article_id);
                startActivity(intent);
                // 本地累加点击量并刷新列表
                news_list.get(position).click_count++;
                adapter.notifyDataSetChanged();
            }
        });
        blTitleHome = view.findViewById(R.id.bl_title_home);
        scollViewHome = view.findViewById(R.id.refresh_scroll_view);
        // Only pull-down is allowed at first; a response with hasmore set switches the mode to
        // BOTH.
        scollViewHome.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scollViewHome.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                curPage = 1;
                getList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up asks for the next page; if that request fails, onFailure steps curPage
                // back so the same page is asked for again.
                curPage++;
                getList();
            }
        });

        /**
         * 首页条幅点击回调方法
         */
        blTitleHome.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // picutrs is filled from picutrsAd in the same order, so checking its size also
                // bounds position for picutrsAd.
                if (picutrs != null && picutrs.size() > 0 && picutrs.size() > position) {
                    enter(picutrsAd.get(position));
                }
            }
        });

        /**
         * 首页条幅点击回调方法
         */
        view.findViewById(R.id.rl_bl_title_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay click always opens the first ad, whatever the banner is showing.
                if (picutrs != null && picutrs.size() > 0) {
                    enter(picutrsAd.get(0));
                }
            }
        });

    }

    /**
     * Opens the screen matching ad.redirect_type and passes redirect_value as its extra; any other
     * type, including null, does nothing. The host activity must be a BaseActivity, since context
     * is cast to it.
     */
    private void enter(Ad ad) {

        if ("url".equals(ad.redirect_type)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("web_url", ad.redirect_value);
            ((BaseActivity) context).startActivity(intent);
        } else if ("goods".equals(ad.redirect_type)) {
            Intent intent = new Intent(context, GoodsDetailActivity.class);
            intent.putExtra("goods_id", ad.redirect_value);
            ((BaseActivity) context).startActivity(intent);
        } else if ("article".equals(ad.redirect_type)) {
            Intent intent = new Intent(context, ArticleDetailActivity.class);
            intent.putExtra("article_id", ad.redirect_value);
            ((BaseActivity) context).startActivity(intent);
        } else if ("content".equals(ad.redirect_type)) {
            Intent intent = new Intent(context, WebViewContentActivity.class);
            intent.putExtra("web_content", ad.redirect_value);
            ((BaseActivity) context).startActivity(intent);
        }
    }

    @Override
    public void initData(Bundle saveInstanceState) {
        curPage = 1;
        getList();

    }

    /**
     * Requests page curPage; only page 1 shows the loading HUD, so a pull-up load shows just the
     * pull indicator. The try covers building the JSON request body.
     */
    private void getList() {
        try {
            JSONObject object = new JSONObject();
            object.put("cur_page", curPage);
            if (curPage == 1) {
                loadingHud();
            }
            ShopHttpClient.getOnUi("https://shop.example/shopapi/app_news/index", object, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    // Ends the pull indicator on both outcomes so the scroll view can be pulled
                    // again.
                    scollViewHome.onRefreshComplete();
                    if (curPage == 1) {
                        hudDismiss();
                    } else {
                        // Undoes the increment made by onPullUpToRefresh; e.g. a failed pull-up
                        // from page 2 asks for page 3, and curPage goes back to 2.
                        curPage--;
                    }
                    // The banner keeps the ads from the last successful load and is hidden if none
                    // were ever loaded.
                    if (picutrs.size() > 0) {
                        blTitleHome.setVisibility(View.VISIBLE);
                    } else {
                        blTitleHome.setVisibility(View.GONE);
                    }
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String jsonString) {
                    scollViewHome.onRefreshComplete();
                    if (curPage == 1) {
                        hudDismiss();
                        // A page-1 response replaces the rows, so a pull-down refresh does not
                        // duplicate them.
                        news_list.clear();
                    }
                    TLog.e("VersionInfo", "onResponse " + jsonString);
                    Result<News> result = JSON.parseObject(jsonString, new TypeReference<Result<News>>() {
                    }.getType());

                    if (result.code == 200) {
                        news_list.addAll(result.data.news_list);
                        // Ads are replaced, not appended, on every page, so the banner shows only
                        // the latest response's ads.
                        picutrsAd.clear();
                        picutrsAd.addAll(result.data.ad_list);
                        picutrs.clear();
                        for (int i = 0; i < picutrsAd.size(); i++) {
                            picutrs.add(picutrsAd.get(i).ad_image_url);
                        }
                        // The empty view is attached only after a successful load, so it does not
                        // show while page 1 is loading.
                        expandListView.setEmptyView(emptyView);
                    } else {
                        errorMsg(result);
                    }
                    // hasmore is read whatever the code is; true enables pull-up for the next
                    // page, false leaves only pull-down.
                    if (result.hasmore) {
                        scollViewHome.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        scollViewHome.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    if (picutrs.size() > 0) {
                        blTitleHome.setVisibility(View.VISIBLE);
                        blTitleHome.setViewUrls(picutrs);
                    } else {
                        blTitleHome.setVisibility(View.GONE);
                    }
                    // One redraw covers every change above, including the page-1 clear when
                    // result.code is not 200.
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }
}
