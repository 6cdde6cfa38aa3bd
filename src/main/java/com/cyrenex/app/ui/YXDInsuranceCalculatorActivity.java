/*
 * Lets the user enter a social security base and an optional housing fund base, pick a city and
 * one of two insurance types, then posts these to a calculation endpoint. The answer fills a table
 * of base, person and company amounts for each row, plus three totals. initView loads the layout
 * and starts two requests. One fetches the lowest and highest bases into the shared data object,
 * which the two "lowest base" checkboxes later copy from. The other decides whether the pay button
 * is shown. initData fills the picker lists, builds the pickers, wires the checkbox listeners and
 * prepares the menu items that onClick uses.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.loopj.android.http.RequestParams;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.ActionItem;
import com.cyrenex.app.bean.CityBean;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.HttpUtil;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.YXDHttpClient;
import com.cyrenex.app.view.RxDialogEditSureCancel;
import com.cyrenex.app.view.RxDialogSureCancel;
import com.cyrenex.app.view.RxPopupSingleView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class YXDInsuranceCalculatorActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_subtitle_phone)
    ImageView ivSubtitlePhone;
    @BindView(R.id.iv_subtitle_menu)
    ImageView ivSubtitleMenu;
    @BindView(R.id.tv_subtitle_text)
    TextView tvSubtitleText;
    @BindView(R.id.rl_sub_title)
    RelativeLayout rlSubTitle;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.city_lay)
    RelativeLayout cityLay;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.type_lay)
    RelativeLayout typeLay;
    CheckBox minSecurityBaseCk;
    @BindView(R.id.security_base_et)
    EditText securityBaseEt;
    @BindView(R.id.security_base_title)
    TextView securityBaseTitle;
    @BindView(R.id.security_base_lay)
    RelativeLayout securityBaseLay;
    @BindView(R.id.gjj_base)
    TextView gjjBase;
    @BindView(R.id.fund_base_et)
    EditText fundBaseEt;
    @BindView(R.id.fund_base_title_ck)
    CheckBox fundBaseTitleCk;
    @BindView(R.id.fund_base_title)
    TextView fundBaseTitle;
    @BindView(R.id.fund_base_lay)
    RelativeLayout fundBaseLay;
    @BindView(R.id.gsbx_base)
    TextView gsbxBase;
    @BindView(R.id.sybx_company)
    TextView sybxCompany;
    @BindView(R.id.sybx_base)
    TextView sybxBase;
    @BindView(R.id.gsbx_pserson)
    TextView gsbxPserson;
    @BindView(R.id.gsbx_company)
    TextView gsbxCompany;
    @BindView(R.id.sybx_pserson)
    TextView sybxPserson;
    @BindView(R.id.syebx_company)
    TextView syebxCompany;
    @BindView(R.id.syebx_base)
    TextView syebxBase;
    @BindView(R.id.syebx_pserson)
    TextView syebxPserson;
    @BindView(R.id.ylao_company)
    TextView ylaoCompany;
    @BindView(R.id.ylao_base)
    TextView ylaoBase;
    @BindView(R.id.ylao_pserson)
    TextView ylaoPserson;
    @BindView(R.id.yl_company)
    TextView ylCompany;
    @BindView(R.id.yl_base)
    TextView ylBase;
    @BindView(R.id.yl_pserson)
    TextView ylPserson;
    @BindView(R.id.cbj_base)
    TextView cbjBase;
    @BindView(R.id.cbj_company)
    TextView cbjCompany;
    @BindView(R.id.cbj_pserson)
    TextView cbjPserson;
    @BindView(R.id.shebmoney)
    TextView shebmoney;
    @BindView(R.id.qymoney)
    TextView qymoney;
    @BindView(R.id.grmoney)
    TextView grmoney;
    @BindView(R.id.gjj_lay)
    LinearLayout gjjLay;
    @BindView(R.id.gjj_company)
    TextView gjjCompany;
    @BindView(R.id.gjj_pserson)
    TextView gjjPserson;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    /**
     * Also looked up by id in initView; calculator() reads its checked state to decide whether the
     * fund base is sent.
     */
    CheckBox fund;
    @BindView(R.id.cost_detial)
    LinearLayout costDetial;
    @BindView(R.id.pay)
    TextView pay;
    /**
     * Choices of the city picker, filled by getCityData before the picker is built; it holds a
     * single entry.
     */
    private ArrayList<String> cityName = new ArrayList<>();
    /**
     * Labels of the type picker; position 0 maps to typeId "1" and position 1 to "2".
     */
    private ArrayList<String> typeName = new ArrayList<>();
    private CityBean cityBean = new CityBean();
    private ActionItem type1;
    private RxPopupSingleView menuPopup;
    private OptionsPickerView cityOptions;
    private OptionsPickerView typeOptions;
    private Context context;
    private String cityId;
    /**
     * Sent as hktype; it starts at "1", the same value the preselected first type entry gives, so
     * calculating without touching the picker sends "1".
     */
    private String typeId = "1";
    /**
     * Filled by setMenuData during initData and read by initMenuPopupView each time the menu
     * opens.
     */
    private ArrayList<ActionItem> menuActionItems;
    /**
     * The "data" object of the base request, or null until that request answers with status 200;
     * read for sblowjs, sbhighjs, gjjlowjs and gjjhighjs.
     */
    private JSONObject data;
    @BindView(R.id.db_base)
    TextView dbBase;
    @BindView(R.id.db_company)
    TextView dbCompany;
    @BindView(R.id.db_pserson)
    TextView dbPserson;
    @BindView(R.id.iv_liuyan)
    ImageView ivLiuyan;
    @BindView(R.id.search_cost)
    TextView searchCost;
    @BindView(R.id.iv_im)
    ImageView ivIm;

    /**
     * Only delegates to BaseActivity; initView and initData are not called in this class itself.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The content view must be set before ButterKnife.bind and findViewById, since both look
        // views up in this layout.
        setContentView(R.layout.activity_yxdinsurance_calculator);
        context = this;
        ButterKnife.bind(this);
        // These two checkboxes are assigned here by id because they carry no @BindView.
        minSecurityBaseCk = findViewById(R.id.min_security_base_ck);
        fund = findViewById(R.id.fund);

        fundBaseTitleCk = findViewById(R.id.fund_base_title_ck);
        // The requests start here, so their answers may arrive before or after the checkbox
        // listeners exist; the listeners check data for null for that reason.
        getJiShu();

    }

    /**
     * Fires two independent requests without waiting on either; each handles its own answer, and
     * both dismiss the loading indicator in onFinish.
     */
    private void getJiShu() {
        //请求计算基数
        HttpUtil.post("https://api.example/app/index.php//Home/Calculate/jishu", new RequestParams(), new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                loadingHud();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                // Only a status of 200 stores data; otherwise data stays null and both hints keep
                // whatever the layout set.
                if (200 == response.optInt("status")) {
                    data = response.optJSONObject("data");
                    // The hint shows the allowed range as low~high, for example "3000~25000" if
                    // the server returns 3000 and 25000.
                    securityBaseEt.setHint(data.optString("sblowjs") + "~" + data.optString("sbhighjs"));
                    fundBaseEt.setHint(data.optString("gjjlowjs") + "~" + data.optString("gjjhighjs"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // onFinish still follows a failure, so hudDismiss runs a second time there.
                hudDismiss();
                showErrorMessage("请检查网络");
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFinish() {
                hudDismiss();
                super.onFinish();
            }
        });
        //请求是否开启功能
        HttpUtil.get("https://api.example/app/index.php/Home/Open/open", new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                if (200 == response.optInt("status")) {
                    // A data value of 1 hides the pay button; any other number, including a
                    // missing key for which optInt gives 0, shows it. A non-200 status leaves the
                    // visibility as it was.
                    if (response.optInt("data") == 1) {
                        pay.setVisibility(View.GONE);
                    } else {
                        pay.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // This request shows no indicator in onStart, yet its onFinish dismisses the
                // shared one, which may close it while the base request is still running.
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

    @Override
    protected void initData() {

        // Order matters: getCityData fills the lists before it builds the pickers, setCheckListner
        // needs the checkbox fields from initView, and setMenuData must run before the menu button
        // is tapped.
        getCityData();
        setCheckListner();
        setMenuData();

    }

    /**
     * 城市选择
     */
    private void initCityOptionsPicker() {

        // Selecting a city only shows its name in the city field; calculator() sends no city, so
        // the choice does not change the request.
        cityOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = cityName.get(options1);
                city.setText(tx);
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })
                .setItemVisibleCount(5)
                .build();

        cityOptions.setPicker(cityName);
        // Preselects the first city when the picker opens.
        cityOptions.setSelectOptions(0);

        //社保的选择 城镇社保 农村社保
        typeOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                type.setText(typeName.get(options1));
                // Maps picker position to the hktype code: position 0 sends "1", any other
                // position sends "2".
                if (options1 == 0) {
                    typeId = "1";
                } else {
                    typeId = "2";
                }
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })
                .setItemVisibleCount(2)
                .build();
        typeOptions.setPicker(typeName);
        typeOptions.setSelectOptions(0);


    }

    /**
     * 获取城市数据
     */
    private void getCityData() {
        // Labels are added before initCityOptionsPicker because setPicker receives these lists
        // while the pickers are built.
        typeName.add("城镇社保");
        typeName.add("农村社保");
        cityName.add("北京");
        initCityOptionsPicker();
    }

    /**
     * 添加事件监听
     */
    private void setCheckListner() {
        minSecurityBaseCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticked: the field is locked and set to sblowjs if the base request has already
                // succeeded; if it has not, the field is locked but keeps its text.
                if (isChecked) {
                    securityBaseEt.setEnabled(false);
                    if (data != null) {
                        securityBaseEt.setText(data.optString("sblowjs"));
                    }
                } else {
                    // Unticked: the field is unlocked and cleared, so a value typed before ticking
                    // is lost as well.
                    securityBaseEt.setEnabled(true);

                    securityBaseEt.setText("");
                }
            }
        });
        fund.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This shows or hides the fund rows; calculator() sends the fund base only while
                // the box is ticked.
                if (isChecked) {
                    gjjLay.setVisibility(View.VISIBLE);
                    fundBaseLay.setVisibility(View.VISIBLE);
                } else {
                    gjjLay.setVisibility(View.GONE);
                    fundBaseLay.setVisibility(View.GONE);
                }

            }
        });
        // Same lock-and-fill rule as the social security checkbox, applied to the fund base field
        // with gjjlowjs.
        fundBaseTitleCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    fundBaseEt.setEnabled(false);

                    if (data != null) {
                        fundBaseEt.setText(data.optString("gjjlowjs"));
                    }
                } else {
                    fundBaseEt.setEnabled(true);

                    // Clearing here means an unticked box leaves an empty fund base, which
                    // calculator() then sends as an empty string if the fund box is ticked.
                    fundBaseEt.setText("");
                }

            }
        });
    }

    /**
     * 菜单弹窗
     */
    private void initMenuPopupView() {

        // A new popup is built on every menu tap and filled from menuActionItems in list order, so
        // the list must already exist.
        menuPopup = new RxPopupSingleView(this, 400, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.popupwindow_layout);
        ColorDrawable dw1 = new ColorDrawable(0xffffffff);
        menuPopup.setBackgroundDrawable(dw1);
        for (int i = 0; i < menuActionItems.size(); i++) {
            menuPopup.addAction(menuActionItems.get(i));
        }
        menuPopup.setColorItemText(R.color.choose_item);
        menuPopup.setItemOnClickListener(new RxPopupSingleView.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                // Dispatch is by title text, so these strings must stay identical to those in
                // setMenuData; a title that matches none does nothing.
                String title = menuPopup.getAction(position).mTitle.toString();
                if (title.equals("体检服务")) {
                    startNewActivity(NewSupplementMedicalActivity.class);
                }
                if (title.equals("首页")) {
                    startNewActivity(YXDMainActivity.class);
                }
                if (title.equals("一键社保")) {
                    // Sends the string extra "社保服务" under "type", the same as the pay button.
                    Intent intent = new Intent();
                    intent.putExtra("type", "社保服务");
                    intent.setClass(YXDInsuranceCalculatorActivity.this, NewFastInsuranceActivity.class);
                    startActivity(intent);
                }
                if (title.equals("商城")) {
                    // Opens the main screen with an int extra type of 3, unlike the string extra
                    // used for 一键社保.
                    Intent intent = new Intent(YXDInsuranceCalculatorActivity.this, YXDMainActivity.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Builds four items in display order; type1 is reused for each, so it ends up referring to the
     * last item.
     */
    private void setMenuData() {
        menuActionItems = new ArrayList<>();
        type1 = new ActionItem("首页");
        menuActionItems.add(type1);
        type1 = new ActionItem("体检服务");
        menuActionItems.add(type1);
        type1 = new ActionItem("一键社保");
        menuActionItems.add(type1);
        type1 = new ActionItem("商城");
        menuActionItems.add(type1);


    }

    @OnClick({R.id.city_lay, R.id.rl_back, R.id.iv_subtitle_phone, R.id.iv_subtitle_menu, R.id.type_lay,
            R.id.pay, R.id.iv_liuyan, R.id.search_cost, R.id.iv_im})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_liuyan: {
                // A new dialog is made on each tap; its sure button checks the fields in order and
                // stops at the first problem with a message.
                final RxDialogEditSureCancel rxDialogEditSureCancel = new RxDialogEditSureCancel(this);
                rxDialogEditSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String name = rxDialogEditSureCancel.getName().getText().toString();
                        String phone = rxDialogEditSureCancel.getPhone().getText().toString();
                        String content = rxDialogEditSureCancel.getContent().getText().toString();


                        // equals("") catches only empty fields; a name made of spaces passes.
                        if (name.equals("")) {
                            showErrorMessage("请填写您的姓名");
                            return;
                        }
                        if (phone.equals("")) {
                            showErrorMessage("请填写您联系方式");
                            return;
                        }

                        // The phone must be exactly 11 digits starting with 1: "13912345678"
                        // passes, while "1391234567" (10 digits) and "23912345678" fail.
                        if (!phone.matches("^1[0-9][0-9]{9}$")) {
                            showErrorMessage("请输入正确的手机号！");
                            return;
                        }
                        if (content.equals("")) {
                            showErrorMessage("请填写留言内容");
                            return;
                        }
                        // Submission is handed to YXDMainActivity together with the dialog.
                        YXDMainActivity.subLiuYan(name, phone, content, rxDialogEditSureCancel);
                    }
                });
                rxDialogEditSureCancel.getCloseView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rxDialogEditSureCancel.cancel();

                    }
                });
                rxDialogEditSureCancel.show();
                break;
            }
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.city_lay:
                // The picker was built during initData, so this relies on initData having run.
                cityOptions.show();
                break;
            case R.id.iv_subtitle_phone:
                final RxDialogSureCancel rxDialogSureCancel =new RxDialogSureCancel(this);
                // The same number is shown here and dialed below; changing one means changing
                // both.
                rxDialogSureCancel.setContent("确定要对拨打电话：4001234567吗？");
                rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rxDialogSureCancel.cancel();
                        // ACTION_DIAL opens the dialer with the number filled in and leaves
                        // placing the call to the user.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4001234567"));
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
            case R.id.iv_subtitle_menu:     //弹出菜单
                // Rebuilds the popup before each show, as initMenuPopupView creates a fresh
                // instance.
                initMenuPopupView();
                menuPopup.show(rlSubTitle, 0);
                break;
            case R.id.type_lay:
                typeOptions.show();
                break;
            case R.id.search_cost:
                // The detail block is made visible at once, while the request is still running, so
                // it shows the earlier or layout values until onResponse fills it.
                calculator();
                costDetial.setVisibility(View.VISIBLE);
                break;
            case R.id.pay: {
                Intent intent = new Intent();
                intent.putExtra("type", "社保服务");
                // Same destination and extra as the 一键社保 menu entry.
                intent.setClass(YXDInsuranceCalculatorActivity.this, NewFastInsuranceActivity.class);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * This sends the social security base and the hktype as typed, and the fund base only while
     * the fund box is ticked. An empty field is sent as an empty string.
     */
    private void calculator() {
        // The request body is built with org.json for YXDHttpClient, while the answer below is
        // parsed with fastjson.
        JSONObject jsonObject = new JSONObject();
        try {
            //hktype 区分城镇农村
            jsonObject.put("jishu", securityBaseEt.getText().toString());
            jsonObject.put("hktype", typeId);
            // An unticked fund box sends an empty gjjjs even when the field holds text.
            jsonObject.put("gjjjs", fund.isChecked() ? fundBaseEt.getText().toString() : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The indicator is shown before posting; both callbacks dismiss it.
            loadingHud();
            YXDHttpClient.postOnUi("https://api.example/app/index.php/Home/Calculate/sbcaclute", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String string) {
                    // Dismissed first, so the indicator closes even if the parsing below throws.
                    hudDismiss();

                    // fastjson throws here if the body is not valid JSON.
                    com.alibaba.fastjson.JSONObject jsonObject1 = JSON.parseObject(string);
                    // Any status other than 200 is an error body without the amounts; its "msg"
                    // is shown instead, as the tax calculator does.
                    if (200 != jsonObject1.getIntValue("status")) {
                        showErrorMessage(jsonObject1.getString("msg"));
                        return;
                    }
                    // Totals are prefixed with ¥; a shebmoney of "1234.5" shows as "¥1234.5".
                    shebmoney.setText("¥" + jsonObject1.getString("shebmoney"));
                    qymoney.setText("¥" + jsonObject1.getString("qymoney"));
                    grmoney.setText("¥" + jsonObject1.getString("grmoney"));
                    // The objects jfjs, personfy and gsfy each carry the same eight keys, filling
                    // the base, person and company column of each row. If one object is absent
                    // from a 200 answer, getJSONObject returns null and the next getString throws;
                    // the try in calculator() does not cover this, because the callback runs later.
                    com.alibaba.fastjson.JSONObject bases = jsonObject1.getJSONObject("jfjs");
                    // Each key fills the same row in all three blocks, for example shiye the syebx
                    // row and cbj the cbj row.
                    sybxBase.setText(bases.getString("shengyu"));
                    syebxBase.setText(bases.getString("shiye"));
                    gsbxBase.setText(bases.getString("gongshang"));
                    dbBase.setText(bases.getString("daeyl"));
                    ylBase.setText(bases.getString("yiliaobx"));
                    ylaoBase.setText(bases.getString("yanglaobx"));
                    cbjBase.setText(bases.getString("cbj"));
                    gjjBase.setText(bases.getString("gjj"));
                    // The person column comes from personfy.
                    com.alibaba.fastjson.JSONObject grfy = jsonObject1.getJSONObject("personfy");
                    sybxPserson.setText(grfy.getString("shengyu"));
                    syebxPserson.setText(grfy.getString("shiye"));
                    gsbxPserson.setText(grfy.getString("gongshang"));
                    dbPserson.setText(grfy.getString("daeyl"));
                    ylPserson.setText(grfy.getString("yiliaobx"));
                    ylaoPserson.setText(grfy.getString("yanglaobx"));
                    cbjPserson.setText(grfy.getString("cbj"));
                    gjjPserson.setText(grfy.getString("gjj"));
                    // The company column comes from gsfy.
                    com.alibaba.fastjson.JSONObject gsfy = jsonObject1.getJSONObject("gsfy");
                    sybxCompany.setText(gsfy.getString("shengyu"));
                    syebxCompany.setText(gsfy.getString("shiye"));
                    gsbxCompany.setText(gsfy.getString("gongshang"));
                    dbCompany.setText(gsfy.getString("daeyl"));
                    ylCompany.setText(gsfy.getString("yiliaobx"));
                    ylaoCompany.setText(gsfy.getString("yanglaobx"));
                    cbjCompany.setText(gsfy.getString("cbj"));
                    gjjCompany.setText(gsfy.getString("gjj"));


                }

            });

        } catch (Exception e) {
            // Only exceptions thrown while starting the post land here; they are printed and
            // nothing else happens.
            e.printStackTrace();
        }


    }


}
