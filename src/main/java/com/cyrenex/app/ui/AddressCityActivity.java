/*
 * Second step of the region picker. It lists the cities under the province ID received as an
 * extra. A tap opens the district picker with the province ID, the chosen city ID and the region
 * name extended by the city name. The caller's TAG extra is passed on unchanged, so the district
 * step receives it. initData fetches the list from the area endpoint, and a missing session key
 * opens login instead.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.SelectAddressAdatper;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.SelectAddress;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;

import java.util.ArrayList;

import org.json.JSONObject;

public class AddressCityActivity extends BaseActivity{
	
	private ListView listView;
	
	/**
	 * Backs the adapter directly: it is cleared and refilled in place and then redrawn with
	 * notifyDataSetChanged, so the same list instance must be kept.
	 */
	private ArrayList<SelectAddress> arrayList = new ArrayList<SelectAddress>();
	private SelectAddressAdatper adatper;
	private Context context;
	
	private String region_id_province = "";
	private String region_name = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_address_city);
		setTitleText("选择城市");

		context = this;
		Intent intent = getIntent();

		region_id_province = intent.getStringExtra("regionIdProvince");
		region_name = intent.getStringExtra("regionName");
		adatper = new SelectAddressAdatper(context, arrayList);
		listView = findViewById(R.id.lv_select);
		listView.setAdapter(adatper);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The size check ignores taps on an empty list. Names are joined with a space, so
				// regionName "A" and a tapped city "B" become "A B" for the next screen.
				if (arrayList.size()>0 && position>=0) {
					TLog.e("SelectAddressAdatper", "region_name:"+arrayList.get(position).region_name+"region_id:"+arrayList.get(position).region_id);
					Intent intent = new Intent(context, AddressDistrictActivity.class);
					intent.putExtra("regionIdProvince", region_id_province);
					intent.putExtra("regionIdCity", arrayList.get(position).region_id);
					intent.putExtra("regionName", region_name + " " + arrayList.get(position).region_name);

					intent.putExtra("TAG", getIntent().getStringExtra("TAG"));
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void initData() {
		getAddressList();
	}
	
	private void getAddressList(){
		String key = SharedPreferenceUtil.getStringData(context, "sesskey", "");
		if(TextUtils.isEmpty(key)){
			startNewActivity(YXDLoginActivity.class);
		}else{
			try {
				JSONObject parameter=new JSONObject();
				parameter.put("region_id", region_id_province);

				loadingHud();
				ShopHttpClient.getOnUi("https://shop.example/shopapi/User_address/select_area", parameter, new OkHttpCallBack() {
					
					@Override
					public void onResponse(String response) {
						hudDismiss();
						// The list is cleared before the code is checked, so an error result
						// leaves it empty, and the adapter is notified either way.
						arrayList.clear();
						TLog.e("VersionInfo", "onResponse " + response);
						Result<ArrayList<SelectAddress>> result = JSON.parseObject(response, new TypeReference<Result<ArrayList<SelectAddress>>>() {}.getType());
						if (result.code==200) {
							arrayList.addAll(result.data);
						}else{
							errorMsg(result);
						}
						adatper.notifyDataSetChanged();
					}
					
					@Override
					public void onFailure(Request request, ApiException e) {
						TLog.e("VersionInfo", "onFailure " + e.toString());
						hudDismiss();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
