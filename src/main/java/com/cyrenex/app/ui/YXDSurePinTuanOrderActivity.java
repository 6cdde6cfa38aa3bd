/*
 * Shows an order confirmation screen for one service and lets the user either pay for it on behalf
 * of a chosen person or open a group-buy. The service is picked by the name passed in the "cname"
 * extra. On start it loads the service list and keeps the entry whose cnname matches that name in
 * incrementServiceBean. It also loads the user's realname and headimgurl, and loads the saved
 * persons into the grid on every resume. A grid tap, or the automatic pick of the first person,
 * sets yxdGetPseronBean, which the pay button needs. Pay posts an order and opens the pay screen,
 * while the group button posts an open request and opens the share screen.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.YXDPersonManageAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.YXDGetPseronBean;
import com.cyrenex.app.bean.YXDIncrementServiceBean;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.HttpUtil;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.YXDHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.NoScrollGridView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YXDSurePinTuanOrderActivity extends BaseActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    @BindView(R.id.go_pay)
    TextView goPay;
    @BindView(R.id.ll_buttom)
    LinearLayout llButtom;
    @BindView(R.id.cbr_manager)
    TextView cbrManager;
    @BindView(R.id.zj)
    TextView zj;
    @BindView(R.id.alert)
    TextView alert;
    /**
     * Not bound by ButterKnife; initView looks it up with findViewById after binding, so it can
     * only be used once initView has run.
     */
    NoScrollGridView cbrGrid;
    @BindView(R.id.detial)
    TextView detial;
    private YXDPersonManageAdapter adapter;
    private Unbinder bind;
    private String userId;
    private Context context;
    /**
     * Backing list for the grid, cleared and refilled on each successful person load; the click
     * handler sets flag by index in this list, so its indexes must line up with the adapter's
     * positions.
     */
    private ArrayList<YXDGetPseronBean> data = new ArrayList<>();
    /**
     * The selected person: null until the first person load or a tap, reset to null whenever the
     * list reloads, and checked by the pay button before an order is submitted.
     */
    private YXDGetPseronBean yxdGetPseronBean;
    /**
     * Service matched by name in getData; it stays null until that response arrives with a
     * matching entry, and both subsbbj and open read its id.
     */
    private YXDIncrementServiceBean incrementServiceBean;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.cname)
    TextView cname;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.discount)
    TextView discount;
    @BindView(R.id.sellvalue)
    TextView sellvalue;
    @BindView(R.id.sevicefee)
    TextView sevicefee;
    @BindView(R.id.go_pintuan)
    TextView goPintuan;
    /**
     * Filled by getPserson from realname and headimgurl and sent by open; both stay null until
     * that response arrives.
     */
    private String nickname;
    private String photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yxdsure_pin_tuan_order);
        bind = ButterKnife.bind(this);
        context = this;
        cbrGrid = findViewById(R.id.cbr_grid);
        // The adapter starts empty and gets its items from getCbrData through setDataSource.
        adapter = new YXDPersonManageAdapter(this);
        cbrGrid.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Falls back to "" when no userid is stored; every request on this screen sends this
        // value.
        userId = SharedPreferenceUtil.getStringData(this, "userid", "");
        // The name is shown before getData runs because getData picks the service by comparing
        // each entry's cnname with this text.
        String string = getIntent().getStringExtra("cname");
        cname.setText(string);
        // These requests start without waiting for one another, so their responses can arrive in
        // any order; the person list is loaded separately by onResume.
        getData();
        setListener();
        getPserson();
    }


    /**
     * Fills the price views; sellvalue and sevicefee arrive as strings and are parsed as floats,
     * then divided by 100. For example, sellvalue "1990" and sevicefee "500" show 19.9 and 5.0,
     * and zj shows the sum 24.9.
     */
    private void setViewData(YXDIncrementServiceBean serviceBean) {
        cname.setText(serviceBean.cnname);
        money.setText("¥" + (Float.parseFloat(serviceBean.sellvalue) / 100));
        ImageLoader.getInstance().displayImage(serviceBean.skuviewimage, icon, Utils.getOptions(R.mipmap.default_nopic));
        sellvalue.setText("金额：￥" + (Float.parseFloat(serviceBean.sellvalue) / 100));
        sevicefee.setText("服务费：￥" + (Float.parseFloat(serviceBean.sevicefee) / 100));
        zj.setText("总计：￥" + ((Float.parseFloat(serviceBean.sellvalue) / 100) + (Float.parseFloat(serviceBean.sevicefee) / 100)));
    }

    private void getData() {
        //获取增加的服务频道数据
        HttpUtil.get("https://test.example/api/index.php/Home/product/bcyl", new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                loadingHud();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Only a body status of 200 is handled; any other status leaves the views
                // unchanged.
                if (200 == response.optInt("status")) {
                    JSONArray msg = response.optJSONArray("msg");
                    for (int i = 0; i < msg.length(); i++) {
                        JSONObject jsonObject = msg.optJSONObject(i);
                        // Only the first SKU detail of each entry becomes the bean's source, and
                        // cnname is copied onto it from the outer entry afterwards.
                        JSONObject object = jsonObject.optJSONArray("n_productskudetail").optJSONObject(0);
                        // Each entry whose cnname equals the shown name replaces
                        // incrementServiceBean, so with duplicate names the last one wins; with no
                        // match the bean stays null and the price views keep their layout values.
                        if (cname.getText().toString().equals(jsonObject.optString("cnname"))) {
                            incrementServiceBean = new YXDIncrementServiceBean().fromJson(object.toString());
                            incrementServiceBean.cnname = jsonObject.optString("cnname");
                            setViewData(incrementServiceBean);

                        }
                    }
                }
                hudDismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hudDismiss();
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

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the person grid is reloaded after
        // returning from the management screen opened by cbr_manager.
        getCbrData();
    }

    private void setListener() {
        //给列表的item添加监听事件
        cbrGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item becomes the selection; the loop then sets flag true only at that
                // position and false everywhere else, and notifyDataSetChanged redraws the grid to
                // show it.
                yxdGetPseronBean = (YXDGetPseronBean) parent.getAdapter().getItem(position);
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        data.get(i).flag = true;
                    } else {
                        data.get(i).flag = false;
                    }
                }
                adapter.notifyDataSetChanged();
                detial.setText("当前已选：" + yxdGetPseronBean.cnname + "  身份证号：" + yxdGetPseronBean.idcard);
                detial.setVisibility(View.VISIBLE);


            }
        });

    }

    private void getCbrData() {
        RequestParams params = new RequestParams();
        params.put("userid", userId);

        //获取所有的常保人的信息
        HttpUtil.post("https://test.example/api/index.php/Home/Person/getPerson", params,
                new HttpUtil.JsonHttpResponseUtil() {
                    @Override
                    public void onStart() {
                        loadingHud();
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // ButterKnife clears bound views on unbind, so a response that arrives
                        // after onDestroy finds alert null and is dropped.
                        if (alert == null) return;
                        // Any earlier selection is cleared first, so after a reload that returns
                        // an empty list or a non-200 status the pay button finds no person.
                        yxdGetPseronBean = null;
                        detial.setVisibility(View.GONE);
                        if (200 == response.optInt("status")) {
                            alert.setVisibility(View.GONE);
                            cbrGrid.setVisibility(View.VISIBLE);
                            // Cleared before refilling, so repeated resumes do not pile up
                            // duplicate persons.
                            data.clear();
                            JSONArray msg = response.optJSONArray("msg");

                            for (int i = 0; i < msg.length(); i++) {
                                JSONObject jsonObject = msg.optJSONObject(i);
                                YXDGetPseronBean yxdGetPseronBean = new YXDGetPseronBean().fromJson(jsonObject.toString());
                                data.add(yxdGetPseronBean);
                            }
                            adapter.setDataSource(data);
                            // The first person is selected automatically. Its flag is set in data,
                            // but yxdGetPseronBean is a separate bean parsed from the same JSON,
                            // so the selection holds equal values rather than the list object
                            // itself.
                            if (msg.length() > 0) {
                                yxdGetPseronBean = new YXDGetPseronBean().fromJson(msg.optJSONObject(0).toString());
                                data.get(0).flag = true;
                                detial.setText("当前已选：" + yxdGetPseronBean.cnname + "  身份证号：" + yxdGetPseronBean.idcard);
                                detial.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A non-200 status shows alert in place of the grid.
                            alert.setVisibility(View.VISIBLE);
                            cbrGrid.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        hudDismiss();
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

    /**
     * Builds the order body from userId, the selected person's id and the matched service's id,
     * which fills both skuid and skudetaild. incrementServiceBean must already have been set by
     * getData.
     */
    private void subsbbj() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userId);
            jsonObject.put("personid", yxdGetPseronBean.id);
            jsonObject.put("skuid", incrementServiceBean.id);
            jsonObject.put("skudetaild", incrementServiceBean.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            loadingHud();
            YXDHttpClient.postOnUi("https://test.example/api/index.php/Home/Zzfw/phonesubOrder", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    hudDismiss();
                    if (200 == JSON.parseObject(response).getIntValue("status")) {
                        String orderNumber = JSON.parseObject(response).getString("ordernumber");
                        com.alibaba.fastjson.JSONObject data = JSON.parseObject(response).getJSONObject("data");
                        String totalTruePay = data.getString("totalTruePay");
                        String sxf = data.getString("sxf");
                        Intent intent = new Intent();
                        // The amount handed to the pay screen is (totalTruePay + sxf) / 100 as a
                        // string; for example, "1000" and "200" give "12.0".
                        intent.putExtra("money", (Float.parseFloat(totalTruePay) + Float.parseFloat(sxf)) / 100 + "");
                        intent.putExtra("ordernumber", orderNumber);
                        intent.setClass(YXDSurePinTuanOrderActivity.this, YXDPayActivity.class);
                        startActivity(intent);
                    } else {
                        // For a non-200 status, the server's msg is shown through errorMsg and no
                        // screen is opened.
                        String msg = JSON.parseObject(response).getString("msg");
                        YXDSurePinTuanOrderActivity.this.errorMsg(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only the first entry of msg, taking its realname and headimgurl; open sends these, so
     * pressing the group button before this response arrives sends them unset.
     */
    private void getPserson() {
        //查询个人信息
        RequestParams params = new RequestParams();
        try {
            params.put("userid", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtil.post("https://test.example/api/index.php/Home/My/getuserinfo", params, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                super.onStart();
                loadingHud();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (200 == response.optInt("status")) {
                    JSONArray msg = response.optJSONArray("msg");
                    JSONObject jsonObject = msg.optJSONObject(0);
                    nickname = jsonObject.optString("realname");
                    photo = jsonObject.optString("headimgurl");
                } else {
                    String msg = response.optString("msg");
                    errorMsg(msg);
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
     * Needs incrementServiceBean from getData but, unlike go_pay, no selected person. A 200
     * response supplies id and time, which are forwarded to the share screen together with
     * nickname and the whole service bean.
     */
    private void open() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userId);
            jsonObject.put("tjid", incrementServiceBean.id);
            jsonObject.put("photo", photo);
            jsonObject.put("nickname", nickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            loadingHud();
            YXDHttpClient.postOnUi("https://test.example/api/index.php/Home/Pintuan/open", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    hudDismiss();
                    if (200 == JSON.parseObject(response).getIntValue("status")) {
                        String id = JSON.parseObject(response).getString("id");
                        String time = JSON.parseObject(response).getString("time");
                        Intent intent = new Intent();
                        intent.putExtra("id", id);
                        intent.putExtra("time", time);
                        intent.putExtra("nickname", nickname);
                        intent.putExtra("incrementServiceBean", incrementServiceBean);
                        intent.setClass(YXDSurePinTuanOrderActivity.this, YXDSharePinTuanActivity.class);
                        startActivity(intent);
                    } else {
                        String msg = JSON.parseObject(response).getString("msg");
                        YXDSurePinTuanOrderActivity.this.errorMsg(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.rl_back, R.id.cbr_manager, R.id.go_pay, R.id.go_pintuan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.cbr_manager:
                startNewActivity(YXDInsuredManagementActivity.class);
                break;
            case R.id.go_pay:
                // Pay needs a person from the grid; the selection is null before the list loads,
                // after a reload with a non-200 status, or when the list is empty.
                if (yxdGetPseronBean != null) {
                    subsbbj();
                } else {
                    showErrorMessage("请先选择任务领取人");
                }
                break;
            case R.id.go_pintuan:
                open();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings; that is what lets the alert null check in
        // getCbrData's callback recognise a destroyed screen.
        bind.unbind();
    }
}
