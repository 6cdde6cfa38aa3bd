/*
 * Shows one value-added service item, lets the user pick one of their registered persons, and
 * submits an order for that pair before opening the payment screen. initView inflates the layout
 * and binds views, and initData fills in the service name and price from the Intent. Every
 * onResume reloads the person list from the server and auto-selects the first entry. The chosen
 * person lives in yxdGetPseronBean, shared by the grid tap handler, the list loader and the pay
 * button; subsbbj sends the order and passes the returned amount and order number on. onDestroy
 * releases the ButterKnife bindings.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.loopj.android.http.RequestParams;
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
import com.cyrenex.app.view.NoScrollGridView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YXDIncrementServiceDetialActivity extends BaseActivity {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.cbr_manager)
    TextView cbrManager;
    @BindView(R.id.detial)
    TextView detial;

    /**
     * Not annotated for ButterKnife; initView looks it up directly, and it must be set before
     * onCreate attaches the item listener.
     */
    NoScrollGridView cbrGrid;
    @BindView(R.id.allmoney)
    TextView allmoney;
    @BindView(R.id.ll_buttom)
    LinearLayout llButtom;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    @BindView(R.id.go_pay)
    TextView goPay;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.alert)
    TextView alert;
    private Context context;
    private YXDPersonManageAdapter adapter;
    private String userId;
    private YXDIncrementServiceBean incrementServiceBean;
    /**
     * Backs the grid; each element's flag marks the chosen person, and after a tap only one flag
     * is true.
     */
    private ArrayList<YXDGetPseronBean> data = new ArrayList<YXDGetPseronBean>();
    private Unbinder bind;
    /**
     * Currently chosen person, or null; go_pay refuses to proceed while it is null, and every list
     * reload resets it.
     */
    private YXDGetPseronBean yxdGetPseronBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so cbrGrid must already have been assigned by initView by
        // then, or this call throws.
        cbrGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Taken from the adapter, then the loop marks only the tapped position; tapping
                // position 2 of 4 gives flags false, false, true, false.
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

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yxdincrement_service_detial);
        context = this;
        // Bind after setContentView, since ButterKnife looks the annotated views up in the
        // inflated content.
        bind = ButterKnife.bind(this);
        cbrGrid = findViewById(R.id.cbr_grid);
        adapter = new YXDPersonManageAdapter(this);
        cbrGrid.setAdapter(adapter);
        // The title extra is optional; when it is absent or empty, the layout's own text stays.
        String title1 = getIntent().getStringExtra("title");
        if (title1 != null && !title1.equals("")) {
            title.setText(title1);

        }
    }

    @Override
    protected void initData() {

        userId = SharedPreferenceUtil.getStringData(this, "userid", "");
        // The service bean extra is required: without it the next line throws.
        incrementServiceBean = (YXDIncrementServiceBean) getIntent().getSerializableExtra("incrementServiceBean");
        name.setText(incrementServiceBean.cnname);
        // The price is sellvalue plus sevicefee divided by 100, both parsed as floats; "1500" and
        // "200" give 1700 / 100, displayed as "17.0".
        money.setText("" + ((Float.parseFloat(incrementServiceBean.sellvalue) + Float.parseFloat(incrementServiceBean.sevicefee)) / 100));
        allmoney.setText("¥"+((Float.parseFloat(incrementServiceBean.sellvalue) + Float.parseFloat(incrementServiceBean.sevicefee)) / 100));

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list whenever the screen returns, for example from the
        // person management screen that cbr_manager opens.
        getCbrData();

    }

    private void getCbrData() {
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        HttpUtil.post("https://test.appserver.example/app/index.php/Home/Person/getPerson", params, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                loadingHud();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Bound fields are nulled by unbind, so a response arriving after onDestroy is
                // dropped here.
                if (alert == null) return;
                int status = response.optInt("status");
                // Any earlier choice is cleared before the new list is applied, so a person from
                // an old list cannot be ordered.
                yxdGetPseronBean = null;
                detial.setVisibility(View.GONE);
                if (200 == status) {
                    alert.setVisibility(View.GONE);
                    cbrGrid.setVisibility(View.VISIBLE);
                    data.clear();
                    JSONArray msg = response.optJSONArray("msg");
                    for (int i = 0; i < msg.length(); i++) {
                        JSONObject jsonObject = msg.optJSONObject(i);
                        // This local shadows the field, so the loop leaves the current selection
                        // untouched.
                        YXDGetPseronBean yxdGetPseronBean = new YXDGetPseronBean().fromJson(jsonObject.toString());
                        data.add(yxdGetPseronBean);


                    }
                    adapter.setDataSource(data);

                    // With at least one person, the first is auto-selected; the field gets a
                    // separately parsed copy of msg[0], while the flag is set on the list's own
                    // element.
                    if (msg.length() > 0) {
                        yxdGetPseronBean = new YXDGetPseronBean().fromJson(msg.optJSONObject(0).toString());
                        data.get(0).flag = true;
                        detial.setText("当前已选：" + yxdGetPseronBean.cnname + "  身份证号：" + yxdGetPseronBean.idcard);
                        detial.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any status other than 200 shows the alert text in place of the grid.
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
                // The loading indicator is dismissed here after either outcome; onFailure
                // dismisses it as well.
                hudDismiss();

                super.onFinish();
            }
        });

    }

    @OnClick({R.id.cbr_manager, R.id.rl_back,R.id.go_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cbr_manager:
                startNewActivity(YXDInsuredManagementActivity.class);
                break;
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.go_pay:
                // yxdGetPseronBean is set either by a grid tap or by the auto-selection after a
                // successful load.
                if (yxdGetPseronBean != null) {
                    //跳转到支付页面
                    subsbbj();
                } else {
                    showErrorMessage("请先选择任务领取人");
                }
                break;
        }

    }

    private void subsbbj() {
        // skuid and skudetaild both carry the service bean's id.
        JSONObject pa = new JSONObject();
        try {
            pa.put("userid", userId);
            pa.put("personid", yxdGetPseronBean.id);
            pa.put("skuid", incrementServiceBean.id);
            pa.put("skudetaild", incrementServiceBean.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            loadingHud();
            YXDHttpClient.postOnUi("https://test.appserver.example/app/index.php/Home/Zzfw/phonesubOrder", pa, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");

                }

                @Override
                public void onResponse(String str) {
                    hudDismiss();
                    // The response body is parsed again for each value read from it.
                    int status = com.alibaba.fastjson.JSONObject.parseObject(str).
                            getIntValue("status");
                    if (200 == status) {
                        String ordernumber = com.alibaba.fastjson.JSONObject.parseObject(str).getString("ordernumber");
                        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(str).getJSONObject("data");
                        String totalTruePay = data.getString("totalTruePay");//结算金额
                        String totalServiceFee = data.getString("totalServiceFee");//总服务费
                        String sxf = data.getString("sxf");//手续费

                        Intent intent = new Intent();

                        // The amount passed to the payment screen is totalTruePay plus sxf over
                        // 100; "1700" and "50" give "17.5".
                        intent.putExtra("money", "" + ((Float.parseFloat(totalTruePay) + Float.parseFloat(sxf)) / 100));
                        intent.putExtra("ordernumber", ordernumber);
                        intent.setClass(YXDIncrementServiceDetialActivity.this, YXDPayActivity.class);
                        startActivity(intent);
                        //跳转到支付页面

                    } else {
                        //请求错误
                        String msg = com.alibaba.fastjson.JSONObject.parseObject(str).getString("msg");
                        // Responses with any other status hand the server's msg text to errorMsg.
                        errorMsg(msg);
                    }
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding a second time throws, so this must run exactly once per bind.
        bind.unbind();
    }
}
