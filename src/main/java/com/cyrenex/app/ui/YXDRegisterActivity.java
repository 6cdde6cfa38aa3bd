/*
 * Runs the phone registration screen: it collects a phone number, an SMS code, a password typed
 * twice, an optional invitation code and consent to the agreement, and posts them as JSON to the
 * server. Tapping the code button goes through sendMsgWithCheck, which validates the phone and, on
 * status 200, starts the countdown tied to that button. Tapping register checks the consent box
 * and then checkPasswords; registerWithCheck validates the remaining fields and hands off to
 * register, which opens the login screen on success. The views are bound in initView, and the
 * timer built in initData uses one of them, so that order matters.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.YXDHttpClient;
import com.cyrenex.app.utils.LogUtils;
import com.cyrenex.app.utils.ToastUtils;
import com.cyrenex.app.view.TimeCountUtilNew;

import org.json.JSONException;
import org.json.JSONObject;

public class YXDRegisterActivity extends BaseActivity {
    public static final String TAG = "YXDRegisterActivity";
    public static final String Refurbish = "Refurbish";
    private boolean selected = false;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;
    @BindView(R.id.et_register_msg)
    EditText etRegisterMsg;
    @BindView(R.id.tv_yanzheng)
    TextView tvYanZheng;
    @BindView(R.id.et_new_password1)
    EditText etNewPassword1;
    @BindView(R.id.et_new_password2)
    EditText etNewPassword2;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.btn_register_phone)
    TextView btnRegisterPhone;
    @BindView(R.id.tv_yszc)
    TextView tv_yszc;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.register_selector)
    CheckBox ivSelector;
    private Context context;
    private Unbinder mUnbinder;
    /**
     * Countdown attached to the code button; created in initData, started only after a successful
     * code request, and cancelled in onDestroy.
     */
    private TimeCountUtilNew timeCountUtil;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The layout has to be set before ButterKnife.bind, because binding searches it; every
        // @BindView field stays null until this runs.
        setContentView(R.layout.activity_yxdregister);
        mUnbinder = ButterKnife.bind(this);
        context = this;
        mIntent = getIntent();
        // Html.fromHtml renders the font tag, so only the agreement title is coloured blue; the
        // privacy-policy line below works the same way.
        tvAgreement.setText(Html.fromHtml("阅读并同意"+"<font color='#007aff'>《悦薪多注册协议》</font>"));
        tv_yszc.setText(Html.fromHtml("<font color='#007aff'>《隐私政策》</font>"));
    }

    @Override
    protected void initData() {
        // Relies on tvYanZheng already being bound, so initView has to run before initData.
        timeCountUtil = new TimeCountUtilNew(this, 60000L, 1000L, tvYanZheng);
    }

    @OnClick({R.id.rl_back, R.id.tv_yanzheng, R.id.btn_register_phone, R.id.tv_agreement, R.id.tv_yszc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.tv_yanzheng:
                sendMsgWithCheck(etRegisterPhone.getText().toString());
                break;
            case R.id.btn_register_phone:
                // Consent is checked first; with the box unticked, no password check or request
                // happens.
                if (!ivSelector.isChecked()){
                    showErrorMessage("请勾选悦薪多社保注册协议");
                    break;
                }
                // Both fields are trimmed before checking, and the trimmed first password is also
                // the one sent, so surrounding spaces never reach the server.
                int result = checkPasswords(etNewPassword1.getText().toString().trim(), etNewPassword2.getText().toString().trim());
                LogUtils.error("result = " + result);
                // -1 means the first password breaks the length or character rules, and -2 means
                // the confirmation differs; both stop here with a toast.
                if (result == -1) {
                    ToastUtils.show(this, "请正确输入密码");
                    break;
                }
                if (result == -2) {
                    ToastUtils.show(this, "请正确输入密码");
                    break;
                }
                registerWithCheck(etRegisterPhone.getText().toString().trim(),
                        etRegisterMsg.getText().toString().trim(),
                        etNewPassword1.getText().toString().trim(), etCode.getText().toString().trim());
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(this, WebViewActivity.class);
                // The agreement page is shown in WebViewActivity, which receives the page address
                // and title as the web_url and title_name extras.
                intent.putExtra("web_url", "https://m.signup-portal.example/about/registagree.html");
                intent.putExtra("title_name", "注册协议");
                startActivity(intent);
                break;
            case R.id.tv_yszc:
                startNewActivity(YXDyszcActivity.class);
                break;

        }
    }
    /**
     * 检查密码
     *
     * @param oldPassword 密码
     * @param newPassword 确认密码
     *
     * @return 返回密码状态
     */
    private int checkPasswords(String oldPassword, String newPassword) {
        // The rules run in order, so a bad first password reports -1 even when the two entries
        // also differ. For example, "abc1234" (7 chars, a digit and a letter) with the same
        // confirmation returns 0, "abcdefg" returns -1 for lacking a digit, and "abc1234" against
        // "abc1235" returns -2.
        if (oldPassword.length() < 7 || oldPassword.length() > 18) {
            //密码长度要求7-18位
            return -1;
        } else if (!oldPassword.matches(".*[0-9].*") || !oldPassword.matches(".*[a-zA-Z].*")) {
            return -1;
        } else if (!oldPassword.equals(newPassword)) {
            return -2;
        }
        return 0;
    }

    private void sendMsgWithCheck(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            showErrorMessage("手机号码不能为空！");
            return;
        } else if (!phoneNumber.matches("^1[0-9][0-9]{9}$")) {
            showErrorMessage("请输入正确的手机号！");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phoneNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The loading indicator shown here is dismissed first in both callbacks, so it clears
            // on network failure and on any server reply.
            loadingHud();
            YXDHttpClient.postOnUi("https://test.signup-portal.example/portal/index.php/Home/Login/appSendCode", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    hudDismiss();
                    int status = JSON.parseObject(response).getIntValue("status");
                    String message = JSON.parseObject(response).getString("msg");
                    // The countdown starts only when the server reports status 200; any other
                    // status shows the server's msg text instead.
                    if (200 == status) {
                        timeCountUtil.start();
                    } else {
                        errorMsg(message);
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same phone rule as sendMsgWithCheck, then requires a non-empty SMS code and
     * password, while the invitation code may be empty. Each failure shows a message and sends
     * nothing.
     */
    protected void registerWithCheck(final String phoneNumber, String code, String pass, String invitationCode) {
        if (TextUtils.isEmpty(phoneNumber)) {
            showErrorMessage("手机号码不能为空！");
            return;
        } else if (!phoneNumber.matches("^1[0-9][0-9]{9}$")) {
            showErrorMessage("请输入正确的手机号！");
            return;
        }
        if(TextUtils.isEmpty(code)){
            showErrorMessage("验证码不能为空！");
            return ;
        }
        if (TextUtils.isEmpty(pass)) {
            showErrorMessage("密码不能为空！");
            return;
        }
        register(phoneNumber, code, pass,invitationCode);
    }

    protected void register(String phoneNumber, String code, String pass, String invitationCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phoneNumber);
            jsonObject.put("yzm",code);
            jsonObject.put("password",pass);
            // tjuid is included only when an invitation code was typed, so an empty field sends no
            // key at all.
            if (!TextUtils.isEmpty(invitationCode)){
                jsonObject.put("tjuid",invitationCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            loadingHud();
            YXDHttpClient.postOnUi("https://test.signup-portal.example/portal/index.php/Home/Login/appRegist", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    hudDismiss();
                    int status = JSON.parseObject(response).getIntValue("status");
                    String message = JSON.parseObject(response).getString("msg");
                    // On status 200 the login screen is opened and this screen is closed; any
                    // other status shows the server's msg and leaves the form filled in for
                    // another try.
                    if (200 == status) {
                            ToastUtils.showToast("注册成功");
                            startNewActivity(YXDLoginActivity.class);
                            finishActivity();
                    } else {
                        errorMsg(message);
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled before unbinding because it was built around tvYanZheng,
        // which unbind sets to null; the null checks cover objects that were never created.
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
        }

        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed only through onBackPressed; other keys reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
