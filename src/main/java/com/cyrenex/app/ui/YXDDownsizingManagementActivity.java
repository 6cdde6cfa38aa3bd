/*
 * Collects a person's name, phone, ID number, a month, a reason and one of three radio choices,
 * and posts them for the stored user. initData builds the fixed month and reason item lists once.
 * Tapping date or reason builds a fresh popup from those lists and writes the choice back into the
 * TextView; for reasons it also stores the code in reasonid. The submit button first asks for
 * confirmation, then submitDownsizing validates the phone and ID number, posts the form and, on
 * status 200, shows a dialog whose confirm button leaves the screen. The Unbinder kept from
 * initView is released in onDestroy.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.loopj.android.http.RequestParams;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.ActionItem;
import com.cyrenex.app.http.HttpUtil;
import com.cyrenex.app.utils.IDCard;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.view.RxDialogSure;
import com.cyrenex.app.view.RxDialogSureCancel;
import com.cyrenex.app.view.RxPopupSingleView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONObject;

public class YXDDownsizingManagementActivity extends BaseActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.idcard)
    EditText idcard;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.reason)
    TextView reason;
    @BindView(R.id.shebao)
    RadioButton shebao;
    @BindView(R.id.gjj)
    RadioButton gjj;
    @BindView(R.id.gjjsb)
    RadioButton gjjsb;
    @BindView(R.id.downsizing_btn)
    TextView downsizingBtn;
    @BindView(R.id.error_alert)
    TextView errorAlert;
    /**
     * Scratch reference reused by both item builders. Each new item is added to its list before
     * the reference is reassigned.
     */
    private ActionItem type;
    private ArrayList<ActionItem> dateActionItems;
    private RxPopupSingleView datePopup;
    private ArrayList<ActionItem> reasonActionItems;
    private RxPopupSingleView reasonPopup;
    private Context context;
    private String userId;
    /**
     * Stays empty, and is posted empty, until a reason is picked from the popup.
     */
    private String reasonid = "";
    /**
     * Returned by ButterKnife.bind in initView and used by onDestroy to clear the bindings.
     */
    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yxddownsizing_management);
        bind = ButterKnife.bind(this);
        context = YXDDownsizingManagementActivity.this;
    }

    @Override
    protected void initData() {
        userId = SharedPreferenceUtil.getStringData(this, "userid", "");
        getDateItem();
        getReasonItem();
    }

    private void getDateItem() {
        dateActionItems = new ArrayList<ActionItem>();
        // Produces twelve items labelled 1 to 12 followed by the month character; for example, the
        // first is "1月".
        for (int i = 1; i < 13; i++) {
            type = new ActionItem(i + "月");
            dateActionItems.add(type);
        }
    }

    private void initDatePopupView() {
        // Rebuilt on every tap and sized to date's current width so the popup lines up with the
        // field; the item list itself is reused.
        datePopup = new RxPopupSingleView(this, date.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.popupwindow_layout);

        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
        datePopup.setBackgroundDrawable(colorDrawable);

        for (int i = 0; i < dateActionItems.size(); i++) {
            datePopup.addAction(dateActionItems.get(i));
        }
        datePopup.setColorItemText(R.color.choose_item);

        datePopup.setItemOnClickListener(new RxPopupSingleView.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                // Only the title is kept. The submitted jytime is whatever text date shows,
                // including its initial text if nothing is picked.
                date.setText(datePopup.getAction(position).mTitle);
            }
        });
    }

    private void getReasonItem() {
        reasonActionItems = new ArrayList<ActionItem>();
        // Each reason carries a code from "1" to "3" as its Value, and that code is what gets
        // submitted rather than the label.
        type = new ActionItem("找到新工作", "1");
        reasonActionItems.add(type);
        type = new ActionItem("更换服务平台", "2");
        reasonActionItems.add(type);
        type = new ActionItem("去异地缴纳社保", "3");
        reasonActionItems.add(type);

    }

    private void initReasonPopupView() {
        reasonPopup = new RxPopupSingleView(this, reason.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.popupwindow_layout);

        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
        reasonPopup.setBackgroundDrawable(colorDrawable);

        for (int i = 0; i < reasonActionItems.size(); i++) {
            reasonPopup.addAction(reasonActionItems.get(i));
        }
        reasonPopup.setColorItemText(R.color.choose_item);
        reasonPopup.setItemOnClickListener(new RxPopupSingleView.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                reason.setText(reasonPopup.getAction(position).mTitle);
                // reasonid has to be set together with the label, because submitDownsizing posts
                // reasonid and not reason's text.
                reasonid = reasonPopup.getAction(position).Value;
            }
        });
    }

    @OnClick({R.id.date, R.id.reason, R.id.rl_back, R.id.downsizing_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.date:
                initDatePopupView();
                datePopup.show(date, 0, true);
                break;
            case R.id.reason:
                initReasonPopupView();
                reasonPopup.show(reason, 0);
                break;
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.downsizing_btn:
                // Submission happens only through this dialog's confirm button; cancel just closes
                // the dialog.
                final RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
                rxDialogSureCancel.getTitleView().setVisibility(View.VISIBLE);
                // The confirmation text quotes the name exactly as typed, even when it is empty.
                rxDialogSureCancel.setContent("确定要对\"" + name.getText().toString() + "\"进行减员操作吗？");
                rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rxDialogSureCancel.cancel();
                        submitDownsizing();
                    }
                });
                rxDialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rxDialogSureCancel.cancel();
                    }
                });
                rxDialogSureCancel.show();
                break;
            default:
                break;
        }
    }


    private void submitDownsizing() {

        // Checks run in order and stop at the first failure: empty phone, then phone format, then
        // ID number. Name, month and reason are not checked.
        if (TextUtils.isEmpty(phone.getText().toString())) {
            showErrorMessage("手机号码不能为空！");
            return;
        }
        // Requires exactly eleven digits starting with 1. For example, "13800000000" passes, while
        // "23800000000" or any 12-digit number fails.
        if (!phone.getText().toString().matches("^1[0-9][0-9]{9}$")) {
            showErrorMessage("请输入正确的手机号！");
            return;
        }
        // IDCardValidate returns "YES" for a valid number and otherwise a message. That message is
        // shown as the error, which is why the method is called a second time.
        if (!IDCard.IDCardValidate(idcard.getText().toString()).equals("YES")) {
            showErrorMessage(IDCard.IDCardValidate(idcard.getText().toString()));
            return;
        }


        RequestParams params = new RequestParams();
        try {

            params.put("name",name.getText().toString());
            params.put("userid", userId);
            params.put("phone", phone.getText().toString());
            params.put("idcard", idcard.getText().toString());
            params.put("jytime", date.getText().toString());
            params.put("reason", reasonid);
            // Sends 1 if shebao is checked and 2 if gjj is checked. Otherwise it sends 3, both
            // when gjjsb is checked and when nothing is.
            if (shebao.isChecked() == true) {
                params.put("pro", 1);
            } else if (gjj.isChecked() == true) {
                params.put("pro", 2);
            } else {
                params.put("pro", 3);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtil.post("https://test.app.example/app/index.php/Home/Person/jy", params, new HttpUtil.JsonHttpResponseUtil() {

            @Override
            public void onStart() {
                super.onStart();
                loadingHud();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                int status = response.optInt("status");

                String msg = response.optString("msg");

                // On success the user stays on this screen until the dialog's confirm button
                // closes the dialog and goes back.
                if (200 == status) {
                    RxDialogSure rxDialogSure = new RxDialogSure(YXDDownsizingManagementActivity.this);
                    rxDialogSure.setSureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rxDialogSure.cancel();
                            onBackPressed();
                        }
                    });
                    rxDialogSure.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            rxDialogSure.cancel();
                        }
                    });
                    rxDialogSure.show();

                } else {
                    // Any non-200 status shows the server's msg text.
                    errorMsg(msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hudDismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views and their click listeners once the activity is destroyed.
        bind.unbind();
    }
}
