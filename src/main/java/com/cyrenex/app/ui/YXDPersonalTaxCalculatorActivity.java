/*
 * Runs a screen where the user picks a month and enters three monthly amounts. A watcher on each
 * amount keeps a running total equal to the amount times the month number. The pay button posts
 * the month, the amounts and the totals to a remote calculation endpoint and, on success, opens a
 * result screen with four returned values. The month text view is shared state: the watchers read
 * it, while the picker writes it and then sets each amount again so the totals follow the new
 * month. The toolbar offers a navigation popup, a message dialog and a dial dialog.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.ActionItem;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.YXDHttpClient;
import com.cyrenex.app.view.RxDialogEditSureCancel;
import com.cyrenex.app.view.RxDialogSureCancel;
import com.cyrenex.app.view.RxPopupSingleView;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class YXDPersonalTaxCalculatorActivity extends BaseActivity {

    /**
     * Unbinder returned by ButterKnife.bind in initView; onDestroy calls unbind on it, which sets
     * every bound view field back to null.
     */
    private Unbinder bind;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    @BindView(R.id.iv_subtitle_menu)
    ImageView ivSubtitleMenu;
    @BindView(R.id.tv_subtitle_text)
    TextView tvSubtitleText;
    @BindView(R.id.iv_liuyan)
    ImageView ivLiuyan;
    @BindView(R.id.iv_subtitle_phone)
    ImageView ivSubtitlePhone;
    @BindView(R.id.iv_im)
    ImageView ivIm;
    private Context context;
    @BindView(R.id.rl_sub_title)
    RelativeLayout rlSubTitle;
    /**
     * Holds the selected month as plain digits "1" to "12"; every watcher parses it with
     * Integer.parseInt, so it must always hold a number.
     */
    @BindView(R.id.month)
    TextView month;
    /**
     * Built again on each menu click by initMenuPopupView, then shown.
     */
    private RxPopupSingleView menuPopup;
    /**
     * Popup titles filled by setMenuData; onItemClick picks its action by comparing against these
     * same strings.
     */
    private ArrayList<ActionItem> menuActionItems;
    /**
     * Used only as a temporary while setMenuData builds the list, so afterwards it refers to the
     * last item added.
     */
    private ActionItem type;
    /**
     * Built once in initMonthOptionsPicker and shown when the month view is clicked.
     */
    private OptionsPickerView monthOptions;
    @BindView(R.id.bysqgz)
    EditText bysqgz;
    @BindView(R.id.bysqgz_lj)
    TextView bysqgzLj;
    @BindView(R.id.grwxyj)
    EditText grwxyj;
    @BindView(R.id.grwxyj_lj)
    TextView grwxyjLj;
    @BindView(R.id.zsfjskc)
    EditText zsfjskc;
    @BindView(R.id.zsfjskc_lj)
    TextView zsfjskcLj;
    /**
     * Picker rows "1" to "12", filled by getMonthData before the picker is built.
     */
    private ArrayList<String> monthData = new ArrayList<>();
    @BindView(R.id.pay)
    TextView pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The watchers are attached right after this call, so the bound EditText fields must
        // already be set when it returns.
        super.onCreate(savedInstanceState);

        bysqgz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Blank or whitespace-only input shows a total of 0 without parsing. Otherwise the
                // trimmed amount is multiplied by the month, e.g. 8000 in month "3" gives 24000.
                if (!editable.toString().trim().equals("")) {
                    int amount = Integer.parseInt(editable.toString().trim());
                    int months = Integer.parseInt(month.getText().toString());
                    bysqgzLj.setText("" + (amount * months));
                } else {
                    bysqgzLj.setText("0");
                }
            }
        });
        grwxyj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule for this amount: 1200 in month "6" gives 7200, and blank input gives
                // "0".
                if (!editable.toString().trim().equals("")) {
                    int amount = Integer.parseInt(editable.toString().trim());
                    int months = Integer.parseInt(month.getText().toString());
                    grwxyjLj.setText("" + (amount * months));
                } else {
                    grwxyjLj.setText("0");
                }
            }
        });
        zsfjskc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule again: 1500 in month "12" gives 18000, and blank input gives "0".
                if (!editable.toString().trim().equals("")) {
                    int amount = Integer.parseInt(editable.toString().trim());
                    int months = Integer.parseInt(month.getText().toString());
                    zsfjskcLj.setText("" + (amount * months));

                } else {
                    zsfjskcLj.setText("0");
                }
            }
        });
    }

    /*初始化视图*/
    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, because the binding looks up every id
        // inside the content view.
        setContentView(R.layout.activity_yxdpersonal_tax_calculator);
        bind = ButterKnife.bind(this);
        context = this;
    }

    /*初始化数据*/
    @Override
    protected void initData() {
        Calendar calendar = Calendar.getInstance();

        // Calendar.MONTH counts from zero, so March gives 2 and the view shows "3".
        int month1 = calendar.get(Calendar.MONTH);
        month.setText("" + (month1 + 1));
        // Fills the month list and then builds the picker, so the picker is ready before the month
        // view can be clicked.
        getMonthData();
        setMenuData();
    }

    /*选择月数*/
    private void initMonthOptionsPicker() {
        //条件选择器初始化
        monthOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            // options1 is the selected row index, which maps straight into monthData.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                month.setText(monthData.get(options1));
                // The running totals depend on the month: setting each amount again lets its
                // watcher work the total out for the new month.
                bysqgz.setText(bysqgz.getText().toString());
                grwxyj.setText(grwxyj.getText().toString());
                zsfjskc.setText(zsfjskc.getText().toString());
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .setItemVisibleCount(5)
                .build();


        /*设置数据*/
        monthOptions.setPicker(monthData);

        // Uses the same one-based month as initData, so the wheel opens at the month the text view
        // already shows.
        String thisMonth = "" + (Calendar.getInstance().get(Calendar.MONTH) + 1);

        // The entries are strings, so the match is by text; in March "3" is found at index 2.
        for (int i = 0; i < monthData.size(); i++) {
            if (monthData.get(i).equals(thisMonth))
                monthOptions.setSelectOptions(i);
        }
    }

    /*生成1到12月的月份数据*/
    private void getMonthData() {
        // i runs from 1 to 12 inclusive, giving twelve entries.
        for (int i = 1; i < 13; i++)
            monthData.add("" + i);

        // The picker has to be built after the list is filled, because setPicker is handed this
        // same list.
        initMonthOptionsPicker();
    }

    /*点击事件*/
    @OnClick({R.id.rl_back, R.id.iv_subtitle_menu, R.id.iv_liuyan, R.id.iv_subtitle_phone, R.id.iv_im, R.id.month, R.id.pay})
    public void onClick(View view) {
        // Receives the seven ids named in the annotation; the binding class routes each of their
        // clicks here.
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.iv_subtitle_menu:
                initMenuPopupView();
                // The popup is anchored below the subtitle bar with no offset.
                menuPopup.show(rlSubTitle, 0);
                break;
            case R.id.iv_liuyan:
                // Checks run in order; the first failure shows its message and returns, leaving
                // the dialog open so the user can correct the input.
                final RxDialogEditSureCancel rxDialogEditSureCancel = new RxDialogEditSureCancel(this);
                rxDialogEditSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String name = rxDialogEditSureCancel.getName().getText().toString();
                        String phone = rxDialogEditSureCancel.getPhone().getText().toString();
                        String content = rxDialogEditSureCancel.getContent().getText().toString();
                        if (name.equals("")) {
                            showErrorMessage("请填写您的姓名");
                            return;
                        }
                        if (phone.equals("")) {
                            showErrorMessage("请填写您联系方式");
                            return;
                        }
                        // Requires exactly 11 digits starting with 1; a 10-digit or 12-digit
                        // string fails.
                        if (!phone.matches("^1[0-9][0-9]{9}$")) {
                            showErrorMessage("请输入正确的手机号！");
                            return;
                        }
                        if (content.equals("")) {
                            showErrorMessage("请填写留言内容");
                            return;
                        }
                        // Passes the three fields and the dialog itself on to
                        // YXDMainActivity.subLiuYan.
                        YXDMainActivity.subLiuYan(name, phone, content, rxDialogEditSureCancel);
                    }
                });
                rxDialogEditSureCancel.getCloseView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rxDialogEditSureCancel.cancel();
                    }
                });
                rxDialogEditSureCancel.show();
                break;
            case R.id.iv_subtitle_phone:
                // Asks for confirmation first. The sure button closes the dialog and starts
                // ACTION_DIAL, which opens the dialer with the number filled in but does not place
                // the call.
                final RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
                rxDialogSureCancel.setContent("确定要对拨打电话：4000000000吗？");
                rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rxDialogSureCancel.cancel();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                        startActivity(intent);
                    }
                });
                rxDialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rxDialogSureCancel.cancel();
                    }
                });
                rxDialogSureCancel.show();
                break;
            // Bound and routed here, but takes no action.
            case R.id.iv_im:
                break;
            case R.id.month:
                // monthOptions is built during data setup, before this click can arrive.
                monthOptions.show();
                break;
            case R.id.pay:
                // Each check compares the untrimmed text with an empty string and stops at the
                // first empty field, so calculator runs only when all three have text.
                if (bysqgz.getText().toString().equals("")) {
                    showErrorMessage("请输入本月税前工资");
                    return;
                }
                if (grwxyj.getText().toString().equals("")) {
                    showErrorMessage("请输入个人五险一金");
                    return;
                }
                if (zsfjskc.getText().toString().equals("")) {
                    showErrorMessage("请输入专项附加扣除");
                    return;
                }
                calculator();
                break;
        }
    }

    /*计算*/
    private void calculator() {
        // Every value is sent as the string shown on screen; the totals come from the
        // running-total views, so they reflect the last watcher update.
        JSONObject object = new JSONObject();
        try {
            object.put("monthnum", month.getText().toString());
            object.put("sqpay", bysqgz.getText().toString());
            object.put("wxyj", grwxyj.getText().toString());
            object.put("zxfjkc", zsfjskc.getText().toString());
            object.put("sqljpay", bysqgzLj.getText().toString());
            object.put("ljgrwxyj", grwxyjLj.getText().toString());
            object.put("ljzxfjkc", zsfjskcLj.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The loading indicator is shown before posting, and both callbacks dismiss it first.
            loadingHud();
            YXDHttpClient.postOnUi("https://ceshi.example/index.php/Home/Calculate/gscaclute", object, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String json) {
                    hudDismiss();
                    // getIntValue yields 0 when status is absent, so a reply without status takes
                    // the error branch and shows its msg.
                    com.alibaba.fastjson.JSONObject object = JSON.parseObject(json);
                    int status = object.getIntValue("status");
                    if (200 == status) {
                        // The four result values are forwarded as string extras under the same
                        // keys the server used.
                        Intent intent = new Intent();
                        intent.putExtra("ljgs", object.getString("ljgs"));
                        intent.putExtra("yjgs", object.getString("yjgs"));
                        intent.putExtra("bygs", object.getString("bygs"));
                        intent.putExtra("shgz", object.getString("shgz"));
                        intent.setClass(YXDPersonalTaxCalculatorActivity.this, YXDPersonalTaxCalculatorResultActivity.class);
                        startActivity(intent);
                    } else {
                        String msg = object.getString("msg");
                        showErrorMessage(msg);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*初始化toolbar弹出窗口*/
    private void initMenuPopupView() {
        //加载布局,宽高,布局id
        menuPopup = new RxPopupSingleView(this, 400, WindowManager.LayoutParams.WRAP_CONTENT, R.layout.popupwindow_layout);

        // The popup gets a white background drawable.
        ColorDrawable cd = new ColorDrawable(Color.WHITE);
        menuPopup.setBackgroundDrawable(cd);
        // menuActionItems must already be filled by setMenuData, or this loop fails on a null
        // list.
        for (int i = 0; i < menuActionItems.size(); i++) {
            //添加item条目
            menuPopup.addAction(menuActionItems.get(i));
        }
        //设置popupwindow中文字的颜色
        menuPopup.setColorItemText(R.color.choose_item);
        //设置popupwindow单个item的点击事件
        menuPopup.setItemOnClickListener(new RxPopupSingleView.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                // The action is chosen by the item's title text; "首页" and "商城" both open
                // YXDMainActivity, the second with the int extra type set to 3.
                String s = menuPopup.getAction(position).mTitle.toString();
                if (s.equals("体检服务")) {
                    startNewActivity(NewSupplementMedicalActivity.class);
                }
                if (s.equals("首页")) {
                    startNewActivity(YXDMainActivity.class);
                }
                if (s.equals("一键社保")) {
                    Intent intent = new Intent();
                    intent.putExtra("type", "社保服务");
                    intent.setClass(YXDPersonalTaxCalculatorActivity.this, NewFastInsuranceActivity.class);
                    startActivity(intent);
                }
                if (s.equals("商城")) {
                    Intent intent = new Intent(YXDPersonalTaxCalculatorActivity.this,
                            YXDMainActivity.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }
            }
        });

    }

    /*Menu数据*/
    private void setMenuData() {
        // Insertion order sets the order of items in the popup.
        menuActionItems = new ArrayList<ActionItem>();

        type = new ActionItem("首页");
        menuActionItems.add(type);
        type = new ActionItem("体检服务");
        menuActionItems.add(type);
        type = new ActionItem("一键社保");
        menuActionItems.add(type);
        type = new ActionItem("商城");
        menuActionItems.add(type);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound fields; a second unbind on the same binding throws
        // IllegalStateException.
        bind.unbind();
    }
}
