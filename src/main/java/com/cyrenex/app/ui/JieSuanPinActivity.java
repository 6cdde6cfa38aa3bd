/*
 * Shows the order-confirmation screen for a group-buy purchase and submits the order. initView
 * binds the views and builds the goods adapter and the coupon dialog. initData reads the
 * OrderConfirm passed in the intent, and setDate fills the address, goods, payment, invoice,
 * value-card and balance sections from it. Any change to the amount due (coupon pick, invoice
 * choice, address and shipping refresh, either balance switch) goes back through payMenoy, and the
 * result is then split between value card, balance and the remaining cash shown in tvMoneyDai.
 * EventBus messages from the address, invoice and password screens update shared fields such as
 * selectaddress_id, have and the is_surplus_open flags, and the commit button runs creatOrderBefor
 * and then creatOrder.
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers with EventBus in initView and unregisters in onDestroy, so
 * onEventMainThread receives messages only while the screen exists.
 */
public class JieSuanPinActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the serialized OrderConfirm; initData reads it and passes it straight
     * to setDate.
     */
    public  static final  String CONFIRM = "jiesuan_data";
    /**
     * Set as the action on the OrderPayActivity intent once a paid order has been created.
     */
    public static final String Tag = "JieSuanPinActivity";

    /**
     * Extra keys read once in initView. TEAM_ID and ATTRVALUE_ID go into the order request as
     * team_id and attrvalue_id, and GROUP_ID goes into both the address refresh and the order
     * request.
     */
    public static final String TEAMID = "TEAM_ID";
    public static final String GROUPID = "GROUP_ID";
    public static final String ATTRVALUE_ID = "attrvalue_id";
    /**
     * GOODS_CLASS defaults to 0 when absent. A value of 0 shows the total as cash, 1 shows it as
     * points plus cash, and -1 stops creatOrder before any request.
     */
    public static final String GOODS_CLASS = "GOODS_CLASS";

    private ScrollView scrollView;
    private LinearLayout llAddressHave;
    private RelativeLayout llAddressNo;
    private TextView tvAddressName;
    private TextView tvAddressPhone;
    private TextView tvAddress;

    private TextView tvPay;
    private TextView tvFaPiao;
    private TextView tvMoneyDai;
    private TextView tvGoodsNum;
    private TextView tvGoodsTotalPrice;

    private EditText edLiuYan;

    private RelativeLayout rlFaPiao;

    private ExpandListView expandListView;
    private ShopJieSuanAdatper adatper;

    private Dialog dialogBonus;
    private ExpandListView lvBonus;
    private BonusListAdatper bonusListAdatper;

    private ExpandListView lvPayments;


    public int displayHeight;
    private int displayWidth;

    /**
     * setDate makes this container visible as soon as either a value card or a balance with a
     * positive amount exists.
     */
    private LinearLayout llPay;

    //用于支付
    private RelativeLayout rlValueCard;
    /**
     * Value-card row: the switch, the detail row shown while it is on, the available amount, the
     * amount applied to this order, and llOpen0, which is shown only while
     * valuecard.is_surplus_open is 0.
     */
    private SwitchButton switchButtonValueCard;
    private RelativeLayout rlValueCardSwitch;
    private TextView tvCanUseValue;
    private TextView tvPayValue;
    private LinearLayout llOpen0;

    /**
     * Balance row, mirroring the value-card row; llOpen1 is shown only while
     * surplus.is_surplus_open is 0.
     */
    private RelativeLayout rlSurplus;
    private SwitchButton switchButtonSurplus;
    private RelativeLayout rlSurplusSwitch;
    private TextView tvCanUseSurplus;
    private TextView tvPaySurplus;
    private LinearLayout llOpen1;

    private Context context;
    private Intent intent;

    /**
     * selectaddress_id holds the address last requested from the server. address_id holds the one
     * confirmed by setDate or by the refresh response, and creatOrder sends address_id.
     */
    private String group_id = "";
    private String address_id = "";
    private String selectaddress_id = "";
    private String team_id;
    private String attrvalue_id;

    private int goodsclass = 0;

    /**
     * One entry per supplier, each carrying its coupon list, selected coupon and shipping fee,
     * which payMenoy sums. The goods adapter shows this same list instance, so it is cleared and
     * refilled in place rather than replaced.
     */
    private ArrayList<JieSuanBean> shopArrayList = new ArrayList<>();

    /**
     * Filled from orderConfirm.payment. When it is empty, the pay label says online payment is not
     * supported.
     */
    public ArrayList<PaymentBean> payments = new ArrayList<>();

    /**
     * Invoice state set from FaPiaoActivity. have turns on the tax in payMenoy, rate is a
     * percentage from the server, leixing 0 means an individual payee and any other value a unit,
     * and contents_select is the invoice content sent with the order.
     */
    private boolean have = false;
    private double rate = 0;
    private int leixing = 0;
    private String name_fapiao = "";
    private ArrayList<String> contents_fapiao = new ArrayList<>();
    private String contents_select = "";

    /**
     * All four are set by setDate. valuecard and surplus stay null unless their amount is above
     * zero, and the switch listeners use that null to refuse being turned on.
     */
    private OrderConfirm orderConfirm;
    private OrderMoney money;
    private OrderValuecard valuecard;
    private OrderSurplus surplus;

    private double toPayMoney = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These listeners are attached after super.onCreate, so the switch and text fields must
        // already be bound by initView at this point. When the card is on, it is applied first and
        // capped at the amount due; if the balance is also on, the balance covers what remains.
        // Example: due 104, card 50, balance 30 gives card 50, balance 30 and 24.00 left to pay; a
        // card of 120 gives card 104.00, balance 0.00 and 0.00 left.
        switchButtonValueCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With no card data the switch is forced back off, so a checked card switch
                // implies valuecard is set.
                if (valuecard == null) {
                    switchButtonValueCard.setChecked(false);
                } else {
                    if (isChecked) {
                        rlValueCardSwitch.setVisibility(View.VISIBLE);
                        tvCanUseValue.setText("" + valuecard.valuecard_money);
                        // money is null when the confirm data had no money block; in that case
                        // only the available card amount is shown.
                        if (money != null) {

                            // The card covers the whole amount due, so nothing is left in cash.
                            if (valuecard.valuecard_money >= payMenoy(money.total_goods_price)) {
                                tvPayValue.setText("" + String.format("%.2f", payMenoy(money.total_goods_price)));
                                tvMoneyDai.setText("¥0.00");
                            } else {
                                tvPayValue.setText("" + valuecard.valuecard_money);
                                tvMoneyDai.setText("¥" + String.format("%.2f", payMenoy(money.total_goods_price) - valuecard.valuecard_money));
                            }

                            // Turning the card on shrinks what the balance must cover, so the
                            // balance share is recalculated here as well.
                            if (switchButtonSurplus.isChecked()) {
                                tvCanUseSurplus.setText("" + surplus.user_money);
                                if (valuecard.valuecard_money >= payMenoy(money.total_goods_price)) {
                                    tvPaySurplus.setText("0.00");
                                    tvMoneyDai.setText("¥0.00");
                                } else {
                                    // The balance is compared with what the card leaves, not with
                                    // the full amount due.
                                    if (surplus.user_money >= payMenoy(money.total_goods_price) - valuecard.valuecard_money) {
                                        tvPaySurplus.setText("" + String.format("%.2f", payMenoy(money.total_goods_price) - valuecard.valuecard_money));
                                        tvMoneyDai.setText("¥0.00");
                                    } else {
                                        tvPaySurplus.setText("" + surplus.user_money);
                                        tvMoneyDai.setText("¥" + String.format("%.2f", payMenoy(money.total_goods_price) - valuecard.valuecard_money - surplus.user_money));
                                    }
                                }
                            }

                        }

                        // Tapping llOpen0 opens UserPassWordSetActivity. The ZF_PWD_OPEN event
                        // later sets the flag to 1 and hides this prompt again.
                        if (valuecard.is_surplus_open == 0) {
                            llOpen0.setVisibility(View.VISIBLE);
                        } else {
                            llOpen0.setVisibility(View.GONE);
                        }

                    } else {
                        // Card switched off: if the balance is on, it now faces the full amount
                        // due, so its share and the remainder are recalculated without the card.
                        if (switchButtonSurplus.isChecked()) {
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
                        rlValueCardSwitch.setVisibility(View.GONE);
                        llOpen0.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Balance switch: when on, the card (if on) still pays first and the balance covers the
        // rest up to user_money. When off, afterSelectBouns redoes the split using only the card.
        switchButtonSurplus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With no balance data the switch is forced back off, so a checked balance switch
                // implies surplus is set.
                if (surplus == null) {
                    switchButtonSurplus.setChecked(false);
                } else {
                    if (isChecked) {
                        rlSurplusSwitch.setVisibility(View.VISIBLE);
                        tvCanUseSurplus.setText("" + surplus.user_money);
                        if (switchButtonValueCard.isChecked()) {
                            if (valuecard.valuecard_money >= payMenoy(money.total_goods_price)) {
                                tvPayValue.setText("" + String.format("%.2f", payMenoy(money.total_goods_price)));
                                tvPaySurplus.setText("0.00");
                                tvMoneyDai.setText("¥0.00");
                            } else {
                                tvPayValue.setText("" + valuecard.valuecard_money);
                                if (surplus.user_money >= payMenoy(money.total_goods_price) - valuecard.valuecard_money) {
                                    tvPaySurplus.setText("" + String.format("%.2f", payMenoy(money.total_goods_price) - valuecard.valuecard_money));
                                    tvMoneyDai.setText("¥0.00");
                                } else {
                                    tvPaySurplus.setText("" + surplus.user_money);
                                    tvMoneyDai.setText("¥" + String.format("%.2f",payMenoy(money.total_goods_price) - valuecard.valuecard_money - surplus.user_money));
                                }
                            }
                        } else {
                            // Without the card, the balance is capped at the whole amount due.
                            // Example: due 104 with balance 30 leaves 74.00 to pay.
                            if (surplus.user_money >= payMenoy(money.total_goods_price)) {
                                tvPaySurplus.setText("" + String.format("%.2f", payMenoy(money.total_goods_price)));
                                tvMoneyDai.setText("¥0.00");
                            } else {
                                tvPaySurplus.setText("" + surplus.user_money);
                                tvMoneyDai.setText("¥" + String.format("%.2f",payMenoy(money.total_goods_price) - surplus.user_money));
                            }
                        }

                        // Tapping llOpen1 opens UserPassWordSetActivity. The ZF_PWD_OPEN event
                        // later sets the flag to 1 and hides this prompt.
                        if (surplus.is_surplus_open == 0) {
                            llOpen1.setVisibility(View.VISIBLE);
                        } else {
                            llOpen1.setVisibility(View.GONE);
                        }

                    } else {
                        afterSelectBouns();
                        rlSurplusSwitch.setVisibility(View.GONE);
                        llOpen1.setVisibility(View.GONE);
                    }
                }

            }
        });

    }

    /**
     * Binds every view, reads the launch extras and builds the goods adapter. It must run before
     * initData, because setDate writes into these views and notifies this adapter.
     */
    @Override
    protected void initView() {
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_jie_suan_pin);
        setTitleText("确认订单");
        context = this;
        // Screen size is read before createBonusDialog, which sizes the coupon list from these
        // values.
        displayHeight = getWindowManager().getDefaultDisplay().getHeight();
        displayWidth = getWindowManager().getDefaultDisplay().getWidth();
        EventBus.getDefault().register(this);
        // The launching intent is kept in a field because initData later reads the OrderConfirm
        // extra from it.
        intent = getIntent();
        group_id = intent.getStringExtra(GROUPID);
        team_id = intent.getStringExtra(TEAMID);
        attrvalue_id = intent.getStringExtra(ATTRVALUE_ID);
        goodsclass = intent.getIntExtra(GOODS_CLASS, 0);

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

        //设置商品列表
        expandListView = findViewById(R.id.lv_shop);
        // The dialog and lvBonus must exist before the adapter's selectBonus can fill the list and
        // show the dialog.
        createBonusDialog("选择优惠券");
        // The adapter calls selectBonus with a supplier entry and a coupon id. The override marks
        // only the coupon whose id matches as checked, so the dialog opens with the current pick
        // highlighted. bonusId must be non-null because equals is called on it.
        adatper = new ShopJieSuanAdatper(context, shopArrayList, goodsclass, 1) {
            @Override
            public void selectBonus(final JieSuanBean shop, String bonusId) {
                if (shop.bonus != null) {
                    for (int i = 0; i < shop.bonus.size(); i++) {
                        if (bonusId.equals(shop.bonus.get(i).bonus_id)) {
                            shop.bonus.get(i).isCheck = true;
                        } else {
                            shop.bonus.get(i).isCheck = false;
                        }
                    }
                }
                // A new coupon adapter is built each time the dialog opens. Its setSelect stores
                // the chosen coupon on the list entry with the same supplier_id, reprices through
                // afterSelectBouns and then refreshes the goods list.
                bonusListAdatper = new BonusListAdatper(context, shop) {
                    @Override
                    public void setSelect(JieSuanBean shop, BonusBean position) {
                        for (int i = 0; i < shopArrayList.size(); i++) {
                            if (shop.supplier_id.equals(shopArrayList.get(i).supplier_id)) {
                                shopArrayList.get(i).bonusSelect = position;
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

    /**
     * Reprices the order after anything that changes the amount due, using payMenoy and the
     * current switch states. Money is used in the order card, then balance, then cash. With only
     * the balance on, it pays up to user_money; with neither switch on, the full amount due is
     * shown. It expects money to be set, and valuecard or surplus to be set whenever its switch is
     * checked.
     */
    private void afterSelectBouns() {
        if (switchButtonValueCard.isChecked()) {
            if (valuecard.valuecard_money >= payMenoy(money.total_goods_price)) {
                tvPayValue.setText("" + String.format("%.2f", payMenoy(money.total_goods_price)));
                tvPaySurplus.setText("0.00");
                tvMoneyDai.setText("¥0.00");
            } else {
                tvPayValue.setText("" + valuecard.valuecard_money);
                if (switchButtonSurplus.isChecked()) {
                    if (surplus.user_money >= payMenoy(money.total_goods_price) - valuecard.valuecard_money) {
                        tvPaySurplus.setText("" + String.format("%.2f", payMenoy(money.total_goods_price) - valuecard.valuecard_money));
                        tvMoneyDai.setText("¥0.00");
                    } else {
                        tvPaySurplus.setText("" + surplus.user_money);
                        tvMoneyDai.setText("¥" + String.format("%.2f", payMenoy(money.total_goods_price) - valuecard.valuecard_money - surplus.user_money));
                    }
                } else {
                    tvMoneyDai.setText("¥" + String.format("%.2f", payMenoy(money.total_goods_price) - valuecard.valuecard_money));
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
     * 目前需要支付的钱
     * @param payMoney 当前额
     * @return 扣除优惠券并加上发票税额和运费后的金额
     */
    private double payMenoy(double payMoney){
        // Sums each supplier's selected coupon value and shipping fee over shopArrayList, and adds
        // invoice tax when have is true. Example: payMoney 100, one coupon of 10, shipping 8,
        // invoice on at rate 6 gives 100 - 10 + 6 + 8 = 104. An empty list adds nothing, and a
        // type_money that is not a number makes parseDouble throw.
        double bonusPrice = 0;
        double youFei = 0;
        double faPiaoMoney = 0;
        for(int i=0;i< shopArrayList.size();i++){
            if(shopArrayList.get(i).bonusSelect != null){
                bonusPrice += Double.parseDouble(shopArrayList.get(i).bonusSelect.type_money);
            }
            youFei += shopArrayList.get(i).shipping_fee;
        }

        //是否开发票
        if(have){
            // The tax is based on the goods total rather than on payMoney after coupons. rate is a
            // percentage, so a total of 100 at rate 6 adds 6.
            faPiaoMoney = money.total_goods_price * rate / 100;
        } else {
            faPiaoMoney = 0;
        }
        TLog.e("bonusPrice","bonusPrice:" + bonusPrice);
        return payMoney - bonusPrice + faPiaoMoney + youFei;
    }

    /**
     * Makes onResume show an error from the confirm data only once, on the first resume that finds
     * one.
     */
    private boolean showError = true;

    /**
     * Only the first entry of orderConfirm.error is shown. Because showError is cleared after
     * showing it, later resumes stay silent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(showError){
            if(orderConfirm != null){
                if(orderConfirm.error != null && orderConfirm.error.size() > 0){
                    showErrorMessage(orderConfirm.error.get(0).error_msg +"");
                    showError = false;
                }
            }
        }

    }

    /**
     * Reads the OrderConfirm extra from the intent saved in initView and renders it, so the intent
     * field must already be set.
     */
    @Override
    protected void initData() {
        orderConfirm  = (OrderConfirm) intent.getSerializableExtra(CONFIRM);
        setDate(orderConfirm);
    }

    /***
     * 选择地址消息，重新传递值
     */
    private void getDate() {
        // Reloads the order for selectaddress_id. Without a stored session key it opens the login
        // screen and sends nothing. Otherwise it posts the key, the selected address and the group
        // id. address_id changes only when the response carries an address, so a failed call
        // leaves the previously confirmed address in place for the order.
        String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(sesskey)) {
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", sesskey);
            jsonObject.put("address_id", selectaddress_id);
            jsonObject.put("group_id", group_id);
            loadingHud();
            ShopHttpClient.postOnUi("https://shop.example/shopapi/pintuan/pintuan_change_address", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    // A failed request only closes the loading indicator; the screen keeps its
                    // previous address and prices.
                    TLog.e("address_", "onFailure " + e.toString());
                    hudDismiss();
                }

                @Override
                public void onResponse(String jsonString) {
                    TLog.e("address_", "onResponse " + jsonString);
                    hudDismiss();
                    // The body is parsed as a Result wrapper. Any code other than 200 goes to
                    // errorMsg and leaves the screen unchanged.
                    Result<OrderConfirm> result = JSON.parseObject(jsonString, new TypeReference<Result<OrderConfirm>>() {
                    }.getType());
                    if (result.code == 200) {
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

                        // Only the first supplier entry receives the returned shipping, and
                        // payMenoy then picks up its new shipping_fee when afterSelectBouns runs.
                        if (shopArrayList != null && shopArrayList.size() > 0 && orderConfirm.shipping != null) {
                            shopArrayList.get(0).shipping = orderConfirm.shipping;
                            shopArrayList.get(0).shipping_fee = orderConfirm.shipping.shipping_fee;
                        }
                       adatper.notifyDataSetChanged();
                        afterSelectBouns();
                    } else {
                        errorMsg(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Renders a full OrderConfirm. cart_list and payment are added to the lists directly, so both
     * are expected to be non-null. The address block shows the consignee with a prefix and sets
     * both address ids to the same value.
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
            selectaddress_id = address.address_id;
        } else {
            llAddressNo.setVisibility(View.VISIBLE);
            llAddressHave.setVisibility(View.GONE);
        }

        //默认选中每个商家的第一张优惠券，并填充 shopArrayList
        shopArrayList.clear();
        // The first coupon is preselected on each supplier's object before it is copied into
        // shopArrayList, so the first total shown already subtracts it.
        if(orderConfirm.cart_list != null && orderConfirm.cart_list.size() > 0){
            for(int i=0;i<orderConfirm.cart_list.size();i++){
                if(orderConfirm.cart_list.get(i).bonus != null && orderConfirm.cart_list.get(i).bonus.size() > 0){
                    orderConfirm.cart_list.get(i).bonusSelect = orderConfirm.cart_list.get(i).bonus.get(0);
                }
            }
        }
        shopArrayList.addAll(orderConfirm.cart_list);
        adatper.notifyDataSetChanged();

        //设置支付列表
        payments.clear();
        // An empty payment list still lets the order be submitted; only the label changes.
        payments.addAll(orderConfirm.payment);

        if(payments.size() > 0){
            tvPay.setText("在线支付");
        } else {
            tvPay.setText("暂不支持在线支付");
        }

        //设置发票
        if (orderConfirm.invoice == null || TextUtils.isEmpty(orderConfirm.invoice.rate)) {
            rlFaPiao.setVisibility(View.GONE);
        } else {
            rlFaPiao.setVisibility(View.VISIBLE);
            // rate stays 0 when no invoice block exists. Otherwise it is parsed from text, and the
            // first offered content becomes the default contents_select.
            rate = Double.parseDouble(orderConfirm.invoice.rate);
            contents_fapiao.clear();
            contents_fapiao.addAll(orderConfirm.invoice.content);
            if (contents_fapiao.size() > 0) {
                contents_select = contents_fapiao.get(0);
            }
        }

        //设置储值卡
        if (orderConfirm.valuecard != null && orderConfirm.valuecard.valuecard_money > 0) {
            // Only a positive card amount makes the card usable. Otherwise valuecard keeps its
            // previous value, which is null on the first load.
            llPay.setVisibility(View.VISIBLE);
            rlValueCard.setVisibility(View.VISIBLE);
            valuecard = orderConfirm.valuecard;
            if(valuecard == null){
                TLog.e("setDate","valuecard is null");
            }else {
                TLog.e("setDate","valuecard is NOT null");
            }
        }

        //设置余额
        if (orderConfirm.surplus != null && orderConfirm.surplus.user_money > 0) {
            // Only a positive balance makes the balance usable. Otherwise surplus keeps its
            // previous value, which is null on the first load.
            llPay.setVisibility(View.VISIBLE);
            rlSurplus.setVisibility(View.VISIBLE);
            surplus = orderConfirm.surplus;
            if(surplus == null){
                TLog.e("setDate","surplus is null");
            }else {
                TLog.e("setDate","surplus is NOT null");
            }
        }

        //设置总价等
        money = orderConfirm.money;
        // money drives the first amount due. With no invoice chosen yet, it is the goods total
        // minus preselected coupons plus shipping.
        if(money != null){
            toPayMoney = money.total_goods_price;
            tvMoneyDai.setText("¥" + String.format("%.2f", payMenoy(money.total_goods_price)));
            tvGoodsNum.setText("共" + money.total_num + "件商品");
            // goodsclass 0 shows cash only. goodsclass 1 shows the points and adds the cash part
            // only when it is above zero. Any other value leaves the total label untouched.
            if(goodsclass == 0){
                tvGoodsTotalPrice.setText("¥" + String.format("%.2f", money.total_goods_price));
            }else if(goodsclass == 1){
                if(money.total_goods_price > 0){
                    tvGoodsTotalPrice.setText("积分" + money.exchange_integral + "+" + money.total_goods_price + "元");
                }else {
                    tvGoodsTotalPrice.setText("积分" + money.exchange_integral);
                }
            }
        }

        // Scrolls back to the top after the content has been filled.
        scrollView.smoothScrollTo(0,0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in initView, so no events reach a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * fromActivity is compared by calling equals on it, so each posted body must carry a non-null
     * fromActivity. Both the address choice and the "Refurbish" message reload the order through
     * getDate.
     */
    @Subscribe
    public void onEventMainThread(EventBusBody eventBusBody) {
        if (eventBusBody.fromActivity.equals(AddressListActivity.Tag)) {
            selectaddress_id = eventBusBody.addressId;
            getDate();
        } else if (eventBusBody.fromActivity.equals("Refurbish")) {
            getDate();
        } else if (eventBusBody.fromActivity.equals(FaPiaoActivity.Tag)) {
            FaPiao faPiao = eventBusBody.faPiao;
            if (faPiao != null) {
                // For the invoice choice, the label shows the rate only when it is non-zero.
                // afterSelectBouns reprices because have toggles the tax in payMenoy.
                have = faPiao.have;
                if (have) {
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
                afterSelectBouns();
            }
        }  else if (eventBusBody.fromActivity.equals(UserPassWordSetActivity.Tag)) {
            // Only the ZF_PWD_OPEN name counts. Both flags go to 1, so creatOrderBefor will now
            // ask for the password, and both prompts are hidden.
            if("ZF_PWD_OPEN".equals(eventBusBody.name)){
                if(surplus != null){
                    surplus.is_surplus_open = 1;
                }
                if(valuecard != null){
                    valuecard.is_surplus_open = 1;
                }
                llOpen0.setVisibility(View.GONE);
                llOpen1.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Single handler for the address row, invoice row, commit button, both password prompts and
     * the coupon dialog's close button; createBonusDialog also wires that close button to this
     * activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_address_click:
                Intent intent = new Intent(context, AddressListActivity.class);
                // Marks the address list as opened from checkout. The choice comes back through
                // EventBus tagged with AddressListActivity.Tag.
                intent.putExtra("isFromJieSuan", true);
                startActivity(intent);
                break;

            case R.id.rl_fa_piao:
                Intent intent1 = new Intent(context, FaPiaoActivity.class);
                // Passes the current invoice state so FaPiaoActivity opens with it. The result
                // arrives as an event tagged FaPiaoActivity.Tag.
                intent1.putExtra("LEI_XING", leixing);
                intent1.putExtra("NAME", name_fapiao);
                intent1.putExtra("CONTENTS", contents_fapiao);
                intent1.putExtra("SELECT_CONTENTS", contents_select);
                startActivity(intent1);
                break;
            case R.id.rl_commite:
                creatOrderBefor();
                break;

            case R.id.ll_open0:
                // The password screen needs the account phone number; without one, only an error
                // is shown.
                if(valuecard == null || TextUtils.isEmpty(valuecard.mobile_phone)){
                    showErrorMessage("无法设置支付密码");
                }else {
                    Intent intent3 = new Intent(context, UserPassWordSetActivity.class);
                    intent3.putExtra("phone_num", valuecard.mobile_phone);
                    startActivity(intent3);
                }
                break;
            case R.id.ll_open1:
                // Same check as the card prompt, using the phone number carried by the balance
                // data.
                if(surplus == null || TextUtils.isEmpty(surplus.mobile_phone)){
                    showErrorMessage("无法设置支付密码");
                }else {
                    Intent intent2 = new Intent(context, UserPassWordSetActivity.class);
                    intent2.putExtra("phone_num", surplus.mobile_phone);
                    startActivity(intent2);
                }
                break;
            case R.id.rl_close:
                dialogBonus.dismiss();
                break;


            default:
                break;
        }
    }
    //-------------选择优惠卷--------
    private void createBonusDialog(String Title) {
        // Builds the coupon dialog once. The list body takes the full display width and three
        // quarters of its height, so a display 1920 pixels tall gives 1440. lvBonus is kept so
        // selectBonus can swap in a new adapter on each open.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayWidth, displayHeight * 3 / 4);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_bonus, null);
        LinearLayout llDataPrev = view.findViewById(R.id.ll_body);
        llDataPrev.setLayoutParams(params);
        lvBonus = view.findViewById(R.id.lv_bonus);
        TextView textView = view.findViewById(R.id.tv_title);
        textView.setText(Title);
        dialogBonus = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialogBonus.setContentView(view);
        Window window = dialogBonus.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);// 设置靠左下对齐
        // The window spans the full width and wraps its height, sitting at the bottom of the
        // screen.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Close is routed to the rl_close case in onClick.
        view.findViewById(R.id.rl_close).setOnClickListener(this);
    }


    /**
     * Asks for a payment password only when a checked card or balance has is_surplus_open equal to
     * 1, testing the card first. In every other case the order is created at once with an empty
     * password, which creatOrder leaves out of the request.
     */
    private void creatOrderBefor() {
        if(surplus == null){
            TLog.e("creatOrderBefor","surplus is null");
        }
        if(valuecard == null){
            TLog.e("creatOrderBefor","valuecard is null");
        }

        if(switchButtonValueCard.isChecked() && valuecard != null && valuecard.is_surplus_open == 1){

        }else if(switchButtonSurplus.isChecked() && surplus != null && surplus.is_surplus_open == 1){

        }else {
            creatOrder("");
            return;
        }
        //输入支付密码
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_edit_pwd, null);
        TextView tvTitle = viewDialog.findViewById(R.id.tv_dialog_title);
        tvTitle.setText("请输入支付密码");
        final EditText editText = viewDialog.findViewById(R.id.et_dialog_edit);
        editText.setFilters(DialogUtils.emojiFilters);
        builder.setView(viewDialog);
        builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty entry shows an error and creates no order. The dialog cannot be
                // dismissed by back or by an outside touch, only by its buttons.
                String phoneMun = editText.getText().toString();
                if (!TextUtils.isEmpty(phoneMun)) {
                    creatOrder(phoneMun);
                } else {
                    showErrorMessage("支付密码不能为空");
                }
            }
        });
        builder.setNegativeButton("取消", null);
        builder.setCancelable(false).show();
    }

    /**
     * 生成订单
     */
    private void creatOrder(String password) {
        // Builds and posts the order. It sends the session key, the group id and the confirmed
        // address_id. It adds the first supplier's shipping and the invoice when present, sends
        // the card and balance flags as "1" or "0", and adds the message and password when
        // non-empty, plus the team and attribute ids. A missing session key sends the user to
        // login.
        String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(sesskey)) {
            startNewActivity(YXDLoginActivity.class);
            return;
        }

        if(goodsclass == -1){
            showErrorMessage("商品类型错误");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", sesskey);
            jsonObject.put("group_id", group_id);
            jsonObject.put("address_id", address_id);

            //如果有选择快递方式，就直接穿过去
            if(shopArrayList != null && shopArrayList.size() > 0 && shopArrayList.get(0).shipping != null && !TextUtils.isEmpty(shopArrayList.get(0).shipping.shipping_id)){
                // Shipping is sent only when the first entry has a non-empty shipping_id, and that
                // supplier's id goes with it.
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("supplier_id", shopArrayList.get(0).supplier_id);
                jsonObject2.put("shipping_id", shopArrayList.get(0).shipping.shipping_id);
                jsonObject.put("shipping",jsonObject2);
            }

            //开发票传入参数
            if (have) {
                JSONObject invoiceJson = new JSONObject();
                // leixing 0 maps to individual; any other value maps to unit.
                invoiceJson.put("inv_payee_type", leixing == 0 ? "individual" : "unit");
                invoiceJson.put("inv_payee", name_fapiao);
                invoiceJson.put("inv_content", contents_select);
                jsonObject.put("invoice", invoiceJson);
            }

            //使用储值
            jsonObject.put("valuecard", switchButtonValueCard.isChecked() ?  "1" : "0");

            //使用余额
            jsonObject.put("surplus", switchButtonSurplus.isChecked() ?  "1" : "0");

            if(!TextUtils.isEmpty(edLiuYan.getText().toString())){
                jsonObject.put("message", edLiuYan.getText().toString());
            }

            if(!TextUtils.isEmpty(password)){
                jsonObject.put("password", password);
            }

            jsonObject.put("team_id", team_id);
            jsonObject.put("attrvalue_id", attrvalue_id);

            // 日志中不输出会话密钥和支付密码
            JSONObject logJson = new JSONObject(jsonObject.toString());
            logJson.remove("key");
            logJson.remove("password");
            TLog.e("jsonString", "请求:" + logJson.toString());
            TLog.e("jsonString", "URLs:https://shop.example/shopapi/pintuan/pintuan_buy");

            loadingHud();
            // The request runs with the loading indicator shown. Both callbacks dismiss it first,
            // and a failure only reports a network problem.
            ShopHttpClient.postOnUi("https://shop.example/shopapi/pintuan/pintuan_buy", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String jsonString) {
                    hudDismiss();
                    TLog.e("photoCommit", jsonString);
                    Result<CreateOrder> result = JSON.parseObject(jsonString, new TypeReference<Result<CreateOrder>>() {
                    }.getType());
                    if (200 == result.code) {
                        CreateOrder createOrder = result.data;
                        if (createOrder != null) {
                            // When if_pay is true, OrderPayActivity opens with the log id, the
                            // amount, the original payment options and the team id. Otherwise no
                            // payment is needed and the group list opens; both team_id cases open
                            // FightGroupActivity.
                            if (createOrder.if_pay) {
                                Intent intent = new Intent(context, OrderPayActivity.class);
                                intent.setAction(Tag);
                                intent.putExtra("LOG_ID", createOrder.log_id);
                                intent.putExtra("MONEY", createOrder.order_amount);
                                intent.putExtra("PAY_WAY", orderConfirm.payment);
                                intent.putExtra("TEAM_ID", createOrder.team_id);
                                intent.putExtra("IS_PINDAN", true);
                                startActivity(intent);
                            } else {
                                //如果参团不用支付，直接跳转到团列表
                                if(createOrder.team_id > 0){
                                    Intent intent = new Intent(context, FightGroupActivity.class);
                                    startActivity(intent);
                                }else {
                                    Intent intent = new Intent(context, FightGroupActivity.class);
                                    startActivity(intent);
                                }
                            }
                            // PinTuanActivity and this activity are finished by their simple class
                            // names only when the response carried an order object. A null data
                            // field with code 200 leaves the screen as it is.
                            AppManager.getAppManager().finishActivity(PinTuanActivity.class.getSimpleName());
                            AppManager.getAppManager().finishActivity(JieSuanPinActivity.class.getSimpleName());

                        }
                    } else {
                        errorMsg(result);
                    }
                }
            });
        } catch (IOException e) {
            // JSON, IO and cipher failures are only printed; no error is shown and the loading
            // indicator is not started, because these are thrown while the request is still being
            // built or sent.
            e.printStackTrace();
        } catch (CipherException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
