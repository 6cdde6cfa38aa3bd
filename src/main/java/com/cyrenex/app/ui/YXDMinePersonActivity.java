/*
 * Shows the profile of the user whose id is stored in shared preferences and lets the real name be
 * changed. initData reads the id and asks the server for the profile. It fills the phone, name and
 * avatar views from the first entry of the reply's msg array. A tap on save sends the trimmed name
 * with the same id and closes the screen on success. The id is shared state, set in initData and
 * read in onClick.
 */
package com.cyrenex.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.constant.URLs;
import com.cyrenex.app.http.HttpUtil;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.CircleImageView;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人信息：头像、手机号和姓名，姓名可修改保存
 */
public class YXDMinePersonActivity extends BaseActivity implements View.OnClickListener {
    private CircleImageView ivHead;
    private TextView tvPhone;
    private EditText etName;
    /**
     * Empty string when no id is stored; set by initData and sent again by onClick.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yxdmine_person);
        setTitleText("个人信息");
        ivHead = findViewById(R.id.iv_head);
        tvPhone = findViewById(R.id.tv_phonenum);
        etName = findViewById(R.id.name);
        // Only the save button gets this listener, so onClick does not check which view was
        // clicked.
        findViewById(R.id.save).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        userId = SharedPreferenceUtil.getStringData(this, "userid", "");
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        HttpUtil.post(URLs.YXD_GETUSERINFO, params, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                JSONArray array = response.optJSONArray("msg");
                // The profile is used only when status is 200 and msg is a non-empty array; any
                // other reply, including a 200 with an empty array, goes to the error branch.
                if (200 == response.optInt("status") && array != null && array.length() > 0) {
                    JSONObject data = array.optJSONObject(0);
                    tvPhone.setText(data.optString("loginname"));
                    etName.setText(data.optString("realname"));
                    ImageLoader.getInstance().displayImage(data.optString("headimgurl"), ivHead,
                            Utils.getOptions(R.mipmap.icon_yxd_mine_head_default));
                } else {
                    showErrorMessage(response.optString("msg"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network or HTTP failure shows a fixed check-the-network message before the
                // base handler runs.
                showErrorMessage("请检查网络");
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Trimming means a name made only of spaces counts as empty and is rejected before any
        // request is made.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showErrorMessage("请填写姓名");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        params.put("realname", name);
        HttpUtil.post(URLs.YXD_SAVEUSERINFO, params, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress indicator shown here is hidden in onFinish, which runs after either
                // success or failure.
                loadingHud();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (200 == response.optInt("status")) {
                    showShortToast("保存成功");
                    // finish closes the screen only on a status of 200; on any other status the
                    // server's msg is shown and the user stays to retry.
                    finish();
                } else {
                    showErrorMessage(response.optString("msg"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showErrorMessage("请检查网络");
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFinish() {
                hudDismiss();
                super.onFinish();
            }
        });
    }
}
