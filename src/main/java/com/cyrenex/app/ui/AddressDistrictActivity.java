/*
 * Lets the user pick a district under a city chosen in earlier steps, then passes the result back
 * or on to the street step. initView reads the province id, city id and name prefix from the
 * launching intent, binds arrayList to the adapter and sets the click handler. initData asks the
 * select_area endpoint for the children of the city id and refills arrayList in the callback. A
 * tap either posts an EventBusBody carrying all three ids and the joined name, or starts
 * AddressStreetActivity with the same values carried forward.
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

/**
 * 新增收货区，县
 * 
 */
public class AddressDistrictActivity extends BaseActivity {
	/**
	 * Set as fromActivity on posted events so subscribers can tell that the result came from this
	 * picker.
	 */
	public static final String Tag = AddressDistrictActivity.class
			.getSimpleName();
	private Context context;
	private ArrayList<SelectAddress> arrayList = new ArrayList<SelectAddress>();
	private SelectAddressAdatper adatper;
	private ListView listView;
	/**
	 * These empty defaults are replaced in initView by getStringExtra, which gives null when the
	 * launching intent lacks the extra.
	 */
	private String region_id_province = "";
	private String region_id_city = "";
	private String region_name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_address_district);
		context = this;
		setTitleText("选择地区");
		// getAddressList sends region_id_city, so these extras must be read before the request is
		// made.
		Intent intent = getIntent();
		region_id_province = intent.getStringExtra("regionIdProvince");
		region_id_city = intent.getStringExtra("regionIdCity");
		region_name = intent.getStringExtra("regionName");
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
					// Callers that edit an address get the result back via EventBus; others continue to street selection
					if (AddAddressActivity.Tag.equals(getIntent().getStringExtra("TAG")) || SubmitGiftActivity.Tag.equals(getIntent().getStringExtra("TAG"))) {
						EventBusBody body = new EventBusBody();
						body.fromActivity = Tag;
						body.provinceId = region_id_province;
						body.cityId = region_id_city;
						body.districtId = arrayList.get(position).region_id;
						// The district name is appended to the prefix with a space, e.g. a prefix
						// of "A B" and a district "C" give "A B C".
						body.address = region_name + " " + arrayList.get(position).region_name;
						EventBus.getDefault().post(body);
						// The earlier picker screens are closed as well, so leaving this one
						// returns to the screen that began the pick.
						AppManager.getAppManager().finishActivity(AddressProvinceActivity.class);
						AppManager.getAppManager().finishActivity(AddressCityActivity.class);
						finishActivity();
					} else {
						Intent intent = new Intent(context, AddressStreetActivity.class);
						intent.putExtra("regionIdProvince", region_id_province);
						intent.putExtra("regionIdCity", region_id_city);
						intent.putExtra("regionIdDistrict", arrayList.get(position).region_id);
						intent.putExtra("regionName", region_name + " " + arrayList.get(position).region_name);
						startActivity(intent);
					}
				}
			}
		});
	}

	@Override
	protected void initData() {
		getAddressList();
	}

	/**
	 * The session key is only checked here and is not sent; without it the login screen opens and
	 * no request is made.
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
			jsonObject.put("region_id", region_id_city);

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
							// On a non-200 code the list stays empty, but notifyDataSetChanged
							// still runs so that no stale rows remain on screen.
							if (result.code == 200) {
								arrayList.addAll(result.data);
							} else {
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
