/*
 * Shows the signed-in user's shopping cart as a pull-to-refresh list of shops, each holding goods,
 * and lets the user select goods, delete them and start checkout. Login is judged by a non-empty
 * "sesskey" that isLogin reads into userKey, and the request methods send userKey as "key", so
 * isLogin must run before any request. The list carLists is shared with the adapter: getShopCart
 * refills it, delCar removes from it, and select-all flips the check flags on it. After each
 * change, notifyDataSetChanged and settlementMoney redraw the rows and totals. Checkout joins the
 * checked rec_ids, asks the server to confirm them and passes the reply to JieSuanActivity.
 */
package com.cyrenex.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.ShopCarAdapter;
import com.cyrenex.app.base.BaseFragment;
import com.cyrenex.app.bean.BonusBean;
import com.cyrenex.app.bean.CarList;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.OrderConfirm;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.ShopCar;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.ui.JieSuanActivity;
import com.cyrenex.app.ui.YXDLoginActivity;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class CartFragment extends BaseFragment {

	private final String TAG = "CartFragment";
	@BindView(R.id.lv_shop_car)
	PullToRefreshListView mLvShopCar;
	private Context mContext;
	/**
	 * Shops with their goods; the same list instance is handed to the adapter, so it is cleared
	 * and refilled in place rather than reassigned.
	 */
	private ArrayList<CarList> carLists = new ArrayList<>();
	private ShopCarAdapter carAdapter;
	@BindView(R.id.tv_car_empty)
	TextView mTvCarEmpty;

	@BindView(R.id.layout_not_login)
	View layoutLogin;

	@BindView(R.id.btn_login)
	Button mBtnToLogin;

	@BindView(R.id.tv_notice)
	TextView mTvNotice;
	@BindView(R.id.rb_select_all)
	RadioButton mRbSelectAll;

	@BindView(R.id.tv_all_money)
	TextView mTvAllMoney;
	@BindView(R.id.tv_heji_num)
	TextView mTvTotal;

	/**
	 * Mirrors the select-all button; the adapter callbacks set it when all shops become checked or
	 * unchecked, and a click on the button toggles it.
	 */
	private boolean isAllSelect = false;

	/**
	 * Session key, refreshed by every isLogin call; it is empty when logged out.
	 */
	private String userKey;

	public CartFragment() {
	}

	public static CartFragment newInstance() {
		CartFragment fragment = new CartFragment();
		return fragment;
	}

	@Override
	public void initView(View view) {
		// Registered here and unregistered in release, so events arrive only between the two
		// calls.
		EventBus.getDefault().register(this);
		mContext = getActivity();

		// The adapter reports check changes through these overrides, which keep the select-all
		// button and the totals in step with the rows.
		carAdapter = new ShopCarAdapter(getActivity(), carLists) {
			@Override
			public void isAllChecked() {
				TLog.e("isAllShopChecked", "所有的商店都选择的");
				isAllSelect = true;
				mRbSelectAll.setChecked(true);
			}

			@Override
			public void isNoAllChecked() {
				isAllSelect = false;
				mRbSelectAll.setChecked(false);
			}

			@Override
			public void checkedJiSuan() {
				settlementMoney();
			}

			@Override
			public void delShopGoods(String goods_id, String recId) {
				// Only the cart record id is sent for deletion; goods_id is not used.
				delCar(recId);
			}
		};
		mLvShopCar.setAdapter(carAdapter);
		// A pull reloads the cart with the loading overlay; when logged out it shows the login
		// prompt and ends the refresh at once so the spinner does not stay.
		mLvShopCar.setOnRefreshListener(refreshView -> {
			if (!isLogin()) {
				layoutLogin.setVisibility(View.VISIBLE);
				mLvShopCar.onRefreshComplete();
				return;
			}
			layoutLogin.setVisibility(View.GONE);
			getShopCart(userKey, true);
		});
	}

	@Override
	public void initData(Bundle saveInstanceState) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume without the overlay; when logged out only the login prompt is
		// shown.
		if (!isLogin()) {
			layoutLogin.setVisibility(View.VISIBLE);
			return;
		}
		layoutLogin.setVisibility(View.GONE);
		getShopCart(userKey, false);
	}

	@OnClick({R.id.btn_login, R.id.rb_select_all, R.id.rl_jiesuan})
	void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_login:
				startNewActivity(YXDLoginActivity.class);
				break;
			case R.id.rb_select_all:
				// Toggles the state, then writes the same flag to every shop and to each of its
				// goods, e.g. two shops with three goods each set eight flags.
				isAllSelect = !isAllSelect;
				if (isAllSelect) {
					mRbSelectAll.setChecked(true);
					for (int i = 0; i < carLists.size(); i++) {
						CarList carList = carLists.get(i);
						carList.isChecked = true;
						if (carList.goods_list != null) {
							for (int j = 0; j < carList.goods_list.size(); j++) {
								carList.goods_list.get(j).isChecked = true;
							}
						}
					}
					carAdapter.notifyDataSetChanged();
				} else {
					mRbSelectAll.setChecked(false);
					for (int i = 0; i < carLists.size(); i++) {
						CarList carList = carLists.get(i);
						carList.isChecked = false;
						if (carList.goods_list != null) {
							for (int j = 0; j < carList.goods_list.size(); j++) {
								carList.goods_list.get(j).isChecked = false;
							}
						}
					}
					carAdapter.notifyDataSetChanged();
				}
				// Totals follow the new flags, e.g. every item is counted after selecting all and
				// nothing after clearing.
				settlementMoney();
				break;
			case R.id.rl_jiesuan:
				// Collects the rec_id of each checked item into a comma list; with checked ids 5
				// and 9 the builder holds "5,9," and the trailing comma is cut to give "5,9".
				StringBuilder rec_ids_Sb = new StringBuilder();
				for (int i = 0; i < carLists.size(); i++) {
					CarList carList = carLists.get(i);
					if (carList.goods_list != null) {
						for (int j = 0; j < carList.goods_list.size(); j++) {
							if (carList.goods_list.get(j).isChecked) {
								rec_ids_Sb.append(carList.goods_list.get(j).rec_id).append(",");
							}
						}
					}
				}
				String rec_ids = "";
				if (rec_ids_Sb.length() > 0) {
					rec_ids = rec_ids_Sb.substring(0, rec_ids_Sb.length() - 1);
				}
				// Nothing checked leaves rec_ids empty, so no confirm request is sent.
				if (TextUtils.isEmpty(rec_ids)) {
					showErrorMessage("请选择商品");
					return;
				}
				getSettlementDate(rec_ids);
				break;
		}
	}

	@Override
	public void release() {
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEventMainThread(EventBusBody event) {
		// Only events whose fromActivity is "Refurbish" reload the cart; when logged out the login
		// screen opens instead.
		if (event.fromActivity.equals("Refurbish")) {
			if (isLogin()) {
				layoutLogin.setVisibility(View.GONE);
				getShopCart(userKey, true);
			} else {
				startNewActivity(YXDLoginActivity.class);
			}
		}
	}

	/**
	 * Sums checked goods only: the count adds goods_number and the money adds goods_price times
	 * goods_number, e.g. 2 at 3.5 plus 1 at 10 shows (3) and 17.0, formatted by
	 * Utils.getMoenyString.
	 */
	private void settlementMoney() {
		int total = 0;
		double money = 0;
		for (int i = 0; i < carLists.size(); i++) {
			CarList carList = carLists.get(i);
			if (carList.goods_list != null) {
				for (int j = 0; j < carList.goods_list.size(); j++) {
					if (carList.goods_list.get(j).isChecked) {
						total += carList.goods_list.get(j).goods_number;
						money = money + carList.goods_list.get(j).goods_price * carList.goods_list.get(j).goods_number;
					}
				}
			}
		}
		mTvAllMoney.setText(Utils.getMoenyString(money));
		mTvTotal.setText("(" + total + ")");
	}

	/*删除商品*/
	private void delCar(final String rec_id) {
		// Opens login instead of sending a request when no session key is stored; otherwise the
		// request uses the key that isLogin just refreshed.
		if (!isLogin()){
			startNewActivity(YXDLoginActivity.class);
			return;
		}
		try {
			JSONObject object = new JSONObject();
			object.put("key", userKey);
			object.put("rec_id", rec_id);
			loadingHud();
			// The overlay shown just before this call is dismissed in both callbacks.
			ShopHttpClient.getOnUi("https://shop.example/shopapi/Cart/cart_del", object, new OkHttpCallBack() {
				@Override
				public void onFailure(Request request, ApiException e) {
					TLog.e(TAG, "onFailure " + e.toString());
					hudDismiss();
					showErrorMessage("请检查网络");
				}

				@Override
				public void onResponse(String jsonString) {
					TLog.e(TAG, "onResponse " + jsonString);
					hudDismiss();
					Result<String> result = JSON.parseObject(jsonString, new TypeReference<Result<String>>() {
					}.getType());
					// On success the matching goods are removed locally and a shop left with no
					// goods is dropped, then the list and totals redraw without reloading from the
					// server.
					if (result.code == 200) {
						for (int i = 0; i < carLists.size(); i++) {
							CarList carList = carLists.get(i);
							if (carList.goods_list != null) {
								for (int j = 0; j < carList.goods_list.size(); j++) {
									if (carList.goods_list.get(j).rec_id.equals(rec_id)) {
										carList.goods_list.remove(j);
									}
								}
							}
							if (carList.goods_list != null && carList.goods_list.isEmpty()) {
								carLists.remove(i);
							}
						}
						carAdapter.notifyDataSetChanged();
						settlementMoney();
						showSuccessMessage(result.msg);
					}else{
						errorMsg(result);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*购物车列表*/
	private void getShopCart(String userKey, final boolean isShow) {
		// isShow controls only the loading overlay; both callbacks end the refresh spinner in
		// either case.
		try {
			JSONObject object = new JSONObject();
			object.put("key", userKey);
			if (isShow) {
				loadingHud();
			}
			ShopHttpClient.postOnUi("https://shop.example/shopapi/Cart/cart_list", object, new OkHttpCallBack() {
				@Override
				public void onFailure(Request request, ApiException e) {
					TLog.e(TAG, "onFailure " + e.toString());
					if (isShow) {
						hudDismiss();
					}
					mLvShopCar.onRefreshComplete();
				}

				@Override
				public void onResponse(String jsonString) {
					if (isShow) {
						hudDismiss();
					}
					mLvShopCar.onRefreshComplete();
					TLog.e(TAG, "onResponse " + jsonString);
					Result<ShopCar> result = JSON.parseObject(jsonString, new TypeReference<Result<ShopCar>>() {
					}.getType());
					// On success the shared list is refilled in place and the empty view is
					// attached, so an empty cart shows mTvCarEmpty; the notice line is hidden when
					// the server sends no text.
					if (result.code == 200) {
						carLists.clear();
						carLists.addAll(result.data.cart_list);
						mLvShopCar.setEmptyView(mTvCarEmpty);
						if (TextUtils.isEmpty(result.data.notice)) {
							mTvNotice.setVisibility(View.GONE);
						} else {
							mTvNotice.setVisibility(View.VISIBLE);
							mTvNotice.setText(result.data.notice);
						}
					} else {
						errorMsg(result);
					}
					// Also runs on error codes, so the list and totals redraw from whatever
					// carLists currently holds.
					carAdapter.notifyDataSetChanged();
					settlementMoney();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*订单预处理*/
	private void getSettlementDate(final String rec_id) {
		if (!isLogin()){
			startNewActivity(YXDLoginActivity.class);
			return;
		}
		try {
			JSONObject object = new JSONObject();
			object.put("key", userKey);
			object.put("rec_id", rec_id);
			loadingHud();
			// the session key is not logged
			TLog.e(TAG, "rec_id=" + rec_id);
			ShopHttpClient.postOnUi("https://shop.example/shopapi/buy/confirm_order", object, new OkHttpCallBack() {
				@Override
				public void onFailure(Request request, ApiException e) {
					TLog.e(TAG, "onFailure=" + e.toString());
					hudDismiss();
				}

				@Override
				public void onResponse(String jsonString) {
					TLog.e(TAG, "onResponse=" + jsonString);
					hudDismiss();
					Result<OrderConfirm> result = JSON.parseObject(jsonString, new TypeReference<Result<OrderConfirm>>() {
					}.getType());
					if (result.code == 200) {
						OrderConfirm orderConfirm = result.data;
						// Each shop that offers coupons gets a no-coupon entry with money "0"
						// inserted at index 0, so it is the first bonus in that shop's list.
						if (orderConfirm.cart_list != null && orderConfirm.cart_list.size() > 0) {
							for (int i = 0; i < orderConfirm.cart_list.size(); i++) {
								if (orderConfirm.cart_list.get(i).bonus != null && orderConfirm.cart_list.get(i).bonus.size() > 0) {
									BonusBean bonusBean = new BonusBean();
									bonusBean.bonus_id = "不使用优惠券";
									bonusBean.type_name = "不使用优惠券";
									bonusBean.type_money = "0";
									orderConfirm.cart_list.get(i).bonus.add(0, bonusBean);
								}
							}
						}
						// The confirmed data goes into the intent as an extra, along with the
						// joined rec_id string and GOODS_CLASS 0.
						Intent intent = new Intent(getActivity(), JieSuanActivity.class);
						intent.putExtra("rec_id", rec_id);
						intent.putExtra("GOODS_CLASS", 0);
						intent.putExtra("jiesuan_data", orderConfirm);
						startActivity(intent);
					} else if (result.code == 600) {
						String sesskey = SharedPreferenceUtil.getStringData(getActivity(), "sesskey", "");
						if (TextUtils.isEmpty(sesskey)) {
							startNewActivity(YXDLoginActivity.class);
						} else {
							getShopCart(sesskey, false);
						}
						isAllSelect = false;
						mRbSelectAll.setChecked(false);
						errorMsg(result);
					} else {
						errorMsg(result);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Has a side effect: each call reloads userKey from preferences, and the request methods then
	 * send that value.
	 */
	private boolean isLogin() {
		userKey = SharedPreferenceUtil.getStringData(mContext, "sesskey", "");
		return !TextUtils.isEmpty(userKey);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_cart;
	}
}
