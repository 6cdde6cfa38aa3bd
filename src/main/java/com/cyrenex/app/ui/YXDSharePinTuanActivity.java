/*
 * Shows a group-buy ("拼团") detail page for the id passed in the launching Intent. initView binds
 * the views and attaches a YXDPinTuanAdapter to the grid. initData reads the Intent extras, shows
 * the service image and posts the id to the ptdetail endpoint. On a success status, the response
 * fills the leader's name, the avatar grid and the participant count, and starts a Handler loop
 * that redraws the countdown to end_time once a second until onDestroy removes its messages. The
 * pay button forwards the same three extras to YXDInviteFriendsActivity.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.YXDPinTuanAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.YXDIncrementServiceBean;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.YXDHttpClient;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.NoScrollGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class YXDSharePinTuanActivity extends BaseActivity {

    private Context context;
    private Unbinder bind;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.timer)
    TextView timer;
    @BindView(R.id.ty_count)
    TextView tyCount;
    /**
     * Not annotated for ButterKnife, so initView assigns it with findViewById before the adapter
     * is attached.
     */
    NoScrollGridView tyGrid;
    @BindView(R.id.tz_name)
    TextView tzName;
    @BindView(R.id.go_pay)
    TextView goPay;
    @BindView(R.id.ll_buttom)
    LinearLayout llButtom;

    /**
     * Holds the leader's avatar first, then each member's photo, and is then padded to at least
     * six entries with index strings for the grid.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private String id;
    private String time;
    private YXDIncrementServiceBean incrementServiceBean;
    private YXDPinTuanAdapter adapter;
    /**
     * Stays null until a successful response arrives; setTime parses it with the pattern
     * yyyy-MM-dd HH:mm:ss.
     */
    private String end_time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yxdshare_pin_tuan);
        // The Unbinder is kept so onDestroy can release the bindings.
        bind = ButterKnife.bind(this);
        context = this;
        tyGrid = findViewById(R.id.ty_grid);
        adapter = new YXDPinTuanAdapter(this);
        tyGrid.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        time = getIntent().getStringExtra("time");
        // The next line dereferences this bean, so launching without the "incrementServiceBean"
        // extra throws a NullPointerException.
        incrementServiceBean = (YXDIncrementServiceBean) getIntent().getSerializableExtra("incrementServiceBean");
        ImageLoader.getInstance().displayImage(incrementServiceBean.skuviewimage, icon, Utils.getOptions(R.mipmap.default_nopic));
        getTuanDetial();

    }

    private void getTuanDetial() {
        JSONObject jsonObject = new JSONObject();

        try {
            // If put fails, the error is only printed and the request is still sent without tid.
            jsonObject.put("tid", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        try {
            loadingHud();
            YXDHttpClient.postOnUi("https://test.server.example/app/index.php/Home/Mypt/ptdetail", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String jsonStr) {
                    hudDismiss();
                    // The status checked here is the "status" field in the JSON body, not the HTTP
                    // status code.
                    int status = JSON.parseObject(jsonStr).getIntValue("status");
                    if (200 == status) {
                        com.alibaba.fastjson.JSONObject tz = JSON.parseObject(jsonStr).getJSONObject("tz");
                        end_time = tz.getString("end_time");
                        // The first message starts the countdown; handleMessage then reschedules
                        // itself every second.
                        handler.sendMessage(handler.obtainMessage());
                        String nickname = tz.getString("nickname");
                        tzName.setText("参与" + nickname + "的拼团");
                        String headimgurl = tz.getString("headimgurl");
                        imgList.add(headimgurl);
                        JSONArray ty = JSON.parseObject(jsonStr).getJSONArray("ty");
                        if (ty != null && ty.size() > 0) {
                            for (int i = 0; i < ty.size(); i++) {
                                com.alibaba.fastjson.JSONObject entity = ty.getJSONObject(i);
                                String photo = entity.getString("photo");
                                imgList.add(photo);

                            }
                        }
                        // A size of 1 means "ty" was missing or empty, so only the leader's avatar
                        // is in the list; the count is taken before padding.
                        if (imgList.size() == 1) {
                            tyCount.setText("目前仅您1人，邀请好友参团拼团");
                        } else {
                            tyCount.setText("目前已有" + imgList.size() + "参团，邀请好友参团拼团");

                        }
                        // Adds index strings only while the list is below six. For example, a size
                        // of 2 gains "0", "1", "2", "3" and stops at 6. Lists that already have
                        // six or more entries are unchanged.
                        for (int i = 0; i < 6; i++) {
                            if (imgList.size() < 6) {
                                imgList.add(i + "");
                            }
                        }
                        adapter.setDataSource(imgList);

                    } else {
                        // Any non-200 status shows the server's "msg" text through errorMsg.
                        String message = JSON.parseObject(jsonStr).getString("msg");
                        errorMsg(message);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.rl_back, R.id.go_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;

            // Passes the extras this activity received on to the next screen unchanged.
            case R.id.go_pay:
                Intent intent = new Intent();
                intent.putExtra("id", id);
                intent.putExtra("time", time);
                intent.putExtra("incrementServiceBean", incrementServiceBean);
                intent.setClass(this, YXDInviteFriendsActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending message so the self-rescheduling loop stops. It runs before
        // unbind, so no later tick reaches the released views.
        handler.removeCallbacksAndMessages(null);
        bind.unbind();
    }

    private void setTime() {
        // SimpleDateFormat uses the device's default time zone, so end_time is read as local time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long now = System.currentTimeMillis();
            // A null or malformed end_time throws here; the exception is printed and the timer
            // text stays as it was.
            long end = sdf.parse(end_time).getTime();
            long diff = end - now;

            // Once the deadline passes, the text changes to the ended message, but the handler
            // keeps ticking.
            if (diff <= 0) {
                timer.setText("拼团已结束");
                return;
            }
            // Splits the remaining milliseconds into days, hours, minutes and seconds. For
            // example, 90061000 ms gives 1 day, leaving 3661000, then 1 hour, leaving 61000, then
            // 1 minute, leaving 1000, then 1 second.
            long day = diff / (24 * 60 * 60 * 1000);
            diff = diff - day * 24 * 60 * 60 * 1000;
            long hours = diff / (60 * 60 * 1000);
            diff = diff - hours * 60 * 60 * 1000;
            long minutes = diff / (60 * 1000);
            diff = diff - minutes * 60 * 1000;
            long seconds = diff / 1000;

            timer.setText(day + "天" + hours + "时" + minutes + "分" + seconds + "秒后结束");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The no-argument Handler constructor uses the looper of the thread that creates it, here the
     * thread that constructs the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setTime();
            // Reschedules with a 1000 ms delay on every tick, whatever setTime showed; only
            // onDestroy stops the loop.
            handler.sendMessageDelayed(handler.obtainMessage(), 1000);
        }
    };
}
