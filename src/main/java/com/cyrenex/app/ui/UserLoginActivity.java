/*
 * Screen for phone and password login, SMS-verified registration and WeChat or QQ login, shown as
 * two switchable panels. Clicks go through onClick to a validating method, which posts a JSON body
 * to the shop API. Third-party login first fetches the platform profile through ShareSDK, and
 * OtherLoginListener then passes it on to otherLogin. Each success path saves the returned
 * UserInfo, posts an EventBusBody tagged Refurbish, shows a message and closes the screen one
 * second later. The SMS countdown built in initData starts only after the server accepts a code
 * request, and onDestroy cancels it.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.OtherLoginRequest;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.UserInfo;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.view.TimeCountUtilNew;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登陆界面
 */
public class UserLoginActivity extends BaseActivity implements View.OnClickListener {
    // 顶部
    private RelativeLayout viewTop;
    // 切换登陆注册TAB
    private LinearLayout llLogin;
    private ImageView imgLogin;
    private LinearLayout llRegister;
    private ImageView imgRegister;
    // 登陆界面
    private LinearLayout viewLogin;
    private EditText edLoginPhone, edLoginPassword;

    // 注册界面
    private LinearLayout viewRegister;
    private EditText etRegisterPhone;
    private EditText edRegisterMsg, edRegisterPasswored, edRegisterCode;
    private TextView btnRegister, tvYanZheng;

    // 注册协议按钮
    private TextView tvRegisterPro;

    /**
     * Holds the launching intent, taken in initView.
     */
    private Intent mIntent;

    //第三方登录
    private View layout_other_login;
    private ImageView iv_login_wechat;
    private ImageView iv_login_qq;
    /**
     * Points at this activity, so anonymous callbacks can reach a Context.
     */
    private Context context;

    /**
     * Tag passed to TLog by every log call in this class.
     */
    public static final String TAG = "UserLoginActivity";

    //登陆状态刷新事件标识
    public static final String Refurbish = "Refurbish";

    //倒计时
    private TimeCountUtilNew timeCountUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The back button lookup below needs the content view to exist already, and setContentView
        // happens in initView, so it must run before the lookup.
        super.onCreate(savedInstanceState);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_login);
        mIntent = getIntent();
        context = this;

        viewTop = findViewById(R.id.view_top);
        // Sizes the header to the width-to-height ratio 750:400 of the screen width. The multiply
        // comes before the integer divide, so a 1080 px screen gives 1080*400/750 = 576 px rather
        // than losing precision.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewTop.getLayoutParams();
        layoutParams.height = width * 400 / 750;
        viewTop.setLayoutParams(layoutParams);

        llLogin = findViewById(R.id.ll_login);
        imgLogin = findViewById(R.id.img_login);
        llRegister = findViewById(R.id.ll_register);
        imgRegister = findViewById(R.id.img_register);

        //登陆
        viewLogin = findViewById(R.id.view_login);
        edLoginPhone = findViewById(R.id.et_login_phone);
        edLoginPassword = findViewById(R.id.et_login_password);

        //注册
        viewRegister = findViewById(R.id.view_register);
        //宽度自适应
        tvYanZheng = findViewById(R.id.tv_yanzheng);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvYanZheng.getLayoutParams();
        // Sets the code button width to five times the sp_14 dimension in pixels plus 2. For
        // example, 42 px gives 212 px, so the width stays fixed while the button text changes
        // during the countdown.
        params.width = getResources().getDimensionPixelSize(R.dimen.sp_14) * 5 + 2;
        tvYanZheng.setLayoutParams(params);

        etRegisterPhone = findViewById(R.id.et_register_phone);
        edRegisterMsg = findViewById(R.id.ed_register_msg);
        edRegisterPasswored = findViewById(R.id.ed_register_passwored);
        edRegisterCode = findViewById(R.id.ed_register_code);
        tvRegisterPro = findViewById(R.id.tv_register_pro);
        btnRegister = findViewById(R.id.btn_register);

        llLogin.setOnClickListener(this);
        llRegister.setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);//登录
        findViewById(R.id.tv_forget_password).setOnClickListener(this);//忘记密码
        tvYanZheng.setOnClickListener(this);//获取短信验证码
        btnRegister.setOnClickListener(this);//注册
        tvRegisterPro.setOnClickListener(this);//注册协议

        layout_other_login = findViewById(R.id.layout_other_login);
        iv_login_wechat = findViewById(R.id.iv_login_wechat); //微信登录
        iv_login_qq = findViewById(R.id.iv_login_qq); //qq登录
        iv_login_wechat.setOnClickListener(this);
        iv_login_qq.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Countdown with a total span of 60000 ms and a step of 1000 ms, bound to the code button.
        // It is only created here and does not start until sendMsgWithCheck receives code 200.
        timeCountUtil = new TimeCountUtilNew(this, 60 * 1000L, 1000L, tvYanZheng);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the hardware back key to the same finishActivity used by the rl_back button.
        // Returning true consumes the event, so the default back handling does not run as well.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_login:
                // The tab indicators use INVISIBLE so they keep their space in the tab row. The
                // panels use GONE, so only one panel takes up layout space.
                imgLogin.setVisibility(View.VISIBLE);
                imgRegister.setVisibility(View.INVISIBLE);
                viewLogin.setVisibility(View.VISIBLE);
                viewRegister.setVisibility(View.GONE);
                break;

            case R.id.ll_register:
                imgLogin.setVisibility(View.INVISIBLE);
                imgRegister.setVisibility(View.VISIBLE);
                viewLogin.setVisibility(View.GONE);
                viewRegister.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_login:  //登录按钮
                loginWithCheck(edLoginPhone.getText().toString(), edLoginPassword.getText()
                        .toString());
                break;

            case R.id.btn_register://注册
                registerWithCheck(etRegisterPhone.getText().toString(), edRegisterMsg.getText()
                        .toString(), edRegisterPasswored.getText().toString(), edRegisterCode.getText()
                        .toString());
                break;

            case R.id.tv_register_pro://注册协议

                startNewActivity(UserRegisterProtocolActivity.class);

                break;
            case R.id.tv_forget_password://忘记密码

                startNewActivity(UserPassWordForgetActivity.class);

                break;

            case R.id.tv_yanzheng: //短信验证码
                // The code request reads the registration phone field, not the login one, because
                // codes are only used for registration.
                sendMsgWithCheck(etRegisterPhone.getText().toString());
                break;
            case R.id.iv_login_wechat:
                loginType(LOGIN_TYPE.WECHAT);
                break;
            case R.id.iv_login_qq:
                loginType(LOGIN_TYPE.QQ);
                break;
            default:
                break;
        }
    }

    /**
     * 登录
     */
    protected void loginWithCheck(String phone, String pwd) {
        // Checks only that the fields are non-empty. Unlike registration, the login phone is not
        // matched against the 11-digit pattern, so other account identifiers pass through to the
        // server.
        if (TextUtils.isEmpty(phone)) {
            showErrorMessage("手机号码不能为空！");
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            showErrorMessage("密码不能为空！");
            return;
        }

        login(phone, pwd);
    }

    protected void login(String phone, String pwd) {
        //添加参数
        JSONObject params = new JSONObject();
        // A JSONException here is only printed and the request is still sent, possibly with fields
        // missing.
        try {
            params.put("user", phone);
            params.put("password", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //加载
        try {
            // The loading HUD is dismissed by whichever callback runs first. On success it is
            // dismissed again in the delayed close.
            loadingHud("正在登录..");
            ShopHttpClient.postOnUi("https://shop.example/shopapi/user/login", params, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String jsonString) {
                    hudDismiss();
                    TLog.e(TAG, "USER_LOGIN onResponse=" + jsonString);
                    Result<UserInfo> result = JSON.parseObject(jsonString, new TypeReference<Result<UserInfo>>() {
                    }.getType());
                    // The server signals success through the code field of Result, not through
                    // HTTP status. Any other code goes to errorMsg, and the screen stays open.
                    if (200 == result.code) {
                        TLog.e("login", "use:" + result.data.toString());
                        //保存登陆信息
                        saveUseInfo(result.data);
                        EventBusBody eventBusBody = new EventBusBody();
                        eventBusBody.fromActivity = Refurbish;
                        // Posted before the screen closes, so subscribers refresh their login
                        // state while this activity is still finishing.
                        EventBus.getDefault().post(eventBusBody);

                        showSuccessMessage("登录成功");
                        //延迟关闭
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hudDismiss();
                                finishActivity();
                            }
                        }, 1000L);
                    } else {
                        errorMsg(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects the ShareSDK platform in loginType and the field mapping in OtherLoginListener.
     */
    public enum LOGIN_TYPE {
        WECHAT,
        QQ
    }

    /**
     * 通过不同方式第三方登录
     */
    private void loginType(LOGIN_TYPE loginType) {
        // The HUD shown here stays up through the platform authorization. It is dismissed by
        // onError or onCancel, or by the callbacks of otherLogin after the profile is forwarded.
        loadingHud("登录中…");
        switch (loginType) {
            case WECHAT:
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.SSOSetting(false);//进行授权
                // Any stored authorization is removed first, so each tap asks the user to
                // authorize again instead of reusing a saved account.
                if (wechat.isAuthValid()) {//移除授权
                    wechat.removeAccount(true);
                }
                //注册监听
                wechat.setPlatformActionListener(new OtherLoginListener(LOGIN_TYPE.WECHAT));
                // Requests the profile of the authorizing user. The result arrives in
                // OtherLoginListener.onComplete with the action Platform.ACTION_USER_INFOR.
                wechat.showUser(null);
                break;
            case QQ:
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.SSOSetting(false);
                if (qq.isAuthValid()) {//移除授权
                    qq.removeAccount(true);
                }
                qq.setPlatformActionListener(new OtherLoginListener(LOGIN_TYPE.QQ));
                qq.showUser(null);
                break;
            default:
                // The enum has only WECHAT and QQ, so this branch is reached only if a value is
                // added without a case here.
                throw new UnsupportedOperationException("Illegal branch!");
        }
    }

    /**
     * 第三方授权监听
     */
    private class OtherLoginListener implements PlatformActionListener {
        /**
         * Fixed at construction, so one listener always maps the fields of a single platform.
         */
        private LOGIN_TYPE loginType;

        public OtherLoginListener(LOGIN_TYPE loginType) {
            this.loginType = loginType;
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            OtherLoginRequest loginRequest = new OtherLoginRequest();
            PlatformDb db = platform.getDb();
            switch (loginType) {
                case WECHAT:
                    TLog.e(TAG, "WECHAT hashMap=" + hashMap.toString());
                    final Object sexWx = hashMap.get("sex");
                    // Only the user-info action builds a request. Other action codes reach no
                    // otherLogin call.
                    if (i == Platform.ACTION_USER_INFOR) {
                        loginRequest.setLoginType("weixin");
                        loginRequest.setUserIcon(db.getUserIcon());
                        loginRequest.setOpenId(db.getUserId());
                        loginRequest.setNickName(db.getUserName());
                        // WeChat sends sex as a number in the map, so it is cast straight to
                        // Integer and forwarded unchanged.
                        loginRequest.setSex((Integer) sexWx);
                        otherLogin(loginRequest);
                    }
                    break;
                case QQ:
                    TLog.e(TAG, "QQ hashMap=" + hashMap.toString());
                    Object sexQQ = hashMap.get("gender");
                    if (i == Platform.ACTION_USER_INFOR) {
                        // 男为0，其余为1
                        int sex = !"男".equals(sexQQ) ? 1 : 0;

                        loginRequest.setLoginType("qq");
                        loginRequest.setUserIcon(db.getUserIcon());
                        loginRequest.setOpenId(db.getUserId());
                        loginRequest.setNickName(db.getUserName());
                        loginRequest.setSex(sex);
                        otherLogin(loginRequest);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // Error and cancel both end the flow here, so they dismiss the HUD shown by loginType
            // and show a toast for each platform.
            hudDismiss();
            switch (loginType) {
                case WECHAT:
                    showShortToast("微信登录失败");
                    break;
                case QQ:
                    showShortToast("QQ登录失败");
                    break;
                default:
                    throw new UnsupportedOperationException("Illegal branch!");
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            hudDismiss();
            switch (loginType) {
                case WECHAT:
                    showShortToast("取消微信登录");
                    break;
                case QQ:
                    showShortToast("取消QQ登录");
                    break;
                default:
                    throw new UnsupportedOperationException("Illegal branch!");
            }
        }
    }

    /**
     * 第三方登录接口
     */
    private void otherLogin(final OtherLoginRequest loginRequest) {
        //添加参数
        JSONObject params = new JSONObject();
        try {
            // Field names match the third-party login endpoint. The type field carries "weixin" or
            // "qq" as set in OtherLoginListener.
            params.put("type", loginRequest.getLoginType());
            params.put("openid", loginRequest.getOpenId());
            params.put("nickname", loginRequest.getNickName());
            params.put("userIcon", loginRequest.getUserIcon());
            params.put("sex", loginRequest.getSex());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //加载
        try {
            // No loadingHud call is made here, because the HUD from loginType is still showing.
            // Both callbacks dismiss it.
            ShopHttpClient.postOnUi("https://shop.example/shopapi/index.php/user/detect", params, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e(TAG, "onFailure " + e.getMessage());
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String jsonString) {
                    TLog.e(TAG, "onResponse =" + jsonString);
                    hudDismiss();
                    Result<UserInfo> result = JSON.parseObject(jsonString, new TypeReference<Result<UserInfo>>() {
                    }.getType());
                    // The success handling mirrors login: save the user, post Refurbish, show a
                    // message, then close after 1000 ms.
                    if (200 == result.code) {

                        //保存登陆信息
                        saveUseInfo(result.data);
                        EventBusBody eventBusBody = new EventBusBody();
                        eventBusBody.fromActivity = Refurbish;
                        EventBus.getDefault().post(eventBusBody);

                        showSuccessMessage("登录成功");
                        //延迟关闭
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hudDismiss();
                                finishActivity();
                            }
                        }, 1000L);
                    } else {
                        errorMsg(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取验证码
     */

    private void sendMsgWithCheck(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showErrorMessage("手机号码不能为空！");
            return;
        }

        // Accepts exactly 11 digits starting with 1. For example, "13800001111" passes, while
        // "2380000111" (starts with 2) or a 10-digit number fails.
        if (!phone.matches("^1[0-9][0-9]{9}$")) {
            showErrorMessage("请输入正确的手机号！");
            return;
        }

        //添加参数
        JSONObject params = new JSONObject();
        try {
            params.put("mobile", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //加载
        try {
            loadingHud();
            ShopHttpClient.postOnUi("https://shop.example/shopapi/user/send_verification_code", params, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String jsonString) {
                    hudDismiss();
                    TLog.e(TAG, "jsonString+" + jsonString);

                    // Only the code matters here, so data is parsed as a String and ignored.
                    Result<String> result = JSON.parseObject(jsonString, new TypeReference<Result<String>>() {
                    }.getType());
                    if (200 == result.code) {
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button free to tap again.
                        timeCountUtil.start();
                    } else {
                        errorMsg(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册
     */
    protected void registerWithCheck(String phone, String msg, String pwd, String code) {
        if (TextUtils.isEmpty(phone)) {
            showErrorMessage("手机号码不能为空！");
            return;
        }

        // Uses the same 11-digit pattern as sendMsgWithCheck, so a phone that could get a code is
        // also valid here.
        if (!phone.matches("^1[0-9][0-9]{9}$")) {
            showErrorMessage("请输入正确的手机号！");
            return;
        }

        // The invitation code in the fourth parameter is never checked, because it is optional.
        if (TextUtils.isEmpty(msg)) {
            showErrorMessage("验证码不能为空！");
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            showErrorMessage("密码不能为空！");
            return;
        }

        register(phone, msg, pwd, code);
    }

    protected void register(String phone, String msg, String pwd, String code) {
        //添加参数
        JSONObject params = new JSONObject();
        try {
            params.put("mobile", phone);
            params.put("verification_code", msg);
            params.put("password", pwd);
            // invitation_code is left out of the body completely when empty, rather than sent as
            // an empty string.
            if (!TextUtils.isEmpty(code)) {
                params.put("invitation_code", code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //加载
        try {
            loadingHud();
            ShopHttpClient.postOnUi("https://shop.example/shopapi/user/register", params, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String jsonString) {
                    hudDismiss();
                    TLog.e(TAG, "USER_REGISTER+onResponse=" + jsonString);
                    Result<UserInfo> result = JSON.parseObject(jsonString, new TypeReference<Result<UserInfo>>() {
                    }.getType());
                    // On success, registration logs the user straight in. It saves the returned
                    // UserInfo and posts Refurbish, just as login does.
                    if (200 == result.code) {
                        TLog.e(TAG, "use:" + result.data.toString());
                        //保存登陆信息
                        saveUseInfo(result.data);
                        EventBusBody eventBusBody = new EventBusBody();
                        eventBusBody.fromActivity = Refurbish;
                        EventBus.getDefault().post(eventBusBody);

                        showSuccessMessage("注册成功");
                        //delay finish()
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hudDismiss();
                                finishActivity();
                            }
                        }, 1000L);

                    } else {
                        errorMsg(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        // The null check covers destruction before initData has created the countdown. Cancelling
        // stops the run started by sendMsgWithCheck.
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
        }
        super.onDestroy();
    }
}
