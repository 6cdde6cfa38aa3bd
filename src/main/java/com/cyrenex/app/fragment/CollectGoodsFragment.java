/*
 * Shows the signed-in user's collected goods as a paged pull-to-refresh list, fetched twenty at a
 * time from the collect-list endpoint with the stored session key. initView wires the list, the
 * empty view and an adapter whose delete hook asks for confirmation before del calls the remove
 * endpoint, and initData then loads page one through getFirst. curPage is the shared paging state:
 * getFirst resets it to 1, each successful response advances it, and pull-up requests whatever
 * page it holds. The server's hasmore flag decides whether pull-up is offered, and delGoods lets
 * callers drop rows by goods id without any request.
 */
package com.cyrenex.app.fragment;

import android.content.DialogInterface;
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
import com.cyrenex.app.adapter.CollectGoodsAdater;
import com.cyrenex.app.base.BaseFragment;
import com.cyrenex.app.bean.CollectGoods;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.ui.GoodsDetailsActivity;
import com.cyrenex.app.ui.YXDLoginActivity;
import com.cyrenex.app.utils.DialogUtils;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 收藏商品列表
 */

public class CollectGoodsFragment extends BaseFragment {
    /**
     * Value put in EventBusBody.fromActivity by the event del posts after a successful removal,
     * with the goods id carried in name.
     */
    public static final String CANCLE = "GOODS_CANCLE";
    public static final String ADD = "GOODS_ADD";
    private View emptyView;
    /**
     * Next page to request; while it is 1, a successful response replaces the list instead of
     * appending to it.
     */
    private int curPage = 1;


    @Override
    public void initView(View view) {
        lvPull = view.findViewById(R.id.lv_tea_distance);
        lvPull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets to page 1 and reloads, while pull-up fetches curPage, which
                // only reaches 2 or more after a successful load.
                getFirst();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getGoodsList();
            }
        });
        emptyView = view.findViewById(R.id.rl_empty);
        TextView tvEmpty = view.findViewById(R.id.tv_empty_view);
        tvEmpty.setText("暂无收藏商品");
        // Starts with pull-down only, and getGoodsList widens this to both directions once the
        // server reports more pages.
        lvPull.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adater = new CollectGoodsAdater(getActivity(), goodsDetailList) {
            @Override
            public void delGoods(final CollectGoods goodsDetail) {
                DialogUtils.getAlertDialog(getActivity(),"取消收藏该商品？").setPositiveButton("取消收藏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        del(goodsDetail);
                    }
                }).setNegativeButton("不取消收藏",null).show();
            }
        };
        lvPull.setAdapter(adater);
        lvPull.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one from the clicked position before indexing goodsDetailList, so row
                // positions are treated as one ahead of the data indexes.
                GoodsDetailsActivity.start(getContext(),goodsDetailList.get(position-1).goods_id);
            }
        });
    }

    @Override
    public void initData(Bundle saveInstanceState) {
        getFirst();
    }

    private CollectGoodsAdater adater;
    /**
     * Shared with the adapter and only ever mutated in place, so notifyDataSetChanged is enough to
     * redraw rows after any change.
     */
    private ArrayList<CollectGoods> goodsDetailList = new ArrayList<>();
    private PullToRefreshListView lvPull;

    public void getFirst() {
        curPage = 1;
        getGoodsList();
    }

    public void delGoods(String id) {
        // Removes every row whose goods_id equals id, locally only; stepping i back rechecks the
        // element that shifted into slot i, so adjacent matches at 3 and 4 are both removed.
        if (goodsDetailList.size() > 0) {
            for (int i = 0; i < goodsDetailList.size(); i++) {
                if (goodsDetailList.get(i).goods_id.equals(id)) {
                    goodsDetailList.remove(i);
                    i--;
                    adater.notifyDataSetChanged();
                }
            }
        }
    }

    private void getGoodsList() {
        String sessKey = SharedPreferenceUtil.getStringData(getActivity(), "sesskey", "");
        // With no session key the spinner is stopped so it does not hang, the login screen opens
        // and no request is sent.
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
            // The hud is shown and dismissed only for page one; the callbacks read curPage before
            // it is advanced, so both checks agree.
            if (curPage == 1) {
                loadingHud();
            }
            ShopHttpClient.getOnUi("https://shop.example/shopapi/Collect/getCollectList", params, new OkHttpCallBack() {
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
                    Result<ArrayList<CollectGoods>> listResult = JSON.parseObject(responseBody, new TypeReference<Result<ArrayList<CollectGoods>>>() {
                    }.getType());
                    if (listResult.code == 200) {
                        // Cleared on a successful page-1 response, not in getFirst, so a failed
                        // reload keeps the old rows.
                        if (curPage == 1) {
                            goodsDetailList.clear();
                        }
                        goodsDetailList.addAll(listResult.data);
                        // Advanced only on code 200, so after page 1 succeeds the next pull-up
                        // asks for page 2, and an error response leaves the same page to be
                        // retried.
                        curPage++;
                        // The empty view is attached only after a successful load, so no empty
                        // message appears while the first request is pending.
                        lvPull.setEmptyView(emptyView);
                    } else {
                        errorMsg(listResult);
                    }
                    // Read whether or not code was 200: true enables pull-up, false leaves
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
            // JSONObject.put declares JSONException; anything caught here is only printed and the
            // list stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect;
    }

    private void del(final CollectGoods goodsDetail) {
        String sessKey = SharedPreferenceUtil.getStringData(getActivity(), "sesskey", "");
        if (TextUtils.isEmpty(sessKey)) {//是否登陆
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("key", sessKey);
            params.put("goods_id", goodsDetail.goods_id);
            loadingHud();
            ShopHttpClient.getOnUi("https://shop.example/shopapi/Collect/delCollect", params, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    // A failed removal only dismisses the hud, shows no message and keeps the row.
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
                        // Removes this exact object, then posts CANCLE with the goods id so
                        // EventBus subscribers can react to the removal.
                        goodsDetailList.remove(goodsDetail);
                        showSuccessMessage(result.msg);
                        EventBusBody body = new EventBusBody();
                        body.fromActivity = CollectGoodsFragment.CANCLE;
                        body.name = goodsDetail.goods_id;
                        EventBus.getDefault().post(body);
                    } else {
                        errorMsg(result);
                    }
                    // Runs in both branches, so the list redraws even when the server refused the
                    // removal.
                    adater.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
