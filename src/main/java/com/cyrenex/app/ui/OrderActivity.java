/*
 * Shows one order's details and lets the user act on it, driven by the order id passed in the
 * launching intent. initView binds the views and registers with EventBus, and initData starts the
 * first load and a one-second countdown. getOrders fetches the order and fills every price row,
 * date and action button from the returned fields, keeping the result in the order field that
 * click handlers read later. The cancel, confirm-receipt and event handlers all finish by calling
 * getData again to reload, and state changes are broadcast on EventBus so other screens can
 * update.
 */
package com.cyrenex.app.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.OrderDetailShopItemAdatper;
import com.cyrenex.app.application.AppManager;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.GoodsJifen;
import com.cyrenex.app.bean.KeFu;
import com.cyrenex.app.bean.Order;
import com.cyrenex.app.bean.OrderDetail;
import com.cyrenex.app.bean.PayList;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.WuLiu;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.DialogUtils;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.TimeUtils;
import com.cyrenex.app.utils.ToastUtils;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.DialogFragmentWindow;
import com.cyrenex.app.view.ExpandListView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * The field order is null until the first successful load, so every handler that uses it either
 * checks for null or is only attached from inside the load callback.
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener {
    public static final String Tag = "OrderActivity";
    public static final String ORDER_ID = "orderId";
    public static final String GOODS_ID = "goods_id";
    public static final String PRODUCT_ID = "product_id";
    public static String ORDER_STATE = "orderState";
    /**
     * Set to this activity in initView; the adapter, dialogs and the casts to BaseActivity all
     * depend on it being assigned before they run.
     */
    private Context context;
    /**
     * Comes from the ORDER_ID intent extra and is sent as order_id on every detail load, so the
     * same order is reloaded for the life of the screen.
     */
    private String orderId = "";
    /**
     * Empty until a load succeeds, then copied from the order; it is used for the shop link and
     * the customer-service request.
     */
    private String supplier_id = "";
    private TextView tvWuliu1, TvWuliuTime, tvShopName, tvShouName, tvShouPhone, tvAddress,
            tvZong, tvRed, tvShi, tvDai, tvOrderTag, tvOrderContent, tvExpress,
            tvOrderNo, tvCreateTime, tvFukuanTime, tvFahuoTime, tvYouFee, tvFaPiao, tvJiFen, tvKa, tvYuE;
    private RelativeLayout rlZong, rlRed,rlKa,rlYuE, rlWuliu, rlYouFee, rlFaPiao, rlJiFen, rlShi,
            rlDai, tvWuliu, rlFukuan, rlCanlce, rlTuikuan, rlSure, rlPingjia;
    private View layoutExpress;
    private ImageView imgWuliuArrows;
    private ExpandListView elvOrdersItem;
    private OrderDetailShopItemAdatper adatper;
    /**
     * This exact list object is handed to the adapter, so refreshes must clear and refill it
     * rather than assign a new list, or the adapter would keep showing the old items.
     */
    private ArrayList<GoodsJifen> goods_list = new ArrayList<>();
    /**
     * Seconds left on the auto-confirm countdown; the timer only counts down while it is above
     * zero, and each load either resets it from receive_time_left or sets it to 0.
     */
    private long restTime = 0;
    /**
     * Created in initData and cancelled in onDestroy, so the ticking task cannot outlive the
     * screen.
     */
    private Timer timer;
    private Order order;
    /**
     * Used to format the create, payment and shipping times after they are converted from seconds
     * to milliseconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // elvOrdersItem is assigned only in initView, so initView must already have run inside
        // super.onCreate or this call would hit a null reference.
        elvOrdersItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes goods_list, the adapter's backing list, so the goods id
                // opened is the one for the tapped row.
                GoodsDetailsActivity.start(context, goods_list.get(position).goods_id);
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_order);
        setTitleText("订单详情");
        // Assigned first because the adapter built below and every later handler use this context.
        context = this;
        // Registration here is paired with the unregister in onDestroy; without it
        // onEventMainThread would never receive refresh events.
        EventBus.getDefault().register(this);
        // getStringExtra returns null when the extra is absent, and that value would then be sent
        // as the order_id parameter.
        orderId = getIntent().getStringExtra(ORDER_ID);
        TLog.e("订单详情", orderId);

        tvWuliu1 = findViewById(R.id.tv_wuliu_1);
        TvWuliuTime = findViewById(R.id.tv_wuliu_time);
        tvWuliu = findViewById(R.id.tv_wuliu);
        tvShouName = findViewById(R.id.tv_shouhuoren);
        tvShouPhone = findViewById(R.id.tv_shouhuo_phone);
        tvAddress = findViewById(R.id.tv_address);
        tvExpress = findViewById(R.id.tv_express);
        layoutExpress = findViewById(R.id.layout_express);
        rlFukuan = findViewById(R.id.rl_fukuan);
        rlCanlce = findViewById(R.id.rl_canlce);
        rlTuikuan = findViewById(R.id.rl_tuikuan);
        rlSure = findViewById(R.id.rl_sure);
        rlPingjia = findViewById(R.id.rl_pingjia);
        tvOrderTag = findViewById(R.id.tv_order_tag);
        tvOrderContent = findViewById(R.id.tv_order_content);
        imgWuliuArrows = findViewById(R.id.img_wuliu_arrows);
        rlWuliu = findViewById(R.id.rl_wuliu);
        rlWuliu.setOnClickListener(this);
        tvShopName = findViewById(R.id.tv_shop_name);
        elvOrdersItem = findViewById(R.id.elv_orders_item);

        rlZong = findViewById(R.id.rl_zong);
        tvZong = findViewById(R.id.tv_zong);
        rlRed = findViewById(R.id.rl_red);
        tvRed = findViewById(R.id.tv_red);
        rlKa = findViewById(R.id.rl_ka);
        tvKa = findViewById(R.id.tv_ka);
        rlYuE = findViewById(R.id.rl_yu_e);
        tvYuE = findViewById(R.id.tv_yu_e);
        rlYouFee = findViewById(R.id.rl_you_fee);
        tvYouFee = findViewById(R.id.tv_you_fee);
        rlFaPiao = findViewById(R.id.rl_fa_piao);
        tvFaPiao = findViewById(R.id.tv_fa_piao);
        rlJiFen = findViewById(R.id.rl_ji_fen);
        tvJiFen = findViewById(R.id.tv_ji_fen);
        rlShi = findViewById(R.id.rl_shi);
        tvShi = findViewById(R.id.tv_shi);
        rlDai = findViewById(R.id.rl_dai);
        tvDai = findViewById(R.id.tv_dai);

        tvOrderNo = findViewById(R.id.tv_order_no);
        tvCreateTime = findViewById(R.id.tv_create_time);
        tvFukuanTime = findViewById(R.id.tv_fukuan_time);
        tvFahuoTime = findViewById(R.id.tv_fahuo_time);

        // The adapter shares goods_list and also receives the order id and the goods_amount extra,
        // which defaults to 0 when the caller did not supply it.
        adatper = new OrderDetailShopItemAdatper(context, goods_list, orderId, getIntent().getDoubleExtra("goods_amount", 0));
        elvOrdersItem.setAdapter(adatper);

        tvShopName.setOnClickListener(this);
        imgWuliuArrows.setOnClickListener(this);
        findViewById(R.id.rl_kefu).setOnClickListener(this);
        findViewById(R.id.tv_copy).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The first load passes false, so opening the screen does not broadcast a state change to
        // other screens.
        getData(false);
        timer = new Timer();
        // The timer thread only schedules; the work is posted with runOnUiThread so that restTime
        // and the views are changed only on the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Trace with receive_time_left of 3: the first tick shows 2 seconds left,
                        // the second shows 1, and the third reaches 0, reloads with broadcasting
                        // and clears the text. At 0 the task does nothing further until a load
                        // sets restTime again.
                        if (restTime > 0) {
                            restTime--;
                            tvOrderContent.setText("还剩" + TimeUtils.shouFormatDuring(restTime * 1000) + "自动确认");
                            if (restTime == 0) {
                                // Passing true makes the reload post the new state to other
                                // screens, because the order may have been confirmed on the server
                                // when the countdown ended.
                                getData(true);
                                tvOrderContent.setText("");
                            }
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and cancelling here balance the work started in initView and initData.
        EventBus.getDefault().unregister(this);
        if (timer != null)
            timer.cancel();
    }

    /**
     * With the default thread mode EventBus calls this on the thread that posted the event. The
     * method name alone does not move it to the main thread.
     */
    @Subscribe
    public void onEventMainThread(EventBusBody event) {
        // Events from the goods return and repair screens reload with broadcasting, so the changed
        // state is passed on. The events this screen posts itself use Tag and TuiHuoActivity.Tag,
        // which match none of these branches, so they never trigger a reload loop.
        if (event.fromActivity.equals(TuiGoodsActivity.Tag) || event.fromActivity.equals(XiuGoodsActivity.Tag)) {
            getData(true);
        } else if (event.fromActivity.equals(PingJiaOrderActivity.Tag) || event.fromActivity.equals(TuiOrderActivity.Tag)) {
            getData(false);
        } else if (event.fromActivity.equals("Refurbish")) {
            // The literal "Refurbish" is a plain refresh request and reloads without broadcasting.
            getData(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_wuliu_arrows:
            case R.id.rl_wuliu:
                // Tracking needs a saved session key; without one the user goes to login instead.
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(context,"sesskey",""))){
                    ((BaseActivity) context).startNewActivity(YXDLoginActivity.class);
                }else {
                    // order is null before the first successful load, so taps made before then are
                    // ignored.
                    if (order != null) {
                        getLogistics(order.invoice_no, order.type, order.shipping_name, order.order_state_name);
                    }
                }
                break;
            case R.id.rl_kefu:
                getKeFuUrl(orderId, supplier_id);
                break;
            case R.id.tv_shop_name:
                // The shop page opens only for a non-empty id above zero. For example "0" does
                // nothing and "15" opens shop 15.
                if (!TextUtils.isEmpty(supplier_id) && Integer.parseInt(supplier_id)>0) {
                    Intent it = new Intent(context, ShopDetailNewActivity.class);
                    it.putExtra("Shop_id", supplier_id);
                    context.startActivity(it);
                }
                break;
            case R.id.tv_copy:
                // With no order loaded there is no tracking number to copy.
                if (order == null) {
                    break;
                }
                ToastUtils.showToast("复制"+order.invoice_no);
                // The text is placed on the system clipboard through the ClipboardManager service,
                // and the toast shows the same number.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(order.invoice_no);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is consumed; it closes the screen through AppManager by simple class name.
        // Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(OrderActivity.class.getSimpleName());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void back(View v) {
        // Uses the same AppManager close as the Back key so both exits behave alike.
        AppManager.getAppManager().finishActivity(OrderActivity.class.getSimpleName());
    }

    /**
     * Every detail load goes through this gate; an empty session key sends the user to login and
     * no request is made.
     */
    private void getData(boolean isFlashList) {
        String skey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(skey)) {
            startNewActivity(YXDLoginActivity.class);
        } else {
            getOrders(skey, isFlashList);
        }
    }

    /**
     * Loads the order and repaints the whole screen from it. On failure the previous contents stay
     * on screen and only the loading indicator is dismissed. A non-200 code is passed to errorMsg,
     * and the adapter is notified in both cases.
     */
    private void getOrders(String sesskey, final boolean isFlashList) {
        try {
            JSONObject params = new JSONObject();
            params.put("key", sesskey);
            params.put("order_id", orderId);
            // The loading indicator is dismissed at the start of both callbacks, so it cannot stay
            // on screen after a reply.
            loadingHud();
            ShopHttpClient.getOnUi("https://shop.example/shopapi/order/order_info", params,
                    new OkHttpCallBack() {

                        @Override
                        public void onFailure(Request request, ApiException e) {
                            TLog.e("VersionInfo", "onFailure " + e.toString());
                            hudDismiss();
                        }

                        @Override
                        public void onResponse(String jsonString) {
                            TLog.e(Tag, "onResponse " + jsonString);
                            hudDismiss();
                            // The anonymous TypeReference subclass keeps the generic type
                            // Result<OrderDetail>, so fastjson can build the nested order_detail.
                            Type type = new TypeReference<Result<OrderDetail>>() {
                            }.getType();
                            Result<OrderDetail> result = JSON.parseObject(jsonString, type);
                            if (result.code == 200) {
                                order = result.data.order_detail;
                                // The broadcast is sent before the views are updated and carries
                                // the fresh order with the name "ORDER".
                                if (isFlashList)
                                    refreshOrderState(order,"ORDER");
                                supplier_id = order.supplier_id;
                                tvOrderTag.setText(order.order_state_name);
                                // A non-positive time left stops the countdown and clears its
                                // text, so a stale countdown is not left showing.
                                if (order.receive_time_left > 0) {
                                    restTime = order.receive_time_left;
                                } else {
                                    restTime = 0;
                                    tvOrderContent.setText("");
                                }

                                TLog.e("delivery_info", "order.delivery_info:" + order.delivery_info);

                                // The rl_wuliu row is hidden on every load. When if_deliver is
                                // set, tracking stays reachable through tvWuliu below.
                                rlWuliu.setVisibility(View.GONE);
                                tvShouName.setText("收货人:" + order.rec_name);
                                tvShouPhone.setText("电话:" + order.rec_mobile);
                                tvAddress.setText("收货地址:" + order.rec_address);
                                tvShopName.setText(order.supplier_name);
                                // Each amount row follows the same rule: hidden when its value is
                                // 0, otherwise filled and shown. Both branches set visibility
                                // because the views are reused across reloads.
                                if (order.goods_amount == 0) {
                                    rlZong.setVisibility(View.GONE);
                                }else {
                                    tvZong.setText("¥" + order.goods_amount);
                                    rlZong.setVisibility(View.VISIBLE);
                                }
                                if (order.bonus == 0) {
                                    rlRed.setVisibility(View.GONE);
                                }else {
                                    tvRed.setText("¥" + order.bonus);
                                    rlRed.setVisibility(View.VISIBLE);
                                }
                                // Unlike the rows above, the card and balance values are shown
                                // without the currency prefix.
                                if (order.valuecard == 0) {
                                    rlKa.setVisibility(View.GONE);
                                }else {
                                    tvKa.setText(order.valuecard + "");
                                    rlKa.setVisibility(View.VISIBLE);
                                }
                                if (order.surplus == 0) {
                                    rlYuE.setVisibility(View.GONE);
                                }else {
                                    tvYuE.setText(order.surplus + "");
                                    rlYuE.setVisibility(View.VISIBLE);
                                }
                                if (order.shipping_fee == 0) {
                                    rlYouFee.setVisibility(View.GONE);
                                }else {
                                    tvYouFee.setText("¥" + order.shipping_fee);
                                    rlYouFee.setVisibility(View.VISIBLE);
                                }
                                if (order.tax == 0) {
                                    rlFaPiao.setVisibility(View.GONE);
                                }else {
                                    tvFaPiao.setText("¥" + order.tax);
                                    rlFaPiao.setVisibility(View.VISIBLE);
                                }
                                // Points are shown only when they are positive and the order is an
                                // exchange order; for example, 50 points on a normal order stay
                                // hidden.
                                if (order.intergral <= 0 || !order.is_exchange) {
                                    rlJiFen.setVisibility(View.GONE);
                                } else {
                                    tvJiFen.setText(order.intergral + "");
                                    rlJiFen.setVisibility(View.VISIBLE);
                                }
                                // The paid and due amounts go through Utils.getMoenyString instead
                                // of plain concatenation.
                                if (order.real_fee == 0) {
                                    rlShi.setVisibility(View.GONE);
                                }else {
                                    tvShi.setText(Utils.getMoenyString(order.real_fee));
                                    rlShi.setVisibility(View.VISIBLE);
                                }
                                if (order.order_amount == 0) {
                                    rlDai.setVisibility(View.GONE);
                                }else {
                                    tvDai.setText(Utils.getMoenyString(order.order_amount));
                                    rlDai.setVisibility(View.VISIBLE);
                                }
                                // The courier line appears only when a tracking number exists and
                                // is written as courier name, a full-width colon, then the number.
                                if (!TextUtils.isEmpty(order.invoice_no)) {
                                    tvExpress.setText(order.shipping_name + "：" + order.invoice_no);
                                    layoutExpress.setVisibility(View.VISIBLE);
                                } else {
                                    layoutExpress.setVisibility(View.GONE);
                                }
                                // The order number, create-time and shipping-time lines are also
                                // driven by the response. Times are stored in seconds and
                                // multiplied by 1000 for TimeUtils, so 5 seconds becomes 5000
                                // milliseconds.
                                if (!TextUtils.isEmpty(order.order_sn)) {
                                    tvOrderNo.setText("订单编号：" + order.order_sn);
                                } else {
                                    tvOrderNo.setVisibility(View.GONE);
                                }
                                // The create time is set to GONE here when it is not positive.
                                if (order.add_time > 0) {
                                    tvCreateTime.setText("创建时间：" + TimeUtils.getTime(order.add_time * 1000, dateFormat));
                                } else {
                                    tvCreateTime.setVisibility(View.GONE);
                                }
                                if (order.pay_time > 0) {
                                    tvFukuanTime.setText("付款时间：" + TimeUtils.getTime(order.pay_time * 1000, dateFormat));
                                    tvFukuanTime.setVisibility(View.VISIBLE);
                                } else {
                                    tvFukuanTime.setVisibility(View.GONE);
                                }
                                if (order.shipping_time > 0) {
                                    tvFahuoTime.setText("发货时间：" + TimeUtils.getTime(order.shipping_time * 1000, dateFormat));
                                    tvFahuoTime.setVisibility(View.VISIBLE);
                                } else {
                                    tvFahuoTime.setVisibility(View.GONE);
                                }
                                // The server's if_ flags decide which action buttons appear. The
                                // listeners read the order field when clicked, not when attached,
                                // so a later reload changes which order they act on.
                                if (order.if_deliver) {
                                    tvWuliu.setVisibility(View.VISIBLE);
                                    tvWuliu.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData(context,"sesskey",""))){
                                                ((BaseActivity) context).startNewActivity(YXDLoginActivity.class);
                                            }else {
                                                getLogistics(order.invoice_no, order.type, order.shipping_name, order.order_state_name);
                                            }

                                        }
                                    });
                                } else {
                                    tvWuliu.setVisibility(View.GONE);
                                }
                                // Payment first fetches the enabled payment methods, then opens
                                // the payment screen.
                                if (order.if_pay) {
                                    rlFukuan.setVisibility(View.VISIBLE);
                                    rlFukuan.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getPayList(order);
                                        }
                                    });
                                } else {
                                    rlFukuan.setVisibility(View.GONE);
                                }
                                // Cancelling asks for confirmation first; only the positive button
                                // sends the request, and the negative button just closes the
                                // dialog.
                                if (order.if_cancel) {
                                    rlCanlce.setVisibility(View.VISIBLE);
                                    rlCanlce.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DialogUtils.getAlertDialog(context, "是否取消该订单？")
                                                    .setPositiveButton("取消订单", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            cancleOrder(order);
                                                        }
                                                    })
                                                    .setNegativeButton("不取消", null)
                                                    .show();
                                        }
                                    });
                                } else {
                                    rlCanlce.setVisibility(View.GONE);
                                }
                                // Confirming receipt also asks first. The dialog text warns that a
                                // pending return request will be cancelled.
                                if (order.if_receive) {
                                    rlSure.setVisibility(View.VISIBLE);
                                    rlSure.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DialogUtils.getAlertDialog(context, "您确认已经收到货物了吗？\n" +
                                                    "( 注:正在退货的申请将被取消。)")
                                                    .setPositiveButton("已收到", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            sureOrder(order);
                                                        }
                                                    })
                                                    .setNegativeButton("没收到", null)
                                                    .show();
                                        }
                                    });
                                } else {
                                    rlSure.setVisibility(View.GONE);
                                }
                                // The refund screen gets the order's own order_id, while the
                                // review screen below gets the orderId the screen was opened with.
                                if (order.if_return_money) {
                                    rlTuikuan.setVisibility(View.VISIBLE);
                                    rlTuikuan.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(context, TuiOrderActivity.class);
                                            intent.putExtra("orderId", order.order_id);
                                            context.startActivity(intent);

                                        }
                                    });
                                } else {
                                    rlTuikuan.setVisibility(View.GONE);
                                }
                                if (order.if_comment) {
                                    rlPingjia.setVisibility(View.VISIBLE);
                                    rlPingjia.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(context, PingJiaOrderActivity.class);
                                            intent.putExtra("orderId", orderId);
                                            context.startActivity(intent);
                                        }
                                    });
                                } else {
                                    rlPingjia.setVisibility(View.GONE);
                                }
                                // The shared list is refilled in place so the adapter, which holds
                                // the same list, sees the new items.
                                goods_list.clear();

                                // Each item is given the order's is_exchange flag so the adapter
                                // can render every row as an exchange or a normal item.
                                if (order.goods_list!=null){
                                    for (int i=0;i<order.goods_list.size();i++){
                                        order.goods_list.get(i).is_exchange=order.is_exchange;
                                    }
                                    goods_list.addAll(order.goods_list);
                                }

                                // Exchange orders replace the total with the first item's price in
                                // points, plus cash when goods_amount is positive; with
                                // goods_price 300 and no cash the text is 300 followed by the
                                // points label. This reads goods_list.get(0), so an exchange order
                                // must contain at least one item.
                                if (order.is_exchange) {
                                    if (order.goods_amount > 0) {
                                        tvZong.setText(goods_list.get(0).goods_price + "积分+" + order.goods_amount + "元");
                                    } else {
                                        tvZong.setText(goods_list.get(0).goods_price + "积分");
                                    }
                                    rlZong.setVisibility(View.VISIBLE);
                                }
                            } else {
                                errorMsg(result);
                            }
                            // Called on both success and error, so the list is redrawn after every
                            // reply.
                            adatper.notifyDataSetChanged();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a web page that queries the courier code and tracking number. The name and state
     * parameters are accepted but not put into the URL.
     */
    private void getLogistics(String express, String expressType,String name ,String state) {
        TLog.e(Tag, express + "|" + expressType);
        // Any tracking number containing the text "br" shows an error and opens nothing.
        if (express.contains("br")) {
            showErrorMessage("查看物流出错");
            return;
        }
        loadingHud();
        Intent intent = null;
        // Both values are appended to the query string as given, without URL encoding.
        String urlStr = "https://m.kuaidi100.com/app/query/?com=" + expressType + "&nu=" + express + "&coname=example";
        intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("web_url", urlStr);
        intent.putExtra("title_name", "物流查询");
        startActivity(intent);
        hudDismiss();
    }

    /**
     * Fetches delivery records for an order and shows them in a DialogFragmentWindow. The state
     * passed in is copied onto every record before they are handed to the dialog.
     */
    private void getWuliu(String sesskey, String express_id, final String state) {
        try {
            JSONObject params = new JSONObject();
            params.put("key", sesskey);
            params.put("order_id", express_id);
            // Sends type 1 together with the order id and session key.
            params.put("type", 1);
            ((BaseActivity) context).loadingHud();
            ShopHttpClient.getOnUi("https://shop.example/shopapi/order/order_delivery", params,
                    new OkHttpCallBack() {

                        @Override
                        public void onFailure(Request request, ApiException e) {
                            TLog.e(Tag, "onFailure " + e.toString());
                            ((BaseActivity) context).hudDismiss();
                            ((BaseActivity) context).showErrorMessage("请检查网络");
                        }

                        @Override
                        public void onResponse(String jsonString) {
                            TLog.e(Tag, "onResponse " + jsonString);
                            ((BaseActivity) context).hudDismiss();
                            Type type = new TypeReference<Result<WuLiu>>() {
                            }.getType();
                            Result<WuLiu> result = JSON.parseObject(jsonString, type);
                            // A 200 reply with no data or no delivery_list shows nothing and no
                            // error.
                            if (result.code == 200) {
                                DialogFragmentWindow dialogFragmentWindow = new DialogFragmentWindow();
                                Bundle bundle = new Bundle();
                                if (result.data != null) {
                                    if (result.data.delivery_list != null) {
                                        WuLiu wuLiu = result.data;
                                        // Each record gets the same state string, so the dialog
                                        // can show the order state on every entry.
                                        for (int i = 0; i < wuLiu.delivery_list.size(); i++) {
                                            wuLiu.delivery_list.get(i).state = state;
                                        }
                                        bundle.putSerializable(DialogFragmentWindow.DELIVERY_INFO, wuLiu);
                                        dialogFragmentWindow.setArguments(bundle);
                                        dialogFragmentWindow.show(((BaseActivity) context).getSupportFragmentManager(), "");
                                    }
                                }
                            } else {
                                ((BaseActivity) context).errorMsg(result);
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the cancel request after the user confirms in the dialog; an empty session key goes to
     * login instead.
     */
    private void cancleOrder(final Order order) {
        String skey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(skey)) {
            startNewActivity(YXDLoginActivity.class);
        } else {
            try {
                JSONObject params = new JSONObject();
                params.put("key", skey);
                params.put("order_id", order.order_id);
                loadingHud();
                ShopHttpClient.getOnUi("https://shop.example/shopapi/order/cancel_order", params,
                        new OkHttpCallBack() {

                            @Override
                            public void onFailure(Request request, ApiException e) {
                                TLog.e("VersionInfo", "onFailure " + e.toString());
                                hudDismiss();
                            }

                            @Override
                            public void onResponse(String jsonString) {
                                TLog.e("getGoodsAttrParam", "onResponse " + jsonString);
                                hudDismiss();
                                Type type = new TypeReference<Result<OrderDetail>>() {
                                }.getType();
                                Result<OrderDetail> result = JSON.parseObject(jsonString, type);
                                if (result.code == 200) {
                                    // This local variable hides the parameter, so the order
                                    // broadcast below is the one returned by the server, not the
                                    // one that was clicked.
                                    Order order = result.data.order_detail;
                                    // Reloads this screen first, then tells listeners such as
                                    // order lists about the change.
                                    getData(false);
                                    refreshOrderList(order);
                                } else {
                                    errorMsg(result);
                                }
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works like cancleOrder but calls the received endpoint, and on success reloads and
     * broadcasts the returned order in the same way.
     */
    private void sureOrder(final Order order) {
        String skey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(skey)) {
            startNewActivity(YXDLoginActivity.class);
        } else {
            try {
                JSONObject params = new JSONObject();
                params.put("key", skey);
                params.put("order_id", order.order_id);
                loadingHud();
                ShopHttpClient.getOnUi("https://shop.example/shopapi/order/received", params,
                        new OkHttpCallBack() {

                            @Override
                            public void onFailure(Request request, ApiException e) {
                                TLog.e("VersionInfo", "onFailure " + e.toString());
                                hudDismiss();
                            }

                            @Override
                            public void onResponse(String jsonString) {
                                TLog.e("sureOrder", "onResponse " + jsonString);
                                hudDismiss();
                                Type type = new TypeReference<Result<OrderDetail>>() {
                                }.getType();
                                Result<OrderDetail> result = JSON.parseObject(jsonString, type);
                                if (result.code == 200) {
                                    // As in cancleOrder, the broadcast carries the server's copy
                                    // of the order.
                                    Order order = result.data.order_detail;
                                    getData(false);
                                    refreshOrderList(order);
                                } else {
                                    errorMsg(result);
                                }
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the order under this screen's Tag; onEventMainThread here ignores that tag, so only
     * other subscribers react.
     */
    private void refreshOrderList(Order order) {
        EventBusBody e = new EventBusBody();
        e.fromActivity = Tag;
        e.order = order;
        EventBus.getDefault().post(e);
    }

    /**
     * Posts under TuiHuoActivity.Tag with a name string so subscribers can tell what kind of
     * change it is; getOrders sends "ORDER".
     */
    private void refreshOrderState(Order order,String name) {
        EventBusBody e = new EventBusBody();
        e.fromActivity = TuiHuoActivity.Tag;
        e.order = order;
        e.name=name;
        EventBus.getDefault().post(e);
    }


    /**
     * Asks the server for a chat link for this order and its supplier, sending type "order", and
     * opens it in the customer-service web view.
     */
    private void getKeFuUrl(final String orderId, final String supplier_id) {
        String skey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(skey)) {
            startNewActivity(YXDLoginActivity.class);
        } else {
            try {
                JSONObject params = new JSONObject();
                params.put("key", skey);
                params.put("type", "order");
                params.put("id", orderId);
                params.put("supplier_id", supplier_id);
                loadingHud();
                ShopHttpClient.getOnUi("https://shop.example/shopapi/chat/get_chat_url", params,
                        new OkHttpCallBack() {

                            @Override
                            public void onFailure(Request request, ApiException e) {
                                TLog.e("VersionInfo", "onFailure " + e.toString());
                                hudDismiss();
                            }

                            @Override
                            public void onResponse(String jsonString) {
                                TLog.e("VersionInfo", "onResponse " + jsonString);
                                hudDismiss();
                                Type type = new TypeReference<Result<KeFu>>() {
                                }.getType();
                                Result<KeFu> result = JSON.parseObject(jsonString, type);
                                if (result.code == 200) {
                                    Intent intent = new Intent(context, WebViewKeFuActivity.class);
                                    intent.putExtra("web_url", result.data.chat_url);
                                    context.startActivity(intent);
                                } else {
                                    errorMsg(result);
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the enabled payment methods, sending no parameters. On success it opens the payment
     * screen with the order's log id, amount and payment list.
     */
    private void getPayList(final Order order) {
        try {
            ((BaseActivity) context).loadingHud();
            ShopHttpClient.getOnUi("https://shop.example/shopapi/payment/get_enable_payment", null,
                    new OkHttpCallBack() {

                        @Override
                        public void onFailure(Request request, ApiException e) {
                            TLog.e("OrderActivity", "onFailure " + e.toString());
                            ((BaseActivity) context).hudDismiss();
                        }

                        @Override
                        public void onResponse(String jsonString) {
                            TLog.e("OrderActivity", "onResponse =" + jsonString);
                            ((BaseActivity) context).hudDismiss();
                            Type type = new TypeReference<Result<PayList>>() {
                            }.getType();
                            Result<PayList> result = JSON.parseObject(jsonString, type);
                            if (result.code == 200) {
                                Intent intent = new Intent(context, OrderPayActivity.class);
                                // The intent action is set to this screen's Tag.
                                intent.setAction(Tag);
                                intent.putExtra("LOG_ID", order.log_id);
                                // The amount is sent as a String, built from order_amount with
                                // String.valueOf.
                                intent.putExtra("MONEY", String.valueOf(order.order_amount));
                                intent.putExtra("PAY_WAY", result.data.payment_list);
                                // TEAM_ID is added only when team_id is present and is converted
                                // from text to an int; the IS_PINDAN flag is always sent.
                                if (order.team_id != null) {
                                    intent.putExtra("TEAM_ID", Integer.parseInt(order.team_id));
                                }
                                intent.putExtra("IS_PINDAN", order.if_pintuan);
                                context.startActivity(intent);
                            } else {
                                ((BaseActivity) context).errorMsg(result);
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
