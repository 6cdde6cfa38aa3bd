/*
 * Lists the current user's group-buy entries in three chained server steps. initData reads the
 * stored user id and posts it to fetch the user profile; only on success does getMyTuan fetch the
 * user's entries. For each entry, getTuanDetial sends a separate JSON request for its details,
 * copies the leader's nickname and avatar onto the entry and appends it to a shared list. After
 * every detail response the adapter gets the whole list again, so rows appear in the order
 * responses arrive. Tapping a row opens YXDPinTuanDetialActivity with that entry's id.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.YXDMyPinTuanAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.YXDMyPinTuanBean;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.HttpUtil;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.YXDHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YXDMyTuanActivity extends BaseActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.listview)
    ListView listview;
    private Unbinder bind;
    private Context context;
    private YXDMyPinTuanAdapter yxdMyPinTuanAdapter;
    private String userId;
    private YXDMyPinTuanBean yxdMyPinTuanBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on listview already being bound when super.onCreate returns; otherwise this line
        // fails.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the row's bean from the adapter, so the id passed on is the one behind the
                // tapped position.
                YXDMyPinTuanBean item = (YXDMyPinTuanBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.putExtra("id",item.id);
                intent.setClass(YXDMyTuanActivity.this,YXDPinTuanDetialActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yxdmy_tuan);
        bind = ButterKnife.bind(this);
        context = this;

        yxdMyPinTuanAdapter = new YXDMyPinTuanAdapter(this);
        listview.setAdapter(yxdMyPinTuanAdapter);

    }

    @Override
    protected void initData() {
        // An empty string is used when no user id has been stored, and it is posted as is.
        userId = SharedPreferenceUtil.getStringData(this, "userid", "");
        getPserson();
    }

    /**
     * Filled from the first profile record when the user-info request succeeds.
     */
    private String realName = "";
    private String headimgurl = "";
    private void getPserson() {
        RequestParams params = new RequestParams();
        try {
            params.put("userid",userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtil.post("https://test.shop.example/app/index.php/Home/My/getuserinfo", params, new HttpUtil.JsonHttpResponseUtil() {

            @Override
            public void onStart() {
                super.onStart();
                // Each request shows the loading indicator on start and hides it on finish,
                // whatever the outcome.
                loadingHud();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (200 == response.optInt("status")) {
                    JSONArray jsonArray = response.optJSONArray("msg");
                    // Only the first record of the "msg" array is read.
                    JSONObject object = jsonArray.optJSONObject(0);
                    realName = object.optString("realname");
                    headimgurl = object.optString("headimgurl");
                    // The group-buy fetch starts only after the profile succeeds, so a failed
                    // profile request leaves the list empty.
                    getMyTuan();
                } else {
                    String i = response.optString("msg");
                    errorMsg(i);
                }

            }
            @Override
            public void onFinish() {
                super.onFinish();
                hudDismiss();
            }
        });
    }

    private void getMyTuan() {
        RequestParams params = new RequestParams();
        try {
            params.put("userid",userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtil.post("https://test.shop.example/app/index.php/Home/Mypt/mypt", params, new HttpUtil.JsonHttpResponseUtil() {

            @Override
            public void onStart() {
                super.onStart();
                loadingHud();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (200 == response.optInt("status")) {
                    JSONArray jsonArray = response.optJSONArray("data");
                    // One detail request is sent per entry; each call gets its own bean as a
                    // parameter, so overwriting the field in the next pass does not affect earlier
                    // requests.
                    for (int a = 0;a<jsonArray.length();a++){
                        JSONObject object = jsonArray.optJSONObject(a);
                        yxdMyPinTuanBean = new YXDMyPinTuanBean().fromJson(object.toString());
                        getTuanDetial(yxdMyPinTuanBean);
                    }

                } else {
                    String i = response.optString("msg");
                    errorMsg(i);
                }

            }
            @Override
            public void onFinish() {
                super.onFinish();
                hudDismiss();
            }
        });
    }
    /**
     * Shared by all detail responses; entries are appended as each response arrives and never
     * removed.
     */
    private ArrayList<YXDMyPinTuanBean> list = new ArrayList<>();
    private void getTuanDetial(final YXDMyPinTuanBean yxdMyPinTuanBean) {
        JSONObject jsonObject = new JSONObject();
        // The entry id is sent as "tid" in a JSON body, unlike the form parameters of the other
        // two requests.
        final String tid = yxdMyPinTuanBean.id;
        try {
            jsonObject.put("tid",tid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The indicator is shown once per detail request, and each response or failure hides
            // it.
            loadingHud();
            YXDHttpClient.postOnUi("https://test.shop.example/app/index.php/Home/Mypt/ptdetail", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request requestObject, ApiException error) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }
                @Override
                public void onResponse(String jsonString) {
                    hudDismiss();
                    String i;
                    // The response text is parsed again for each field it reads.
                    if (200 == JSON.parseObject(jsonString).getIntValue("status")) {
                        com.alibaba.fastjson.JSONObject tzobj = JSON.parseObject(jsonString).getJSONObject("tz");
                        String nickname = tzobj.getString("nickname");
                        String headurl = tzobj.getString("headimgurl");
                        yxdMyPinTuanBean.userName = nickname;
                        yxdMyPinTuanBean.headimgurl = headurl;
                        // Only entries whose detail request succeeds are added; one with a failed
                        // status is reported and left out.
                        list.add(yxdMyPinTuanBean);
                    } else {
                        i = JSON.parseObject(jsonString).getString("msg");
                        errorMsg(i);
                    }
                    // The full list is handed over after every response, including failures, so
                    // the list grows one entry per successful response.
                    yxdMyPinTuanAdapter.setDataSource(list);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.rl_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }
}
