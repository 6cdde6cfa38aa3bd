/*
 * Drives an order confirmation screen: it reads an OrderConfirm from the starting intent, fills in
 * the address, the per-supplier goods list, payment, invoice, stored-value card and balance
 * sections, and lets the user pick coupons, an address, invoice details and whether to spend card
 * or balance money. The amount still to pay comes from payMenoy (goods total minus selected
 * coupons, plus shipping and any invoice fee). The card is applied first and the balance covers
 * what is left, and the switch listeners and afterSelectBouns redraw these portions. getDate sends
 * the chosen address and each supplier's shipping templates to the change_address endpoint and
 * merges the returned shipping back into shopArrayList; it runs on every resume and on some
 * EventBus events. Submitting goes through creatOrderBefor, which may ask for a payment password,
 * and then createOrder, which posts the order and opens either the payment screen or the order
 * list.
 */
package com.cyrenex.app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.BonusListAdatper;
import com.cyrenex.app.adapter.ShopJieSuanAdatper;
import com.cyrenex.app.application.AppManager;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.Address;
import com.cyrenex.app.bean.BonusBean;
import com.cyrenex.app.bean.CreateOrder;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.FaPiao;
import com.cyrenex.app.bean.JieSuanBean;
import com.cyrenex.app.bean.OrderConfirm;
import com.cyrenex.app.bean.OrderMoney;
import com.cyrenex.app.bean.OrderSurplus;
import com.cyrenex.app.bean.OrderValuecard;
import com.cyrenex.app.bean.PaymentBean;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.CipherException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.DialogUtils;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.view.ExpandListView;
import com.cyrenex.app.view.switchbutton.SwitchButton;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Other screens report back through EventBus rather than activity results: the activity registers
 * in initView, unregisters in onDestroy, and handles address, invoice, refresh and password events
 * in onEventMainThread.
 */
public class AccounActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llAddressHave;
    private RelativeLayout llAddressNo;
    private TextView tvAddressName;
    private TextView tvAddressPhone;
    private TextView tvAddress;
    /**
     * address_id is the address last confirmed by a server response and is what createOrder sends;
     * selectaddress_id is the address getDate asks about, set by setDate and by the address list
     * event. A getDate response updates address_id but leaves selectaddress_id unchanged.
     */
    private String address_id = "";
    private String selectaddress_id = "";

    private TextView tvPay;
    private TextView tvFaPiao;
    private TextView tvMoneyDai;
    private TextView tvGoodsNum;
    private TextView tvGoodsTotalPrice;
    private EditText edLiuYan;

    private LinearLayout llPay;
    private RelativeLayout rlValueCard;
    private SwitchButton switchButtonValueCard;
    private RelativeLayout rlValueCardSwitch;
    private TextView tvCanUseValue;
    private TextView tvPayValue;
    private LinearLayout llOpen0;
    private RelativeLayout rlSurplus;
    private SwitchButton switchButtonSurplus;
    private RelativeLayout rlSurplusSwitch;
    private TextView tvCanUseSurplus;
    private TextView tvPaySurplus;
    private LinearLayout llOpen1;

    private ExpandListView expandListView;
    private ScrollView scrollView;

    private Context context;
    private Intent intent;
    private Dialog dialogBonus;
    private ExpandListView lvBonus;

    /**
     * Shared by the adapter, payMenoy, getDate and createOrder; each entry's bonusSelect and
     * shipping_fee feed the payable total, and its shipping decides whether the order can be
     * submitted.
     */
    private ArrayList<JieSuanBean> shopArrayList = new ArrayList<>(); // 需要展示的商户商品列表
    private ShopJieSuanAdatper adatper;
    private BonusListAdatper bonusListAdatper;

    public int displayHeight; // 屏幕高度
    private int displayWidth; // 屏幕宽度

    // 在线支付方式
    public ArrayList<PaymentBean> payments = new ArrayList<>();

    // 确认订单接口获取的数据
    private OrderConfirm orderConfirm;

    // 余额与储值卡
    private OrderSurplus surplus;
    /**
     * Both stay null unless setDate received a positive card amount or balance; the switch
     * listeners turn their switch back off while the matching field is null.
     */
    private OrderValuecard valuecard;
    // 订单金额模块信息
    private OrderMoney money;

    private int goodsclass = 0;

    // 发票
    private boolean have = false; // 是否开功发票
    /**
     * Treated as a percentage: payMenoy divides by 100, so a rate of 6 on a goods total of 200
     * adds 12 to the amount due.
     */
    private double rate = 0; // 发票税率(开功普通发票时，会把商品总金额乘以此费率+商品总价为开发票金额)
    /**
     * createOrder sends 0 as "individual" and any other value as "unit".
     */
    private int leixing = 0; // 0 ：个人。 1 ：单位
    private String name_fapiao = ""; // 发票抬头
    /**
     * Invoice content options from confirm.invoice.content; they are passed to the invoice screen,
     * and setDate preselects the first one into contents_select.
     */
    private ArrayList<String> contents_fapiao = new ArrayList<>();
    private String contents_select = ""; // 发票内容
    private RelativeLayout rlFaPiao;

    private double toPayMoney = 0;
    /**
     * Cleared after the first server error message is shown, so returning to the screen, which
     * runs onResume again, does not repeat the message.
     */
    private boolean showError = true;

    public static final String Tag = AccounActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The listeners below use the switch and text view fields, so those fields must already be
        // bound to views when this point is reached.
        super.onCreate(savedInstanceState);

        // 储值卡开关
        switchButtonValueCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Card first, balance second: with 100 due, a card of 60 and balance switched on with
            // 30, the card pays 60, the balance pays 30 and 10 remains. When no card data was
            // loaded, the switch is forced back off.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (valuecard != null) {
                    if (isChecked) {
                        rlValueCardSwitch.setVisibility(View.VISIBLE);
                        tvCanUseValue.setText("" + valuecard.valuecard_money);
                        if (money != null) {
                            // Card covers everything: with 120 on the card and 100 due, the card
                            // shows 100.00 and nothing remains.
                            if (valuecard.valuecard_money >= payMenoy(money.total_goods_price)) {
                                tvPayValue.setText("" + String.format("%.2f", payMenoy(money.total_goods_price)));
                                tvMoneyDai.setText("¥0.00");
                            } else {
                                tvPayValue.setText("" + valuecard.valuecard_money);
                                tvMoneyDai.setText("¥" + String.format("%.2f", payMenoy(money.total_goods_price)
                                        - valuecard.valuecard_money));
                            }
                            // The balance portion depends on what the card already covers, so it
                            // is recomputed here whenever the balance switch is also on.
                            if (switchButtonSurplus.isChecked()) {
                                tvCanUseSurplus.setText("" + surplus.user_money);
                                // The card alone covers the total, so the balance is shown as
                                // spending nothing.
                                if (valuecard.valuecard_money >= payMenoy(money.total_goods_price)) {
                                    tvPaySurplus.setText("0.00");
                                    tvMoneyDai.setText("¥0.00");
                                } else if (surplus.user_money >= payMenoy(money.total_goods_price)
                                        - valuecard.valuecard_money) {
                                    tvPaySurplus.setText("" + String.format("%.2f", payMenoy(money.total_goods_price)
                                            - valuecard.valuecard_money));
                                    tvMoneyDai.setText("¥0.00");
                                } else {
                                    tvPaySurplus.setText("" + surplus.user_money);
                                    tvMoneyDai.setText("¥" + String.format("%.2f", payMenoy(money.total_goods_price)
                                            - valuecard.valuecard_money - surplus.user_money));
                                }
                            }
                        }
                        // 未开启支付密码时显示开启入口
                        if (valuecard.is_surplus_open == 0) {
                            llOpen0.setVisibility(View.VISIBLE);
                        } else {
                            llOpen0.setVisibility(View.GONE);
                        }
                    } else {
                        // The card was switched off, so the balance, if on, is now measured
                        // against the full amount due; otherwise the full amount is shown.
                        if (switchButtonSurplus.isChecked()) {
                            if (surplus.user_money >= payMenoy(money.total_goods_price)) {
                                tvPaySurplus.setText("" + String.format("%.2f", payMenoy(money.total_goods_price)));
                                tvMoneyDai.setText("¥0.00");
                            } else {
                                tvPaySurplus.setText("" + surplus.user_money);
                                tvMoneyDai.setText("¥" + String.format("%.2f", payMenoy(money.total_goods_price)
                                        - surplus.user_money));
                            }
                        } else {
                            tvMoneyDai.setText("¥" + String.format("%.2f", payMenoy(money.total_goods_price)));
                        }
                        rlValueCardSwitch.setVisibility(View.GONE);
                        llOpen0.setVisibility(View.GONE);
                    }
                } else {
                    // Keeps the card switch off when setDate loaded no card data.
                    switchButtonValueCard.setChecked(false);
                }
            }
        });

        // 余额开关
        switchButtonSurplus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirrors the card listener: when both switches are on, the card is still deducted
                // first and the balance only covers the rest. Without balance data the switch is
                // forced back off.
                if (surplus != null) {
                    if (isChecked) {
                        rlSurplusSwitch.setVisibility(View.VISIBLE);
                        tvCanUseSurplus.setText("" + surplus.user_money);
                        if (switchButtonValueCard.isChecked()) {
                            // Example: 100 due, card 40, balance 80 gives card 40, balance 60 and
                            // nothing remaining.
                            if (valuecard.valuecard_money >= payMenoy(money.total_goods_price)) {
                                tvPayValue.setText("" + String.format("%.2f", payMenoy(money.total_goods_price)));
                                tvPaySurplus.setText("0.00");
                                tvMoneyDai.setText("¥0.00");
                            } else {
                                tvPayValue.setText("" + valuecard.valuecard_money);
                                if (surplus.user_money >= payMenoy(money.total_goods_price)
                                        - valuecard.valuecard_money) {
                                    tvPaySurplus.setText("" + String.format("%.2f", payMenoy(money.total_goods_price)
                                            - valuecard.valuecard_money));
                                    tvMoneyDai.setText("¥0.00");
                                } else {
                                    tvPaySurplus.setText("" + surplus.user_money);
                                    tvMoneyDai.setText("¥" + String.format("%.2f", payMenoy(money.total_goods_price)
                                            - valuecard.valuecard_money - surplus.user_money));
                                }
                            }
                        } else {
                            // Only the balance is in use: with 100 due and a balance of 30, the
                            // balance pays 30 and 70 remains.
                            if (surplus.user_money >= payMenoy(money.total_goods_price)) {
                                tvPaySurplus.setText("" + String.format("%.2f", payMenoy(money.total_goods_price)));
                                tvMoneyDai.setText("¥0.00");
                            } else {
                                tvPaySurplus.setText("" + surplus.user_money);
                                tvMoneyDai.setText("¥" + String.format("%.2f", payMenoy(money.total_goods_price)
                                        - surplus.user_money));
                            }
                        }
                        // 未开启支付密码时显示开启入口
                        if (surplus.is_surplus_open == 0) {
                            llOpen1.setVisibility(View.VISIBLE);
                        } else {
                            llOpen1.setVisibility(View.GONE);
                        }
                    } else {
                        // afterSelectBouns recomputes the remaining amount for the card-only or
                        // neither case once the balance is off.
                        afterSelectBouns();
                        rlSurplusSwitch.setVisibility(View.GONE);
                        llOpen1.setVisibility(View.GONE);
                    }
                } else {
                    switchButtonSurplus.setChecked(false);
                }
            }
        });
    }

    @Override
    protected void initView() {

        setContentView(R.layout.activity_accoun);
        setTitleText("确认订单");

        context = this;
        displayHeight = getWindowManager().getDefaultDisplay().getHeight();
        displayWidth = getWindowManager().getDefaultDisplay().getWidth();

        // Paired with the unregister in onDestroy; events from the address, invoice and password
        // screens only arrive while registered.
        EventBus.getDefault().register(this);

        intent = getIntent();

        scrollView = findViewById(R.id.scroll_view);

        llAddressHave = findViewById(R.id.ll_address_have);
        llAddressNo = findViewById(R.id.ll_address_no);

        tvAddressName = findViewById(R.id.tv_address_name);
        tvAddressPhone = findViewById(R.id.tv_address_phone);
        tvAddress = findViewById(R.id.tv_address);
        tvPay = findViewById(R.id.tv_pay);
        tvFaPiao = findViewById(R.id.tv_fapiao);
        tvMoneyDai = findViewById(R.id.tv_dai_money);

        tvGoodsNum = findViewById(R.id.tv_goods_num);
        tvGoodsTotalPrice = findViewById(R.id.tv_goods_total_price);
        edLiuYan = findViewById(R.id.ed_liuyan);

        llPay = findViewById(R.id.ll_pay);
        rlValueCard = findViewById(R.id.rl_valuecard);
        switchButtonValueCard = findViewById(R.id.button_valuecard_switch);
        rlValueCardSwitch = findViewById(R.id.rl_valuecard_switch);
        tvCanUseValue = findViewById(R.id.tv_can_use_valuecard);
        tvPayValue = findViewById(R.id.tv_can_use_pay);
        llOpen0 = findViewById(R.id.ll_open0);
        rlSurplus = findViewById(R.id.rl_surplus);
        switchButtonSurplus = findViewById(R.id.button_surplus_switch);
        rlSurplusSwitch = findViewById(R.id.rl_surplus_switch);
        tvCanUseSurplus = findViewById(R.id.tv_can_use_surplus);
        tvPaySurplus = findViewById(R.id.tv_pay_surplus);
        llOpen1 = findViewById(R.id.ll_open1);

        llOpen0.setOnClickListener(this);
        llOpen1.setOnClickListener(this);

        expandListView = findViewById(R.id.lv_shop);

        // Needs context and the display size set above; it creates lvBonus and dialogBonus, which
        // selectBonus fills and shows.
        createBonusDialog("选择优惠券");
        adatper = new ShopJieSuanAdatper(context, shopArrayList, 0) {
            @Override
            public void selectBonus(final JieSuanBean shop, String bonusId) {

                // 标记当前选中的优惠券
                if (null != shop.bonus) {
                    for (int i = 0; i < shop.bonus.size(); i++) {
                        // Only entries whose id equals bonusId are marked; all others are cleared,
                        // so the list shows the current choice rather than earlier ones.
                        if (bonusId.equals(shop.bonus.get(i).bonus_id)) {
                            shop.bonus.get(i).isCheck = true;
                        } else {
                            shop.bonus.get(i).isCheck = false;
                        }
                    }
                }

                bonusListAdatper = new BonusListAdatper(context, shop) {

                    @Override
                    public void setSelect(JieSuanBean shopselect, BonusBean Bonus) {

                        for (int i = 0; i < shopArrayList.size(); i++) {
                            if (shopselect.supplier_id.equals(shopArrayList.get(i).supplier_id)) {
                                shopArrayList.get(i).bonusSelect = Bonus;
                                // afterSelectBouns runs once per matching supplier, so the amount
                                // due reflects the new coupon right away.
                                afterSelectBouns();
                            }
                        }
                        adatper.notifyDataSetChanged();

                    }
                };
                lvBonus.setAdapter(bonusListAdatper);
                dialogBonus.show();

            }
        };
        expandListView.setAdapter(adatper);

        findViewById(R.id.rl_address_click).setOnClickListener(this);
        rlFaPiao = findViewById(R.id.rl_fa_piao);
        rlFaPiao.setOnClickListener(this);
        findViewById(R.id.rl_commite).setOnClickListener(this);


    }

    @Override
    protected void initData() {

        // The confirmation data arrives as a Serializable extra under CONFIRM; setDate uses the
        // views and adapter from initView, so initView must have run first.
        orderConfirm = (OrderConfirm) intent.getSerializableExtra(CONFIRM);
        setDate(orderConfirm);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, including the first display, so shipping and address
        // data are refreshed against the currently selected address.
        getDate();

        // Only the first server error is shown, and only once per activity instance because of
        // showError.
        if (showError && orderConfirm != null && orderConfirm.error != null
                && orderConfirm.error.size() > 0) {
            showErrorMessage("" + orderConfirm.error.get(0).error_msg);
            showError = false;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventBusBody eventBusBody) {
        if (eventBusBody.fromActivity.equals(AddressListActivity.Tag)) {
            selectaddress_id = eventBusBody.addressId;
            getDate();
        } else if (eventBusBody.fromActivity.equals("Refurbish")) {
            getDate();
        } else if (eventBusBody.fromActivity.equals(FaPiaoActivity.Tag)) {
            FaPiao faPiao = eventBusBody.faPiao;
            if (null != faPiao) {
                have = faPiao.have;
                if (have) {
                    // A rate of 0 shows the plain label; otherwise the rate is appended, e.g. 6.0
                    // gives the label with "6.0%" since rate is a double.
                    if (rate == 0) {
                        tvFaPiao.setText("普通发票");
                    } else {
                        tvFaPiao.setText("普通发票（税额:" + rate + "%）");
                    }
                } else {
                    tvFaPiao.setText("不开发票");
                }
                leixing = faPiao.leixing;
                name_fapiao = faPiao.name_fapiao;
                contents_select = faPiao.contents_select;

                // payMenoy only adds the invoice fee while have is true, so the amount due must be
                // recomputed after this change.
                afterSelectBouns();
            }
        } else if (eventBusBody.fromActivity.equals(UserPassWordSetActivity.Tag)) {
            // Only the "ZF_PWD_OPEN" name counts; after it, creatOrderBefor asks for a password
            // whenever a checked switch uses the card or balance.
            if ("ZF_PWD_OPEN".equals(eventBusBody.name)) {
                if (null != surplus) {
                    surplus.is_surplus_open = 1;
                }
                if (null != valuecard) {
                    valuecard.is_surplus_open = 1;
                }
                llOpen0.setVisibility(View.GONE);
                llOpen1.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_open0:
                // Password setup needs the phone number carried in the card or balance data;
                // without it only an error message is shown.
                if (null != valuecard && !TextUtils.isEmpty(valuecard.mobile_phone)) {
                    Intent intent = new Intent(context, UserPassWordSetActivity.class);
                    intent.putExtra("phone_num", valuecard.mobile_phone);
                    startActivity(intent);
                } else {
                    showErrorMessage("无法设置支付密码");
                }
                break;
            case R.id.ll_open1:
                if (null != surplus && !TextUtils.isEmpty(surplus.mobile_phone)) {
                    Intent intent = new Intent(context, UserPassWordSetActivity.class);
                    intent.putExtra("phone_num", surplus.mobile_phone);
                    startActivity(intent);
                } else {
                    showErrorMessage("无法设置支付密码");
                }
                break;

            case R.id.rl_address_click: // 选择收货地址
                Intent intent = new Intent(context, AddressListActivity.class);
                // The chosen address is expected back as an event tagged AddressListActivity.Tag,
                // handled in onEventMainThread.
                intent.putExtra("isFromJieSuan", true);
                startActivity(intent);
                break;
            case R.id.rl_fa_piao: // 发票
                Intent invoiveActivity = new Intent(context,
                        FaPiaoActivity.class);
                // Passes the current invoice choices so the invoice screen opens with them; its
                // result comes back as an event tagged FaPiaoActivity.Tag.
                invoiveActivity.putExtra("LEI_XING", leixing);
                invoiveActivity.putExtra("NAME", name_fapiao);
                invoiveActivity.putExtra("CONTENTS", contents_fapiao);
                invoiveActivity.putExtra("SELECT_CONTENTS", contents_select);
                startActivity(invoiveActivity);
                break;
            case R.id.rl_close:
                dialogBonus.dismiss();
                break;
            case R.id.rl_commite:
                creatOrderBefor();
                break;
            default:
                break;
        }

    }

    /**
     * Redraws the card, balance and remaining amounts from the current switch states with the same
     * rules as the switch listeners: card first, then balance. It is called after a coupon pick,
     * an invoice change, the balance switch turning off and a shipping refresh. Example: 100 due,
     * card 30, balance 50 gives card 30, balance 50 and 20 remaining.
     */
    private void afterSelectBouns() {
        if (switchButtonValueCard.isChecked()) {
            // When the card covers everything, the balance shows 0.00 whether or not its switch is
            // on.
            if (valuecard.valuecard_money >= payMenoy(money.total_goods_price)) {
                tvPayValue.setText("" + String.format("%.2f", payMenoy(money.total_goods_price)));
                tvPaySurplus.setText("0.00");
                tvMoneyDai.setText("¥0.00");
            } else {
                tvPayValue.setText("" + valuecard.valuecard_money);
                if (switchButtonSurplus.isChecked()) {
                    if (surplus.user_money >= payMenoy(money.total_goods_price)
                            - valuecard.valuecard_money) {
                        tvPaySurplus.setText("" + String.format("%.2f", payMenoy(money.total_goods_price)
                                - valuecard.valuecard_money));
                        tvMoneyDai.setText("¥0.00");
                    } else {
                        tvPaySurplus.setText("" + surplus.user_money);
                        tvMoneyDai.setText("¥" + String.format("%.2f", payMenoy(money.total_goods_price)
                                - valuecard.valuecard_money - surplus.user_money));
                    }
                } else {
                    tvMoneyDai.setText("¥" + String.format("%.2f", payMenoy(money.total_goods_price)
                            - valuecard.valuecard_money));
                }
            }
        } else if (switchButtonSurplus.isChecked()) {
            if (surplus.user_money >= payMenoy(money.total_goods_price)) {
                tvPaySurplus.setText("" + String.format("%.2f", payMenoy(money.total_goods_price)));
                tvMoneyDai.setText("¥0.00");
            } else {
                tvPaySurplus.setText("" + surplus.user_money);
                tvMoneyDai.setText("¥" + String.format("%.2f", payMenoy(money.total_goods_price) - surplus.user_money));
            }
        } else {
            tvMoneyDai.setText("¥" + String.format("%.2f", payMenoy(money.total_goods_price)));
        }
    }

    /**
     * Sums the selected coupon values and the shipping fees over all suppliers, then returns goods
     * total minus coupons plus shipping plus invoice fee. Example: goods 200, coupons "20" and
     * "10", shipping 8 and 0, invoice on at rate 6 gives 200 - 30 + 12 + 8 = 190. Every caller
     * passes money.total_goods_price.
     */
    private double payMenoy(double goods_prices) {

        double bonusPrice = 0;
        double shipping_fee = 0;

        for (int i = 0; i < shopArrayList.size(); i++) {
            if (shopArrayList.get(i).bonusSelect != null) {
                // type_money is a string; the "no coupon" entry added by setDate has "0", so it
                // adds nothing.
                bonusPrice += Double.parseDouble(shopArrayList.get(i).bonusSelect.type_money);
            }

            shipping_fee += shopArrayList.get(i).shipping_fee;
        }
        double invoice_fee = 0;
        if (have) {
            // The invoice fee is based on the goods total alone, before coupons and shipping are
            // applied.
            invoice_fee = money.total_goods_price * rate / 100;
        }
        TLog.e("bonusPrice", "bonusPrice:" + bonusPrice);
        return goods_prices
                - bonusPrice + invoice_fee + shipping_fee;

    }

    /**
     * 按当前选择的收货地址重新获取地址信息及各商户的配送方式和运费
     */
    private void getDate() {
        // Without a stored session key, the login screen is opened and no request is sent.
        String key = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(key)) {
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", key);

            // Each supplier's shipping template, freight and area arrays are sent so the server
            // can work out shipping for the selected address.
            JSONArray supplier_list = new JSONArray();
            for (int i = 0; i < shopArrayList.size(); i++) {
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("supplier_id", shopArrayList.get(i).supplier_id);
                jsonObject2.put("shipping_tpl_arr", shopArrayList.get(i).shipping_tpl_arr);
                jsonObject2.put("shipping_freight_arr", shopArrayList.get(i).shipping_freight_arr);
                jsonObject2.put("shipping_area_arr", shopArrayList.get(i).shipping_area_arr);
                supplier_list.put(jsonObject2);
            }
            jsonObject.put("supplier_list", supplier_list);
            // Empty until setDate finds an address or the address list reports one.
            jsonObject.put("address_id", selectaddress_id);
            // The loading indicator is closed in both callbacks and in the catch block.
            loadingHud();
            ShopHttpClient.postOnUi("https://shop.example/shopapi/buy/change_address", jsonObject,
                    new OkHttpCallBack() {

                        @Override
                        public void onFailure(Request request, ApiException e) {
                            TLog.e(Tag, "ORDER_CONFIRM_ADDRESS+onFailure=" + e.toString());
                            hudDismiss();
                        }

                        @Override
                        public void onResponse(String jsonStr) {
                            TLog.e(Tag, "ORDER_CONFIRM_ADDRESS+onResponse=" + jsonStr);
                            hudDismiss();
                            Result<OrderConfirm> result = JSON.parseObject(jsonStr, new TypeReference<Result<OrderConfirm>>() {
                            }.getType());
                            // Only code 200 updates the screen; any other code switches to the
                            // no-address layout.
                            if (result.code == 200) {
                                OrderConfirm data = result.data;

                                Address address = data.address;
                                if (address != null && !TextUtils.isEmpty(address.address_id)) {
                                    llAddressNo.setVisibility(View.GONE);
                                    llAddressHave.setVisibility(View.VISIBLE);
                                    tvAddressName.setText(address.consignee);
                                    tvAddressPhone.setText(address.mobile);
                                    tvAddress.setText("收货地址:" + address.address_detail);
                                    // Keeps the server-confirmed address for createOrder.
                                    address_id = address.address_id;

                                } else {
                                    llAddressNo.setVisibility(View.VISIBLE);
                                    llAddressHave.setVisibility(View.GONE);
                                }

                                // Shipping is merged by supplier_id; a supplier missing from the
                                // response keeps its previous shipping and fee.
                                for (int i = 0; i < shopArrayList.size(); i++) {
                                    if (null != data.cart_list) {
                                        for (int j = 0; j < data.cart_list.size(); j++) {
                                            if (shopArrayList.get(i).supplier_id.equals(data.cart_list.get(j).supplier_id)) {
                                                shopArrayList.get(i).shipping = data.cart_list.get(j).shipping;
                                                shopArrayList.get(i).shipping_fee = data.cart_list.get(j).shipping_fee;
                                            }
                                        }
                                    }
                                }

                                adatper.notifyDataSetChanged();
                                // Shipping fees may have changed, so the amount due is recomputed
                                // after the list refresh.
                                afterSelectBouns();
                            } else {
                                llAddressNo.setVisibility(View.VISIBLE);
                                llAddressHave.setVisibility(View.GONE);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            hudDismiss();
            showErrorMessage("请检查网络");
        }
    }

    /**
     * Fills the screen from the confirmation data in a fixed order: coupon options, address, goods
     * list with a default coupon, payment label, invoice, card and balance, and finally the
     * totals. It is called from initData with the intent data, and inserting the "no coupon"
     * option again on the same data would add a second one.
     */
    private void setDate(OrderConfirm confirm) {
                    // 地址
                    Address address = confirm.address;

                    // 给有优惠券的商户在首位加入“不使用优惠券”选项
                    if (confirm.cart_list != null && confirm.cart_list.size() > 0) {
                        for (int i = 0; i < confirm.cart_list.size(); i++) {
                            if (null != confirm.cart_list.get(i).bonus && confirm.cart_list.get(i).bonus.size() > 0) {
                                BonusBean b1 = new BonusBean();
                                // The id is set to the display text, and createOrder leaves out
                                // any coupon whose id equals this exact string.
                                b1.bonus_id = "不使用优惠券";
                                b1.type_name = "不使用优惠券";
                                b1.type_money = "0";
                                b1.isFirst = true;
                                confirm.cart_list.get(i).bonus.add(0, b1);
                            }
                        }
                    }


                    if (address != null && !TextUtils.isEmpty(address.address_id)) {
                        llAddressNo.setVisibility(View.GONE);
                        llAddressHave.setVisibility(View.VISIBLE);
                        tvAddressName.setText("收货人:" + address.consignee);
                        tvAddressPhone.setText(address.mobile);
                        tvAddress.setText("收货地址:" + address.address_detail);
                        address_id = address.address_id;
                        // Both ids are set, so the first getDate queries the address the server
                        // returned.
                        selectaddress_id = address.address_id;
                    } else {
                        llAddressNo.setVisibility(View.VISIBLE);
                        llAddressHave.setVisibility(View.GONE);
                    }

                    // The list object itself is kept and refilled, so the adapter, which was built
                    // with it, sees the new data.
                    shopArrayList.clear();


                    if (confirm.cart_list != null && confirm.cart_list.size() > 0) {
                        for (int i = 0; i < confirm.cart_list.size(); i++) {
                            if (null != confirm.cart_list.get(i).bonus && confirm.cart_list.get(i).bonus.size() > 0) {
                                // Because the "no coupon" option was inserted at index 0 above,
                                // every supplier with coupons starts with no coupon selected, and
                                // the first total carries no discount.
                                confirm.cart_list.get(i).bonusSelect = confirm.cart_list.get(i).bonus.get(0);
                            }
                        }
                    }

                    shopArrayList.addAll(confirm.cart_list);
                    adatper.notifyDataSetChanged();


                    payments.clear();
                    payments.addAll(confirm.payment);

                    // Only the label depends on this; the payment methods themselves are forwarded
                    // to the payment screen from orderConfirm in createOrder.
                    if (payments.size() > 0) {
                        tvPay.setText("在线支付");
                    } else {
                        tvPay.setText("暂不支持在线支付");
                    }

                    // The invoice row appears only when the server supplies a rate, which is
                    // parsed as a percentage.
                    if (confirm.invoice != null && !TextUtils.isEmpty(confirm.invoice.rate)) {
                        rlFaPiao.setVisibility(View.VISIBLE);
                        rate = Double.parseDouble(confirm.invoice.rate);
                        contents_fapiao.clear();
                        contents_fapiao.addAll(confirm.invoice.content);
                        if (contents_fapiao.size() > 0) {
                            contents_select = contents_fapiao.get(0);
                        }
                    } else {
                        rlFaPiao.setVisibility(View.GONE);
                    }

                    // The card section is shown only for a positive card amount; otherwise
                    // valuecard stays null and its switch cannot stay on.
                    if (confirm.valuecard != null && confirm.valuecard.valuecard_money > 0) {
                        rlValueCard.setVisibility(View.VISIBLE);
                        llPay.setVisibility(View.VISIBLE);
                        valuecard = confirm.valuecard;
                        if (null == valuecard) {
                            TLog.e("setDate", "valuecard is null");
                        } else {
                            TLog.e("setDate", "valuecard is NOT null");
                        }
                    }

                    // Same rule for the balance: a zero balance leaves surplus null and its
                    // section unchanged.
                    if (confirm.surplus != null && confirm.surplus.user_money > 0) {
                        llPay.setVisibility(View.VISIBLE);
                        rlSurplus.setVisibility(View.VISIBLE);
                        llPay.setVisibility(View.VISIBLE);
                        surplus = confirm.surplus;
                        if (null == surplus) {
                            TLog.e("setDate", "surplus is null");
                        } else {
                            TLog.e("setDate", "surplus is NOT null");
                        }
                    }

                    money = confirm.money;
                    if (money != null) {

                        toPayMoney = money.total_goods_price;
                        // At this point no coupon is selected and no invoice is on, so the amount
                        // due is the goods total plus each supplier's shipping fee.
                        tvMoneyDai.setText("¥" + String.format("%.2f", payMenoy(money.total_goods_price)));
                        tvGoodsNum.setText("共" + money.total_num + "件商品");
                        tvGoodsTotalPrice.setText("¥"
                                + String.format("%.2f", money.total_goods_price));

                    }

                    // Returns to the top after the list and sections have been refilled.
                    scrollView.smoothScrollTo(0, 0);

    }


    /**
     * Intent extra key under which the starting screen passes the Serializable OrderConfirm read
     * in initData.
     */
    public static final String CONFIRM = "jiesuan_data";


    /**
     * 创建选择优惠券的Dialog
     */
    private void createBonusDialog(String Title) {

        // The dialog body is screen-wide and three quarters of the screen height; for a height of
        // 1920 that is 1440, computed by multiplying before the integer division.
        RelativeLayout.LayoutParams llPayDialogLayoutParamsP = new RelativeLayout.LayoutParams(
                displayWidth, displayHeight * 3 / 4);
        View mDialogView = LayoutInflater.from(context).inflate(
                R.layout.view_dialog_bonus, null);
        LinearLayout llPayDialog = (LinearLayout) mDialogView
                .findViewById(R.id.ll_body);
        llPayDialog.setLayoutParams(llPayDialogLayoutParamsP);

        lvBonus = mDialogView.findViewById(R.id.lv_bonus);
        TextView dialogTitle = mDialogView.findViewById(R.id.tv_title);
        dialogTitle.setText(Title);

        dialogBonus = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialogBonus.setContentView(mDialogView); //将自定义布局加载到dialog上
        Window dialogWindow = dialogBonus.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // Anchors the dialog at the bottom of the window, and the attributes below let it span the
        // full width.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
        // The close button goes through onClick, where rl_close dismisses this dialog.
        mDialogView.findViewById(R.id.rl_close).setOnClickListener(this);
    }

    private void creatOrderBefor() {

        if (null == surplus) {
            TLog.e("creatOrderBefor", "surplus is null");
        }
        if (null == valuecard) {
            TLog.e("creatOrderBefor", "valuecard is null");
        }
        // 使用了已开启支付密码的储值卡或余额时需输入支付密码
        if (!(switchButtonValueCard.isChecked() && valuecard != null && valuecard.is_surplus_open == 1)
                && !(switchButtonSurplus.isChecked() && surplus != null && surplus.is_surplus_open == 1)) {

            createOrder("");
            return;
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_pwd, null);
        TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        tvTitle.setText("请输入支付密码");
        final EditText editText = view.findViewById(R.id.et_dialog_edit);

        editText.setFilters(DialogUtils.emojiFilters);
        builder.setView(view);
        builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String pwd = editText.getText().toString();
                // AlertDialog buttons close the dialog on click, so an empty entry only shows an
                // error and the user has to submit again.
                if (!TextUtils.isEmpty(pwd)) {
                    createOrder(pwd);
                } else {
                    showErrorMessage("支付密码不能为空");
                }
            }
        });
        builder.setNegativeButton("取消", null);

        // Not cancelable, so the dialog closes only through its two buttons.
        builder.setCancelable(false).show();
    }

    /**
     * Builds the order request from the first goods entry of the first supplier (goods id,
     * attribute value and quantity) plus every supplier's coupon and shipping choice, the invoice,
     * the card and balance flags, the buyer's message and an optional password. It then posts the
     * request and, on success, leaves this screen.
     */
    private void createOrder(String editText) {

        String key = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(key)) {
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        // goodsclass starts at 0, and only a value of -1 stops the order here.
        if (goodsclass == -1) {
            showErrorMessage("商品类型错误");
            return;
        }
        String goods_id = orderConfirm.cart_list.get(0).goods_list.get(0).goods_id;
        String attrvalue_id = orderConfirm.cart_list.get(0).goods_list.get(0).attrvalue_id;
        String num = orderConfirm.cart_list.get(0).goods_list.get(0).goods_number;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", key);
            jsonObject.put("goods_id", goods_id);
            jsonObject.put("address_id", address_id);
            jsonObject.put("num", num);
            jsonObject.put("attrvalue_id", attrvalue_id);
            JSONArray bonus = new JSONArray();
            JSONArray shipping = new JSONArray();
            for (int i = 0; i < shopArrayList.size(); i++) {
                // The "no coupon" placeholder is recognised by its id text and is not sent.
                if (null != shopArrayList.get(i).bonusSelect
                        && !shopArrayList.get(i).bonusSelect.bonus_id.equals("不使用优惠券")) {
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("supplier_id", shopArrayList.get(i).supplier_id);
                    jsonObject2.put("bonus_id", shopArrayList.get(i).bonusSelect.bonus_id);
                    bonus.put(jsonObject2);
                }
                // A supplier gets a shipping entry only when it has a shipping id.
                if (null != shopArrayList.get(i).shipping
                        && !TextUtils.isEmpty(shopArrayList.get(i).shipping.shipping_id)) {
                    JSONObject jsonObject3 = new JSONObject();
                    jsonObject3.put("supplier_id", shopArrayList.get(i).supplier_id);
                    jsonObject3.put("shipping_id", shopArrayList.get(i).shipping.shipping_id);
                    shipping.put(jsonObject3);
                }

            }
            if (bonus.length() > 0) {
                jsonObject.put("bonus", bonus);
            }

            // Every supplier needs a shipping entry: with 3 suppliers and only 2 entries, the
            // order is refused before any request is sent.
            if (shipping.length() < shopArrayList.size()) {
                showErrorMessage("存在不支持配送的商品！");
                return;
            }
            jsonObject.put("shipping", shipping);


            // Invoice details are sent only when an invoice was chosen, with the payee type taken
            // from leixing.
            if (have) {
                JSONObject invoice = new JSONObject();
                invoice.put("inv_payee_type", leixing == 0 ? "individual" : "unit");
                invoice.put("inv_payee", name_fapiao);
                invoice.put("inv_content", contents_select);
                jsonObject.put("invoice", invoice);
            }
            // The server receives the switch states as the strings "1" and "0".
            jsonObject.put("valuecard", switchButtonValueCard.isChecked() ? "1" : "0");
            jsonObject.put("surplus", switchButtonSurplus.isChecked() ? "1" : "0");
            jsonObject.put("message", edLiuYan.getText().toString());
            if (!TextUtils.isEmpty(editText)) {
                jsonObject.put("password", editText);
            }
            // 日志中不输出登录凭证和支付密码
            JSONObject logObject = new JSONObject(jsonObject.toString());
            logObject.remove("key");
            logObject.remove("password");
            TLog.e(Tag, "jsonObject=" + logObject.toString());
            loadingHud();
            ShopHttpClient.postOnUi("https://shop.example/shopapi/Buy/create_purchase_order", jsonObject,
                    new OkHttpCallBack() {

                        @Override
                        public void onFailure(Request request, ApiException e) {
                            hudDismiss();
                            showErrorMessage("请检查网络");
                        }

                        @Override
                        public void onResponse(String jsonStr) {
                            hudDismiss();
                            TLog.e(Tag, "ACCOUN_ORDER+onResponse=" + jsonStr);

                            Result<CreateOrder> result = JSON.parseObject(jsonStr, new TypeReference<Result<CreateOrder>>() {
                            }.getType());
                            // On success, an order that still needs paying opens the payment
                            // screen with its log id, amount and payment methods; otherwise the
                            // order list opens. Either way this screen is then finished through
                            // AppManager. If the response carries no data, nothing happens.
                            if (200 == result.code) {
                                CreateOrder createOrder = result.data;
                                if (null != createOrder) {
                                    if (createOrder.if_pay) {
                                        Intent intent = new Intent(context, OrderPayActivity.class);
                                        intent.setAction(AccounActivity.Tag);
                                        intent.putExtra("LOG_ID", createOrder.log_id);
                                        intent.putExtra("MONEY", createOrder.order_amount);
                                        intent.putExtra("PAY_WAY", orderConfirm.payment);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, OrderListActivity.class);
                                        startActivity(intent);
                                    }
                                    AppManager.getAppManager().finishActivity(AccounActivity.class.getSimpleName());

                                }
                            } else {
                                // Any other code is handed to errorMsg with the whole result.
                                errorMsg(result);
                            }
                        }
                    });
        } catch (IOException | CipherException | JSONException e) {
            // A failure while building or sending the request is logged and reported, and no
            // order is created.
            e.printStackTrace();
            hudDismiss();
            showErrorMessage("请检查网络");
        }
    }

}
