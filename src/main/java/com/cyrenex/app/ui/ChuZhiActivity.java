/*
 * Shows a paged list of value-card balance changes fetched from the server, with the reported
 * total above it. Pull-down resets to page 1 and pull-up moves to the next page, and both go
 * through getData, which posts the page, the stored session key and a page size of 20. Page 1
 * replaces the shared list and later pages append to it. A failed request for a later page moves
 * currPage back one. Tapping a row opens a detail screen built from that record, and an EventBus
 * event from "Refurbish" reloads page 1.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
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
import com.cyrenex.app.adapter.ChuZhiListAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.AccoutMX;
import com.cyrenex.app.bean.ChuZhiKa;
import com.cyrenex.app.bean.ChuZhiKaList;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ChuZhiActivity extends BaseActivity {

    /**
     * Set to this in initView and used for preference reads and the adapter.
     */
    private Context context;
    private PullToRefreshListView lvJiFen;
    private View emptyView;
    private ChuZhiListAdapter adapter;
    /**
     * One-based page index shared by every load path; pull-down and initData reset it, and pull-up
     * increments it before the request is sent.
     */
    private int currPage = 1;
    /**
     * Backs the adapter directly, so changes show only after notifyDataSetChanged in onResponse.
     */
    public ArrayList<ChuZhiKaList> list = new ArrayList<>();
    private TextView tvTotal;
    /**
     * Formats each record's change time for the detail screen.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_chu_zhi);
        setTitleText("V币");
        context = this;
        // Paired with the unregister in onDestroy; without it the bus would keep delivering events
        // to, and referencing, a destroyed activity.
        EventBus.getDefault().register(this);
        tvTotal = findViewById(R.id.tv_total);
        lvJiFen = findViewById(R.id.lv_jifen);
        adapter = new ChuZhiListAdapter(context, list);
        emptyView = findViewById(R.id.rl_empty);
        ((TextView)findViewById(R.id.tv_empty_view)).setText("暂无消费记录");
        lvJiFen.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currPage =1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advanced before the request. If it fails, onFailure steps it back, so page 3
                // failing leaves currPage at 2 and the next pull-up asks for page 3 again.
                currPage++;
                getData();
            }
        });
        lvJiFen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChuZhiKaList chuZhiKaList = list.get(position-1);//下拉刷新与索引值相差1，导致进入了第一条记录
                Intent intent = new Intent(ChuZhiActivity.this, AccoutMXActivity.class);
                AccoutMX accout = new AccoutMX();
                accout.money = chuZhiKaList.valuecard_money;
                // Treats change_time as seconds and scales it to milliseconds; the 1000L literal
                // makes the product long, so a value around 1.6 billion does not overflow int.
                accout.time = TimeUtils.getTime(chuZhiKaList.change_time * 1000L, dateFormat);
                accout.yuanyin = chuZhiKaList.change_desc;
                intent.putExtra("AccoutMX", accout);
                startActivity(intent);
            }
        });
        // Starts with pull-down only; onResponse enables pull-up only while the server reports
        // more pages.
        lvJiFen.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lvJiFen.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        currPage =1;
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventBusBody event) {
        String where = event.fromActivity;
        if (where.equals("Refurbish")){
            currPage =1;
            getData();
        }
    }

    /**
     * Without a stored session key it stops the refresh spinner and opens login instead of sending
     * a request.
     */
    private void getData(){
        String key = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(key)){
            lvJiFen.onRefreshComplete();
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("cur_page", currPage);
            obj.put("key", key);
            obj.put("per_page", 20);
            // The loading overlay is used only for the first page, and both callbacks dismiss it
            // only under the same page-1 check so that show and dismiss stay paired.
            if (currPage == 1){
                loadingHud();
            }
            ShopHttpClient.getOnUi("https://shop.example/shopapi/Valuecard/getValuecardlog", obj, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo","onFailure "+e.toString());
                    lvJiFen.onRefreshComplete();
                    if (currPage == 1){
                        hudDismiss();
                    }
                    if (currPage > 1){
                        currPage--;
                    }
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(final String response) {
                    lvJiFen.onRefreshComplete();
                    TLog.e("getGoodsAttrParam","onResponse "+response);
                    if (currPage == 1){
                        hudDismiss();
                        // Clearing on page 1 makes a refresh replace the rows instead of
                        // duplicating them below the old ones.
                        list.clear();
                    }
                    Result<ChuZhiKa>result = JSON.parseObject(response, new TypeReference<Result<ChuZhiKa>>(){}.getType());
                    if (result.code == 200) {
                        setTextSize(tvTotal, result.data.total+"");
                        list.addAll(result.data.list);
                        // The empty view is attached only after a successful load, so the empty
                        // message does not flash while the first request is pending.
                        lvJiFen.setEmptyView(emptyView);
                    } else {
                        errorMsg(result);
                    }
                    // hasmore decides whether pull-up is allowed, and it is checked even when code
                    // is not 200.
                    if (result.hasmore){
                        lvJiFen.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        lvJiFen.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Keeps the first character at normal size (scale 1f) and, when the text contains a dot,
     * shrinks the last three characters to 70%, so "125.50" renders ".50" smaller. It assumes two
     * digits after the point and needs at least one character.
     */
    private void setTextSize(TextView tv, String content){
        SpannableString spStr = new SpannableString(content);
        spStr.setSpan(new RelativeSizeSpan(1f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (content.contains(".")){
            spStr.setSpan(new RelativeSizeSpan(0.7f), content.length()-3, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(spStr);
    }
}
