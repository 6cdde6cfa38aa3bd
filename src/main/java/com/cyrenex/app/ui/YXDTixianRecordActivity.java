/*
 * Shows the current user's withdrawal records: initView sets up the list with an empty
 * YXDTixianAdapter, and initData reads the stored user id and posts it to the record endpoint. On
 * a response whose body status is 200 each element of the data array is parsed into a
 * YXDTixianInfo and the list is handed to the adapter; any other status shows a no-data message, a
 * network failure shows a check-network message, and a loading indicator is shown from start to
 * finish.
 */
package com.cyrenex.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.YXDTixianAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.YXDTixianInfo;
import com.cyrenex.app.constant.URLs;
import com.cyrenex.app.http.HttpUtil;
import com.cyrenex.app.utils.SharedPreferenceUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提现记录：当前用户的提现申请，金额、时间和处理状态
 */
public class YXDTixianRecordActivity extends BaseActivity {
    private ListView xListView;
    private YXDTixianAdapter adapter;
    /**
     * Created once and only ever added to by the success handler, so rows from each response join
     * any already present.
     */
    private ArrayList<YXDTixianInfo> data = new ArrayList<>();
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yxdtixian_record);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        xListView = findViewById(R.id.xListView);
        adapter = new YXDTixianAdapter(this);
        xListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Falls back to an empty string when no id is stored, and the request is still sent with
        // that value.
        userId = SharedPreferenceUtil.getStringData(this, "userid", "");
        getRecord();
    }

    private void getRecord() {
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        HttpUtil.post(URLs.YXD_txrecord, params, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                super.onStart();
                loadingHud();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Success is judged by the status field inside the JSON, not by the HTTP code, so
                // an HTTP 200 carrying any other status takes the else branch.
                if (200 == response.optInt("status")) {
                    JSONArray array = response.optJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        data.add(new YXDTixianInfo().fromJson(array.optJSONObject(i).toString()));
                    }
                    adapter.setDataSource(data);
                } else {
                    showErrorMessage("暂无数据");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                showErrorMessage("请检查网络");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hudDismiss();
            }
        });
    }
}
