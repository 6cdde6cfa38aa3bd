/*
 * Runs a password-reset screen in two server steps. Tapping the code button checks the phone
 * number and posts it to the send-code endpoint; only a status of 200 starts the countdown on that
 * button. Tapping submit first checks password strength and match, then setPwd rechecks phone,
 * code and passwords and posts mobile, code and new password to the set-password endpoint, leaving
 * the screen on 200. Each request shows a loading hud that both of its callbacks dismiss. The
 * countdown timer and the view bindings are released in onDestroy.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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

/**
 * 忘记密码
 */
public class YXDForgetActivity extends BaseActivity {

    public static final String TAG = "YXDForgetActivity";
    public static final String Refurbish = "Refurbish";
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.et_forget_phone)
    EditText etForgetPhone;
    @BindView(R.id.et_forget_msg)
    EditText etForgetMsg;
    @BindView(R.id.tv_yanzheng)
    TextView tvYanZheng;
    @BindView(R.id.et_new_password1)
    EditText etNewPassword1;
    @BindView(R.id.et_new_password2)
    EditText etNewPassword2;
    @BindView(R.id.btn_forget_phone)
    TextView btnForgetPhone;
    private Intent mIntent;
    private TimeCountUtilNew timeCountUtil;
    private Context context;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, since binding looks up each annotated
        // view by id in the current content view.
        setContentView(R.layout.activity_yxdforget);
        mUnbinder = ButterKnife.bind(this);
        mIntent = getIntent();

        context = this;
    }

    @Override
    protected void initData() {
        // One timer is created per screen and reused: sendMsgWithCheck starts it after each
        // accepted code request, and onDestroy cancels it.
        timeCountUtil = new TimeCountUtilNew(this, 60000, 1000, tvYanZheng);
    }

    @OnClick({R.id.rl_back, R.id.tv_yanzheng, R.id.btn_forget_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.tv_yanzheng:
                sendMsgWithCheck(etForgetPhone.getText().toString());
                break;
            case R.id.btn_forget_phone:
                // Both fields are trimmed before checking, so leading or trailing spaces neither
                // count toward the length nor are sent as part of the password.
                int result = checkPasswords(etNewPassword1.getText().toString().trim(), etNewPassword2.getText().toString().trim());
                LogUtils.error("result = "+result);
                // Weak passwords (-1) and mismatches (-2) show the same toast, so the user is not
                // told which rule failed.
                if (result == -1) {
                    ToastUtils.show(this, "请正确输入密码");
                    return;
                }
                if (result == -2) {
                    ToastUtils.show(this, "请正确输入密码");
                    return;
                }
                // Phone and code are validated only inside setPwd, after the password checks have
                // passed.
                setPwd(etForgetPhone.getText().toString().trim(),etForgetMsg.getText().toString().trim(),etNewPassword1.getText().toString().trim(),etNewPassword2.getText().toString().trim());
                break;
        }
    }

    /**
     * 修改密码
     *
     * @param phone
     */
    private void setPwd(String phone, String msg,String pwd, String pwd1) {
        // Checks run in order and stop at the first failure: empty phone, malformed phone, empty
        // code, then empty or unequal passwords. When reached from onClick the password checks are
        // already met, so only the phone and code checks can still stop the request.
        if (TextUtils.isEmpty(phone)) {
            showErrorMessage("手机号码不能为空！");
            return;
        }
        // The pattern needs exactly 11 digits starting with 1: "13812345678" passes, while
        // "1381234567" (10 digits) and "23812345678" fail.
        if (!phone.matches("^1[0-9][0-9]{9}$")) {
            showErrorMessage("请输入正确的手机号！");
            return;
        }
        if (TextUtils.isEmpty(msg)) {

            showErrorMessage("验证码不能为空！");

            return;

        }
        if (TextUtils.isEmpty(pwd)) {
            showErrorMessage("密码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(pwd1)) {
            showErrorMessage("重复密码不能为空！");
            return;
        }
        if (!pwd.equals(pwd1)) {
            showErrorMessage("输入密码不一致！");
            return;
        }
        // A JSON failure here is only printed; the request below is still sent with whatever keys
        // were added.
        JSONObject param = new JSONObject();
        try {
            param.put("mobile", phone);
            param.put("yzm", msg);
            param.put("newpassword", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {

            loadingHud();

            YXDHttpClient.postOnUi("https://test.example/api/index.php/Home/Login/appSetPassword", param,new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {

                    hudDismiss();

                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    hudDismiss();

                    // A body with no status reads as 0 through fastjson's getIntValue, which lands
                    // in the error branch with the server's msg.
                    int a = JSON.parseObject(response).getIntValue("status");

                    String msg = JSON.parseObject(response).getString("msg");

                    if (200==a) {

                        ToastUtils.showToast("修改密码成功");

                        // Success leaves the screen through the same back handling as the back
                        // button.
                        onBackPressed();

                    }else {

                        errorMsg(msg);
                    }

                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 密码合规验证
     *
     * @param password
     * @return
     */
    private int checkPasswords(String password, String password2) {
        // Accepts 7 to 18 characters with at least one digit and one ASCII letter; other
        // characters are allowed. "abc1234" passes at 7, "abcdefg" fails for lack of a digit, and
        // "a1b2c3" fails at 6.
        if (password.length() >= 7 && password.length() <= 18 && password.matches(".*[0-9].*") && password.matches(".*[a-zA-Z].*")) {
            //7到18位数字和字母混合
        } else {
            return -1;
        }
        // Equality is tested only after strength, so a weak pair that also differs returns -1, not
        // -2.
        if (!password.equals(password2)) {
            return -2;
        }
        return 0;
    }

    /**
     * 请求验证码
     */
    private void sendMsgWithCheck(String phone) {
        if (TextUtils.isEmpty(phone)) {

            showErrorMessage("手机号码不能为空！");

            return;
        }
        // Same 11-digit rule as setPwd; a failed number sends no request and leaves the countdown
        // idle.
        if (!phone.matches("^1[0-9][0-9]{9}$")) {

            showErrorMessage("请输入正确的手机号！");

            return;
        }

        JSONObject param = new JSONObject();

        try {

            param.put("mobile", phone);

        } catch (JSONException e) {

            e.printStackTrace();
        }

        try {

            loadingHud();

            YXDHttpClient.postOnUi("https://test.example/api/index.php/Home/Login/appSendCode", param,new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {

                    hudDismiss();

                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    hudDismiss();

                   int a = JSON.parseObject(response).getIntValue("status");

                    String msg = JSON.parseObject(response).getString("msg");

                    // The countdown starts only on 200, so a rejected or failed request leaves the
                    // button free for another try.
                    if (200==a) {
                        //获取code成功

                        timeCountUtil.start();
                    }else {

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
        // Both null checks let onDestroy run even if the timer or the binding was never set.
        if (timeCountUtil != null)
            timeCountUtil.cancel();

        if (mUnbinder != null)
            mUnbinder.unbind();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is consumed here; it is routed through onBackPressed. Other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
