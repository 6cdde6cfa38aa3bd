/*
 * Collects feedback text, shows a live character count, and submits it with the stored session key
 * as JSON through ShopHttpClient.postOnUi. Empty text is rejected locally and a missing session
 * key sends the user to login; neither case makes a request. A response code of 200 shows a toast
 * and closes the screen, and any other code shows the server's msg. Request-building exceptions
 * and network failures each show an error message and keep the screen open.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.CipherException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {


    private EditText editFeekBack;
    private Context context;
    private TextView tvFeedSize;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editFeekBack.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                TLog.e("FeedBackActivity", "s:  " + editable.length());
                tvFeedSize.setText(String.format("%d/200", editable.length()));
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_feed_back);
        context = this;
        ((TextView) findViewById(R.id.tv_title_name)).setText("意见反馈");
        tvFeedSize = findViewById(R.id.tv_feedsize);
        editFeekBack = findViewById(R.id.edit_feedback);
        findViewById(R.id.btn_commite).setOnClickListener(this);
    }


    private void getCommitData(String sug) {
        // Empty text is rejected before any session or network work.
        if (TextUtils.isEmpty(sug)) {
            showErrorMessage("请填写建议");
            return;
        }
        String sesskey = SharedPreferenceUtil.getStringData(this, "sesskey", "");
        if (TextUtils.isEmpty(sesskey)) {
            showErrorMessage("登录过期");
            // hudDismiss runs one second later, while the login screen opens right away and this
            // screen stays in the back stack.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hudDismiss();
                }
            }, 1000);
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        JSONObject requestJson = new JSONObject();
        // A failed put is only printed, and the request is still sent with whatever fields were
        // added.
        try {
            requestJson.put("suggestion", sug);
            requestJson.put("key", sesskey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            ShopHttpClient.postOnUi("https://shop.example/shopapi/user/feedback", requestJson, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    TLog.e("Tea", "onResponse+ " + response);
                    // The TypeReference keeps the generic type, so result.msg is parsed as a
                    // String.
                    Result<String> result = JSON.parseObject(response, new TypeReference<Result<String>>() {
                    }.getType());
                    // Only code 200 counts as success; the screen closes only then.
                    if (200 == result.code) {
                        Toast.makeText(FeedBackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        finishActivity();
                    } else {
                        showErrorMessage(result.msg);
                    }
                }
            });
        } catch (IOException e) {
            // Exceptions raised while building or sending the request are printed and the user
            // is shown a message.
            e.printStackTrace();
            showErrorMessage("提交失败");
        } catch (JSONException e) {
            e.printStackTrace();
            showErrorMessage("提交失败");
        } catch (CipherException e) {
            e.printStackTrace();
            showErrorMessage("提交失败");
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commite:
                // The text is passed untrimmed, so whitespace-only input passes the empty check.
                getCommitData(editFeekBack.getText().toString());
                break;
            default:
                break;
        }
    }

}
