/*
 * Lets the user pick an insured person, a product type, a city and district, a payment kind and a
 * base tier, then runs a chain of server checks before opening the order confirmation screen.
 * Loading is chained: onResume calls getCbrData, whose onFinish calls getProduct, which calls
 * getAddressList, which calls getsbKindData, which calls getsbskuData. Each step sets selection
 * fields such as typeId, cityId, districtid, sbkind and skuid, and the next request reads them.
 * The pay button runs local checks and then a server chain: isBankNum, getisbalcklist,
 * getOverTime, getisbuysbData and finally naxtActivity. The list popups and grid clicks change the
 * same fields and restart the part of the chain that depends on them.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.ProductAdapter;
import com.cyrenex.app.adapter.YXDKindAdapter;
import com.cyrenex.app.adapter.YXDPersonManageAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.ActionItem;
import com.cyrenex.app.bean.ProductBean;
import com.cyrenex.app.bean.YXDGetKindBean;
import com.cyrenex.app.bean.YXDGetPseronBean;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.HttpUtil;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.ToastUtils;
import com.cyrenex.app.view.NoScrollGridView;
import com.cyrenex.app.view.RxDialogEditSureCancel;
import com.cyrenex.app.view.RxDialogSure;
import com.cyrenex.app.view.RxDialogSureCancel;
import com.cyrenex.app.view.RxPopupSingleView;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewFastInsuranceActivity extends BaseActivity {

    /**
     * Grid of insured persons, backed by data. The person whose flag is true is the selected one.
     */
    @BindView(R.id.cbr_grid)
    NoScrollGridView cbrGrid;
    /**
     * Grid of payment kinds, backed by sbdata through sbadapter, which highlights the selected
     * position.
     */
    @BindView(R.id.jf_type)
    NoScrollGridView sbGrid;
    /**
     * Grid of product types. A click sets typeId and reloads the kinds.
     */
    @BindView(R.id.select_product)
    NoScrollGridView select_product;

    /**
     * Shown, with the person grid hidden, when the person request returns a status other than 200.
     */
    @BindView(R.id.alert)
    TextView alert;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.base)
    TextView base;
    /**
     * Shows the selected person's name and ID card number. It is hidden while the person list
     * reloads and stays hidden when no person gets selected.
     */
    @BindView(R.id.detial)
    TextView detial;


    private Unbinder bind;
    /**
     * Id of the selected payment kind, sent as kindid to the tier request. It is set to an empty
     * string when the kind list comes back empty, and go_pay reads that as a region with no
     * payment channel.
     */
    private String sbkind;
    private String proName;
    private YXDKindAdapter sbadapter;
    private YXDPersonManageAdapter adapter;

    /**
     * Cities for the city popup. Each item carries its province id and its district array, which
     * the area popup is built from.
     */
    private ArrayList<ActionItem> cityActionItems;
    /**
     * Scratch ActionItem reused by several parsing loops. Only the items added to the lists
     * matter.
     */
    private ActionItem type;
    private RxPopupSingleView cityPopup;
    private RxPopupSingleView areaPopup;
    private ArrayList<ActionItem> areaActionItems;
    private RxPopupSingleView sbPopup;
    /**
     * Base tiers of the current kind for the base popup. getsbskuData replaces it with an empty
     * list before its request goes out, so the popup has no entries until the response is parsed.
     */
    private ArrayList<ActionItem> sbActionItems;

    /**
     * Persons behind cbrGrid. Their flag fields record which one is selected.
     */
    private ArrayList<YXDGetPseronBean> data = new ArrayList<>();
    private ArrayList<ProductBean> productBeans = new ArrayList<>();

    private ArrayList<YXDGetKindBean> sbdata = new ArrayList<YXDGetKindBean>();
    /**
     * The last kind parsed in the kind loop. Nothing reads it after the loop.
     */
    private YXDGetKindBean sbKindBean;
    /**
     * The selected payment kind: either the first kind from the server or the grid item that was
     * clicked.
     */
    private YXDGetKindBean kindBean;

    /**
     * The selected person. It is set to null at the start of every person response and is set
     * again only if the list has at least one entry, so go_pay treats null as having no person.
     */
    private YXDGetPseronBean yxdGetPseronBean;
    /**
     * Person id sent to the bank check.
     */
    private String peopleId = "";
    /**
     * Residence type of the selected person, sent as hktype when kinds are fetched.
     */
    private String residencetype = "";
    /**
     * City id used for the kind request and the order. It stays "0" until the address response or
     * a city pick sets it.
     */
    private String cityId = "0";
    private String districtid = "0";
    private String skuid = "";
    private String provinceid = "";
    /**
     * Set from the selected person's city when a person is clicked.
     */
    private String cityid = "1";
    /**
     * Price and fee strings of the selected tier. Both stay "0" until a tier is chosen.
     */
    private String sellvalue = "0";
    private String sevicefee = "0";
    private String isdf = "";
    private String userId;

    /**
     * Last day of the month on which payment is accepted, as returned by the server.
     */
    private int overTime = 0;
    private Context context;
    /**
     * Starts at 0. It takes the first product's id after products load and the clicked product's
     * id after a click, and is sent as typeid.
     */
    private int typeId = 0;//产品类型
    private ProductAdapter productAdapter;
    /**
     * True when the selected person's isvip is 1. It is passed to the order screen.
     */
    private boolean isVIP = false;
    /**
     * Completeness status of the selected person. go_pay lets only "1" through.
     */
    private String sfstatus;
    /**
     * City and district ids of the selected person. getAddressList uses them to preselect the
     * matching city and district.
     */
    private String personCity;
    private String personQuYu;
    /**
     * Kind id taken from the selected tier row and passed to the order screen as "kind".
     */
    private String kindid;
    /**
     * Set to true by getisbuysbData only when this month's purchase check passes, and passed to
     * the order screen.
     */
    private boolean isfirst = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // ButterKnife binds after setContentView, and the adapters are set after the bind, because
        // the @BindView fields are null until then.
        setContentView(R.layout.activity_new_fast_insurance);
        bind = ButterKnife.bind(this);
        context = this;
        productAdapter = new ProductAdapter(this);
        select_product.setAdapter(productAdapter);
        adapter = new YXDPersonManageAdapter(this);
        cbrGrid.setAdapter(adapter);
        sbadapter = new YXDKindAdapter(this);
        sbGrid.setAdapter(sbadapter);
    }

    @Override
    protected void initData() {
        // The stored user id is sent with the person request and the order. An empty default means
        // no stored id is sent as an empty string.
        userId = SharedPreferenceUtil.getStringData(this, "userid", "");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        Date date = new Date(System.currentTimeMillis());
        // The date label shows the current year and month. naxtActivity sends its text as the
        // starting time.
        this.date.setText(simpleDateFormat.format(date));
        setListener();
    }

    private void setListener() {
        // Selecting a person reloads products, addresses and kinds, because kinds depend on the
        // person's residence type and on the city and district chosen from the person's data.
        cbrGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                yxdGetPseronBean = (YXDGetPseronBean) parent.getAdapter().getItem(position);
                // Only the clicked position keeps flag true, so the adapter highlights a single
                // person.
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        data.get(i).flag = true;
                    } else {
                        data.get(i).flag = false;
                    }
                }
                adapter.notifyDataSetChanged();

                peopleId = yxdGetPseronBean.id;
                residencetype = yxdGetPseronBean.residencetype;
                detial.setText("当前已选：" + yxdGetPseronBean.cnname + "  身份证号：" + yxdGetPseronBean.idcard);
                detial.setVisibility(View.VISIBLE);
                sfstatus = yxdGetPseronBean.sfstatus;
                personCity = yxdGetPseronBean.jncity;
                personQuYu = yxdGetPseronBean.jnquyu;
                if (yxdGetPseronBean.isvip == 1) {
                    isVIP = true;
                } else {
                    isVIP = false;
                }
                cityid = yxdGetPseronBean.jncity;
                // getProduct resets typeId to the first product and runs the address and kind
                // chain again with this person's city and district.
                getProduct();
            }
        });
        // Picking a kind only refreshes the tier list. City, district and product stay as they
        // are.
        sbGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                kindBean = (YXDGetKindBean) parent.getAdapter().getItem(position);
                // setSeclection moves the highlight to the clicked kind. notifyDataSetChanged
                // redraws it.
                sbadapter.setSeclection(position);
                sbadapter.notifyDataSetChanged();
                sbkind = kindBean.id;
                proName = kindBean.cnname;
                getsbskuData();
            }
        });
        // Picking a product changes typeId, which the kind request filters on, so the kinds and
        // then the tiers are refetched.
        select_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                ProductBean productBean = (ProductBean) adapterView.getAdapter().getItem(position);
                // Throws NumberFormatException if the product id is not numeric. The kinds are
                // refetched for the new typeId.
                typeId = Integer.parseInt(productBean.id);
                productAdapter.setSeclection(position);
                productAdapter.notifyDataSetChanged();
                getsbKindData();
            }
        });

    }

    /**
     * The person list, and with it the whole chain, reloads each time the screen becomes visible.
     * This also covers coming back from the person management screen opened by cbr_manager.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getCbrData();


    }

    /**
     * Loads the product types. On a 200 status with a non-empty list it selects the first type and
     * goes on to the address list. On an empty list or another status the chain stops there.
     */
    private void getProduct() {
        RequestParams params = new RequestParams();
        HttpUtil.post("https://test.example/api/index.php//Home/Product/producttype", params, new HttpUtil.JsonHttpResponseUtil() {

            @Override
            public void onStart() {
                loadingHud();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d("TAG", "getProduct:选择产品 ");
                int status = response.optInt("status");
                // The list is cleared before the status is checked. The adapter gets the new list
                // only on a non-empty 200 response.
                productBeans.clear();
                if (200 == status) {
                    JSONArray jsonArray = response.optJSONArray("msg");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            ProductBean productBean = new ProductBean().fromJson(jsonObject.toString());
                            productBeans.add(productBean);
                        }
                        productAdapter.setDataSource(productBeans);
                        // The first product becomes the active type. For example, if the first
                        // entry has id "3", typeId becomes 3 and the later kind request sends
                        // typeid 3. A non-numeric id throws NumberFormatException here.
                        typeId = Integer.parseInt(jsonArray.optJSONObject(0).optString("id"));
                        getAddressList();
                    }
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
     * First server gate of the pay flow. Status 200 goes on to the blacklist check. Status 400
     * opens the person edit screen with the current person. Any other status ends the flow with no
     * message.
     */
    private void isBankNum() {
        RequestParams params = new RequestParams();
        params.put("personid", peopleId);
        HttpUtil.post("https://test.example/api/index.php//Home/Judge/isbank", params, new HttpUtil.JsonHttpResponseUtil() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                int status = response.optInt("status");

                if (200 == status) {
                    getisbalcklist();
                } else if (400 == status) {
                    Intent it = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("yxdGetPseronBean", yxdGetPseronBean);
                    it.putExtras(bundle);
                    it.setClass(NewFastInsuranceActivity.this, NewUpdateInsuredActivity.class);
                    startActivity(it);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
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
     * Loads the user's insured persons and picks the first one as the default selection.
     * getProduct runs from onFinish rather than onSuccess, so products load whether or not the
     * person list loaded.
     */
    private void getCbrData() {
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        HttpUtil.post("https://test.example/api/index.php/Home/Person/getPerson", params, new HttpUtil.JsonHttpResponseUtil() {

            @Override
            public void onStart() {
                loadingHud();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (alert == null) return;
                // The old selection is cleared first, so a non-200 or empty response leaves no
                // person selected and go_pay asks for one.
                yxdGetPseronBean = null;
                detial.setVisibility(View.GONE);
                Log.d("TAG", "getCbrData:参保人信息 ");
                int status = response.optInt("status");
                if (200 == status) {
                    alert.setVisibility(View.GONE);
                    cbrGrid.setVisibility(View.VISIBLE);
                    data.clear();
                    JSONArray jsonArray = response.optJSONArray("msg");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        YXDGetPseronBean yxdGetPseronBean = new YXDGetPseronBean().fromJson(jsonObject.toString());
                        data.add(yxdGetPseronBean);
                    }
                    adapter.setDataSource(data);
                    // The first person is selected by default. Its bean is parsed again from the
                    // JSON, so yxdGetPseronBean is a separate object from data.get(0). Unlike a
                    // click, this path does not set cityid.
                    if (jsonArray.length() > 0) {
                        JSONObject jsonObject = jsonArray.optJSONObject(0);
                        yxdGetPseronBean = new YXDGetPseronBean().fromJson(jsonObject.toString());
                        data.get(0).flag = true;
                        residencetype = yxdGetPseronBean.residencetype;
                        peopleId = yxdGetPseronBean.id;
                        detial.setText("当前已选：" + yxdGetPseronBean.cnname + "  身份证号：" + yxdGetPseronBean.idcard);
                        detial.setVisibility(View.VISIBLE);
                        personCity = yxdGetPseronBean.jncity;
                        personQuYu = yxdGetPseronBean.jnquyu;
                        sfstatus = yxdGetPseronBean.sfstatus;
                        if (yxdGetPseronBean.isvip == 1) {
                            isVIP = true;
                        } else {
                            isVIP = false;
                        }
                    }
                } else {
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
                // getProduct goes after the person fields are set, so the address step can match
                // personCity and personQuYu.
                getProduct();
            }
        });
    }

    /**
     * Kinds depend on district, city, residence type and product type. Every caller updates its
     * own field before calling this method.
     */
    private void getsbKindData() {
        RequestParams params = new RequestParams();
        params.put("district", districtid);
        params.put("cityid", cityId);
        params.put("hktype", residencetype);
        params.put("typeid", typeId);
        HttpUtil.post("https://test.example/api/index.php/Home/Npro/sbkind", params, new HttpUtil.JsonHttpResponseUtil() {

            @Override
            public void onStart() {
                loadingHud();
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d("TAG", "getsbKindData:缴费种类 ");
                int status = response.optInt("status");
                if (200 == status) {
                    // The old kinds are dropped only on a 200 status. Other statuses keep the
                    // previous list and selection.
                    sbdata.clear();
                    JSONArray array = response.optJSONArray("msg");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.optJSONObject(i);
                            sbKindBean = new YXDGetKindBean().fromJson(jsonObject.toString());
                            sbdata.add(sbKindBean);

                        }
                        // The first kind is the default, so tiers load without a grid click.
                        sbkind = sbdata.get(0).id;

                        kindBean = new YXDGetKindBean().fromJson(array.optJSONObject(0).toString());
                        proName = kindBean.cnname;


                    } else {
                        // An empty kind list clears sbkind. The tier request still runs with an
                        // empty kind id, and go_pay then reports that no payment channel is open.
                        sbkind = "";
                    }
                    // The tier request starts before the kind adapter is refreshed. Its response
                    // is handled later on its own callback.
                    getsbskuData();
                    sbadapter.setDataSource(sbdata);

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showErrorMessage("请检查网络");
                hudDismiss();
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
     * Loads the base tiers of kind sbkind and selects the first one. The selection fills the base
     * label, skuid, sellvalue, sevicefee, kindid and isdf.
     */
    private void getsbskuData() {
        sbActionItems = new ArrayList<ActionItem>();
        RequestParams params = new RequestParams();
        params.put("kindid", sbkind);
        HttpUtil.post("https://test.example/api/index.php/Home/Npro/sbsku", params, new HttpUtil.JsonHttpResponseUtil() {

            @Override
            public void onStart() {
                loadingHud();
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Returns early when the views have already been unbound.
                if (base == null) return;
                int status = response.optInt("status");
                if (200 == status) {
                    JSONArray array = response.optJSONArray("msg");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.optJSONObject(i);
                        // Each popup item keeps the tier name as its title, skuid as its value and
                        // the whole row, so a later pick can read price, fee and kind id from it.
                        type = new ActionItem(jsonObject.optString("cnname"), jsonObject.optString("skuid"), jsonObject, jsonObject.optString("isdf"));
                        sbActionItems.add(type);
                    }
                    if (array.length() > 0) {
                        JSONObject jsonObject = array.optJSONObject(0);
                        base.setText(jsonObject.optString("cnname"));
                        skuid = jsonObject.optString("skuid");
                        sellvalue = jsonObject.optString("sellvalue");
                        sevicefee = jsonObject.optString("sevicefee");
                        kindid = jsonObject.optString("kindid");
                        isdf = jsonObject.optString("isdf");
                    } else {
                        // An empty tier list blanks the base label, which go_pay checks. skuid and
                        // the other tier fields keep their previous values.
                        base.setText("");
                    }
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
     * Last server gate. isbuy 1 means this month's purchase exists and the flow stops with a
     * message. Any other value marks the order as first and opens the order screen.
     */
    private void getisbuysbData() {
        RequestParams params = new RequestParams();
        params.put("personid", yxdGetPseronBean.id);
        HttpUtil.post("https://test.example/api/index.php/Home/Judge/isbuysb", params, new HttpUtil.JsonHttpResponseUtil() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                int status = response.optInt("status");
                if (200 == status) {
                    int isbuy = response.optInt("isbuy");
                    if (isbuy == 1) {
                        isfirst = false;
                        showErrorMessage("您本月已经购买请下月再提交订单!");
                    } else {
                        isfirst = true;
                        naxtActivity();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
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
     * Loads provinces, each holding cities, each holding districts, and sets the city and district
     * used by the kind request. Setting areaPopup to null makes the next area tap rebuild it from
     * the new city list.
     */
    private void getAddressList() {
        cityActionItems = new ArrayList<ActionItem>();
        areaPopup = null;
        try {
            JSONObject jSONObject = new JSONObject();

            loadingHud();
            ShopHttpClient.getOnUi("https://test.example/api/index.php/Home/Product/area", jSONObject,
                    new OkHttpCallBack() {
                        @Override
                        public void onFailure(Request request, ApiException e) {
                            TLog.e("VersionInfo", "onFailure " + e.toString());
                            hudDismiss();
                        }

                        @Override
                        public void onResponse(String jsonString) {
                            Log.d("TAG", "getAddressList:地址 ");
                            hudDismiss();
                            if (city == null) return;
                            // The response is parsed with fastjson as a top-level array of
                            // provinces. A non-array body would throw here inside the callback.
                            com.alibaba.fastjson.JSONArray jsonObject = JSON.parseArray(jsonString);
                            if (jsonObject.size() > 0) {
                                for (int i = 0; i < jsonObject.size(); i++) {
                                    com.alibaba.fastjson.JSONObject jsonObject1 = jsonObject.getJSONObject(i);
                                    com.alibaba.fastjson.JSONArray cityArray = jsonObject1.getJSONArray("city");
                                    for (int j = 0; j < cityArray.size(); j++) {
                                        com.alibaba.fastjson.JSONObject jsonObjectCity = cityArray.getJSONObject(j);
                                        // On resume getProduct runs after getCbrData finishes.
                                        // Which branch runs depends on whether the person
                                        // response has set yxdGetPseronBean.
                                        if (yxdGetPseronBean == null) {
                                            // With no person, every city is added. Each pass
                                            // resets the labels and ids to the first district of
                                            // the first city of the first province, so the result
                                            // is that default. For example, two provinces with 3
                                            // and 2 cities give 5 popup items.
                                            type = new ActionItem(jsonObjectCity.getString("cityname"), jsonObjectCity.getString("cityid"), jsonObject1.getString("provinceid"), jsonObjectCity.getJSONArray("district"));
                                            cityActionItems.add(type);


                                            com.alibaba.fastjson.JSONObject cityObject = jsonObject.getJSONObject(0).getJSONArray("city").getJSONObject(0);
                                            provinceid = jsonObject.getJSONObject(0).getString("provinceid");
                                            city.setText(cityObject.getString("cityname"));
                                            cityId = cityActionItems.get(0).Value;
                                            com.alibaba.fastjson.JSONObject districtObject = cityObject.getJSONArray("district").getJSONObject(0);
                                            area.setText(districtObject.getString("districtname"));
                                            districtid = districtObject.getString("districtid");

                                        } else {
                                            // With a person, only the city whose id equals
                                            // personCity is added and preselected. If none
                                            // matches, the list stays empty and the labels and ids
                                            // keep their earlier values.
                                            if (personCity.equals(jsonObjectCity.getString("cityid"))) {
                                                type = new ActionItem(jsonObjectCity.getString("cityname"), jsonObjectCity.getString("cityid"), jsonObject1.getString("provinceid"), jsonObjectCity.getJSONArray("district"));
                                                cityActionItems.add(type);
                                                provinceid = jsonObject1.getString("provinceid");

                                                cityId = jsonObjectCity.getString("cityid");
                                                city.setText(jsonObjectCity.getString("cityname"));
                                                com.alibaba.fastjson.JSONArray district = jsonObjectCity.getJSONArray("district");
                                                for (int k = 0; k < district.size(); k++) {
                                                    com.alibaba.fastjson.JSONObject districtObjec = district.getJSONObject(k);
                                                    // The district is set only on an exact id match with
                                                    // personQuYu. Otherwise districtid keeps its earlier
                                                    // value, "0" on the first load.
                                                    if (districtObjec.getString("districtid").equals(personQuYu)) {
                                                        area.setText(districtObjec.getString("districtname"));
                                                        districtid = districtObjec.getString("districtid");
                                                    }

                                                }
                                            }


                                        }

                                    }
                                }
                                // Kinds are fetched once, after every province has been scanned,
                                // so they use the final city and district.
                                getsbKindData();

                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks that today's day of the month has not passed the server's cutoff. For example, with
     * sbovertime 20, day 21 shows the closed message, while day 20 or earlier goes on to the
     * purchase check.
     */
    private void getOverTime() {
        HttpUtil.get("https://test.example/api/index.php/Home/Tongdao/getOverTime", new HttpUtil.JsonHttpResponseUtil() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                int status = response.optInt("status");
                if (200 == status) {
                    try {
                        JSONObject jsonObject = response.getJSONObject("data");
                        // getString throws JSONException when the key is missing. It is caught
                        // below, and the flow then stops with no message.
                        if (jsonObject.getString("sbovertime") != null) {
                            overTime = jsonObject.getInt("sbovertime");
                            Calendar cal = Calendar.getInstance();
                            //获取日
                            int day = cal.get(Calendar.DAY_OF_MONTH);
                            if (overTime < day) {
                                showErrorMessage("本月缴费时间已过，请下月购买");
                            } else {
                                getisbuysbData();

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Blacklist gate. Status 200 shows the server's msg text and stops. Any other status goes on
     * to the cutoff check.
     */
    private void getisbalcklist() {
        RequestParams parms = new RequestParams();
        try {
            parms.put("personid", yxdGetPseronBean.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtil.post("https://test.example/api/index.php/Home/Judge/isbalcklist", parms, new HttpUtil.JsonHttpResponseUtil() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                int status = response.optInt("status");
                if (200 == status) {
                    showErrorMessage(response.optString("msg"));
                } else {
                    getOverTime();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    /**
     * Rebuilt on every tap so it reflects the current cityActionItems. After a person-based load
     * that list holds only the person's city.
     */
    private void initCityPopupView() {
        cityPopup = new RxPopupSingleView(this, city.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.popupwindow_layout);
        ColorDrawable cd = new ColorDrawable(Color.WHITE);
        cityPopup.setBackgroundDrawable(cd);
        if (cityActionItems != null) {
            for (int i = 0; i < cityActionItems.size(); i++) {
                cityPopup.addAction(cityActionItems.get(i));
            }
        }
        cityPopup.setColorItemText(R.color.choose_item);
        cityPopup.setItemOnClickListener(new RxPopupSingleView.OnItemOnClickListener() {

            @Override
            public void onItemClick(ActionItem item, int position) {
                // Picking a city resets the district to that city's first district, refetches
                // kinds and rebuilds the area popup from that city's districts.
                com.alibaba.fastjson.JSONArray array = cityPopup.getAction(position).array;
                provinceid = cityPopup.getAction(position).provinceid;
                city.setText(cityPopup.getAction(position).mTitle);
                cityId = cityPopup.getAction(position).Value;
                com.alibaba.fastjson.JSONObject jsonObject = array.getJSONObject(0);
                area.setText(jsonObject.getString("districtname"));
                districtid = jsonObject.getString("districtid");
                getsbKindData();
                initAreaPopupView(array);

            }
        });
    }

    /**
     * Builds the district popup from one city's district array. Each item holds the district name
     * as its title and the id as its value.
     */
    private void initAreaPopupView(com.alibaba.fastjson.JSONArray array) {
        areaActionItems = new ArrayList<ActionItem>();

        for (int i = 0; i < array.size(); i++) {
            com.alibaba.fastjson.JSONObject jsonObject = array.getJSONObject(i);
            type = new ActionItem(jsonObject.getString("districtname"), jsonObject.getString("districtid"));
            areaActionItems.add(type);

        }
        areaPopup = new RxPopupSingleView(this, area.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.popupwindow_layout);
        ColorDrawable cd = new ColorDrawable(Color.WHITE);
        areaPopup.setBackgroundDrawable(cd);
        for (int i = 0; i < areaActionItems.size(); i++) {
            areaPopup.addAction(areaActionItems.get(i));

        }

        areaPopup.setColorItemText(R.color.choose_item);
        areaPopup.setItemOnClickListener(new RxPopupSingleView.OnItemOnClickListener() {

            @Override
            public void onItemClick(ActionItem item, int position) {

                area.setText(areaPopup.getAction(position).mTitle);
                // A district pick changes only districtid, then refetches kinds for it.
                districtid = areaPopup.getAction(position).Value;
                getsbKindData();


            }
        });
    }

    /**
     * Lists the tiers loaded by the last getsbskuData call. A pick copies skuid and the price,
     * fee, kind and isdf fields from the stored row.
     */
    private void initSBPopupView() {
        sbPopup = new RxPopupSingleView(this, base.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.popupwindow_layout);
        ColorDrawable cd = new ColorDrawable(Color.WHITE);
        sbPopup.setBackgroundDrawable(cd);
        if (sbActionItems != null) {
            for (int i = 0; i < sbActionItems.size(); i++) {
                sbPopup.addAction(sbActionItems.get(i));
            }
        }
        sbPopup.setColorItemText(R.color.choose_item);
        sbPopup.setItemOnClickListener(new RxPopupSingleView.OnItemOnClickListener() {

            @Override
            public void onItemClick(ActionItem item, int position) {
                JSONObject jsonObject = sbPopup.getAction(position).obj;
                base.setText(sbPopup.getAction(position).mTitle);
                skuid = sbPopup.getAction(position).Value;
                sellvalue = jsonObject.optString("sellvalue");
                sevicefee = jsonObject.optString("sevicefee");
                kindid = jsonObject.optString("kindid");
                isdf = jsonObject.optString("isdf");
            }
        });
    }

    @OnClick({R.id.cbr_manager, R.id.city, R.id.area, R.id.go_pay, R.id.base, R.id.date, R.id.iv_liuyan, R.id.iv_subtitle_phone, R.id.iv_subtitle_menu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cbr_manager:
                startNewActivity(YXDInsuredManagementActivity.class);
                break;
            case R.id.city:
                initCityPopupView();
                cityPopup.show(city, 0);
                break;
            case R.id.area:
                // The area popup is built lazily from the first city's districts when no city pick
                // or earlier tap has built it since the last address load. It is shown only when
                // cities exist.
                if (areaPopup == null && cityActionItems != null && cityActionItems.size() > 0) {
                    initAreaPopupView(cityActionItems.get(0).array);
                }
                if (areaPopup != null && cityActionItems != null && cityActionItems.size() > 0) {
                    areaPopup.show(area, 0, true);
                }
                break;
            case R.id.base:
                // The tier popup opens only when the current kind has tiers.
                if (sbActionItems != null && sbActionItems.size() > 0) {
                    initSBPopupView();
                    sbPopup.show(base, 0, true);
                }
                break;
            // Local checks run in order: a person exists, the person's status is "1", a city is
            // chosen, a kind and a tier exist, and the person's required fields are non-empty.
            // Only then does the server chain start at isBankNum.
            case R.id.go_pay:
                if (yxdGetPseronBean == null || yxdGetPseronBean.id.equals("")) {
                    showDialog("请先添加任务领取人");
                } else {
                    // Any status other than "1" sends the user to the edit screen with the current
                    // person and stops here.
                    if (!sfstatus.equals("1")) {
                        ToastUtils.show(this, "个人信息不完整，请先补全信息！");
                        Intent it = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("yxdGetPseronBean", yxdGetPseronBean);
                        it.putExtras(bundle);
                        it.setClass(this, NewUpdateInsuredActivity.class);
                        startActivity(it);
                        return;
                    }
                    if (city.getText().toString().equals("请选择城市")) {
                        showDialog("请先选择任务城市");
                        return;
                    }
                    // An empty kind id or a blank base label both mean the chosen area has no
                    // payment option.
                    if (sbkind == null || sbkind.equals("") || base.getText().toString().length() < 1) {
                        showDialog("该区域还未开启社保缴费通道");
                    } else {
                        // The redirect fires when any of the five fields is empty. Only with all
                        // of them filled does the flow go on to isBankNum.
                        if (yxdGetPseronBean.cnname.length() <= 0 || yxdGetPseronBean.idcard.length() <= 0 || yxdGetPseronBean.residencetype.length() <= 0
                                || yxdGetPseronBean.jncity.length() <= 0 || yxdGetPseronBean.jnquyu.length() <= 0) {
                            showDialog("您的用户信息有误，请修改！");
                            Intent it = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("yxdGetPseronBean", yxdGetPseronBean);
                            it.putExtras(bundle);
                            it.setClass(this, NewUpdateInsuredActivity.class);
                            startActivity(it);
                        } else {
                            isBankNum();
                        }
                    }

                }
                break;
            case R.id.iv_subtitle_menu:
                onBackPressed();
                break;
            case R.id.iv_liuyan:
                // Opens a message dialog. Name, phone, phone format and content are checked in
                // that order, and the first failure shows its message and keeps the dialog open.
                final RxDialogEditSureCancel rxDialogEditSureCancel = new RxDialogEditSureCancel(this);
                rxDialogEditSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String name = rxDialogEditSureCancel.getName().getText().toString();
                        String phone = rxDialogEditSureCancel.getPhone().getText().toString();
                        String content = rxDialogEditSureCancel.getContent().getText().toString();
                        if (name.equals("")) {
                            showErrorMessage("请填写您的姓名");
                            return;
                        }
                        if (phone.equals("")) {
                            showErrorMessage("请填写您联系方式");
                            return;
                        }
                        // Accepts exactly 11 digits starting with 1. For example, a 10-digit
                        // number fails.
                        if (!phone.matches("^1[0-9][0-9]{9}$")) {
                            showErrorMessage("请输入正确的手机号！");
                            return;
                        }
                        if (content.equals("")) {
                            showErrorMessage("请填写留言内容");
                            return;
                        }
                        // Sending is handed to a static method on YXDMainActivity, which receives
                        // the dialog along with the three fields.
                        YXDMainActivity.subLiuYan(name, phone, content, rxDialogEditSureCancel);
                    }
                });
                rxDialogEditSureCancel.getCloseView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rxDialogEditSureCancel.cancel();
                    }
                });
                rxDialogEditSureCancel.show();
                break;
            case R.id.iv_subtitle_phone:
                final RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
                // Asks for confirmation first. ACTION_DIAL then opens the dialer with the number
                // filled in and does not place the call itself.
                rxDialogSureCancel.setContent("确定要对拨打电话：4000000000吗？");

                rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rxDialogSureCancel.cancel();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                        startActivity(intent);
                    }
                });
                rxDialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rxDialogSureCancel.cancel();
                    }
                });
                rxDialogSureCancel.show();
                break;
        }
    }

    /**
     * Opens the order screen with the current selection. skuid is sent under two keys, discount is
     * always 0, starttime is the date label, basemoney is the tier label text, and isfirst is true
     * on this path.
     */
    private void naxtActivity() {
        Intent intent = new Intent();
        intent.setClass(this, NewSureOrderDetialActivity.class);
        intent.putExtra("userid", userId);
        intent.putExtra("discount", 0);
        intent.putExtra("personid", yxdGetPseronBean.id);
        intent.putExtra("kind", kindid);
        intent.putExtra("skuid", skuid);
        intent.putExtra("skudetaild", skuid);
        intent.putExtra("starttime", date.getText().toString());
        intent.putExtra("orderform", "app");
        intent.putExtra("province", provinceid);
        intent.putExtra("cityId", cityId);
        intent.putExtra("district", districtid);
        intent.putExtra("basemoney", base.getText().toString());
        intent.putExtra("isfirst", isfirst);
        intent.putExtra("isvip", isVIP);
        startActivity(intent);
    }

    /**
     * Shows a single-button dialog. Both the button and a cancel close it.
     */
    private void showDialog(String content) {

        final RxDialogSure rxDialogSure = new RxDialogSure(this);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding releases the ButterKnife view references. Callbacks from requests still
        // running after this skip the views once they are released.
        bind.unbind();
    }


}
