/*
 * Order-confirmation screen for one package. initData reads the package name from the intent and
 * starts getData, which fetches the product list and fills the price views for the matching
 * package. Each onResume runs getCbrData, which reloads the user's people into two grids and
 * preselects the first person in both. Taps on the grids change that choice. go_pay sends the
 * order through subsbbj for most packages or Bcylsubmitorder for 亲子套餐, and both open
 * YXDPayActivity with the order number and the amount. The selection fields and bean lists are
 * shared between the grid listeners, the network callbacks and the submit methods.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YXDSureOrderActivity extends BaseActivity {

    private Context context;
    private Unbinder bind;
    /**
     * Found by findViewById in initView rather than bound by ButterKnife, so it is null until
     * initView has run.
     */
    NoScrollGridView cbrGrid;
    NoScrollGridView cbrGrid2;
    private YXDPersonManageAdapter adapter;
    private YXDPersonManageAdapter adapter2;
    /**
     * Each grid has its own list, so a flag set for one grid does not change the other grid.
     */
    private ArrayList<YXDGetPseronBean> data = new ArrayList<>();
    /**
     * Refilled from the same JSON rows as data on every successful person load.
     */
    private ArrayList<YXDGetPseronBean> data2 = new ArrayList<>();
    private String userId;
    private String personId;
    private String sonId;
    private ArrayList<String> personData;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.cname)
    TextView cname;
    @BindView(R.id.discount)
    TextView discount;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.allmoney)
    TextView allmoney;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.sellvalue)
    TextView sellvalue;
    @BindView(R.id.sevicefee)
    TextView sevicefee;
    @BindView(R.id.zj)
    TextView zj;
    @BindView(R.id.go_pay)
    TextView goPay;
    @BindView(R.id.ll_buttom)
    LinearLayout llButtom;
    @BindView(R.id.detial)
    TextView detial;
    @BindView(R.id.alert)
    TextView alert;
    @BindView(R.id.cbr_manager)
    TextView cbrManager;
    @BindView(R.id.cbr_zn_lay)
    LinearLayout cbrZnLay;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.detial2)
    TextView detial2;
    @BindView(R.id.alert2)
    TextView alert2;
    @BindView(R.id.cbr_manager2)
    TextView cbrManager2;
    /**
     * Person picked in the first grid; subsbbj reads its id, and go_pay uses it to test whether a
     * choice was made.
     */
    private YXDGetPseronBean yxdGetPseronBean1;
    private YXDGetPseronBean yxdGetPseronBean2;
    /**
     * Set only when a product's cnname equals the displayed package name; subsbbj sends its id, so
     * go_pay refuses single-package orders while it is null.
     */
    private YXDIncrementServiceBean incrementServiceBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cbrGrid is assigned only in initView, so that must have run before this listener is
        // attached, or this call fails.
        cbrGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row index is used as an index into data, which relies on the adapter showing
                // data's rows in order, as given to setDataSource in getCbrData.
                yxdGetPseronBean1 = (YXDGetPseronBean) parent.getAdapter().getItem(position);
                // Flags only the tapped row of this grid's list.
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        data.get(i).flag = true;
                    } else {
                        data.get(i).flag = false;
                    }
                }
                // The flags are changed in place, so the adapter must be told to redraw for the
                // highlight to move.
                adapter.notifyDataSetChanged();
                detial.setText("当前已选：" + yxdGetPseronBean1.cnname + "  身份证号：" + yxdGetPseronBean1.idcard);
                detial.setVisibility(View.VISIBLE);
                // personId becomes the first id joined into Bcylsubmitorder's personid string.
                personId = yxdGetPseronBean1.id;
            }
        });
        cbrGrid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                yxdGetPseronBean2 = (YXDGetPseronBean) parent.getAdapter().getItem(position);
                // Rewrites flags on data2 and refreshes adapter2.
                for (int i = 0; i < data2.size(); i++) {
                    if (i == position) {
                        data2.get(i).flag = true;
                    } else {
                        data2.get(i).flag = false;
                    }
                }
                adapter2.notifyDataSetChanged();
                detial2.setText("当前已选：" + yxdGetPseronBean2.cnname + "  身份证号：" + yxdGetPseronBean2.idcard);
                detial2.setVisibility(View.VISIBLE);
                sonId = yxdGetPseronBean2.id;
            }
        });

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yxdsure_order);
        bind = ButterKnife.bind(this);
        context = this;
        cbrGrid = findViewById(R.id.cbr_grid);
        adapter = new YXDPersonManageAdapter(this);
        cbrGrid.setAdapter(adapter);
        cbrGrid2 = findViewById(R.id.cbr_grid2);
        adapter2 = new YXDPersonManageAdapter(this);
        cbrGrid2.setAdapter(adapter2);

    }

    @Override
    protected void initData() {
        // An empty string is used when no user id is stored, and it is sent as-is in later
        // requests.
        userId = SharedPreferenceUtil.getStringData(YXDSureOrderActivity.this, "userid", "");
        String name = getIntent().getStringExtra("cname");
        cname.setText(name);
        // Only 亲子套餐 shows the second grid section and relabels the first section for the adult.
        if (name.equals("亲子套餐")) {
            type.setText("选择任务领取人(成人)");
            cbrZnLay.setVisibility(View.VISIBLE);
        }
        // getData matches products against the name just written into cname, so the text must be
        // set first.
        getData();
    }

    private void setViewData(YXDIncrementServiceBean data) {
        cname.setText(data.cnname);
        // Amounts arrive in hundredths. For example, sellvalue "19900" gives "¥199.0".
        money.setText("¥" + Float.parseFloat(data.sellvalue) / 100);
        // Adds both scaled amounts. For example, "19900" and "100" give 199.0 + 1.0, shown as
        // "¥200.0".
        allmoney.setText("¥" + (Float.parseFloat(data.sellvalue) / 100 + Float.parseFloat(data.sevicefee) / 100));
        ImageLoader.getInstance().displayImage(data.skuviewimage, icon, Utils.getOptions(R.mipmap.default_nopic));
        sellvalue.setText("金额：￥" + Float.parseFloat(data.sellvalue) / 100);
        sevicefee.setText("服务费：￥" + Float.parseFloat(data.sevicefee) / 100);
        zj.setText("总计：￥" + (Float.parseFloat(data.sellvalue) / 100 + Float.parseFloat(data.sevicefee) / 100));
    }

    private void getData() {
        // onStart shows the loading indicator, and dismissal is repeated in onSuccess, onFailure
        // and onFinish.
        HttpUtil.get("https://api.example/app/index.php/Home/product/bcyl", new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                loadingHud();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                // A reply with a non-200 status changes nothing on screen.
                if (200 == json.optInt("status")) {
                    JSONArray ret = json.optJSONArray("msg");
                    for (int i = 0; i < ret.length(); i++) {
                        JSONObject data = ret.optJSONObject(i);
                        JSONArray item = data.optJSONArray("n_productskudetail");
                        // Only the first SKU detail of each product is read.
                        JSONObject d = item.optJSONObject(0);
                        // Compares against the on-screen package name, so a product whose cnname
                        // differs from the intent's name never sets incrementServiceBean.
                        if (cname.getText().toString().equals(data.optString("cnname"))) {
                            incrementServiceBean = new YXDIncrementServiceBean().fromJson(d.toString());
                            incrementServiceBean.cnname = data.optString("cnname");
                            setViewData(incrementServiceBean);
                        }
                        // For 亲子套餐 the displayed price comes from intent extras, and is applied
                        // once the product named 补充医疗一 appears in the list.
                        if (cname.getText().toString().equals("亲子套餐")) {
                            if (data.optString("cnname").equals("补充医疗一")) {
                                String a = getIntent().getStringExtra("sellvalue");
                                // For example, extra "29900" gives 299.0, shown by the %.2f format
                                // as "¥299.00".
                                float sellValue = Float.parseFloat(a) / 100;
                                money.setText("¥" + String.format("%.2f", sellValue));
                                allmoney.setText("¥" + String.format("%.2f", sellValue));
                                ImageLoader.getInstance().displayImage(getIntent().getStringExtra("img"), icon, Utils.getOptions(R.mipmap.default_nopic));
                                sellvalue.setText("金额：¥" + String.format("%.2f", sellValue));
                                // This package shows a zero service fee, so the total equals the
                                // price.
                                sevicefee.setText("服务费：￥" + 0);
                                zj.setText("总计：￥" + String.format("%.2f", sellValue));
                            }
                        }
                    }
                }
                // Also reached when the status is not 200, so the indicator closes in both cases.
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
        // Running on every resume means a return from the person-management screen, opened by
        // either manager button, reloads the people and resets both selections.
        getCbrData();
    }

    private void getCbrData() {
        RequestParams params = new RequestParams();
        // The server looks up the people by this id.
        params.put("userid", userId);
        HttpUtil.post("https://api.example/app/index.php/Home/Person/getPerson", params, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                loadingHud();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                // bind.unbind() in onDestroy nulls the bound views, so a reply that arrives after
                // destruction is dropped here.
                if (alert == null) return;
                // Any earlier choice is discarded before new data is applied, so a stale id cannot
                // survive a reload.
                yxdGetPseronBean1 = null;
                yxdGetPseronBean2 = null;
                personId = null;
                sonId = null;
                detial.setVisibility(View.GONE);
                detial2.setVisibility(View.GONE);
                // On a non-200 status both grids are hidden and the alerts are shown, while data
                // and data2 keep their old rows.
                if (200 == json.optInt("status")) {
                    alert.setVisibility(View.GONE);
                    alert2.setVisibility(View.GONE);
                    cbrGrid.setVisibility(View.VISIBLE);
                    cbrGrid2.setVisibility(View.VISIBLE);
                    // Clearing before refilling keeps data and data2 the same length as msg, which
                    // the flag loops and the index-0 preselection depend on.
                    data.clear();
                    data2.clear();
                    JSONArray msg = json.optJSONArray("msg");
                    for (int i = 0; i < msg.length(); i++) {
                        JSONObject ret = msg.optJSONObject(i);
                        // Parsing a second, separate bean for data2 lets the two grids hold
                        // different flags for the same person.
                        YXDGetPseronBean bean = new YXDGetPseronBean().fromJson(ret.toString());
                        data.add(bean);
                        data2.add(new YXDGetPseronBean().fromJson(ret.toString()));
                    }
                    // The lists are handed over only after they are filled, so the adapters never
                    // see a half-loaded list.
                    adapter.setDataSource(data);
                    adapter2.setDataSource(data2);
                    // The first person is preselected for both roles, so personId and sonId start
                    // equal. With an empty list, no selection is made.
                    if (msg.length() > 0) {
                        data.get(0).flag = true;
                        data2.get(0).flag = true;
                        yxdGetPseronBean1 = new YXDGetPseronBean().fromJson(msg.optJSONObject(0).toString());
                        detial.setText("当前已选：" + yxdGetPseronBean1.cnname + "  身份证号：" + yxdGetPseronBean1.idcard);
                        detial.setVisibility(View.VISIBLE);
                        personId = yxdGetPseronBean1.id;
                        yxdGetPseronBean2 = new YXDGetPseronBean().fromJson(msg.optJSONObject(0).toString());
                        detial2.setText("当前已选：" + yxdGetPseronBean2.cnname + "  身份证号：" + yxdGetPseronBean2.idcard);
                        detial2.setVisibility(View.VISIBLE);
                        sonId = yxdGetPseronBean2.id;
                    }
                } else {
                    // Hiding the grids here leaves the old adapter contents in place but unseen.
                    alert.setVisibility(View.VISIBLE);
                    cbrGrid.setVisibility(View.GONE);
                    alert2.setVisibility(View.VISIBLE);
                    cbrGrid2.setVisibility(View.GONE);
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

    private void subsbbj() {
        // Each put sits in one try, so if a put fails, the later keys are left out and the request
        // is still sent.
        JSONObject param = new JSONObject();
        try {
            param.put("userid", userId);
            // go_pay calls this only when yxdGetPseronBean1 and incrementServiceBean are both set.
            param.put("personid", yxdGetPseronBean1.id);
            // The same id is sent as both skuid and skudetaild.
            param.put("skuid", incrementServiceBean.id);
            param.put("skudetaild", incrementServiceBean.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The indicator is shown before the post, and both callbacks close it first.
            loadingHud();
            YXDHttpClient.postOnUi("https://api.example/app/index.php/Home/Zzfw/phonesubOrder", param, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String mResponseData) {
                    hudDismiss();
                    // The response string is parsed again for each field read.
                    int status = JSON.parseObject(mResponseData).getIntValue("status");
                    if (200 == status) {
                        // The order number is passed on to YXDPayActivity with the amount.
                        final String ordernumber = JSON.parseObject(mResponseData).getString("ordernumber");
                        com.alibaba.fastjson.JSONObject otherData = JSON.parseObject(mResponseData).getJSONObject("data");
                        // Reads totalTruePay, while Bcylsubmitorder reads totalPay.
                        final String totalPay = otherData.getString("totalTruePay");
                        final String sxf = otherData.getString("sxf");
                        Intent intent = new Intent();
                        // The server amounts are in hundredths and are summed before scaling. For
                        // example, totalTruePay "19900" plus sxf "100" passes "200.0" to the pay
                        // screen.
                        intent.putExtra("money", "" + (Float.parseFloat(totalPay) + Float.parseFloat(sxf)) / 100);
                        intent.putExtra("ordernumber", ordernumber);
                        intent.setClass(YXDSureOrderActivity.this, YXDPayActivity.class);
                        startActivity(intent);
                    } else {
                        // A non-200 reply shows the server's own msg text.
                        String msg = JSON.parseObject(mResponseData).getString("msg");
                        errorMsg(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order for the 亲子套餐 package. The adult and the child are sent together in personid, joined by a comma.
     */
    private void Bcylsubmitorder() {
        //获取系统时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The current device time is formatted, for example as "2024-05-01 09:30:00", and sent as
        // starttime.
        Date curDate = new Date(System.currentTimeMillis());
        String timestr = formatter.format(curDate);
        // Rebuilt on every submit, so repeated taps do not add ids from an earlier order.
        personData = new ArrayList<>();
        personData.add(personId);
        personData.add(sonId);
        JSONObject param = new JSONObject();
        try {
            param.put("userid", userId);
            // Gives the two ids with a comma between them. For example, personId "12" and sonId
            // "34" give "12,34".
            param.put("personid", TextUtils.join(",", personData));
            // Fixed values for this package, sent with every 亲子套餐 order.
            param.put("kind", 3);
            param.put("skuid", 24);
            param.put("fujia", 1);
            param.put("skudetaild", 24);
            param.put("num", 1);
            param.put("kidnum", 1);
            param.put("orderform", "app");
            param.put("starttime", timestr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            loadingHud();
            YXDHttpClient.postOnUi("https://api.example/app/index.php/Home/Bcylsubmitorder/submitOrder", param, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String mResponseData) {
                    hudDismiss();
                    int status = JSON.parseObject(mResponseData).getIntValue("status");
                    if (200 == status) {
                        final String ordernumber = JSON.parseObject(mResponseData).getString("ordernumber");
                        com.alibaba.fastjson.JSONObject otherData = JSON.parseObject(mResponseData).getJSONObject("data");
                        // The amount is summed with sxf and divided by 100, the same way as in
                        // subsbbj.
                        final String totalPay = otherData.getString("totalPay");
                        final String sxf = otherData.getString("sxf");
                        Intent intent = new Intent();
                        intent.putExtra("money", "" + (Float.parseFloat(totalPay) + Float.parseFloat(sxf)) / 100);
                        intent.putExtra("ordernumber", ordernumber);
                        intent.setClass(YXDSureOrderActivity.this, YXDPayActivity.class);
                        startActivity(intent);
                    } else {
                        String msg = JSON.parseObject(mResponseData).getString("msg");
                        errorMsg(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.rl_back, R.id.cbr_manager, R.id.cbr_manager2, R.id.go_pay})
    public void onClick(View v) {
        // The ids listed in @OnClick all arrive here, and one switch sorts them out.
        switch (v.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            // Both manager buttons open the same person-management screen, and onResume reloads
            // the grids when it closes.
            case R.id.cbr_manager:
            case R.id.cbr_manager2:
                startNewActivity(YXDInsuredManagementActivity.class);
                break;
            case R.id.go_pay:
                // The displayed package name alone decides which order request is sent.
                if (!cname.getText().toString().equals("亲子套餐")) {
                    if (yxdGetPseronBean1 != null && incrementServiceBean != null) {
                        subsbbj();
                    } else {
                        // When both are missing, the missing person is reported first.
                        showErrorMessage(yxdGetPseronBean1 == null ? "请先选择任务领取人" : "商品信息获取失败");
                    }
                } else {
                    // Bcylsubmitorder reads personId and sonId, which getCbrData and the grid taps
                    // keep in step with these beans.
                    if (yxdGetPseronBean1 != null || yxdGetPseronBean2 != null) {
                        Bcylsubmitorder();
                    } else {
                        showErrorMessage("请先选择任务领取人和子女");
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy nulls the bound views, and the null check in getCbrData
        // relies on this.
        bind.unbind();
    }
}
