/*
 * Shows the user's saved delivery addresses in a pull-to-refresh list and lets the user set a
 * default, delete an address, add a new one or, when opened with isFromJieSuan, pick one to
 * return. initView builds the views and registers with EventBus, and onCreate then attaches the
 * click and refresh listeners to lvPull. getAddressList fetches the whole list for the session key
 * and replaces arrayList. setSelected and delSelected call their endpoints and, on success, patch
 * arrayList in place instead of refetching. An EventBusBody from AddAddressActivity, or one tagged
 * "Refurbish", triggers a reload.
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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.PullToRefreshBase;
import com.handmark.pulltorefresh.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.AddressListAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.Address;
import com.cyrenex.app.bean.EventBusAddress;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.DialogUtils;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 *收货地址
 * 
 */
public class AddressListActivity extends BaseActivity implements
		View.OnClickListener {
	public static final String Tag = AddressListActivity.class.getSimpleName();
	private Context context;
	private PullToRefreshListView lvPull;
	private View emptyView;
	private ArrayList<Address> arrayList = new ArrayList<Address>();
	private AddressListAdapter addressListAdapter;
	/**
	 * When true, tapping a row sends that address back to the caller and closes this screen; when
	 * false, the list is for management only.
	 */
	private boolean isFromJieSuan = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// lvPull is assigned only in initView, so attaching listeners here needs initView to have
		// run by the time super.onCreate returns.
		lvPull.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The pull-to-refresh header takes position 0, so list items start at 1
				if (arrayList.size() > 0 && isFromJieSuan && position > 0) {
					// Two events are posted, both tagged with Tag: an EventBusBody with only the
					// address id, and an EventBusAddress with the whole Address object.
					EventBusBody body1 = new EventBusBody();
					body1.fromActivity = Tag;
					body1.addressId = arrayList.get(position - 1).address_id;
					EventBus.getDefault().post(body1);
					EventBusAddress eventBusAddress = new EventBusAddress();
					eventBusAddress.fromActivity = Tag;
					eventBusAddress.address = (arrayList.get(position - 1));
					EventBus.getDefault().post(eventBusAddress);
					finishActivity();
				}

			}
		});

		// The mode is PULL_FROM_START, so only the pull-down callback fires; it resets the page
		// and reloads the whole list.
		lvPull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				curPage = 1;
				getAddressList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
	}

	/**
	 * curPage is set only to 1 in this class, so every load shows the loading overlay and clears
	 * the list before refilling it.
	 */
	private int curPage = 1;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_address_list);
		// This registration is paired with unregister in onDestroy; without it, the reload events
		// from the add screen would not arrive here.
		EventBus.getDefault().register(this);
		setTitleText("地址管理");
		context = this;
		isFromJieSuan = getIntent()
				.getBooleanExtra("isFromJieSuan", isFromJieSuan);
		lvPull = findViewById(R.id.lv_tea_distance);
		lvPull.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		emptyView = findViewById(R.id.rl_empty);
		((TextView) findViewById(R.id.tv_empty_view)).setText("暂无收货地址");
		// The anonymous subclass fills in the adapter's delAddress and setSelect hooks, so the row
		// buttons call back into this activity.
		addressListAdapter = new AddressListAdapter(context, arrayList) {

			@Override
			public void delAddress(final Address address) {
				// The positive button, labelled cancel, has no listener and just closes the
				// dialog; only the negative "delete" button calls delSelected.
				DialogUtils.getAlertDialog(context,
						"是否删除该地址？")
						.setPositiveButton("取消", null)
						.setNegativeButton("删除",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								delSelected(address);
							}
						}).show();
			}

			@Override
			public void setSelect(Address address, int position) {
				setSelected(address);
			}
		};
		lvPull.setAdapter(addressListAdapter);

		findViewById(R.id.rl_bottom).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		getAddressList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_bottom:
			startActivity(new Intent(context, AddAddressActivity.class));
			break;
		}
	}

	/**
	 * Only two fromActivity values cause a reload; events from any other sender are ignored.
	 */
	@Subscribe
	public void onEventMainThread(EventBusBody eventBusBody) {
		if (eventBusBody.fromActivity.equals(AddAddressActivity.Tag)) {
			getAddressList();
		} else if (eventBusBody.fromActivity.equals("Refurbish")) {
			this.curPage = 1;
			getAddressList();
		}
	}

	/**
	 * With no session key, the refresh spinner is stopped before the login screen opens, so it
	 * does not keep spinning.
	 */
	private void getAddressList() {
		String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey",
				"");
		if (TextUtils.isEmpty(sesskey)) {
			lvPull.onRefreshComplete();
			startNewActivity(YXDLoginActivity.class);
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("key", sesskey);

			if (curPage == 1) {
				loadingHud();
			}

			ShopHttpClient.getOnUi("https://mall.example/shopapi/User_address/address", jsonObject,
					new OkHttpCallBack() {
						@Override
						public void onResponse(String response) {
							// The spinner is stopped first, so it ends whatever code the response
							// carries.
							lvPull.onRefreshComplete();
							if (curPage == 1) {
								hudDismiss();
								arrayList.clear();
							}
							TLog.e(Tag, "onResponse " + response);
							Result<ArrayList<Address>> result = JSON
									.parseObject(
											response,
											new TypeReference<Result<ArrayList<Address>>>() {
											}.getType());
							if (result.code == 200) {
								arrayList.addAll(result.data);
								// The empty placeholder is attached only after a successful load,
								// so it shows for a genuinely empty list and not after a failure.
								lvPull.setEmptyView(emptyView);
							} else {
								errorMsg(result);
							}
							addressListAdapter.notifyDataSetChanged();
						}

						@Override
						public void onFailure(Request request, ApiException e) {
							TLog.e(Tag, "onFailure " + e.toString());
							lvPull.onRefreshComplete();
							if (curPage == 1) {
								hudDismiss();
							}
							// On failure the existing rows stay as they were and only a network
							// message is shown.
							showErrorMessage("请检查网络");
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Makes the given address the default on the server. On a 200 reply it rewrites is_default
	 * locally so exactly the matching id is 1; e.g. rows A, B, C with B as default become A 0, B
	 * 0, C 1 after C is chosen.
	 */
	private void setSelected(final Address address) {
		String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey",
				"");
		if (TextUtils.isEmpty(sesskey)) {
			startNewActivity(YXDLoginActivity.class);
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("key", sesskey);
			jsonObject.put("address_id", address.address_id);
			loadingHud();
			ShopHttpClient.getOnUi("https://mall.example/shopapi/User_address/address_default", jsonObject,
					new OkHttpCallBack() {
						@Override
						public void onResponse(String response) {
							hudDismiss();
							TLog.e(Tag, "onResponse " + response);
							Result<Integer> result = JSON.parseObject(response,
									new TypeReference<Result<Integer>>() {
									}.getType());
							if (result.code == 200) {
								if (arrayList.size() > 0) {
									for (int i = 0; i < arrayList.size(); i++) {
										if (arrayList.get(i).address_id
												.equals(address.address_id)) {
											arrayList.get(i).is_default = 1;
										} else {
											arrayList.get(i).is_default = 0;
										}
									}
								}
								addressListAdapter.notifyDataSetChanged();
								showSuccessMessage(result.msg);
							} else {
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

	/**
	 * Deletes the given address on the server. On a 200 reply it drops the row with the matching
	 * address_id from arrayList rather than reloading the list.
	 */
	private void delSelected(final Address address) {
		String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey",
				"");
		if (TextUtils.isEmpty(sesskey)) {
			startNewActivity(YXDLoginActivity.class);
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("key", sesskey);
			jsonObject.put("address_id", address.address_id);
			loadingHud();
			ShopHttpClient.getOnUi("https://mall.example/shopapi/User_address/address_del", jsonObject,
					new OkHttpCallBack() {
						@Override
						public void onResponse(String response) {
							hudDismiss();
							TLog.e(Tag, "onResponse " + response);
							Result<Integer> result = JSON.parseObject(response,
									new TypeReference<Result<Integer>>() {
									}.getType());
							if (result.code == 200) {
								if (arrayList.size() > 0) {
									for (int i = 0; i < arrayList.size(); i++) {
										if (arrayList.get(i).address_id
												.equals(address.address_id)) {
											arrayList.remove(i);
										}
									}
								}
								addressListAdapter.notifyDataSetChanged();
								showSuccessMessage(result.msg);
							} else {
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
