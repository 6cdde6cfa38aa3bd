/*
 * Shows the signed-in user's shopping cart as a list of shop groups holding goods, and lets the
 * user check goods, delete them and go to checkout. initData loads the cart over HTTP when a
 * session key is stored, otherwise it opens the login screen, and an EventBus event tagged
 * "Refurbish" reloads it the same way. The adapter calls back here when all shops become checked
 * or unchecked, when a check changes and when a row is deleted. Changes made here to carLists are
 * followed by notifyDataSetChanged and jiSuanMoney, so the list, total price and item count stay
 * in step.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.ShopCarAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.BonusBean;
import com.cyrenex.app.bean.CarList;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.OrderConfirm;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.ShopCar;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 购物车
 */
public class ShopCarActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "ShopCarActivity";
    private RelativeLayout rlNotice;
    private TextView tvNotice;
    private ListView lvShopCar;

    private Context context;
    private ShopCarAdapter carAdatper;
    /**
     * Shop groups shown by the list; kept as one object and changed in place (clear, addAll,
     * remove) before each notifyDataSetChanged.
     */
    private ArrayList<CarList> carLists = new ArrayList<>();

    private ImageView imgCheckAll;
    /**
     * Mirrors the select-all icon: set by the adapter callbacks, flipped by a select-all click and
     * cleared when checkout answers with code 600.
     */
    private boolean isAllSelect = false;

    private TextView tvAllMoney;
    private TextView tvHeJiNum;
    private View emptyView;

    private RelativeLayout rlCheckAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter reports its state through these overrides, so the select-all icon and the
        // totals follow the checks made row by row.
        carAdatper = new ShopCarAdapter(context, carLists) {
            @Override
            public void isAllChecked() {
                TLog.e("isAllShopChecked", "所有的商店都选择的");
                // Setting the flag here means the next select-all click flips it to false and
                // clears every check.
                isAllSelect = true;
                imgCheckAll.setImageResource(R.mipmap.check_true_1);
            }

            @Override
            public void isNoAllChecked() {
                isAllSelect = false;
                imgCheckAll.setImageResource(R.mipmap.check_no_1);
            }

            @Override
            public void checkedJiSuan() {
                jiSuanMoney();
            }

            @Override
            public void delShopGoods(String goodsId, String recId) {
                delCar(goodsId, recId);
            }

        };
        // lvShopCar must already be non-null at this point, because the adapter is attached to it
        // directly.
        lvShopCar.setAdapter(carAdatper);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_shop_car);
        setTitleText("购物车");
        context = this;
        // Registration is undone in onDestroy; without it the "Refurbish" event would not reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        rlNotice = findViewById(R.id.rl_notice);
        tvNotice = findViewById(R.id.tv_notice);
        lvShopCar = findViewById(R.id.lv_shop_car);
        rlCheckAll = findViewById(R.id.rl_select_all);
        imgCheckAll = findViewById(R.id.check_all);
        tvAllMoney = findViewById(R.id.tv_all_money);
        tvHeJiNum = findViewById(R.id.tv_heji_num);
        rlCheckAll.setOnClickListener(this);
        findViewById(R.id.rl_jiesuan).setOnClickListener(this);
        emptyView = findViewById(R.id.rl_empty);
        ((TextView) findViewById(R.id.tv_empty_view)).setText("暂无购买商品信息");
    }

    @Override
    protected void initData() {
        // An empty session key counts as logged out: the login screen opens and this screen closes
        // instead of loading the cart.
        String sessKey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(sessKey)) {
            startNewActivity(YXDLoginActivity.class);
            finishActivity();
        } else {
            getShopCart(sessKey, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusBody body = new EventBusBody();
        body.fromActivity = "ShopCarActivity";
        // Posted while this activity is still registered, but onEventMainThread only acts on
        // "Refurbish", so it ignores its own event.
        EventBus.getDefault().post(body);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_select_all://选择全部
                // The flag is flipped first, and the branch below then sets every shop and every
                // goods item to the new value.
                isAllSelect = !isAllSelect;
                if (isAllSelect) {//选择全部
                    imgCheckAll.setImageResource(R.mipmap.check_true_1);
                    for (int i = 0; i < carLists.size(); i++) {
                        CarList carList = carLists.get(i);
                        carList.isChecked = true;
                        // Shop groups with a null goods_list are skipped but still get the
                        // shop-level flag.
                        if (carList.goods_list != null) {
                            for (int j = 0; j < carList.goods_list.size(); j++) {
                                carList.goods_list.get(j).isChecked = true;
                            }
                        }
                    }
                    carAdatper.notifyDataSetChanged();
                } else {//取消选择全部
                    imgCheckAll.setImageResource(R.mipmap.check_no_1);
                    for (int i = 0; i < carLists.size(); i++) {
                        CarList carList = carLists.get(i);
                        carList.isChecked = false;
                        if (carList.goods_list != null) {
                            for (int j = 0; j < carList.goods_list.size(); j++) {
                                carList.goods_list.get(j).isChecked = false;
                            }
                        }
                    }
                    carAdatper.notifyDataSetChanged();
                }
                // Runs after both branches so the total and count reflect the new checks, e.g. all
                // zero after unselecting.
                jiSuanMoney();
                break;
            case R.id.rl_jiesuan://结算
                // Joins the rec_id of each checked goods item, each followed by a comma, across
                // all shop groups.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < carLists.size(); i++) {
                    CarList carList = carLists.get(i);
                    if (carList.goods_list != null) {
                        for (int j = 0; j < carList.goods_list.size(); j++) {
                            if (carList.goods_list.get(j).isChecked) {
                                stringBuffer.append(carList.goods_list.get(j).rec_id + ",");
                            }
                        }
                    }
                }
                String rec_id = "";
                if (stringBuffer.length() > 0) {
                    // Drops the trailing comma, e.g. checked items "5" and "9" give "5,9," then
                    // "5,9"; with nothing checked rec_id stays empty.
                    rec_id = stringBuffer.substring(0, stringBuffer.length() - 1);
                }
                if (TextUtils.isEmpty(rec_id)) {
                    showErrorMessage("请选择商品");
                    return;
                }
                // Only reached with at least one checked item, since an empty id list shows an
                // error and returns.
                getJieSuanDate(rec_id);
                break;
        }
    }

    /**
     * 接收事件条件，刷新购物车
     * 刷新事件，需要刷新购物车
     */
    @Subscribe
    public void onEventMainThread(EventBusBody eventBusBody) {
        // Only the "Refurbish" tag triggers a reload with the loading indicator; unlike initData,
        // a missing session opens login without closing this screen.
        if (eventBusBody.fromActivity.equals("Refurbish")) {
            String sessKey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
            if (TextUtils.isEmpty(sessKey)) {
                startNewActivity(YXDLoginActivity.class);
            } else {
                getShopCart(sessKey, true);
            }
        }
    }

    /**
     * 删除购车的一列商品，刷新当前的列表
     */
    private void delCar(final String goods_id, final String rec_id) {
        // Asks the server to delete one cart row by rec_id; goods_id is accepted but not sent, and
        // local data changes only after a code 200 reply.
        String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(sesskey)) {
            Intent intent = new Intent(context, YXDLoginActivity.class);
            context.startActivity(intent);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", sesskey);
            jsonObject.put("rec_id", rec_id);
            loadingHud();
            ShopHttpClient.getOnUi("https://api.example/shopapi/Cart/cart_del", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String responseString) {
                    TLog.e("getGoodsAttrParam", "onResponse " + responseString);
                    hudDismiss();
                    // The reply data is parsed as a plain string; only code and msg are used.
                    Result<String> result = JSON.parseObject(responseString, new TypeReference<Result<String>>() {
                    }.getType());
                    if (result.code == 200) {
                        for (int i = 0; i < carLists.size(); i++) {
                            CarList carList = carLists.get(i);
                            if (carList.goods_list != null) {
                                for (int j = 0; j < carList.goods_list.size(); j++) {
                                    // Removes the goods item whose rec_id matches the deleted row.
                                    if (carList.goods_list.get(j).rec_id.equals(rec_id)) {
                                        carList.goods_list.remove(j);
                                    }
                                }
                            }
                            // A shop group whose goods are all gone is removed, so no empty shop
                            // header stays in the list.
                            if (carList.goods_list != null && carList.goods_list.isEmpty()) {//当所有的商品都被删除了，这个下标列表就没有了
                                carLists.remove(i);
                            }
                        }
                        carAdatper.notifyDataSetChanged();
                        // Recomputes totals because the deleted row may have been checked.
                        jiSuanMoney();
                        showSuccessMessage(result.msg);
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
     * 获取购物车内的商品列表
     */
    private void getShopCart(String sessKey, final boolean isShw) {
        // isShw decides whether the loading indicator is shown and dismissed; the code 600 path in
        // checkout passes false to reload quietly.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", sessKey);
            if (isShw) {
                loadingHud();
            }
            ShopHttpClient.postOnUi("https://api.example/shopapi/Cart/cart_list", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    if (isShw) {
                        hudDismiss();
                    }
                }

                @Override
                public void onResponse(String responseString) {
                    if (isShw) {
                        hudDismiss();
                    }
                    TLog.e("getGoodsAttrParam", "onResponse " + responseString);
                    Result<ShopCar> result = JSON.parseObject(responseString, new TypeReference<Result<ShopCar>>() {
                    }.getType());
                    if (result.code == 200) {
                        // On success the list is replaced as a whole with the server's cart_list,
                        // which drops any local check states.
                        carLists.clear();
                        carLists.addAll(result.data.cart_list);
                        // The empty view is attached only after a successful load, so it does not
                        // appear before the first reply.
                        lvShopCar.setEmptyView(emptyView);
                        // The notice bar is hidden when the server sends no notice text and shown
                        // with that text otherwise.
                        if (TextUtils.isEmpty(result.data.notice)) {
                            rlNotice.setVisibility(View.GONE);
                        } else {
                            rlNotice.setVisibility(View.VISIBLE);
                            tvNotice.setText(result.data.notice);
                        }
                    } else {
                        // On a failed code the old list is kept, but the notify and totals below
                        // still run.
                        errorMsg(result);
                    }
                    carAdatper.notifyDataSetChanged();
                    jiSuanMoney();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结算获取数据
     */
    private void getJieSuanDate(final String rec_id) {
        // Sends the comma-joined rec_id list to the order-confirm endpoint and opens
        // JieSuanActivity with the reply on code 200.
        String sessKey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(sessKey)) {
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", sessKey);
            jsonObject.put("rec_id", rec_id);
            loadingHud();
            TLog.e(TAG, "jsonObject=" + jsonObject.toString());
            ShopHttpClient.postOnUi("https://api.example/shopapi/buy/confirm_order", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e(TAG, "onFailure=" + e.toString());
                    hudDismiss();
                }

                @Override
                public void onResponse(String responseString) {
                    TLog.e(TAG, "onResponse=" + responseString);
                    hudDismiss();
                    Result<OrderConfirm> result = JSON.parseObject(responseString, new TypeReference<Result<OrderConfirm>>() {
                    }.getType());
                    if (result.code == 200) {
                        OrderConfirm orderConfirm = result.data;
                        // Each shop that offers coupons gets an extra "不使用优惠券" entry at index 0
                        // with type_money "0", so that choice shows first; shops with a null or
                        // empty bonus list get none.
                        if (orderConfirm.cart_list != null && orderConfirm.cart_list.size() > 0) { // 给优惠券添加暂无优惠券选项
                            for (int i = 0; i < orderConfirm.cart_list.size(); i++) {
                                if (orderConfirm.cart_list.get(i).bonus != null && orderConfirm.cart_list.get(i).bonus.size() > 0) { // 是否存在优惠券
                                    BonusBean bean = new BonusBean();
                                    bean.bonus_id = "不使用优惠券";
                                    bean.type_name = "不使用优惠券";
                                    bean.type_money = "0";
                                    orderConfirm.cart_list.get(i).bonus.add(0, bean);
                                }
                            }
                        }
                        // The rec_id list goes with the confirm data so the next screen can refer
                        // to the same cart rows.
                        Intent intent = new Intent(context, JieSuanActivity.class);
                        intent.putExtra("rec_id", rec_id);
                        intent.putExtra("GOODS_CLASS", 0);
                        // Sent as an Intent extra, so OrderConfirm must be Serializable or
                        // Parcelable.
                        intent.putExtra("jiesuan_data", orderConfirm);
                        startActivity(intent);
                    } else if (result.code == 600) {
                        String sessKey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
                        if (TextUtils.isEmpty(sessKey)) {
                            startNewActivity(YXDLoginActivity.class);
                        } else {
                            getShopCart(sessKey, false);
                        }
                        // Clears the select-all state, since the reload replaces the list with
                        // server data.
                        isAllSelect = false;
                        imgCheckAll.setImageResource(R.mipmap.check_no_1);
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
     * 计算钱，显示到界面上
     */
    private void jiSuanMoney() {
        // Sums goods_price times goods_number over checked goods only, and counts units rather
        // than rows: prices 12.5 x 2 and 3.0 x 1 give 28.0 with count 3.
        double allMoney = 0f;
        int heJiNuM = 0;
        for (int i = 0; i < carLists.size(); i++) {
            CarList carList = carLists.get(i);
            if (carList.goods_list != null) {
                for (int j = 0; j < carList.goods_list.size(); j++) {
                    if (carList.goods_list.get(j).isChecked) {
                        heJiNuM += carList.goods_list.get(j).goods_number;
                        allMoney += carList.goods_list.get(j).goods_price * carList.goods_list.get(j).goods_number;
                    }
                }
            }
        }
        // The total is formatted by Utils.getMoenyString and the count is shown in parentheses,
        // e.g. "(3)".
        tvAllMoney.setText(Utils.getMoenyString(allMoney));
        tvHeJiNum.setText("(" + heJiNuM + ")");
    }
}
