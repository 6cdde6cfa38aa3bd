/*
 * Shows an order-confirmation screen that loads the order's charges, lets the user opt into a paid
 * membership and into spending an account balance, and then confirms the order and moves on to
 * payment or contract signing. initData starts three independent requests: the order-detail
 * request fills the views and stores the price fields (totalpay, yhamount, fwf, providentFund,
 * ordernumber), the balance request stores amount, and the membership-service request stores
 * incrementServiceBean. The two checkbox listeners set up in onCreate recompute the displayed
 * totals from those stored fields. The go_pay button runs confirmOrder, which on success calls
 * sign, and sign opens the next screen.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.NewSureOrderDetialAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.SureOrderDetialBean;
import com.cyrenex.app.bean.YXDIncrementServiceBean;
import com.cyrenex.app.http.HttpUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewSureOrderDetialActivity extends BaseActivity {

    /**
     * Every bound view is assigned by ButterKnife.bind in initView and released in onDestroy, so
     * callbacks that arrive late must check for null before using a view.
     */
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.expand)
    ImageView expand;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.idcard)
    TextView idcard;
    @BindView(R.id.cb_city)
    TextView city;
    @BindView(R.id.cb_pro)
    TextView pro;
    @BindView(R.id.discounts_title)
    TextView discountsTitle;
    @BindView(R.id.discounts_layout)
    LinearLayout discountsLayout;
    @BindView(R.id.cb_date)
    TextView date;
    @BindView(R.id.social_insurance_base)
    TextView socialInsuranceBase;
    @BindView(R.id.social_insurance_expense)
    TextView socialInsuranceExpense;
    @BindView(R.id.provident_fund_base)
    TextView providentFundBase;
    @BindView(R.id.provident_fund_expense)
    TextView providentFundExpense;
    @BindView(R.id.residual_insurance_gold)
    TextView residualInsuranceGold;
    @BindView(R.id.earning)
    TextView earning;
    @BindView(R.id.trade_union_fees)
    TextView tradeUnionFees;
    @BindView(R.id.personal_income_tax)
    TextView personalIncomeTax;
    @BindView(R.id.added_tax)
    TextView addedTax;
    @BindView(R.id.service_charge)
    TextView serviceCharge;
    @BindView(R.id.accumulation_fund)
    TextView accumulationFund;
    @BindView(R.id.individual_pay)
    TextView individualPay;
    @BindView(R.id.company_pay)
    TextView companyPay;
    @BindView(R.id.all_money)
    TextView allMoney;
    @BindView(R.id.discounts)
    TextView discounts;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.pay_channel_fee)
    TextView payChannelFee;
    @BindView(R.id.actual_expenses)
    TextView actualExpenses;
    @BindView(R.id.use_the_balance)
    TextView useTheBalance;
    @BindView(R.id.total_money)
    TextView totalMoney;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    /**
     * Opt-in for buying a membership on this order; its listener sets vip and vipcount, which
     * confirmOrder and sign send onward.
     */
    @BindView(R.id.checkbox_vip)
    CheckBox checkboxVip;
    /**
     * Container for the membership opt-in; getSubmitorder shows it only for non-members in two
     * specific areas.
     */
    @BindView(R.id.isvip_lay)
    RelativeLayout isvipLay;
    /**
     * Balance opt-in; getAmount sets its label to the available balance text.
     */
    @BindView(R.id.ye_ck)
    CheckBox yeCk;

    private Unbinder bind;

    private Context context;
    private Gson gson;

    private ArrayList<String> fujia = new ArrayList<>();
    private NewSureOrderDetialAdapter adapter;
    private String starttime;
    /**
     * True while the detail section is collapsed; the first tap on expand sets it false and shows
     * linearLayout.
     */
    private boolean flag = true;
    private String orderform;
    /**
     * 订单号
     */
    private String ordernumber;
    /**
     * Set from the order response when its isfirst field equals the fixed marker string; it
     * decides whether unchecking membership shows the first-order discount.
     */
    private boolean isfirst;
    /**
     * Membership status reported by the server, as opposed to vip, which tracks the checkbox on
     * this screen.
     */
    private boolean isvip;
    private String personid;
    private String kind;
    //支付的总额
    private double totalpay;
    private String province;
    private String district;
    /**
     * 城市id
     */
    private String cityId;
    private String userid;
    private String skuid;
    private String skudetaild;

    private String basemoney;
    //增值服务
    private YXDIncrementServiceBean incrementServiceBean;
    /**
     * Service fee from the order response; balance caps subtract it, so a balance never covers
     * this part of the order.
     */
    private double fwf;
    /**
     * Discount from the order response; non-member totals subtract it, while membership totals
     * ignore it in favour of the fixed 30.
     */
    private double yhamount;

    /**
     * Available balance parsed from the balance response; it stays 0 until that response arrives.
     */
    private float amount;
    /**
     * Mirrors checkboxVip; the balance listener reads it to choose between the membership and
     * plain price formulas.
     */
    private boolean vip = false;
    /**
     * 1 when membership is being bought, else 0; sent as isvip to confirmOrder and passed to the
     * contract screen.
     */
    private int vipcount = 0;
    /**
     * Sum of personal and company provident-fund amounts; every total subtracts it to get the
     * actualExpenses figure.
     */
    private double providentFund;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The listeners below call methods on checkboxVip and yeCk right away, so those views must
        // already be bound by the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        //表示是否是会员
        checkboxVip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Buying membership adds 199 to totalpay and subtracts a fixed 30 shown as the
                // discount, replacing yhamount. For example, totalpay 500 gives a base of 669.
                if (b) {
                    vipcount = 1;
                    discountsTitle.setText("会员优惠");
                    discounts.setText("30.0元");
                    discountsLayout.setVisibility(View.VISIBLE);
                    vip = true;
                    if (balance) {
                        // The balance is capped at the base minus fwf. With totalpay 500, fwf 50
                        // and amount 800, the cap is 619, so 619 is used and 50 remains to pay.
                        // When the balance does not reach the cap, the whole amount is used and
                        // relativeLayout stays visible.
                        if (amount > totalpay + 199 - 30 - fwf) {
                            relativeLayout.setVisibility(View.GONE);
                            // Formatting to two decimals and parsing back rounds the capped value
                            // to cents before it is shown and sent.
                            balanceMoney = Double.parseDouble(String.format("%.2f", totalpay + 199 - 30 - fwf));
                        } else {
                            relativeLayout.setVisibility(View.VISIBLE);
                            //余额为可用
                            balanceMoney = amount;
                        }
                        //支付通道费
                        double payChannelFee1 = (totalpay + 199 - 30 - balanceMoney) / 0.994 - (totalpay + 199 - 30 - balanceMoney);
                        // The channel fee grosses up the remainder so that remainder/0.994 is
                        // paid. A remainder of 50 gives 50/0.994 = 50.30, so the fee is 0.30 and
                        // the total is 50.30.
                        double actualpayment = (totalpay + 199 - 30 - balanceMoney) + payChannelFee1;
                        payChannelFee.setText(String.format("%.2f", payChannelFee1) + "元");
                        totalMoney.setText(String.format("%.2f", actualpayment) + "元");
                        // actualExpenses is always the grossed-up total minus providentFund, so
                        // the two figures differ by exactly that sum.
                        actualExpenses.setText(String.format("%.2f", actualpayment - providentFund) + "元");
                        payChannelFee.setText(String.format("%.2f", payChannelFee1) + "元");
                        useTheBalance.setText(String.format("%.2f", balanceMoney) + "元");
                    } else {
                        // Without a balance the whole membership base is grossed up: 669/0.994 =
                        // 673.04, so the fee is 4.04.
                        double payChannelFee1 = (totalpay + 199 - 30) / 0.994 - (totalpay + 199 - 30);
                        double actualpayment = totalpay + 199 - 30 + payChannelFee1;
                        //支付通道费
                        payChannelFee.setText(String.format("%.2f", payChannelFee1) + "元");
                        totalMoney.setText(String.format("%.2f", actualpayment) + "元");
                        actualExpenses.setText(String.format("%.2f", actualpayment - providentFund) + "元");
                        payChannelFee.setText(String.format("%.2f", payChannelFee1) + "元");
                        useTheBalance.setText("0.00元");
                    }

                } else {
                    // Unchecking membership restores the discount row only for a first order,
                    // showing yhamount; otherwise it hides the row.
                    if (!isfirst) {
                        discountsLayout.setVisibility(View.GONE);
                    } else {
                        discountsTitle.setText("首单优惠");
                        discounts.setText(yhamount + "元");
                        discountsLayout.setVisibility(View.VISIBLE);
                    }

                    vip = false;
                    vipcount = 0;

                    // Same cap as the membership branch but based on totalpay - yhamount. With
                    // totalpay 500, yhamount 20 and fwf 50, at most 430 of the balance is used.
                    if (balance) {
                        if (amount > totalpay - yhamount - fwf) {
                            relativeLayout.setVisibility(View.GONE);
                            balanceMoney = Double.parseDouble(String.format("%.2f", totalpay - yhamount - fwf));
                        } else {
                            relativeLayout.setVisibility(View.VISIBLE);
                            //余额为可用
                            balanceMoney = amount;
                        }
                        //支付通道费
                        double payChannelFee1 = (totalpay - yhamount - balanceMoney) / 0.994 - (totalpay - yhamount - balanceMoney);
                        double actualpayment = (totalpay - yhamount - balanceMoney) + payChannelFee1;
                        payChannelFee.setText(String.format("%.2f", payChannelFee1) + "元");
                        totalMoney.setText(String.format("%.2f", actualpayment) + "元");
                        actualExpenses.setText(String.format("%.2f", actualpayment - providentFund) + "元");
                        payChannelFee.setText(String.format("%.2f", payChannelFee1) + "元");
                        useTheBalance.setText(String.format("%.2f", balanceMoney) + "元");
                    } else {
                        double payChannelFee1 = (totalpay - yhamount) / 0.994 - (totalpay - yhamount);
                        double actualpayment = totalpay - yhamount + payChannelFee1;
                        //支付通道费
                        payChannelFee.setText(String.format("%.2f", payChannelFee1) + "元");
                        totalMoney.setText(String.format("%.2f", actualpayment) + "元");
                        actualExpenses.setText(String.format("%.2f", actualpayment - providentFund) + "元");

                        payChannelFee.setText(String.format("%.2f", payChannelFee1) + "元");
                        useTheBalance.setText("0.00元");
                    }
                }
            }
        });
        //选择余额
        yeCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking the balance repeats the membership listener's cap and fee arithmetic,
                // choosing the formula from vip, so both listeners give the same result for the
                // same pair of states.
                if (b) {
                    balance = true;
                    if (vip) {
                        if (amount > totalpay + 199 - 30 - fwf) {
                            relativeLayout.setVisibility(View.GONE);
                            balanceMoney = Double.parseDouble(String.format("%.2f", totalpay + 199 - 30 - fwf));
                        } else {
                            relativeLayout.setVisibility(View.VISIBLE);
                            //余额为可用
                            balanceMoney = amount;
                        }
                        //支付通道费
                        double payChannelFee1 = (totalpay + 199 - 30 - balanceMoney) / 0.994 - (totalpay + 199 - 30 - balanceMoney);
                        double actualpayment = (totalpay + 199 - 30 - balanceMoney) + payChannelFee1;
                        payChannelFee.setText(String.format("%.2f", payChannelFee1) + "元");
                        totalMoney.setText(String.format("%.2f", actualpayment) + "元");
                        actualExpenses.setText(String.format("%.2f", actualpayment - providentFund) + "元");
                        payChannelFee.setText(String.format("%.2f", payChannelFee1) + "元");

                    } else {
                        if (amount > totalpay - yhamount - fwf) {
                            relativeLayout.setVisibility(View.GONE);
                            balanceMoney = Double.parseDouble(String.format("%.2f", totalpay - yhamount - fwf));
                        } else {
                            relativeLayout.setVisibility(View.VISIBLE);
                            //余额为可用
                            balanceMoney = amount;
                        }
                        //支付通道费
                        double payChannelFee1 = (totalpay - yhamount - balanceMoney) / 0.994 - (totalpay - yhamount - balanceMoney);
                        double actualpayment = (totalpay - yhamount - balanceMoney) + payChannelFee1;
                        payChannelFee.setText(String.format("%.2f", payChannelFee1) + "元");
                        totalMoney.setText(String.format("%.2f", actualpayment) + "元");
                        actualExpenses.setText(String.format("%.2f", actualpayment - providentFund) + "元");

                        payChannelFee.setText(String.format("%.2f", payChannelFee1) + "元");

                    }

                    useTheBalance.setText(String.format("%.2f", balanceMoney) + "元");

                } else {
                    // Unchecking the balance always shows relativeLayout again and reports and
                    // spends zero balance.
                    relativeLayout.setVisibility(View.VISIBLE);
                    balance = false;
                    balanceMoney = 0;
                    if (vip) {
                        double payChannelFee1 = (totalpay + 199 - 30) / 0.994 - (totalpay + 199 - 30);
                        double actualpayment = totalpay + 199 - 30 + payChannelFee1;
                        payChannelFee.setText(String.format("%.2f", payChannelFee1) + "元");
                        totalMoney.setText(String.format("%.2f", actualpayment) + "元");
                        actualExpenses.setText(String.format("%.2f", actualpayment - providentFund) + "元");

                    } else {
                        double payChannelFee1 = (totalpay - yhamount) / 0.994 - (totalpay - yhamount);
                        double actualpayment = totalpay - yhamount + payChannelFee1;
                        payChannelFee.setText(String.format("%.2f", payChannelFee1) + "元");
                        totalMoney.setText(String.format("%.2f", actualpayment) + "元");
                        actualExpenses.setText(String.format("%.2f", actualpayment - providentFund) + "元");
                    }
                    useTheBalance.setText("0.00元");
                }
            }
        });


    }

    /*
     * 判断是否用余额
     * */
    private boolean balance = false;
    /**
     * Amount of balance applied to this order; it is 0 whenever the balance box is unchecked and
     * is sent as amount by confirmOrder.
     */
    private double balanceMoney;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_new_sure_order_detial);
        // The Unbinder is kept so that onDestroy can release the bound views.
        bind = ButterKnife.bind(this);
        context = this;
    }

    @Override
    protected void initData() {
        gson = new Gson();
        Intent intent = getIntent();
        // All order parameters come from the launching Intent; missing extras stay null and are
        // sent as they are in the requests.
        userid = intent.getStringExtra("userid");
        cityId = intent.getStringExtra("cityId");
        personid = intent.getStringExtra("personid");
        kind = intent.getStringExtra("kind");
        skuid = intent.getStringExtra("skuid");
        skudetaild = intent.getStringExtra("skudetaild");
        starttime = intent.getStringExtra("starttime");
        orderform = intent.getStringExtra("orderform");
        province = intent.getStringExtra("province");
        district = intent.getStringExtra("district");
        basemoney = intent.getStringExtra("basemoney");
        // Vertical scrolling is turned off, so the social-insurance rows do not scroll inside the
        // RecyclerView itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NewSureOrderDetialAdapter(this);
        // The three requests are issued together and can answer in any order; the checkbox
        // listeners read whatever prices and balance have arrived so far, which are zero until
        // then.
        getSubmitorder();
        getAmount();
        getProvipData();
    }

    /**
     * 判断是否有会员
     */
    private void getProvipData() {
        // Each request shows the loading indicator on start and hides it on finish or failure.
        HttpUtil.get("https://test.example/api/index.php/Home/Product/provip", new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                loadingHud();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                int status = jsonObject.optInt("status");


                if (200 == status) {
                    JSONArray jb = jsonObject.optJSONArray("msg");

                    // Each array element overwrites incrementServiceBean with the first entry of
                    // its n_productskudetail array, so only the last element's entry remains.
                    for (int i = 0; i < jb.length(); i++) {
                        JSONArray n_productskudetail = jb.optJSONObject(i).optJSONArray("n_productskudetail");
                        JSONObject object = n_productskudetail.optJSONObject(0);
                        incrementServiceBean = new YXDIncrementServiceBean().fromJson(object.toString());

                    }
                }
                hudDismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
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
    }

    /**
     * Creates the order for one month and fills every price view. It also stores the fields that
     * the checkbox listeners and confirmOrder depend on, including ordernumber.
     */
    private void getSubmitorder() {

        final RequestParams par = new RequestParams();
        par.put("userid", userid);
        par.put("personid", personid);
        par.put("city", cityId);
        par.put("skuid", skuid);
        par.put("skudetaild", skudetaild);
        par.put("monthnumber", 1);
        par.put("district", district);
        par.put("province", province);
        par.put("orderform", orderform);
        HttpUtil.post("https://test.example/api/index.php//Home/Suborder/submitorder", par, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                loadingHud();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                // A null view means the activity was already unbound, so the response is ignored.
                if (name == null) return;
                int status = jsonObject.optInt("status");
                if (200 == status) {
                    SureOrderDetialBean bean = gson.fromJson(jsonObject.toString(), SureOrderDetialBean.class);
                    // Both flags are true only when the returned string equals the fixed marker;
                    // any other value counts as false.
                    String flag1 = bean.getData().getIsfirst();
                    String isvip = bean.getData().getIsvip();
                    if (flag1.equals("是")) {
                        isfirst = true;
                    } else {
                        isfirst = false;
                    }
                    if (isvip.equals("是")) {
                        NewSureOrderDetialActivity.this.isvip = true;
                    } else {
                        NewSureOrderDetialActivity.this.isvip = false;
                    }
                    name.setText(bean.getPersoninfo().getName());
                    ordernumber = bean.getOrdernumber();
                    idcard.setText(bean.getPersoninfo().getIdcard());
                    city.setText(bean.getData().getCbarea());
                    pro.setText(bean.getData().getPro());
                    date.setText(starttime);
                    //社保基数
                    socialInsuranceBase.setText(bean.getData().getSbjishu());
                    providentFundBase.setText(bean.getData().getGjjjishu());
                    // Social-insurance expense is the personal part plus the company part, shown
                    // to two decimals; the provident-fund sum is shown without formatting.
                    double socialInsuranceExpense1 = bean.getData().getGrsb() + bean.getData().getGssb();
                    providentFund = bean.getData().getGrgjj() + bean.getData().getGsgjj();
                    socialInsuranceExpense.setText(String.format("%.2f", socialInsuranceExpense1) + "元");
                    providentFundExpense.setText(providentFund + "元");
                    // 判断是否是首单优惠或者会员
                    if (isfirst || NewSureOrderDetialActivity.this.isvip) {
                        discountsLayout.setVisibility(View.VISIBLE);
                    } else {
                        discountsLayout.setVisibility(View.GONE);
                    }
                    // A member's title takes precedence over the first-order title when both
                    // apply.
                    if (NewSureOrderDetialActivity.this.isvip) {
                        discountsTitle.setText("会员优惠");
                    } else if (isfirst){
                        discountsTitle.setText("首单优惠");
                    }
                    //北京市朝阳区、海淀区的非会员显示会员选项
                    if (bean.getData().getCbarea().contains("北京市朝阳区") && !NewSureOrderDetialActivity.this.isvip || bean.getData().getCbarea().contains("北京市海淀区") && !NewSureOrderDetialActivity.this.isvip) {
                        // Because && binds tighter than ||, the opt-in shows when the area
                        // contains either district name and the user is not already a member.
                        isvipLay.setVisibility(View.VISIBLE);
                    } else {
                        isvipLay.setVisibility(View.GONE);
                    }
                    //剩余保险金
                    residualInsuranceGold.setText(bean.getData().getCbj() + "元");
                    //代发工资
                    earning.setText(bean.getData().getDfgz() + "元");
                    //工会费
                    tradeUnionFees.setText(bean.getData().getGhfee() + "元");
                    //个人所得税
                    personalIncomeTax.setText(bean.getData().getGeshui() + "元");
                    //增值税
                    addedTax.setText(bean.getData().getZzs() + "元");
                    //服务费
                    serviceCharge.setText(String.format("%.2f", bean.getData().getFwf()) + "元");
                    //公积金
                    accumulationFund.setText(providentFund + "元");
                    //社保合计
                    individualPay.setText("个人缴纳：" + bean.getData().getSbdetail().getZtotal().getPerson() + "元");
                    companyPay.setText("公司缴纳：" + bean.getData().getSbdetail().getZtotal().getCompany() + "元");
                    allMoney.setText("您共需缴纳：" + bean.getData().getSbdetail().getZtotal().getTotal() + "元");
                    // The adapter is attached only after its rows are set, so the list stays empty
                    // until this response succeeds.
                    adapter.setData(bean.getData().getSbdetail().getSb());
                    recyclerView.setAdapter(adapter);
                    // These stored values are the inputs that both checkbox listeners recompute
                    // from.
                    totalpay = bean.getData().getTotalpay();
                    yhamount = bean.getData().getYhamount();
                    //优惠金额
                    discounts.setText(yhamount + "元");
                    // The first display assumes no membership and no balance. For totalpay 500 and
                    // yhamount 20, 480/0.994 = 482.90, so the fee shown is 2.90.
                    double payChannelFee1 = (totalpay - yhamount) / 0.994 - (totalpay - yhamount);
                    // fwf is stored here but is not part of the initial fee; only the balance caps
                    // use it.
                    fwf = bean.getData().getFwf();
                    double actualpayment = totalpay - yhamount + payChannelFee1;
                    //支付通道费
                    payChannelFee.setText(String.format("%.2f", payChannelFee1) + "元");
                    totalMoney.setText(String.format("%.2f", actualpayment) + "元");
                    actualExpenses.setText(String.format("%.2f", actualpayment - providentFund) + "元");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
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
    }

    /**
     * 余额
     */
    private void getAmount() {
        // Loads the user's available balance into amount and the yeCk label; a non-200 status
        // shows the server's message and leaves amount unchanged.
        RequestParams params = new RequestParams();
        try {
            params.put("userid", userid);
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
                // A null checkbox means the views were released, so the answer is dropped.
                if (yeCk == null) return;
                if (200 == response.optInt("status")) {
                    String amounts = response.optString("amount");
                    yeCk.setText(amounts);
                    // The same amount string parsed as a float becomes the limit that the balance
                    // caps compare against.
                    amount = Float.parseFloat(response.optString("amount"));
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
     * Confirms the order with the applied balance and the membership choice; a 200 status moves on
     * to sign, and any other status shows the server message.
     */
    private void confirmOrder() {
        final RequestParams par = new RequestParams();
        par.put("ordernumber", ordernumber);
        // Sends balanceMoney as last computed by a listener, or 0 if the balance box was never
        // checked.
        par.put("amount", balanceMoney);
        par.put("isvip", vipcount);
        HttpUtil.post("https://test.example/api/index.php//Home/Suborder/confirmOrder", par, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                loadingHud();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                int status = jsonObject.optInt("status");
                if (200 == status) {
                    // The sign check only runs after the order is confirmed.
                    sign();
                } else {
                    showErrorMessage(jsonObject.optString("msg"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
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
    }

    /**
     * Asks whether a contract is already signed: a 200 status leads to the payment screen and a
     * 400 status to contract signing. Any other status leaves the user on this screen.
     */
    private void sign() {
        final RequestParams par = new RequestParams();
        par.put("userid", userid);
        // These two values are read again from the Intent; they are the same extras stored in
        // skuid and personid.
        par.put("skuid", getIntent().getStringExtra("skuid"));
        par.put("personid", getIntent().getStringExtra("personid"));
        HttpUtil.post("https://test.example/api/index.php//Home/Judge/isSign", par, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                loadingHud();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                if (totalMoney == null) return;
                int status = jsonObject.optInt("status");
                // The payment screen receives the displayed total text, including the currency
                // suffix, not a number.
                if (200 == status) {
                    Intent intent = new Intent();
                    intent.putExtra("money", totalMoney.getText().toString());
                    intent.putExtra("ordernumber", ordernumber);
                    intent.setClass(NewSureOrderDetialActivity.this, YXDPayActivity.class);
                    startActivity(intent);
                    finishActivity();
                } else if (400 == status) {
                    Intent intent = new Intent();
                    intent.putExtra("ordernumber", ordernumber);
                    intent.putExtra("amount", useTheBalance.getText().toString());
                    intent.putExtra("isvip", vipcount);
                    intent.setClass(NewSureOrderDetialActivity.this, NewSignContractActivity.class);
                    startActivity(intent);
                    finishActivity();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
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
    }

    @OnClick({R.id.expand, R.id.go_pay, R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.expand:
                // Alternates the detail section between shown and hidden on each tap, starting
                // from hidden.
                if (flag) {
                    flag = false;
                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    flag = true;
                    linearLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.go_pay:
                // Payment always goes through confirmOrder first, which uses the ordernumber from
                // the order response; before that response it is null.
                confirmOrder();
                break;
            case R.id.rl_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view references that ButterKnife holds for this activity; answers
        // that arrive after this skip the views.
        bind.unbind();
    }
}
