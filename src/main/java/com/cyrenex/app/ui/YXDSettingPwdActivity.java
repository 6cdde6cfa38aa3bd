/*
 * Lets the current user set a login password: the submit button passes both new-password fields,
 * trimmed, to setPwd, which asks the inherited checkNewPwd to accept them and then sends userid
 * and password through the inherited postPwd together with the message to show on success.
 */
package com.cyrenex.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.cyrenex.app.R;
import com.cyrenex.app.constant.URLs;

/**
 * 设置登录密码（验证码登录的账号还没有密码时）
 */
public class YXDSettingPwdActivity extends YXDPwdActivity {
    private EditText etNewPassword1;
    private EditText etNewPassword2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yxdsetting_pwd);
        etNewPassword1 = findViewById(R.id.et_new_password1);
        etNewPassword2 = findViewById(R.id.et_new_password2);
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

    /**
     * pwd is the first entry and pwd1 the repeat; if checkNewPwd returns false nothing is sent,
     * and only pwd goes to the server.
     */
    private void setPwd(String pwd, String pwd1) {
        if (!checkNewPwd(pwd, pwd1)) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        params.put("password", pwd);
        postPwd(URLs.YXD_setpw, params, "设置密码成功");
    }
}
