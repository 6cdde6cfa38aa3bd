/*
 * Loads the list of reward rules from the shop API once, when initData runs, and shows it in a
 * pull-to-refresh list through JiZhiAdatper. The loading overlay is shown before the request and
 * dismissed in either callback.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.JiZhiAdatper;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.GuiZe;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.TLog;

import java.util.ArrayList;

/**
 * 奖励制度
 */

public class JiZhiActivity extends BaseActivity {
    private PullToRefreshListView pullToRefreshListView;
    private Context context;
    /**
     * Shared with the adapter and replaced as a whole on a 200 reply.
     */
    private ArrayList<GuiZe> list = new ArrayList<>();
    private JiZhiAdatper adatper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_ji_zhi);
        setTitleText(getResources().getString(R.string.rewards_rules));
        context = this;

        // No refresh listener is attached, so the rules are fetched again only when the activity
        // is created again.
        pullToRefreshListView = findViewById(R.id.lv_jizhi);
        adatper = new JiZhiAdatper(context, list);
        pullToRefreshListView.setAdapter(adatper);
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {


        try {
            loadingHud();

            // The request carries no parameters.
            ShopHttpClient.getOnUi("https://shop.example/shopapi/User_team/business_reward", null, new OkHttpCallBack() {
                @Override
                public void onFailure(Request requ, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    hudDismiss();
                }

                @Override
                public void onResponse(String response) {
                    hudDismiss();
                    TLog.e("VersionInfo", "onResponse " + response);
                    Result<ArrayList<GuiZe>> result = JSON.parseObject(response, new TypeReference<Result<ArrayList<GuiZe>>>() {
                    }.getType());
                    // On success the old rows are cleared first, so repeated calls never duplicate
                    // rules; any other code leaves the list untouched and errorMsg reports the
                    // result.
                    if (result.code == 200) {
                        list.clear();
                        list.addAll(result.data);
                    } else {
                        errorMsg(result);
                    }
                    adatper.notifyDataSetChanged();


                }


            });

        } catch (Exception e) {
            // Exceptions raised while starting the request are only printed, and neither callback
            // runs.
            e.printStackTrace();
        }


    }
}
