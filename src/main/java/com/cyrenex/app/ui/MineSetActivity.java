/*
 * Settings screen that makes the status bar transparent, shows the user's payment-password state
 * on a switch, and sends taps on its rows to other screens, a cache-clear message, or logout. The
 * User passed in the launching intent sets the switch, and the payment-password screens report
 * later changes through EventBus. This activity registers for those events in initView and
 * unregisters in onDestroy. Logout asks for confirmation and posts the stored session key to the
 * server when one exists. It then wipes local user data and restarts at the main screen.
 * Permission results are split: the phone-call request is handled here and the storage request by
 * the dispatcher.
 */
package com.cyrenex.app.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.application.AppManager;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.User;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.view.RxDialogSureCancel;
import com.cyrenex.app.view.switchbutton.SwitchButton;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

public class MineSetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this in initView and used for preferences and intents, so it is only valid after
     * initView has run.
     */
    private Context context;
    private ServiceConnection serviceConnection;
    /**
     * Cleared in onDestroy so the delayed cache-clear runnable can tell the screen is gone and
     * skip touching its dialog.
     */
    private boolean isLive = true;
    /**
     * Dialled by call() as a "tel:" URI.
     */
    private String phoneNum;

    /**
     * Read from the "user" intent extra and may be null. When it is null, the switch keeps its
     * layout default and the payment-password row does nothing.
     */
    private User user;
    private PackageInfo pi;
    /**
     * Request code 123 differs from the dispatcher's code 1, so onRequestPermissionsResult can
     * tell a phone-call result from a storage result.
     */
    private final int MY_PERMISSIONS_CALL = 123;

    private boolean isBindService = false;
private SwitchButton switchButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
//	 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On Android N and later, reflection sets the internal DecorView's semi-transparent
            // status bar colour to transparent. If the class or field is absent, the exception is
            // only printed and setup continues.
            try {
                Class<?> decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                field.setAccessible(true);
                field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // requestFeature must come before setContentView below, which is why all window setup
            // runs first.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN lets the content draw under the status bar. Together with
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and a transparent colour, the bar shows the
            // content beneath it. Before Lollipop the translucent flag is used instead.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_mine_set);
        context = this;
        // Paired with the unregister call in onDestroy. Without it, onEventMainThread would never
        // receive payment-password changes.
        EventBus.getDefault().register(this);

        TextView title = findViewById(R.id.tv_title_name);
        title.setText("设置");
        switchButton=findViewById(R.id.button_switch);
        user= (User) getIntent().getSerializableExtra("user");
        // A flag of 0 unchecks the switch and any other value checks it, so a value of 1 shows it
        // on.
        if (user!=null){
            if (user.is_surplus_open==0){
                switchButton.setChecked(false);
            }else {
                switchButton.setChecked(true);
            }
        }
        findViewById(R.id.btn_logout).setOnClickListener(this);
        findViewById(R.id.rl_settingpwd).setOnClickListener(this);
        findViewById(R.id.rl_aboutus).setOnClickListener(this);
        findViewById(R.id.rl_clear).setOnClickListener(this);
        findViewById(R.id.rl_pwd_zhifu).setOnClickListener(this);
        findViewById(R.id.rl_pwd_denglu).setOnClickListener(this);
    }


    @Override
    protected void initData() {

    }

    /**
     * Only events whose source is UserPassWordSetActivity.Tag are handled. ZF_PWD_CLOSE stores 0
     * and unchecks the switch, ZF_PWD_OPEN stores 1 and checks it, and other names are ignored.
     * Updating the user field keeps the next tap on the payment row aimed at the right screen.
     */
    @Subscribe
    public void onEventMainThread(EventBusBody event) {
        if (event.fromActivity.equals(UserPassWordSetActivity.Tag)){
            if ("ZF_PWD_CLOSE".equals(event.name)){
                if (user!=null){
                    user.is_surplus_open=0;
                    switchButton.setChecked(false);
                }
            }else if ("ZF_PWD_OPEN".equals(event.name)){
                if (user!=null){
                    user.is_surplus_open=1;
                    switchButton.setChecked(true);
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Set before the delayed cache-clear runnable can fire, so that runnable becomes a no-op
        // after destruction.
        isLive = false;
        if (isBindService) {
            unbindService(serviceConnection);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Only ids given this listener in initView reach this switch.
        switch (v.getId()) {
            case R.id.btn_logout://退出
                final RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
                rxDialogSureCancel.setTitle("温馨提示");
                rxDialogSureCancel.setContent("确定退出？");
                // On confirm, an empty or missing "sesskey" clears local data without a network
                // call. Otherwise the server is told about the logout first.
                rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rxDialogSureCancel.cancel();
                        String sessionKey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
                        if (TextUtils.isEmpty(sessionKey)) {
                            clearUserInfo();
                        } else {
                            logout(sessionKey);
                        }

                    }
                });
                rxDialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rxDialogSureCancel.cancel();
                    }
                });
                rxDialogSureCancel.show();
                break;
            case R.id.rl_settingpwd://设置中心
                startNewActivity(YXDSettingPwdActivity.class);
                break;
            case R.id.rl_pwd_denglu:
                startNewActivity(YXDUpdatePwdActivity.class);
                break;
            case R.id.rl_pwd_zhifu:
                // The screen is chosen by the flag: 0 opens the set-password screen and any other
                // value opens the close screen. Both receive the mobile number as "phone_num".
                if (user!=null){
                if (user.is_surplus_open==0){
                    Intent intent = new Intent(context, UserPassWordSetActivity.class);
                    intent.putExtra("phone_num",user.mobile_phone);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(context, UserPassWordCloseActivity.class);
                    intent.putExtra("phone_num",user.mobile_phone);
                    startActivity(intent);
                }}
                break;
            case R.id.rl_address_click://地址管理
                startNewActivity(AddressListActivity.class);
                break;
            case R.id.rl_aboutus://关于我们

                startNewActivity(YXDAboutUsActivity.class);
                break;
            case R.id.rl_clear://清除缓存
                // A loading dialog is shown for a fixed 5000 ms, then replaced by a success
                // message, but only if isLive is still true.
                loadingHud("清除缓存");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isLive) {
                            hudDismiss();
                            showSuccessMessage("清除缓存成功");
                        }
                    }
                }, 5000);
                break;
        }
    }

    /**
     * Called by the dispatcher once both storage permissions are held or have just been granted.
     */
    void needUpdate(String url) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher handles its own request code 1 first. Code 123 is then handled here: a
        // granted first result dials, anything else shows an error.
        MineSetActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        if (requestCode == MY_PERMISSIONS_CALL) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                call();

            } else {

                showErrorMessage("电话权限被拒！");
            }
        }
    }

    /**
     * Shown by the dispatcher when a rationale is due. OK calls proceed, which requests the
     * permissions again, and Cancel calls cancel, which leads to showDeniedForUPDATE. The dialog
     * can't be dismissed without choosing.
     */
    void showRationaleForUPDATE(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage("更新应用是下载安装包,需要读写权限")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    void showDeniedForUPDATE() {
        showShortToast("您取消了下载授权");
    }

    /**
     * Chosen by the dispatcher when, after a denial, no rationale should be shown.
     */
    void showNeverAskFoUPDATE() {
        showShortToast("请开通下载权限");
    }

    /**
     * ACTION_CALL starts the call directly and needs CALL_PHONE, which callWithCheck takes care
     * of.
     */
    private void call() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    private void callWithCheck() {


        // From API 23 CALL_PHONE is a runtime permission. When it is missing it is requested, and
        // the answer returns through onRequestPermissionsResult with code 123. Below 23 the call
        // is made directly.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            //判断是否有权限申请权限
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_CALL);

            } else {

                call();
            }
        } else {
            call();
        }
    }


    /**
     * After delUseInfo(), the main screen is opened with clear flags and every other activity
     * tracked by AppManager is finished, so no signed-in screen stays on the back stack.
     */
    private void clearUserInfo() {
        delUseInfo();
        Intent intent1 = new Intent(context, YXDMainActivity.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent1);
        AppManager.getAppManager().finishAllActivityExcept(YXDMainActivity.class);
        overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
    }

    /**
     * Posts {"key": key} to the logout endpoint. On failure the dialog is dismissed, a network
     * error is shown and local data is kept. On a reply, a code of 200 is only logged, and local
     * data is cleared whatever the code. The outer catch prints exceptions thrown while starting
     * the request.
     */
    private void logout(final String key) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            loadingHud("正在退出..");
            ShopHttpClient.postOnUi("https://api.example/shopapi/user/logout", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");

                }

                @Override
                public void onResponse(String jsonString) {
                    TLog.e(MineSetActivity.class.getSimpleName(), "USER_LOGOUT=jsonString" + jsonString);
                    hudDismiss();
                    // The TypeReference subclass keeps the generic String type of Result, which a
                    // plain Result.class could not carry.
                    Result<String> result = JSON.parseObject(jsonString, new TypeReference<Result<String>>() {
                    }.getType());
                    if (200 == result.code) {
                        TLog.e(MineSetActivity.class.getSimpleName(), "logout data+" + result.data);
                    }
                    clearUserInfo();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
