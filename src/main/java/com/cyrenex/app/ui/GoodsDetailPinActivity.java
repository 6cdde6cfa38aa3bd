/*
 * Shows one group-price product and lets the user pick attributes, set a quantity, join or start a
 * team, add to the cart, favourite, share or open a seller chat. initView binds the views and
 * starts a one-second Timer. initData creates the tab fragments and the attribute dialog, then
 * loads the product; the load's response handler fills every section and writes into the dialog's
 * views, so the dialog must exist before the reply arrives. Attribute choice has two stages: the
 * dialog works on each attribute's selected index, with live price and stock, and confirming
 * copies it to selectedSure, which drives the page prices and the goods_attr ids sent with orders.
 * Scroll position drives the title bar fade and a sticky copy of the tab strip, and EventBus
 * events reload the page or update the favourite state.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.GoodsAttrSelectAdapter;
import com.cyrenex.app.adapter.GoodsPinListAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.base.BaseFragment;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.GoodsAttribute;
import com.cyrenex.app.bean.GoodsAttrprice;
import com.cyrenex.app.bean.GoodsConfir;
import com.cyrenex.app.bean.GoodsDetailPinTuan;
import com.cyrenex.app.bean.GoodsParam;
import com.cyrenex.app.bean.GoodsShareResult;
import com.cyrenex.app.bean.JieSuanBean;
import com.cyrenex.app.bean.KeFu;
import com.cyrenex.app.bean.OrderConfirm;
import com.cyrenex.app.bean.PinGoodsList;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.fragment.GoodsPinContentFragment;
import com.cyrenex.app.fragment.GoodsPinDiscussFragment;
import com.cyrenex.app.fragment.GoodsPinParamFragment;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.BannerLayout;
import com.cyrenex.app.view.CircleImageView;
import com.cyrenex.app.view.DialogPinFragmentWindow;
import com.cyrenex.app.view.ExpandListView;
import com.cyrenex.app.view.ObservableScrollView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Implements three listeners itself. Every clickable view, the scroll view and the attribute
 * dialog's cancel all call back into this instance, so onClick dispatches on view id and onCancel
 * serves only that one dialog.
 */
public class GoodsDetailPinActivity extends BaseActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener, DialogInterface.OnCancelListener {
    private final String TAG = GoodsDetailPinActivity.class.getSimpleName();
    /**
     * Both ids come from the starting Intent. goodsId keys the cart, favourite, share, chat and
     * attribute-price requests; groupId keys the detail load and the team order confirmation.
     */
    public String goodsId = "";
    public String groupId = "";
    /**
     * The same string is the Intent extra key and the JSON field name for the goods id in the cart
     * and favourite requests.
     */
    public static final String GOODS_ID = "goods_id";
    private Intent mIntent;
    private Context context;
    private ObservableScrollView observableScrollView;
    /**
     * Read once in initView. createDialog sizes the dialog body from the two screen dimensions, so
     * initView must run before it.
     */
    public int displayHeight;//屏幕高
    private int displayWidth;//屏幕宽
    private BannerLayout blGoods;
    private RelativeLayout rlBlTitle;//banner

    private ImageView imgTitleBack, imgTitleKeFu, imgTitleShare;//上面的三个按钮
    private RelativeLayout rl_title;//整个顶部布局
    private TextView tvNewPrice, tvOldPrice;//团购价老价
    private TextView tvGoodsName, tvGoodsElse;//产品名称
    private TextView tvNum, tvClass;//件数
    private RelativeLayout llSelect;//选择属性
    private View viewTitleLine;//顶部线

    private RelativeLayout rlBottom;
    private RelativeLayout rlBottomTitle;//下面

    private LinearLayout llXinYong;//信用提示
    private TextView tvXiaoLiang, tvChanpin;//销量产品
    private LinearLayout llShopTag;//标签

    private LinearLayout llSelect0, llSelect1, llSelect2;//商品详情、 商品参数、 商品评论
    private LinearLayout llSelect0_view, llSelect1_view, llSelect2_view;//商品详情、 商品参数、 商品评论

    private TextView tvHotSort, tvRecentSort, tvSmartSort;//商品详情、 商品参数、 商品评论
    private TextView tvHotSort_view, tvRecentSort_view, tvSmartSort_view;//商品详情、 商品参数、 商品评论

    /**
     * Index 0 to 2 into mFragments and into the tab-strip lists, in the order
     * GoodsPinContentFragment, GoodsPinParamFragment, GoodsPinDiscussFragment.
     */
    private int mIndex = 0;//记录的类型
    private FrameLayout contentFrame;//滚动列表布局
    private View line0, line1, line2;//线

    private View line0_view, line1_view, line2_view;//线

    private FragmentManager mFragmentManager;
    /**
     * The fragment now in contentFrame. switchFragment compares against it by reference to skip a
     * replacement when the same tab is chosen again.
     */
    private BaseFragment mCurrentFragment;
    private GoodsPinContentFragment goodsContentFragment;//内容
    private GoodsPinParamFragment goodsParamFragment;//参数
    private GoodsPinDiscussFragment goodsDiscussFragment;//评论

    /**
     * RlShop, with a capital R, is the single-purchase cart button bound to rl_shop_car and shown
     * only when single_buy is 1. It is a different view from rlShop, the seller card.
     */
    private RelativeLayout RlShop;

    /**
     * Scroll distance in pixels over which the title bar fades from transparent to opaque white,
     * loaded from the dp_350 dimension in initView.
     */
    private float height = 0;//出现背影的范围
    /**
     * Scroll offset at which the sticky tab strip appears. It can only be measured after layout,
     * so onWindowFocusChanged sets it. Until then it stays 0, which shows the sticky strip at any
     * scroll offset.
     */
    private float top = 0;//标签栏吸顶位置

    private Dialog dialog;
    private TextView tvGuiGe, tvGuiGe0, tvGuiGe1;//选择的属性
    /**
     * Last vertical offset reported by onScrollChanged. setIndex compares it with top to decide
     * whether to scroll back before switching tabs.
     */
    private int scollTo = 0;
    private ExpandListView lvGoodsAttr;//属性选择listview
    /**
     * Each attribute holds two indices into its attr_value list: selected, the working choice the
     * dialog prices come from, and selectedSure, the choice committed by sureGuiGe. The list is
     * cleared and refilled in place on each detail load, and the same object is handed to
     * attrSelectAdatper.
     */
    public ArrayList<GoodsAttribute> goodsAttrArrayList = new ArrayList<GoodsAttribute>();//属性集合
    public GoodsAttrSelectAdapter attrSelectAdatper;//属性选择adapter

    private TextView tv_dialog_select;//dialog规格选择
    private TextView tv_dialog_kucun;//dialog库存
    private TextView tv_new_price;
    private CircleImageView imageDialogGoods;
    private EditText tvGoodsNum;//商品数量

    private CircleImageView imgShop;//店铺头像

    private String supplier_id;//店铺id

    /**
     * The four lists are parallel: entry i of each belongs to tab i, for the inline strip and for
     * its sticky copy (the _view set). setCurrentTab walks them with one shared index.
     */
    private ArrayList<TextView> textViews = new ArrayList<TextView>();//标签
    private ArrayList<TextView> textViews_view = new ArrayList<TextView>();//标签
    private ArrayList<View> viewLines = new ArrayList<View>();//线
    private ArrayList<View> viewLines_view = new ArrayList<View>();//线
    private ArrayList<BaseFragment> mFragments = new ArrayList<BaseFragment>();//fragment集合
    /**
     * Comma-joined attr_value_id values of the confirmed choice. setGoodsAttrSelect builds it, and
     * it is sent with cart adds and team orders. It stays empty for products without attributes.
     */
    private String goods_attr = "";//规格attr中zhi
    private ArrayList<String> pictureList = new ArrayList<String>();//轮播图片
    /**
     * numGoods is the confirmed quantity, shown on the page and sent to the cart. dialogNumGoods
     * is scratch while the dialog's quantity field is edited, and onCancel resets it from
     * numGoods.
     */
    private int numGoods = 1;//数量
    private int dialogNumGoods = 1;//dialog数量
    /**
     * While it is non-negative, the timer task shows it and then subtracts one, so it ends at -1
     * after all zeros have been shown.
     */
    private long restTime = 0;//倒计时剩余秒数

    private TextView tvDay, tvHour, tvMin, tvSec;//倒计时
    private LinearLayout llTime;
    /**
     * Scratch values that getTimer fills from restTime on each tick.
     */
    private int DAY;
    private int HOUR;
    private int MINUTE;
    private int SECOND;
    /**
     * 0 means not favourited and 1 means favourited. It stays -1 until the detail response
     * arrives.
     */
    private int is_attention = -1;//收藏
    private ImageView imgAttention;
    private String exchange_integral;

    private RelativeLayout rlShop;//店铺

    private LinearLayout llTeamList;//列表
    private ExpandListView expandTeamListView;
    private GoodsPinListAdapter teamAdapter;
    /**
     * Each entry's reset_time is set when the detail loads and drops by one on every timer tick.
     * teamAdapter is notified after each change.
     */
    private ArrayList<PinGoodsList> teamlist = new ArrayList<PinGoodsList>();
    private TextView tvTeamNum, tvPinNum, tvPinPrice, tvGoodsPrice;//拼团人数
    /**
     * Base shop and group prices from the detail response. setGoodsAttrByDiaolg and
     * setGoodsAttrSelect add the per-attribute surcharges to them.
     */
    private double shopLowPirce, groupLowPirce;//单购价格


    /**
     * Also used as the JSON field name for the group id in the detail and confirmation requests.
     */
    public static final String GROUP_ID = "group_id";
    public static final String GOODS_CLASS = "goods_class";
    /**
     * Re-read from preferences on every click and team-row tap, so a login or logout elsewhere is
     * picked up without reloading the page.
     */
    private String userKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_goods_detail_pin);

        // Registered here and unregistered in onDestroy, so events arrive only between those two
        // calls.
        EventBus.getDefault().register(this);

        context = this;

        mIntent = getIntent();
        goodsId = mIntent.getStringExtra(GOODS_ID);
        groupId = mIntent.getStringExtra(GROUP_ID);
        llTime = findViewById(R.id.ll_time);
        llTeamList = findViewById(R.id.ll_team_list);
        expandTeamListView = findViewById(R.id.elv_team);
        // A team-row tap re-reads the session key and sends a guest to login. Otherwise it
        // confirms an order for that row's team_id with the confirmed attribute ids.
        teamAdapter = new GoodsPinListAdapter(context, teamlist) {
            @Override
            public void goPin(PinGoodsList pinGoodsList) {
                userKey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
                if (TextUtils.isEmpty(userKey)) {
                    startNewActivity(YXDLoginActivity.class);
                } else {
                    GoJieSuan(groupId, goods_attr, userKey, pinGoodsList.team_id);
                }
            }
        };
        expandTeamListView.setAdapter(teamAdapter);
        tvTeamNum = findViewById(R.id.tv_team_num);

        tvDay = findViewById(R.id.tv_day);
        tvHour = findViewById(R.id.tv_hour);
        tvMin = findViewById(R.id.tv_min);
        tvSec = findViewById(R.id.tv_sec);
        tvGuiGe0 = findViewById(R.id.tv_guige_0);
        displayHeight = getWindowManager().getDefaultDisplay().getHeight();//屏幕高
        displayWidth = getWindowManager().getDefaultDisplay().getWidth();//屏幕宽

        rlBlTitle = findViewById(R.id.rl_bl_title_click);
        int widthLl = getWindowManager().getDefaultDisplay().getWidth();

        LinearLayout.LayoutParams paramsLlTitle = (LinearLayout.LayoutParams) rlBlTitle.getLayoutParams();
        // Keeps the banner at a 550:750 height-to-width ratio. On a 1080-pixel-wide screen the
        // height is 1080 * 550 / 750 = 792 pixels, and integer division drops any remainder.
        paramsLlTitle.height = widthLl * 550 / 750;
        rlBlTitle.setLayoutParams(paramsLlTitle);

        imgAttention = findViewById(R.id.img_attention);


        rlShop = findViewById(R.id.rl_shop);
        imgShop = findViewById(R.id.img_shop);
        tvXiaoLiang = findViewById(R.id.tv_xiao_liang);
        tvChanpin = findViewById(R.id.tv_chanpin);
        llXinYong = findViewById(R.id.ll_xinyong);
        llShopTag = findViewById(R.id.ll_shop_tag);


        imgTitleBack = findViewById(R.id.img_goods_back);
        imgTitleKeFu = findViewById(R.id.img_goods_kefu);
        imgTitleShare = findViewById(R.id.img_goods_share);

        blGoods = findViewById(R.id.bl_goods);
        tvNewPrice = findViewById(R.id.tv_new_price);
        tvOldPrice = findViewById(R.id.tv_old_price);
        tvGoodsName = findViewById(R.id.tv_goods_name);
        tvGoodsElse = findViewById(R.id.tv_goods_else);
        viewTitleLine = findViewById(R.id.view_goods_title_line);

        height = this.getResources().getDimension(R.dimen.dp_350);

        rl_title = findViewById(R.id.view_title);
        rlBottom = findViewById(R.id.rl_bottom);
        rlBottomTitle = findViewById(R.id.view_bottom_title);

        observableScrollView = findViewById(R.id.scroll_view);
        observableScrollView.setScrollViewListener(this);

        findViewById(R.id.rl_go_team).setOnClickListener(this);//去拼团

        RlShop = findViewById(R.id.rl_shop_car);
        RlShop.setOnClickListener(this);


        findViewById(R.id.layout_shops).setOnClickListener(this);

        tvGuiGe = findViewById(R.id.tv_guige);
        tvNum = findViewById(R.id.tv_num);
        // numGoods starts at 1, so the quantity label shows one item before any confirmation.
        tvNum.setText(numGoods + "件");

        tvClass = findViewById(R.id.tv_class);
        llSelect = findViewById(R.id.ll_select);
        llSelect.setOnClickListener(this);

        tvClass.setText("¥");
        findViewById(R.id.ll_boom).setVisibility(View.VISIBLE);//状态

        imgAttention.setOnClickListener(this);
        imgTitleKeFu.setOnClickListener(this);//客服
        imgTitleShare.setOnClickListener(this);
        findViewById(R.id.rl_gocar).setOnClickListener(this);//购物车
        findViewById(R.id.rl_attention).setOnClickListener(this);//收藏
        findViewById(R.id.rl_pintuan_click).setOnClickListener(this);//拼团人数

        tvGoodsPrice = findViewById(R.id.tv_goods_price);//单独购买
        tvPinPrice = findViewById(R.id.tv_pin_price);//拼团价
        tvPinNum = findViewById(R.id.tv_pin_num);

        // First tick after one second, then once a second. Each tick hops to the UI thread because
        // it touches views, and onDestroy cancels the Timer so ticks stop with the activity.
        timer = new Timer();
        timer.schedule(task, 1000, 1000);       // timeTask
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // rlBottom's position is only valid after layout, so the threshold is computed here rather
        // than in initView. It is rlBottom's top plus two dp_10 dimensions minus one dp_40. With a
        // top of 1500 pixels and those dimensions at 30, 30 and 120 pixels, top is 1440.
        top = rlBottom.getTop() + this.getResources().getDimension(R.dimen.dp_10) + this.getResources().getDimension(R.dimen.dp_10) - this.getResources().getDimension(R.dimen.dp_40);

        TLog.e("onWindowFocusChanged", "BottomtitleTop:" + rlBottom.getTop());
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        scollTo = y;
        // Inside the fade range, the white background's alpha grows linearly with the offset. With
        // height 1050 and y 525, scale is 0.5 and the int cast turns 127.5 into 127. Past the
        // range the bar is fully opaque and the divider shows.
        if (y <= height) {
            float scale = (float) y / height;
            int alpha = (int) (255 * scale);

            rl_title.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            viewTitleLine.setVisibility(View.GONE);

        } else {
            rl_title.setBackgroundColor(Color.argb(255, 255, 255, 255));
            viewTitleLine.setVisibility(View.VISIBLE);
        }

        // The icons switch to the second set once the offset passes half the fade range, for
        // example beyond 525 pixels when height is 1050.
        if (y <= height * 2 / 4) {
            imgTitleBack.setImageResource(R.mipmap.back_1);
            imgTitleKeFu.setImageResource(R.mipmap.goods_kefu_1);
            imgTitleShare.setImageResource(R.mipmap.goods_share_1);
        } else {
            imgTitleBack.setImageResource(R.mipmap.back_2);
            imgTitleKeFu.setImageResource(R.mipmap.goods_kefu_2);
            imgTitleShare.setImageResource(R.mipmap.goods_share_2);
        }

        // The sticky strip is visible only at offsets of top or more, where the inline strip has
        // reached the title bar.
        if (y < top) {
            rlBottomTitle.setVisibility(View.GONE);
        } else {
            rlBottomTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds both tab strips, fills the parallel lists in tab order and creates one instance of
     * each tab fragment, then shows the tab at mIndex. setFistFragment uses mFragmentManager, so
     * initData assigns the manager before calling this.
     */
    private void initAllFragment() {

        llSelect0 = findViewById(R.id.ll_select0);
        llSelect1 = findViewById(R.id.ll_select1);
        llSelect2 = findViewById(R.id.ll_select2);
        tvHotSort = findViewById(R.id.tv_hot_sort);
        tvRecentSort = findViewById(R.id.tv_recent_sort);
        tvSmartSort = findViewById(R.id.tv_smart_sort);
        contentFrame = findViewById(R.id.contentFrame);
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

        goodsContentFragment = new GoodsPinContentFragment();
        goodsParamFragment = new GoodsPinParamFragment();
        goodsDiscussFragment = new GoodsPinDiscussFragment();

        mFragments.add(goodsContentFragment);
        mFragments.add(goodsParamFragment);
        mFragments.add(goodsDiscussFragment);

        llSelect0.setOnClickListener(this);
        llSelect1.setOnClickListener(this);
        llSelect2.setOnClickListener(this);

        llSelect0_view.setOnClickListener(this);
        llSelect1_view.setOnClickListener(this);
        llSelect2_view.setOnClickListener(this);

        setFistFragment(mIndex);
    }

    /**
     * Replaces the content without a back-stack entry and selects the matching tab. It is used
     * only for the first display.
     */
    private void setFistFragment(int index) {
        mCurrentFragment = mFragments.get(index);
        mFragmentManager.beginTransaction().replace(R.id.contentFrame, mCurrentFragment).commit();
        setCurrentTab(index);
    }

    /**
     * 当切换fragment的适合 调用方法
     *
     * @param currentFragment
     */
    public void switchFragment(BaseFragment currentFragment) {
        // Choosing the tab already shown does nothing. Otherwise the content frame's fragment is
        // replaced, and mCurrentFragment follows it so the next comparison is correct.
        if (mCurrentFragment != currentFragment) {
            mFragmentManager.beginTransaction().addToBackStack(null);
            mFragmentManager.beginTransaction().replace(R.id.contentFrame, currentFragment).commit();
            mCurrentFragment = currentFragment;
        }
    }

    /**
     * 底部切换按钮的控制
     *
     * @param index
     */
    public void setIndex(int index) {
        mIndex = index;
        //页面已滑过标签栏时，先滚动到商品描述区域
        if (scollTo > top) {
            // top is a float truncated to whole pixels. Scrolling there brings the tab strip back
            // to the title bar, so the newly chosen tab is seen from its start rather than deep
            // inside the previous tab's content.
            int top1 = (int) top;
            observableScrollView.scrollTo(0, top1);
        }
        // The fragment swap and the recolouring use the same index, so the strip and the content
        // always agree.
        switchFragment(mFragments.get(mIndex));
        setCurrentTab(index);
    }


    /**
     * 中间条的
     *
     * @param index
     */
    private void setCurrentTab(int index) {
        // The loop runs to viewLines' size and indexes the other three lists with the same i, so
        // all four need the same length and order. The chosen tab and its sticky twin get green
        // text and a visible underline. The others get gray text and INVISIBLE underlines, which
        // keep their space so the strip does not shift.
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

    @Override
    protected void initData() {
        // Order matters here. initAllFragment needs the manager. createDialog must run before
        // getGoodsDetail, because the response handler writes the dialog's price, stock, picture
        // and label. createDialog also reads the screen size and context set in initView.
        mFragmentManager = getSupportFragmentManager();

        initAllFragment();

        createDialog();

        String userKey = SharedPreferenceUtil.getStringData(context, "sesskey", "");

        getGoodsDetail(groupId, userKey);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (timer != null) {
            timer.cancel();
        }
    }

    private Timer timer;
    /**
     * run executes on the Timer's own thread. Its body is posted to the UI thread, so restTime,
     * teamlist and the views are only touched there.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {                 // timeTask
            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    // Shows the value first and decrements after. A start of 3 shows 03, 02, 01
                    // and 00 seconds, then leaves restTime at -1, where updates stop. A restTime
                    // of 0 still renders zeros once, even with the row hidden.
                    if (restTime >= 0) {
                        getTimer();
                        restTime--;
                    }
                    // Each team countdown drops by one per tick with no lower bound. The adapter
                    // is notified once after the whole pass, not per row.
                    if (teamlist != null && teamlist.size() > 0) {
                        for (int i = 0; i < teamlist.size(); i++) {
                            long time = teamlist.get(i).reset_time;
                            --time;
                            teamlist.get(i).reset_time = time;
                        }
                        teamAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };


    // 再这里进行用户点击，登录或者取消的操作
    @Subscribe
    public void onEventMainThread(EventBusBody event) {
        // "Refurbish" reloads the product with the current session key, which also refreshes
        // login-dependent fields such as is_attention.
        if (event.fromActivity.equals("Refurbish")) {
            String userKey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
            getGoodsDetail(groupId, userKey);
        } else if (event.fromActivity.equals("GOODS_ADD")) {
            // Favourite events carry a goods id in name, and only events for this product change
            // the icon and state. This activity also receives the events it posts itself from
            // addCollect and del, which just reapplies the same state.
            if (goodsId.equals(event.name)) {
                imgAttention.setImageResource(R.mipmap.guaizhu_gds_qian);
                is_attention = 1;
            }
        } else if (event.fromActivity.equals("GOODS_CANCLE")) {
            if (goodsId.equals(event.name)) {
                imgAttention.setImageResource(R.mipmap.guanzhu_gds_hou);
                is_attention = 0;
            }
        }
    }

    private void getGoodsDetail(String group_id, String key) {
        try {
            // The request carries the group id and the session key, which is empty for a guest.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(GROUP_ID, group_id);
            jsonObject.put("key", key);

            // Each request in this class shows the loading indicator first, and both of its
            // callbacks dismiss it.
            loadingHud();
            ShopHttpClient.getOnUi("https://mall.example/shopapi/pintuan/pintuan_info", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    hudDismiss();
                }

                @Override
                public void onResponse(String jsonString) {
                    hudDismiss();
                    TLog.e("VersionInfo", "onResponse " + jsonString);
                    Result<GoodsDetailPinTuan> result = JSON.parseObject(jsonString, new TypeReference<Result<GoodsDetailPinTuan>>() {
                    }.getType());
                    // The attribute list is cleared before the code check. A non-200 reply
                    // therefore leaves it empty while the rest of the page keeps its earlier
                    // content.
                    goodsAttrArrayList.clear();
                    if (result.code == 200) {
                        pictureList.clear();
                        // The banner is replaced only when the album has entries. An empty album
                        // leaves the banner's earlier pictures showing while pictureList is empty.
                        if (result.data != null && result.data.album != null && result.data.album.size() > 0) {
                            pictureList.addAll(result.data.album);
                            blGoods.setViewUrls(pictureList);
                        }
                        is_attention = result.data.is_attention;
                        if (is_attention == 0) {
                            imgAttention.setImageResource(R.mipmap.guanzhu_gds_hou);
                        } else {
                            imgAttention.setImageResource(R.mipmap.guaizhu_gds_qian);
                        }

                        supplier_id = result.data.supplier_id;

                        SpannableStringBuilder spannableString = new SpannableStringBuilder();
                        // A supplier_id of exactly "0" puts an image span from BitmapUtil in front
                        // of the name.
                        if ("0".equals(supplier_id)) {
                            spannableString.append(BitmapUtil.setImageSpan(context));
                        }

                        spannableString.append("" + result.data.group_name);
                        tvGoodsName.setText(spannableString);

                        // For 12 sold, unit 件 and tags A and B, this produces "已售：12件  A  B", with
                        // two spaces before each tag.
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append("已售：" + result.data.sell_num + result.data.default_unit);
                        if (result.data.goods_tag != null && result.data.goods_tag.size() > 0) {
                            for (int i = 0; i < result.data.goods_tag.size(); i++) {
                                stringBuffer.append("  " + result.data.goods_tag.get(i).tag_name);
                            }
                        }

                        tvGoodsElse.setText(stringBuffer);

                        if (result.data.attribute != null) {
                            goodsAttrArrayList.addAll(result.data.attribute);
                        }

                        // The headline prices are the base prices plus the price of each
                        // attribute's first value, not the confirmed choice. With group price 20
                        // and two attributes whose first values cost "5" and "", groupLow is 25,
                        // because blank prices add nothing.
                        shopLowPirce = result.data.shop_price;//店铺最低价格
                        double shopLow = shopLowPirce + 0;
                        groupLowPirce = result.data.group_price;//团价最低价格
                        double groupLow = groupLowPirce + 0;

                        if (goodsAttrArrayList.size() > 0) {
                            for (int i = 0; i < goodsAttrArrayList.size(); i++) {
                                if (goodsAttrArrayList.get(i).attr_value != null && goodsAttrArrayList.get(i).attr_value.get(0) != null && !TextUtils.isEmpty(goodsAttrArrayList.get(i).attr_value.get(0).attr_value_price)) {
                                    shopLow += Double.parseDouble(goodsAttrArrayList.get(i).attr_value.get(0).attr_value_price);
                                    groupLow += Double.parseDouble(goodsAttrArrayList.get(i).attr_value.get(0).attr_value_price);
                                }
                            }
                            // These run once the list is filled. The first sets the dialog price
                            // and label and requests stock for the working choice. The second sets
                            // the page label and goods_attr from the confirmed choice. Both also
                            // write prices, but the lines after this block overwrite the page
                            // prices with the first-value totals.
                            setGoodsAttrByDiaolg();
                            setGoodsAttrSelect();

                            tvGuiGe0.setVisibility(View.VISIBLE);
                            findViewById(R.id.img_dialog_open).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.img_dialog_open).setVisibility(View.GONE);

                            tvGuiGe0.setText("");
                            tvGuiGe0.setVisibility(View.GONE);

                            tvGuiGe1.setText("");
                            if (pictureList.size() > 0) {
                                ImageLoader.getInstance().displayImage(pictureList.get(0), imageDialogGoods, Utils.getOptions(R.mipmap.default_nopic));
                            }

                            tv_dialog_kucun.setText("库存：" + result.data.goods_number + "件");
                        }

                        tvNewPrice.setText(Utils.getMoeny(groupLow));
                        tvPinNum.setText(result.data.group_num + "人成团");
                        tvTeamNum.setText(result.data.ongoing_team_num + "人正在拼单");
                        // These two prices use the money format, so 15.5 shows as "¥15.50"
                        // and 15.0 as "¥15.00".
                        tvPinPrice.setText("¥" + Utils.getMoeny(groupLow));
                        tvGoodsPrice.setText("¥" + Utils.getMoeny(shopLow));
                        // When both values are positive, goods_promote wins because it is assigned
                        // last. When neither is, restTime keeps its earlier value, and the
                        // countdown row is shown only for a positive value.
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
                        // Built by plain string concatenation, so the struck-through old price
                        // shows the double as Java prints it, for example "¥15.5" or "¥15.0".
                        setTextDle(tvOldPrice, "¥" + result.data.shop_price);

                        // Each team's remaining time is end_time minus current_time, both from the
                        // server, so the device clock plays no part. A team ending at 1000 with
                        // current_time 940 starts at 60 and drops by one per tick.
                        teamlist.clear();//拼团列表
                        if (result.data.team_list != null && result.data.team_list.size() > 0) {
                            for (int i = 0; i < result.data.team_list.size(); i++) {
                                result.data.team_list.get(i).reset_time = result.data.team_list.get(i).end_time - result.data.team_list.get(i).current_time;
                            }
                            teamlist.addAll(result.data.team_list);
                            llTeamList.setVisibility(View.VISIBLE);
                        } else {
                            llTeamList.setVisibility(View.GONE);
                        }
                        teamAdapter.notifyDataSetChanged();


                        if (1 == result.data.single_buy) {
                            RlShop.setVisibility(View.VISIBLE);
                        } else {
                            RlShop.setVisibility(View.GONE);
                        }

                        // The seller card shows only when supplier_info exists and its value field
                        // is non-empty. The star and tag rows are emptied before being rebuilt, so
                        // a reload does not duplicate them.
                        if (result.data.supplier_info != null && !TextUtils.isEmpty(result.data.supplier_info.value)) {
                            //店铺
                            ImageLoader.getInstance().displayImage(result.data.supplier_info.shop_logo, imgShop, Utils.getOptions(R.mipmap.defalt_shop));
                            llXinYong.removeAllViews();
                            LinearLayout linearLayout = llXinYong;
                            Context context = GoodsDetailPinActivity.this.context;
                            int stars = result.data.supplier_info.star;
                            int dimension = (int) getResources().getDimension(R.dimen.sp_14);
                            int dimension1 = (int) getResources().getDimension(R.dimen.sp_14);

                            BitmapUtil.starLine(context, linearLayout, stars, dimension, dimension1);
                            tvXiaoLiang.setText("销量 " + result.data.supplier_info.sale_num);
                            tvChanpin.setText("产品 " + result.data.supplier_info.product_num);
                            llShopTag.removeAllViews();

                            if (result.data.supplier_info.tag.size() > 0) {
                                LinearLayout linearLayout0 = llShopTag;
                                Context context1 = GoodsDetailPinActivity.this.context;
                                int size = result.data.supplier_info.tag.size();
                                int dimension2 = (int) getResources().getDimension(R.dimen.sp_9);
                                int dimension3 = (int) getResources().getDimension(R.dimen.sp_9);
                                BitmapUtil.shopTagLine(context1, linearLayout0, size, dimension2, dimension3, result.data.supplier_info.tag);
                            }
                            rlShop.setVisibility(View.VISIBLE);
                        } else {
                            rlShop.setVisibility(View.GONE);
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
     * Strikes through the whole text. Because the span's ends are exclusive, text inserted later
     * at either edge is not struck through.
     */
    private void setTextDle(TextView textView, String text) {
        SpannableString spannableString = new SpannableString(text);
        StrikethroughSpan span = new StrikethroughSpan();
        spannableString.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);

    }


    private void createDialog() {
        // The dialog body spans the full screen width and three quarters of its height, for
        // example 1800 of 2400 pixels.
        RelativeLayout.LayoutParams body_params = new RelativeLayout.LayoutParams(displayWidth, displayHeight * 3 / 4);

        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_goodsdetail_pin, null);
        LinearLayout llBody = view.findViewById(R.id.ll_body);

        tvGuiGe1 = view.findViewById(R.id.tv_guige_dialog0);

        llBody.setLayoutParams(body_params);

        TextView tvClass1 = view.findViewById(R.id.tv_class1);
        tvClass1.setText("¥");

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


        // When the adapter calls setSelect, setGoodsAttrByDiaolg recomputes the dialog price and
        // label and fetches stock and picture for the new working choice.
        attrSelectAdatper = new GoodsAttrSelectAdapter(context, goodsAttrArrayList) {
            @Override
            public void setSelect(String bindId, GoodsParam goodsParam) {
                setGoodsAttrByDiaolg();
            }
        };
        lvGoodsAttr.setAdapter(attrSelectAdatper);


        dialog = new Dialog(GoodsDetailPinActivity.this, R.style.ActionSheetDialogStyle);
        // The activity is the cancel listener. The close button calls cancel, so onCancel runs and
        // rolls the dialog back; the confirm button calls dismiss, which does not fire the cancel
        // listener.
        dialog.setOnCancelListener(GoodsDetailPinActivity.this);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The window sits at the bottom, full width and as tall as its content. The decor padding
        // is removed so the sheet reaches the screen edges.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wl);
    }


    private void showPinListDialog() {
        // Both ids travel as Bundle arguments. The fragment is shown through the activity's
        // support fragment manager with an empty tag.
        DialogPinFragmentWindow dialogFragment = new DialogPinFragmentWindow();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DialogPinFragmentWindow.PIN_LIST_GROUPID, groupId);
        bundle.putSerializable(DialogPinFragmentWindow.PIN_LIST_GOODSID, goodsId);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(((BaseActivity) context).getSupportFragmentManager(), "");
    }


    @Override
    public void onClick(View v) {

        // Read before the switch, so every branch sees the login state at the moment of the click.
        userKey = SharedPreferenceUtil.getStringData(context, "sesskey", "");

        switch (v.getId()) {
            case R.id.rl_go_team://去拼团
                if (TextUtils.isEmpty(userKey)) {
                    startNewActivity(YXDLoginActivity.class);
                } else {
                    // Passes team id "0", where a team-row tap passes that row's team_id.
                    GoJieSuan(groupId, goods_attr, userKey, "0");
                }
                break;

            case R.id.ll_select://选择属性

                // The dialog opens only for products with attributes. tvNewPrice is only ever set
                // to Utils.getMoeny output without a currency sign, and that text is parsed back
                // here to seed the dialog price.
                if (goodsAttrArrayList != null && goodsAttrArrayList.size() > 0) {
                    attrSelectAdatper.notifyDataSetChanged();
                    tv_new_price.setText(Utils.getMoeny(Double.parseDouble(tvNewPrice.getText().toString())));
                    dialog.show();
                }
                break;

            case R.id.rl_queding://确定
                // sureGuiGe first copies selected into selectedSure. setGoodsAttrSelect then
                // recomputes the page prices, the label and goods_attr from that confirmed choice.
                sureGuiGe();
                setGoodsAttrSelect();
                if (TextUtils.isEmpty(tvGoodsNum.getText().toString())) {
                    tvGoodsNum.setText("1");
                }
                // Empty input becomes 1 before parsing. The text is parsed as a double and
                // truncated, so "2.7" becomes 2, and zero or negative values are raised to 1.
                dialogNumGoods = (int) Double.parseDouble(tvGoodsNum.getText().toString());
                if (dialogNumGoods < 1) {
                    dialogNumGoods = 1;
                }
                numGoods = dialogNumGoods;
                tvNum.setText(numGoods + "件");
                dialog.dismiss();
                break;
            case R.id.tv_goods_num_jia:
                // A blank field counts as 1 before incrementing, so it becomes 2.
                if (TextUtils.isEmpty(tvGoodsNum.getText().toString())) {
                    tvGoodsNum.setText("1");
                }
                TLog.e("Num", tvGoodsNum.getText().toString());
                dialogNumGoods = (int) Double.parseDouble(tvGoodsNum.getText().toString());
                dialogNumGoods = dialogNumGoods + 1;
                tvGoodsNum.setText(dialogNumGoods + "");
                break;
            case R.id.tv_goods_num_jian:
                TLog.e("Num", tvGoodsNum.getText().toString());
                if (TextUtils.isEmpty(tvGoodsNum.getText().toString())) {
                    tvGoodsNum.setText("1");
                }
                dialogNumGoods = (int) Double.parseDouble(tvGoodsNum.getText().toString());
                // Decrements only above 1, so the field never goes below 1 and is left unchanged
                // at 1.
                if (dialogNumGoods > 1) {
                    dialogNumGoods = dialogNumGoods - 1;
                    tvGoodsNum.setText(dialogNumGoods + "");
                }
                break;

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
            case R.id.img_goods_share:
                share();
                break;
            case R.id.rl_shop_car://加入购物车
                if (TextUtils.isEmpty(userKey)) {
                    startNewActivity(YXDLoginActivity.class);
                } else {
                    // go is true, so a successful add opens the cart screen.
                    addShopCart(goodsId, goods_attr, userKey, numGoods, true);
                }
                break;
            case R.id.img_goods_kefu://客服
                getKeFuUrl(goodsId, supplier_id);
                break;
            case R.id.dialog_close:

                // cancel rather than dismiss, so onCancel restores the dialog's label, quantity
                // and price.
                dialog.cancel();

                break;

            case R.id.rl_gocar://购物车
                if (TextUtils.isEmpty(userKey)) {
                    startNewActivity(YXDLoginActivity.class);
                } else {
                    startNewActivity(ShopCarActivity.class);
                }
                break;
            case R.id.img_attention://收藏
            case R.id.rl_attention://收藏
                // Toggles on is_attention: 0 adds, and any other value removes, including -1
                // before the page has loaded.
                if (is_attention == 0) {
                    addCollect();
                } else {
                    del();
                }
                break;
            case R.id.layout_shops:
                // supplier_id comes from a loaded detail response. Until then the seller screen is
                // not opened and an error message shows instead.
                if (TextUtils.isEmpty(supplier_id)) {
                    showErrorMessage("无店铺id");
                } else {
                    Intent intent = new Intent(context, ShopDetailNewActivity.class);
                    intent.putExtra("Shop_id", supplier_id);
                    startActivity(intent);
                }
                break;
            case R.id.rl_pintuan_click:
                showPinListDialog();
                break;
        }
    }


    /**
     * Builds the dialog's view of the working choice from each attribute's selected index. Names
     * are joined by "、", ids by ",", and the price is the group base plus each selected value's
     * price. With base 20 and choices Red (id 11, price "2") and L (id 32, price ""), the label is
     * "Red、L", the ids are "11,32" and the price is 22. Attributes with a null value list are
     * skipped.
     */
    public void setGoodsAttrByDiaolg() {
        StringBuffer attr = new StringBuffer();
        StringBuffer attr_id = new StringBuffer();
        double shopLow = groupLowPirce;//设置团价
        TLog.e("价格", "1:" + shopLow);
        // With an empty attribute list, nothing changes and no request is sent.
        if (goodsAttrArrayList.size() > 0) {
            for (int i = 0; i < goodsAttrArrayList.size(); i++) {
                if (goodsAttrArrayList.get(i).attr_value == null) continue;
                attr.append(goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selected).attr_value_name + "、");
                attr_id.append(goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selected).attr_value_id + ",");
                TLog.e("选择的规格", ":" + goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selected).attr_value_name + "价格:" + goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selected).attr_value_price);
                TLog.e("价格", "2:" + shopLow);
                if (!TextUtils.isEmpty(goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selected).attr_value_price)) {
                    shopLow = shopLow + Double.parseDouble(goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selected).attr_value_price);
                }
            }

            TLog.e("价格", "3:" + shopLow);

            tv_new_price.setText(Utils.getMoeny(shopLow));

            // substring cuts the trailing separator. The label is left as it was when no name was
            // appended.
            if (attr.toString().length() > 0) {
                String str = attr.toString().substring(0, attr.toString().length() - 1);
                setDialogTextView(str);
            }

            String str = "";
            TLog.e("selectAttrId", ":" + attr_id.toString());
            if (attr_id.length() > 0) {
                str = attr_id.substring(0, attr_id.length() - 1);
            }

            TLog.e("selectAttrId", ":" + str + "");

            // While attributes exist this request is sent, even with empty ids when every value
            // list was null.
            getGoodsAttrParam(goodsId, str);
        }
    }


    /**
     * Same join as setGoodsAttrByDiaolg, but from selectedSure. Each confirmed value's price is
     * added to both the shop and group bases, and the page's headline, team and single prices are
     * written. goods_attr is replaced only when at least one id was collected; otherwise it keeps
     * its earlier value.
     */
    public void setGoodsAttrSelect() {
        StringBuffer attr = new StringBuffer();
        StringBuffer attr_id = new StringBuffer();
        double shopLow = shopLowPirce;
        double groupLow = groupLowPirce;
        if (goodsAttrArrayList.size() > 0) {
            for (int i = 0; i < goodsAttrArrayList.size(); i++) {
                if (goodsAttrArrayList.get(i).attr_value == null) continue;
                attr.append(goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selectedSure).attr_value_name + "、");
                attr_id.append(goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selectedSure).attr_value_id + ",");
                if (!TextUtils.isEmpty(goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selectedSure).attr_value_price)) {
                    shopLow = shopLow + Double.parseDouble(goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selectedSure).attr_value_price);
                    groupLow = groupLow + Double.parseDouble(goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selectedSure).attr_value_price);
                }
            }
            tvNewPrice.setText(Utils.getMoeny(groupLow));
            tvPinPrice.setText("¥" + Utils.getMoeny(groupLow));
            tvGoodsPrice.setText("¥" + Utils.getMoeny(shopLow));

            if (attr.toString().length() > 0) {
                String str = attr.toString().substring(0, attr.toString().length() - 1);
                setGuiGeTextView(str);
            }

            if (attr_id.length() > 0) {
                goods_attr = attr_id.substring(0, attr_id.length() - 1);
            }
        }
    }

    /**
     * Rolls the dialog back to the committed state: the label from the page's tvGuiGe, the
     * quantity from numGoods and the price from tvNewPrice. The attributes' selected indices are
     * not changed here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        TLog.e("DialogInterface", "onCancel");
        setDialogTextView(tvGuiGe.getText().toString());
        dialogNumGoods = numGoods;
        tvGoodsNum.setText(dialogNumGoods + "");
        tv_new_price.setText(Utils.getMoeny(Double.parseDouble(tvNewPrice.getText().toString())));

    }

    /**
     * 确认规格
     */
    public void sureGuiGe(){
        // Commits the working choice for every attribute. setGoodsAttrSelect must run afterwards
        // for the page to show it.
        if (goodsAttrArrayList.size() > 0) {
            for (int i = 0; i < goodsAttrArrayList.size(); i++) {
                goodsAttrArrayList.get(i).selectedSure = goodsAttrArrayList.get(i).selected;
            }
        }
    }

    private void setGuiGeTextView(String str) {
        tvGuiGe.setText(str);
    }

    private void setDialogTextView(String str) {
        tv_dialog_select.setText(str);
    }

    /**
     * The goods_attr parameter shadows the field, so this request never changes the committed ids.
     * It sends goods_id and the comma-joined ids of the working choice.
     */
    private void getGoodsAttrParam(String goods_id, final String goods_attr) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goods_id", goods_id);
            jsonObject.put("goods_attr", goods_attr);


            loadingHud();
            ShopHttpClient.getOnUi("https://mall.example/shopapi/Goods/attrprice", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {

                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    hudDismiss();
                    // On failure, the dialog picture falls back to the first banner picture, or to
                    // the default image when there is none.
                    String str = "";
                    if (pictureList != null && pictureList.size() > 0) {
                        str = pictureList.get(0);
                    }
                    ImageLoader.getInstance().displayImage(str, imageDialogGoods, Utils.getOptions(R.mipmap.default_nopic));
                }

                @Override
                public void onResponse(String jsonString) {
                    hudDismiss();
                    TLog.e("getGoodsAttrParam", "onResponse " + jsonString);
                    Result<GoodsAttrprice> result = JSON.parseObject(jsonString, new TypeReference<Result<GoodsAttrprice>>() {
                    }.getType());

                    String str = "";
                    if (pictureList != null && pictureList.size() > 0) {
                        str = pictureList.get(0);
                    }

                    // On success, the first gallery image for this combination replaces the
                    // fallback, and stock shows the combination's product_num. The picture is
                    // displayed after any reply, using the fallback when the code is not 200.
                    if (result.code == 200) {
                        if (result.data.goods_gallery != null && result.data.goods_gallery.size() > 0) {
                            str = result.data.goods_gallery.get(0).img_url;
                        }
                        tv_dialog_kucun.setText("库存：" + result.data.product_num + "件");

                    } else {
                        errorMsg(result);
                    }
                    ImageLoader.getInstance().displayImage(str, imageDialogGoods, Utils.getOptions(R.mipmap.default_nopic));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * JSON field names shared by addShopCart and GoJieSuan. GOODS_ATTR carries the comma-joined
     * attribute value ids.
     */
    private static final String GOODS_ATTR = "attrvalue_id";
    private static final String GOODS_NUM = "num";
    private static final String GOODS_KEY = "key";


    /**
     * Sends the product, the confirmed attribute ids, the session key and the quantity. On success
     * it shows the server message and, when go is true, opens the cart screen.
     */
    private void addShopCart(String goods_id, String goods_attr, String key, int numGoods, final boolean go) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(GOODS_ID, goods_id);
            jsonObject.put(GOODS_ATTR, goods_attr);
            jsonObject.put(GOODS_KEY, key);
            jsonObject.put(GOODS_NUM, numGoods);


            loadingHud();
            ShopHttpClient.postOnUi("https://mall.example/shopapi/Cart/cart_add", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {

                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    hudDismiss();
                }

                @Override
                public void onResponse(String jsonString) {
                    hudDismiss();
                    TLog.e("getGoodsAttrParam", "onResponse " + jsonString);
                    Result<String> result = JSON.parseObject(jsonString, new TypeReference<Result<String>>() {
                    }.getType());
                    if (result.code == 200) {
                        showSuccessMessage(result.msg);

                        if (go) {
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
     * Sends the group id, the confirmed attribute ids, the session key and a team id. The reply is
     * turned into the Intent for JieSuanPinActivity.
     */
    private void GoJieSuan(final String group_id, String goods_attr, String key, String team_id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(GROUP_ID, group_id);
            jsonObject.put(GOODS_ATTR, goods_attr);
            jsonObject.put(GOODS_KEY, key);
            jsonObject.put("team_id", team_id);


            loadingHud();
            ShopHttpClient.postOnUi("https://mall.example/shopapi/pintuan/pintuan_confirm", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {

                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    hudDismiss();
                }

                @Override
                public void onResponse(String jsonString) {
                    hudDismiss();
                    TLog.e("getGoodsAttrParam", "onResponse " + jsonString);
                    Result<OrderConfirm> result = JSON.parseObject(jsonString, new TypeReference<Result<OrderConfirm>>() {
                    }.getType());
                    if (result.code == 200) {
                        // StartActivity to JieSuanPinActivity

                        OrderConfirm data = result.data;

                        Intent mIntent = new Intent(context, JieSuanPinActivity.class);

                        // An empty team_id from the server is passed on as "0".
                        String teanId="0";
                        if (!TextUtils.isEmpty(data.team_id)) {
                            teanId = data.team_id;
                        }

                        mIntent.putExtra("TEAM_ID", teanId);


                        // cart_list is replaced by a fresh list holding one JieSuanBean built from
                        // group_info. Without group_info the list stays empty, and no GROUP_ID or
                        // attrvalue_id extra is added.
                        data.cart_list = new ArrayList<JieSuanBean>();
                        if (data.group_info != null) {

                            mIntent.putExtra("GROUP_ID", data.group_info.group_id);

                            String attrvalue_id = "0";

                            if (!TextUtils.isEmpty(data.group_info.attrvalue_id)) {
                                attrvalue_id = data.group_info.attrvalue_id;
                            }

                            mIntent.putExtra("attrvalue_id", attrvalue_id);

                            JieSuanBean jieSuanBean = new JieSuanBean();
                            jieSuanBean.shop_name = data.group_info.supplier_name;
                            jieSuanBean.supplier_id = data.group_info.supplier_id;
                            jieSuanBean.shipping = data.shipping;
                            jieSuanBean.shipping_fee = data.shipping.shipping_fee;

                            ArrayList<GoodsConfir> goods_list = new ArrayList<GoodsConfir>();
                            GoodsConfir goodsConfir = new GoodsConfir();
                            goodsConfir.goods_name = data.group_info.group_name;
                            goodsConfir.goods_price = String.valueOf(data.group_info.group_price);
                            goodsConfir.goods_thumb = data.group_info.goods_thumb_url;
                            // The quantity comes from the server's default_num, not from numGoods.
                            goodsConfir.goods_number = data.group_info.default_num;
                            goodsConfir.goods_attr = data.group_info.goods_attr;
                            goods_list.add(goodsConfir);
                            jieSuanBean.goods_list = goods_list;


                            data.cart_list.add(jieSuanBean);

                        }

                        // The whole reply object, with the rebuilt cart_list, travels as the
                        // "jiesuan_data" extra.
                        mIntent.putExtra("jiesuan_data", data);

                        startActivity(mIntent);

                    } else {
                        errorMsg(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addCollect() {

        // A guest gets an error message and the login screen, and no request is sent.
        String userKey = SharedPreferenceUtil.getStringData(this, "sesskey", "");

        if (TextUtils.isEmpty(userKey)) {
            showErrorMessage("请登录");
            startNewActivity(YXDLoginActivity.class);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", userKey);
            jsonObject.put(GOODS_ID, goodsId);

            loadingHud();

            TLog.e("VersionInfo", "goods_id " + goodsId);

            ShopHttpClient.getOnUi("https://mall.example/shopapi/Collect/addCollect", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {

                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    hudDismiss();
                }

                @Override
                public void onResponse(String jsonString) {
                    hudDismiss();
                    TLog.e("VersionInfo", "onResponse " + jsonString);
                    Result<Integer> result = JSON.parseObject(jsonString, new TypeReference<Result<Integer>>() {
                    }.getType());
                    if (result.code == 200) {
                        // The state and icon change only after the server confirms. The GOODS_ADD
                        // event lets every subscriber showing this goods id update too.
                        is_attention = 1;
                        imgAttention.setImageResource(R.mipmap.guaizhu_gds_qian);
                        EventBusBody eventBusBody = new EventBusBody();
                        eventBusBody.fromActivity = "GOODS_ADD";
                        eventBusBody.name = goodsId;
                        EventBus.getDefault().post(eventBusBody);
                    } else {
                        errorMsg(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void del() {
        String userKey = SharedPreferenceUtil.getStringData(this, "sesskey", "");
        // Unlike addCollect, a guest is sent to login without a message.
        if (TextUtils.isEmpty(userKey)) {
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", userKey);
            jsonObject.put(GOODS_ID, goodsId);

            loadingHud();

            ShopHttpClient.getOnUi("https://mall.example/shopapi/Collect/delCollect", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {

                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    hudDismiss();
                }

                @Override
                public void onResponse(String jsonString) {
                    hudDismiss();
                    TLog.e("VersionInfo", "onResponse " + jsonString);
                    Result<Integer> result = JSON.parseObject(jsonString, new TypeReference<Result<Integer>>() {
                    }.getType());
                    if (result.code == 200) {

                        // Mirrors addCollect's success path, but also shows the server's message
                        // and posts GOODS_CANCLE.
                        imgAttention.setImageResource(R.mipmap.guanzhu_gds_hou);
                        is_attention = 0;

                        showSuccessMessage(result.msg);
                        EventBusBody eventBusBody = new EventBusBody();
                        eventBusBody.fromActivity = "GOODS_CANCLE";
                        eventBusBody.name = goodsId;
                        EventBus.getDefault().post(eventBusBody);
                    } else {
                        errorMsg(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void share() {
        // There is no login check, so a guest's empty key is still sent. Utils.share is called
        // only when the reply carries data.
        String userKey = SharedPreferenceUtil.getStringData(this, "sesskey", "");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", userKey);
            jsonObject.put(GOODS_ID, goodsId);

            loadingHud();

            TLog.e("GoodsDetailPinActivity", "goods_id " + goodsId);

            ShopHttpClient.getOnUi("https://mall.example/shopapi/goods/share_goods", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {

                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    hudDismiss();
                }

                @Override
                public void onResponse(String jsonString) {
                    hudDismiss();
                    TLog.e("GoodsDetailPinActivity", "onResponse " + jsonString);
                    Result<GoodsShareResult> result = JSON.parseObject(jsonString, new TypeReference<Result<GoodsShareResult>>() {
                    }.getType());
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

    private void getKeFuUrl(final String goods_id, final String supplier_id) {
        // Login is required. The request asks for a chat URL for this product and seller, and the
        // reply's chat_url opens in WebViewKeFuActivity.
        String userKey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(userKey)) {
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", userKey);
            jsonObject.put("type", "goods");
            jsonObject.put("id", goods_id);
            jsonObject.put("supplier_id", supplier_id);

            loadingHud();

            ShopHttpClient.getOnUi("https://mall.example/shopapi/chat/get_chat_url", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {

                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    hudDismiss();
                }

                @Override
                public void onResponse(String jsonString) {
                    TLog.e("VersionInfo", "onResponse " + jsonString);
                    hudDismiss();
                    Result<KeFu> result = JSON.parseObject(jsonString, new TypeReference<Result<KeFu>>() {
                    }.getType());
                    if (result.code == 200) {
                        Intent intent = new Intent(context, WebViewKeFuActivity.class);
                        intent.putExtra("web_url", result.data.chat_url);
                        ((BaseActivity) context).startActivity(intent);
                    } else {
                        errorMsg(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getTimer() {
        // Splits restTime into days, hours, minutes and seconds by successive remainders. For
        // 93784 seconds this gives 1 day (86400), 2 hours (7200), 3 minutes (180) and 4 seconds,
        // shown as 01, 02, 03 and 04.
        DAY = (int) (restTime / (24 * 60 * 60));

        HOUR = (int) ((restTime % (24 * 60 * 60)) / (60 * 60));

        MINUTE = (int) (((restTime % (24 * 60 * 60)) % (60 * 60)) / 60);

        SECOND = (int) (((restTime % (24 * 60 * 60)) % (60 * 60)) % 60);

        TLog.e("ss", DAY + "+++++" + HOUR + "+++++" + MINUTE + "+++++" + SECOND);
        // Values below 10 get a leading zero. Days of 100 or more print all their digits.
        if (DAY < 10) {
            tvDay.setText("0" + DAY);
        } else {
            tvDay.setText("" + DAY);
        }
        if (HOUR < 10) {
            tvHour.setText("0" + HOUR);
        } else {
            tvHour.setText("" + HOUR);
        }

        if (MINUTE < 10) {
            tvMin.setText("0" + MINUTE);
        } else {
            tvMin.setText("" + MINUTE);
        }

        if (SECOND < 10) {
            tvSec.setText("0" + SECOND);
        } else {
            tvSec.setText("" + SECOND);
        }
    }

}
