/*
 * Login screen with two panels: phone number plus SMS code, and username plus password, and links
 * that show one panel and hide the other. Clicks arrive in onClick, which checks that panel's
 * agreement checkbox and passes the two field values to loginWithCheck, then to login, which posts
 * JSON through YXDHttpClient.postOnUi. A status of 200 stores userid and sesskey in shared
 * preferences, posts a Refurbish event on EventBus, initialises several SDKs and leaves the
 * screen. The send-code link validates the number, requests a code and starts timeCountUtil only
 * when that request succeeds.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.mob.MobSDK;
import com.squareup.okhttp.Request;
import com.tencent.bugly.Bugly;
import com.tencent.smtt.sdk.QbSdk;
import com.cyrenex.app.R;
import com.cyrenex.app.application.ShopApplication;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.YXDHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.view.TimeCountUtilNew;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class YXDLoginActivity extends BaseActivity {

    public static final String TAG = "YXDLoginActivity";
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.view_login_phone)
    LinearLayout viewLoginPhone;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_msg)
    EditText etLoginMsg;
    @BindView(R.id.tv_yanzheng)
    TextView tvYanZheng;
    @BindView(R.id.iv_selector)
    CheckBox ivSelector;
    @BindView(R.id.btn_login_phone)
    TextView btnLoginPhone;
    @BindView(R.id.tv_to_userlogin)
    TextView tvToUserlogin;
    @BindView(R.id.tv_fast_reg)
    TextView tvFastReg;
    @BindView(R.id.view_login_username)
    LinearLayout viewLoginUsername;
    @BindView(R.id.et_login_username)
    EditText etLoginUsername;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.btn_login_user)
    TextView btnLoginUser;
    @BindView(R.id.tv_to_phonelogin)
    TextView tvToPhonelogin;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.login_agreement)
    TextView tvLoginAgreement;
    @BindView(R.id.iv_selector_two)
    CheckBox ivSelectorTwo;
    @BindView(R.id.login_agreement_two)
    TextView tvLoginAgreementTow;
    /**
     * Set to this activity in initView and used as the Glide context for the eye icon.
     */
    private Context context;
    private Unbinder mUnbinder;
    private Intent mIntent;
    /**
     * Created in initData with tvYanZheng, started only after a send-code response with status
     * 200, and cancelled in onDestroy.
     */
    private TimeCountUtilNew timeCountUtil;
    private boolean selected = true;
    /**
     * Marker placed in EventBusBody.fromActivity on the event posted after a successful login.
     */
    public static final String Refurbish = "Refurbish";
    /**
     * False means the password field is masked; each eye click flips it and re-applies the
     * matching transformation and icon.
     */
    private boolean eyeState = false;

    /**
     * Nothing is done here beyond super; the layout, the binding and the timer are set up in the
     * initView and initData overrides.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // setContentView must come before ButterKnife.bind, because the binding searches the decor
        // view and throws if a required view is missing.
        setContentView(R.layout.activity_yxdlogin);
        context = this;
        mUnbinder = ButterKnife.bind(this);
        mIntent = getIntent();
    }

    @Override
    protected void initData() {
        // Needs tvYanZheng to be bound already, so it relies on initView having run first.
        timeCountUtil = new TimeCountUtilNew(YXDLoginActivity.this, 60000, 1000, tvYanZheng);
    }

    /**
     * One handler for all eleven click ids; the generated binding sends every clickable view here
     * and the switch dispatches on the view id.
     */
    @OnClick({R.id.tv_to_userlogin,R.id.tv_forget_password,R.id.rl_back,R.id.btn_login_user,R.id.tv_fast_reg,R.id.btn_login_phone, R.id.tv_to_phonelogin, R.id.tv_yanzheng, R.id.login_agreement, R.id.iv_eye, R.id.login_agreement_two})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.tv_to_userlogin:
                viewLoginPhone.setVisibility(View.GONE);
                viewLoginUsername.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_fast_reg:
                // finish() takes this screen off the back stack, so leaving the register screen
                // does not return to login.
                startNewActivity(YXDRegisterActivity.class);
                finish();
                break;
            case R.id.btn_login_phone:
                // Phone flow is login type 1 and is gated by ivSelector; the unchecked case only
                // shows an error asking for the agreement.
                if (ivSelector.isChecked()) {
                    //手机验证码登录
                    loginWithCheck(1, etLoginPhone.getText().toString(), etLoginMsg.getText().toString());
                } else {
                    showErrorMessage("请勾选上社保注册协议");
                }
                break;
            case R.id.btn_login_user:
                // Password flow is type 2 and is gated by ivSelectorTwo; the username text is
                // passed in the mobile argument.
                if (ivSelectorTwo.isChecked()) {
                    //密码登录
                    loginWithCheck(2, etLoginUsername.getText().toString(), etLoginPassword.getText().toString());
                } else {
                    showErrorMessage("请勾选上社保注册协议");

                }
                break;
            case R.id.tv_to_phonelogin:
                viewLoginPhone.setVisibility(View.VISIBLE);
                viewLoginUsername.setVisibility(View.GONE);
                break;
            case R.id.tv_yanzheng:
                // The send-code request uses the phone panel's number field whichever panel is
                // showing.
                sendMsgWithCheck(etLoginPhone.getText().toString());
                break;
            case R.id.tv_forget_password:
                Intent intent = new Intent();
                intent.setClass(YXDLoginActivity.this, YXDForgetActivity.class);
                startActivity(intent);
                break;
            case R.id.login_agreement:
            // Both agreement links open the same screen.
            case R.id.login_agreement_two:
                startActivity(new Intent(YXDLoginActivity.this, YXDyszcActivity.class));
                break;
            case R.id.iv_eye:
                eyeState = !eyeState;
                if (eyeState) {
                    // Open state loads the open icon, with the closed icon as Glide's error
                    // fallback, and HideReturnsTransformationMethod shows the password as plain
                    // text.
                    Glide.with(context).load(R.mipmap.icon_eye_open).error(R.mipmap.icon_eye_close).into(ivEye);
                    etLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    Glide.with(context).load(R.mipmap.icon_eye_close).error(R.mipmap.icon_eye_close).into(ivEye);
                }
                break;
        }
    }

    /**
     * 校验手机号和密码的合理性
     *
     * @param mobile   手机号
     * @param password 密码
     */
    protected void loginWithCheck(int loginType, String mobile, String password) {
        // Only emptiness is checked here, not the number format that sendMsgWithCheck enforces;
        // the second field's error names the code for type 1 and the password for any other type.
        if (TextUtils.isEmpty(mobile)) {
            showErrorMessage("手机号码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            if (loginType == 1) {
                showErrorMessage("验证码不能为空！");
            } else {
                showErrorMessage("密码不能为空！");
            }
            return;
        }
        login(loginType, mobile, password);
    }

    /**
     * 登录
     *
     * @param loginType 1手机验证码 2手机密码
     * @param mobile    手机号
     */
    protected void login(int loginType, String mobile, String password) {
        JSONObject params = new JSONObject();
        try {
            params.put("logintype", loginType);
            params.put("mobile", mobile);
            // For type 1 the code is read again from etLoginMsg instead of from password; onClick
            // passes that same text, so the two agree.
            if (loginType == 1) {
                params.put("yzm", etLoginMsg.getText().toString());
            } else {
                params.put("password", password);
            }
        } catch (JSONException e) {
           e.printStackTrace();
        }
        try {
            // The hud is shown before posting, and each callback dismisses it first, so it closes
            // on both success and failure.
            loadingHud("正在登录..");
            YXDHttpClient.postOnUi("https://api-test.example/app/index.php/Home/Login/appLogin", params, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    hudDismiss();
                    // fastjson's getIntValue gives 0 when status is absent, so such a response
                    // takes the error branch and shows msg.
                    int status=JSON.parseObject(response).getIntValue("status");
                    String  msg=JSON.parseObject(response).getString("msg");
                    String  userid=JSON.parseObject(response).getString("userid");
                    com.alibaba.fastjson.JSONObject  user_info=JSON.parseObject(response).getJSONObject("user_info");
                    // On success the session is stored before the event is posted, so subscribers
                    // that react to Refurbish can already read userid and sesskey.
                    if (200==status){
                        SharedPreferenceUtil.saveStringData(YXDLoginActivity.this,"userid",userid);
                        SharedPreferenceUtil.saveStringData(YXDLoginActivity.this,"sesskey", user_info.getString("sesskey"));
                        EventBusBody eventBusBody = new EventBusBody();
                        eventBusBody.fromActivity = Refurbish;
                        EventBus.getDefault().post(eventBusBody);
                        showSuccessMessage("登录成功");
                        // These SDKs are initialised with the application context, not this
                        // activity, which closes a few lines later.
                        MobSDK.init(ShopApplication.getContext());
                        //极光推送
                        JPushInterface.setDebugMode(true);
                        JPushInterface.init(ShopApplication.getContext());
                        //腾讯浏览器
                        QbSdk.initX5Environment(ShopApplication.getContext(), null);
                        QbSdk.setDownloadWithoutWifi(true);
                        //腾讯应用升级
                        Bugly.init(ShopApplication.getContext(), "YOUR_BUGLY_APP_ID", true);
                        // Leaves the screen only after the session is saved and the event posted.
                        onBackPressed();
                    }else{
                        errorMsg(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验手机号并获取验证码
     *
     * @param mobile 手机号
     */
    private void sendMsgWithCheck(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            showErrorMessage("手机号码不能为空！");
            return;
        }
        // Accepts exactly eleven digits starting with 1: a 1 followed by ten digits passes, and
        // ten digits in total fails.
        if (!mobile.matches("^1[0-9][0-9]{9}$")) {
            showErrorMessage("请输入正确的手机号！");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("mobile",mobile);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        try {
            loadingHud();
            YXDHttpClient.postOnUi("https://api-test.example/app/index.php/Home/Login/appSendCode", params, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    hudDismiss();
                    int status=JSON.parseObject(response).getIntValue("status");
                    String  msg=JSON.parseObject(response).getString("msg");
                    if (200==status){
                        // The timer starts only after the server accepts the request; a network
                        // failure or another status leaves it idle.
                        timeCountUtil.start();
                    }else{
                        errorMsg(msg);
                    }
                }
            });
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Null checks cover destruction before initView or initData assigned these; after unbind
        // every @BindView field is null again.
        if (timeCountUtil != null)
            timeCountUtil.cancel();
        if (mUnbinder != null)
            mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key calls finishActivity and returns true so the default back handling
        // does not also run, while rl_back goes through onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
