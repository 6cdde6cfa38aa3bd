/*
 * Lists the current user's orders for one tab and lets them be paid, opened or deleted. The tab
 * title from the arguments picks the order type, which picks the URL that getOrders posts the
 * stored user id to. A 200 reply is parsed into the shared data list and handed to the adapter.
 * Pay, delete and row taps all index that same list. newInstance must run before initView, which
 * reads its arguments.
 */
package com.cyrenex.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.loopj.android.http.RequestParams;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.YXDMyOrderAdapter;
import com.cyrenex.app.base.BaseFragment;
import com.cyrenex.app.bean.YXDOrderInfo;
import com.cyrenex.app.constant.URLs;
import com.cyrenex.app.http.HttpUtil;
import com.cyrenex.app.ui.YXDMyOrderDetialActivity;
import com.cyrenex.app.ui.YXDPayActivity;
import com.cyrenex.app.utils.SharedPreferenceUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单管理的一页：按标签（已完成 / 待支付 / 已过期）列出当前用户的订单，可删除订单
 */
public class YXDMyOrderFragment extends BaseFragment {
    /**
     * Argument key shared by newInstance and initView.
     */
    private static final String TITLE = "title";
    private ListView xListView;
    private YXDMyOrderAdapter adapter;
    /**
     * Shared by the adapter, the listeners' row indices and getOrders, which clears and refills
     * this same list rather than replacing it.
     */
    private ArrayList<YXDOrderInfo> data = new ArrayList<>();
    private String title;
    private String userId;

    /**
     * Stores the title on this instance and returns it instead of creating a new fragment. It must
     * be called before the fragment's state is saved, or setArguments throws.
     */
    public Fragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        setArguments(bundle);
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yxdmy_order;
    }

    @Override
    public void initView(View view) {
        // Reads the argument set by newInstance; without it getArguments returns null and this
        // line throws.
        title = getArguments().getString(TITLE);
        xListView = view.findViewById(R.id.xListView);
        adapter = new YXDMyOrderAdapter(getActivity());
        adapter.setOnItemDeleteClickListener(new YXDMyOrderAdapter.onItemDeleteListener() {
            @Override
            public void onDeleteClick(int i) {
                // i is a row position in data, the same list the adapter was given.
                deleteOrder(data.get(i));
            }
        });
        adapter.setOnItemPayClickListener(new YXDMyOrderAdapter.onItemPayListener() {
            @Override
            public void onPayClick(int j) {
                YXDOrderInfo info = data.get(j);
                Intent intent = new Intent(getActivity(), YXDPayActivity.class);
                // The extras carry the order number and the amount. For example, totaltruepay
                // "1990" with sxf null gives 1990 / 100 = 19.9, sent as "19.9". A non-numeric
                // amount throws NumberFormatException.
                intent.putExtra("ordernumber", info.ordernumber);
                // 与列表所示金额相同：(totaltruepay + sxf) / 100
                intent.putExtra("money", "" + (Float.parseFloat(info.totaltruepay) + (info.sxf == null ? 0 : Float.parseFloat(info.sxf))) / 100);
                startActivity(intent);
            }
        });
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), YXDMyOrderDetialActivity.class);
                // The detail screen receives the whole order plus the tab title.
                intent.putExtra("yxdOrderInfo", data.get(position));
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Empty string if no userid is stored; the request is still sent with it.
        userId = SharedPreferenceUtil.getStringData(getActivity(), "userid", "");
        getOrders();
    }

    /**
     * 标签对应的订单类型：1已完成 2待支付 3已过期
     */
    private int orderType() {
        if ("已完成".equals(title)) {
            return 1;
        } else if ("待支付".equals(title)) {
            return 2;
        }
        // Any other title, including null, falls through to 3, so an unrecognized tab loads the
        // YXD_overOrders list.
        return 3;
    }

    private void getOrders() {
        String url;
        // orderType only compares title, so calling it twice gives the same answer.
        if (orderType() == 1) {
            url = URLs.YXD_neworder;
        } else if (orderType() == 2) {
            url = URLs.YXD_noPayOrders;
        } else {
            url = URLs.YXD_overOrders;
        }
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        HttpUtil.post(url, params, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                super.onStart();
                // Shown when the request starts and hidden in onFinish below.
                loadingHud();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Cleared before the status check, so a non-200 reply leaves an empty list on
                // screen.
                data.clear();
                if (200 == response.optInt("status")) {
                    JSONArray array = response.optJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        // fromJson builds the order from the object's text. type, sxtime and
                        // jfstatus are then set directly, and optInt makes an absent sxtime or
                        // jfstatus 0.
                        YXDOrderInfo info = new YXDOrderInfo().fromJson(object.toString());
                        info.type = orderType();
                        info.sxtime = object.optInt("sxtime");
                        info.jfstatus = object.optInt("jfstatus");
                        data.add(info);
                    }
                }
                // Called on every success, including non-200 replies, so the list always matches
                // data.
                adapter.setDataSource(data);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                showErrorMessage("请检查网络");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hudDismiss();
            }
        });
    }

    /**
     * Posts the order id with the user id; unlike getOrders, it shows no loading HUD.
     */
    private void deleteOrder(YXDOrderInfo info) {
        RequestParams params = new RequestParams();
        params.put("id", info.id);
        params.put("userid", userId);
        HttpUtil.post(URLs.YXD_delOrders, params, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (200 == response.optInt("status")) {
                    showSuccessMessage(response.optString("msg"));
                    // Reloads the current tab, so the deleted order leaves the list only once the
                    // new list arrives.
                    getOrders();
                } else {
                    // The server's msg is shown as the error text.
                    showErrorMessage(response.optString("msg"));
                }
            }
        });
    }
}
