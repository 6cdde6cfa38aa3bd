/*
 * Resets the account password for a user who is not signed in, using a phone number and an SMS
 * code. The code label calls sendMsgWithCheck, which checks the number, posts it and starts the
 * countdown on success; the confirm button calls setPwd, which checks all four fields and posts
 * them. Both actions run only while isFromLogin is true, which initData sets. A successful reset
 * shows a message and closes the page a second later.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.view.TimeCountUtilNew;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码界面
 */
public class UserPassWordForgetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key whose value initView reads into phoneNum.
     */
    public static final String PHONE = "phone";
    private Intent intent;
    private Context context;
    private EditText etPhoneNum;
    private EditText etPwd;
    private EditText etPwd1;
    private EditText etMsgNum;
    private TextView btnGetMsgText;
    private TimeCountUtilNew timeCountUtil;
    private String phoneNum;
    /**
     * Gates both buttons in onClick and decides whether the code request carries the phone number.
     */
    private boolean isFromLogin=true;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_pass_word_forget);
        intent = getIntent();
        context = this;
        phoneNum = intent.getStringExtra(PHONE);
        etPhoneNum = findViewById(R.id.et_phone_num);
        etMsgNum = findViewById(R.id.et_msg_num);
        etPwd = findViewById(R.id.et_pwd);
        etPwd1 = findViewById(R.id.et_pwd_1);

        //计算出按钮的宽度
        btnGetMsgText = findViewById(R.id.tv_yanzheng);
        // The label width is five 14sp characters plus 5 px; with a 42 px dimension that is 42 * 5
        // + 5 = 215 px. The cast needs the label's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnGetMsgText.getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.sp_14) * 5 + 5;
        btnGetMsgText.setLayoutParams(layoutParams);
        btnGetMsgText.setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Built from btnGetMsgText, which initView assigns, so this must run after initView.
        timeCountUtil = new TimeCountUtilNew(this, 60000, 1000, btnGetMsgText);
        etPhoneNum.setVisibility(View.VISIBLE);
        isFromLogin = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back button just finishes the page.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

    }

    @Override
    protected void onDestroy() {
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next://确认
                // While isFromLogin is false, both the confirm and the code buttons do nothing.
                if(isFromLogin) {//忘记密码在登录界面进入
                    setPwd(etPhoneNum.getText().toString().toString(), etMsgNum.getText().toString().toString(), etPwd.getText().toString(), etPwd1.getText().toString());
                }
                break;
            case R.id.tv_yanzheng:
                if (isFromLogin) {
                    sendMsgWithCheck(etPhoneNum.getText().toString().toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Validation stops at the first failure: empty phone, wrong format, empty code, empty
     * password, empty repeat, then mismatch. The body sends the mobile number, code and both
     * passwords, without any session key.
     */
    private void setPwd(final String phone, final String msg, final String pwd, final String pwd1) {
        if (TextUtils.isEmpty(phone)) {
            showErrorMessage("手机号码不能为空！");
            return;
        }
        // Requires exactly 11 digits starting with 1: 12345678901 passes, while 1234567890 (10
        // digits) or a number containing spaces fails.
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
        // 调用接口
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
            jsonObject.put("verification_code", msg);
            jsonObject.put("password", pwd);
            jsonObject.put("password_repeat", pwd1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            loadingHud();
            ShopHttpClient.postOnUi("https://shop.example/shopapi/user/reset_password", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String jsonString) {
                    hudDismiss();
                    TLog.e("login", "jsonString+" + jsonString.toString());
                    Result<String> baseModel = JSON.parseObject(jsonString, new TypeReference<Result<String>>() {
                    }.getType());
                    // Code 200 means success; the message shown is fixed text, not the server's
                    // msg, and any other code goes to errorMsg.
                    if (200 == baseModel.code) {
                        //提示成功，延时关闭页面
                        showSuccessMessage("修改密码成功");
                        // Closes the page 1000 ms after the success message; hudDismiss runs again
                        // just before finishing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hudDismiss();
                                finishActivity();
                            }
                        }, 1000);//延时1s执行
                    } else{
                        errorMsg(baseModel);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送忘记密码验证码
     * @param mobile 手机号
     */
    private void sendMsgWithCheck(final String mobile) {
        // The same phone checks as setPwd, so an empty or malformed number never reaches the
        // server.
        if (TextUtils.isEmpty(mobile)) {
            showErrorMessage("手机号码不能为空！");
            return;
        }
        if (!mobile.matches("^1[0-9][0-9]{9}$")) {
            showErrorMessage("请输入正确的手机号！");
            return;
        }
        // 调用接口
        JSONObject jsonObject = new JSONObject();
        try {
            if(isFromLogin) {//忘记密码在登录界面进入
                // With isFromLogin true the body carries the phone number as "mobile".
                jsonObject.put("mobile", mobile);
            }else{
                        jsonObject.put("key", "");
                    }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            loadingHud();
            ShopHttpClient.postOnUi("https://shop.example/shopapi/user/send_forget_code", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String jsonString) {
                    hudDismiss();
                    TLog.e("login", "jsonString+" + jsonString.toString());
                    Result<String> baseModel = JSON.parseObject(jsonString, new TypeReference<Result<String>>() {
                    }.getType());
                    // The countdown starts only on code 200, so a rejected request does not start
                    // it.
                    if (200 == baseModel.code) {
                        // 开始计时
                        timeCountUtil.start();
                    } else {
                        errorMsg(baseModel);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
