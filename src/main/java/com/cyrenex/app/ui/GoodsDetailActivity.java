/*
 * Shows one product's detail page: it reads a goods id and class from the launching intent, loads
 * the product from the server, and fills the banner, prices, tags, shop card and countdown, with
 * three content fragments under a tab row that is repeated as a sticky bar. A bottom-sheet dialog
 * lets the user pick attribute values and a quantity. Picks live in each attribute's selected
 * index until the confirm button copies them into selectedSure, which then drives the page text
 * and the attribute id string sent with purchase requests. The buyMode field is set by whichever
 * button opened the dialog, and on confirm it decides whether to buy at once, add to the cart,
 * redeem integral goods or only record the choice. Follow and unfollow results are posted over
 * EventBus and received back here, and a one-second Timer drives the countdown until onDestroy
 * cancels it.
 */
package com.cyrenex.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.GoodsAttrSelectAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.base.BaseFragment;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.GoodsAttribute;
import com.cyrenex.app.bean.GoodsAttrprice;
import com.cyrenex.app.bean.GoodsDetail;
import com.cyrenex.app.bean.GoodsParam;
import com.cyrenex.app.bean.GoodsShareResult;
import com.cyrenex.app.bean.KeFu;
import com.cyrenex.app.bean.OrderConfirm;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.Supplier;
import com.cyrenex.app.fragment.GoodsContentFragment;
import com.cyrenex.app.fragment.GoodsDiscussFragment;
import com.cyrenex.app.fragment.GoodsParamFragment;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.DialogUtils;
import com.cyrenex.app.utils.LogUtils;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.BannerLayout;
import com.cyrenex.app.view.CircleImageView;
import com.cyrenex.app.view.ExpandListView;
import com.cyrenex.app.view.ObservableScrollView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener, DialogInterface.OnCancelListener {
    private final String TAG = "GoodsDetailActivity";

    /**
     * Banner container; initView sets its height to 550/750 of the screen width.
     */
    private RelativeLayout rlBlTitle;
    private BannerLayout blGoods;

    private TextView tvNewPrice, tvOldPrice, tvGoodsName;

    private ImageView imgTitleBack;

    private TextView tvGoodsElse;

    private View viewTitleLine;

    /**
     * Scroll distance in pixels, from the dp_350 dimension, over which the title bar fades from
     * transparent to opaque white; half of it is the offset where the title icons switch
     * drawables.
     */
    private float height = 0;

    private TextView tvClass;
    private RelativeLayout rl_title;
    private RelativeLayout rlBottom;
    private RelativeLayout rlBottomTitle; //底部吸顶menu
    /**
     * Recomputed in onWindowFocusChanged as the top of rlBottom minus 20dp; scrolling to it shows
     * the sticky tab bar, and setIndex scrolls back to it.
     */
    private float top = 0;   //底部高度
    /**
     * Latest vertical offset reported to onScrollChanged, compared with top in setIndex.
     */
    private int scollTo = 0;

    private ImageView imgTitleKeFu;
    private ImageView imgTitleShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {

        // The status bar is transparent with dark icons and the layout is drawn beneath it;
        // onScrollChanged later fills the title bar from transparent to white as the page scrolls.
        ImmersionBar.with(this).statusBarColor(R.color.transparent2).statusBarDarkFont(true).fitsSystemWindows(false).init();
        setContentView(R.layout.activity_goods_detail);
        // Registered here and unregistered in onDestroy; while registered, onEventMainThread
        // receives follow changes and refresh requests.
        EventBus.getDefault().register(this);
        context = this;
        Intent intent = getIntent();
        goodsId = intent.getStringExtra(GOODS_ID);
        // goodsClass defaults to GENERAL_TYPE_GOODS and picks the price label, the bottom bar and
        // the detail endpoint; it is separate from the server's goodsType string read in
        // getGoodsDetail.
        goodsClass = intent.getIntExtra(GOODS_CLASS, GENERAL_TYPE_GOODS);

        llTime = findViewById(R.id.ll_time);
        tvDay = findViewById(R.id.tv_day);
        tvHour = findViewById(R.id.tv_hour);
        tvMin = findViewById(R.id.tv_min);
        tvSec = findViewById(R.id.tv_sec);
        tvGuiGe0 = findViewById(R.id.tv_guige_0);

        // Kept for createDialog, which sizes the attribute dialog body from the full width and
        // three quarters of the height.
        displayHeight = getWindowManager().getDefaultDisplay().getHeight();
        displayWidth = getWindowManager().getDefaultDisplay().getWidth();

        rlBlTitle = findViewById(R.id.rl_bl_title_click);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlBlTitle.getLayoutParams();
        // Keeps the banner at a 750:550 aspect ratio; on a 1080-pixel-wide screen the height is
        // 550 * 1080 / 750 = 792 pixels. Multiplying before the integer division avoids losing the
        // fraction early.
        params.height = 550 * width / 750;
        rlBlTitle.setLayoutParams(params);

        imgAttention = findViewById(R.id.img_attention);
        imgTitleBack = findViewById(R.id.img_goods_back);
        imgTitleKeFu = findViewById(R.id.img_goods_kefu);
        imgTitleShare = findViewById(R.id.img_goods_share);

        blGoods = findViewById(R.id.bl_goods);
        tvNewPrice = findViewById(R.id.tv_new_price);
        tvOldPrice = findViewById(R.id.tv_old_price);
        tvGoodsName = findViewById(R.id.tv_goods_name);
        tvGoodsElse = findViewById(R.id.tv_goods_else);
        viewTitleLine = findViewById(R.id.view_goods_title_line);
        // getDimension returns pixels, the same unit as the scroll offsets passed to
        // onScrollChanged.
        height = getResources().getDimension(R.dimen.dp_350);
        rl_title = findViewById(R.id.view_title);
        rlBottom = findViewById(R.id.rl_bottom);
        rlBottomTitle = findViewById(R.id.view_bottom_title);


        observableScrollView = findViewById(R.id.scroll_view);
        // This activity is the scroll listener, so every scroll runs onScrollChanged.
        observableScrollView.setScrollViewListener(this);

        findViewById(R.id.rl_add_car).setOnClickListener(this);

        tvGuiGe = findViewById(R.id.tv_guige);
        tvNum = findViewById(R.id.tv_num);
        // Shows the committed quantity; rewritten after each confirm in the dialog.
        tvNum.setText(numGoods + "件");
        tvClass = findViewById(R.id.tv_class);

        llSelect = findViewById(R.id.ll_select);
        llSelect.setOnClickListener(this);

        layout_car = findViewById(R.id.rl_gocar);
        layout_add_car = findViewById(R.id.rl_add_car);


        tv_price_agent = findViewById(R.id.tv_price_agent);
        tv_agent_msg = findViewById(R.id.tv_agent_msg);

        iv_shops_img = findViewById(R.id.shops_img);
        tv_shops_name = findViewById(R.id.tv_shops_name);
        tv_shops_sales = findViewById(R.id.tv_shops_sales);
        tv_shops_product = findViewById(R.id.tv_shops_product);
        layout_shops = findViewById(R.id.layout_shops);
        layout_start = findViewById(R.id.layout_start);

        tv_buy_now = findViewById(R.id.tv_buy_now);
        layout_buy_now = findViewById(R.id.rl_shop_car);
        layout_buy_now.setOnClickListener(this);

        findViewById(R.id.layout_shops).setOnClickListener(this);

        // Integral goods switch to the alternative bottom bar and hide the agent-price block and
        // the customer-service and share icons. General goods force the buy-now button visible
        // here, and getGoodsDetail may change the bar again from the server's type.
        switch (goodsClass) {
            case GENERAL_TYPE_GOODS:
                tvClass.setText("¥");
                layout_buy_now.setVisibility(View.VISIBLE);

                findViewById(R.id.ll_boom).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_boom_jf).setVisibility(View.GONE);

                break;
            case INTEGRAL_TYPE_GOODS:
                tvClass.setText("积分");

                findViewById(R.id.ll_boom).setVisibility(View.GONE);
                findViewById(R.id.ll_boom_jf).setVisibility(View.VISIBLE);
                findViewById(R.id.dljg_lay).setVisibility(View.GONE);
                imgTitleKeFu.setVisibility(View.GONE);
                imgTitleShare.setVisibility(View.GONE);
                break;
            case SECKILL_TYPE_GOODS:
                tvClass.setText("¥");

                findViewById(R.id.ll_boom).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_boom_jf).setVisibility(View.GONE);

                break;
            default:
                break;
        }

        imgAttention.setOnClickListener(this);
        imgTitleKeFu.setOnClickListener(this);
        imgTitleShare.setOnClickListener(this);


        findViewById(R.id.rl_shop_car_jf).setOnClickListener(this);
        layout_car.setOnClickListener(this);
        findViewById(R.id.rl_attention).setOnClickListener(this);


        // Ticks once a second, first after one second. The work is posted to the UI thread because
        // a TimerTask runs on the Timer's own thread, and views may only be changed from the UI
        // thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {// UI thread
                    @Override
                    public void run() {
                        // restTime counts seconds left. Each tick shows the value and then
                        // decrements it, so the last value shown is 0 and the counter then rests
                        // at -1 with no further updates. A positive value loaded later by
                        // getGoodsDetail is picked up again on the next tick.
                        if (restTime >= 0) {
                            getTimer();
                            restTime--;
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    @Override
    protected void initData() {
        // Order matters: the fragments and the dialog must exist before getGoodsDetail, because
        // its response writes into the dialog's views and into the attribute list the dialog's
        // adapter was built with.
        mFragmentManager = getSupportFragmentManager();
        initAllFragment();
        createDialog();
        // An empty sesskey means no login; it is still sent as the key field.
        userKey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        getGoodsDetail(goodsId, userKey);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_attention:
            case R.id.rl_attention:

                // is_attention is -1 until the detail loads and 0 or 1 afterwards; any value other
                // than 0 takes the unfollow path.
                if (is_attention == 0) {
                    addCollect();
                } else {
                    deleteGoods();
                }
                break;
            case R.id.img_goods_share:
                // Without a session key the user is offered login, and choosing cancel still
                // shares, with an empty key in the request.
                if (TextUtils.isEmpty(userKey)) {
                    DialogUtils.getAlertDialog(this, "还未登录，是否登录？")
                            .setPositiveButton(getResources().getText(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    startNewActivity(YXDLoginActivity.class);
                                }
                            }).setNegativeButton(getResources().getText(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            share();
                        }
                    }).show();
                } else {
                    share();
                }
                break;
            case R.id.img_goods_kefu://跳转到客服页面
                getKeFuUrl(goodsId, supplier_id);
                break;
            case R.id.rl_gocar:  //购物车

                // isLogin returns true when no key is stored and has already opened the login
                // screen, so the click ends here.
                if (isLogin()) return;
                startNewActivity(ShopCarActivity.class);
                break;
            case R.id.rl_shop_car_jf:  //立即购买积分
                if (isLogin()) return;
                // buyMode records which button opened the dialog; the rl_queding confirm reads it
                // to choose the request. notifyDataSetChanged redraws the attribute list, and the
                // page price is copied into the dialog's price field before it is shown.
                buyMode = 2;
                attrSelectAdatper.notifyDataSetChanged();


                tv_new_price.setText(Utils.getMoeny(Double.parseDouble(tvNewPrice.getText().toString())));
                dialog.show();
                break;
            case R.id.rl_shop_car:  //开始进行购物操作

                // isFlashSale is tested first, so for goods not yet on sale isLogin is never
                // reached and no login screen opens; otherwise a stored key is required before the
                // dialog opens in buy-now mode.
                if (!isFlashSale && !isLogin()) {
                    buyMode = 0;
                    attrSelectAdatper.notifyDataSetChanged();

                    tv_new_price.setText(Utils.getMoeny(Double.parseDouble(tvNewPrice.getText().toString())));
                    dialog.show();
                }
                break;
            case R.id.rl_add_car: // 加入购物车
                if (isLogin()) return;
                // Mode 1 adds to the cart on confirm without leaving the page.
                buyMode = 1;
                attrSelectAdatper.notifyDataSetChanged();

                tv_new_price.setText(Utils.getMoeny(Double.parseDouble(tvNewPrice.getText().toString())));
                dialog.show();
                break;
            case R.id.rl_queding: //加入购物车  立即购买
                // Confirm first copies each attribute's in-dialog pick into selectedSure, then
                // rebuilds the page's spec text, price and goods_attr id string from it, so the
                // requests below use the confirmed selection.
                sureGuiGe();
                setGoodsAttrSelect();
                // An empty quantity field is treated as 1, since parseDouble throws on an empty
                // string.
                if (TextUtils.isEmpty(tvGoodsNum.getText().toString())) {
                    tvGoodsNum.setText("1");
                }

                // Integral goods are capped at one piece and the user is told so.
                if (goodsClass == INTEGRAL_TYPE_GOODS) {
                    if (Double.parseDouble(tvGoodsNum.getText().toString()) > 1) {
                        tvGoodsNum.setText("1");
                        showErrorMessage("此为积分商品，只能兑换一件");
                    }
                }

                // The entry is parsed as a double and truncated, so 2.5 becomes 2; anything below
                // 1, such as 0 or -3, is raised to 1 before it becomes the committed numGoods.
                dialogNumGoods = (int) Double.parseDouble(tvGoodsNum.getText().toString());
                if (dialogNumGoods < 1) {
                    dialogNumGoods = 1;
                }
                numGoods = dialogNumGoods;
                tvNum.setText(numGoods + "件");
                dialog.dismiss();
                // buyMode -1, set when the dialog was opened from the spec row, falls to default
                // and only records the selection and quantity.
                switch (buyMode) {
                    case 0: // 立即购买
                        // For server types "1" and "2" the order is confirmed directly; any other
                        // type is added to the cart with goCar true, which opens the cart screen
                        // on success.
                        if ("1".equals(goodsType) || "2".equals(goodsType)) {  //秒杀或者代理
                            buyItNow(goodsId, goods_attr, numGoods);
                        } else {
                            addShopCart(goodsId, goods_attr, userKey, numGoods, true);
                        }
                        break;
                    case 1:  //加入购物车
                        addShopCart(goodsId, goods_attr, userKey, numGoods, false);
                        break;
                    case 2: //积分立即购买
                        getJiFenBuy(goodsId, goods_attr);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.dialog_close:  // 规格关闭
                // cancel rather than dismiss is used so that onCancel runs and resets the dialog
                // to the committed spec text, quantity and price.
                dialog.cancel();
                break;
            case R.id.tv_goods_num_jian:
                TLog.e("Num", tvGoodsNum.getText().toString());
                if (TextUtils.isEmpty(tvGoodsNum.getText().toString())) {
                    tvGoodsNum.setText("1");
                }
                // Decrement stops at 1; the entry is parsed and truncated the same way as on
                // confirm.
                dialogNumGoods = (int) Double.parseDouble(tvGoodsNum.getText().toString());
                if (dialogNumGoods > 1) {
                    dialogNumGoods--;
                    tvGoodsNum.setText(dialogNumGoods + "");
                }
                break;
            case R.id.tv_goods_num_jia:
                // General and seckill goods have no upper bound here; integral goods never change
                // the count and only show the one-piece message, and any other class does nothing.
                switch (goodsClass) {
                    case GENERAL_TYPE_GOODS:
                    case SECKILL_TYPE_GOODS:
                        if (TextUtils.isEmpty(tvGoodsNum.getText().toString())) {
                            tvGoodsNum.setText("1");
                        }

                        TLog.e("Num", tvGoodsNum.getText().toString());

                        dialogNumGoods = (int) Double.parseDouble(tvGoodsNum.getText().toString());
                        dialogNumGoods++;
                        tvGoodsNum.setText(dialogNumGoods + "");
                        break;
                    case INTEGRAL_TYPE_GOODS:
                        showErrorMessage("此为积分商品，只能兑换一件");
                        break;
                }

                break;
            case R.id.ll_select:
                // -1 marks a spec-only visit: confirming commits the choice without sending a
                // purchase request.
                buyMode = -1;
                attrSelectAdatper.notifyDataSetChanged();
                tv_new_price.setText(Utils.getMoeny(Double.parseDouble(tvNewPrice.getText().toString())));
                dialog.show();
                break;
            // The in-page tab and its sticky copy map to the same index.
            case R.id.ll_select0:
            case R.id.ll_select0_view:
                setIndex(0);
                break;
            case R.id.ll_select1:
            case R.id.ll_select1_view:
                setIndex(1);
                break;
            case R.id.ll_select2:
            case R.id.ll_select2_view:
                setIndex(2);
                break;
            case R.id.layout_shops://进入店铺
                // supplier_id stays null until the detail loads; an empty one stops the jump with
                // a message.
                if (TextUtils.isEmpty(supplier_id)) {
                    showErrorMessage("无店铺id");
                    return;
                }

                Intent intent_tiao = new Intent(context, ShopDetailNewActivity.class);
                intent_tiao.putExtra("Shop_id", supplier_id);
                startActivity(intent_tiao);
                break;
            default:
                break;
        }
    }

    // 开启通信
    @Subscribe
    public void onEventMainThread(EventBusBody body) {
        // fromActivity carries the event kind and name the goods id, so follow events for other
        // goods are ignored. This activity also receives the events it posts from addCollect and
        // deleteGoods, which set the same state again.
        switch (body.fromActivity) {
            case "GOODS_ADD":
                if (goodsId.equals(body.name)) {
                    imgAttention.setImageResource(R.mipmap.guaizhu_gds_qian);
                    is_attention = 1;
                }
                break;
            case "GOODS_CANCLE":
                if (goodsId.equals(body.name)) {
                    imgAttention.setImageResource(R.mipmap.guanzhu_gds_hou);
                    is_attention = 0;
                }
                break;

            // Rereads sesskey so that a key stored since the first load is used for the reload.
            case "Refurbish":
                //刷新页面
                userKey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
                getGoodsDetail(goodsId, userKey);
                break;
            default:
                break;
        }
    }


    /*****************
     * Dialog
     *****************/
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Runs when the dialog is cancelled, not when confirm dismisses it. It puts the committed
        // spec text, quantity and page price back into the dialog, so an abandoned edit is not
        // shown the next time it opens.
        TLog.e("DialogInterface", "onCancel");
        tv_dialog_select.setText(tvGuiGe.getText().toString());
        dialogNumGoods = numGoods;
        tvGoodsNum.setText("" + dialogNumGoods);
        tv_new_price.setText(Utils.getMoeny(Double.parseDouble(tvNewPrice.getText().toString())));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // top is the bottom section's position in the scroll content minus 20dp (10 + 10 - 40).
        // The views have been laid out when the window gains focus, so getTop returns a real
        // position here; before the first call top is 0, so any offset shows the sticky bar.
        top = rlBottom.getTop() + getResources().getDimension(R.dimen.dp_10) + getResources().getDimension(R.dimen.dp_10) - getResources().getDimension(R.dimen.dp_40);
        TLog.e("onWindowFocusChanged", "BottomtitleTop:" + rlBottom.getTop());
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        scollTo = y;
        // Alpha grows linearly with scroll: 255 * y is an int divided by the float height, so with
        // height 1050 px and y 525 the alpha is 127, truncated from 127.5. The divider line
        // appears only once the bar is fully opaque.
        if (y <= height) {  //设置标题的背景颜色

            rl_title.setBackgroundColor(Color.argb((int) (255 * y / height), 255, 255, 255));
            viewTitleLine.setVisibility(View.GONE);
        } else {
            rl_title.setBackgroundColor(Color.argb(255, 255, 255, 255));
            viewTitleLine.setVisibility(View.VISIBLE);
        }

        // Past half of height, e.g. 525 px of 1050, the back, service and share icons switch from
        // the _1 to the _2 drawables.
        if (y > height * 2 / 4) {
            imgTitleBack.setImageResource(R.mipmap.back_2);
            imgTitleKeFu.setImageResource(R.mipmap.goods_kefu_2);
            imgTitleShare.setImageResource(R.mipmap.goods_share_2);
        } else {
            imgTitleBack.setImageResource(R.mipmap.back_1);
            imgTitleKeFu.setImageResource(R.mipmap.goods_kefu_1);
            imgTitleShare.setImageResource(R.mipmap.goods_share_1);
        }

        // The sticky tab copy is hidden above top and shown from top downward.
        if (y < top) {
            rlBottomTitle.setVisibility(View.GONE);
        } else {
            rlBottomTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both tab rows are collected in the same order as mFragments, so index i of textViews,
     * viewLines, their _view copies and mFragments all refer to the same tab.
     */
    private void initAllFragment() {
        llSelect0 = findViewById(R.id.ll_select0);
        llSelect1 = findViewById(R.id.ll_select1);
        llSelect2 = findViewById(R.id.ll_select2);
        tvHotSort = findViewById(R.id.tv_hot_sort);
        tvRecentSort = findViewById(R.id.tv_recent_sort);
        tvSmartSort = findViewById(R.id.tv_smart_sort);
        line0 = findViewById(R.id.tv_hot_sort_underline);
        line1 = findViewById(R.id.tv_recent_sort_underline);
        line2 = findViewById(R.id.tv_smart_sort_underline);
        textViews.add(tvHotSort);
        textViews.add(tvRecentSort);
        textViews.add(tvSmartSort);
        viewLines.add(line0);
        viewLines.add(line1);
        viewLines.add(line2);


        llSelect0_view = findViewById(R.id.ll_select0_view);
        llSelect1_view = findViewById(R.id.ll_select1_view);
        llSelect2_view = findViewById(R.id.ll_select2_view);
        tvHotSort_view = findViewById(R.id.tv_hot_sort_view);
        tvRecentSort_view = findViewById(R.id.tv_recent_sort_view);
        tvSmartSort_view = findViewById(R.id.tv_smart_sort_view);
        line0_view = findViewById(R.id.tv_hot_sort_underline_view);
        line1_view = findViewById(R.id.tv_recent_sort_underline_view);
        line2_view = findViewById(R.id.tv_smart_sort_underline_view);
        textViews_view.add(tvHotSort_view);
        textViews_view.add(tvRecentSort_view);
        textViews_view.add(tvSmartSort_view);
        viewLines_view.add(line0_view);
        viewLines_view.add(line1_view);
        viewLines_view.add(line2_view);


        goodsContentFragment = new GoodsContentFragment();
        goodsParamFragment = new GoodsParamFragment();
        goodsDiscussFragment = new GoodsDiscussFragment();
        mFragments.add(goodsContentFragment);
        mFragments.add(goodsParamFragment);
        mFragments.add(goodsDiscussFragment);

        llSelect0.setOnClickListener(this);
        llSelect1.setOnClickListener(this);
        llSelect2.setOnClickListener(this);

        llSelect0_view.setOnClickListener(this);
        llSelect1_view.setOnClickListener(this);
        llSelect2_view.setOnClickListener(this);
        // Loads tab 0 with a plain replace and marks it selected in both rows.
        setFistFragment(0);
    }

    private void setFistFragment(int index) {
        mCurrentFragment = mFragments.get(index);// 第一次启动时选中第0个tab
        FragmentTransaction transaction = mFragmentManager
                .beginTransaction();
        transaction.replace(R.id.contentFrame, mCurrentFragment).commit();
        setCurrentTab(index);
    }

    /**
     * 切换Fragment
     *
     * @param fragment
     */
    public void switchFragment(BaseFragment fragment) {
        // Replaces only when a different fragment is requested, so tapping the current tab leaves
        // the container as it is.
        if (mCurrentFragment != fragment) {
            mFragmentManager.beginTransaction().addToBackStack(null);
            FragmentTransaction transaction = mFragmentManager
                    .beginTransaction();
            transaction.replace(R.id.contentFrame, fragment).commit();
            mCurrentFragment = fragment;
        }
    }

    /**
     * 暴露给外部的方法
     *
     * @param index 切换到相应的index
     */
    public void setIndex(int index) {
        // If the page is scrolled below the tab position it is moved back to top, so the new
        // fragment is shown from its start rather than from the old scroll depth.
        mIndex = index;
        if (scollTo > top) {
            observableScrollView.scrollTo(0, (int) top);
        }
        switchFragment(mFragments.get(mIndex));
        setCurrentTab(mIndex);
    }

    private void setCurrentTab(int index) {
        // Loops over viewLines' size and indexes the other three lists the same way, so all four
        // must hold the same number of entries.
        for (int i = 0; i < viewLines.size(); i++) {
            if (i == index) {
                textViews.get(i).setTextColor(getResources().getColor(R.color.green_1));
                viewLines.get(i).setVisibility(View.VISIBLE);

                textViews_view.get(i).setTextColor(getResources().getColor(R.color.green_1));
                viewLines_view.get(i).setVisibility(View.VISIBLE);
            } else {
                textViews.get(i).setTextColor(getResources().getColor(R.color.text_gray));
                viewLines.get(i).setVisibility(View.INVISIBLE);

                textViews_view.get(i).setTextColor(getResources().getColor(R.color.text_gray));
                viewLines_view.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Loads one product and fills the page; an exception while building the request is printed and
     * the page stays unfilled.
     */
    private void getGoodsDetail(String goods_id, String key) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goods_id", goods_id);
            jsonObject.put("key", key);

            TLog.e(TAG, "GOODS_DETAIL+jsonObject=" + goods_id);
            loadingHud();

            String method;
            // General and seckill goods use the goodsinfo endpoint; integral goods and any other
            // class use the exchange-goods detail endpoint.
            switch (goodsClass) {
                case GENERAL_TYPE_GOODS:
                case SECKILL_TYPE_GOODS:
                    method = "https://shop.example/shopapi/Goods/goodsinfo";
                    break;
                default:
                    method = "https://shop.example/shopapi/Exchange_goods/exchange_goodsDetail";
                    break;
            }
            ShopHttpClient.getOnUi(method, jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e(TAG, "GOODS_DETAIL+onFailure=" + e.toString());
                    hudDismiss();
                }

                @Override
                public void onResponse(String response) {
                    TLog.e(TAG, "GOODS_DETAIL+onResponse=" + response);
                    hudDismiss();

                    Type type1 = new TypeReference<Result<GoodsDetail>>() {
                    }.getType();
                    // fastjson needs the anonymous TypeReference subclass to keep the generic
                    // Result<GoodsDetail> type at runtime.
                    Result<GoodsDetail> result = JSON.parseObject(response, type1);

                    // Cleared in place, and before the code check, because this is the list passed
                    // to the attribute adapter in createDialog; a failed response therefore leaves
                    // the dialog with no attributes.
                    goodsAttrArrayList.clear();
                    if (result.code == 200) {
                        pictureList.clear();
                        // The banner is only given new images when the album is non-empty; with an
                        // empty album pictureList is emptied but the banner keeps what it showed.
                        if (result.data != null && result.data.album != null && result.data.album.size() > 0) {
                            pictureList.addAll(result.data.album);
                            blGoods.setViewUrls(pictureList);
                        }

                        goodsType = result.data.type;
                        // A null or empty type maps to the default branch, which shows all three
                        // buttons like a general product. Seckill only forces buy-now visible, and
                        // agent goods hide the cart entry.
                        switch (TextUtils.isEmpty(goodsType) ? "" : goodsType) {
                            case GENERAL_GOODS://正常
                                layout_car.setVisibility(View.VISIBLE);
                                layout_add_car.setVisibility(View.VISIBLE);
                                layout_buy_now.setVisibility(View.VISIBLE);
                                break;
                            case SECKILL_GOODS://秒杀
                                layout_buy_now.setVisibility(View.VISIBLE);
                                break;
                            case AGENT_GOODS://代理
                                layout_car.setVisibility(View.GONE);
                                layout_buy_now.setVisibility(View.VISIBLE);
                                break;
                            default://未知
                                layout_car.setVisibility(View.VISIBLE);
                                layout_add_car.setVisibility(View.VISIBLE);
                                layout_buy_now.setVisibility(View.VISIBLE);
                                break;
                        }


                        // 0 shows the not-followed icon; any other value shows the followed one.
                        is_attention = result.data.is_attention;
                        if (is_attention == 0) {
                            imgAttention.setImageResource(R.mipmap.guanzhu_gds_hou);
                        } else {
                            imgAttention.setImageResource(R.mipmap.guaizhu_gds_qian);
                        }
                        supplier_id = result.data.supplier_id;

                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        // When supplier_id is "0", BitmapUtil's image span is placed in front of
                        // the name.
                        if ("0".equals(supplier_id)) {
                            builder.append(BitmapUtil.setImageSpan(context));
                        }

                        builder.append("" + result.data.goods_name);

                        tvGoodsName.setText(builder);

                        StringBuffer stringBuffer = new StringBuffer();
                        // With 12 sold and two tags, the line holds the sales text followed by
                        // each tag name, each preceded by two spaces.
                        stringBuffer.append("已售：" + result.data.sales + "件");
                        if (result.data.goods_tag != null && result.data.goods_tag.size() > 0) {
                            for (int i = 0; i < result.data.goods_tag.size(); i++) {
                                stringBuffer.append("  " + result.data.goods_tag.get(i).tag_name);
                            }
                        }
                        tvGoodsElse.setText(stringBuffer);

                        if (result.data.attribute != null) {
                            goodsAttrArrayList.addAll(result.data.attribute);
                        }

                        // The shown price is price_low plus the price of the first value of each
                        // attribute. Example: price_low 99 with attributes whose first values cost
                        // 10 and nothing gives 109. If price_low is empty, shopLowPirce keeps its
                        // earlier value (initially 0) and is not added.
                        double price = 0;

                        if (!TextUtils.isEmpty(result.data.price_low)) {
                            shopLowPirce = Double.parseDouble(result.data.price_low);
                            price = price + shopLowPirce;
                        }

                        tv_price_agent.setText(Utils.getMoenyString(result.data.agency_price));
                        tv_agent_msg.setVisibility(View.VISIBLE);

                        if (goodsAttrArrayList.size() > 0) {

                            for (int i = 0; i < goodsAttrArrayList.size(); i++) {
                                if (goodsAttrArrayList.get(i).attr_value != null) {
                                    if (goodsAttrArrayList.get(i).attr_value.get(0) != null) {
                                        String attr_price = goodsAttrArrayList.get(i).attr_value.get(0).attr_value_price;
                                        if (!TextUtils.isEmpty(attr_price))
                                            price = price + Double.parseDouble(goodsAttrArrayList.get(i).attr_value.get(0).attr_value_price);
                                    }
                                }
                            }
                            // With attributes, the dialog preview is built from the selected
                            // indices, which also fetches stock and image, and the page text from
                            // selectedSure. Without attributes no attr-price request is made, so
                            // the dialog image and stock are set directly from the album and
                            // goods_number.
                            setGoodsAttrByDialog(null);
                            setGoodsAttrSelect();
                            tvGuiGe0.setVisibility(View.VISIBLE);
                        } else {
                            tvGuiGe0.setText("");
                            tvGuiGe0.setVisibility(View.GONE);
                            tvGuiGe1.setText("");
                            if (pictureList.size() > 0) {
                                ImageLoader.getInstance().displayImage(pictureList.get(0), imageDialogGoods, Utils.getOptions(R.mipmap.default_nopic));
                            }
                            tv_dialog_kucun.setText("库存：" + result.data.goods_number + "件");
                        }

                        // Integral goods show the point cost as the main price and shop_price as
                        // an added cash amount, e.g. shop_price 5.0 gives +5.0 with the yuan
                        // label. The dialog copy is set here only when there are no attributes,
                        // since setGoodsAttrSelect fills it otherwise.
                        if (goodsClass == INTEGRAL_TYPE_GOODS) {
                            llTime.setVisibility(View.GONE);
                            exchange_integral = result.data.exchange_integral;
                            oldPrice = result.data.shop_price + "";
                            tvNewPrice.setText(result.data.exchange_integral);
                            if (result.data.shop_price > 0) {
                                tvOldPrice.setText("+" + oldPrice + "元");
                            }
                            if (goodsAttrArrayList.size() == 0 && result.data.shop_price > 0) {
                                tvOldprice.setText("+" + oldPrice + "元");
                            }
                        } else {
                            TLog.e(TAG, "is_vip=" + result.data.is_vip);

                            // is_vip 1 switches the page's currency label to the V-coin text.
                            if (result.data.is_vip == 1) {
                                TLog.e(TAG, "is_vip=" + result.data.is_vip);
                                tvClass.setText("V币");
                            }

                            // Overwrites the price that setGoodsAttrSelect wrote just above with
                            // the first-value sum computed in this method.
                            tvNewPrice.setText(Utils.getMoeny(price));

                            // goods_promote wins when both values are positive; if neither is,
                            // restTime keeps its earlier value, and the countdown row is shown
                            // only while restTime is above 0.
                            if (result.data.goods_is_buy > 0) {
                                restTime = result.data.goods_is_buy;
                            }
                            if (result.data.goods_promote > 0) {
                                restTime = result.data.goods_promote;
                            }
                            if (restTime > 0) {
                                llTime.setVisibility(View.VISIBLE);
                            } else {
                                llTime.setVisibility(View.GONE);
                            }
                            // General goods strike through market_price and seckill goods strike
                            // through shop_price; other classes leave tvOldPrice unchanged.
                            if (goodsClass == GENERAL_TYPE_GOODS)
                                setTextDle(tvOldPrice, "¥" + result.data.market_price);
                            else if (goodsClass == SECKILL_TYPE_GOODS)
                                setTextDle(tvOldPrice, "¥" + result.data.shop_price);

                        }

                        Supplier supplier = result.data.supplier_info;
                        // The shop card is shown only with a non-empty shop name. The star row is
                        // cleared before starLine draws it, so a refresh does not add a second row
                        // of stars.
                        if (supplier != null && !TextUtils.isEmpty(supplier.shop_name)) {
                            layout_shops.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(supplier.shop_logo, iv_shops_img, Utils.getOptions(R.mipmap.defalt_shop));
                            tv_shops_name.setText(supplier.shop_name);
                            layout_start.removeAllViews();
                            BitmapUtil.starLine(context, layout_start, supplier.star, (int) getResources().getDimension(R.dimen.sp_14), (int) getResources().getDimension(R.dimen.sp_14));
                            tv_shops_sales.setText(String.format(getResources().getString(R.string.shops_sales), supplier.sale_num));
                            tv_shops_product.setText(String.format(getResources().getString(R.string.shops_product), supplier.product_num));
                        } else {
                            layout_shops.setVisibility(View.GONE);
                        }
                        // A non-empty not_time marks goods not yet on sale: the buy-now button is
                        // greyed, made unclickable and relabelled, and onClick also checks
                        // isFlashSale.
                        isFlashSale = !TextUtils.isEmpty(result.data.not_time);
                        if (isFlashSale) {
                            layout_buy_now.setBackgroundColor(getResources().getColor(R.color.grey_middle));
                            layout_buy_now.setClickable(false);
                            tv_buy_now.setText("暂未开售");
                        }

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
     * Strikes through the whole text; SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when
     * text is inserted at either end.
     */
    private void setTextDle(TextView tv, String msg) {
        SpannableString spannableString = new SpannableString(msg);
        spannableString.setSpan(new StrikethroughSpan(),
                0,
                msg.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    private void createDialog() {
        // The dialog body spans the full width and three quarters of the height, e.g. 1080 × 1440
        // on a 1080 × 1920 display.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayWidth, displayHeight * 3 / 4);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_goodsdetail, null);
        LinearLayout ll_body = view.findViewById(R.id.ll_body);
        tvGuiGe1 = view.findViewById(R.id.tv_guige_dialog0);
        ll_body.setLayoutParams(params);
        TextView tv_class = view.findViewById(R.id.tv_class1);
        tvOldprice = view.findViewById(R.id.tv_oldprice);
        // The dialog's price label follows the page: integral goods get the point label and a
        // visible cash add-on line.
        switch (goodsClass) {
            case GENERAL_TYPE_GOODS:
            case SECKILL_TYPE_GOODS:
                tv_class.setText("¥");
                tvOldprice.setVisibility(View.GONE);
                break;
            case INTEGRAL_TYPE_GOODS:
                tv_class.setText("积分");
                tvOldprice.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        lvGoodsAttr = view.findViewById(R.id.lv_goods_attr);
        tv_dialog_select = view.findViewById(R.id.tv_select_guige);
        tv_dialog_kucun = view.findViewById(R.id.tv_dialog_kucun);
        tv_new_price = view.findViewById(R.id.tv_newprice);
        imageDialogGoods = view.findViewById(R.id.img_dialog_goods);
        imageDialogGoods.setRatio(1.85f);
        imageDialogGoods.setImageRadius(1);
        tvGoodsNum = view.findViewById(R.id.tv_goods_num);
        view.findViewById(R.id.tv_goods_num_jian).setOnClickListener(this);
        view.findViewById(R.id.tv_goods_num_jia).setOnClickListener(this);
        view.findViewById(R.id.dialog_close).setOnClickListener(this);
        view.findViewById(R.id.rl_queding).setOnClickListener(this);

        // Each attribute pick in the list calls setSelect, which rebuilds the dialog preview from
        // the selected indices and asks the server for that combination's stock and image; the
        // page itself changes only on confirm.
        attrSelectAdatper = new GoodsAttrSelectAdapter(context, goodsAttrArrayList) {
            @Override
            public void setSelect(String attr_name, GoodsParam goodsParamSelect) {
                setGoodsAttrByDialog(goodsParamSelect);
            }
        };
        lvGoodsAttr.setAdapter(attrSelectAdatper);
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        // Cancellation from any source goes to this activity's onCancel.
        dialog.setOnCancelListener(this);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // Anchored at the bottom with full width and zero decor padding, so the dialog sits as a
        // sheet along the bottom edge.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

    }

    /**
     * Builds the dialog preview from each attribute's selected index: names joined with the
     * enumeration comma, ids joined with commas, and the price as shopLowPirce plus each selected
     * value's price. Attributes with a null value list are skipped. Example: picks Red and L with
     * ids 12 and 34 and prices 10 and 5 on a base of 99 show Red、L, request ids 12,34 and price
     * 114.
     */
    public void setGoodsAttrByDialog(GoodsParam goodsParamSelect) {

        StringBuffer stringBuffer = new StringBuffer();
        StringBuffer stringBufferId = new StringBuffer();
        double price = shopLowPirce;

        TLog.e("价格", "1:" + price);

        if (goodsAttrArrayList.size() > 0) {
            for (int i = 0; i < goodsAttrArrayList.size(); i++) {
                if (goodsAttrArrayList.get(i).attr_value == null) continue;
                stringBuffer.append(goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selected).attr_value_name + "、");
                stringBufferId.append(goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selected).attr_value_id + ",");
                TLog.e("选择的规格", ":" + goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selected).attr_value_name + "价格:" + goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selected).attr_value_price);
                TLog.e("价格", "2:" + price);
                if (!TextUtils.isEmpty(goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selected).attr_value_price)) {
                    price = price + Double.parseDouble(goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selected).attr_value_price);
                }
            }
            TLog.e("价格", "3:" + price);
            // For integral goods the dialog's main price stays the point cost; the cash line shows
            // the computed sum only when a pick was passed in, and the first call from
            // getGoodsDetail passes null and leaves it.
            switch (goodsClass) {
                case GENERAL_TYPE_GOODS:
                case SECKILL_TYPE_GOODS:
                    tv_new_price.setText(Utils.getMoeny(price));
                    break;
                case INTEGRAL_TYPE_GOODS:
                    tv_new_price.setText(exchange_integral);
                    if (goodsParamSelect != null) {
                        oldPrice = goodsParamSelect.attr_value_price;
                        tvOldprice.setText("+" + String.format("%.2f", price) + "元");
                    }
                    break;
                default:
                    break;
            }

            // The trailing separator is cut off; if every attribute was skipped nothing is
            // written.
            if (stringBuffer.toString().length() > 0) {
                String str = new String(stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1));
                tv_dialog_select.setText(str);
            }

            TLog.e("selectAttrId", ":" + stringBufferId.toString());

            String selectId = "";
            if (stringBufferId.length() > 0) {
                selectId = stringBufferId.substring(0, stringBufferId.length() - 1);
            }

            TLog.e("selectAttrId", ":" + selectId);
            // Called even when selectId is empty; each call starts its own request and loading
            // indicator.
            getGoodsAttrParam(goodsId, selectId);
        }

    }

    /**
     * Same walk as setGoodsAttrByDialog but over selectedSure, writing the page's price, spec text
     * and goods_attr, the id string the purchase requests send. Names are joined with spaces and
     * not trimmed, so Red and L become Red L with a trailing space. With no attributes nothing
     * changes and goods_attr keeps its earlier value, initially empty.
     */
    public void setGoodsAttrSelect() {

        StringBuffer stringBuffer = new StringBuffer();
        StringBuffer stringBufferId = new StringBuffer();
        double price = shopLowPirce;
        if (goodsAttrArrayList.size() > 0) {
            for (int i = 0; i < goodsAttrArrayList.size(); i++) {
                if (goodsAttrArrayList.get(i).attr_value == null) continue;
                stringBuffer.append(goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selectedSure).attr_value_name + " ");
                stringBufferId.append(goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selectedSure).attr_value_id + ",");
                if (!TextUtils.isEmpty(goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selectedSure).attr_value_price)) {
                    price = price + Double.parseDouble(goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selectedSure).attr_value_price);
                }
            }

            switch (goodsClass) {
                case GENERAL_TYPE_GOODS:
                case SECKILL_TYPE_GOODS:
                    tvNewPrice.setText(Utils.getMoeny(price));
                    break;
                case INTEGRAL_TYPE_GOODS:
                    // Integral goods write the cash sum to both the page's old-price line and the
                    // dialog's cash line.
                    tvNewPrice.setText(exchange_integral);
                    tvOldPrice.setText("+" + String.format("%.2f", price) + "元");
                    tvOldprice.setText("+" + String.format("%.2f", price) + "元");
                    break;
                default:
                    break;
            }
            if (stringBuffer.toString().length() > 0) {
                String str = new String(stringBuffer.toString());
                tvGuiGe.setText(str);
            }
            if (stringBufferId.length() > 0) {
                goods_attr = stringBufferId.substring(0, stringBufferId.length() - 1);
            }
        }
    }

    /**
     * Commits the dialog picks, so that setGoodsAttrSelect and the purchase requests use the
     * values the user confirmed.
     */
    public void sureGuiGe() {
        if (goodsAttrArrayList.size() > 0) {
            for (int i = 0; i < goodsAttrArrayList.size(); i++) {
                goodsAttrArrayList.get(i).selectedSure = goodsAttrArrayList.get(i).selected;
            }
        }
    }

    /**
     * Fetches stock and image for one attribute combination.
     */
    private void getGoodsAttrParam(String goods_id, String goods_attr) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goods_id", goods_id);
            jsonObject.put("goods_attr", goods_attr);

            loadingHud();

            LogUtils.error("jsonObject" + jsonObject.toString());

            ShopHttpClient.getOnUi("https://shop.example/shopapi/Goods/attrprice", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e(TAG, "onFailure " + e.toString());
                    hudDismiss();

                    // On failure the dialog image falls back to the first album picture, or to an
                    // empty url that shows the default placeholder.
                    String url = "";
                    if (pictureList != null && pictureList.size() > 0)
                        url = pictureList.get(0);
                    ImageLoader.getInstance().displayImage(url, imageDialogGoods, Utils.getOptions(R.mipmap.default_nopic));
                }

                @Override
                public void onResponse(String response) {
                    hudDismiss();
                    TLog.e(TAG, "onResponse " + response);

                    Type type = new TypeReference<Result<GoodsAttrprice>>() {
                    }.getType();
                    Result<GoodsAttrprice> result = JSON.parseObject(response, type);
                    String url = "";
                    if (pictureList != null && pictureList.size() > 0)
                        url = pictureList.get(0);
                    // An error code still updates the image below but leaves the stock text
                    // unchanged.
                    if (result.code == 200) {
                        if (result.data.goods_gallery != null && result.data.goods_gallery.size() > 0) {

                            // The first gallery image of the combination replaces the album
                            // picture when one is returned.
                            url = result.data.goods_gallery.get(0).img_url;
                        }
                        tv_dialog_kucun.setText("库存：" + result.data.product_num + "件");
                    } else {
                        errorMsg(result);
                    }

                    ImageLoader.getInstance().displayImage(url, imageDialogGoods, Utils.getOptions(R.mipmap.default_nopic));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private ImageView imgAttention;
    /**
     * Set from not_time in getGoodsDetail; it blocks the buy-now click.
     */
    private boolean isFlashSale = false; //是否秒杀
    /**
     * -1 until the detail response sets 0 or 1; follow requests and EventBus events also update
     * it.
     */
    private int is_attention = -1;
    /**
     * Tab texts and underlines of the in-page row; the _view lists below hold the sticky copy.
     */
    private ArrayList<TextView> textViews = new ArrayList<>();
    private ArrayList<View> viewLines = new ArrayList<>();

    private ArrayList<TextView> textViews_view = new ArrayList<>();
    private ArrayList<View> viewLines_view = new ArrayList<>();
    private int mIndex = 0;//当前需要切换的页面索引

    private TextView tvHotSort_view;
    private TextView tvRecentSort_view;
    private TextView tvSmartSort_view;
    private View line0_view;
    private View line1_view;
    private View line2_view;
    private LinearLayout llSelect0_view;
    private LinearLayout llSelect1_view;
    private LinearLayout llSelect2_view;

    private TextView tvHotSort;
    private TextView tvRecentSort;
    private TextView tvSmartSort;
    private View line0;
    private View line1;
    private View line2;
    private LinearLayout llSelect0;
    private LinearLayout llSelect1;
    private LinearLayout llSelect2;

    private BaseFragment mCurrentFragment;

    private GoodsContentFragment goodsContentFragment;
    private GoodsParamFragment goodsParamFragment;
    private GoodsDiscussFragment goodsDiscussFragment;
    /**
     * Fixed order: content, params, discussions; setIndex selects by this index.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();

    private FragmentManager mFragmentManager;
    private ObservableScrollView observableScrollView;

    private Dialog dialog;

    public GoodsAttrSelectAdapter attrSelectAdatper;
    private View layout_car; //购物车
    /**
     * Quantity field in the dialog; its text is parsed as a double each time it is read.
     */
    private EditText tvGoodsNum;
    /**
     * tvGuiGe shows the committed spec on the page, and tv_dialog_select shows the pick being
     * edited in the dialog.
     */
    private TextView tvGuiGe, tv_dialog_select, tvGuiGe0, tvGuiGe1;
    private TextView tvOldprice, tvNum, tv_dialog_kucun, tv_new_price;

    public int goodsClass = 0;

    public String goodsId = "";
    /**
     * dialogNumGoods is the count edited in the dialog; numGoods is committed on confirm and
     * copied back into the dialog on cancel.
     */
    private int dialogNumGoods = 1;
    private int numGoods = 1;

    private int displayWidth;
    public int displayHeight;
    /**
     * Filled in place by getGoodsDetail; each GoodsAttribute carries the selected and selectedSure
     * indices into its attr_value list.
     */
    public ArrayList<GoodsAttribute> goodsAttrArrayList = new ArrayList<>();
    private ArrayList<String> pictureList = new ArrayList<>();
    private ExpandListView lvGoodsAttr;
    private CircleImageView imageDialogGoods;
    private String oldPrice;
    private LinearLayout llSelect;
    /**
     * Comma-joined committed attribute value ids sent as attrvalue_id; empty for goods without
     * attributes.
     */
    private String goods_attr = "";

    private Context context;
    private View layout_add_car;
    private String userKey;

    public static final String GOODS_ID = "goods_id";
    public static final String GOODS_CLASS = "goods_class";

    /**
     * Values of the goods_class intent extra.
     */
    public static final int GENERAL_TYPE_GOODS = 0;
    public static final int INTEGRAL_TYPE_GOODS = 1;
    public static final int SECKILL_TYPE_GOODS = 2;

    /**
     * Values of the server's type field, separate from the intent class above; goodsType starts at
     * "-1", which matches none of them.
     */
    private static final String GENERAL_GOODS = "0";//普通
    private static final String SECKILL_GOODS = "1";//秒杀
    private static final String AGENT_GOODS = "2";//代理
    private String goodsType = "-1";

    private LinearLayout layout_shops;
    private LinearLayout layout_start;
    private CircleImageView iv_shops_img;
    private TextView tv_shops_name, tv_shops_sales, tv_shops_product;
    private TextView tv_buy_now;
    private LinearLayout llTime;
    private TextView tvDay;
    private TextView tvHour;
    private TextView tvMin;
    private TextView tvSec;
    private Timer timer;
    private long restTime = 0; //秒杀
    /**
     * Scratch results of getTimer.
     */
    private int DAY = 0, HOUR = 0, MINUTE = 0, SECOND = 0;
    private TextView tv_price_agent;
    private TextView tv_agent_msg;
    private View layout_buy_now;
    private String supplier_id; //产品供应商ID，0代表自营
    private int buyMode = -1; // -1仅选规格, 0立即购买, 1加入购物车, 2积分立即购买
    /**
     * Base price from price_low; stays 0 until a response carries a non-empty value.
     */
    private double shopLowPirce;
    /**
     * Point cost shown as the price of integral goods; set only for that class.
     */
    private String exchange_integral;

    /**
     * 立即购买
     *
     * @param goods_id     商品id
     * @param attrValue_id 规格id 拼接成字符串
     * @param num          数量
     */

    public void buyItNow(final String goods_id, final String attrValue_id, int num) {

        // Returns early, after opening login, when no session key is stored.
        if (isLogin()) return;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", userKey);
            jsonObject.put("goods_id", goods_id);
            jsonObject.put("attrvalue_id", attrValue_id);
            jsonObject.put("num", num);
            loadingHud();
            ShopHttpClient.postOnUi("https://shop.example/shopapi/Buy/confirm_purchase_order", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e(TAG, "BUG_IT_NOW+onFailure=" + e.getMessage());
                    hudDismiss();
                }

                @Override
                public void onResponse(String response) {
                    TLog.e(TAG, "BUG_IT_NOW+onResponse=" + response);
                    hudDismiss();

                    Type type1 = new TypeReference<Result<OrderConfirm>>() {
                    }.getType();
                    Result<OrderConfirm> result = JSON.parseObject(response, type1);
                    // On success the server's OrderConfirm is passed to AccounActivity as
                    // jiesuan_data.
                    if (result.code == 200) {
                        OrderConfirm orderConfirm = result.data;
                        String rec_id = "";
                        if (orderConfirm.cart_list != null && orderConfirm.cart_list.size() > 0) {
                            for (int i = 0; i < orderConfirm.cart_list.size(); i++) {
                                rec_id = orderConfirm.cart_list.get(0).goods_list.get(0).rec_id;
                            }
                        }

                        Intent intent = new Intent(context, AccounActivity.class);

                        intent.putExtra("jiesuan_data", orderConfirm);
                        startActivity(intent);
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
     * 分享
     */
    private void share() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", userKey);
            jsonObject.put("goods_id", goodsId);
            loadingHud();
            TLog.e(TAG, "goods_id " + goodsId);

            ShopHttpClient.getOnUi("https://shop.example/shopapi/goods/share_goods", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e(TAG, "GOODS_SHARE+onFailure=" + e.toString());
                    hudDismiss();
                }

                @Override
                public void onResponse(String response) {
                    hudDismiss();
                    TLog.e(TAG, "GOODS_SHARE+onResponse=" + response);
                    Type type3 = new TypeReference<Result<GoodsShareResult>>() {
                    }.getType();
                    // This response is parsed with Gson instead of fastjson; the fastjson
                    // TypeReference still supplies the full generic Type, which Gson's fromJson
                    // accepts.
                    Gson gson = new Gson();
                    Result<GoodsShareResult> result = gson.fromJson(response, type3);

                    if (result.code == 200) {

                        if (result.data != null) {
                            Utils.share(result.data, context);
                        }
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
     * 积分立即购买
     *
     * @param goods_id     商品id
     * @param attrvalue_id 规格id 拼接成字符串
     */
    private void getJiFenBuy(final String goods_id, final String attrvalue_id) {

        // No num is sent; the dialog limits integral goods to one piece.
        if (isLogin()) return;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", userKey);
            jsonObject.put("goods_id", goods_id);

            jsonObject.put("attrvalue_id", attrvalue_id);

            loadingHud();

            ShopHttpClient.postOnUi("https://shop.example/shopapi/exchange_goods/buy", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    hudDismiss();

                }

                @Override
                public void onResponse(String response) {
                    TLog.e("VersionInfo", "onResponse " + response);
                    hudDismiss();

                    Type type = new TypeReference<Result<OrderConfirm>>() {
                    }.getType();

                    Result<OrderConfirm> result = JSON.parseObject(response, type);

                    if (result.code == 200) {

                        OrderConfirm orderConfirm = result.data;

                        String rec_id = "";

                        // rec_id is taken from the first goods of the first cart entry and passed
                        // to JieSuanActivity with GOODS_CLASS 1 and the OrderConfirm.
                        if (orderConfirm.cart_list != null && orderConfirm.cart_list.size() > 0) {
                            for (int i = 0; i < orderConfirm.cart_list.size(); i++) {
                                rec_id = orderConfirm.cart_list.get(0).goods_list.get(0).rec_id;
                            }
                        }


                        Intent intent = new Intent(context, JieSuanActivity.class);
                        intent.putExtra("GOODS_CLASS", 1);
                        intent.putExtra("rec_id", rec_id);
                        intent.putExtra("jiesuan_data", orderConfirm);

                        startActivity(intent);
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
     * 客服
     */
    private void getKeFuUrl(final String goods_id, final String supplier_id) {

        // Requires a stored key; supplier_id is null if the detail has not loaded yet.
        if (isLogin()) return;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", userKey);
            jsonObject.put("type", "goods");
            jsonObject.put("id", goods_id);
            jsonObject.put("supplier_id", supplier_id);
            loadingHud();
            TLog.e(TAG, "KE_FU+goods_id=" + goods_id + ",supplier_id=" + supplier_id);

            ShopHttpClient.getOnUi("https://shop.example/shopapi/chat/get_chat_url", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e(TAG, "KE_FU+onFailure=" + e.toString());
                    hudDismiss();

                }

                @Override
                public void onResponse(String response) {
                    TLog.e(TAG, "KE_FU+onResponse=" + response);
                    hudDismiss();

                    Type type1 = new TypeReference<Result<KeFu>>() {
                    }.getType();
                    Result<KeFu> result = JSON.parseObject(response, type1);

                    if (result.code == 200) {

                        // Opens the web view at the chat_url the server returned.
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

    /**
     * 关注
     */
    private void addCollect() {

        if (isLogin()) return;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", userKey);
            jsonObject.put("goods_id", goodsId);
            loadingHud();
            TLog.e(TAG, "GOODS_ADD+goods_id=" + goodsId);

            ShopHttpClient.getOnUi("https://shop.example/shopapi/Collect/addCollect", jsonObject, new OkHttpCallBack() {

                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e(TAG, "GOODS_ADD+onFailure=" + e.toString());
                    hudDismiss();
                }

                @Override
                public void onResponse(String response) {
                    TLog.e(TAG, "GOODS_ADD+onResponse=" + response);
                    hudDismiss();

                    Type type1 = new TypeReference<Result<Integer>>() {
                    }.getType();
                    Result<Integer> result = JSON.parseObject(response, type1);

                    // On success the flag and icon are updated here, and a GOODS_ADD event with
                    // this goods id is posted so that subscribers, onEventMainThread included, can
                    // match it.
                    if (result.code == 200) {
                        is_attention = 1;
                        imgAttention.setImageResource(R.mipmap.guaizhu_gds_qian);
                        EventBusBody body = new EventBusBody();
                        body.fromActivity = "GOODS_ADD";
                        body.name = goodsId;
                        EventBus.getDefault().post(body);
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
     * 取消关注
     */
    private void deleteGoods() {

        if (isLogin()) return;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", userKey);
            jsonObject.put("goods_id", goodsId);
            loadingHud();

            ShopHttpClient.getOnUi("https://shop.example/shopapi/Collect/delCollect", jsonObject, new OkHttpCallBack() {

                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e(TAG, "DEL_GOODS+onFailure=" + e.toString());
                    hudDismiss();

                }

                @Override
                public void onResponse(String response) {
                    hudDismiss();
                    TLog.e(TAG, "DEL_GOODS+onResponse=" + response);

                    Type type1 = new TypeReference<Result<Integer>>() {
                    }.getType();
                    Result<Integer> result = JSON.parseObject(response, type1);

                    // Mirrors addCollect with the GOODS_CANCLE event, and also shows the server's
                    // message.
                    if (result.code == 200) {
                        imgAttention.setImageResource(R.mipmap.guanzhu_gds_hou);
                        is_attention = 0;
                        showSuccessMessage(result.msg);
                        EventBusBody body = new EventBusBody();
                        body.fromActivity = "GOODS_CANCLE";
                        body.name = goodsId;
                        EventBus.getDefault().post(body);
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
     * The parameters hide the fields of the same names, so the values passed in are what is sent.
     * The onClick branches that lead here check login first; goCar opens the cart after a
     * successful add.
     */
    private void addShopCart(String goods_id, String goods_attr, String userKey, int numGoods, final boolean goCar) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goods_id", goods_id);
            jsonObject.put("attrvalue_id", goods_attr);
            jsonObject.put("key", userKey);
            jsonObject.put("num", numGoods);
            TLog.e(TAG, "ADD_CAR+goods_id=" + goods_id + ",attrvalue_id=" + goods_attr + ",num=" + numGoods);
            loadingHud();
            ShopHttpClient.postOnUi("https://shop.example/shopapi/Cart/cart_add", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e(TAG, "ADD_CAR+onFailure=" + e.toString());
                    hudDismiss();
                }

                @Override
                public void onResponse(String response) {
                    TLog.e(TAG, "ADD_CAR+onResponse=" + response);
                    hudDismiss();

                    Type type1 = new TypeReference<Result<String>>() {
                    }.getType();
                    Result<String> result = JSON.parseObject(response, type1);

                    if (result.code == 200) {
                        showSuccessMessage(result.msg);
                        if (goCar) {
                            startNewActivity(ShopCarActivity.class);
                        }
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
     * Returns true when the user is not logged in, after opening the login screen. It also
     * refreshes userKey from storage, so the requests that follow use the current key.
     */
    private boolean isLogin() {
        userKey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(userKey)) {
            startNewActivity(YXDLoginActivity.class);
            return true;
        }
        return false;
    }

    private void getTimer() {

        // Splits restTime into whole days, hours, minutes and seconds; e.g. 90061 seconds gives 1,
        // 1, 1 and 1.
        DAY = (int) (restTime / (long) (60 * 60 * 24));
        HOUR = (int) ((restTime % (long) (60 * 60 * 24)) / (long) (60 * 60));
        MINUTE = (int) ((restTime % (long) (60 * 60)) / (long) 60);
        SECOND = (int) (restTime % (long) 60);

        TLog.e(TAG, DAY + "+++++" + HOUR + "+++++" + MINUTE + "+++++" + SECOND);
        // Each part is zero-padded to two digits before its unit label, so 90061 shows 01 for all
        // four; 100 days or more show three digits.
        if (DAY < 10) {
            tvDay.setText("0" + DAY + "天");
        } else {
            tvDay.setText(DAY + "天");
        }
        if (HOUR < 10) {
            tvHour.setText("0" + HOUR + "时");
        } else {
            tvHour.setText(HOUR + "时");
        }
        if (MINUTE < 10) {
            tvMin.setText("0" + MINUTE + "分");
        } else {
            tvMin.setText(MINUTE + "分");
        }
        if (SECOND < 10) {
            tvSec.setText("0" + SECOND + "秒");
        } else {
            tvSec.setText(SECOND + "秒");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from calling this finished activity, and cancelling the
        // Timer stops further ticks from reaching its views.
        EventBus.getDefault().unregister(this);
        if (timer != null)
            timer.cancel();
    }
}
