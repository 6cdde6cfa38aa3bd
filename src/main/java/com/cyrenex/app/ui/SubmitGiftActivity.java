/*
 * Lets a signed-in user claim a gift by entering a recipient, a region and street picked in other
 * screens, and a detailed address, then posting them to the shop server. Region and saved-address
 * pickers report back through EventBus events. The two subscriber methods copy the chosen ids into
 * the int fields that addAddress later sends. The activity registers on the default bus in
 * initView and unregisters in onDestroy. On a 200 reply it posts an EventBusGift so other
 * subscribers can update, then closes itself after one second.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.Address;
import com.cyrenex.app.bean.EventBusAddress;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.EventBusGift;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.CipherException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitGiftActivity extends BaseActivity implements View.OnClickListener {
    public static final String Tag = "SubmitGiftActivity";
    public static final String REGION_ID_D = "regionIdDistrict";
    private Context context;
    private TextView tvAddress;
    private TextView tvAddress1;
    private TextView tvAddress2;
    private String address_id = "";
    /**
     * String copies of the picked region ids. region_id_district must be non-empty before the
     * street picker can be opened, because that picker is handed this id.
     */
    private String region_id_province = "";
    private String region_id_city = "";
    private String region_id_district = "";
    private String region_id_street = "";
    private String consignee = "";
    private String addressText = "";
    private EditText edName;
    private EditText edPhone;
    private EditText mMsg;
    private EditText edAddress2;
    private RelativeLayout mSubmitGift;
    /**
     * Numeric ids sent in the request. They are filled by the two event handlers, never by the
     * text fields.
     */
    private int province;
    private int city;
    private int district;
    private int township;
    private String mobile;
    private String message;
    private int gift_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_submit_gift);
        this.context = this;
        setTitleText("领取礼物");
        // GIFT_ID must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException on anything else, including a missing extra.
        String stringExtra = this.getIntent().getStringExtra("GIFT_ID");
        this.gift_id = Integer.parseInt(stringExtra);
        // Registration here is paired with unregister in onDestroy, so events from the pickers
        // reach this instance only while it exists.
        EventBus.getDefault().register(this);
        mSubmitGift = findViewById(R.id.rl_bottom);
        mSubmitGift.setOnClickListener(this);
        edName = findViewById(R.id.ed_name);
        edPhone = findViewById(R.id.ed_phone);
        tvAddress = findViewById(R.id.tv_address);
        tvAddress1 = findViewById(R.id.tv_address1);
        edAddress2 = findViewById(R.id.ed_address2);
        tvAddress2 = findViewById(R.id.tv_exist_address);
        mMsg = findViewById(R.id.ed_liuyan);
        findViewById(R.id.rl_address).setOnClickListener(this);
        findViewById(R.id.rl_address1).setOnClickListener(this);
        findViewById(R.id.rl_select_exist).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_address:
                intent = new Intent(context, AddressProvinceActivity.class);
                intent.putExtra("TAG", Tag);
                startActivity(intent);
                break;
            case R.id.rl_address1:
                // Streets are listed per district, so the street picker is blocked until a
                // district event has set region_id_district.
                if (TextUtils.isEmpty(region_id_district)) {
                    showErrorMessage("请选择地区");
                    return;
                }
                intent = new Intent(context, AddressStreetActivity.class);
                intent.putExtra(REGION_ID_D, region_id_district);
                intent.putExtra("TAG", Tag);
                startActivity(intent);
                break;
            case R.id.rl_bottom:
                addAddress();
                break;
            case R.id.rl_select_exist:
                intent = new Intent(context, AddressListActivity.class);
                // Opens the saved-address list. The chosen address comes back through the
                // EventBusAddress handler below.
                intent.putExtra("isFromJieSuan", true);
                startActivity(intent);
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusBody bodyEvent) {
        if (bodyEvent.fromActivity.equals(AddressDistrictActivity.Tag)) {
            TLog.e("add", "provinceId:" + bodyEvent.provinceId + "cityId:" + bodyEvent.cityId + "districtId:" + bodyEvent.districtId);
            TLog.e("add", "address:" + bodyEvent.address);
            region_id_province = bodyEvent.provinceId;
            region_id_city = bodyEvent.cityId;
            region_id_district = bodyEvent.districtId;
            // The ids arrive as strings and are parsed here, so a non-numeric id throws before
            // tvAddress is updated.
            province = Integer.parseInt(bodyEvent.provinceId);
            city = Integer.parseInt(bodyEvent.cityId);
            district = Integer.parseInt(bodyEvent.districtId);
            // Snapshots the typed name and phone. addAddress reads both fields again before
            // sending, so later edits still win.
            consignee = edName.getText().toString();
            mobile = edPhone.getText().toString();
            tvAddress.setText(bodyEvent.address);
            // A street belongs to one district, so a new district drops the street id and empties
            // the label, whose hint then asks for a street.
            region_id_street = "";
            tvAddress1.setText("");
        } else if (bodyEvent.fromActivity.equals(AddressStreetActivity.Tag)) {
            // Accepts a street only from the street picker. Its id becomes the township value sent
            // on submit.
            region_id_street = bodyEvent.streetId;
            township = Integer.parseInt(bodyEvent.streetId);
            tvAddress1.setText(bodyEvent.address);
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusAddress bodyEvent) {
        if (bodyEvent.fromActivity.equals(AddressListActivity.Tag)) {
            Address address = bodyEvent.address;
            consignee = address.consignee;

            // All four region fields of the saved address must be numeric strings, otherwise
            // parseInt throws and the remaining fields stay unchanged.
            province = Integer.parseInt(address.province);
            city = Integer.parseInt(address.city);
            district = Integer.parseInt(address.district);
            township = Integer.parseInt(address.township);
            addressText = address.address;
            mobile = address.mobile;
            edName.setText(address.consignee);
            edPhone.setText(address.mobile);
            tvAddress.setText(address.province_zh + " " + address.city_zh + " " + address.district_zh);
            tvAddress1.setText(address.township_zh);
            edAddress2.setText(address.address);
        }
    }

    /**
     * 提交礼包地址信息
     */
    private void addAddress() {
        // An empty stored session key means the user is not signed in, so the login screen opens
        // and nothing is sent.
        String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(sesskey)) {
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        if (TextUtils.isEmpty(edName.getText().toString())) {
            showErrorMessage("请填写收货人姓名");
            return;
        }
        if (TextUtils.isEmpty(edPhone.getText().toString())) {
            showErrorMessage("请填写收货人电话");
            return;
        }
        // The checks test the visible labels rather than the ids. A region picked in either
        // handler therefore passes, and an emptied street label fails.
        if (TextUtils.isEmpty(tvAddress.getText().toString())) {
            showErrorMessage("请选择地址");
            return;
        }
        if (TextUtils.isEmpty(tvAddress1.getText().toString())) {
            showErrorMessage("请选择街道");
            return;
        }
        if (TextUtils.isEmpty(edAddress2.getText().toString())) {
            showErrorMessage("请填写详细地址");
            return;
        }
        // use what is in the fields now, they may have been edited after the region was picked
        consignee = edName.getText().toString();
        mobile = edPhone.getText().toString();
        // A JSONException from put, and a CipherException or IOException from postOnUi, are caught
        // below and only printed.
        try {
            JSONObject obj = new JSONObject();
            obj.put("key", sesskey);
            obj.put("gift_id", gift_id);
            obj.put("consignee", consignee);
            obj.put("province", province);
            obj.put("city", city);
            obj.put("mobile", mobile);
            obj.put("district", district);
            obj.put("township", township);
            obj.put("address", edAddress2.getText().toString());
            if (mMsg.getText().toString() != null) {
                obj.put("message", mMsg.getText().toString());
            }
            // The loading HUD is dismissed on the first line of both callbacks.
            loadingHud();

            ShopHttpClient.postOnUi("https://shop.example/shopapi/User_vip_gift/gift_buy", obj, new OkHttpCallBack() {

                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    hudDismiss();
                    // The reply is read as a fastjson object. Only code 200 counts as success, and
                    // msg is shown in either case.
                    com.alibaba.fastjson.JSONObject parseObject = JSON.parseObject(response);
                    int code = parseObject.getIntValue("code");
                    String msg = parseObject.getString("msg");
                    if (code == 200) {
                        showSuccessMessage(msg);

                        EventBusGift eventbusgift = new EventBusGift();
                        // Tells subscribers that the gift has been claimed.
                        eventbusgift.setIsLing(true);

                        EventBus.getDefault().post(eventbusgift);

                        // The one-second delay keeps the success message visible before
                        // finishActivity closes the screen.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hudDismiss();
                                finishActivity();
                            }
                        }, 1 * 1000);


                    } else {
                        // A non-200 code leaves the form as it was, so the user can correct it and
                        // submit again.
                        showShortToast(msg);
                    }

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (CipherException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops further picker events from reaching this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
