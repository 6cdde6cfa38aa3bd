/*
 * Gives subclasses a check of a new password typed twice and a submit step. checkNewPwd returns
 * whether the two entries are usable and shows the reason when they are not. postPwd sends a
 * request built by the caller, shows a progress indicator while it runs, and on status 200 toasts
 * the given message and goes back. userId, loaded in initData, is left for subclasses to put in
 * the request.
 */
package com.cyrenex.app.ui;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.http.HttpUtil;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.ToastUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 设置密码和修改密码两页共用的部分：新密码的检查，提交后提示并返回
 */
abstract class YXDPwdActivity extends BaseActivity {
    /**
     * Empty string when no id is stored; read from preferences in initData.
     */
    protected String userId;

    @Override
    protected void initData() {
        userId = SharedPreferenceUtil.getStringData(this, "userid", "");
    }

    /**
     * 检查两次输入的新密码，不通过时提示并返回 false
     */
    boolean checkNewPwd(String pwd, String pwd1) {
        if (TextUtils.isEmpty(pwd)) {
            showErrorMessage("密码不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(pwd1)) {
            showErrorMessage("重复密码不能为空！");
            return false;
        }
        // The mismatch test comes before the format test, so two different entries are reported as
        // different even if both are badly formed.
        if (!pwd.equals(pwd1)) {
            showErrorMessage("输入密码不一致！");
            return false;
        }
        // 密码长度7-18位，须含数字和字母
        if (pwd.length() < 7 || pwd.length() > 18 || !pwd.matches(".*[0-9].*") || !pwd.matches(".*[a-zA-Z].*")) {
            ToastUtils.show(this, "请正确输入密码");
            return false;
        }
        return true;
    }

    /**
     * 提交密码；成功时提示 okMsg 并返回上一页
     */
    void postPwd(String url, RequestParams params, final String okMsg) {
        HttpUtil.post(url, params, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                super.onStart();
                loadingHud();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (200 == response.optInt("status")) {
                    ToastUtils.showToast(okMsg);
                    // onBackPressed leaves the screen only after a status of 200; other statuses
                    // keep the user on the form.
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
