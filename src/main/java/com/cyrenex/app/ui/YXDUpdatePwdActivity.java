/*
 * Changes the login password: the submit button passes the trimmed old password and two
 * new-password entries to updatePwd, which requires a non-empty old password, lets the inherited
 * checkNewPwd vet the new pair, and posts userid, oldpassword and newpassword through the
 * inherited postPwd.
 */
package com.cyrenex.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.cyrenex.app.R;
import com.cyrenex.app.constant.URLs;

/**
 * 修改登录密码：原密码加两次新密码
 */
public class YXDUpdatePwdActivity extends YXDPwdActivity {
    private EditText etOldPassword;
    private EditText etNewPassword1;
    private EditText etNewPassword2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yxdupdate_pwd);
        etOldPassword = findViewById(R.id.et_old_password);
        etNewPassword1 = findViewById(R.id.et_new_password1);
        etNewPassword2 = findViewById(R.id.et_new_password2);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_update_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePwd(etOldPassword.getText().toString().trim(), etNewPassword1.getText().toString().trim(),
                        etNewPassword2.getText().toString().trim());
            }
        });
    }

    private void updatePwd(String oldPwd, String pwd, String pwd1) {
        // The old password is checked first, so when everything is blank only this message
        // appears; whitespace-only input counts as empty because of the trim.
        if (TextUtils.isEmpty(oldPwd)) {
            showErrorMessage("原密码不能为空！");
            return;
        }
        if (!checkNewPwd(pwd, pwd1)) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        params.put("oldpassword", oldPwd);
        // Only the first new entry is sent; the repeat is used only by checkNewPwd.
        params.put("newpassword", pwd);
        postPwd(URLs.YXD_UPDATEPAW, params, "修改密码成功");
    }
}
