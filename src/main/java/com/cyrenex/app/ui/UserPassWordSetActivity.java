/*
 * Screen for opening a payment password. It shows the masked phone number, requests a verification
 * code, and submits that code with the password entered twice. The switch shows or hides the entry
 * section, and on every change it cancels the countdown helper and resets the code button. The
 * send-code request starts that countdown only when the server answers code 200. The submit
 * request runs local checks first; on success it posts an OPEN event on EventBus and closes the
 * screen a second later. Both requests read the stored session key first and open the login screen
 * instead when it is empty.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.TimeCountGreenUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置支付密码
 */
public class UserPassWordSetActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvSetPhone;
    private EditText edMsg;
    private EditText edPwd0;
    private EditText edPwd1;
    private RelativeLayout rlYanZheng;
    private CheckBox switchButton;
    private Context context;
    private LinearLayout llSet;
    /**
     * Read from the PHONE intent extra; when the extra is absent it is null and the phone label is
     * left as the layout set it.
     */
    private String phoneNum = "";
    /**
     * Countdown helper for the code button; it is started only after a successful send-code reply
     * and is cancelled on every switch change and in onDestroy.
     */
    private TimeCountGreenUtil timeCountUtil;
    private TextView tvYanZheng;
    public final static String Tag = UserPassWordSetActivity.class.getSimpleName();
    /**
     * Event names carried in EventBusBody.name; this screen posts only OPEN, with fromActivity set
     * to Tag.
     */
    public final static String OPEN = "ZF_PWD_OPEN";
    public final static String CLOSE = "ZF_PWD_CLOSE";
    public final static String PHONE = "phone_num";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_pass_word_set);
        setTitleText("设置支付密码");
        context = this;
        phoneNum = getIntent().getStringExtra(PHONE);
        edMsg = findViewById(R.id.ed_msg);
        edPwd0 = findViewById(R.id.ed_pwd_0);
        edPwd1 = findViewById(R.id.ed_pwd_1);
        tvSetPhone = findViewById(R.id.tv_set_phone);
        if (!TextUtils.isEmpty(phoneNum)) {
            // Only an 11-character number is masked, keeping the first three and last four
            // characters: 12345678901 becomes 123****8901. Any other length is shown in full.
            tvSetPhone.setText("当前手机号" + (phoneNum.length() == 11 ? (phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, phoneNum.length())) : phoneNum));
        }
        llSet = findViewById(R.id.ll_set);
        rlYanZheng = findViewById(R.id.rl_yanzheng);
        tvYanZheng = findViewById(R.id.tv_yanzheng);
        timeCountUtil = new TimeCountGreenUtil(this, 60000, 1000, rlYanZheng,tvYanZheng,
                getResources().getDrawable(R.drawable.bg_stroke_gray_banbian),(int)getResources().getDimension(R.dimen.sp_15));
        switchButton = findViewById(R.id.button_switch);
        // The section starts hidden with the switch off. This runs before onCreate attaches the
        // change listener, so the countdown reset does not run here.
        switchButton.setChecked(false);
        findViewById(R.id.rl_queding).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Attached after super.onCreate, so rlYanZheng and switchButton must already have been
        // assigned by initView at this point.
        rlYanZheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMsgWithCheck();
            }
        });
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TLog.e("isChecked", ":" + isChecked);
                if (isChecked) {
                    llSet.setVisibility(View.VISIBLE);
                } else {
                    llSet.setVisibility(View.GONE);
                }
                // Toggling either way drops any running countdown and puts the code button back to
                // its clickable, default-text state, so a new code can be requested at once.
                if(timeCountUtil!=null){
                    timeCountUtil.cancel();
                    rlYanZheng.setBackgroundResource(R.drawable.bg_blue_4);
                    rlYanZheng.setClickable(true);
                    tvYanZheng.setText("获取验证码");
                    tvYanZheng.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.sp_15));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (null != timeCountUtil) {
            timeCountUtil.cancel();
        }
        super.onDestroy();
    }

    /**
     * 设置支付密码请求,验证码（verification_code）,密码（password）,重复密码（password_repeat）,
     *
     * @param msg  验证码
     * @param pwd  密码
     * @param pwd1 重复密码
     */
    private void setPwd(final String msg, String pwd, String pwd1) {
        // Checks run in this order and stop at the first failure: session key, code, password,
        // repeat, then equality. Only one message is shown per tap.
        String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(sesskey)) {
            startNewActivity(YXDLoginActivity.class);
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
        // The request type is always open on this screen.
        String type = "open";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", sesskey);
            jsonObject.put("type", type);
            jsonObject.put("verification_code", msg);
            jsonObject.put("password", pwd);
            // The repeat is sent as well, even though it already equals pwd at this point.
            jsonObject.put("password_repeat", pwd1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This catch covers exceptions thrown while issuing the request; network and server errors
        // arrive through onFailure and onResponse instead.
        try {
            loadingHud();
            ShopHttpClient.postOnUi("https://shop.example/shopapi/user_security/open_pay_password", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String jsonString) {
                    hudDismiss();
                    TLog.e("login", "jsonString+" + jsonString.toString());
                    Result<String> userSetingEntity = JSON.parseObject(jsonString, new TypeReference<Result<String>>() {
                    }.getType());
                    // Any code other than 200 goes to errorMsg, and the screen stays open for
                    // another try.
                    if (200 == userSetingEntity.code) {
                        showSuccessMessage(userSetingEntity.msg);
                        EventBusBody eventBusBody = new EventBusBody();
                        eventBusBody.fromActivity = Tag;
                        eventBusBody.name = OPEN;
                        // Subscribers can recognise this event by fromActivity equal to Tag and
                        // name equal to OPEN.
                        EventBus.getDefault().post(eventBusBody);
                        // Closes the screen 1000 ms later, so the success message stays visible
                        // for that second.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hudDismiss();
                                finishActivity();
                            }
                        }, 1000);
                    } else {
                        errorMsg(userSetingEntity);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            hudDismiss();
            showErrorMessage("请检查网络");
        }
    }

    /**
     * 验证码请求
     */
    private void sendMsgWithCheck() {
        // Same session check as setPwd; only the key is sent in the body.
        String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(sesskey)) {
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", sesskey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            loadingHud();
            ShopHttpClient.postOnUi("https://shop.example/shopapi/user_security/send_auth_code", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String jsonString) {
                    hudDismiss();
                    TLog.e("login", "jsonString+" + jsonString.toString());
                    Result<String> userSetingEntity = JSON.parseObject(jsonString, new TypeReference<Result<String>>() {
                    }.getType());
                    if (200 == userSetingEntity.code) {
                        // The countdown starts only after the server accepts the request, so a
                        // failed send does not start it.
                        timeCountUtil.start();
                    } else {
                        errorMsg(userSetingEntity);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            hudDismiss();
            showErrorMessage("请检查网络");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm area uses this listener; the code button and the switch have their own
        // listeners, set in onCreate.
        switch (v.getId()) {
            case R.id.rl_queding:
                // 设置支付密码
                setPwd(edMsg.getText().toString(), edPwd0.getText().toString(), edPwd1.getText().toString());
                break;
        }
    }

}
