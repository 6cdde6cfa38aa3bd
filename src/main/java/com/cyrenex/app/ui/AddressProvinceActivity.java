/*
 * Opens the region picker by listing top-level regions and starting the city picker for the one
 * tapped. initView binds arrayList to the adapter and sets the click handler. initData loads the
 * list from select_area and refills arrayList in the callback. The tap forwards the caller's TAG
 * extra along with the province id and name, so later steps can tell which screen started the
 * pick.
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

/**
 * 新增收货省份
 * 
 */
public class AddressProvinceActivity extends BaseActivity {
	private Context context;
	private ArrayList<SelectAddress> arrayList = new ArrayList<SelectAddress>();
	private SelectAddressAdatper adatper;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_address_province);
		setTitleText("选择省份");
		context = this;
		adatper = new SelectAddressAdatper(context, arrayList);
		listView = findViewById(R.id.lv_select);
		listView.setAdapter(adatper);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A plain ListView has no header row, so position indexes arrayList directly.
				if (arrayList.size() > 0 && position >= 0) {
					TLog.e("SelectAddressAdatper", "region_name:"
							+ arrayList.get(position).region_name
							+ "region_id:"
							+ arrayList.get(position).region_id);
					Intent intent = new Intent(context,
							AddressCityActivity.class);
					// TAG is passed on unchanged, and is null if this screen was started without
					// it.
					intent.putExtra("TAG", getIntent().getStringExtra("TAG"));
					intent.putExtra("regionIdProvince", arrayList.get(position).region_id);
					// This name begins the prefix that later steps extend, each appending its
					// region after a space.
					intent.putExtra("regionName", arrayList.get(position).region_name);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void initData() {
		getAddressList();
	}

	/**
	 * The session key is only checked and not sent; without it the login screen opens and no
	 * request is made.
	 */
	private void getAddressList() {
		String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey",
				"");
		if (TextUtils.isEmpty(sesskey)) {
			startNewActivity(YXDLoginActivity.class);
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject();
			// Region id 0 lists the top-level regions (provinces)
			jsonObject.put("region_id", 0);

			loadingHud();
			ShopHttpClient.getOnUi("https://mall.example/shopapi/User_address/select_area", jsonObject,
					new OkHttpCallBack() {
						@Override
						public void onResponse(String response) {
							hudDismiss();
							// Clearing first means the list only ever holds the rows from the
							// latest response.
							arrayList.clear();
							TLog.e("VersionInfo", "onResponse " + response);
							Result<ArrayList<SelectAddress>> result = JSON
									.parseObject(
											response,
											new TypeReference<Result<ArrayList<SelectAddress>>>() {
											}.getType());
							if (result.code == 200) {
								arrayList.addAll(result.data);
							} else {
								// On a non-200 code the list stays empty and the adapter is still
								// notified below.
								errorMsg(result);
							}
							adatper.notifyDataSetChanged();
						}

						@Override
						public void onFailure(Request request, ApiException e) {
							// A failure only hides the loading overlay, with no message, so the
							// list stays empty.
							TLog.e("VersionInfo", "onFailure " + e.toString());
							hudDismiss();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
