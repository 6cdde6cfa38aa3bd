/*
 * Shows a paged list of suppliers with a total amount above it, loaded from a shop API using the
 * stored session key. Pulling down resets to page 1 and reloads, and pulling up asks for the next
 * page and appends it. Pulling up is allowed only while the last response said more pages exist.
 * curPage is shared between the request and its callback, which reads it to decide whether to
 * clear the list and dismiss the loading hud, or to step the page back after a failure. Without a
 * session key, no request is sent: the fragment shows a message and opens the login screen.
 */
package com.cyrenex.app.fragment;

import android.os.Bundle;
import android.os.Handler;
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
import com.cyrenex.app.adapter.ZhiJianJiangSupplierAdapter;
import com.cyrenex.app.base.BaseFragment;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.ZhiJianJiangSupplier;
import com.cyrenex.app.bean.ZjjSuplier;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.ui.YXDLoginActivity;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhiJianJiangRightFragment extends BaseFragment {
    private TextView tv_shop_money;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * The adapter is given this same instance, so rows change by mutating it and then calling
     * notifyDataSetChanged.
     */
    private ArrayList<ZjjSuplier> list = new ArrayList<>();
    private ZhiJianJiangSupplierAdapter adapter;
    /**
     * Page numbers start at 1, and page 1 is treated as a fresh load.
     */
    private int curPage = 1;
    /**
     * This view is attached to the list only after a successful response, so the empty state
     * cannot show before the first data arrives.
     */
    private View emptyView;
    @Override
    protected int getLayoutId() {

        return R.layout.fragment_zjj_right;
    }

    @Override
    public void initView(View rootView) {
         tv_shop_money = rootView.findViewById(R.id.tv_shops_money);
        pullToRefreshListView = rootView.findViewById(R.id.pullToRefreshListView);
        adapter=new ZhiJianJiangSupplierAdapter(getActivity(),list);
        pullToRefreshListView.setAdapter(adapter);
        emptyView = rootView.findViewById(R.id.rl_empty);
        // Only pull-down is enabled at first; pull-up is turned on once a response reports
        // hasmore.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getFirst();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is advanced before the request is sent, and is stepped back
                // when the request fails.
                curPage++;
                getDate();
            }
        });
    }

    @Override
    public void initData(Bundle saveInstanceState) {
        getFirst();
    }
    /**
     * Resetting to page 1 makes the callback clear the old rows and show the loading hud.
     */
    public void getFirst() {
        curPage = 1;
        getDate();
    }
    private void getDate(){
        // An empty default means a missing key is treated the same as being logged out.
        String sesskey = SharedPreferenceUtil.getStringData(getActivity(), "sesskey", "");
        if (!TextUtils.isEmpty(sesskey)){
            JSONObject object = new JSONObject();
            try {
                object.put("key",sesskey);
                object.put("cur_page",curPage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // The blocking hud appears only for page 1; later pages rely on the list's own
                // pull indicator.
                if (curPage==1){

                    loadingHud();
                }
                ShopHttpClient.getOnUi("https://shop.example/shopapi/user_supplier_recommend/recommend_list", object,
                        new OkHttpCallBack<String>() {
                            @Override
                            public void onFailure(Request request, ApiException e) {
                                TLog.e("VersionInfo", "onFailure " + e.toString());
                                pullToRefreshListView.onRefreshComplete();
                                // On page 1 the hud is dismissed. On later pages the increment
                                // from pull-up is undone, so the next pull asks for the same page
                                // again: a failure at page 3 puts curPage back to 2, and the next
                                // pull requests 3.
                                if (curPage==1){

                                    hudDismiss();
                                } else {
                                    curPage--;
                                }
                                showErrorMessage("请检查网络");
                            }

                            @Override
                            public void onResponse(String response) {
                                pullToRefreshListView.onRefreshComplete();
                                if (curPage==1){

                                    hudDismiss();
                                    // Old rows are cleared only when the new page 1 arrives, so
                                    // they stay visible while a refresh is in flight.
                                    list.clear();
                                }

                                TLog.e("VersionInfo", "onResponse " + response);
                                Result<ZhiJianJiangSupplier> result = JSON.parseObject(response, new TypeReference<Result<ZhiJianJiangSupplier>>() {
                                }.getType());
                                if (result.code== 200){
                                // The total is shown with two decimals, so a value of 12.5 appears
                                // as ¥ 12.50.
                                tv_shop_money.setText("¥ "+String.format("%.2f",Double.valueOf(result.data.supplier_total)));
                                    list.addAll(result.data.list);
                                    pullToRefreshListView.setEmptyView(emptyView);
                                }else{
                                    errorMsg(result);
                                }
                                // hasmore is read whether or not code was 200, and it alone
                                // decides whether pull-up stays enabled.
                                if (result.hasmore){
                                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                                }else{
                                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }

                                // The adapter is notified even on an error code, which is what
                                // makes the list clear on a page 1 refresh.
                                adapter.notifyDataSetChanged();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            showErrorMessage("登录过期");
            // A Handler made here posts to the current thread's looper, and hudDismiss runs one
            // second later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hudDismiss();
                }
            },1000);
            // The login screen opens right away, without waiting for the delayed dismiss.
            startNewActivity(YXDLoginActivity.class);
        }
    }
}
