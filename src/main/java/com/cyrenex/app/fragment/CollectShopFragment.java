/*
 * Shows the signed-in user's collected shops as a paged pull-to-refresh list of Supplier rows,
 * fetched twenty at a time from the collected-supplier endpoint with the stored session key.
 * initView wires the list, empty view and an adapter whose delete hook confirms with the user
 * before del calls the remove-supplier endpoint, and initData loads page one through getFirst.
 * curPage holds the paging state: getFirst resets it to 1, a successful response advances it, and
 * pull-up requests the page it names. The hasmore flag in each response decides whether pull-up
 * stays available.
 */
package com.cyrenex.app.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.PullToRefreshBase;
import com.handmark.pulltorefresh.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.CollectShopAdater;
import com.cyrenex.app.base.BaseFragment;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.Supplier;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.ui.YXDLoginActivity;
import com.cyrenex.app.utils.DialogUtils;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 收藏店铺列表
 */

public class CollectShopFragment extends BaseFragment {
    public static String DEL="DEL_SHOP";
    public static String ADD="ADD_SHOP";

    private View emptyView;
    /**
     * Next page to request; at 1 a successful response replaces the rows instead of appending.
     */
    private int curPage = 1;


    @Override
    public void initView(View view) {
        lvPull = view.findViewById(R.id.lv_tea_distance);
        lvPull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads from page 1, and pull-up continues from curPage.
                getFirst();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getGoodsList();
            }
        });
        emptyView = view.findViewById(R.id.rl_empty);
        TextView tvEmpty = view.findViewById(R.id.tv_empty_view);
        tvEmpty.setText("暂无收藏店铺");
        // Begins with pull-down only until a response reports hasmore.
        lvPull.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adater = new CollectShopAdater(getActivity(), goodsDetailList) {
            @Override
            public void delShop(final Supplier goodsDetail) {
                DialogUtils.getAlertDialog(getActivity(),"取消收藏该店铺？").setPositiveButton("取消收藏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        del(goodsDetail);
                    }
                }).setNegativeButton("不取消收藏",null).show();
            }
        };
        lvPull.setAdapter(adater);
    }

    @Override
    public void initData(Bundle saveInstanceState) {
        getFirst();
    }

    private CollectShopAdater adater;
    /**
     * Shared with the adapter and mutated in place, so notifyDataSetChanged picks up each change.
     */
    private ArrayList<Supplier> goodsDetailList = new ArrayList<>();
    private PullToRefreshListView lvPull;

    public void getFirst() {
        curPage = 1;
        getGoodsList();
    }

    public void delShop(String id) {
        // Drops every row whose supplierid equals id, locally only; stepping i back after a remove
        // rechecks the shifted element so adjacent matches are not skipped.
        if (goodsDetailList.size() > 0) {
            for (int i = 0; i < goodsDetailList.size(); i++) {
                if (goodsDetailList.get(i).supplierid.equals(id)) {
                    TLog.e("商铺取消--fragment", "supplier_id:" + id);
                    goodsDetailList.remove(i);
                    i--;
                    adater.notifyDataSetChanged();
                }
            }
        }
    }

    private void getGoodsList() {
        String sessKey = SharedPreferenceUtil.getStringData(getActivity(), "sesskey", "");
        // Without a session key the spinner is stopped, login opens and nothing is requested.
        if (TextUtils.isEmpty(sessKey)) {//是否登陆
            lvPull.onRefreshComplete();
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("key", sessKey);
            params.put("cur_page", curPage);
            params.put("per_page", 20);
            // The hud appears and is dismissed only for page one, since curPage is not advanced
            // until after the dismiss check.
            if (curPage == 1) {
                loadingHud();
            }
            ShopHttpClient.getOnUi("https://shop.example/shopapi/Collect/getCollectSupplierList", params, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    lvPull.onRefreshComplete();
                    if (curPage == 1) {
                        hudDismiss();
                    }
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String responseBody) {
                    lvPull.onRefreshComplete();
                    if (curPage == 1) {
                        hudDismiss();
                    }
                    TLog.e("VersionInfo", "onResponse " + responseBody);
                    Result<ArrayList<Supplier>> listResult = JSON.parseObject(responseBody, new TypeReference<Result<ArrayList<Supplier>>>() {
                    }.getType());
                    if (listResult.code == 200) {
                        // Cleared on a successful page-1 response rather than in getFirst, so a
                        // failed reload keeps the current rows.
                        if (curPage == 1) {
                            goodsDetailList.clear();
                        }
                        goodsDetailList.addAll(listResult.data);
                        // Only a code-200 response advances the page, so page 1 success makes the
                        // next pull-up fetch page 2.
                        curPage++;
                        // Attached after the first success so the empty message does not show
                        // before data arrives.
                        lvPull.setEmptyView(emptyView);
                    } else {
                        errorMsg(listResult);
                    }
                    // Checked even when code is not 200; true enables pull-up, false keeps
                    // pull-down only.
                    if (listResult.hasmore) {
                        lvPull.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        lvPull.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    adater.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            // Exceptions from building the JSON parameters are printed and the list is left
            // unchanged.
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect;
    }

    private void del(final Supplier goodsDetail) {
        String sessKey = SharedPreferenceUtil.getStringData(getActivity(), "sesskey", "");
        if (TextUtils.isEmpty(sessKey)) {//是否登陆
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("key", sessKey);
            params.put("supplier_id", goodsDetail.supplierid);
            loadingHud();
            ShopHttpClient.getOnUi("https://shop.example/shopapi/Collect/delCollectSupplier", params, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    // On failure only the hud is dismissed; no message is shown and the row stays.
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    hudDismiss();
                }

                @Override
                public void onResponse(String responseBody) {
                    hudDismiss();
                    TLog.e("VersionInfo", "onResponse " + responseBody);
                    Result<Integer> result = JSON.parseObject(responseBody, new TypeReference<Result<Integer>>() {
                    }.getType());
                    if (result.code == 200) {
                        // Removes this exact Supplier after the server confirms; unlike a goods
                        // removal, no event is posted.
                        goodsDetailList.remove(goodsDetail);
                        showSuccessMessage(result.msg);
                    } else {
                        errorMsg(result);
                    }
                    // Called in both branches, so the list redraws even after an error response.
                    adater.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
