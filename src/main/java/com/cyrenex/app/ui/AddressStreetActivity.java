/*
 * Shows the streets under a district picked on earlier address screens and returns the chosen
 * street over EventBus. initView reads the province, city and district ids and the region name
 * from the intent and sets up the list. initData then asks select_area for the streets whose
 * parent is the district id. A tap posts an EventBusBody tagged with this class's Tag and closes
 * this screen. Unless the caller is the add-address or gift-submit screen, the tap also closes the
 * province, city and district pickers. When there are no streets, a dialog posts a district-level
 * event and always closes them.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.SelectAddressAdatper;
import com.cyrenex.app.application.AppManager;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.SelectAddress;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AddressStreetActivity extends BaseActivity {
    /**
     * Set as fromActivity on every event this screen posts, so subscribers can tell street results
     * apart from other EventBusBody events.
     */
    public static final String Tag = AddressStreetActivity.class.getSimpleName();
    private Context context;
    /**
     * Handed to the adapter once in initView and afterwards only cleared and refilled, never
     * reassigned.
     */
    private ArrayList<SelectAddress> arrayList = new ArrayList<>();
    private SelectAddressAdatper adatper;
    private ListView listView;
    /**
     * These empty defaults are overwritten in initView by getStringExtra, which yields null for
     * any extra the caller did not set.
     */
    private String region_id_province = "";
    private String region_id_city = "";
    private String region_id_district = "";
    private String region_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_address_street);
        setTitleText("选择街道");
        context = this;

        Intent intent = getIntent();
        region_id_province = intent.getStringExtra("regionIdProvince");
        region_id_city = intent.getStringExtra("regionIdCity");
        region_id_district = intent.getStringExtra("regionIdDistrict");
        // Text placed before the street name, separated by a space, in the address posted by the
        // full-path branch.
        region_name = intent.getStringExtra("regionName");

        adatper = new SelectAddressAdatper(context, arrayList);
        listView = findViewById(R.id.lv_select);
        listView.setAdapter(adatper);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both guards keep arrayList.get(position) in range for a tap that arrives while
                // the list is empty.
                if (arrayList.size() > 0) {
                    if (position >= 0) {
                        TLog.e("SelectAddressAdatper", "region_name:" + arrayList.get(position).region_name + "region_id:" + arrayList.get(position).region_id);

                        // Callers identify themselves through the "TAG" extra. For the add-address
                        // and gift-submit screens the event carries only the street id and the
                        // bare street name, and the province, city and district fields are left
                        // unset.
                        if (AddAddressActivity.Tag.equals(getIntent().getStringExtra("TAG")) || SubmitGiftActivity.Tag.equals(getIntent().getStringExtra("TAG"))) {
                            EventBusBody eventBusBody = new EventBusBody();
                            eventBusBody.fromActivity = AddressStreetActivity.Tag;
                            eventBusBody.streetId = arrayList.get(position).region_id;
                            eventBusBody.address = arrayList.get(position).region_name;
                            EventBus.getDefault().post(eventBusBody);
                        } else {
                            EventBusBody eventBusBody = new EventBusBody();
                            eventBusBody.fromActivity = AddressStreetActivity.Tag;
                            eventBusBody.provinceId = region_id_province;
                            eventBusBody.cityId = region_id_city;
                            eventBusBody.districtId = region_id_district;
                            eventBusBody.streetId = arrayList.get(position).region_id;
                            // Joins the passed region text and the street name with one space; for
                            // example, "X" and "Y" give "X Y".
                            eventBusBody.address = region_name + " " + arrayList.get(position).region_name;
                            EventBus.getDefault().post(eventBusBody);

                            //关闭地址选择页面
                            AppManager.getAppManager().finishActivity(AddressProvinceActivity.class);
                            AppManager.getAppManager().finishActivity(AddressCityActivity.class);
                            AppManager.getAppManager().finishActivity(AddressDistrictActivity.class);
                        }
                        // Runs on both branches, so any valid tap closes this screen after the
                        // event is posted.
                        finishActivity();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        getAddressList();
    }

    private void getAddressList() {
        // A stored session key is required. Without one, the login screen opens, no request is
        // made and the list stays empty.
        String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(sesskey)) {
            startNewActivity(YXDLoginActivity.class);
            return;
        }

        try {
            JSONObject object = new JSONObject();
            // Streets are requested as children of the district id received in the intent.
            object.put("region_id", region_id_district);
            loadingHud();
            ShopHttpClient.getOnUi("https://mall.example/shopapi/User_address/select_area", object, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    hudDismiss();
                }

                @Override
                public void onResponse(String jsonString) {
                    hudDismiss();
                    // Cleared before the result code is checked, so rows from an earlier load
                    // never survive an error or an empty result.
                    arrayList.clear();
                    TLog.e("VersionInfo", "onResponse " + jsonString);
                    Result<ArrayList<SelectAddress>> result = JSON.parseObject(jsonString, new TypeReference<Result<ArrayList<SelectAddress>>>() {
                    }.getType());
                    if (result.code == 200) {
                        TLog.e("AddressStreetActivity", "result.data.size=" + result.data.size());
                        // No streets means the selection ends at district level. The dialog is
                        // non-cancelable, so only its button can close it.
                        if (result.data.size() == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("暂无街道信息");
                            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    EventBusBody eventBusBody = new EventBusBody();
                                    eventBusBody.fromActivity = AddressStreetActivity.Tag;
                                    eventBusBody.provinceId = region_id_province;
                                    eventBusBody.cityId = region_id_city;
                                    eventBusBody.districtId = region_id_district;
                                    // Unlike the tap path, streetId is left unset and the address
                                    // is the region name with a trailing space.
                                    eventBusBody.address = region_name + " ";
                                    EventBus.getDefault().post(eventBusBody);

                                    //关闭地址选择页面
                                    AppManager.getAppManager().finishActivity(AddressProvinceActivity.class);
                                    AppManager.getAppManager().finishActivity(AddressCityActivity.class);
                                    AppManager.getAppManager().finishActivity(AddressDistrictActivity.class);
                                    finishActivity();
                                }
                            });
                            builder.setCancelable(false);
                            AlertDialog dialog = builder.create();
                            dialog.show();
                            // Returning here skips addAll and notifyDataSetChanged, because the
                            // dialog's button closes this screen anyway.
                            return;
                        }

                        arrayList.addAll(result.data);
                    } else {
                        // Failure codes go to errorMsg. The already-cleared list is still pushed
                        // to the adapter below, so the screen shows no rows.
                        errorMsg(result);
                    }

                    adatper.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
