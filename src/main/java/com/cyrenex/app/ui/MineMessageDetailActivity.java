/*
 * Loads one system message by the "message_id" intent extra and shows its time and body; a tap on
 * the layout then jumps to a screen chosen by the message's redirect_type. The stored "sesskey"
 * must be non-empty, or the login screen opens instead of the request. msgInfo stays null until a
 * successful response fills it, and the click handler relies on that to ignore earlier taps. The
 * arrow image is shown only for the six redirect types that switchNewActivity handles.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.MsgInfo;
import com.cyrenex.app.bean.MsgItem;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.TimeUtils;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class MineMessageDetailActivity extends BaseActivity implements View.OnClickListener{
    private Context context;
    private TextView tvTime;
    private TextView tvContent;
    /**
     * Set only from a 200 response; it supplies the redirect_type and redirect_value used on
     * click.
     */
    private MsgItem msgInfo;
    private ImageView iv_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_message_detail);
        ((TextView) findViewById(R.id.tv_title_name)).setText("消息详情");
        context = this;
        tvTime = findViewById(R.id.tv_time);
        tvContent = findViewById(R.id.tv_content);
        iv_right = findViewById(R.id.iv_right);
        // The whole message layout is the tap target for the redirect.
        findViewById(R.id.rl_msg_layout_all).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The id the list screen put in the intent, sent on unchanged.
        String message_id = getIntent().getStringExtra("message_id");
        getMsgWithCheck(message_id);
    }


    private void getMsgWithCheck(String message_id) {
        String key = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        // An empty key means there is no session, so login opens and no request is made.
        if (TextUtils.isEmpty(key)) {
            startNewActivity(YXDLoginActivity.class);
        } else {
            getMsg(message_id,key);
        }
    }

    private void getMsg(String message_id,String userKey) {
        JSONObject object = new JSONObject();
        try {
            object.put("message_id", message_id);
            object.put("key", userKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            loadingHud();
            ShopHttpClient.getOnUiHeader("https://shop.example/shopapi/message/system_message_info", object,
                    new OkHttpCallBack() {
                        @Override
                        public void onFailure(Request request, ApiException e) {
                            hudDismiss();
                            showErrorMessage("请检查网络");
                        }
                        @Override
                        public void onResponse(String jsonString) {
                            hudDismiss();
                            TLog.e("MineMessageDetailActivity", "delMsg onResponse+ " + jsonString);
                            Result<MsgInfo> result = JSON.parseObject(jsonString, new TypeReference<Result<MsgInfo>>() {
                            }.getType());
                            if (200 == result.code) {
                                TLog.e("MineMessageDetailActivity","delMsg:"+result.data.toString());
                                // Stored before drawing so that a later tap can redirect.
                                msgInfo = result.data.sys_message_info;
                                SimpleDateFormat dateFommat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                // message_time is in seconds and TimeUtils receives milliseconds,
                                // so 60 becomes 60000; the L suffix makes the product a long,
                                // which avoids int overflow.
                                tvTime.setText(TimeUtils.getTime(msgInfo.message_time * 1000L, dateFommat));
                                tvContent.setText(msgInfo.message_body);

                                // Same six values as the cases in switchNewActivity; any other
                                // type leaves the arrow hidden.
                                if ("surplus".equals(msgInfo.redirect_type)|| "valuecard".equals(msgInfo.redirect_type)
                                        || "order".equals(msgInfo.redirect_type)
                                        || "goods".equals(msgInfo.redirect_type)
                                        ||"article".equals(msgInfo.redirect_type)
                                        ||"url".equals(msgInfo.redirect_type)) {
                                    iv_right.setVisibility(View.VISIBLE);
                                }
                            } else {
                                errorMsg(result);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void switchNewActivity(String redirect_type,String redirect_value) {
        // A type with no matching case opens nothing; onClick checks for null first because a
        // switch on a null String throws.
        switch (redirect_type){
            case "surplus":
                // The first two types open a screen with no extra and leave this screen on the
                // stack.
                startNewActivity(YXDYueBillActivity.class);
                break;
            case "valuecard":
                startNewActivity(ChuZhiActivity.class);
                break;
            case "order":
                enterNewActivity(OrderActivity.class,"orderId",redirect_value);
                break;
            case "goods":
                // goods uses the target's own start helper and also keeps this screen open.
                GoodsDetailsActivity.start(context, redirect_value);
                break;
            case "article":
                enterNewActivity(ArticleDetailActivity.class,"article_id",redirect_value);
                break;
            case "url":
                enterNewActivity(WebViewActivity.class, "web_url", redirect_value);
                break;
        }
    }

    /**
     * Puts redirect_value under the key given in value, opens toActivity, and finishes this screen
     * so that going back skips the detail.
     */
    private void enterNewActivity(Class toActivity, String value, String redirect_value) {
        Intent intent = new Intent(context,toActivity);
        intent.putExtra(value, redirect_value);//有用参数value和值
        startActivity(intent);
        finishActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_msg_layout_all: //跳转指定页面
                // nothing to open until the message has loaded
                if (msgInfo != null && msgInfo.redirect_type != null) {
                    switchNewActivity(msgInfo.redirect_type,msgInfo.redirect_value);
                }
                break;
        }
    }
}
