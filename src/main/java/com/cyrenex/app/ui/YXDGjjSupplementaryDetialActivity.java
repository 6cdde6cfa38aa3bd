/*
 * Shows a housing-fund back-payment order screen. It fills price fields from a service bean passed
 * in the launching intent, loads the user's insured persons into a selectable grid, and fills
 * drop-down popups with city/district, household type and month choices. The area list and cutoff
 * days are fetched once from initData, and the person list is reloaded on every resume. Their
 * callbacks write shared fields (selected person, city and district ids, cutoff day) that later
 * clicks read. Pressing pay checks the cutoff day, posts the order with the selected person and
 * month, and on success opens the payment screen with the order number and total.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.YXDPersonManageAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.ActionItem;
import com.cyrenex.app.bean.YXDGetPseronBean;
import com.cyrenex.app.bean.YXDIncrementServiceBean;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.HttpUtil;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.http.YXDHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.view.NoScrollGridView;
import com.cyrenex.app.view.RxDialogSure;
import com.cyrenex.app.view.RxPopupSingleView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公积金补缴界面
 */

public class YXDGjjSupplementaryDetialActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.sb_money)
    TextView sbMoney;
    @BindView(R.id.zn_money)
    TextView znMoney;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.year)
    TextView year;
    @BindView(R.id.allmoney)
    TextView allmoney;
    @BindView(R.id.cbr_manager)
    TextView cbrManager;
    @BindView(R.id.alert)
    TextView alert;
    @BindView(R.id.detial)
    TextView detial;
    @BindView(R.id.ll_buttom)
    LinearLayout llButtom;
    @BindView(R.id.go_pay)
    TextView goPay;
    /**
     * Service bean from the launching intent; its sellvalue and sevicefee are amounts in cents,
     * shown divided by 100.
     */
    private YXDIncrementServiceBean incrementServiceBean;
    NoScrollGridView cbrGrid;
    private YXDPersonManageAdapter adapter;
    /**
     * Persons shown in the grid; each bean's flag marks the one drawn as selected.
     */
    private ArrayList<YXDGetPseronBean> data = new ArrayList<>();
    /**
     * Person the order will be placed for; null means none is chosen, and go_pay then refuses to
     * submit.
     */
    private YXDGetPseronBean yxdGetPseronBean;
    /**
     * Scratch field reused by every list builder below to hold the item just created.
     */
    private ActionItem type;
    private ArrayList<ActionItem> areaActionItems;
    private ArrayList<ActionItem> cityActionItems;
    private RxPopupSingleView areaPopup;
    private RxPopupSingleView cityPopup;
    /**
     * Stay "0" until the area list arrives and its first city and district are taken as defaults.
     */
    private String cityId = "0";
    private String districtid = "0";
    private ArrayList<ActionItem> monthActionItems;
    private RxPopupSingleView monthPopup;
    private String userId;
    private Context context;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.type)
    TextView hktype;
    private ArrayList<ActionItem> sourceActionItems;
    private String sourceid = "";
    private RxPopupSingleView sourcePopup;
    private String sbovertime;
    /**
     * Day-of-month cutoff for fund back-payment; null until getOverTime succeeds, which subsbbj
     * checks before ordering.
     */
    private String gjjovertime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private Unbinder bind;

    @Override
    protected void initView() {
        // The grid is looked up by hand after binding because it has no @BindView field, and it
        // must be set here before setListener attaches its click listener.
        setContentView(R.layout.activity_yxdgjj_supplementary_detial);
        context = this;
        bind = ButterKnife.bind(this);
        cbrGrid = findViewById(R.id.cbr_grid);
        adapter = new YXDPersonManageAdapter(this);
        cbrGrid.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        userId = SharedPreferenceUtil.getStringData(this, "userid", "");
        // The launching intent must carry "incrementServiceBean", since its fields are read
        // straight away with no null check.
        incrementServiceBean = (YXDIncrementServiceBean) getIntent().getSerializableExtra("incrementServiceBean");
        name.setText(incrementServiceBean.cnname);
        // Cents to yuan, e.g. sellvalue "12345" shows as 123.45 and "12300" as 123.0, because a
        // float is printed as is.
        sbMoney.setText("" + Float.parseFloat(incrementServiceBean.sellvalue) / 100);
        money.setText("" + Float.parseFloat(incrementServiceBean.sevicefee) / 100);
        // Total is the two amounts added after each is divided, e.g. sellvalue 10000 and sevicefee
        // 500 give "¥105.0".
        allmoney.setText("¥" + (Float.parseFloat(incrementServiceBean.sellvalue) / 100 + Float.parseFloat(incrementServiceBean.sevicefee) / 100));
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -0);
        monthActionItems = new ArrayList<>();
        // Calendar.MONTH counts from 0, so 1 is added and months below 10 get a leading zero:
        // month index 2 prints "-03", index 10 prints "-11". This text is later sent as the
        // order's start month.
        if ((calendar.get(Calendar.MONTH) + 1) < 10) {
            year.setText(calendar.get(Calendar.YEAR) + "-0" + (calendar.get(Calendar.MONTH) + 1));
        } else {
            year.setText(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1));
        }
        setListener();
        getAddressList();
        getSourceItem();
        getMonthItem();
        getOverTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads persons each time the screen comes to the front, so edits made in the person
        // manager opened from cbr_manager show up on return.
        getCbrData();
    }

    private void getOverTime() {
        HttpUtil.get("https://test.server.example/app/index.php/Home/Tongdao/getOverTime", new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                super.onStart();
                loadingHud();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // On success only the two cutoff values are stored. On any other status
                // gjjovertime stays null, so subsbbj will ask again.
                if (200 == response.optInt("status")) {
                    JSONObject object = response.optJSONObject("data");
                    sbovertime = object.optString("sbovertime");
                    gjjovertime = object.optString("gjjovertime");

                } else {
                    String msg = response.optString("msg");
                    showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hudDismiss();
            }
        });
    }


    private void setListener() {
        cbrGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the clicked person from the adapter, then clears the flag on every other
                // entry in data so only one is drawn as selected.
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

    /**
     * 获取承保人数据
     */
    private void getCbrData() {
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        HttpUtil.post("https://test.server.example/app/index.php/Home/Person/getPerson", params, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                loadingHud();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                // alert is a bound view, so null here means the views were already released and
                // the response is dropped.
                if (alert == null) return;
                // Drops any earlier choice so a person from a previous load can't be submitted.
                // The first person of the new list is picked again below.
                yxdGetPseronBean = null;
                detial.setVisibility(View.GONE);
                if (200 == jsonObject.optInt("status")) {
                    alert.setVisibility(View.GONE);
                    cbrGrid.setVisibility(View.VISIBLE);
                    data.clear();
                    // On success the person list comes under the "msg" key.
                    JSONArray array = jsonObject.optJSONArray("msg");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        YXDGetPseronBean bean = new YXDGetPseronBean().fromJson(object.toString());
                        data.add(bean);
                    }
                    adapter.setDataSource(data);
                    // With at least one person the first is selected by default; with an empty
                    // list nothing is selected and detial stays hidden.
                    if (array.length() > 0) {
                        yxdGetPseronBean = new YXDGetPseronBean().fromJson(array.optJSONObject(0).toString());
                        data.get(0).flag = true;
                        detial.setText("当前已选：" + yxdGetPseronBean.cnname + "  身份证号：" + yxdGetPseronBean.idcard);
                        detial.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Any status other than 200 hides the grid and shows the alert text instead.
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
     * 获取地区列表
     */
    private void getAddressList() {
        // Recreated before the request, so if it fails the city popup opens empty.
        cityActionItems = new ArrayList<>();
        try {
            JSONObject object = new JSONObject();
            loadingHud();
            ShopHttpClient.getOnUi("https://test.server.example/app/index.php/Home/Product/area", object, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException exception) {
                    TLog.e("VersionInfo", "onFailure " + exception.toString());
                    hudDismiss();
                }

                @Override
                public void onResponse(String jsonString) {
                    hudDismiss();
                    if (city == null) return;
                    // The response is an array of groups, each with a "city" array. Every city
                    // carries cityname, cityid and its own "district" array, which is kept inside
                    // the city's ActionItem for the district popup.
                    com.alibaba.fastjson.JSONArray array = JSON.parseArray(jsonString);
                    if (array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            com.alibaba.fastjson.JSONArray jsonArray = array.getJSONObject(i).getJSONArray("city");
                            for (int j = 0; j < jsonArray.size(); j++) {
                                com.alibaba.fastjson.JSONObject jsonObject = jsonArray.getJSONObject(j);
                                type = new ActionItem(jsonObject.getString("cityname"), jsonObject.getString("cityid"), jsonObject.getJSONArray("district"));
                                cityActionItems.add(type);
                            }

                        }
                        // Defaults to the first city of the first group and that city's first
                        // district. The district popup is not built here, so the area field does
                        // nothing until a city is picked from the city popup.
                        com.alibaba.fastjson.JSONObject jsonObject = array.getJSONObject(0).getJSONArray("city").getJSONObject(0);
                        city.setText(jsonObject.getString("cityname"));
                        cityId = jsonObject.getString("cityid");
                        com.alibaba.fastjson.JSONObject jsonObject1 = jsonObject.getJSONArray("district").getJSONObject(0);
                        area.setText(jsonObject1.getString("districtname"));
                        districtid = jsonObject1.getString("districtid");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化城市下拉框
     */
    private void initCityPopupView() {
        // Rebuilt on every tap, as wide as the city field; -2 is the wrap-content height and
        // 0xffffffff an opaque white background.
        cityPopup = new RxPopupSingleView(this, city.getWidth(), -2, R.layout.popupwindow_layout);
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        cityPopup.setBackgroundDrawable(dw);
        for (int i = 0; i < cityActionItems.size(); i++) {
            cityPopup.addAction(cityActionItems.get(i));
        }
        cityPopup.setColorItemText(R.color.choose_item);
        // 选中城市后默认取其第一个区县，并重建区县下拉框
        cityPopup.setItemOnClickListener(new RxPopupSingleView.OnItemOnClickListener() {

            @Override
            public void onItemClick(ActionItem item, int position) {
                // The district array stored on the chosen city. Taking index 0 needs each city to
                // list at least one district.
                com.alibaba.fastjson.JSONArray array = cityPopup.getAction(position).array;
                city.setText(cityPopup.getAction(position).mTitle);
                cityId = cityPopup.getAction(position).Value;
                com.alibaba.fastjson.JSONObject jsonObject = array.getJSONObject(0);
                area.setText(jsonObject.getString("districtname"));
                districtid = jsonObject.getString("districtid");
                // Rebuilding here replaces the district popup, so the area field only offers
                // districts of the city just chosen.
                initAreaPopupView(array);
            }
        });
    }

    /**
     * Turns a city's district array into popup items titled with districtname and valued with
     * districtid. A pick updates the area text and districtid.
     */
    private void initAreaPopupView(com.alibaba.fastjson.JSONArray array) {
        areaActionItems = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            com.alibaba.fastjson.JSONObject jsonObject = array.getJSONObject(i);
            type = new ActionItem(jsonObject.getString("districtname"), jsonObject.getString("districtid"));
            areaActionItems.add(type);
        }
        areaPopup = new RxPopupSingleView(this, area.getWidth(), -2, R.layout.popupwindow_layout);
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        areaPopup.setBackgroundDrawable(dw);
        for (int i = 0; i < areaActionItems.size(); i++) {
            areaPopup.addAction(areaActionItems.get(i));
        }
        areaPopup.setColorItemText(R.color.choose_item);
        areaPopup.setItemOnClickListener(new RxPopupSingleView.OnItemOnClickListener() {

            @Override
            public void onItemClick(ActionItem item, int position) {
                area.setText(areaPopup.getAction(position).mTitle);
                districtid = areaPopup.getAction(position).Value;
            }
        });
    }

    /**
     * 户口类型
     */
    private void getSourceItem() {
        // Two fixed household types with value "1" and "2". The first is preselected so sourceid
        // is never empty.
        sourceActionItems = new ArrayList<>();
        type = new ActionItem("农村", "1");
        sourceActionItems.add(type);
        type = new ActionItem("城镇", "2");
        sourceActionItems.add(type);
        hktype.setText("农村");
        sourceid = "1";
    }

    private void initHkTypePopupView() {
        // Rebuilt on each tap from the fixed list; a pick updates the shown type and sourceid.
        sourcePopup = new RxPopupSingleView(this, area.getWidth(), -2, R.layout.popupwindow_layout);
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        sourcePopup.setBackgroundDrawable(dw);
        for (int i = 0; i < sourceActionItems.size(); i++) {
            sourcePopup.addAction(sourceActionItems.get(i));
        }
        sourcePopup.setColorItemText(R.color.choose_item);
        sourcePopup.setItemOnClickListener(new RxPopupSingleView.OnItemOnClickListener() {

            @Override
            public void onItemClick(ActionItem item, int position) {
                hktype.setText(sourcePopup.getAction(position).mTitle);
                sourceid = sourcePopup.getAction(position).Value;
            }
        });

    }

    /**
     * 补缴月份：当前月及之前三个月
     */
    private void getMonthItem() {
        // Builds four items, newest first. Calendar.add rolls the year back when needed, so from
        // month 2 the items are "-02", "-01", then "-12" and "-11" of the year before, each
        // zero-padded as in initData.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -0);
        monthActionItems = new ArrayList<>();
        if ((calendar.get(Calendar.MONTH) + 1) < 10) {
            type = new ActionItem(calendar.get(Calendar.YEAR) + "-0" + (calendar.get(Calendar.MONTH) + 1));
        } else {
            type = new ActionItem(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1));
        }
        monthActionItems.add(type);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.MONTH, -1);
        if ((calendar1.get(Calendar.MONTH) + 1) < 10) {
            type = new ActionItem(calendar1.get(Calendar.YEAR) + "-0" + (calendar1.get(Calendar.MONTH) + 1));
        } else {
            type = new ActionItem(calendar1.get(Calendar.YEAR) + "-" + (calendar1.get(Calendar.MONTH) + 1));
        }
        monthActionItems.add(type);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.add(Calendar.MONTH, -2);
        if ((calendar2.get(Calendar.MONTH) + 1) < 10) {
            type = new ActionItem(calendar2.get(Calendar.YEAR) + "-0" + (calendar2.get(Calendar.MONTH) + 1));
        } else {
            type = new ActionItem(calendar2.get(Calendar.YEAR) + "-" + (calendar2.get(Calendar.MONTH) + 1));
        }
        monthActionItems.add(type);
        Calendar calendar3 = Calendar.getInstance();
        calendar3.add(Calendar.MONTH, -3);
        if ((calendar3.get(Calendar.MONTH) + 1) < 10) {
            type = new ActionItem(calendar3.get(Calendar.YEAR) + "-0" + (calendar3.get(Calendar.MONTH) + 1));
        } else {
            type = new ActionItem(calendar3.get(Calendar.YEAR) + "-" + (calendar3.get(Calendar.MONTH) + 1));
        }
        monthActionItems.add(type);
    }

    private void initMonthPopupView() {
        // Rebuilt on each tap. A pick only changes the text of year, which subsbbj later sends as
        // starttime.
        monthPopup = new RxPopupSingleView(this, year.getWidth(), -2, R.layout.popupwindow_layout);
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        monthPopup.setBackgroundDrawable(dw);
        for (int i = 0; i < monthActionItems.size(); i++) {
            monthPopup.addAction(monthActionItems.get(i));
        }
        monthPopup.setColorItemText(R.color.choose_item);

        monthPopup.setItemOnClickListener(new RxPopupSingleView.OnItemOnClickListener() {

            @Override
            public void onItemClick(ActionItem item, int position) {
                year.setText(monthPopup.getAction(position).mTitle);
            }
        });
    }

    /**
     * Shows a one-button message; both the sure button and a cancel (back or outside tap) close
     * it.
     */
    private void showDialog(String content) {
        final RxDialogSure rxDialogSure = new RxDialogSure(YXDGjjSupplementaryDetialActivity.this);
        rxDialogSure.setContent(content);
        rxDialogSure.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialogSure.cancel();
            }
        });
        rxDialogSure.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                rxDialogSure.cancel();
            }
        });
        rxDialogSure.show();
    }

    /**
     * 补缴公积金订单
     */
    private void subsbbj() {
        // Without the cutoff day the order is refused, and the fetch is started again so a later
        // tap can go through.
        if (gjjovertime == null) {
            getOverTime();
            showErrorMessage("请稍后重试");
            return;
        }
        // gjjovertime must hold a whole-number day. With "20", the 20th still passes and the 21st
        // shows the deadline message.
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > Integer.parseInt(gjjovertime)) {
            showDialog("公积金补缴时间已过");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("userid", userId);
            // yxdGetPseronBean is non-null here because the go_pay handler checks it before
            // calling.
            object.put("personid", yxdGetPseronBean.id);
            object.put("starttime", year.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            loadingHud();
            YXDHttpClient.postOnUi("https://test.server.example/app/index.php/Home/Order/subgjjbj", object, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException exception) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String jsonString) {
                    hudDismiss();
                    // On status 200 the order number sits at the top level, while totalTruePay and
                    // sxf (both in cents) are under "data". Other statuses show the server's msg.
                    if (200 == JSON.parseObject(jsonString).getIntValue("status")) {
                        String orderNumber = JSON.parseObject(jsonString).getString("ordernumber");
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(jsonString).getJSONObject("data");
                        String totalTruePay = jsonObject.getString("totalTruePay");
                        String sxf = jsonObject.getString("sxf");
                        Intent intent = new Intent();
                        // Payment total is the two amounts added then divided by 100, e.g. 10000
                        // and 300 give "103.0".
                        intent.putExtra("money", "" + (Float.parseFloat(totalTruePay) + Float.parseFloat(sxf)) / 100);
                        intent.putExtra("ordernumber", orderNumber);
                        intent.setClass(YXDGjjSupplementaryDetialActivity.this, YXDPayActivity.class);
                        startActivity(intent);
                    } else {
                        String string = JSON.parseObject(jsonString).getString("msg");
                        errorMsg(string);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.rl_back, R.id.cbr_manager, R.id.city, R.id.type, R.id.year, R.id.area, R.id.go_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.cbr_manager:
                startNewActivity(YXDInsuredManagementActivity.class);
                break;
            case R.id.city:
                // City, type and month popups are rebuilt on every tap, then shown below the
                // tapped field.
                initCityPopupView();
                cityPopup.show(city, 0);
                break;
            case R.id.type:
                initHkTypePopupView();
                sourcePopup.show(hktype, 0);
                break;
            case R.id.year:
                initMonthPopupView();
                monthPopup.show(year, 0);
                break;
            case R.id.area:
                // The district popup exists only after a city has been chosen from the city popup.
                if (areaPopup != null && cityActionItems.size() > 0)
                    areaPopup.show(area, 0);
                break;
            case R.id.go_pay:
                // An order needs a selected person; the list load selects the first one by
                // default, so this only fails when the list is empty or not yet loaded.
                if (yxdGetPseronBean != null) {
                    subsbbj();
                } else {
                    showErrorMessage("请先选择任务领取人");
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ButterKnife views are released when the activity is destroyed. Network callbacks
        // arriving later skip the views once they are released.
        bind.unbind();
    }
}
