/*
 * Lets the user withdraw from their balance. initData loads the balance into amountMoney and the
 * amount label, and qbtx copies that balance into the amount input. Submit checks the amount
 * against the balance before getTixian validates the form fields and posts the request. A
 * successful withdrawal shows a toast and leaves the screen, while any non-200 status shows the
 * server's msg. tx_record opens the withdrawal record screen.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.loopj.android.http.RequestParams;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.http.HttpUtil;
import com.cyrenex.app.utils.IDCard;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.ToastUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class YXDTiXianActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    @BindView(R.id.tx_record)
    TextView txRecord;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.idcard)
    EditText idcard;
    @BindView(R.id.zfb)
    EditText zfb;
    @BindView(R.id.qbtx)
    TextView qbtx;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.tx_money)
    EditText txMoney;
    @BindView(R.id.submit)
    TextView submit;
    private Unbinder bind;
    private String userId;
    /**
     * Empty until the balance request succeeds; while empty, submit rejects every amount and qbtx
     * empties the input.
     */
    private String amountMoney = "";
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yxdti_xian);
        bind = ButterKnife.bind(this);
        context = this;
    }

    @Override
    protected void initData() {
        userId = SharedPreferenceUtil.getStringData(this, "userid", "");
        getAmount();
    }

    private void getAmount() {
        RequestParams params = new RequestParams();
        try {
            params.put("userid", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtil.post("https://test.example/api/index.php/Home/My/amount", params, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                super.onStart();
                loadingHud();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (200 == response.optInt("status")) {
                    // The balance is kept exactly as the server's string; the submit checks parse
                    // it as a double later.
                    amount.setText("零钱余额¥" + response.optString("amount") + ",");
                    amountMoney = response.optString("amount");
                } else {
                    String msg = response.optString("msg");
                    showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hudDismiss();
            }
        });
    }

    /**
     * Validates in a fixed order and stops at the first failure: phone, ID card, name, then
     * account. The amount itself is checked in onClick before this runs.
     */
    private void getTixian() {
        if (TextUtils.isEmpty(phone.getText().toString())) {
            showErrorMessage("手机号码不能为空！");
            return;
        }
        // Accepts exactly 11 digits starting with 1; for example, 13800000000 passes and a
        // 10-digit number fails.
        if (!phone.getText().toString().matches("^1[0-9][0-9]{9}$")) {
            showErrorMessage("请输入正确的手机号！");
            return;
        }
        // IDCardValidate returns "YES" for a valid number and otherwise a message that is shown as
        // is; it is called a second time to get that message.
        if (!IDCard.IDCardValidate(idcard.getText().toString()).equals("YES")) {
            showErrorMessage(IDCard.IDCardValidate(idcard.getText().toString()));
            return;
        }
        if (name.getText().toString().equals("")) {
            showErrorMessage("姓名不能为空！");
            return;
        }
        if (zfb.getText().toString().equals("")) {
            showErrorMessage("支付宝账号不能为空！");
            return;
        }
        RequestParams params = new RequestParams();
        try {
            params.put("userid", userId);
            params.put("name", name.getText().toString());
            params.put("phone", phone.getText().toString());
            params.put("idcard", idcard.getText().toString());
            // Sends the balance as it was last loaded on this screen, not a freshly fetched value.
            params.put("yue", amountMoney);
            params.put("money", txMoney.getText().toString());
            params.put("account", zfb.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtil.post("https://test.example/api/index.php/Home/My/tixian", params, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                super.onStart();
                loadingHud();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (200 == response.optInt("status")) {
                    ToastUtils.showToast("提现成功");
                    // Only a status of 200 leaves the screen; otherwise the user stays on the form
                    // with the server's msg.
                    onBackPressed();
                } else {
                    String msg = response.optString("msg");
                    showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hudDismiss();
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.qbtx, R.id.submit, R.id.tx_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.qbtx:
                txMoney.setText(amountMoney);
                break;
            case R.id.tx_record:
                startNewActivity(YXDTixianRecordActivity.class);
                break;
            case R.id.submit:
                // An empty field or any value not above zero is rejected, such as "0" or "-5"; the
                // negated comparison also rejects NaN.
                if (txMoney.getText().toString().equals("") || !(Double.parseDouble(txMoney.getText().toString()) > 0)) {
                    showErrorMessage("提现金额要大于0");
                    return;
                }
                // Then the amount must not exceed the loaded balance: with amountMoney "50.5", an
                // input of "50.5" passes and "60" is rejected, and a balance that never loaded
                // rejects every amount.
                if (TextUtils.isEmpty(amountMoney) || Double.parseDouble(txMoney.getText().toString()) > Double.parseDouble(amountMoney)) {
                    showErrorMessage("提现金额超过了余额");
                    return;
                }
                getTixian();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in initView.
        bind.unbind();
    }

}
