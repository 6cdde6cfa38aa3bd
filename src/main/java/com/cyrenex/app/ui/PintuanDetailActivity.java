/*
 * Shows one group-buy team: the goods, the team leader, the members and a countdown to the team's
 * end time, taking the team id from the launching Intent. getData checks the stored session key
 * and calls getPintuanDetail, whose callback fills the views, sets restTime and refills
 * imgHeadList, the list the avatar adapter and the members dialog both use. A one-second Timer
 * counts restTime down on the UI thread and reloads the details once when it runs out. Leaving by
 * the back key or the back button posts a refresh event on EventBus and then closes this screen
 * through AppManager.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.PintuanDetailAdapter;
import com.cyrenex.app.application.AppManager;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusRefresh;
import com.cyrenex.app.bean.ImgHead;
import com.cyrenex.app.bean.PintuanDetail;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.TeamBean;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.CipherException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.TimeUtils;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.CircleImageView;
import com.cyrenex.app.view.DialogPinHeadFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼团详情
 */
public class PintuanDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag used when printing the raw server response.
     */
    private final String TAG = PintuanDetailActivity.class.getSimpleName();

    /**
     * Intent extra key the caller must set; its value is sent as team_id in the detail request.
     */
    public static final String TEAM_ID = "team_id";

    private CircleImageView cvPinzhu;
    private TextView tvPinzhuName, tvEndTime, tvNumPeople, tvYaoqing, tvShopName;
    private TextView tvGoodTitle, tvGoodGuige, tvGoodPrice, tvBianhao;

    private ImageView imgGood;
    private LinearLayout llOne;
    private Timer timer;
    /**
     * isFirst limits the loading indicator to the first request; isRefresh lets onResume fetch
     * only while it is still true.
     */
    private boolean isFirst = true, isRefresh = true;
    /**
     * Long.MIN_VALUE means no end time has arrived yet, so the timer neither counts nor reloads
     * before the first response.
     */
    private long restTime = Long.MIN_VALUE;
    private String teamId;
    /**
     * Guards the timer's reload so that an expired countdown triggers only one extra request.
     */
    private Boolean once = true;
    private Context context;
    /**
     * Shared by reference with the adapter and the members dialog, so it is cleared and refilled
     * in place rather than replaced.
     */
    private ArrayList<ImgHead> imgHeadList = new ArrayList<>();
    private PintuanDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // adapter is assigned in initView, so it must already be non-null when this line runs.
        // Tapping any avatar opens the same dialog with the whole member list, whatever the
        // position.
        adapter.setOnItemClickListener(new PintuanDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(imgHeadList!=null && imgHeadList.size()>0) {
                    DialogPinHeadFragment dialog = new DialogPinHeadFragment();
                    Bundle args = new Bundle();
                    args.putSerializable(DialogPinHeadFragment.PIN_HEAD_LIST, imgHeadList);
                    dialog.setArguments(args);
                    dialog.show(((BaseActivity)context).getSupportFragmentManager(), "");
                }
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pintuan_detail);
        context = this;
        setTitleText("拼团详情");
        // May be null if the caller left out TEAM_ID; it is then sent as is in the request.
        teamId = getIntent().getStringExtra(TEAM_ID);

        tvShopName = findViewById(R.id.tv_shop_name);

        imgGood = findViewById(R.id.img_order_goods);
        tvGoodTitle = findViewById(R.id.tv_goods_title);
        tvGoodGuige = findViewById(R.id.tv_goods_guige);
        tvGoodPrice = findViewById(R.id.tv_goods_price);


        cvPinzhu = findViewById(R.id.img_pinzhu);
        tvPinzhuName = findViewById(R.id.tv_pinzhu_name);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvNumPeople = findViewById(R.id.tv_num_people);
        tvYaoqing = findViewById(R.id.tv_yaoqing);
        tvBianhao = findViewById(R.id.tv_bianhao);

        cvPinzhu.setOnClickListener(this);
        tvPinzhuName.setOnClickListener(this);

        llOne = findViewById(R.id.ll_one);

        RecyclerView gridView = findViewById(R.id.grid_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Member avatars scroll sideways in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gridView.setLayoutManager(layoutManager);
        // The adapter keeps imgHeadList itself, which is why getPintuanDetail only needs
        // notifyDataSetChanged after changing it.
        adapter = new PintuanDetailAdapter(context, imgHeadList);
        gridView.setAdapter(adapter);

        timer = new Timer();
        // task is a field initialised with the object, so it already exists here; the first tick
        // comes after one second, then one tick each second until onDestroy cancels the timer.
        timer.schedule(task, 1000, 1000);// 等待时间一秒，停顿时间一秒

    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void onResume() {
        // Fetches on a resume only while isRefresh is true; it is cleared right after, and it is
        // also cleared in onFailure.
        if (isRefresh) {
            getData();
            isRefresh = false;
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer posts view updates after the screen is destroyed.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Tells EventBus subscribers to refresh before closing, and returns true so the system's
        // default back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBusRefresh refresh = new EventBusRefresh();
            refresh.setIsRresh(true);
            EventBus.getDefault().post(refresh);
            AppManager.getAppManager().finishActivity(PintuanDetailActivity.class.getSimpleName());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_pinzhu:
            case R.id.tv_pinzhu_name:
                showDialog();
                break;
        }
    }

    /**
     * Runs on the Timer's thread, so the work is posted to the UI thread before it touches views
     * or restTime.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // restTime is in seconds and is shown as milliseconds. For example, end_time
                    // 1000 and server_time 940 give 60, so the label counts 60 down to 0. The tick
                    // after 0 sees -1 and reloads once.
                    if (restTime >= 0) {
                        tvEndTime.setText(TimeUtils.shouFormatDuring(restTime * 1000));
                        restTime--;
                    } else {
                        // Also true when the server already sent a negative rest time, so an ended
                        // team gets one more reload on the next tick.
                        if (once && restTime != Long.MIN_VALUE) {
                            once = false;
                            getData();
                        }
                    }
                }
            });
        }
    };


    private void getData() {
        // With no stored session key the login screen opens and no request is sent.
        String key = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(key)) {
            startNewActivity(YXDLoginActivity.class);
        }else{
            getPintuanDetail(key);
        }

    }

    /**
     * synchronized stops two calls from building requests at the same time. The response still
     * arrives later in the callback, so two requests can overlap.
     */
    private synchronized void getPintuanDetail(String key) {
        try {
            JSONObject object = new JSONObject();
            object.put("key", key);
            object.put("team_id", teamId);
            // Only the first request shows the loading indicator; later reloads from onResume or
            // the timer refresh quietly.
            if (isFirst) {
                loadingHud();
            }
            ShopHttpClient.getOnUi("https://shop.example/shopapi/User_pintuan/info", object, new OkHttpCallBack() {

                @Override
                public void onFailure(Request request, ApiException e) {
                    // Either callback closes the indicator and clears isFirst, so a failed first
                    // load does not leave the indicator showing.
                    if (isFirst) {
                        hudDismiss();
                        isFirst = false;
                    }

                    showErrorMessage("请检查网络");
                    isRefresh = false;
                }


                @Override
                public void onResponse(String json) {
                    TLog.e(TAG, "onResponse " + json);
                    if (isFirst) {
                        hudDismiss();
                        isFirst = false;
                    }
                    Result<PintuanDetail> result = JSON.parseObject(json, new TypeReference<Result<PintuanDetail>>() {
                    }.getType());
                    // Any code other than 200 only shows the server's message and leaves all views
                    // as they were.
                    if (result.code == 200) {

                        tvShopName.setText(result.data.group.supplier_name);

                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        // A supplier id of "0" puts an image span in front of the goods title.
                        if(result.data.group.supplier_id.equals("0")){
                            builder.append(BitmapUtil.setImageSpan(context));
                        }
                        builder.append("" + result.data.group.group_name);

                        tvGoodTitle.setText(builder);
                        tvGoodGuige.setText(result.data.group.group_num + "人拼团"+" · "+"单买价"+result.data.group.shop_price+"元");
                        // group_price comes as text and is parsed to a double before formatting.
                        tvGoodPrice.setText(Utils.getMoenyString(Double.parseDouble(result.data.group.group_price)));
                        ImageLoader.getInstance().displayImage(result.data.group.goods_thumb_url, imgGood, Utils.getOptions(R.mipmap.default_nopic));


                        // Without a team object, only the goods section is updated, and the
                        // leader, countdown and member list keep their earlier values.
                        if (result.data.team != null) {
                            final TeamBean teamBean = result.data.team;

                            ImageLoader.getInstance().displayImage(teamBean.headimg_url, cvPinzhu, Utils.getOptions(R.mipmap.head));
                            tvPinzhuName.setText(teamBean.user_name);
                            tvBianhao.setText(teamBean.team_sn!=null?"订单编号 : "+teamBean.team_sn:"");

                            // Both times come from the server, so the countdown uses the server
                            // clock instead of the device clock.
                            restTime = teamBean.end_time - teamBean.server_time;
                            if(restTime<0){
                                tvEndTime.setText("已结束");
                            }

                            tvYaoqing.setVisibility(View.VISIBLE);

                            // Status "0" is an open team: it shows how many people are still
                            // missing and an invite button that passes team_id to the invite
                            // screen. "1" and "2" hide that row and show a success or failure
                            // label. Any other value matches no case, so the button stays visible
                            // with its earlier text and style.
                            switch (teamBean.team_status) {
                                case "0":
                                    llOne.setVisibility(View.VISIBLE);
                                    tvNumPeople.setText("" + teamBean.differ_num);
                                    tvYaoqing.setText("邀请好友");
                                    tvYaoqing.setTextColor(getResources().getColor(R.color.white));
                                    tvYaoqing.setBackgroundResource(R.drawable.bg_stroke_green_fill);
                                    tvYaoqing.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(PintuanDetailActivity.this, YaoQingFriendActivity.class);
                                            intent.putExtra("team_id", teamBean.team_id);
                                            startActivity(intent);
                                        }
                                    });
                                    break;
                                case "1":
                                    llOne.setVisibility(View.GONE);
                                    tvYaoqing.setText("拼团成功");
                                    tvYaoqing.setTextColor(getResources().getColor(R.color.white));
                                    tvYaoqing.setBackgroundResource(R.drawable.bg_stroke_red_fill);
                                    break;
                                case "2":
                                    llOne.setVisibility(View.GONE);
                                    tvYaoqing.setText("拼团失败");
                                    tvYaoqing.setTextColor(getResources().getColor(R.color.gray_1));
                                    tvYaoqing.setBackgroundResource(R.drawable.bg_stroke_gray_fill);
                                    break;
                            }

                            // The list is cleared even when user_list is null, so the avatars and
                            // the dialog then show no members.
                            imgHeadList.clear();
                            if(teamBean.user_list!=null){
                                imgHeadList.addAll(teamBean.user_list);
                            }

                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        showErrorMessage(result.msg);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (CipherException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private void showDialog() {
        // Does nothing until a response has filled the member list.
        if(imgHeadList!=null && imgHeadList.size()>0) {
            DialogPinHeadFragment dialog = new DialogPinHeadFragment();
            Bundle args = new Bundle();
            args.putSerializable(DialogPinHeadFragment.PIN_HEAD_LIST, imgHeadList);
            dialog.setArguments(args);
            dialog.show(((BaseActivity)context).getSupportFragmentManager(), "");
        }
    }

    /**
     * Same exit steps as the back key in onKeyDown, so both ways out send the refresh event.
     */
    @Override
    public void back(View view){
        EventBusRefresh refresh = new EventBusRefresh();
        refresh.setIsRresh(true);
        EventBus.getDefault().post(refresh);
        AppManager.getAppManager().finishActivity(PintuanDetailActivity.class.getSimpleName());
    }

}
