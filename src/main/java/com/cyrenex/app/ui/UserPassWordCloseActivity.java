/*
 * Lets a signed-in user turn the payment password on (set it) or turn it off, each step gated by
 * an SMS code. A checkbox picks which panel shows: checked shows the set area (first a prompt,
 * then the password fields), unchecked shows the close form. Each panel has its own code button
 * and countdown timer, and sendMsgWithCheck starts the given panel's timer only after the server
 * accepts the request. The confirm buttons pass the entered text to setPwd or closePwd, which
 * validate it, post JSON, post an EventBus event on success and finish the page a second later.
 * Every request first reads the stored session key and opens the login screen instead when it is
 * empty.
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

public class UserPassWordCloseActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    /**
     * edMsg, edPwd0 and edPwd1 belong to the set-password panel; edMsg1 is the code field of the
     * close panel.
     */
    private EditText edMsg,edMsg1,edPwd0,edPwd1;
    /**
     * One timer per code button, so sending a code from one panel does not put the other panel's
     * button into countdown.
     */
    private TimeCountGreenUtil timeCountUtil,timeCountUtilClose;
    private RelativeLayout rlYanZheng,rlYanZhengClose,rlSet;
    private TextView tvYanZheng,tvYanZhengClose,tvSetPhone0,tvSetPhone1;
    /**
     * Read from the "phone_num" intent extra in initView and shown masked on both panels.
     */
    private String phoneNum="";
    private CheckBox switchButton;
    private LinearLayout llSet0,llSet1,llClose;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_pass_word_close);
        setTitleText("设置支付密码");
        context=this;
        phoneNum=getIntent().getStringExtra("phone_num");
        edMsg=findViewById(R.id.ed_msg);
        edMsg1=findViewById(R.id.ed_msg1);
        edPwd0=findViewById(R.id.ed_pwd_0);
        edPwd1=findViewById(R.id.ed_pwd_1);
        tvSetPhone0=findViewById(R.id.tv_phone_0);
        tvSetPhone1=findViewById(R.id.tv_phone_1);
        // A number of exactly 11 characters keeps its first three and last four, e.g. 12345678901
        // becomes 123****8901; any other length is shown unmasked. Both panels get the same text.
        tvSetPhone0.setText("当前手机号"+ (phoneNum.length() == 11?
                phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, phoneNum.length()) :phoneNum));
        tvSetPhone1.setText("当前手机号"+ (phoneNum.length() == 11?
                phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, phoneNum.length()) :phoneNum));
        rlSet=findViewById(R.id.rl_set);
        llSet0=findViewById(R.id.ll_set_0);
        llSet1=findViewById(R.id.ll_set_1);
        llClose=findViewById(R.id.ll_close);
        rlYanZheng=findViewById(R.id.rl_yanzheng);
        tvYanZheng=findViewById(R.id.tv_yanzheng);
        rlYanZhengClose=findViewById(R.id.rl_yanzheng2);
        tvYanZhengClose=findViewById(R.id.tv_yanzheng2);
        switchButton=findViewById(R.id.button_switch);
        // Starts on the set panel. The change listener is attached later, in onCreate, so this
        // initial check does not run it.
        switchButton.setChecked(true);
        // Both timers share the same duration, step, drawable and text size; only the button and
        // label they drive differ.
        timeCountUtilClose = new TimeCountGreenUtil(this,
                60000, 1000, rlYanZhengClose, tvYanZhengClose, getResources().getDrawable(R.drawable.bg_stroke_gray_banbian), (int)getResources().getDimension(R.dimen.sp_15));//总时长60秒，间隔1秒
        timeCountUtil = new TimeCountGreenUtil(this,
                60000, 1000, rlYanZheng, tvYanZheng, getResources().getDrawable(R.drawable.bg_stroke_gray_banbian), (int)getResources().getDimension(R.dimen.sp_15));//总时长60秒，间隔1秒
        //提交密码
        findViewById(R.id.rl_queding).setOnClickListener(this);
        findViewById(R.id.rl_queding_2).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views used below are only assigned in initView, so these listeners can be attached
        // only after that has run.
        super.onCreate(savedInstanceState);
        //发送短信验证码
        rlYanZheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this panel's own timer so only its button goes into countdown.
                sendMsgWithCheck(timeCountUtil);
            }
        });
        //发送短信验证码
        rlYanZhengClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMsgWithCheck(timeCountUtilClose);
            }
        });

        //是否开启支付密码
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TLog.e("isChecked", ":" + isChecked);
                // Checked shows the set area at its prompt (llSet0) with the password fields
                // (llSet1) hidden; unchecked hides the whole set area and shows the close form.
                if (isChecked) {
                    rlSet.setVisibility(View.VISIBLE);
                    llSet0.setVisibility(View.VISIBLE);
                    llSet1.setVisibility(View.GONE);
                    llClose.setVisibility(View.GONE);
                } else {
                    rlSet.setVisibility(View.GONE);
                    llSet0.setVisibility(View.GONE);
                    llSet1.setVisibility(View.GONE);
                    llClose.setVisibility(View.VISIBLE);
                }
                // Switching panels cancels any running countdown and restores both code buttons to
                // the clickable blue style with their label and size, so a fresh code can be
                // requested at once on either side.
                if (timeCountUtil != null) {
                    timeCountUtil.cancel();
                    rlYanZheng.setBackgroundResource(R.drawable.bg_blue_4);
                    rlYanZheng.setClickable(true);
                    tvYanZheng.setText("验证密码");
                    // getDimension already returns pixels, which is why the unit is
                    // COMPLEX_UNIT_PX rather than a scaled unit.
                    tvYanZheng.setTextSize(TypedValue.COMPLEX_UNIT_PX
                            , getResources().getDimension(R.dimen.sp_15));
                }
                if (timeCountUtilClose != null) {
                    timeCountUtilClose.cancel();
                    rlYanZhengClose.setBackgroundResource(R.drawable.bg_blue_4);
                    rlYanZhengClose.setClickable(true);
                    tvYanZhengClose.setText("验证密码");
                    tvYanZhengClose.setTextSize(TypedValue.COMPLEX_UNIT_PX
                            , getResources().getDimension(R.dimen.sp_15));
                }
            }
        });
        //展示输入密码
        findViewById(R.id.tv_set_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the prompt for the password fields; toggling the switch back to checked
                // returns to the prompt.
                llSet0.setVisibility(View.GONE);
                llSet1.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops both countdowns when the activity is destroyed.
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
        }
        if (timeCountUtilClose != null) {
            timeCountUtilClose.cancel();
        }
        super.onDestroy();
    }
    /**
     * Checks run in order and stop at the first failure: a missing session key opens login, then
     * an empty code, empty password, empty repeat or mismatch each shows its own message. Only
     * then is the body built from the session key, the code and both passwords, with type
     * "update", and posted behind a loading indicator.
     */
    private void setPwd(String msg,String pwd,String pwd1){
        String sessKey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(sessKey)) {
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        if(TextUtils.isEmpty(msg)){
            showErrorMessage("验证码不能为空！");
            return;
        }
        if(TextUtils.isEmpty(pwd)){
            showErrorMessage("密码不能为空！");
            return;
        }
        if(TextUtils.isEmpty(pwd1)){
            showErrorMessage("重复密码不能为空！");
            return;
        }
        // equals compares exactly, so entries differing only by a trailing space are rejected
        // here.
        if(!pwd.equals(pwd1)){
            showErrorMessage("输入密码不一致！");
            return;
        }
        // 调用接口
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", sessKey);
            jsonObject.put("type", "update");
            jsonObject.put("verification_code", msg);
            jsonObject.put("password", pwd);
            jsonObject.put("password_repeat", pwd1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
                    // The body is parsed as Result<String>; only code 200 counts as success, any
                    // other code goes to errorMsg.
                    Result<String> baseModel = JSON.parseObject(jsonString, new TypeReference<Result<String>>() {
                    }.getType());
                    if (200 == baseModel.code) {
                        //提示成功，延时关闭页面
                        showSuccessMessage(baseModel.msg);
                        // The event carries the name ZF_PWD_OPEN and the fromActivity tag so a
                        // subscriber on the default bus can tell which change happened.
                        EventBusBody eventBusBody = new EventBusBody();
                        eventBusBody.fromActivity=UserPassWordSetActivity.Tag;
                        eventBusBody.name="ZF_PWD_OPEN";
                        EventBus.getDefault().post(eventBusBody);
                        // The page finishes 1000 ms after the success message rather than at once,
                        // calling hudDismiss again just before finishing.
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
     * Same flow as setPwd but needs only the SMS code; the body holds just the session key and the
     * code, with no type field.
     */
    private void closePwd(String msg){
        String sessKey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(sessKey)) {
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        if(TextUtils.isEmpty(msg)){
            showErrorMessage("验证码不能为空！");
            return;
        }
        // 调用接口
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", sessKey);
            jsonObject.put("verification_code", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            loadingHud();
            ShopHttpClient.postOnUi("https://shop.example/shopapi/user_security/close_pay_password", jsonObject, new OkHttpCallBack() {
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
                    if (200 == baseModel.code) {
                        //提示成功，延时关闭页面
                        showSuccessMessage(baseModel.msg);
                        EventBusBody eventBusBody = new EventBusBody();
                        eventBusBody.fromActivity=UserPassWordSetActivity.Tag;
                        // ZF_PWD_CLOSE tells this event apart from the ZF_PWD_OPEN event posted by
                        // setPwd.
                        eventBusBody.name="ZF_PWD_CLOSE";
                        EventBus.getDefault().post(eventBusBody);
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
     * Requests an SMS code for the signed-in account; only the session key is sent, no phone
     * number. The timer passed in is started only when the response code is 200, so a failed
     * request does not start the countdown.
     */
    private void sendMsgWithCheck(final TimeCountGreenUtil timeCountUtil) {
        String sessKey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(sessKey)) {
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        // 调用接口
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", sessKey);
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
                    Result<String> baseModel = JSON.parseObject(jsonString, new TypeReference<Result<String>>() {
                    }.getType());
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

    @Override
    public void onClick(View v) {
        // rl_queding submits the set panel's code and both password fields; rl_queding_2 submits
        // only the close panel's code.
        switch (v.getId()){
            case R.id.rl_queding://确定修改
                setPwd(edMsg.getText().toString(),edPwd0.getText().toString(),edPwd1.getText().toString());
                break;
            case R.id.rl_queding_2://确定关闭
                closePwd(edMsg1.getText().toString());
                break;
            default:
                break;
        }
    }
}
