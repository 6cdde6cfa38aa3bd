/*
 * Drives the order confirmation screen: it takes an OrderConfirm built before this screen opens,
 * shows the address, per-supplier goods with coupons and shipping, the invoice, the stored-value
 * card and the balance, and then posts the final order. initView binds views and reads the intent,
 * and initData takes the OrderConfirm. onCreate then wires the listeners and the shop adapter
 * before setDate fills the screen. Each change of coupon, invoice, address or payment switch runs
 * through payMenoy and the split logic in afterSelectBouns or the switch listeners, which charge
 * the card first, then the balance, and show the rest as still due. Child screens for address,
 * invoice and payment password report back through EventBus events, and onResume asks the server
 * for shipping at the current address again.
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
 * 结算中心
 */

public class JieSuanActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent that started the screen, kept so initData can read the CONFIRM extra after initView
     * has read rec_id and GOODS_CLASS from it.
     */
    private Intent intent;
    /**
     * Extra keys the caller fills: GOODS_CLASS selects normal (0) or integral (1) goods, REC_ID is
     * sent unchanged as rec_id when the order is created, and CONFIRM carries the serialized
     * OrderConfirm.
     */
    public static final String GOODS_CLASS = "GOODS_CLASS";
    public static final String REC_ID = "rec_id";
    public static final String CONFIRM = "jiesuan_data";
    /**
     * Used as the log tag and as the action on the intent that opens OrderPayActivity.
     */
    public static final String Tag = "JieSuanActivity";
    private String rec_id = "";
    /**
     * Address sent with create_order. It changes only when setDate or a change_address reply
     * carries an address with a non-empty id, so a failed lookup keeps the previous one.
     */
    private String address_id = "";
    /**
     * Address posted to change_address. It is set from the initial data and from the address list
     * event, so it can name an address the server has not yet confirmed into address_id.
     */
    private String selectaddress_id = "";
    private Context context;
    private ScrollView scrollView;
    private LinearLayout llAddressHave;
    private RelativeLayout llAddressNo;
    private TextView tvAddressName;
    private TextView tvAddressPhone;
    private TextView tvAddress;
    private ExpandListView expandListView;
    private ShopJieSuanAdatper adatper;
    /**
     * Becomes -1 when the GOODS_CLASS extra is missing, and createOrder refuses to submit in that
     * case.
     */
    private int goodsclass = 0;//商品类型 0:正常商品 1:积分商品
    /**
     * One entry per supplier. bonusSelect, shipping and shipping_fee on these shared objects are
     * what payMenoy and createOrder read, and both adapters change the same objects.
     */
    private ArrayList<JieSuanBean> shopArrayList = new ArrayList<>();
    public ArrayList<PaymentBean> payments = new ArrayList<>();// 支付方式
    private BonusListAdatper bonusListAdatper;
    private Dialog dialogBonus;
    private ExpandListView lvBonus;
    private TextView tvPay;
    private TextView tvFaPiao;
    private TextView tvMoneyDai;// 待支付金钱
    // 底部
    private TextView tvGoodsNum;
    private TextView tvGoodsTotalPrice;
    private EditText edLiuYan;

    private LinearLayout llPay;// 支付
    // 发票
    private boolean have = false;// 是否开发票
    /**
     * Tax rate in percent, applied to the goods total in payMenoy only while have is true; a rate
     * of 0 also drops the rate from the invoice label.
     */
    private double rate = 0.0;// 发票税额
    private int leixing = 0;// 发票类型 0：个人 1：单位
    private String name_fapiao = "";
    private ArrayList<String> contents_fapiao = new ArrayList<>(); // 发票内容
    private String contents_select = "";// 选中的发票内容
    private RelativeLayout rlFaPiao;// 发票
    // 储值卡/储蓄卡
    private RelativeLayout rlValueCard;
    private SwitchButton switchButtonValueCard;
    private RelativeLayout rlValueCardSwitch;
    private TextView tvCanUseValue;
    private TextView tvPayValue;
    private LinearLayout llOpen0;
    /**
     * Set only when the server reports a positive card balance. The card switch turns itself back
     * off while this is null, so a checked card switch implies a card.
     */
    private OrderValuecard valuecard;
    // 余额
    private RelativeLayout rlSurplus;
    private SwitchButton switchButtonSurplus;
    private RelativeLayout rlSurplusSwitch;
    private TextView tvCanUseSurplus;
    private TextView tvPaySurplus;
    private LinearLayout llOpen1;
    /**
     * Set only when the server reports a positive balance. The balance switch turns itself back
     * off while this is null.
     */
    private OrderSurplus surplus;
    // 金钱
    private OrderMoney money;

    private double toPayMoney = 0.0;// 支付金额（除去运费、发票、优惠券金额）
    private OrderConfirm orderConfirm;
    /**
     * Makes the first server error in the initial data show once, not on every resume.
     */
    private boolean showError = true;
    public int displayHeight;
    private int displayWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The listeners below use views bound in initView, and setDate reads orderConfirm from
        // initData, so both must have run inside super.onCreate before this point.
        super.onCreate(savedInstanceState);
        // Turning the card on splits the payable amount: the card covers up to its balance, and if
        // the balance switch is also on, the balance covers what the card leaves. Example: payable
        // 104, card 50, balance 30 gives card 50, balance 30 and ¥24.00 still due; with a card of
        // 120 the card shows 104.00 and nothing is due.
        switchButtonValueCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (valuecard != null) {
                    if (isChecked) {
                        rlValueCardSwitch.setVisibility(View.VISIBLE);
                        tvCanUseValue.setText(valuecard.valuecard_money + "");
                        if (money != null) {
                            if (valuecard.valuecard_money >= payMenoy(money.total_goods_price)) {
                                tvPayValue.setText(String.format("%.2f", payMenoy(money.total_goods_price)) + "");
                                tvMoneyDai.setText("¥0.00");
                            } else {
                                tvPayValue.setText(valuecard.valuecard_money + "");
                                tvMoneyDai.setText("¥" + String.format("%.2f", (payMenoy(money.total_goods_price) - valuecard.valuecard_money)));
                            }
                            // 余额使用
                            if (switchButtonSurplus.isChecked()) {
                                // Balance figures are set again here because the card now takes
                                // its share first and the balance only gets the remainder.
                                tvCanUseSurplus.setText(surplus.user_money + "");
                                if (valuecard.valuecard_money >= payMenoy(money.total_goods_price)) {
                                    tvPaySurplus.setText("0.00");
                                    tvMoneyDai.setText("¥0.00");
                                } else {
                                    if (surplus.user_money >= payMenoy(money.total_goods_price) - valuecard.valuecard_money) {
                                        tvPaySurplus.setText(String.format("%.2f", (payMenoy(money.total_goods_price) - valuecard.valuecard_money)) + "");
                                        tvMoneyDai.setText("¥0.00");
                                    } else {
                                        tvPaySurplus.setText(surplus.user_money + "");
                                        tvMoneyDai.setText("¥" + String.format("%.2f", (payMenoy(money.total_goods_price) - valuecard.valuecard_money - surplus.user_money)));
                                    }
                                }
                            }
                        }
                        // is_surplus_open of 0 means no payment password is set yet; the prompt
                        // row leads to UserPassWordSetActivity through onClick.
                        if (valuecard.is_surplus_open == 0) {
                            llOpen0.setVisibility(View.VISIBLE);
                        } else {
                            llOpen0.setVisibility(View.GONE);
                        }
                    } else {
                        // Card turned off: if the balance is on, it faces the whole payable amount
                        // again; otherwise the full amount is shown as due.
                        if (switchButtonSurplus.isChecked()) {
                            if (surplus.user_money >= payMenoy(money.total_goods_price)) {
                                tvPaySurplus.setText(String.format("%.2f", payMenoy(money.total_goods_price)) + "");
                                tvMoneyDai.setText("¥0.00");
                            } else {
                                tvPaySurplus.setText(surplus.user_money + "");
                                tvMoneyDai.setText("¥" + String.format("%.2f", (payMenoy(money.total_goods_price) - surplus.user_money)));
                            }
                        } else {
                            tvMoneyDai.setText("¥" + String.format("%.2f", payMenoy(money.total_goods_price)));
                        }
                        rlValueCardSwitch.setVisibility(View.GONE);
                        llOpen0.setVisibility(View.GONE);
                    }
                } else {
                    // Without card data the switch is forced back off, which keeps the rule that a
                    // checked card switch has a non-null valuecard.
                    switchButtonValueCard.setChecked(false);
                }
            }
        });
        // Mirrors the card listener from the balance side. The card still goes first, so the
        // balance only pays what is left after the card.
        switchButtonSurplus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (surplus != null) {
                    if (isChecked) {
                        rlSurplusSwitch.setVisibility(View.VISIBLE);
                        tvCanUseSurplus.setText(surplus.user_money + "");
                        if (switchButtonValueCard.isChecked()) {
                            if (valuecard.valuecard_money >= payMenoy(money.total_goods_price)) {
                                tvPayValue.setText(String.format("%.2f", payMenoy(money.total_goods_price)) + "");
                                tvPaySurplus.setText("0.00");
                                tvMoneyDai.setText("¥0.00");
                            } else {
                                tvPayValue.setText(valuecard.valuecard_money + "");
                                if (surplus.user_money >= payMenoy(money.total_goods_price) - valuecard.valuecard_money) {
                                    tvPaySurplus.setText(String.format("%.2f", (payMenoy(money.total_goods_price) - valuecard.valuecard_money)) + "");
                                    tvMoneyDai.setText("¥0.00");
                                } else {
                                    tvPaySurplus.setText(surplus.user_money + "");
                                    tvMoneyDai.setText("¥" + String.format("%.2f", (payMenoy(money.total_goods_price) - valuecard.valuecard_money - surplus.user_money)));
                                }
                            }
                        } else {
                            if (surplus.user_money >= payMenoy(money.total_goods_price)) {
                                tvPaySurplus.setText(String.format("%.2f", payMenoy(money.total_goods_price)) + "");
                                tvMoneyDai.setText("¥0.00");
                            } else {
                                tvPaySurplus.setText(surplus.user_money + "");
                                tvMoneyDai.setText("¥" + String.format("%.2f", (payMenoy(money.total_goods_price) - surplus.user_money)));
                            }
                        }

                        if (surplus.is_surplus_open == 0) {
                            llOpen1.setVisibility(View.VISIBLE);
                        } else {
                            llOpen1.setVisibility(View.GONE);
                        }
                    } else {
                        // Turning the balance off reuses afterSelectBouns, which now sees the
                        // balance switch unchecked and moves any remainder back into the amount
                        // due.
                        afterSelectBouns();
                        rlSurplusSwitch.setVisibility(View.GONE);
                        llOpen1.setVisibility(View.GONE);
                    }
                } else {
                    // Without balance data the switch is forced back off, so a checked balance
                    // switch always has a non-null surplus.
                    switchButtonSurplus.setChecked(false);
                }
            }
        });
        // Adapter for the per-supplier list. selectBonus is called with a supplier entry and the
        // id of its current coupon to open the coupon picker.
        adatper = new ShopJieSuanAdatper(context, shopArrayList, goodsclass) {
            @Override
            public void selectBonus(final JieSuanBean shop, String bonus_id) {
                // Marks as checked only the coupon whose bonus_id matches, so the picker shows the
                // current choice. bonus_id must be non-null because equals is called on it.
                if (shop.bonus != null) {
                    for (int i = 0; i < shop.bonus.size(); i++) {
                        if (bonus_id.equals(shop.bonus.get(i).bonus_id)) {
                            shop.bonus.get(i).isCheck = true;
                        } else {
                            shop.bonus.get(i).isCheck = false;
                        }
                    }
                }
                // A new picker adapter is built each time the picker opens. setSelect writes the
                // chosen coupon onto the list entry with the same supplier_id and recalculates, so
                // the pick reaches payMenoy through bonusSelect.
                bonusListAdatper = new BonusListAdatper(JieSuanActivity.this.context, shop) {
                    @Override
                    public void setSelect(JieSuanBean bean, BonusBean bonus) {
                        for (int i = 0; i < JieSuanActivity.this.shopArrayList.size(); i++) {
                            if (bean.supplier_id.equals(JieSuanActivity.this.shopArrayList.get(i).supplier_id)) {
                                JieSuanActivity.this.shopArrayList.get(i).bonusSelect = bonus;
                                afterSelectBouns();
                            }
                        }
                        adatper.notifyDataSetChanged();
                    }
                };
                // lvBonus and dialogBonus come from createBonusDialog, called in initView.
                lvBonus.setAdapter(bonusListAdatper);
                dialogBonus.show();
            }
        };
        expandListView.setAdapter(adatper);
        // Fills the screen from the OrderConfirm passed in. It needs the adapter created just
        // above, because setDate notifies it.
        setDate(orderConfirm);
    }

    @Override
    protected void initView() {
        // setContentView must come before every findViewById below.
        setContentView(R.layout.activity_jie_suan);
        setTitleText("确认订单");
        context = this;
        // Screen size is read before createBonusDialog, which sizes the coupon panel from it.
        displayHeight = getWindowManager().getDefaultDisplay().getHeight();
        displayWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Registered here and unregistered in onDestroy, so events posted by child screens arrive
        // while this screen sits behind them.
        EventBus.getDefault().register(this);
        intent = getIntent();
        rec_id = intent.getStringExtra(REC_ID);
        goodsclass = intent.getIntExtra(GOODS_CLASS, -1);
        scrollView = findViewById(R.id.scroll_view);
        llAddressHave = findViewById(R.id.ll_address_have);
        llAddressNo = findViewById(R.id.ll_address_no);
        tvAddressName = findViewById(R.id.tv_address_name);
        tvAddressPhone = findViewById(R.id.tv_address_phone);
        tvAddress = findViewById(R.id.tv_address);
        tvPay = findViewById(R.id.tv_pay);
        tvFaPiao = findViewById(R.id.tv_fapiao);
        tvMoneyDai = findViewById(R.id.tv_dai_money);
        // 底部
        tvGoodsNum = findViewById(R.id.tv_goods_num);
        tvGoodsTotalPrice = findViewById(R.id.tv_goods_total_price);
        edLiuYan = findViewById(R.id.ed_liuyan);
        llPay = findViewById(R.id.ll_pay);
        // 储值卡
        rlValueCard = findViewById(R.id.rl_valuecard);
        switchButtonValueCard = findViewById(R.id.button_valuecard_switch);
        rlValueCardSwitch = findViewById(R.id.rl_valuecard_switch);
        tvCanUseValue = findViewById(R.id.tv_can_use_valuecard);
        tvPayValue = findViewById(R.id.tv_can_use_pay);
        llOpen0 = findViewById(R.id.ll_open0);
        // 余额
        rlSurplus = findViewById(R.id.rl_surplus);
        switchButtonSurplus = findViewById(R.id.button_surplus_switch);
        rlSurplusSwitch = findViewById(R.id.rl_surplus_switch);
        tvCanUseSurplus = findViewById(R.id.tv_can_use_surplus);
        tvPaySurplus = findViewById(R.id.tv_pay_surplus);
        llOpen1 = findViewById(R.id.ll_open1);

        llOpen0.setOnClickListener(this);
        llOpen1.setOnClickListener(this);
        expandListView = findViewById(R.id.lv_shop);
        // Builds the coupon dialog once; selectBonus only swaps its adapter and shows it.
        createBonusDialog("选择优惠券");
        findViewById(R.id.rl_address_click).setOnClickListener(this);
        rlFaPiao = findViewById(R.id.rl_fa_piao);
        rlFaPiao.setOnClickListener(this);
        findViewById(R.id.rl_commite).setOnClickListener(this);
    }

    /**
     * Takes the OrderConfirm from the CONFIRM extra. setDate dereferences it without a null check,
     * so the caller must always supply it.
     */
    @Override
    protected void initData() {
        // setDate runs at the end of onCreate, once the shop adapter exists.
        orderConfirm = (OrderConfirm) intent.getSerializableExtra(CONFIRM);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for shipping at the current address on every resume, including the first, so
        // returning from a child screen refreshes the fees.
        getDate();
        // Only the first error entry is shown, and showError limits it to once per screen
        // instance. Later getDate replies never feed this check, because they go to a local
        // variable.
        if (showError && orderConfirm != null && orderConfirm.error != null && orderConfirm.error.size() > 0) {
            showErrorMessage("" + orderConfirm.error.get(0).error_msg);
            showError = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives results from child screens. fromActivity must be non-null, since equals is called
     * on it.
     */
    @Subscribe
    public void onEventMainThread(EventBusBody eventBusBody) {
        if (eventBusBody.fromActivity.equals(AddressListActivity.Tag)) {
            // Stores only the chosen id; address_id, which the order uses, changes when the
            // change_address reply confirms the address.
            selectaddress_id = eventBusBody.addressId;
            getDate();
        } else if (eventBusBody.fromActivity.equals("Refurbish")) {
            getDate();
        } else if (eventBusBody.fromActivity.equals(FaPiaoActivity.Tag)) {
            FaPiao faPiao = eventBusBody.faPiao;
            if (faPiao != null) {
                have = faPiao.have;
                if (have) {
                    // The label shows the rate only when it is non-zero, e.g. rate 6.0 gives
                    // 普通发票（税额:6.0%）.
                    tvFaPiao.setText(rate == 0 ? "普通发票" : "普通发票（税额:" + rate + "%）");
                } else {
                    tvFaPiao.setText("不开发票");
                }
                leixing = faPiao.leixing;
                name_fapiao = faPiao.name_fapiao;
                contents_select = faPiao.contents_select;
                // Recalculates because have turns the invoice tax on or off inside payMenoy.
                afterSelectBouns();
            }
        } else if (eventBusBody.fromActivity.equals(UserPassWordSetActivity.Tag)) {
            // Once a payment password is set, both sources count as open, so creatOrderBefor will
            // now ask for the password and the prompt rows are hidden.
            if ("ZF_PWD_OPEN".equals(eventBusBody.name)) {
                if (surplus != null) {
                    surplus.is_surplus_open = 1;
                }
                if (valuecard != null) {
                    valuecard.is_surplus_open = 1;
                }
                llOpen0.setVisibility(View.GONE);
                llOpen1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 支付金额(扣优惠券，加运费和发票)
     */
    private double payMenoy(double toPayMoney) {
        // Subtracts each supplier's selected coupon and adds its shipping fee. type_money must
        // parse as a number, because Double.parseDouble throws otherwise. Example: goods 100,
        // coupon 10, shipping 8, rate 6 with an invoice: 100 - 10 + 6 + 8 = 104.
        double bonusPrice = 0.0;// 优惠券钱;
        double shippingfee = 0.0;// 运费
        double fapiao = 0.0;// 发票钱
        for (int i = 0; i < shopArrayList.size(); i++) {
            if (shopArrayList.get(i).bonusSelect != null) {
                bonusPrice += Double.parseDouble(shopArrayList.get(i).bonusSelect.type_money);
            }
            shippingfee += shopArrayList.get(i).shipping_fee;
        }
        if (have) {
            // The tax base is money.total_goods_price, not the parameter, so money must be set
            // whenever have is true.
            fapiao = money.total_goods_price * rate / 100;// 发票金额
        }
        TLog.e("bonusPrice", "bonusPrice:" + bonusPrice);
        return toPayMoney - bonusPrice + fapiao + shippingfee;
    }

    /**
     * 根据地址Id重新获取订单信息
     */
    private void getDate() {
        // Without a session key the user is sent to login and no request is made.
        final String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(sesskey)) {
            startNewActivity(YXDLoginActivity.class);
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("key", sesskey);
                // Each supplier's shipping template, freight and area arrays are sent back so
                // shipping can be priced for the chosen address.
                JSONArray supplier_list = new JSONArray();
                for (int i = 0; i < shopArrayList.size(); i++) {
                    JSONObject object = new JSONObject();
                    object.put("supplier_id", shopArrayList.get(i).supplier_id);
                    object.put("shipping_tpl_arr", shopArrayList.get(i).shipping_tpl_arr);
                    object.put("shipping_freight_arr", shopArrayList.get(i).shipping_freight_arr);
                    object.put("shipping_area_arr", shopArrayList.get(i).shipping_area_arr);
                    supplier_list.put(object);
                }
                jsonObject.put("supplier_list", supplier_list);
                // selectaddress_id, not address_id, is the address the server is asked to price
                // against.
                jsonObject.put("address_id", selectaddress_id);
                // loadingHud is paired with hudDismiss in both callbacks.
                loadingHud();
                ShopHttpClient.postOnUi("https://api.example/shopapi/buy/change_address", jsonObject, new OkHttpCallBack() {
                    @Override
                    public void onFailure(Request request, ApiException e) {
                        TLog.e(Tag, "ORDER_CONFIRM_ADDRESS+onFailure=" + e.toString());
                        hudDismiss();
                    }

                    @Override
                    public void onResponse(String json) {
                        TLog.e(Tag, "ORDER_CONFIRM_ADDRESS+onResponse=" + json);
                        hudDismiss();
                        Result<OrderConfirm> result = JSON.parseObject(json, new TypeReference<Result<OrderConfirm>>() {
                        }.getType());
                        if (result.code == 200) {
                            // Local result. The orderConfirm field keeps the initial data, which
                            // onResume and the payment screen still use.
                            OrderConfirm orderConfirm = result.data;
                            Address address = orderConfirm.address;
                            if (address != null && !TextUtils.isEmpty(address.address_id)) {
                                llAddressNo.setVisibility(View.GONE);
                                llAddressHave.setVisibility(View.VISIBLE);
                                tvAddressName.setText(address.consignee);
                                tvAddressPhone.setText(address.mobile);
                                tvAddress.setText("收货地址:" + address.address_detail);
                                address_id = address.address_id;
                            } else {
                                llAddressNo.setVisibility(View.VISIBLE);
                                llAddressHave.setVisibility(View.GONE);
                            }
                            // Copies only shipping and fee onto the existing entry with the same
                            // supplier_id, keeping each entry's chosen coupon. Suppliers missing
                            // from the reply keep their old values.
                            for (int i = 0; i < shopArrayList.size(); i++) {
                                if (orderConfirm.cart_list != null)
                                    for (int j = 0; j < orderConfirm.cart_list.size(); j++) {
                                        if (shopArrayList.get(i).supplier_id.equals(orderConfirm.cart_list.get(j).supplier_id)) {
                                            shopArrayList.get(i).shipping = orderConfirm.cart_list.get(j).shipping;
                                            shopArrayList.get(i).shipping_fee = orderConfirm.cart_list.get(j).shipping_fee;
                                        }
                                    }
                            }
                            adatper.notifyDataSetChanged();
                            // Shipping fees feed payMenoy, so the amounts are split again after
                            // the copy.
                            afterSelectBouns();
                        } else {
                            // Any non-200 code shows the no-address row, but address_id keeps its
                            // previous value.
                            llAddressNo.setVisibility(View.VISIBLE);
                            llAddressHave.setVisibility(View.GONE);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called once from onCreate. It fills every section from the confirmation data and sets the
     * starting choices.
     */
    private void setDate(OrderConfirm orderConfirm) {
        Address address = orderConfirm.address;
        if (address != null && !TextUtils.isEmpty(address.address_id)) {
            llAddressNo.setVisibility(View.GONE);
            llAddressHave.setVisibility(View.VISIBLE);
            tvAddressName.setText("收货人:" + address.consignee);
            tvAddressPhone.setText(address.mobile);
            tvAddress.setText("收货地址:" + address.address_detail);
            address_id = address.address_id;
            // Both ids start equal, so the first getDate prices the address already shown.
            selectaddress_id = address.address_id;
        } else {
            llAddressNo.setVisibility(View.VISIBLE);
            llAddressHave.setVisibility(View.GONE);
        }
        // Entries are replaced, not merged. cart_list must be non-null, because addAll
        // dereferences it even though the coupon loop checks for null.
        shopArrayList.clear();
        if (orderConfirm.cart_list != null && orderConfirm.cart_list.size() > 0) {
            // 选择第一个优惠券
            for (int i = 0; i < orderConfirm.cart_list.size(); i++) {
                if (orderConfirm.cart_list.get(i).bonus != null && orderConfirm.cart_list.get(i).bonus.size() > 0) {
                    // Preselects the first coupon of each supplier, so payMenoy subtracts it from
                    // the start.
                    orderConfirm.cart_list.get(i).bonusSelect = orderConfirm.cart_list.get(i).bonus.get(0);
                }
            }
        }
        shopArrayList.addAll(orderConfirm.cart_list);
        adatper.notifyDataSetChanged();

        // payment must be non-null for addAll. An empty list only changes the label to say online
        // payment is not supported.
        payments.clear();
        payments.addAll(orderConfirm.payment);
        if (payments.size() > 0) {
            tvPay.setText("在线支付");
        } else {
            tvPay.setText("暂不支持在线支付");
        }
        // 发票
        if (orderConfirm.invoice != null && !TextUtils.isEmpty(orderConfirm.invoice.rate)) {
            rlFaPiao.setVisibility(View.VISIBLE);
            // The invoice row appears only when a rate string is given. That string must parse as
            // a number, and the first content entry becomes the default choice.
            rate = Double.parseDouble(orderConfirm.invoice.rate);
            contents_fapiao.clear();
            contents_fapiao.addAll(orderConfirm.invoice.content);
            if (contents_fapiao.size() > 0) {
                contents_select = contents_fapiao.get(0);
            }
        } else {
            rlFaPiao.setVisibility(View.GONE);
        }
        // 储值卡
        if (orderConfirm.valuecard != null && orderConfirm.valuecard.valuecard_money > 0) {
            // The card section appears only with a positive card balance; otherwise valuecard
            // stays null and the card switch cannot stay on.
            rlValueCard.setVisibility(View.VISIBLE);
            llPay.setVisibility(View.VISIBLE);
            valuecard = orderConfirm.valuecard;
            if (valuecard == null) {
                TLog.e("setDate", "valuecard is null");
            } else {
                TLog.e("setDate", "valuecard is NOT null");
            }
        }
        // 余额
        if (orderConfirm.surplus != null && orderConfirm.surplus.user_money > 0) {
            // The balance section appears only with a positive balance; otherwise surplus stays
            // null and the balance switch cannot stay on.
            llPay.setVisibility(View.VISIBLE);
            rlSurplus.setVisibility(View.VISIBLE);
            llPay.setVisibility(View.VISIBLE);
            surplus = orderConfirm.surplus;
            if (surplus == null) {
                TLog.e("setDate", "surplus is null");
            } else {
                TLog.e("setDate", "surplus is NOT null");
            }
        }
        // 金钱
        money = orderConfirm.money;
        if (money != null) {
            toPayMoney = money.total_goods_price;
            // The amount due here ignores the card and balance; the switch listeners and
            // afterSelectBouns apply them later.
            tvMoneyDai.setText("¥" + String.format("%.2f", payMenoy(money.total_goods_price)));
            tvGoodsNum.setText("共" + money.total_num + "件商品");
            // goodsclass 0 shows a cash total. 1 shows integral plus cash when cash is above zero,
            // otherwise integral alone. -1 leaves the label as it is.
            if (goodsclass == 0) {
                tvGoodsTotalPrice.setText("¥" + String.format("%.2f", money.total_goods_price));
            } else if (goodsclass == 1) {
                if (money.total_goods_price > 0) {
                    tvGoodsTotalPrice.setText("积分" + money.exchange_integral + "+" + money.total_goods_price + "元");
                } else {
                    tvGoodsTotalPrice.setText("积分" + money.exchange_integral);
                }
            }
        }
        // Scrolls back to the top after the content changes.
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * 选择优惠券弹窗
     */
    private void createBonusDialog(String Title) {
        // The panel is full width and three quarters of the display height, e.g. a display 1920
        // tall gives 1440.
        int width = displayWidth;
        int height = displayHeight * 3 / 4;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        final View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_bonus, null);
        LinearLayout llBody = view.findViewById(R.id.ll_body);
        llBody.setLayoutParams(params);
        lvBonus = view.findViewById(R.id.lv_bonus);
        TextView textView = view.findViewById(R.id.tv_title);
        textView.setText(Title);

        dialogBonus = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialogBonus.setContentView(view);
        Window dialogWindow = dialogBonus.getWindow();
        // Zero decor padding plus MATCH_PARENT width lets the sheet span the screen edge to edge
        // at the bottom.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // The close button goes through onClick, case rl_close.
        view.findViewById(R.id.rl_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_open0:
                // Password setup needs the phone number from the card data; its result returns as
                // the ZF_PWD_OPEN event.
                if (valuecard != null && !TextUtils.isEmpty(valuecard.mobile_phone)) {
                    Intent intent = new Intent(context, UserPassWordSetActivity.class);
                    intent.putExtra("phone_num", valuecard.mobile_phone);
                    startActivity(intent);
                } else {
                    showErrorMessage("无法设置支付密码");
                }
                break;
            case R.id.ll_open1:
                if (surplus != null && !TextUtils.isEmpty(surplus.mobile_phone)) {
                    Intent intent = new Intent(context, UserPassWordSetActivity.class);
                    intent.putExtra("phone_num", surplus.mobile_phone);
                    startActivity(intent);
                } else {
                    showErrorMessage("无法设置支付密码");
                }
                break;
            case R.id.rl_address_click: // 选择收货地址
                // The chosen address returns as an AddressListActivity.Tag event, not as an
                // activity result.
                Intent intent = new Intent(context, AddressListActivity.class);
                intent.putExtra("isFromJieSuan", true);
                startActivity(intent);
                break;
            case R.id.rl_fa_piao: // 发票
                // Passes the current invoice state so FaPiaoActivity can prefill it; the edited
                // state returns as a FaPiaoActivity.Tag event.
                Intent invoice = new Intent(context, FaPiaoActivity.class);
                invoice.putExtra("LEI_XING", leixing);
                invoice.putExtra("NAME", name_fapiao);
                invoice.putExtra("CONTENTS", contents_fapiao);
                invoice.putExtra("SELECT_CONTENTS", contents_select);
                startActivity(invoice);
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
     * 根据是否使用储值卡、余额决定是否先弹出支付密码输入框
     */
    private void creatOrderBefor() {
        // These null checks only log; the condition below checks each source again.
        if (surplus == null) {
            TLog.e("creatOrderBefor", "surplus is null");
        }
        if (valuecard == null) {
            TLog.e("creatOrderBefor", "valuecard is null");
        }
        // && binds tighter than ||, so a password is asked when the card is on with a password
        // set, or the balance is on with a password set. Otherwise the order is sent with an empty
        // password.
        if (switchButtonValueCard.isChecked() && valuecard != null && valuecard.is_surplus_open == 1 || switchButtonSurplus.isChecked() && surplus != null && surplus.is_surplus_open == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_pwd, null);
            TextView textView = view.findViewById(R.id.tv_dialog_title);
            textView.setText("请输入支付密码");
            final EditText editText= view.findViewById(R.id.et_dialog_edit);
            editText.setFilters(DialogUtils.emojiFilters);
            builder.setView(view);
            builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String password = editText.getText().toString();
                    // AlertDialog buttons dismiss the dialog, so an empty entry shows the error
                    // and the user must start the submit again.
                    if (!TextUtils.isEmpty(password)) {
                        createOrder(password);
                    } else {
                        showErrorMessage("支付密码不能为空");
                    }
                }
            });
            builder.setNegativeButton("取消", null);
            // Not cancelable, so only 提交 or 取消 closes it.
            builder.setCancelable(false).show();
        } else {
            createOrder("");
        }
    }

    /**
     * 选择优惠券后调用的方法
     */
    private void afterSelectBouns() {
        // Same split as the switch listeners, driven by the current switch states: card first,
        // balance second, the rest due. money must be set, and valuecard or surplus must be
        // non-null whenever its switch is checked, which the listeners keep true.
        if (switchButtonValueCard.isChecked()) {
            if (valuecard.valuecard_money >= payMenoy(money.total_goods_price)) {
                tvPayValue.setText(String.format("%.2f", payMenoy(money.total_goods_price)) + "");
                // When the card covers everything, the balance shows 0.00 even if its switch is
                // off.
                tvPaySurplus.setText("0.00");
                tvMoneyDai.setText("¥0.00");
            } else {
                tvPayValue.setText(valuecard.valuecard_money + "");
                if (switchButtonSurplus.isChecked()) {
                    if (surplus.user_money >= payMenoy(money.total_goods_price) - valuecard.valuecard_money) {
                        tvPaySurplus.setText(String.format("%.2f", (payMenoy(money.total_goods_price) - valuecard.valuecard_money)) + "");
                        tvMoneyDai.setText("¥0.00");
                    } else {
                        tvPaySurplus.setText(surplus.user_money + "");
                        tvMoneyDai.setText("¥" + String.format("%.2f", (payMenoy(money.total_goods_price) - valuecard.valuecard_money - surplus.user_money)));
                    }
                } else {
                    // Card only: whatever the card leaves is due, e.g. payable 104 with a card of
                    // 50 gives ¥54.00.
                    tvMoneyDai.setText("¥" + String.format("%.2f", (payMenoy(money.total_goods_price) - valuecard.valuecard_money)));
                }
            }
        } else {
            if (switchButtonSurplus.isChecked()) {
                if (surplus.user_money >= payMenoy(money.total_goods_price)) {
                    tvPaySurplus.setText(String.format("%.2f", payMenoy(money.total_goods_price)) + "");
                    tvMoneyDai.setText("¥0.00");
                } else {
                    tvPaySurplus.setText(surplus.user_money + "");
                    tvMoneyDai.setText("¥" + String.format("%.2f", (payMenoy(money.total_goods_price) - surplus.user_money)));
                }
            } else {
                tvMoneyDai.setText("¥" + String.format("%.2f", payMenoy(money.total_goods_price)));
            }
        }
    }

    /**
     * 确认订单
     */
    private void createOrder(String password) {
        // 根据sesskey是否为空,判断是否去登录
        String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(sesskey)) {
            startNewActivity(YXDLoginActivity.class);
        } else {
            // goodsclass of -1 means the GOODS_CLASS extra was missing, so nothing is sent.
            if (goodsclass == -1) {
                showErrorMessage("商品类型错误");
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("key", sesskey);
                jsonObject.put("rec_id", rec_id);
                jsonObject.put("address_id", address_id);
                JSONArray bonus = new JSONArray();
                JSONArray shipping = new JSONArray();
                for (int i = 0; i < shopArrayList.size(); i++) {
                    // Skips suppliers with no pick or with the no-coupon choice, which is
                    // recognised by its bonus_id. The bonus array is sent only when it is
                    // non-empty.
                    if (shopArrayList.get(i).bonusSelect != null && !(shopArrayList.get(i).bonusSelect.bonus_id.equals("不使用优惠券"))) {
                        JSONObject jsonBouns = new JSONObject();
                        jsonBouns.put("supplier_id", shopArrayList.get(i).supplier_id);
                        jsonBouns.put("bonus_id", shopArrayList.get(i).bonusSelect.bonus_id);
                        bonus.put(jsonBouns);
                    }
                    // Collects a shipping id only for suppliers whose shipping has a non-empty id.
                    if (shopArrayList.get(i).shipping != null && !TextUtils.isEmpty(shopArrayList.get(i).shipping.shipping_id)) {
                        JSONObject jsonShipping = new JSONObject();
                        jsonShipping.put("supplier_id", shopArrayList.get(i).supplier_id);
                        jsonShipping.put("shipping_id", shopArrayList.get(i).shipping.shipping_id);
                        shipping.put(jsonShipping);
                    }
                }
                if (bonus.length() > 0) {
                    jsonObject.put("bonus", bonus);
                }
                // Every supplier needs a shipping id, e.g. three suppliers with two shipping
                // entries stop the submit with an error.
                if (shipping.length() < shopArrayList.size()) {
                    showErrorMessage("存在不支持配送的商品！");
                    return;
                }
                jsonObject.put("shipping", shipping);
                if (have) {
                    JSONObject invoice = new JSONObject();
                    // leixing 0 maps to individual; any other value maps to unit.
                    invoice.put("inv_payee_type", leixing == 0 ? "individual" : "unit");
                    invoice.put("inv_payee", name_fapiao);
                    invoice.put("inv_content", contents_select);
                    jsonObject.put("invoice", invoice);
                }
                // Only on/off flags are sent, not the amounts shown on screen.
                jsonObject.put("valuecard", switchButtonValueCard.isChecked() ? "1" : "0");
                jsonObject.put("surplus", switchButtonSurplus.isChecked() ? "1" : "0");
                jsonObject.put("message", edLiuYan.getText().toString());
                // The password key is left out when empty, which happens when creatOrderBefor
                // found no open payment source.
                if (!TextUtils.isEmpty(password)) {
                    jsonObject.put("password", password);
                }
                // 日志中不输出会话key和支付密码
                JSONObject logObject = new JSONObject(jsonObject.toString());
                // The log copy is parsed from the JSON text, so removing key and password does not
                // touch the object that is sent.
                logObject.remove("key");
                logObject.remove("password");
                TLog.e("JieSuanActivity", "jsonObject=" + logObject.toString());
                String URL;
                // goodsclass 0 goes to the normal buy endpoint; 1 goes to the exchange endpoint.
                if (goodsclass == 0) {
                    URL = "https://api.example/shopapi/buy/create_order";
                } else {
                    URL = "https://api.example/shopapi/exchange_goods/create_order";
                }
                TLog.e("JieSuanActivity","URL="+URL);
                loadingHud();
                ShopHttpClient.postOnUi(URL, jsonObject, new OkHttpCallBack() {
                    @Override
                    public void onFailure(Request request, ApiException e) {
                        hudDismiss();
                        showErrorMessage("请检查网络");
                    }

                    @Override
                    public void onResponse(String json) {
                        hudDismiss();
                        TLog.e(Tag, "onResponse=" + json);
                        Result<CreateOrder> result = JSON.parseObject(json, new TypeReference<Result<CreateOrder>>() {}.getType());
                        if (200 == result.code) {
                            CreateOrder createOrder = result.data;
                            if (createOrder != null) {
                                // if_pay means money is still owed. The payment screen gets the
                                // log id, the amount and the payment methods from the initial
                                // confirmation data.
                                if (createOrder.if_pay) {
                                    Intent intent = new Intent(context, OrderPayActivity.class);
                                    intent.setAction(Tag);
                                    intent.putExtra("LOG_ID", createOrder.log_id);
                                    intent.putExtra("MONEY", createOrder.order_amount);
                                    intent.putExtra("PAY_WAY", orderConfirm.payment);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, OrderListActivity.class);
                                    startActivity(intent);
                                }
                                // This screen and the cart are finished after either route, so
                                // pressing back does not return to the confirmed cart.
                                AppManager.getAppManager().finishActivity(JieSuanActivity.class.getSimpleName());
                                AppManager.getAppManager().finishActivity(ShopCarActivity.class.getSimpleName());
                            }
                        } else {
                            // Non-200 replies go to errorMsg; a 200 reply with no data does
                            // nothing.
                            errorMsg(result);
                        }
                    }
                });
            } catch (IOException e) {
                // Checked exceptions from building or sending the request are only printed.
                e.printStackTrace();
            } catch (CipherException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
