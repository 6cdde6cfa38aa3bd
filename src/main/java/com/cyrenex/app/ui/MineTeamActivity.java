/*
 * Shows the signed-in user's team screen: it fetches team and business-centre data with the stored
 * session key, fills in the inviter, member counts and business progress, and switches between the
 * "open" and "opened" layouts. Views are bound in initView; initData then loads the data and
 * starts a one-second timer that counts down the business deadline and reloads once when it runs
 * out. Pull-to-refresh and matching EventBus events also trigger a reload. The contact row offers
 * to dial the saved service number and asks for the call permission first where the platform needs
 * it.
 */
package com.cyrenex.app.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.PullToRefreshBase;
import com.handmark.pulltorefresh.PullToRefreshScrollView;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.Team;
import com.cyrenex.app.bean.TeamBuiness;
import com.cyrenex.app.bean.TeamUser;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.DialogUtils;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MineTeamActivity extends BaseActivity implements View.OnClickListener{
	private TextView tvParentName;
	private TextView tvTotalUser;
	private TextView tvFirst;
	private TextView tvSecond;
	private TextView tvThird;
	private LinearLayout llKaiTongHou;
	private TextView tvBusCenterName;
	private TextView tvBusStartTime;
	private TextView tvBusEndTime;
	private TextView tvBusTotalUser;
	private TextView tvBusFirst;
	private TextView tvBusFirstLimitNum;
	private TextView tvBusThird;
	private TextView tvBusThirdNeedNum;
	private TextView rlWanCheng;
	private TextView tvNoDone;
	private TextView tvNeedNum;
	private ArrayList<LinearLayout> views = new ArrayList<>();
	private ArrayList<TextView> tViews = new ArrayList<>();
	private int mIndex = 0;
	private TextView tvTimeToEnd;
	/**
	 * Formats the business start and end times, which are built from second-based server values
	 * scaled to milliseconds.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Seconds left until the business end time, taken from the last response; the timer lowers it
	 * by one each tick, and a negative value means the countdown is over.
	 */
	private long restTime = 0;
	private RelativeLayout rlKaiTongClick;
	private RelativeLayout rlKaitongHou;
	private LinearLayout item;
	private RelativeLayout rlHuiyuanList;
	private PullToRefreshScrollView scollView;
	private Context context;
	private String phoneNum;
	/**
	 * Request code that ties the call-permission request to its result in
	 * onRequestPermissionsResult.
	 */
	private final int MY_PERMISSIONS_CALL = 123;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// scollView must already be assigned by initView before this line runs. Only pulling down
		// reloads, because the mode is PULL_FROM_START and the pull-up callback is empty.
		scollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getDate();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

			}

		});

	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_mine_team);
		// Registered here and unregistered in onDestroy, so each registration is paired with the
		// activity's lifetime.
		EventBus.getDefault().register(this);
		context = this;
		setTitleText("我的团队");
		scollView = findViewById(R.id.refresh_scroll_view);
		scollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		tvParentName = findViewById(R.id.tv_parent_name);
		tvTotalUser = findViewById(R.id.tv_total_user);
		tvFirst = findViewById(R.id.tv_first);
		tvSecond = findViewById(R.id.tv_second);
		tvThird = findViewById(R.id.tv_third);
		rlHuiyuanList = findViewById(R.id.rl_huiyuan_list);
		rlKaitongHou = findViewById(R.id.rl_kaitong_hou);
		tvBusCenterName = findViewById(R.id.tv_bus_center_name);
		tvBusStartTime = findViewById(R.id.tv_bus_star_time);
		tvBusEndTime = findViewById(R.id.tv_bus_end_time);
		tvTimeToEnd = findViewById(R.id.tv_end_to_time);
		tvBusTotalUser = findViewById(R.id.tv_bus_total_user);
		item = findViewById(R.id.item);
		tvBusFirst = findViewById(R.id.tv_bus_first);
		tvBusFirstLimitNum = findViewById(R.id.tv_bus_first_limit_num);
		tvBusThird = findViewById(R.id.tv_bus_third);
		tvBusThirdNeedNum = findViewById(R.id.tv_bus_third_need_num);
		rlWanCheng = findViewById(R.id.rl_wancheng);
		tvNoDone = findViewById(R.id.tv_no_wancheng);
		tvNeedNum = findViewById(R.id.rl_chazhi);

		// The four rows open the same list screen with INDEX 0 to 3, as set up in onClick.
		findViewById(R.id.rl_huiyuan_list).setOnClickListener(this);
		findViewById(R.id.rl_1).setOnClickListener(this);
		findViewById(R.id.rl_2).setOnClickListener(this);
		findViewById(R.id.rl_3).setOnClickListener(this);
		findViewById(R.id.ll_shangwu).setOnClickListener(this);
		rlKaiTongClick = findViewById(R.id.rl_kaitong);
		llKaiTongHou = findViewById(R.id.ll_kaitong_hou);

		// This row and rlWanCheng are kept as fields because setBuinessView changes their
		// visibility.
		rlKaiTongClick.setOnClickListener(this);
		rlWanCheng.setOnClickListener(this);




	}

	@Override
	protected void initData() {
		getDate();
		// The first tick comes one second after scheduling, then one every second until onDestroy
		// cancels the timer.
		timer = new Timer();
		timer.schedule(task, 1000, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.ll_shangwu:
				startActivity(new Intent(context,JiZhiActivity.class));
				break;
			case R.id.rl_1:
				Intent in1 = new Intent(context,MeTeamListActivity.class);
				in1.putExtra("INDEX",0);
				startActivity(in1);
				break;
			case R.id.rl_2:
				Intent in2 = new Intent(context,MeTeamListActivity.class);
				in2.putExtra("INDEX",1);
				startActivity(in2);
				break;
			case R.id.rl_3:
				Intent in3 = new Intent(context,MeTeamListActivity.class);
				in3.putExtra("INDEX",2);
				startActivity(in3);
				break;
			case R.id.rl_huiyuan_list:
				Intent in4 = new Intent(context,MeTeamListActivity.class);
				in4.putExtra("INDEX",3);
				startActivity(in4);
				break;
			case R.id.rl_kaitong:
				startActivity(new Intent(context, VipActivity.class));
				break;
			case R.id.rl_wancheng:
				// The number is kept in the phoneNum field because call() reads it later, possibly
				// after the permission result comes back.
				phoneNum = SharedPreferenceUtil.getStringData(context,"service_phone","");
				if (!TextUtils.isEmpty(phoneNum)){
					DialogUtils.getAlertDialog(context, "\n客服电话：" + phoneNum + "\n").setTitle("联系我们").setPositiveButton("拨打", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callWithCheck();
						}
					}).setNegativeButton("取消", null).show();
				}else {
					showErrorMessage("无客服电话");
				}

				break;
			default:
				break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (timer != null) {
			timer.cancel();
		}
	}

	@Subscribe
	public void onEventMainThread(EventBusBody event){
		// Reloads only for events from the sources named "Refurbish" or PayWaySelectActivity.TAG;
		// any other event is ignored.
		if(event.fromActivity.equals("Refurbish") || event.fromActivity.equals(PayWaySelectActivity.TAG)){
			getDate();
		}
	}

	/**
	 * Sends the session key to the team endpoint and fills the screen from the reply; with no key
	 * it sends nothing and opens the login screen instead.
	 */
	private void getDate(){
		String key = SharedPreferenceUtil.getStringData(context,"sesskey","");
		if (TextUtils.isEmpty(key)){
			showErrorMessage("登录过期");
			// Hides the progress display a second after the error is shown, while the login screen
			// is started right away.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					hudDismiss();
				}
			},1000);
			startNewActivity(YXDLoginActivity.class);
			return;
		}
		JSONObject object = new JSONObject();
		try {
			// A JSONException here is only printed, and the request is still sent.
			object.put("key",key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			ShopHttpClient.getOnUi("https://shop.example/shopapi/User_team/my_team", object, new OkHttpCallBack() {
				@Override
				public void onFailure(Request request, ApiException e) {
					showErrorMessage("请检查网络");
					// Stops the refresh spinner and falls back to the layout that offers opening
					// the business, so old business data does not stay on screen.
					scollView.onRefreshComplete();
					rlKaiTongClick.setVisibility(View.VISIBLE);
					llKaiTongHou.setVisibility(View.GONE);
					rlKaitongHou.setVisibility(View.GONE);
					item.setVisibility(View.GONE);
				}

				@Override
				public void onResponse(String jsonString) {

					TLog.e("Tea","onResponse+ " + jsonString.toString());
					scollView.onRefreshComplete();
					Result<Team> result = JSON.parseObject(jsonString,
							new TypeReference<Result<Team>>() {
							}.getType());
					// Any code other than 200 shows the server message and the not-opened layout.
					// On 200, the user block is filled only when present, and a missing business
					// block is handled in setBuinessView.
					if (200 == result.code){
						if (result.data.user != null){
							TeamUser user = result.data.user;
							tvParentName.setText("您的邀请人:" + user.parent_user_name);
							tvTotalUser.setText(user.total_user);
							tvFirst.setText(user.first);
							tvSecond.setText(user.second);
							tvThird.setText(user.third);
						}
						setBuinessView(result.data.business);

					}else{
						showErrorMessage(result.msg);
						rlKaiTongClick.setVisibility(View.VISIBLE);
						llKaiTongHou.setVisibility(View.GONE);
						rlKaitongHou.setVisibility(View.GONE);
						item.setVisibility(View.GONE);
					}
				}


			});


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows the business panel only when a centre name is present; otherwise it shows the entry
	 * for opening one. Times are server seconds, so they are multiplied by 1000L to get
	 * milliseconds in long arithmetic.
	 */
	private void setBuinessView(TeamBuiness buiness) {
		if (buiness != null && !TextUtils.isEmpty(buiness.center_name)){
			tvBusCenterName.setText(buiness.center_name);
			rlKaiTongClick.setVisibility(View.GONE);
			llKaiTongHou.setVisibility(View.VISIBLE);
			tvBusTotalUser.setText(buiness.total_user);
			rlKaitongHou.setVisibility(View.VISIBLE);
			item.setVisibility(View.VISIBLE);
			tvBusStartTime.setText("开启时间：" + TimeUtils.getTime(buiness.add_time * 1000L, dateFormat));
			tvBusEndTime.setText("完成时间：" + TimeUtils.getTime(buiness.end_time * 1000L, dateFormat));
			// For example, end_time 1000 and time 940 give 60 seconds, which the timer then counts
			// down to 0.
			restTime = buiness.end_time - buiness.time;
			// If the end is already past, the label shows a zero duration at once, and the timer's
			// next tick sees the negative value and reloads.
			if (restTime < 0){
				tvTimeToEnd.setText(TimeUtils.shouFormatDuring(0));
			}
			tvBusFirst.setText(buiness.first + "");
			tvBusFirstLimitNum.setText("/" + buiness.first_limit_num);
			tvBusThird.setText(buiness.third + "");
			tvBusThirdNeedNum.setText("/" + buiness.third_need_num);

			//time >= endTime
			if(buiness.time >= buiness.end_time){
				// is_limit sets the colour of the first count and is_done the colour of the third
				// count: green when the flag is 1, gray when it is 0.
				if(buiness.is_limit == 1 && buiness.is_done == 1){
					rlWanCheng.setVisibility(View.VISIBLE);
					tvNoDone.setVisibility(View.GONE);
					tvNeedNum.setVisibility(View.GONE);
					tvBusFirst.setTextColor(getResources().getColor(R.color.green_1));
					tvBusThird.setTextColor(getResources().getColor(R.color.green_1));
				}else if (buiness.is_limit == 1 && buiness.is_done == 0){
					rlWanCheng.setVisibility(View.GONE);
					tvNoDone.setVisibility(View.VISIBLE);
					tvNeedNum.setVisibility(View.GONE);
					tvBusFirst.setTextColor(getResources().getColor(R.color.green_1));
					tvBusThird.setTextColor(getResources().getColor(R.color.gray_1));
				}else if (buiness.is_limit == 0 && buiness.is_done == 1){
					rlWanCheng.setVisibility(View.GONE);
					tvNoDone.setVisibility(View.VISIBLE);
					tvNeedNum.setVisibility(View.GONE);
					tvBusFirst.setTextColor(getResources().getColor(R.color.gray_1));
					tvBusThird.setTextColor(getResources().getColor(R.color.green_1));
				}else if (buiness.is_limit == 0 && buiness.is_done == 0){
					rlWanCheng.setVisibility(View.GONE);
					tvNoDone.setVisibility(View.VISIBLE);
					tvNeedNum.setVisibility(View.GONE);
					tvBusFirst.setTextColor(getResources().getColor(R.color.gray_1));
					tvBusThird.setTextColor(getResources().getColor(R.color.gray_1));
				}
			}else{//time < endTime
				// Before the end time, the same colour rules apply, but any unfinished case shows
				// how many people are still missing instead of the not-done label.
				if(buiness.is_limit == 1 && buiness.is_done == 1){
					rlWanCheng.setVisibility(View.VISIBLE);
					tvNoDone.setVisibility(View.GONE);
					tvNeedNum.setVisibility(View.GONE);
					tvBusFirst.setTextColor(getResources().getColor(R.color.green_1));
					tvBusThird.setTextColor(getResources().getColor(R.color.green_1));
				}else if (buiness.is_limit == 1 && buiness.is_done == 0){
					rlWanCheng.setVisibility(View.GONE);
					tvNeedNum.setVisibility(View.VISIBLE);
					tvNoDone.setVisibility(View.GONE);
					tvBusFirst.setTextColor(getResources().getColor(R.color.green_1));
					tvBusThird.setTextColor(getResources().getColor(R.color.gray_1));
					// Only the third target is unmet here: third_need_num 5 with third 2 shows 3
					// missing.
					tvNeedNum.setText("还缺少" + (buiness.third_need_num - buiness.third) + "人，继续努力");
				}else if (buiness.is_limit == 0 && buiness.is_done == 1){
					rlWanCheng.setVisibility(View.GONE);
					tvNeedNum.setVisibility(View.VISIBLE);
					tvNoDone.setVisibility(View.GONE);
					tvBusFirst.setTextColor(getResources().getColor(R.color.gray_1));
					tvBusThird.setTextColor(getResources().getColor(R.color.green_1));
					// Only the first target is unmet here: first_limit_num 10 with first 4 shows 6
					// missing.
					tvNeedNum.setText("还缺少" + (buiness.first_limit_num - buiness.first) + "人，继续努力");
				}else if (buiness.is_limit == 0 && buiness.is_done == 0){
					rlWanCheng.setVisibility(View.GONE);
					tvNoDone.setVisibility(View.GONE);
					tvNeedNum.setVisibility(View.VISIBLE);
					tvBusFirst.setTextColor(getResources().getColor(R.color.gray_1));
					tvBusThird.setTextColor(getResources().getColor(R.color.gray_1));
					// Both targets are unmet, so the shortfalls are added: 10 + 5 - 2 - 4 gives 9
					// missing.
					tvNeedNum.setText("还缺少" + (buiness.first_limit_num + buiness.third_need_num - buiness.third - buiness.first) + "人，继续努力");
				}
			}

		}else{
			rlKaiTongClick.setVisibility(View.VISIBLE);
			llKaiTongHou.setVisibility(View.GONE);
			rlKaitongHou.setVisibility(View.GONE);
			item.setVisibility(View.GONE);

		}

	}

	private Timer timer;
	/**
	 * Makes sure the reload after the countdown ends happens only once per activity, even though
	 * the timer keeps ticking.
	 */
	private Boolean once = true;
	/**
	 * Runs on the timer's background thread, so each tick moves its view work onto the UI thread.
	 */
	private TimerTask task = new TimerTask() {

		@Override
		public void run() {

			runOnUiThread(new Runnable() { // UI thread
				@Override
				public void run() {
					// Shows the remaining time and then lowers it, so a value of 0 is still shown
					// once before the countdown counts as over.
					if (restTime >= 0){
						tvTimeToEnd.setText(TimeUtils.shouFormatDuring(restTime * 1000));
						restTime--;
					}else{

						if (once){
							once = false;
							// A reload that sets a new positive restTime starts the countdown
							// again, but a later expiry will not reload because once stays false.
							getDate();
						}

					}
				}
			});
		}
	};

	/**
	 * 检测是否有拨打电话权限
	 */
	private void callWithCheck() {
		// Before Android M, permissions are granted at install time, so the call goes straight
		// through.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			boolean hasCallPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
			if (hasCallPermission) {
				call();
			} else {
				//申请拨打电话权限
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_CALL);
			}
		} else {
			call();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case MY_PERMISSIONS_CALL:
				// The results array can be empty when the request is interrupted, so its length is
				// checked before the first entry is read.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					call();
				} else {
					showErrorMessage("电话权限被拒！");
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	/**
	 * 直接拨打电话
	 */
	private void call() {
		// ACTION_CALL dials at once without a confirmation screen, which is why it needs the
		// CALL_PHONE permission checked above.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + phoneNum));
		startActivity(intent);
	}

}
