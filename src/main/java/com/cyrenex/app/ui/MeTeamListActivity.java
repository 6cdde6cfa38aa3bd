/*
 * Shows the signed-in user's team as a pull-to-refresh list with three top tabs. The members and
 * agents tabs share one request object and one backing list, and differ only in endpoint and
 * adapter; the third tab hides the list and shows a fragment instead. Each filter tap edits the
 * shared MeTeamListRequest and calls getData, which adds the session key, serializes the request
 * and fetches from the current typeUrl. A sequence counter lets only the newest reply touch the
 * list: page-1 replies replace it and later pages append. initView registers with EventBus and
 * onDestroy unregisters.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.PullToRefreshBase;
import com.handmark.pulltorefresh.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.MeTeamListAdapter;
import com.cyrenex.app.adapter.TeamListAdapter;
import com.cyrenex.app.adapter.UserGradeAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.MeTeamListRequest;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.TeamDetail;
import com.cyrenex.app.bean.TeamDetailResult;
import com.cyrenex.app.bean.UserGradeResult;
import com.cyrenex.app.fragment.ZhiJianJiangRightFragment;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 团队成员与经纪人信息列表
 */
public class MeTeamListActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_title, tv_type_one, tv_type_two, tv_type_three,tv_title_right;
    private TextView tv_client_first, tv_client_second, tv_client_third,tv_client_all;
    private TextView tv_time_month, tv_time_today, tv_time_filter,tv_time_all;
    /**
     * Single-select groups. tv_client_select is ordered first, second, third, all, so index i
     * matches request type i+1. tv_time_select leaves out the sort toggle, which keeps its own
     * selected state.
     */
    private TextView tv_client_select[], tv_time_select[];
    private Context context;
    private RecyclerView recyclerView;
    private View layout_client, layout_frame, layout_time, layout_empty;
    private PullToRefreshListView pullToRefreshListView;
    private MeTeamListAdapter adapter;
    /**
     * One request object is reused for every fetch, and filters, page and type are changed in
     * place. getData serializes it at send time, so later edits never alter a request already
     * sent.
     */
    private MeTeamListRequest requestBody;

    /**
     * Adapter for the agents tab. It wraps the same list as adapter, so both are notified after
     * each reply.
     */
    private TeamListAdapter teamListAdapter;

    /**
     * Valid values are 0 to 3, which map to request type 1 to 4; a larger value overruns
     * tv_client_select in initData.
     */
    public static final String INDEX = "INDEX";//传入的默认选中位置

    //时间筛选与排序的取值
    final String DATE_MONTH = "month";
    final String DATE_TODAY = "today";
    final String TIME_ASC = "asc";
    final String TIME_DESC = "desc";

    private UserGradeAdapter userGradeAdapter;

    /**
     * Labels for the four layer buttons on the members tab, parallel to tv_client_select. The
     * agents tab swaps in str_agency_select, whose last entry is the same client_all label.
     */
    private int str_client_select[] = {
            R.string.client_first,
            R.string.client_second,
            R.string.client_third,
            R.string.client_all,
    };

    private int str_agency_select[] = {
            R.string.agency_first,
            R.string.agency_second,
            R.string.agency_third,
            R.string.client_all,
    };

    /**
     * Backing data for both list adapters. It is cleared on tab switches and by page-1 replies,
     * and appended to by later pages.
     */
    private ArrayList<TeamDetail> list = new ArrayList<TeamDetail>();

    private ArrayList<UserGradeResult.UserGrade>  userGradesList = new ArrayList<UserGradeResult.UserGrade>();

    /**
     * Becomes true after the first successful grade reply. It gates whether the grade strip is
     * shown or hidden and whether a pull-down requests grades again.
     */
    private boolean isShowRecyclerView = false;

    /**
     * Incremented for every list request; only the reply to the latest request updates the list.
     */
    private int requestSeq = 0;

    /**
     * Current list endpoint: the plural path is the members tab and the singular path is the
     * agents tab. The item-click handler compares against it to tell the tabs apart.
     */
    private String typeUrl = "https://shop.example/shopapi/User_team/my_team_details";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The list view is only looked up in initView, so this listener assumes initView has
        // already run inside super.onCreate.
        super.onCreate(savedInstanceState);
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                TLog.e("MeTeamListActivity","position="+pos);
                //经纪人列表不进入订单明细
                if ("https://shop.example/shopapi/User_team/my_team_detail".equals(typeUrl)){
                    return;
                } else {
                    Intent intent = new Intent(MeTeamListActivity.this, MeTeamOrderActivity.class);
                    // The click position is one higher than the data index, so one is subtracted
                    // except at position 0, which is kept as is. For example, position 3 opens
                    // item 2. This reads the members adapter, which is attached whenever this
                    // branch runs.
                    intent.putExtra("ORDER_ID", (Serializable) adapter.getData().get(pos==0?pos:pos-1));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_me_team_list);
        EventBus.getDefault().register(this);
        tv_title = findViewById(R.id.tv_title_name);
        context = MeTeamListActivity.this;
        tv_title_right = findViewById(R.id.tv_right_content);
        tv_type_one = findViewById(R.id.tv_consume_one);
        tv_type_two = findViewById(R.id.tv_consume_two);
        tv_type_three = findViewById(R.id.tv_consume_three);
        tv_client_all = findViewById(R.id.tv_client_all);
        tv_client_first = findViewById(R.id.tv_client_first);
        tv_client_second = findViewById(R.id.tv_client_second);
        tv_client_third = findViewById(R.id.tv_client_third);
        tv_time_all = findViewById(R.id.tv_time_all);
        tv_time_month = findViewById(R.id.tv_time_first);
        tv_time_today = findViewById(R.id.tv_time_second);
        tv_time_filter = findViewById(R.id.tv_time_third);
        recyclerView = findViewById(R.id.rv_user_grade);
        layout_client = findViewById(R.id.layout_client);
        layout_frame = findViewById(R.id.frame_layout);
        layout_time = findViewById(R.id.layout_time);
        layout_empty = findViewById(R.id.rl_empty);
        pullToRefreshListView = findViewById(R.id.pullToRefreshListView);
        tv_title_right.setOnClickListener(this);
        tv_type_one.setOnClickListener(this);
        tv_type_two.setOnClickListener(this);
        tv_type_three.setOnClickListener(this);
        tv_client_all.setOnClickListener(this);
        tv_client_first.setOnClickListener(this);
        tv_client_second.setOnClickListener(this);
        tv_client_third.setOnClickListener(this);
        tv_time_all.setOnClickListener(this);
        tv_time_month.setOnClickListener(this);
        tv_time_today.setOnClickListener(this);
        tv_time_filter.setOnClickListener(this);
        // Horizontal strip of user grades, used as an extra filter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        tv_title.setText(R.string.me_team_member);
        tv_title_right.setText(R.string.run_profit);
        tv_title_right.setVisibility(View.GONE);
        tv_client_select = new TextView[]{tv_client_first, tv_client_second, tv_client_third, tv_client_all};
        tv_time_select = new TextView[]{tv_time_month, tv_time_today, tv_time_all};

        Intent intent = getIntent();
        // Defaults to 0, the first layer.
        int index = intent.getIntExtra(INDEX, 0);
        //默认显示的文字
        isClientTextSelect(tv_client_select[index], tv_client_select);

        showFragment(false);

        adapter = new MeTeamListAdapter(context, list);

        teamListAdapter = new TeamListAdapter(context,list);

        userGradeAdapter = new UserGradeAdapter(context,userGradesList);
        recyclerView.setAdapter(userGradeAdapter);

        // BOTH allows pull-down refresh and pull-up paging. Each reply narrows this to pull-down
        // only when hasmore is false.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setAdapter(adapter);
        //请求数据
        requestBody = new MeTeamListRequest();
        requestBody.type = index+1; //客户类型1第一层，第二层为2，第三层为3，全部为4
        // The JSON is built synchronously inside getData, so the recoverDefault call below resets
        // fields only for later requests.
        getData(requestBody);

        isTypeTextSelect(tv_type_one);

        recoverDefault();

        // Choosing a grade keeps the layer and time filters but restarts from page 1.
        userGradeAdapter.setOnItemClickListener(new UserGradeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                requestBody.grade_id = userGradesList.get(position).grade_id;
                userGradeAdapter.setSelectPosition(position);
                userGradeAdapter.notifyDataSetChanged();
                requestBody.cur_page = 1;
                getData(requestBody);
            }
        });

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestBody.cur_page = 1;
                getData(requestBody);
                // Grades are loaded on a pull-down until one load succeeds; after that, pull-downs
                // skip this request.
                if (!isShowRecyclerView)
                    getUserGradeList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // cur_page advances before the fetch. If that page fails while it is still the
                // latest request, getData's failure path steps cur_page back.
                requestBody.cur_page++;
                getData(requestBody);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each case edits requestBody and refetches. Tab and layer changes go through
        // recoverDefault, which clears the time, sort, grade and page fields; time and sort taps
        // only reset the page.
        switch (view.getId()){
            case R.id.tv_right_content:
                startActivity(new Intent(this,MeTeamProfitActivity.class));
                break;
            case R.id.tv_consume_one:
                isTypeTextSelect(tv_type_one);
                // Switching tabs resets the layer filter to "all" (type 4) and relabels the four
                // layer buttons for that tab.
                isClientTextSelect(tv_client_all,tv_client_select);
                for(int i =0;i<tv_client_select.length;i++){
                    tv_client_select[i].setText(str_client_select[i]);
                }
                recoverDefault();
                displayAndHide(true);
                pullToRefreshListView.setAdapter(adapter);
                // Cleared before the fetch so the newly attached adapter does not start with the
                // other tab's rows.
                list.clear();
                typeUrl = "https://shop.example/shopapi/User_team/my_team_details";
                requestBody.type = 4;
                getData(requestBody);
                break;
            case R.id.tv_consume_two:
                isTypeTextSelect(tv_type_two);
                isClientTextSelect(tv_client_all,tv_client_select);
                for(int i =0;i<tv_client_select.length;i++){
                    tv_client_select[i].setText(str_agency_select[i]);
                }
                recoverDefault();
                displayAndHide(true);
                pullToRefreshListView.setAdapter(teamListAdapter);
                list.clear();
                typeUrl = "https://shop.example/shopapi/User_team/my_team_detail";
                requestBody.type = 4;
                getData(requestBody);
                break;
            // The third tab sends no request; it only swaps the list area for the fragment.
            case R.id.tv_consume_three:
                isTypeTextSelect(tv_type_three);
                recoverDefault();
                displayAndHide(false);
                break;
            case R.id.tv_client_first:
                isClientTextSelect(tv_client_first,tv_client_select);
                recoverDefault();
                requestBody.type = 1;
                getData(requestBody);
                break;
            case R.id.tv_client_second:
                isClientTextSelect(tv_client_second,tv_client_select);
                recoverDefault();
                requestBody.type = 2;
                getData(requestBody);
                break;
            case R.id.tv_client_third:
                isClientTextSelect(tv_client_third,tv_client_select);
                recoverDefault();
                requestBody.type = 3;
                getData(requestBody);
                break;
            case R.id.tv_client_all:
                isClientTextSelect(tv_client_all,tv_client_select);
                recoverDefault();
                requestBody.type = 4;
                getData(requestBody);
                break;
            case R.id.tv_time_first:
                isClientTextSelect(tv_time_month,tv_time_select);
                requestBody.data = DATE_MONTH;
                requestBody.cur_page = 1;
                getData(requestBody);
                break;
            case R.id.tv_time_second:
                isClientTextSelect(tv_time_today,tv_time_select);
                requestBody.data = DATE_TODAY;
                requestBody.cur_page = 1;
                getData(requestBody);
                break;
            case R.id.tv_time_all:
                isClientTextSelect(tv_time_all,tv_time_select);
                requestBody.data = "";
                requestBody.cur_page = 1;
                getData(requestBody);
                break;
            case R.id.tv_time_third:
                // Flips between asc and desc, with the selected state following desc.
                // recoverDefault leaves the toggle selected with an empty order, so the first tap
                // after a reset sends asc and the next sends desc.
                if (tv_time_filter.isSelected()){
                    tv_time_filter.setSelected(false);
                    requestBody.order = TIME_ASC;
                }else {
                    tv_time_filter.setSelected(true);
                    requestBody.order = TIME_DESC;
                }
                requestBody.cur_page = 1;
                getData(requestBody);
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusBody body) {
        // A body tagged "Refurbish" reloads the current filters from page 1.
        if (body.fromActivity.equals("Refurbish")) {
            requestBody.cur_page=1;
            getData(requestBody);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 请求数据
     */
    private void getData(final MeTeamListRequest requestBody){
        // Without a session key no request is made: an error is shown, hudDismiss runs one second
        // later and the login screen is started.
        String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        requestBody.key = sesskey;
        if (TextUtils.isEmpty(sesskey)) {
            showErrorMessage("登录过期");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hudDismiss();
                }
            },1000);
            startNewActivity(YXDLoginActivity.class);
            return;
        }else {
            try {
                // Serialized now, so the payload is a snapshot of requestBody at this moment.
                JSONObject jsonObject = new JSONObject(new Gson().toJson(requestBody));
                // seq and page are captured for each call. The callbacks use them to tell whether
                // they belong to the newest request and which page they asked for, even after
                // requestBody has changed.
                final int seq = ++requestSeq;
                final int page = requestBody.cur_page;
                if (requestBody.cur_page==1) {
                    // Only page-1 fetches call loadingHud, so the callbacks call hudDismiss only
                    // when page is 1.
                    loadingHud();
                }
                //日志中不输出登录凭证
                JSONObject logObject = new JSONObject(jsonObject.toString());
                logObject.remove("key");
                TLog.e("MeTeamListActivity","jsonObject "+logObject.toString());
                TLog.e("MeTeamListActivity","typeUrl "+typeUrl);
                ShopHttpClient.getOnUi(typeUrl, jsonObject, new OkHttpCallBack() {
                    @Override
                    public void onFailure(Request request, ApiException e) {
                        TLog.e("MeTeamListActivity","onFailure "+e.toString());
                        // A failed later page that is still current steps cur_page back. For
                        // example, if page 3 fails, cur_page becomes 2, and the next pull-up asks
                        // for page 3 again. Stale failures leave cur_page alone.
                        if(page==1)
                           hudDismiss();
                        else if (seq==requestSeq)
                           requestBody.cur_page = page - 1;
                        pullToRefreshListView.onRefreshComplete();
                        showErrorMessage("请检查网络");
                    }

                    @Override
                    public void onResponse(String s) {
                        // A superseded reply is dropped. For example, tapping layer one and then
                        // layer two gives seq 1 and 2, and a late reply for seq 1 is ignored. It
                        // still dismisses the page-1 loading indicator that its request showed.
                        if (seq!=requestSeq) {
                            if (page==1)
                                hudDismiss();
                            return;
                        }
                        if (page==1) {
                            hudDismiss();
                            // Page 1 replaces the list; later pages append below it.
                            list.clear();
                        }
                        pullToRefreshListView.onRefreshComplete();
                        TLog.e("MeTeamListActivity","onResponse "+s);
                        TypeReference<Result<TeamDetailResult>> typeReference = new TypeReference<Result<TeamDetailResult>>() {};
                        Result<TeamDetailResult> recieveData = JSON.parseObject(s, typeReference.getType());
                        // On code 200 the rows are appended and the empty view is attached. Other
                        // codes go to errorMsg, and the list keeps what it already holds, which
                        // after a page-1 reply is nothing.
                        if (recieveData.code==200){
                            list.addAll(recieveData.data.list);
                            pullToRefreshListView.setEmptyView(layout_empty);
                        }else {
                            errorMsg(recieveData);
                        }
                        if (recieveData.hasmore)
                            pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        else {
                            pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }

                        // Both adapters share list, so notifying both keeps whichever one is
                        // attached up to date.
                        adapter.notifyDataSetChanged();
                        teamListAdapter.notifyDataSetChanged();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取用户等级列表
     */
    private void getUserGradeList(){
        try {
            // Sent with no parameters. On code 200 the grades are appended and isShowRecyclerView
            // becomes true, which stops later pull-downs from requesting them again.
            ShopHttpClient.getOnUi("https://shop.example/shopapi/user_team/user_grders", null, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String s) {
                    TLog.e("MeTeamListActivity","onResponse="+s);
                    UserGradeResult result = new Gson().fromJson(s,UserGradeResult.class);
                    if (result.code==200){
                        isShowRecyclerView = true;
                        userGradesList.addAll(result.data);
                    }
                    userGradeAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * fragment的显示与隐藏
     * @param flag
     */
    private void showFragment(boolean flag){
        // true shows the frame, hides the empty view and puts a new ZhiJianJiangRightFragment in
        // the frame. false hides the frame.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (flag){
            layout_frame.setVisibility(View.VISIBLE);
            layout_empty.setVisibility(View.GONE);
            transaction.replace(R.id.frame_layout,new ZhiJianJiangRightFragment());
        }else {
            transaction.remove(new ZhiJianJiangRightFragment());
            layout_frame.setVisibility(View.GONE);
        }
        transaction.commit();
    }

    /**
     * 恢复默认选择（筛选器）以及当前页数
     */
    private void recoverDefault(){
        // Resets the time group to "all", the sort toggle to selected with an empty order, the
        // page to 1, and the grade filter together with its highlight. The layer type is left for
        // the caller to set.
        isClientTextSelect(tv_time_all,tv_time_select);
        tv_time_filter.setSelected(true);
        requestBody.cur_page = 1;
        requestBody.data = "";
        requestBody.order = "";
        requestBody.grade_id = "";
        userGradeAdapter.setSelectPosition(-1);
        userGradeAdapter.notifyDataSetChanged();
    }

    /**
     * 切换 界面的显示与隐藏
     */
    private void displayAndHide(boolean flag){
        // The grade strip's visibility is changed only after grades have loaded; before that it is
        // left as it is.
        if (flag){
            layout_client.setVisibility(View.VISIBLE);
            layout_time.setVisibility(View.VISIBLE);
            if (isShowRecyclerView)
                recyclerView.setVisibility(View.VISIBLE);
            pullToRefreshListView.setVisibility(View.VISIBLE);
            showFragment(false);
        }else {
            layout_client.setVisibility(View.GONE);
            layout_time.setVisibility(View.GONE);
            if (isShowRecyclerView)
                recyclerView.setVisibility(View.GONE);
            pullToRefreshListView.setVisibility(View.GONE);
            showFragment(true);
        }
    }

    /**
     * 顶部切换
     * @param textView
     */
    private void isTypeTextSelect(TextView textView){
        // Clears the selection and margins on all three tabs, then selects the chosen tab and
        // gives it a top margin of 2 pixels. The cast requires each tab's parent to be a
        // LinearLayout.
        TextView[] textViews = new TextView[]{tv_type_one,tv_type_two,tv_type_three};

        LinearLayout.LayoutParams layoutParams;
        for(int i=0;i<textViews.length;i++){
            textViews[i].setSelected(false);
            layoutParams = (LinearLayout.LayoutParams) textViews[i].getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            textViews[i].setLayoutParams(layoutParams);
        }
        layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.setMargins(0, 2, 0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setSelected(true);
    }

    /**
     * 筛选点击效果
     * @param textView
     */

    private void isClientTextSelect(TextView textView,TextView tv_select[]){
        // Single-choice helper, also used for the time group. textView is selected even if it is
        // not in the array.
        for(int i=0;i<tv_select.length;i++){
            tv_select[i].setSelected(false);
        }
        textView.setSelected(true);
    }
}
