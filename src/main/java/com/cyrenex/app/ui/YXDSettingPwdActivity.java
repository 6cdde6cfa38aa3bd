package com.cyrenex.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.constant.URLs;
import com.cyrenex.app.http.HttpUtil;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.ToastUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 设置登录密码（验证码登录的账号还没有密码时）
 */
public class YXDSettingPwdActivity extends BaseActivity {
    private EditText etNewPassword1;
    private EditText etNewPassword2;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yxdsetting_pwd);
        etNewPassword1 = (EditText) findViewById(R.id.et_new_password1);
        etNewPassword2 = (EditText) findViewById(R.id.et_new_password2);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_setting_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPwd(etNewPassword1.getText().toString().trim(), etNewPassword2.getText().toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
        userId = SharedPreferenceUtil.getStringData(this, "userid", "");
    }

    private void setPwd(String pwd, String pwd1) {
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
        // 密码长度7-18位，须含数字和字母
        if (pwd.length() < 7 || pwd.length() > 18 || !pwd.matches(".*[0-9].*") || !pwd.matches(".*[a-zA-Z].*")) {
            ToastUtils.show(this, "请正确输入密码");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        params.put("password", pwd);
        HttpUtil.post(URLs.YXD_setpw, params, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                super.onStart();
                loadingHud();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (200 == response.optInt("status")) {
                    ToastUtils.showToast("设置密码成功");
                    onBackPressed();
                } else {
                    errorMsg(response.optString("msg"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                showErrorMessage("请检查网络");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hudDismiss();
            }
        });
    }
}
