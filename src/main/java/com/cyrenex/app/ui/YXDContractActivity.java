/*
 * Shows the stored user's contract list and opens a tapped contract's file. initView inflates the
 * layout, binds the views and attaches an empty adapter. initData reads the user id and calls
 * getContract, which posts it; on status 200 it turns each element of the response's data array
 * into a bean and hands the list to the adapter. The row click listener set in onCreate takes the
 * tapped bean's address and passes it to FileDisplayActivity once storage permissions are held.
 */
package com.cyrenex.app.ui;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.YXDContractAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.YXDContractBean;
import com.cyrenex.app.http.HttpUtil;
import com.cyrenex.app.utils.SharedPreferenceUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class YXDContractActivity extends BaseActivity {
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    @BindView(R.id.xListView)
    ListView xListView;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    /**
     * Beans parsed from the response. getContract appends to this list and then gives the whole
     * list to the adapter.
     */
    private ArrayList<YXDContractBean> data = new ArrayList<>();
    private String userId;
    private YXDContractBean yxdContractBean;
    private YXDContractAdapter adapter;

    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses xListView, so it depends on initView's ButterKnife.bind having run by the time
        // super.onCreate returns.
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                YXDContractBean datas = (YXDContractBean) adapterView.getAdapter().getItem(position);
                String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                String address = datas.address;
                // Rows with a null or empty address do nothing when tapped.
                if (address != null && !address.equals("")){
                    if (!EasyPermissions.hasPermissions(YXDContractActivity.this, perms)) {
                        // When permissions are missing, this only asks for them with request code
                        // 10086. The file is not opened in this branch, so the user has to tap
                        // again after granting.
                        EasyPermissions.requestPermissions(
                                YXDContractActivity.this, "需要访问手机存储权限！",
                                10086, perms);
                    }else {
                        FileDisplayActivity.show(YXDContractActivity.this, address);
                    }
                }


            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yxdcontract);
        context =YXDContractActivity.this;
        ButterKnife.bind(this);
        adapter = new YXDContractAdapter(this);
        xListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Empty string when no user id has been stored; it is still posted as userid.
        userId = SharedPreferenceUtil.getStringData(this, "userid", "");
        getContract();
    }

    private void getContract() {
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        HttpUtil.post("https://test.app.example/app/index.php/Home/Pdf/contractManage", params, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress indicator shown here is removed in onFinish, which runs after
                // success or failure.
                loadingHud();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                int status = response.optInt("status");


                // Any other status shows the no-data message, including a missing status, which
                // optInt reads as 0.
                if (200 == status) {
                    JSONArray array = response.optJSONArray("data");
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject object = array.optJSONObject(j);
                        // Each element is turned back into text so that the bean can parse it with
                        // fromJson.
                        yxdContractBean = new YXDContractBean().fromJson(object.toString());
                        data.add(yxdContractBean);
                    }
                    adapter.setDataSource(data);
                } else {
                    showErrorMessage("暂无数据");
                }
            }

            // Adds no handling of its own; hudDismiss still runs in onFinish.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                super.onFailure(statusCode, headers, responseString, throwable);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                hudDismiss();
            }
        });

    }


    /**
     * Only rl_back is wired to this method, so the switch has a single case.
     */
    @OnClick(R.id.rl_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
        }
    }

}
