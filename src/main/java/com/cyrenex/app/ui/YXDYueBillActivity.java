/*
 * Shows the current user's balance history and offers a title-bar shortcut to the withdrawal
 * screen. initData posts the stored user id to the balance-bill endpoint; on a body status of 200
 * the data array is parsed into a new list of YXDYueBillInfo that replaces the adapter's contents,
 * otherwise the server's msg text is shown. A loading indicator covers the request and a network
 * failure shows a check-network message.
 */
package com.cyrenex.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.YXDYueBillAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.YXDYueBillInfo;
import com.cyrenex.app.constant.URLs;
import com.cyrenex.app.http.HttpUtil;
import com.cyrenex.app.utils.SharedPreferenceUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 余额明细：当前用户余额的收入和支出记录，标题栏右侧去提现
 */
public class YXDYueBillActivity extends BaseActivity {
    private YXDYueBillAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yxdyue_bill);
        setTitleText("余额明细");
        titleRightClick("提现", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity(YXDTiXianActivity.class);
            }
        });
        ListView listView = findViewById(R.id.xListView);
        // Until the adapter has rows, including while the request is in flight and when the result
        // is empty, the tv_empty_view placeholder is shown instead of the list.
        listView.setEmptyView(findViewById(R.id.tv_empty_view));
        adapter = new YXDYueBillAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        RequestParams params = new RequestParams();
        params.put("userid", SharedPreferenceUtil.getStringData(this, "userid", ""));
        HttpUtil.post(URLs.YXD_balancebill, params, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                super.onStart();
                loadingHud();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (200 == response.optInt("status")) {
                    // A fresh list per response means results replace earlier ones rather than
                    // being appended to them.
                    ArrayList<YXDYueBillInfo> list = new ArrayList<>();
                    JSONArray array = response.optJSONArray("data");
                    // The null check makes a missing or non-array data field yield an empty list,
                    // which brings up the empty view.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        list.add(new YXDYueBillInfo().fromJson(array.optJSONObject(i).toString()));
                    }
                    adapter.setDataSource(list);
                    adapter.notifyDataSetChanged();
                } else {
                    showErrorMessage(response.optString("msg"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The message is shown before the parent handler runs, and likewise onFinish
                // dismisses the indicator before calling the parent's onFinish.
                showErrorMessage("请检查网络");
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFinish() {
                hudDismiss();
                super.onFinish();
            }
        });
    }
}
