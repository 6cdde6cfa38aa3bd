/*
 * Lets the user pick an insured person, a city and district, a hukou type and a contribution
 * month, then quotes a supplementary social-insurance payment and submits it as an order. initView
 * binds the views and the person grid, initData fills the defaults and starts the area-list and
 * cutoff-day requests, and onResume reloads the person list. The selections live in cityId,
 * districtid, sourceid and the year text, and each change to them runs sbbj, which writes the
 * quoted amounts into the amount views and moneyCount. subsbbj reads those amounts back, posts the
 * order and opens YXDPayActivity. Each popup menu is rebuilt from its item list whenever its view
 * is clicked.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

public class YXDIncrementServiceSupplementaryDetialActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.detial)
    TextView detial;
    @BindView(R.id.alert)
    TextView alert;
    @BindView(R.id.year)
    TextView year;
    /**
     * Bound to R.id.type, so clicks on it arrive in onClick under that id, and it shows the chosen
     * hukou type.
     */
    @BindView(R.id.type)
    TextView hktype;
    /**
     * sbMoney, znMoney and money show the quoted amounts from sbbj, and subsbbj sends their
     * current text back with the order.
     */
    @BindView(R.id.sb_money)
    TextView sbMoney;
    @BindView(R.id.zn_money)
    TextView znMoney;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.allmoney)
    TextView allmoney;
    @BindView(R.id.cbr_manager)
    TextView cbrManager;
    @BindView(R.id.go_pay)
    TextView goPay;
    @BindView(R.id.ll_buttom)
    LinearLayout llButtom;

    private Context context;
    private YXDIncrementServiceBean incrementServiceBean;
    /**
     * The raw total from the last quote, sent as hj with the order; it is null until a quote
     * arrives, and the view shows the same value with a ¥ prefix.
     */
    private String moneyCount;
    private String userId;
    /**
     * 弹出窗口
     */
    private RxPopupSingleView cityPopup, areaPopup, sourcePopup, monthPopup;

    /**
     * The person list shared with the adapter through setDataSource; each bean's flag marks the
     * one selected entry.
     */
    private ArrayList<YXDGetPseronBean> data = new ArrayList<>();

    /**
     * 声明窗口的集合
     */
    private ArrayList<ActionItem> cityActionItems, areaActionItems, sourceActionItems, monthActionItems;

    private Unbinder bind;
    private String sbovertime;
    private String gjjovertime;
    /**
     * Scratch holder reused by every method that builds an ActionItem; it carries no state between
     * calls.
     */
    private ActionItem type;
    /**
     * "0" means the area list has not arrived yet, and getOverTime checks it before quoting;
     * districtid holds "0" the same way.
     */
    private String cityId = "0";
    private String districtid = "0";
    private String sourceid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yxdincrement_service_supplementary_detial);
        // Binding must come before anything touches the bound views; cbrGrid has no @BindView, so
        // it is looked up by hand on the next line.
        bind = ButterKnife.bind(this);
        context = this;
        cbrGrid = findViewById(R.id.cbr_grid);
        adapter = new YXDPersonManageAdapter(this);
        cbrGrid.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // An empty string is sent as userid when no value is stored.
        userId = SharedPreferenceUtil.getStringData(this, "userid", "");
        // The launching intent must carry this extra, because the next line dereferences the bean
        // without a check.
        incrementServiceBean = (YXDIncrementServiceBean) getIntent().getSerializableExtra("incrementServiceBean");
        name.setText(incrementServiceBean.cnname);
        Calendar nowdate = Calendar.getInstance();
        nowdate.add(Calendar.MONTH, 0);
        monthActionItems = new ArrayList<>();
        // Calendar.MONTH counts from zero, so one is added, and single-digit months get a leading
        // zero; for example index 2 gives 3 and the text "-03", while index 10 gives "-11".
        if (nowdate.get(Calendar.MONTH) + 1 < 10) {
            year.setText(nowdate.get(Calendar.YEAR) + "-0" + (nowdate.get(Calendar.MONTH) + 1));
        } else {
            year.setText(nowdate.get(Calendar.YEAR) + "-" + (nowdate.get(Calendar.MONTH) + 1));
        }
        // sbbj() parses sbovertime, so the first quote is requested only once both the cutoff and
        // the area list have arrived, by whichever of the two responses comes last.
        getOverTime();
        setListener();
        getAddressList();
        getSourceItem();
        getMonthItem();
        getOverTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCbrData();
    }

    /**
     * Fetches the cutoff day numbers; on status 200 they are stored, and on any other status the
     * server's msg is shown.
     */
    private void getOverTime() {
        HttpUtil.get("https://ceshi.example/app/index.php/Home/Tongdao/getOverTime", new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                int code = response.optInt("status");
                if (200 == code) {
                    JSONObject dataObject = response.optJSONObject("data");
                    sbovertime = dataObject.optString("sbovertime");
                    gjjovertime = dataObject.optString("gjjovertime");
                    // Quotes only when getAddressList has already set a city; otherwise that
                    // response will run sbbj instead.
                    if (!"0".equals(cityId)) {
                        sbbj();
                    }
                } else {
                    String msg = response.optString("msg");
                    showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so any loading indicator still on screen is
                // hidden.
                hudDismiss();
            }
        });
    }

    private void setListener() {
        // A tap makes the tapped person the selection, which go_pay needs.
        cbrGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                yxdGetPseronBean = (YXDGetPseronBean) parent.getAdapter().getItem(position);
                // Sets flag on the tapped index and clears every other one, so at most one entry
                // is marked before the grid redraws.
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
     * Runs from onResume, so the list is refreshed each time the screen returns to the foreground,
     * for example after the management screen.
     */
    private void getCbrData() {
        RequestParams params = new RequestParams();
        params.put("userid", userId);

        HttpUtil.post("https://ceshi.example/app/index.php/Home/Person/getPerson", params, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                loadingHud();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                // After onDestroy, unbind has set the bound views to null, so a late response
                // stops here instead of touching a destroyed screen.
                if (alert == null) return;
                // The old selection is dropped before rebuilding, so go_pay cannot submit a person
                // from the previous list; on a non-200 status it stays null.
                yxdGetPseronBean = null;
                detial.setVisibility(View.GONE);
                int code = jsonObject.optInt("status");
                if (200 == code) {
                    alert.setVisibility(View.GONE);
                    cbrGrid.setVisibility(View.VISIBLE);
                    data.clear();
                    // On success the server puts the person array under msg.
                    JSONArray jsonArray = jsonObject.optJSONArray("msg");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        YXDGetPseronBean pseronBean = new YXDGetPseronBean().fromJson(object.toString());
                        data.add(pseronBean);
                    }
                    adapter.setDataSource(data);
                    // The first person is preselected. yxdGetPseronBean is parsed again from the
                    // JSON, so it is a separate object from data.get(0). If the list is empty,
                    // nothing is selected.
                    if (jsonArray.length() > 0) {
                        yxdGetPseronBean = new YXDGetPseronBean().fromJson(jsonArray.optJSONObject(0).toString());
                        data.get(0).flag = true;
                        detial.setText("当前已选：" + yxdGetPseronBean.cnname + "  身份证号：" + yxdGetPseronBean.idcard);
                        detial.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-200 status hides the grid and shows the alert view instead.
                    alert.setVisibility(View.VISIBLE);
                    cbrGrid.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Hides the indicator and reports a network problem; onFinish hides it again,
                // which does no harm.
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
     * Package-private and found by id in initView; yxdGetPseronBean is the current selection, and
     * null means none.
     */
    NoScrollGridView cbrGrid;
    private YXDPersonManageAdapter adapter;
    private YXDGetPseronBean yxdGetPseronBean;

    /**
     * 获取城市地区数据
     */
    private void getAddressList() {
        // The list is recreated on each call; each top-level entry's city array contributes one
        // item per city, holding the name, the id and that city's district array.
        cityActionItems = new ArrayList<>();
        try {
            JSONObject json = new JSONObject();
            loadingHud();
            ShopHttpClient.getOnUi("https://ceshi.example/app/index.php/Home/Product/area", json, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    hudDismiss();
                }

                @Override
                public void onResponse(final String jsonString) {
                    hudDismiss();
                    com.alibaba.fastjson.JSONArray jsonArray = JSON.parseArray(jsonString);
                    // For an empty response nothing is set, cityId stays "0", and getOverTime will
                    // not quote.
                    if (jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            com.alibaba.fastjson.JSONArray array = jsonArray.getJSONObject(i).getJSONArray("city");
                            for (int j = 0; j < array.size(); j++) {
                                com.alibaba.fastjson.JSONObject cityjson = array.getJSONObject(j);
                                type = new ActionItem(cityjson.getString("cityname"), cityjson.getString("cityid"), cityjson.getJSONArray("district"));
                                cityActionItems.add(type);
                            }
                        }
                        // Defaults to the first city of the first entry and its first district,
                        // which assumes both arrays are non-empty.
                        com.alibaba.fastjson.JSONObject jsonObject = jsonArray.getJSONObject(0).getJSONArray("city").getJSONObject(0);
                        city.setText(jsonObject.getString("cityname"));
                        cityId = jsonObject.getString("cityid");

                        com.alibaba.fastjson.JSONObject areaobject = jsonObject.getJSONArray("district").getJSONObject(0);
                        area.setText(areaobject.getString("districtname"));
                        districtid = areaobject.getString("districtid");
                        // If the cutoff has already arrived, quote now; otherwise getOverTime
                        // quotes when it lands.
                        if (sbovertime != null) {
                            sbbj();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化城市弹出框数据
     */
    private void initCityPopupView() {
        // Rebuilt on every click, with the width taken from the city view, so it always holds the
        // current cityActionItems.
        cityPopup = new RxPopupSingleView(YXDIncrementServiceSupplementaryDetialActivity.this, city.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.popupwindow_layout);
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        cityPopup.setBackgroundDrawable(dw);
        for (int i = 0; i < cityActionItems.size(); i++) {
            cityPopup.addAction(cityActionItems.get(i));
        }
        cityPopup.setColorItemText(R.color.choose_item);
        cityPopup.setItemOnClickListener(new RxPopupSingleView.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                // Picking a city resets the district to that city's first one, rebuilds the area
                // popup from that city's districts and quotes again; until a city is picked here,
                // areaPopup stays null.
                com.alibaba.fastjson.JSONArray districtArray = cityPopup.getAction(position).array;
                city.setText(cityPopup.getAction(position).mTitle);
                cityId = cityPopup.getAction(position).Value;
                com.alibaba.fastjson.JSONObject object = districtArray.getJSONObject(0);
                area.setText(object.getString("districtname"));
                districtid = object.getString("districtid");
                initAreaPopupView(districtArray);

                sbbj();
            }
        });
    }

    /**
     * 初始化地区弹出数据
     */
    private void initAreaPopupView(com.alibaba.fastjson.JSONArray districtArray) {
        // Items are created fresh from the chosen city's districts, and each stores the district
        // name and id.
        areaActionItems = new ArrayList<>();
        for (int i = 0; i < districtArray.size(); i++) {
            com.alibaba.fastjson.JSONObject districtObject = districtArray.getJSONObject(i);
            type = new ActionItem(districtObject.getString("districtname"), districtObject.getString("districtid"));
            areaActionItems.add(type);
        }
        areaPopup = new RxPopupSingleView(YXDIncrementServiceSupplementaryDetialActivity.this, area.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.popupwindow_layout);
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        areaPopup.setBackgroundDrawable(dw);
        for (int i = 0; i < areaActionItems.size(); i++) {
            areaPopup.addAction(areaActionItems.get(i));
        }
        areaPopup.setColorItemText(R.color.choose_item);
        areaPopup.setItemOnClickListener(new RxPopupSingleView.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                // Only the district changes here; sbbj does not send the district, so the new
                // quote differs only if the other selections changed.
                area.setText(areaPopup.getAction(position).mTitle);
                districtid = areaPopup.getAction(position).Value;
                sbbj();
            }
        });
    }

    /**
     * Two fixed hukou options with values "1" and "2"; the first is the default, so sourceid
     * starts as "1".
     */
    private void getSourceItem() {
        sourceActionItems = new ArrayList<>();
        type = new ActionItem("农村", "1");
        sourceActionItems.add(type);
        type = new ActionItem("城镇", "2");
        sourceActionItems.add(type);
        hktype.setText("农村");
        sourceid = "1";
    }

    /**
     * 初始化户口弹出框数据
     */
    private void initHkTypePopupView() {
        sourcePopup = new RxPopupSingleView(YXDIncrementServiceSupplementaryDetialActivity.this, area.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.popupwindow_layout);
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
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
                sbbj();
            }
        });
    }


    /**
     * Builds four month entries, the current month and the three before it, in the same
     * zero-padded format as initData. Calendar.add rolls the year back, so in January (index 0)
     * the list is "-01", then the previous year's "-12", "-11" and "-10".
     */
    private void getMonthItem() {
        Calendar nowdate = Calendar.getInstance();
        nowdate.add(Calendar.MONTH, 0);
        monthActionItems = new ArrayList<>();
        if (nowdate.get(Calendar.MONTH) + 1 < 10) {
            type = new ActionItem(nowdate.get(Calendar.YEAR) + "-0" + (nowdate.get(Calendar.MONTH) + 1));
        } else {
            type = new ActionItem(nowdate.get(Calendar.YEAR) + "-" + (nowdate.get(Calendar.MONTH) + 1));
        }
        monthActionItems.add(type);
        Calendar nowdate1 = Calendar.getInstance();
        nowdate1.add(Calendar.MONTH, -1);
        if (nowdate1.get(Calendar.MONTH) + 1 < 10) {
            type = new ActionItem(nowdate1.get(Calendar.YEAR) + "-0" + (nowdate1.get(Calendar.MONTH) + 1));
        } else {
            type = new ActionItem(nowdate1.get(Calendar.YEAR) + "-" + (nowdate1.get(Calendar.MONTH) + 1));
        }
        monthActionItems.add(type);

        Calendar nowdate2 = Calendar.getInstance();
        nowdate2.add(Calendar.MONTH, -2);
        if (nowdate2.get(Calendar.MONTH) + 1 < 10) {
            type = new ActionItem(nowdate2.get(Calendar.YEAR) + "-0" + (nowdate2.get(Calendar.MONTH) + 1));
        } else {
            type = new ActionItem(nowdate2.get(Calendar.YEAR) + "-" + (nowdate2.get(Calendar.MONTH) + 1));
        }
        monthActionItems.add(type);

        Calendar nowdate3 = Calendar.getInstance();
        nowdate3.add(Calendar.MONTH, -3);
        if (nowdate3.get(Calendar.MONTH) + 1 < 10) {
            type = new ActionItem(nowdate3.get(Calendar.YEAR) + "-0" + (nowdate3.get(Calendar.MONTH) + 1));
        } else {
            type = new ActionItem(nowdate3.get(Calendar.YEAR) + "-" + (nowdate3.get(Calendar.MONTH) + 1));
        }
        monthActionItems.add(type);
    }

    /**
     * 初始化社保月份弹出框数据
     */
    private void initMonthPopupView() {
        // A pick only changes the year text; sbbj reads it as bjtime and subsbbj sends it as
        // starttime.
        monthPopup = new RxPopupSingleView(YXDIncrementServiceSupplementaryDetialActivity.this, year.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.popupwindow_layout);
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        monthPopup.setBackgroundDrawable(dw);
        for (int i = 0; i < monthActionItems.size(); i++) {
            monthPopup.addAction(monthActionItems.get(i));
        }
        monthPopup.setColorItemText(R.color.choose_item);
        monthPopup.setItemOnClickListener(new RxPopupSingleView.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                year.setText(monthPopup.getAction(position).mTitle);
                sbbj();
            }
        });
    }

    /**
     * A single-button dialog; both the button and a cancel (back or outside tap) close it.
     */
    private void showDialog(String content) {
        RxDialogSure rxDialogSure = new RxDialogSure(this);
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
     * Requests the amounts for the selected hukou type, month and city. While sbovertime is null
     * nothing is sent; otherwise Integer.parseInt throws on non-digits. When today's day of the
     * month is past that number, only the dialog is shown and no request is sent. For example, a
     * cutoff of 15 blocks the request on the 16th.
     */
    private void sbbj() {
        Calendar cal = Calendar.getInstance();
        // The day of the month, from 1 to 31, compared against the cutoff day below.
        int date = cal.get(Calendar.DATE);
        if (sbovertime == null) {
            return;
        }
        int overdate = Integer.parseInt(sbovertime);
        if (date > overdate) {
            showDialog("社保补缴时间已过");
            return;
        }
        // The quote depends only on hukou type, month and city; the district and person are sent
        // only with the order.
        JSONObject json = new JSONObject();
        try {
            json.put("hktype", sourceid);
            json.put("bjtime", year.getText().toString());
            json.put("city", cityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            loadingHud();
            YXDHttpClient.postOnUi("https://ceshi.example/app/index.php/Home/Order/sbbj", json, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(final String jsonString) {
                    hudDismiss();
                    // The amounts sit under bjfy; each is shown as the server's string, and hj is
                    // kept raw in moneyCount besides being shown with a ¥ prefix.
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(jsonString).getJSONObject("bjfy");
                    sbMoney.setText(jsonObject.getString("sbf"));
                    znMoney.setText(jsonObject.getString("znj"));
                    money.setText(jsonObject.getString("fwf"));
                    moneyCount = jsonObject.getString("hj");
                    allmoney.setText("¥" + jsonObject.getString("hj"));

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Precondition: yxdGetPseronBean is non-null, which go_pay checks. The amounts are the text of
     * the views, so they match whatever the last quote showed, and province is always sent as 1.
     */
    private void subsbbj() {
        JSONObject json = new JSONObject();
        try {
            json.put("userid", userId);
            json.put("personid", yxdGetPseronBean.id);
            json.put("province", 1);
            json.put("city", cityId);
            json.put("district", districtid);
            json.put("sbf", sbMoney.getText().toString());
            json.put("znj", znMoney.getText().toString());
            json.put("fwf", money.getText().toString());
            json.put("hj", moneyCount);
            json.put("starttime", year.getText().toString());
            json.put("hktype", sourceid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            loadingHud();
            YXDHttpClient.postOnUi("https://ceshi.example/app/index.php/Home/Order/subsbbj", json, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(final String jsonString) {
                    hudDismiss();
                    int code = JSON.parseObject(jsonString).getIntValue("status");
                    if (200 == code) {
                        // On status 200 the order number is at the top level, while totalPay and
                        // sxf sit under data.
                        String ordernumber = JSON.parseObject(jsonString).getString("ordernumber");
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(jsonString).getJSONObject("data");
                        String totalPay = jsonObject.getString("totalPay");
                        String sxf = jsonObject.getString("sxf");
                        Intent intent = new Intent();
                        Float total = Float.parseFloat(totalPay);
                        Float sx = Float.parseFloat(sxf);
                        // The two values are added as floats and divided by 100; for example
                        // totalPay "12000" and sxf "300" give 12300 / 100 = 123.0, passed on as
                        // "123.0".
                        intent.putExtra("money", (total + sx) / 100 + "");
                        intent.putExtra("ordernumber", ordernumber);
                        intent.setClass(YXDIncrementServiceSupplementaryDetialActivity.this, YXDPayActivity.class);
                        startActivity(intent);
                    } else {
                        String msg = JSON.parseObject(jsonString).getString("msg");
                        // Any other status shows the server's msg through errorMsg and stays on
                        // this screen.
                        errorMsg(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.rl_back, R.id.city, R.id.area, R.id.type, R.id.year, R.id.cbr_manager, R.id.go_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.city:
                // The city and month popups are rebuilt before each show, so they reflect the
                // current item lists and view widths.
                initCityPopupView();
                cityPopup.show(city, 0);
                break;
            case R.id.area:
                // The area popup exists only after a city has been picked in the city popup;
                // before that this click does nothing.
                if (areaPopup != null) {
                    if (cityActionItems.size() > 0) {
                        areaPopup.show(area, 0);
                    }
                }
                break;
            case R.id.year:
                initMonthPopupView();
                monthPopup.show(year, 0);
                break;
            case R.id.type:
                initHkTypePopupView();
                sourcePopup.show(hktype, 0);
                break;
            case R.id.cbr_manager:
                // Returning from this screen runs onResume, which reloads the person list and
                // resets the selection.
                startNewActivity(YXDInsuredManagementActivity.class);
                break;
            case R.id.go_pay:
                // An order needs a selected person; without one, an error message is shown
                // instead.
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
        // Unbinding sets the bound views to null, which the null check in getCbrData's callback
        // relies on.
        bind.unbind();
    }
}
