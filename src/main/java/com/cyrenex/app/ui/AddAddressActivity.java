/*
 * Form for creating or editing a delivery address. An address ID extra switches between the insert
 * and update endpoints, and an Address extra prefills the fields. Region IDs are not typed in: the
 * region row starts the province picker chain and the street row starts the street picker. Both
 * pickers report back through EventBus, and onEventMainThread turns each event into stored IDs and
 * label text. Submitting checks the login and the required fields, then posts the form as JSON. On
 * a 200 result it posts an event tagged with this activity's Tag and finishes.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.Address;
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
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener{
	
	private Context context;
	
	private EditText edName,edPhone,edAddress2;
	private TextView tvAddress,tvAddress1,tvMoren;
	private ImageView imgCheck;
	
	/**
	 * The region IDs start empty and are filled from the Address extra or from picker events. They
	 * are what gets submitted, while the text views only show names.
	 */
	private String address_id = "", region_id_province = "", region_id_city = "", region_id_district = "", region_id_street = "";
	
	/**
	 * 0 means the address is not the default and any other value means it is; the value is sent as
	 * is_default.
	 */
	private int isSelected = 0;    //是否选中
	
	public static final String Tag = "AddAddressActivity";
	
	/**
	 * Extra keys shared with the picker screens. The city picker reads the same key strings as
	 * literals, so renaming a value here breaks that link.
	 */
	public static final String ADDRESS_ID = "addressId";
	public static final String REGION_ID_P = "regionIdProvince";
	public static final String REGION_ID_C = "regionIdCity";
	public static final String REGION_ID_D = "regionIdDistrict";
	public static final String REGION_NAME = "regionName";
	
	public static final String ADDRESS = "address";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_add_address);

		context = this;
		Intent intent = getIntent();
		address_id = intent.getStringExtra(ADDRESS_ID);

		// An absent or empty address ID means a new address; the same test later picks the insert
		// or the update endpoint.
		if (TextUtils.isEmpty(address_id)) {
			setTitleText("添加新地址");
		}else{
			setTitleText("更改收货地址");
		}

		
		// Registration happens before any picker can be opened, so events posted by those screens
		// reach this instance; onDestroy pairs it with unregister.
		EventBus.getDefault().register(this);
		
		edName = findViewById(R.id.ed_name);
		edPhone = findViewById(R.id.ed_phone);
		tvAddress = findViewById(R.id.tv_address);
		tvAddress1 = findViewById(R.id.tv_address1);
		edAddress2 = findViewById(R.id.ed_address2);
		
		imgCheck = findViewById(R.id.img_check);
		tvMoren = findViewById(R.id.tv_moren);



		Address address = (Address) intent.getSerializableExtra(ADDRESS);
		if(address!=null) {	//原值回显示
			region_id_province = address.province;
			region_id_city = address.city;
			region_id_district = address.district;
			region_id_street = address.township;
			isSelected = address.is_default;
			edName.setText(address.consignee);
			edPhone.setText(address.mobile);
			tvAddress.setText(address.province_zh + " " + address.city_zh + " " + address.district_zh);
			tvAddress1.setText(TextUtils.isEmpty(address.township_zh) ? "请选择街道" : address.township_zh);
			edAddress2.setText(address.address);
		}

		// The icon and text color are set once here from isSelected, so an edited default address
		// starts checked; the rl_check case repeats this on each toggle.
		if (isSelected == 0) {
			imgCheck.setImageResource(R.mipmap.check_no_1);
			tvMoren.setTextColor(context.getResources().getColor(R.color.main_text));
		} else {
			imgCheck.setImageResource(R.mipmap.check_true_1);
			tvMoren.setTextColor(context.getResources().getColor(R.color.green_1));
		}

		findViewById(R.id.rl_check).setOnClickListener(this);
		findViewById(R.id.rl_address).setOnClickListener(this);
		findViewById(R.id.rl_address1).setOnClickListener(this);
		findViewById(R.id.rl_bottom).setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_address:
			Intent intent = new Intent(context,AddressProvinceActivity.class);
			intent.putExtra("TAG", Tag);
			startActivity(intent);
			break;
		case R.id.rl_address1:

			// Streets are listed per district, so the street picker needs a district ID. Without
			// one, an error is shown and nothing opens.
			if (TextUtils.isEmpty(region_id_district)) {
				showErrorMessage("请选择地区");
				return;
			}

			Intent intent1 = new Intent(context,AddressStreetActivity.class);
			intent1.putExtra(REGION_ID_D, region_id_district);
			intent1.putExtra("TAG",Tag);
			startActivity(intent1);
			break;
		case R.id.rl_check:
			if(isSelected==0){
				isSelected = 1;
				imgCheck.setImageResource(R.mipmap.check_true_1);
				tvMoren.setTextColor(context.getResources().getColor(R.color.green_1));
			}else{
				isSelected =0;
				imgCheck.setImageResource(R.mipmap.check_no_1);
				tvMoren.setTextColor(context.getResources().getColor(R.color.main_text));
			}
			break;
		case R.id.rl_bottom:
			addAddress();
			break;
		default:
			break;
		}
	}

	@Subscribe
	public void onEventMainThread(EventBusBody event){
		// District picker events replace province, city and district and reset the street, because
		// a street chosen under the old district no longer fits. For example, switching districts
		// leaves region_id_street empty until a new street event arrives.
		if (event.fromActivity.equals(AddressDistrictActivity.Tag)) {
			TLog.e("add", "provinceId:" + event.provinceId + "cityId:" + event.cityId + "districtId:" + event.districtId);
			TLog.e("add", "address:" + event.address);

			this.region_id_province = event.provinceId;
			this.region_id_city = event.cityId;
			this.region_id_district = event.districtId;
			tvAddress.setText(event.address);

			this.region_id_street  = "";
			tvAddress1.setText("请选择街道");
		}else if(event.fromActivity.equals(AddressStreetActivity.Tag)){
			// A street event without an ID only changes the label and keeps the previous street
			// ID.
			if(event.streetId == null){
				tvAddress1.setText("暂无街道");
				return;
			}
			region_id_street = event.streetId;
			tvAddress1.setText(event.address);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void addAddress(){
		String key = SharedPreferenceUtil.getStringData(context, "sesskey", "");
		if(TextUtils.isEmpty(key)){
			startNewActivity(YXDLoginActivity.class);
		}else{
			// Validation follows the form order and stops at the first missing field. The street
			// is not checked and is sent as whatever is stored, which is empty when none was
			// picked.
			if(TextUtils.isEmpty(edName.getText().toString())){
				showErrorMessage("请填写收货人姓名");
				return;
			}
			if(TextUtils.isEmpty(edPhone.getText().toString())){
				showErrorMessage("请填写收货人电话");
				return;
			}
			if(TextUtils.isEmpty(region_id_province) || TextUtils.isEmpty(region_id_city) || TextUtils.isEmpty(region_id_district)){
				showErrorMessage("请选择地址");
				return;
			}
			if(TextUtils.isEmpty(edAddress2.getText().toString())){
				showErrorMessage("请填写详细地址");
				return;
			}

			try {
				JSONObject parameter=new JSONObject();
				if(!TextUtils.isEmpty(this.address_id)){
					parameter.put("address_id",this.address_id);
				}
				parameter.put("key",key);
				parameter.put("consignee", edName.getText().toString());
				parameter.put("mobile", edPhone.getText().toString());
				parameter.put("province", region_id_province);
				parameter.put("city", region_id_city);
				parameter.put("district", region_id_district);
				parameter.put("township", region_id_street);
				parameter.put("address", edAddress2.getText().toString());
				parameter.put("is_default", isSelected);

				loadingHud();
				TLog.e(Tag, "url=" + (TextUtils.isEmpty(this.address_id)?"https://shop.example/shopapi/User_address/address_insert":"https://shop.example/shopapi/User_address/address_update"));
				ShopHttpClient.postOnUi((TextUtils.isEmpty(this.address_id)?"https://shop.example/shopapi/User_address/address_insert":"https://shop.example/shopapi/User_address/address_update"), parameter, new OkHttpCallBack() {
					
					@Override
					public void onResponse(String response) {
						TLog.e(Tag, "onResponse="+response);
						hudDismiss();
						// The reply is parsed as a Result holding a list, but only its code is
						// read. 200 counts as success; any other code goes to errorMsg and the
						// form stays open.
						Result<ArrayList<SelectAddress>> result = JSON.parseObject(response, new TypeReference<Result<ArrayList<SelectAddress>>>() {}.getType());
						if (result.code==200) {
							EventBusBody bus = new EventBusBody();
							bus.fromActivity = Tag;
							EventBus.getDefault().post(bus);
							finishActivity();
						}else{
							errorMsg(result);
						}
					}
					
					@Override
					public void onFailure(Request request, ApiException e) {
						TLog.e(Tag, "onFailure " + e.toString());
						hudDismiss();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
