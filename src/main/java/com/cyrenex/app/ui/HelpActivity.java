/*
 * Lists help articles fetched from the shop API and opens ArticleDetailActivity with the
 * article_id of the tapped item. initView builds the list view and an adapter over news_list.
 * initData requests the list, appends the results to that same list and notifies the adapter. The
 * empty view is attached only after a successful response, so the empty text does not appear while
 * loading or after an error.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.HelpListAdatper;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.HelpList;
import com.cyrenex.app.bean.NewsList;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.TLog;

import java.util.ArrayList;

public class HelpActivity extends BaseActivity {
    private ListView listView;
    private View emptyView;
    private HelpListAdatper adatper;
    /**
     * Shared by the adapter and the click handler, so a tapped position is used directly as an
     * index here.
     */
    private ArrayList<NewsList> news_list = new ArrayList<NewsList>();
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // listView must already be set when super.onCreate returns, because it is used on the next
        // line.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                intent.putExtra("article_id", news_list.get(position).article_id);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_help);
        context=this;
        setTitleText("帮助");
        listView = findViewById(R.id.lv_help);
        emptyView = findViewById(R.id.rl_empty);
        TextView mTvEmpty = findViewById(R.id.tv_empty_view);
        mTvEmpty.setText("暂无使用帮助");
        adatper = new HelpListAdatper(context, news_list);
        listView.setAdapter(adatper);
    }

    @Override
    protected void initData() {
        getList();
    }

    private void getList() {
        try {
            loadingHud();
            // The callbacks here update the list, adapter and loading indicator directly, with the
            // indicator dismissed on both outcomes.
            ShopHttpClient.getOnUi("https://shop.example/shopapi/user/help_list", null, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException exception) {
                    TLog.e("VersionInfo", "onFailure " + exception.toString());
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    hudDismiss();
                    TLog.e("VersionInfo", "onResponse " + response);
                    Result<HelpList> result = JSON.parseObject(response, new TypeReference<Result<HelpList>>() {
                    }.getType());
                    // Only code 200 appends data. Each successful call adds to what is already in
                    // the list rather than replacing it.
                    if (result.code == 200) {
                        news_list.addAll(result.data.list);
                        listView.setEmptyView(emptyView);
                    } else {
                        errorMsg(result);
                    }
                    // Notified on both branches, so the list redraws even when nothing was added.
                    adatper.notifyDataSetChanged();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
