/*
 * Lets a user who signed in through a third-party account attach a phone number. The user either
 * creates a bound account or associates with an account that already owns the number. The
 * OtherLoginRequest from getStartIntent's extra supplies the type, openid, nickname, icon and sex
 * for both server calls. A 400 reply to a code request opens a dialog. Accepting it hides the
 * password and invite fields and sets isCorrelation, which makes the bind button call binding
 * instead of typelogin. Either success saves the user, posts a Refurbish event and closes this
 * screen and the login screen.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.application.AppManager;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.OtherLoginRequest;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.UserInfo;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.DialogUtils;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.view.TimeCountUtilNew;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录绑定手机号
 */

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_phone, et_verify_code, et_password, et_invite_code;
    private TextView tv_verify, tv_bind, tv_title;
    private OtherLoginRequest otherLoginRequest;
    private View view_password, view_invite_code;
    private Context context;
    /**
     * Extra key shared by getStartIntent, which writes the request, and initData, which reads it
     * back.
     */
    private static final String REQUEST = "REQUEST";
    /**
     * Switches the bind button from creating a bound account to associating with an existing one.
     * It is set only by accepting the dialog in correlationAccount and is never cleared on this
     * screen.
     */
    private boolean isCorrelation = false;

    /**
     * initData reads the request back under REQUEST, and both bind calls read their third-party
     * fields from it, so the screen needs this extra set.
     */
    public static Intent getStartIntent(Context context, OtherLoginRequest request) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra(REQUEST, request);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bind_phone);
        context = this;
        tv_title = findViewById(R.id.tv_title_name);
        tv_verify = findViewById(R.id.tv_verify);
        tv_bind = findViewById(R.id.tv_bind);
        et_phone = findViewById(R.id.et_bind__phone);
        et_verify_code = findViewById(R.id.et_verify_msg);
        et_password = findViewById(R.id.et_bind_password);
        et_invite_code = findViewById(R.id.et_invite_code);
        view_password = findViewById(R.id.view_password);
        view_invite_code = findViewById(R.id.view_invite_code);

        tv_verify.setOnClickListener(this);
        tv_bind.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_title.setText(R.string.bind_phone);
        // Cast back from the Serializable extra; it is null if the screen was opened without that
        // extra.
        otherLoginRequest = (OtherLoginRequest) getIntent().getSerializableExtra(REQUEST);
    }

    @Override
    public void onClick(View v) {
        // All four fields are read on every click, although each branch uses only some of them.
        final String phoneNum = et_phone.getText().toString();
        final String verifyCode = et_verify_code.getText().toString();
        final String password = et_password.getText().toString();
        final String inviteCode = et_invite_code.getText().toString();
        switch (v.getId()) {
            case R.id.tv_bind:
                if (!isCorrelation) {
                    bindPhone(phoneNum, verifyCode, password, inviteCode, otherLoginRequest);
                } else {
                    //关联账号第三方登录
                    correlationConfirm(phoneNum, verifyCode, otherLoginRequest);
                }
                break;
            case R.id.tv_verify:
                // Requests a code for the current flow. Once association is accepted, the flag
                // stays set for later requests.
                getVerifyCode(phoneNum, isCorrelation);
                break;
        }
    }

    /**
     * 获取验证码
     *
     * @param phoneNum
     */
    private void getVerifyCode(final String phoneNum, boolean isCorrelation) {
        // Only the phone number is validated before a code is requested.
        if (!bindWithCheck(phoneNum)) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", phoneNum);
            // Only association requests carry the extra logos field.
            if (isCorrelation) {
                object.put("logos", "logos");
            }
            loadingHud();
            ShopHttpClient.postOnUi("https://mall.example/shopapi/user/send_verification_code", object, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage(getResources().getString(R.string.network_check));
                }

                @Override
                public void onResponse(String jsonString) {
                    hudDismiss();
                    TLog.e("BindPhoneActivity", "onResponse=" + jsonString);
                    Result<String> result = JSON.parseObject(jsonString, new TypeReference<Result<String>>() {
                    }.getType());
                    // 200 starts the resend countdown and shows the server message. 400 leads to
                    // the association dialog. Any other code is shown through errorMsg.
                    switch (result.code) {
                        case 200:
                            // 60 * 1000L is a 60000 ms total, with a 1000 ms step, driven on
                            // tv_verify.
                            new TimeCountUtilNew(BindPhoneActivity.this, 60 * 1000L, 1000L, tv_verify).start();
                            showSuccessMessage(result.msg);
                            break;
                        case 400:
                            correlationAccount(phoneNum);
                            break;
                        default:
                            errorMsg(result);
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定手机号
     *
     * @param phoneNum
     * @param verifyCode
     * @param password
     * @param inviteCode
     */
    private void bindPhone(String phoneNum, String verifyCode, String password, String inviteCode, OtherLoginRequest otherLoginRequest) {
        // Phone, code and password must be present. The invite code may be empty and is sent as it
        // is.
        if (!bindWithCheck(phoneNum, verifyCode, password)) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("mobile", phoneNum);
            object.put("password", password);
            object.put("invitation_code", inviteCode);
            object.put("verification_code", verifyCode);
            // The third-party identity from the intent extra goes in the same body as the phone
            // details.
            object.put("type", otherLoginRequest.getLoginType());
            object.put("openid", otherLoginRequest.getOpenId());
            object.put("nickname", otherLoginRequest.getNickName());
            object.put("userIcon", otherLoginRequest.getUserIcon());
            object.put("sex", otherLoginRequest.getSex());
        } catch (JSONException e) {
            // A failure while building the body is only logged; the request is still posted with
            // whatever keys were already put.
            e.printStackTrace();
        }
        try {
            ShopHttpClient.postOnUi("https://mall.example/shopapi/index.php/user/typelogin", object, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("BindPhoneActivity", "onFailure " + e.getMessage());
                    hudDismiss();
                    showErrorMessage(getResources().getString(R.string.network_check));
                }

                @Override
                public void onResponse(String jsonString) {
                    // the response carries the logged-in user's data, so it is not logged
                    TLog.e("BindPhoneActivity", "onResponse");
                    hudDismiss();
                    Result<UserInfo> result = JSON.parseObject(jsonString, new TypeReference<Result<UserInfo>>() {
                    }.getType());
                    if (200 == result.code) {
                        // The user is saved first and the Refurbish event posted after, both
                        // before any screen closes.
                        saveUseInfo(result.data);
                        EventBusBody eventBusBody = new EventBusBody();
                        eventBusBody.fromActivity = "Refurbish";
                        EventBus.getDefault().post(eventBusBody);
                        showSuccessMessage("登录成功");
                        // Waits 1000 ms on the current thread's looper, then closes this screen
                        // and, by its simple class name, the login screen.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hudDismiss();
                                finishActivity();
                                AppManager.getAppManager().finishActivity(UserLoginActivity.class.getSimpleName());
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
     * 第三方关联账号登录
     *
     * @param phoneNum
     * @param verifyCode
     * @param otherLoginRequest
     */
    private void correlationConfirm(String phoneNum, String verifyCode, OtherLoginRequest otherLoginRequest) {
        // The literal "null" is a non-empty string, so the password check always passes here;
        // association needs only the phone and the code.
        if (!bindWithCheck(phoneNum, verifyCode, "null")) {
            return;
        }

        // Same body as bindPhone, without the password and invitation code.
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", phoneNum);
            object.put("verification_code", verifyCode);
            object.put("type", otherLoginRequest.getLoginType());
            object.put("openid", otherLoginRequest.getOpenId());
            object.put("nickname", otherLoginRequest.getNickName());
            object.put("userIcon", otherLoginRequest.getUserIcon());
            object.put("sex", otherLoginRequest.getSex());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            ShopHttpClient.postOnUi("https://mall.example/shopapi/user/binding", object, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage(getResources().getString(R.string.network_check));
                }

                @Override
                public void onResponse(String jsonString) {
                    // the response carries the logged-in user's data, so it is not logged
                    TLog.e("BindPhoneActivity", "onResponse");
                    hudDismiss();
                    Result<UserInfo> result = JSON.parseObject(jsonString, new TypeReference<Result<UserInfo>>() {
                    }.getType());
                    if (200 == result.code) {
                        // Same order as the bind path: save the user, post Refurbish, then close
                        // both screens after 1000 ms.
                        saveUseInfo(result.data);
                        EventBusBody eventBusBody = new EventBusBody();
                        eventBusBody.fromActivity = "Refurbish";
                        EventBus.getDefault().post(eventBusBody);
                        showSuccessMessage("关联成功并登录");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hudDismiss();
                                finishActivity();
                                AppManager.getAppManager().finishActivity(UserLoginActivity.class.getSimpleName());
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
     * 关联账号
     */
    private void correlationAccount(final String phoneNum) {
        // Reached only from a 400 reply to a code request that did not carry the association flag.
        DialogUtils.getAlertDialog(context, context.getString(R.string.account_associated_msg))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling empties the phone field, so another code request needs the
                        // number entered again.
                        et_phone.setText("");
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hides both inputs and their companion views, because association sends
                        // neither a password nor an invite code.
                        et_password.setVisibility(View.GONE);
                        et_invite_code.setVisibility(View.GONE);
                        view_password.setVisibility(View.GONE);
                        view_invite_code.setVisibility(View.GONE);
                        tv_title.setText(R.string.account_associated);
                        tv_bind.setText(R.string.associated_ok);
                        // Requests an association code straight away. It passes true explicitly,
                        // so this call does not depend on isCorrelation, which is set on the next
                        // line.
                        getVerifyCode(phoneNum, true);
                        isCorrelation = true;
                    }
                })
                .show();
    }

    /**
     * Overload for the bind flows. It runs the phone check first, then requires a non-empty code
     * and password; the first failure shows its message and returns false.
     */
    private boolean bindWithCheck(String phoneNum, String verifyCode, String password) {
        if (!bindWithCheck(phoneNum)) {
            return false;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            showErrorMessage(getResources().getString(R.string.verify_code_empty));
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            showErrorMessage(getResources().getString(R.string.password_empty));
            return false;
        }
        return true;
    }

    /**
     * Returns false with a message for an empty number or one that does not match the pattern.
     */
    private boolean bindWithCheck(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            showErrorMessage(getResources().getString(R.string.phone_num_empty));
            return false;
        }

        // Requires exactly 11 digits starting with 1. For example, "13812345678" passes, while
        // "1381234567" (10 digits) and "23812345678" fail.
        if (!phoneNum.matches("^1[0-9][0-9]{9}$")) {
            showErrorMessage(getResources().getString(R.string.phone_num_error));
            return false;
        }
        return true;
    }

}
