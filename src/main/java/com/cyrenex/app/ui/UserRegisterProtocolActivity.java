/*
 * Fetches an agreement text from the server and shows it as HTML in a WebView. The launching
 * intent decides which text: an intent with a non-null action selects the service terms for both
 * the title and the request type, and otherwise the user agreement is used. initView must run
 * before initData, because getData reads mIntent and writes into webProtocol, and both are
 * assigned there.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.tencent.smtt.sdk.WebView;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.RegisterProtocol;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.CipherException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.TLog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：注册协议
 */
public class UserRegisterProtocolActivity extends BaseActivity {

    private WebView webProtocol;
    private Context context;
    private Intent mIntent;

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the type parameter, shows the HUD and sends a GET request. The HUD is dismissed on
     * every outcome path, including a synchronous IOException or CipherException.
     */
    public void getData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Must match the title choice in initView: any action at all selects service, whatever
            // its value.
            if (mIntent != null && mIntent.getAction() != null) {
                jsonObject.put("type", "service");
            } else {
                jsonObject.put("type", "agreement");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadingHud();
        try {
            ShopHttpClient.getOnUi("https://shop.example/shopapi/user/setting_article", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String jsonString) {
                    TLog.e("msg","onResponse+ "+jsonString.toString());
                    hudDismiss();
                    Result<RegisterProtocol> userSetingEntity = JSON.parseObject(jsonString, new TypeReference<Result<RegisterProtocol>>() {
                    }.getType());
                    if (userSetingEntity.code == 200) {
                        String content = userSetingEntity.data.content;
                        if (!TextUtils.isEmpty(content)) {
                            // A null base URL with text/html and UTF-8 renders the returned markup
                            // as is. An empty content leaves the view unchanged.
                            webProtocol.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                        }
                    } else {
                        errorMsg(userSetingEntity);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            hudDismiss();
            showErrorMessage("请检查网络");
        } catch (CipherException e) {
            e.printStackTrace();
            hudDismiss();
            showErrorMessage("请检查网络");
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_register_protocol);
        context = this;
        mIntent = getIntent();
        if (mIntent != null && mIntent.getAction() != null){
            setTitleText("服务条款");
        }else {
            setTitleText("用户协议");
        }
        webProtocol = findViewById(R.id.web_protocol);
    }
}
