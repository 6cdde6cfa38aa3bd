/*
 * Shows one group-buy product page, from the group id and goods id passed in the launching Intent.
 * initData requests the group goods info. Its first successful response fills every section
 * through initGoodsInfo, and the parameter list is fetched once that request completes. Buying
 * runs through AttrDialogFragment: buyMode is set by the button that opened it, the dialog's
 * callbacks keep the selected attribute indexes and the quantity, and confirming sends either a
 * buy-now or a group-join order request. A login or cart event sets isFromLoginAfter, and later
 * info responses then update only the cart count, the collect state and the share views. Tab
 * selection and DetailsScrollView scrolling drive each other, and the isNeedScrollTo flag stops
 * them from looping.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.youth.banner.Transformer;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.CommentAdapter;
import com.cyrenex.app.adapter.GoodsRecommendAdapter;
import com.cyrenex.app.adapter.GroupCentralAdapter;
import com.cyrenex.app.banner.GlideImageLoader;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.Advert;
import com.cyrenex.app.bean.Attribute;
import com.cyrenex.app.bean.AttributeImgStock;
import com.cyrenex.app.bean.Comment;
import com.cyrenex.app.bean.CommentInfo;
import com.cyrenex.app.bean.Coupon;
import com.cyrenex.app.bean.CustomerService;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.GoodsConfir;
import com.cyrenex.app.bean.GoodsGroupInfo;
import com.cyrenex.app.bean.GoodsParameters;
import com.cyrenex.app.bean.GoodsRecommend;
import com.cyrenex.app.bean.GoodsShare;
import com.cyrenex.app.bean.GroupList;
import com.cyrenex.app.bean.GroupTeam;
import com.cyrenex.app.bean.JieSuanBean;
import com.cyrenex.app.bean.OrderConfirm;
import com.cyrenex.app.bean.ShopInfo;
import com.cyrenex.app.fragment.AttrDialogFragment;
import com.cyrenex.app.fragment.CommentFragment;
import com.cyrenex.app.fragment.CouponDialogFragment;
import com.cyrenex.app.fragment.GroupJoinDialogFragment;
import com.cyrenex.app.fragment.GroupListDialogFragment;
import com.cyrenex.app.fragment.ParametersDialogFragment;
import com.cyrenex.app.fragment.ShareDialogFragment;
import com.cyrenex.app.http.CatkingClient;
import com.cyrenex.app.http.Response;
import com.cyrenex.app.newall.ToastWrapper;
import com.cyrenex.app.utils.CatkingUtils;
import com.cyrenex.app.utils.LogUtils;
import com.cyrenex.app.utils.StatusBarUtils;
import com.cyrenex.app.utils.TextDealUtils;
import com.cyrenex.app.utils.UserUtils;
import com.cyrenex.app.view.CircleImageView;
import com.cyrenex.app.view.DetailsScrollView;
import com.cyrenex.app.view.ProgressWrapper;
import com.cyrenex.app.view.SquareBanner;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the share dialog's callback, so a dialog opened from goodsShare reports the tapped
 * channel index back to onShareClick on this activity.
 */
public class GoodsDetailsGroupActivity extends BaseActivity implements ShareDialogFragment.OnClickShareListener {

    /**
     * Holds the ButterKnife binding made in initView; onDestroy unbinds it and clears the field.
     */
    private Unbinder                      mUnbinder;
    @BindView(R.id.layout_bottom)         View              mLayoutBottom;
    /**
     * Tabs and scroll stay in step both ways: choosing a tab scrolls mScrollView, and scrolling
     * past a section selects its tab through initScrollView's listener.
     */
    @BindView(R.id.tabLayoutsssss)        TabLayout         mTabLayout;
    @BindView(R.id.layout_add_cart)       View              mLayoutAddCart;
    @BindView(R.id.squareBanner)          SquareBanner      mSquareBanner;
    @BindView(R.id.headerParent)          View              mLayoutHeader;
    @BindView(R.id.layout_return_coupon)  View              mLayoutCoupon;
    @BindView(R.id.layout_header_bg)      View              mLayoutHeaderBg;
    @BindView(R.id.tv_return_coupon)      TextView          mTvCoupon;
    @BindView(R.id.layout_assure_content) LinearLayout      mLayoutAssureContent;
    @BindView(R.id.tv_score)              TextView          mTvScore;
    @BindView(R.id.tv_shop)               TextView          mTvShop;
    @BindView(R.id.layout_shop)           View              mLayoutShop;
    @BindView(R.id.layout_score_start)    LinearLayout      mLayoutStart;
    @BindView(R.id.detailsScrollView)     DetailsScrollView mScrollView;
    @BindView(R.id.layout_specification)  View              mLayoutSpecification;
    @BindView(R.id.tv_comment_num)        TextView          mTvCommentNum;
    @BindView(R.id.iv_shop_img)           CircleImageView   mIvShopImg;
    @BindView(R.id.tv_specification)      TextView          mTvSpecification;
    @BindView(R.id.tv_parameter)          TextView          mTvParameter;
    @BindView(R.id.iv_bg_back)            ImageView         mIvBgBack;
    @BindView(R.id.iv_bg_cart)            ImageView         mIvBgCart;
    @BindView(R.id.layout_return_integral)View              mLayoutIntegral;
    @BindView(R.id.lv_goods_recommend)    RecyclerView      mRvGoodsRecommend;
    /**
     * Hosts CommentFragment. The "all comments" click toggles its visibility, and the back key
     * hides it before it lets the activity close.
     */
    @BindView(R.id.layout_container)      public    View              mLayoutContainer;
    @BindView(R.id.rv_comment)            RecyclerView      mRvComment;
    @BindView(R.id.tv_return_integral)    TextView          mTvIntegral;
    @BindView(R.id.iv_back)               ImageView         mIvBack;
    @BindView(R.id.iv_cart)               ImageView         mIvCart;
    @BindView(R.id.layout_assure)         View              mLayoutAssure;
    /**
     * A TextView, not a web view. It receives the Spanned that networkTask builds from the HTML
     * description, once the handler is told the parse has finished.
     */
    @BindView(R.id.web_goods_info_tv)     TextView          mWebView;
    @BindView(R.id.tv_goods_name)         TextView          mTvGoodsName;  //商品名称
    @BindView(R.id.iv_share_general_two)  ImageView         mIvShareTwo;  //分享按钮
    @BindView(R.id.layout_describe)        View              mLayoutDescribe; //商品描述
    @BindView(R.id.layout_evaluate)       View              mLayoutEvaluate; //商品评价
    @BindView(R.id.layout_details_integral_coupon)       View              mLayoutIntegralCoupon; // 积分/优惠券
    @BindView(R.id.layout_score_address)       View              mLayoutScoreAddress;
    @BindView(R.id.layout_group_score_address)       View              mLayoutGroupScoreAddress;
    @BindView(R.id.rv_croup)              RecyclerView      mRvCroup;            //拼团
    /**
     * Format string that initGoodsInfo fills with info.getGroupNum() for the group-buy button
     * label.
     */
    @BindString(R.string.action_group_buy)String            strConstitute;            //拼团
    @BindView(R.id.tv_croup_num)          TextView          mTvCroupNum;            //拼团

    @BindView(R.id.layout_details_group)  View              mLayoutGroup;            //团购详情
    @BindView(R.id.tv_group_price_old)    TextView          mTvGroupOldPrice;            //团购
    @BindView(R.id.tv_group_price)        TextView          mTvGroupPrice;            //团购
    @BindView(R.id.tv_group_buy)          TextView          mTvGroupBuy;            //团购
    @BindView(R.id.tv_group_buy_constitute)          TextView          mTvGroupConstitute;            //团购
    @BindView(R.id.tv_group_buy_oneself)          TextView          mTvGroupBuyOneself;            //团购
    @BindView(R.id.tv_group_num)          TextView          mTvGroupNum;            //团购
    @BindView(R.id.tv_sell_num)           TextView          mTvSales;
    @BindView(R.id.tv_group_sell_num)           TextView     mTvGroupSales;            //团购
    @BindView(R.id.tv_collect)            TextView          mTvCollect;            //收藏
    @BindView(R.id.layout_agency_share)       View              mLayoutAgencyShare;
    @BindView(R.id.tv_shape_yield_rate)       TextView          mTvAgencyRate;
    @BindView(R.id.iv_ad_bottom)          ImageView         mIvAdBottom;       // 广告
    @BindView(R.id.layout_group_buy)         View              mLayoutGroupBuy;             //拼团购买
    @BindView(R.id.layout_group_score_start)    LinearLayout           mLayoutGroupStart;           //评分
    @BindView(R.id.tv_group_score)          TextView          mTvGroupScore;            //评分
    @BindView(R.id.tv_group_address)          TextView          mTvGroupAddress;

    @BindView(R.id.tv_shop_name)          TextView         mTvShopName;
    @BindView(R.id.layout_shop_star)      LinearLayout          mLayoutShopStar;            //评分
    @BindView(R.id.tv_shop_score)         TextView          mTvShopScore;            //评分
    @BindView(R.id.tv_shop_sales)         TextView          mTvShopSale;
    @BindView(R.id.tv_shop_goods_num)     TextView          mTvShopGoodsNum;
    @BindView(R.id.tv_shop_address)       TextView          mTvShopAddress;
    @BindView(R.id.tv_address)       TextView          mTvAddress;
    /**
     * Shown from onSubscribe of the info, order and group-list requests, and dismissed in their
     * onError or onComplete so it never stays on screen after a request ends.
     */
    private   ProgressWrapper progressWrapper;

    /**
     * 跳转到商品详情页面所携带的商品id数据
     */
    public static final String GOODS_ID = "GOODS_ID";
    /**
     * Extra key for the group id. The id feeds the info, group-join and group-list requests.
     */
    public static final String GROUP_ID = "GROUP_ID";

    private CommentFragment commentFragment;

    private String goodsId;
    private String groupId;
    private Context      context;
    /**
     * Cart count reported by the server. It is written on first load and on every refresh, and
     * pushed to both title badges and to the comment fragment.
     */
    private int    cartNum           = 0;
    /**
     * Filled once by initGoodsInfo. Index i here matches index i of attrStatueSelect, and the same
     * list is handed to every attribute dialog.
     */
    private ArrayList<Attribute> attributes        = new ArrayList<>();
    /**
     * Purchase quantity kept between dialog openings, starting at 1. A confirmed quantity of 0 is
     * treated as out of stock and no order is sent.
     */
    private int                  attrSelectNum     = 1;
    /**
     * Base single-purchase price. The attribute price increments in onAttrCloseClick are added to
     * copies, so this value stays the unselected base.
     */
    private double               goodsShopPrice    = 0;
    /**
     * Base group price, kept unchanged in the same way as goodsShopPrice.
     */
    private double               goodsLowPrice    = 0;
    private int                  goodsAllStock     = 0;
    private String               attrImgUrl;
    /**
     * Holds one entry per attribute. The value is an index into that attribute's value list. The
     * dialog's close callback replaces the whole array.
     */
    private int[]                attrStatueSelect;         //选中的规格数据 默认未选中 -1
    /**
     * Set by the add-cart and group-buy clicks just before the dialog opens. The specification row
     * leaves it as it was, so confirming from there repeats the last mode, or does nothing while
     * it is still -1.
     */
    private int                  buyMode           = -1;          //-1:默认 0:立即购买  1:拼团购买
    private String               userKey;
    /**
     * Raw HTML goods description; networkTask reads it on its worker thread.
     */
    private String                 detial;
    /**
     * Written by networkTask on the worker thread and read on the main thread only after the
     * handler receives the "done" message.
     */
    private Spanned                sp;
    /**
     * Set only by a successful share request. onShareClick ignores taps while it is still null.
     */
    private GoodsShare             goodsShare;
    private ArrayList<GoodsParameters> parameters     = new ArrayList<>();
    /**
     * 1 means collected. A tap sends 2 when this is non-zero and 1 otherwise.
     */
    private int     goodsIsCollect    = 0;
    /**
     * Cleared while a scroll-driven tab selection runs, so onTabSelected does not scroll the view
     * back.
     */
    private boolean isNeedScrollTo    = true; // 是否需要滚动到指定位置
    /**
     * Set by the login or cart event and never reset. From then on getGroupInfo skips the progress
     * dialog, the full page rebuild and the parameter fetch.
     */
    private boolean isFromLoginAfter  = false;
    /**
     * The most recently created attribute dialog. getGoodsAttr pushes image and stock updates into
     * whichever instance this field holds.
     */
    private       AttrDialogFragment attrDialog;
    /**
     * Text form of the shop id. It stays null until info loads, so shop and customer-service taps
     * do nothing before then.
     */
    private String                   shopId;

    /**
     * Launch helper: both ids travel as extras and are read back in initData.
     */
    public static void start(Context context, String goodsId, String groupId) {
        Intent intent = new Intent(context, GoodsDetailsGroupActivity.class);
        intent.putExtra(GOODS_ID, goodsId);
        intent.putExtra(GROUP_ID, groupId);
        context.startActivity(intent);
    }

    /**
     * Sets up the window and bindings. ButterKnife runs after setContentView because it looks
     * views up in the inflated layout. EventBus registration here is paired with the unregister
     * call in onDestroy.
     */
    @Override
    protected void initView() {

        // Transparent status bar with dark icons; fitsSystemWindows(false) lets the banner draw
        // under it.
        ImmersionBar.with(this).statusBarColor(R.color.transparent2).statusBarDarkFont(true).fitsSystemWindows(false).init();

        setContentView(R.layout.activity_goods_details_group);
        context = this;
        //注册EventBus
        EventBus.getDefault().register(this);
        //状态栏沉浸式代码;
        StatusBarUtils.transparencyBar(this);
        mUnbinder = ButterKnife.bind(this);
        progressWrapper = new ProgressWrapper();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Posted so that the width is known after layout. The ad height is set to width × 81 /
        // 750, so a 1080 px width gives 87480 / 750 = 116 px with integer division.
        mIvAdBottom.post(new Runnable() {
            @Override
            public void run() {
                int width1 = mIvAdBottom.getWidth();
                CatkingUtils.setViewScale(mIvAdBottom, width1, width1 * 81 / 750);
            }
        });

        // Applied after layout, once the tab views exist to receive the indicator margins.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                CatkingUtils.setTabIndicatorMargin(mTabLayout, 30, 30);
            }
        });

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Acts only for user selections; scroll-driven selections clear this flag first.
                if (isNeedScrollTo) {
                    // Tabs after the first lie below the banner, so the header is made fully
                    // opaque straight away instead of waiting for the scroll fade.
                    if (tab.getPosition() > 0) {
                        setViewAlpha(1);
                    }
                    // The tab position indexes the distance list built in initScrollView: 0 is the
                    // top, 1 the description, 2 the evaluation.
                    mScrollView.setPosition(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        // Both ids come from the extras written by start; the group id alone selects the info
        // request.
        goodsId = intent.getStringExtra(GOODS_ID);
        groupId = intent.getStringExtra(GROUP_ID);

        // May be empty when logged out. The info request is still sent with whatever key is
        // stored.
        userKey = UserUtils.getUserKey(context);
        // On completion this request triggers getGoodsParameters, so the parameters always load
        // after the first info response.
        getGroupInfo(userKey, groupId);

        //初始化TabLayout
        initTabLayout();

        mSquareBanner.setFocusable(true);
        mSquareBanner.setFocusableInTouchMode(true);
        mSquareBanner.requestFocus();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with stopAutoPlay in onStop, so the banner only runs while the page is visible.
        mSquareBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mSquareBanner.stopAutoPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除注册EventBus
        EventBus.getDefault().unregister(this);
        // Unbinding before cancelling the timer is safe because the timer is only read here, not
        // bound.
        mUnbinder.unbind();
        mUnbinder = null;
        // The countdown timer exists only when group teams were shown. Without this cancel it
        // would keep ticking every second after the page closes.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the open comment container and restores the transparent status bar;
        // only when it is hidden does back leave the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && mLayoutContainer.getVisibility() == View.VISIBLE) {
            mLayoutContainer.setVisibility(View.GONE);
            //状态栏沉浸式代码;
            StatusBarUtils.transparencyBar(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 控件点击事件
     */
    @OnClick({
        R.id.iv_bg_back,
        R.id.iv_bg_cart,
        R.id.iv_cart,
        R.id.iv_back,
        R.id.tv_shop,
        R.id.layout_add_cart,
        R.id.layout_group_buy,
        R.id.layout_parameter,
        R.id.layout_specification,
        R.id.tv_collect,
        R.id.iv_share_general_two,
        R.id.tv_customer_service,
        R.id.layout_agency_share,
        R.id.tv_comment_all,
        R.id.tv_coupon,
        R.id.tv_croup_all,
        R.id.iv_shop_entrance
    })
    void onClick(final View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_bg_back:
                // Both back icons close the page; the two icon pairs cross-fade with scroll in
                // setViewAlpha.
                finish();
                break;
            case R.id.iv_cart:
            case R.id.iv_bg_cart:
                //进入购物车
                if (!isLogin()) {
                    return;
                }
                // Cart is reachable from either the solid or the overlay cart icon.
                startActivity(new Intent(this, ShopCarActivity.class));
                break;
            case R.id.iv_share_general_two: //点击分享
                goodsShare(userKey, goodsId);
                break;
            case R.id.tv_shop:
            case R.id.iv_shop_entrance:
                // shopId is set only after info loads, so taps before then are ignored.
                if(TextUtils.isEmpty(shopId)){
                    return;
                }
                Intent intent = new Intent(context, ShopDetailNewActivity.class);
                intent.putExtra("Shop_id", shopId);
                startActivity(intent);
                break;
            case R.id.layout_add_cart:
                if (!isLogin()) {
                    return;
                }
                // Mode 0 means buy now. The dialog starts from the single-purchase price.
                buyMode = 0;
                showAttrDialog(attrImgUrl, goodsShopPrice, goodsAllStock);
                break;
            case R.id.layout_group_buy:
                if (!isLogin()) {
                    return;
                }
                // Mode 1 means group join. The dialog starts from the group price.
                buyMode = 1;
                showAttrDialog(attrImgUrl,goodsLowPrice,goodsAllStock);
                break;
            case R.id.layout_parameter:
                ParametersDialogFragment pdFragment = new ParametersDialogFragment();
                // Shows whatever getGoodsParameters has appended so far; the list is empty if that
                // request has not returned yet.
                pdFragment.setData(parameters);
                pdFragment.show(this);
                break;
            case R.id.layout_specification:
                // Opens the dialog without changing buyMode, so confirming here follows the last
                // chosen mode.
                showAttrDialog(attrImgUrl, goodsLowPrice, goodsAllStock);
                break;
            case R.id.tv_collect:        //收藏/取消收藏商品
                if (!isLogin()) {
                    return;
                }
                // Disabled until goodsCollect's request ends, in onError or onComplete, so
                // repeated taps cannot send overlapping toggles.
                mTvCollect.setEnabled(false);
                // Sends 2 when the goods is currently collected (value non-zero) and 1 otherwise,
                // for example 1 → 2 and 0 → 1.
                goodsCollect(userKey, goodsId, goodsIsCollect != 0 ? 2 : 1);
                break;
            case R.id.layout_agency_share:
                goodsShare(userKey, goodsId);
                break;
            case R.id.tv_comment_all:
                // Toggles the container. The fragment is created once and reused, and its cart
                // count is refreshed on each opening.
                mLayoutContainer.setVisibility(mLayoutContainer.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                if (commentFragment == null) {
                    commentFragment = CommentFragment.newInstance(goodsId, cartNum);
                }
                commentFragment.setCartNum(cartNum);
                // Passes the light-mode result for this activity back into the status-bar setter
                // while the comment overlay is shown.
                StatusBarUtils.setStatusBarLightMode(GoodsDetailsGroupActivity.this, StatusBarUtils.setStatusBarLightMode(this));
                switchFragment(commentFragment);
                break;
            case R.id.tv_coupon:
                //点击查看优惠券
                CouponDialogFragment couponDialog = new CouponDialogFragment();
                ArrayList<Coupon> coupon = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    coupon.add(i, new Coupon());
                }
                couponDialog.setData(coupon);
                couponDialog.show(this);
                break;
            case R.id.tv_croup_all:
                // Requests page 1 with 10 teams and shows them in a list dialog.
                goodsGroupList(groupId);
                break;
            case R.id.tv_customer_service:
                //客服链接
                if (!isLogin() || TextUtils.isEmpty(shopId)) {
                    return;
                }
                getCustomerUrl(userKey, goodsId, shopId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onShareClick(int channel) {
        // Share data is fetched per tap in goodsShare, so a channel tap before that fetch succeeds
        // does nothing.
        if (goodsShare == null) {
            return;
        }
        // Channels 0–4 go through the shared social share helper; 5 opens a share-image screen and
        // 6 a QR-code screen, each given the same share data.
        switch (channel) {
            case 0: // 微信
                CatkingUtils.share(context, Wechat.NAME, goodsShare);
                break;
            case 1: // 朋友圈
                CatkingUtils.share(context, WechatMoments.NAME, goodsShare);
                break;
            case 2: // qq
                CatkingUtils.share(context, QQ.NAME, goodsShare);
                break;
            case 3: // qq空间
                CatkingUtils.share(context, QZone.NAME, goodsShare);
                break;
            case 4: // 新浪
                CatkingUtils.share(context, SinaWeibo.NAME, goodsShare);
                break;
            case 5: // 图片
                GoodsShareImgActivity.start(context, goodsShare);
                break;
            case 6: // 二维码
                ShareScanActivity.start(context, goodsShare);
                break;
            default:
                break;
        }
    }

    /**
     * 登录状态变化后刷新购物车数量、收藏状态
     */
    @Subscribe
    public void onEventMainThread(EventBusBody event) {
        //如果是从刷新页面和购物车页面过来
        if (event.fromActivity.equals("Refurbish") || event.fromActivity.equals("ShopCarActivity")) {
            // Reacts only to the two named sources. When no key is stored, isLogin also opens the
            // login screen.
            if (!isLogin()) {
                return;
            }
            // Switches getGroupInfo into refresh mode, so the response updates only the cart,
            // collect and share views and does not rebuild the page.
            isFromLoginAfter = true;
            getGroupInfo(userKey, groupId);
        }
    }

    /**
     * Loads the group goods info. On the first load it shows progress, builds the whole page and
     * then fetches parameters. In refresh mode it silently updates only the cart count, the
     * collect flag and the share views. A non-200 status goes to errorMsg. A failure only logs and
     * hides progress, and then no parameter fetch follows.
     */
    private void getGroupInfo(String userKey, String groupId) {
        // With two subscribeOn calls RxJava uses the one nearest the source, so the call runs on a
        // new thread and results arrive on the main thread; every request in this class follows
        // the same pattern.
        CatkingClient.getsInstance().getCatkingApi().groupGoodsInfo(userKey,groupId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<GoodsGroupInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // A refresh runs without the blocking progress dialog.
                        if (isFromLoginAfter) {
                            return;
                        }
                        progressWrapper.showProgress(GoodsDetailsGroupActivity.this);
                    }

                    @Override
                    public void onNext(Response<GoodsGroupInfo> response) {
                        if (response.getStatus() == 200) {
                            GoodsGroupInfo data = response.getData();
                            if(data==null){
                                return;
                            }
                            // Skips the UI update when isFinish() returns true.
                            if(isFinish()){
                                return;
                            }
                            if (isFromLoginAfter) {
                                // Refresh path: the comment fragment shares the cart badge, so it
                                // is updated too when it exists.
                                cartNum = data.getCartNum();
                                updateShopCartNum(cartNum);
                                if (commentFragment != null) {
                                    commentFragment.setCartNum(cartNum);
                                }

                                goodsIsCollect = data.getIsCollect();
                                updateGoodsCollect(goodsIsCollect == 1);
                                updateShareView(data);
                            } else {
                                // First load builds the full page from this response.
                                initGoodsInfo(data);
                            }
                        } else {
                            errorMsg(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error(e.getMessage());
                        progressWrapper.dismissProgress();
                    }

                    @Override
                    public void onComplete() {
                        progressWrapper.dismissProgress();
                        if (isFromLoginAfter) {
                            return;
                        }
                        // Chained here rather than in initData so that the parameters are
                        // requested only after the info request has finished.
                        getGoodsParameters(goodsId);
                    }
                });
    }

    /**
     * 获取规格数据
     */
    private void getGoodsAttr(String goodsId, String atrrValue) {
        // Called for each attribute pick in the dialog. It asks for the image and stock of the
        // chosen value, then pushes them into the current dialog.
        CatkingClient.getsInstance().getCatkingApi().goodsAttrs(goodsId, atrrValue)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<AttributeImgStock>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<AttributeImgStock> response) {
                        if (response.getStatus() == 200) {
                            AttributeImgStock data = response.getData();
                            // When no attribute image comes back, attrImgUrl keeps its previous
                            // value, which may be the first banner image.
                            if (data.getAttrImgList().size() > 0) {
                                attrImgUrl = data.getAttrImgList().get(0).getAttrImgUrl();
                            }
                            // 图片和库存
                            attrDialog.updateAttrData(attrImgUrl, data.getAttrStock());
                        } else {
                            errorMsg(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error(e.getMessage());
                        showErrorMessage("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取规格参数
     *
     * @param goodsId
     */
    private void getGoodsParameters(String goodsId) {
        // Loads the goods parameters for the parameter dialog. Failures are ignored silently,
        // which leaves the list empty.
        CatkingClient.getsInstance().getCatkingApi().getParameters(goodsId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ArrayList<GoodsParameters>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ArrayList<GoodsParameters>> response) {
                        if (response.getStatus() == 200) {
                            // Appends, so the list grows by one response each time this runs.
                            parameters.addAll(response.getData());
                        } else {
                            errorMsg(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取客服链接
     */
    private void getCustomerUrl(String userKey, String goodsId, String shopId) {
        // Requests the shop's customer-service URL for this goods and opens it in the service web
        // screen.
        CatkingClient.getsInstance().getCatkingApi().getCustomerUrl(userKey, goodsId, shopId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<CustomerService>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<CustomerService> response) {
                        if (response.getStatus() == 200) {
                            Intent intent = new Intent(context, WebViewKeFuActivity.class);
                            // The "web_url" extra carries the URL returned in the response.
                            intent.putExtra("web_url", response.getData().getServiceUrl());
                            startActivity(intent);
                        } else {
                            errorMsg(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error(e.getMessage());
                        showErrorMessage("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Toggles the collect state: isCollcet 1 collects and 2 cancels. Local state changes only on
     * status 200. The button is re-enabled in onError or onComplete, so it comes back after both
     * success and failure.
     */
    private void goodsCollect(String userKey, String goodsId, final int isCollcet) {
        CatkingClient.getsInstance().getCatkingApi().goodsCollect(userKey, goodsId, isCollcet)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.getStatus() == 200) {
                            // Maps the request onto local state: 1 → collected (1), and 2 → not
                            // collected (0).
                            goodsIsCollect = isCollcet == 1 ? 1 : 0;
                            updateGoodsCollect(goodsIsCollect==1);
                            // Shows the server's own message for the toggle.
                            ToastWrapper.show(response.getMessage());
                        } else {
                            errorMsg(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mTvCollect.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                        mTvCollect.setEnabled(true);
                    }
                });
    }

    /**
     * 获取商品分享信息
     */
    private void goodsShare(String userKey, String goodsId) {
        // Fetches share data on each tap and opens the share dialog only after the fetch succeeds.
        // The fetched data stays in goodsShare for onShareClick.
        CatkingClient.getsInstance().getCatkingApi().goodsShare(userKey, goodsId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<GoodsShare>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<GoodsShare> response) {
                        if (response.getStatus() == 200) {
                            goodsShare = response.getData();
                            ShareDialogFragment shareDialog = new ShareDialogFragment();
                            shareDialog.setShareListener(GoodsDetailsGroupActivity.this);
                            shareDialog.show(GoodsDetailsGroupActivity.this);
                        } else {
                            errorMsg(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error(e.getMessage());
                        showErrorMessage("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends the group-join order request for the chosen attribute values and opens the group
     * settlement screen. The response is reshaped into a one-shop, one-item cart list that the
     * settlement screen reads.
     */
    private void goodsGroupBuy(String groupId,String attId,String userKey) {
        CatkingClient.getsInstance().getCatkingApi().groupJoinBuy(groupId, attId, userKey, "0")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<OrderConfirm>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        progressWrapper.showProgress(GoodsDetailsGroupActivity.this);
                    }

                    @Override
                    public void onNext(Response<OrderConfirm> response) {
                        if (response.getStatus() == 200) {
                            OrderConfirm data = response.getData();
                            Intent intent = new Intent(context, JieSuanPinActivity.class);
                            // An empty team id is sent as "0".
                            intent.putExtra("TEAM_ID", TextUtils.isEmpty(data.team_id)?"0":data.team_id);
                            // Replaced with a fresh list, so it holds at most the one entry built
                            // below; it stays empty when group_info is absent.
                            data.cart_list = new ArrayList<>();
                            if(data.group_info!=null){
                                // The group id and attribute value id come from the response, not
                                // from this activity's fields; an empty attribute id becomes "0".
                                intent.putExtra("GROUP_ID", data.group_info.group_id);
                                intent.putExtra("attrvalue_id", TextUtils.isEmpty(data.group_info.attrvalue_id)?"0":data.group_info.attrvalue_id);
                                JieSuanBean jieSuanBean = new JieSuanBean();
                                jieSuanBean.shop_name=data.group_info.supplier_name;
                                jieSuanBean.supplier_id=data.group_info.supplier_id;
                                jieSuanBean.shipping=data.shipping;
                                // The shipping fee is copied out of data.shipping, so the response
                                // must carry shipping whenever group_info is present.
                                jieSuanBean.shipping_fee=data.shipping.shipping_fee;
                                ArrayList<GoodsConfir> goodsconfies = new ArrayList<>();
                                GoodsConfir goodsConfir = new GoodsConfir();
                                goodsConfir.goods_name=data.group_info.group_name;
                                // Group price is passed on as text, for example 19.9 becomes
                                // "19.9".
                                goodsConfir.goods_price=String.valueOf(data.group_info.group_price);
                                goodsConfir.goods_thumb=data.group_info.goods_thumb_url;
                                // The quantity comes from the group's default_num, not from
                                // attrSelectNum.
                                goodsConfir.goods_number=data.group_info.default_num;
                                goodsConfir.goods_attr=data.group_info.goods_attr;
                                goodsconfies.add(goodsConfir);
                                jieSuanBean.goods_list=goodsconfies;
                                data.cart_list.add(jieSuanBean);
                            }
                            intent.putExtra("jiesuan_data", data);
                            startActivity(intent);
                        } else {
                            errorMsg(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error(e.getMessage());
                        progressWrapper.dismissProgress();
                    }

                    @Override
                    public void onComplete() {
                        progressWrapper.dismissProgress();
                    }
                });
    }

    /**
     * Sends the buy-now order with the chosen attribute ids and quantity, then opens the
     * settlement screen with the returned order data.
     */
    private void goodsBuyNow(String goodsId, String attrId, String userKey, int number) {
        CatkingClient.getsInstance().getCatkingApi().goodsBuyNow(goodsId, attrId, userKey, number)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<OrderConfirm>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        progressWrapper.showProgress(GoodsDetailsGroupActivity.this);
                    }

                    @Override
                    public void onNext(Response<OrderConfirm> response) {
                        if (response.getStatus() == 200) {
                            Intent intent = new Intent(context, AccounActivity.class);
                            intent.putExtra("jiesuan_data", response.getData());
                            startActivity(intent);
                        } else {
                            errorMsg(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error(e.getMessage());
                        progressWrapper.dismissProgress();
                    }

                    @Override
                    public void onComplete() {
                        progressWrapper.dismissProgress();
                    }
                });
    }

    /**
     * Loads the first 10 open teams of this group and shows them in a list dialog; a null payload
     * shows nothing.
     */
    private void goodsGroupList(final String groupId) {
        CatkingClient.getsInstance().getCatkingApi().groupList(groupId,1,10)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<GroupList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        progressWrapper.showProgress(GoodsDetailsGroupActivity.this);
                    }

                    @Override
                    public void onNext(Response<GroupList> response) {
                        if (response.getStatus() == 200) {
                            GroupList data = response.getData();
                            if (data != null) {
                                showGroupListDialog(data.getGroupTeamList());
                            }
                        } else {
                            errorMsg(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error(e.getMessage());
                        progressWrapper.dismissProgress();
                    }

                    @Override
                    public void onComplete() {
                        progressWrapper.dismissProgress();
                    }
                });
    }

    /**
     * 初始化tablayout
     */
    private void initTabLayout() {
        // Initial state equals the alpha-0 end of setViewAlpha for these icons: the solid icons
        // are hidden and the overlay icons over the banner are fully shown.
        mIvBack.setAlpha(0f);
        mIvCart.setAlpha(0f);

        mIvBgBack.setAlpha(1f);
        mIvBgCart.setAlpha(1f);
    }

    /**
     * Auto-rotation is turned off here; the 4000 ms delay only applies if autoplay is later
     * enabled on the banner.
     */
    private void initBanner(ArrayList<String> imgs) {
        mSquareBanner.setBannerStyle(2);
        mSquareBanner.setImageLoader(new GlideImageLoader());
        mSquareBanner.setImages(imgs);
        mSquareBanner.setBannerAnimation(Transformer.Default);
        mSquareBanner.isAutoPlay(false);
        mSquareBanner.setDelayTime(4000);
        mSquareBanner.setIndicatorGravity(7);
        mSquareBanner.start();
    }

    private void initGoodsInfo(final GoodsGroupInfo info) {
        // Both sections stay hidden until the first info response, so a failed load leaves the
        // page empty.
        mLayoutGroup.setVisibility(View.VISIBLE);
        mLayoutBottom.setVisibility(View.VISIBLE);
        //获取总价格
        goodsShopPrice = info.getShopPrice();
        goodsLowPrice = info.getGroupPrice();
        //获取总库存
        goodsAllStock = info.getGoodsNumber();
        //获取商品详情
        detial = info.getGoodsDescInfo();
        // The HTML is parsed on a separate thread because its image getter downloads each image
        // over the network, which the platform does not allow on the main thread.
        new Thread(networkTask).start();

        // The single-buy button appears only when getSingleBuy() is 1.
        mLayoutAddCart.setVisibility(info.getSingleBuy() == 1 ? View.VISIBLE : View.GONE);

        // Uses the same call and scale as updateShopPrice, so labels updated later keep the same
        // look.
        mTvGroupBuyOneself.setText(TextDealUtils.addPriceNotSpace(goodsShopPrice, .7f));
        mTvGroupConstitute.setText(String.format(strConstitute, info.getGroupNum()));
        mTvGroupBuy.setText(TextDealUtils.addPriceNotSpace(goodsLowPrice, .7f));

        //初始化Banner
        initBanner(info.getImageList());
        // The first banner image is the dialog's default picture until an attribute image replaces
        // it.
        if(info.getImageList().size()>0){
            attrImgUrl = info.getImageList().get(0);
        }

        cartNum = info.getCartNum();
        updateShopCartNum(cartNum);

        mTvGoodsName.setText(info.getGoodsName());

        mTvGroupPrice.setText(TextDealUtils.addPriceMark(goodsLowPrice, .45f));
        // setFlags replaces all paint flags, so anti-alias is passed along with strike-through to
        // keep smooth text.
        mTvGroupOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间横线
        mTvGroupOldPrice.setAlpha( .5f);
        mTvGroupOldPrice.setText(String.format("原价 %s", TextDealUtils.addPriceNotSpace(goodsShopPrice, 1f)));

        // For example an already-joined count of 12 shows "已拼12件".
        mTvGroupNum.setText(String.format("已拼%s件", info.getAlreadyNum()));
        mTvSales.setText(String.format("销量 %s",info.getSales()));
        mTvGroupSales.setText(String.format("销量 %s",info.getSales()));
        // For grade type "2" this hides the bottom ad and the normal score row, overriding choices
        // made later in this method.
        updateShareView(info);

        //------------------推荐商品-----------------//
        ArrayList<GoodsRecommend> goodsRecommends = info.getRecommendGoodsList();
        if (goodsRecommends != null && goodsRecommends.size() > 0) {
            // Two columns. Vertical scrolling is off, so the outer scroll view moves the whole
            // list.
            GridLayoutManager goodsRecommendLayoutManager = new GridLayoutManager(context, 2){
                // 禁止纵向滚动，由外层 ScrollView 处理
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRvGoodsRecommend.setLayoutManager(goodsRecommendLayoutManager);
            View headerView = LayoutInflater.from(context).inflate(R.layout.layout_title_details_recommend, null);
            TextView tvTitle = headerView.findViewById(R.id.tv_title_name);
            tvTitle.setText("商品推荐");
            // The header title row is added to the adapter, not the layout, so it scrolls with the
            // items.
            final GoodsRecommendAdapter goodsRecommendAdapter = new GoodsRecommendAdapter(R.layout.item_main_center_goods, goodsRecommends);
            goodsRecommendAdapter.addHeaderView(headerView);
            mRvGoodsRecommend.setAdapter(goodsRecommendAdapter);
            goodsRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    GoodsRecommend recommend = goodsRecommendAdapter.getItem(position);
                    if (recommend != null) {
                        GoodsDetailsActivity.start(context, recommend.getGoodsId());
                    }
                }
            });
        }

        // getAdCommon() is dereferenced, so the response must always include it. An empty ad id
        // hides the ad image.
        if (!TextUtils.isEmpty(info.getAdCommon().getAdId())) {
            final Advert advert = info.getAdCommon();
            Glide.with(context).load(advert.getAdUrl()).into(mIvAdBottom);
            mIvAdBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    advertGo(advert);
                }
            });
        } else {
            mIvAdBottom.setVisibility(View.GONE);
        }

        // The integral and coupon rows share one parent, which is shown when either value is
        // positive.
        if (info.getReturnIntegral() > 0) {
            mLayoutIntegralCoupon.setVisibility(View.VISIBLE);
            mLayoutIntegral.setVisibility(View.VISIBLE);
            mTvIntegral.setText(String.format("购买商品可返%s积分", info.getReturnIntegral()));
        }
        if (info.getReturnCoupon() > 0) {
            mLayoutIntegralCoupon.setVisibility(View.VISIBLE);
            mLayoutCoupon.setVisibility(View.VISIBLE);
            mTvCoupon.setText(String.format("购买商品可返%s元优惠券", info.getReturnCoupon()));
        }

        //-------------服务-------------//
        if (info.getAssureList().size() > 0) {
            mLayoutAssure.setVisibility(View.VISIBLE);
            for (String string : info.getAssureList()) {
                View assureView = LayoutInflater.from(context).inflate(R.layout.item_goods_details_assure, null);
                TextView tvAssure = assureView.findViewById(R.id.tv_assure_name);
                tvAssure.setText(string);
                mLayoutAssureContent.addView(tvAssure);
            }
        }

        //------------------规格------------------//
        ArrayList<Attribute> attrs = info.getAttributeList();
        // Appended once per full build; refreshes never reach this code.
        if (attrs != null && attrs.size() > 0) {
            mLayoutSpecification.setVisibility(View.VISIBLE);
            attributes.addAll(attrs);
        }

        // One -1 per attribute, for example 2 attributes give [-1, -1]. With no attributes the
        // array is empty and price sums add nothing.
        attrStatueSelect = new int[attributes.size()];
        for (int i = 0; i < attrStatueSelect.length; i++) {
            attrStatueSelect[i] = -1;
        }
        // Before any choice the row lists each attribute name with a leading space, for example "
        // Color Size".
        StringBuilder specification = new StringBuilder();
        for (Attribute attribute : attributes) {
            specification.append(String.format(" %s", attribute.getAttrName()));
        }
        mTvSpecification.setText(specification.toString());
        mTvParameter.setText(info.getGoodsParameter());

        // 拼团数据
        mTvCroupNum.setText(String.format("%s人",info.getTeamNum()));
        // The remaining time is end minus current in the server's units. The timer below takes 1
        // away each second, so the value counts down as seconds, for example 1000 − 940 = 60.
        final ArrayList<GroupTeam> croupTeams = info.getCroupList();
        if (croupTeams != null && croupTeams.size() > 0) {
            for (GroupTeam groupTeam : croupTeams) {
                groupTeam.setRestTime((groupTeam.getEndTime() - groupTeam.getCurrentTime()));
            }
            LinearLayoutManager croupManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRvCroup.setLayoutManager(croupManager);
            // 非唯一 添加划线
            if (croupTeams.size() != 1) {
                mRvCroup.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            }
            final GroupCentralAdapter croupCentralAdapter = new GroupCentralAdapter(R.layout.item_details_croup, croupTeams);
            mRvCroup.setAdapter(croupCentralAdapter);
            // Child taps in a team row need a login, then open the join dialog for that team.
            croupCentralAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (!isLogin()) {
                        return;
                    }
                    showGroupJoinDialog(croupTeams.get(position));
                }
            });

            // 间隔一秒，减去一秒
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < croupTeams.size(); i++) {
                                long restTime = croupTeams.get(i).getRestTime();
                                croupTeams.get(i).setRestTime(restTime - 1);
                            }
                            croupCentralAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }, 1000, 1000);

        }

        //---------------评论---------------//
        CommentInfo commentInfo = info.getCommentInfo();
        // The same average score fills both the normal and the group score rows; updateShareView
        // decides which one is visible.
        CatkingUtils.addStar(context, commentInfo.getCommentTitle().getCommentAvgScore(), mLayoutStart,5);
        CatkingUtils.addStar(context,commentInfo.getCommentTitle().getCommentAvgScore(),mLayoutGroupStart,5);
        mTvScore.setText(String.format("%s分", commentInfo.getCommentTitle().getCommentAvgScore()));
        mTvGroupScore.setText(String.format("%s分", commentInfo.getCommentTitle().getCommentAvgScore()));
        mTvCommentNum.setText(String.format("%s条", commentInfo.getCommentTitle().getCommentNum()));
        final ArrayList<Comment> commentList = commentInfo.getCommentList();
        if (commentList != null && commentList.size() > 0) {
            LinearLayoutManager commentManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRvComment.setLayoutManager(commentManager);
            // Same divider rule as the team list.
            if (commentList.size() != 1) {
                mRvComment.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            }
            final CommentAdapter commentAdapter = new CommentAdapter(R.layout.item_comment, commentList);
            mRvComment.setAdapter(commentAdapter);
        }

        //-------------商家信息---------------//
        ShopInfo shopInfo = info.getShopInfo();
        // Stored as text even when the id is 0. Shop rows are shown only for a positive id, and
        // otherwise the name gets a self-operated badge in front.
        shopId = String.valueOf(shopInfo.getShopId());
        if (shopInfo.getShopId() > 0) {
            mTvShop.setVisibility(View.VISIBLE);
            mLayoutShop.setVisibility(View.VISIBLE);
            Glide.with(context).load(shopInfo.getShopLogo())
                    .dontAnimate()
                    .placeholder(R.mipmap.defalt_shop)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(mIvShopImg);
            mTvShopName.setText(shopInfo.getShopName());

            CatkingUtils.addStar(context, shopInfo.getShopStartNum(), mLayoutShopStar, 10);
            mTvShopScore.setText(String.format("%s分", shopInfo.getShopStartNum()));
            mTvShopSale.setText(String.format("销量 %s", shopInfo.getShopSaleNum()));
            mTvShopGoodsNum.setText(String.format("商品 %s", shopInfo.getShopProductNum()));
            mTvShopAddress.setText(shopInfo.getShopAddress());
            mTvAddress.setText(shopInfo.getShopShortAddress());
            mTvGroupAddress.setText(shopInfo.getShopShortAddress());
        } else {
            SpannableStringBuilder span = new SpannableStringBuilder();
            // Three spaces give the helper room to place the icon before the goods name.
            span.append(TextDealUtils.addImgToFirst(context,"   ",R.mipmap.icon_bg_self_support));
            span.append(info.getGoodsName());
            mTvGoodsName.setText(span);
        }


        //获取该商品是否被收藏
        goodsIsCollect = info.getIsCollect();
        // Only 1 counts as collected here, while the click handler treats any non-zero value as
        // collected.
        updateGoodsCollect(goodsIsCollect == 1 ? true : false);

        // Posted so that the evaluation section has been measured; the scroll targets depend on
        // its height.
        mLayoutEvaluate.post(new Runnable() {
            @Override
            public void run() {
                initScrollView(mLayoutEvaluate.getMeasuredHeight());
            }
        });
    }

    /**
     * Builds three scroll targets, one per tab. For a description height of 800, a header of 120
     * and an evaluation of 400 they are [0, 692, 1092]: 800 − 120 + 12, then 800 + 400 − 120 + 12.
     * The header height also serves as the tab height.
     */
    private void initScrollView(int evaluateHeight) {
        final ArrayList<Integer> distanceList = new ArrayList<>();
        // 一直处于再0
        distanceList.add(0);
        // 商品描述
        distanceList.add(CatkingUtils.getMeasureHeight(mLayoutDescribe) - CatkingUtils.getMeasureHeight(mLayoutHeader) + 12);
        // 商品评价
        distanceList.add(CatkingUtils.getMeasureHeight(mLayoutDescribe) + evaluateHeight - CatkingUtils.getMeasureHeight(mLayoutHeader) + 12);
        mScrollView.setArrayDistance(distanceList);
        mScrollView.setTabHeight(CatkingUtils.getMeasureHeight(mLayoutHeader));
        mScrollView.setChangedColorListener(new DetailsScrollView.OnScrollChangedColorAndIndicateListener() {
            @Override
            public void onChanged(float alpha) {
                setViewAlpha(alpha);
            }

            // Scroll-driven selection clears isNeedScrollTo so that onTabSelected does not call
            // setPosition again, then sets it back.
            @Override
            public void onSelectedChanged(int index) {
                isNeedScrollTo = false;
                TabLayout.Tab tab = mTabLayout.getTabAt(index);
                if (tab != null) {
                    tab.select();
                }
                isNeedScrollTo = true;
            }
        });

    }

    /**
     * 商品属性选择Dialog展示
     */
    private void showAttrDialog(String imgUrl, double lowPrice, int stockNum) {
        // A new dialog each time. It starts from the last saved selection and quantity, so choices
        // survive closing and reopening.
        attrDialog = AttrDialogFragment.newInstance(attributes);
        attrDialog.setOnAttrClickListener(attrClickListener);
        attrDialog.setAttrSelect(attrStatueSelect);
        attrDialog.setInitData(imgUrl, lowPrice,stockNum);
        attrDialog.setBuyNum(attrSelectNum);
        attrDialog.show(this);
    }

    private AttrDialogFragment.OnAttrClickListener attrClickListener = new AttrDialogFragment.OnAttrClickListener() {
        @Override
        public void onAttrClick(String attrValueId) {
            // Each value pick fetches that value's image and stock for the dialog.
            getGoodsAttr(goodsId, attrValueId);
        }

        @Override
        public void onAttrCloseClick(int[] selectStatue, int buyNum) {
            attrStatueSelect = selectStatue;
            attrSelectNum = buyNum;
            double addShopPrice = goodsShopPrice;
            double addGroupPrice = goodsLowPrice;
            for (int i = 0; i < attrStatueSelect.length; i++) {
                // 未选中的规格不参与价格计算
                if (attrStatueSelect[i] < 0) {
                    continue;
                }
                addShopPrice += attributes.get(i).getAttrValue().get(attrStatueSelect[i]).getAttrValuePrice();
                addGroupPrice+=attributes.get(i).getAttrValue().get(attrStatueSelect[i]).getAttrValuePrice();
            }
            updateShopPrice(addShopPrice, addGroupPrice);

            StringBuilder specification = new StringBuilder();
            for (int i = 0; i < attrStatueSelect.length; i++) {
                if (attrStatueSelect[i] >= 0) {
                    specification.append(String.format(" %s", attributes.get(i).getAttrValue().get(attrStatueSelect[i]).getAttrValueName()));
                } else {
                    specification.append(String.format(" %s", attributes.get(i).getAttrName()));
                }
            }
            mTvSpecification.setText(specification.toString());
        }

        @Override
        public void onAttrOkClick(String attrValueId, int buyNum) {
            attrSelectNum = buyNum;
            if (!TextUtils.isEmpty(attrValueId)) {
                attrValueId = attrValueId.substring(0, attrValueId.length() - 1);
            }
            //判断库存是否满足
            if (attrSelectNum == 0) {
                showErrorMessage("库存不足");
                return;
            }

            switch (buyMode) {
                case 0:
                    goodsBuyNow(goodsId, attrValueId, userKey, attrSelectNum);
                    break;
                case 1:
                    goodsGroupBuy(groupId,attrValueId,userKey);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 显示开团列表
     */
    private void showGroupListDialog(ArrayList<GroupTeam> groupTeams) {
        // Picking a team in the list opens the same join dialog used by the team rows.
        GroupListDialogFragment fragment = GroupListDialogFragment.newInstance(groupTeams);
        fragment.setListClickListener(new GroupListDialogFragment.OnGroupListClickListener() {
            @Override
            public void onGroupItemClick(GroupTeam groupTeam) {
                showGroupJoinDialog(groupTeam);
            }
        });
        fragment.show(this);
    }

    /**
     * 加入拼团
     */
    private void showGroupJoinDialog(GroupTeam groupTeam) {
        // Joining opens the group detail screen, passing the id under the "TEAD_ID" key.
        GroupJoinDialogFragment fragment = GroupJoinDialogFragment.newInstance(groupTeam);
        fragment.setGroupJoinListener(new GroupJoinDialogFragment.OnGroupJoinClickListener() {
            @Override
            public void onGroupJoinClick(String groupId) {
                // 进入拼团详情
                Intent intent = new Intent(context, PinTuanActivity.class);
                intent.putExtra("TEAD_ID", groupId);
                context.startActivity(intent);
            }
        });
        fragment.show(this);
    }

    /**
     * 更新标题展示的商品价格
     *
     * @param goodsBuyPrice
     */
    private void updateShopPrice(double goodsBuyPrice, double addPrice) {
        // Both bottom buttons are refreshed together so they stay consistent with the current
        // selection.
        mTvGroupBuyOneself.setText(TextDealUtils.addPriceNotSpace(goodsBuyPrice, .7f));
        mTvGroupBuy.setText(TextDealUtils.addPriceNotSpace(addPrice, .7f));
    }

    /**
     * Two badges exist, one over the banner icons and one in the solid header; setViewAlpha
     * cross-fades them.
     */
    private void updateShopCartNum(int num) {
        mTvCartNum.setText(String.valueOf(num));
        mTvCartNumTwo.setText(String.valueOf(num));
    }

    @BindView(R.id.tv_title_cart_num)     TextView          mTvCartNum;            //首页购物车数量
    @BindView(R.id.tv_title_cart_num_two) TextView          mTvCartNumTwo;


    /**
     * Created only when team rows exist, hence the null check in onDestroy.
     */
    private Timer mTimer;
    /**
     * 用来展示html
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int value = msg.getData().getInt("value");
            if (value == 1 && mWebView != null) {
                //用来展示HTML
                mWebView.setText(sp);
            }
        }
    };

    /**
     * Worker-thread job that turns the description HTML into a Spanned and then messages the
     * handler. Each image src is downloaded and sized to the text view's width and 460 px high.
     * Any failure returns null for that image instead of stopping the parse.
     */
    Runnable networkTask = new Runnable() {
        @Override
        public void run() {
            //这是获取文件
            sp = Html.fromHtml(detial, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String s) {
                    try {
                        // 解析图片地址的s
                        URL url = new URL(s);
                        // The stream is closed in finally, whether or not decoding succeeds.
                        InputStream is = (InputStream) url.getContent();
                        try {
                            // 解析图片的Drawable
                            Drawable drawable = Drawable.createFromStream(is, "src");
                            // Reads mWebView's width from this worker thread; if the view has not
                            // been laid out the width is 0.
                            drawable.setBounds(0, 0, mWebView.getWidth(), 460);

                            return drawable;
                        } finally {
                            //关闭输入流
                            is.close();
                        }
                    } catch (Exception e) {
                        return null;
                    }

                }
            }, null);
            //资源交给他

            Message msg = new Message();
            // The message carries value 1 as the "parse finished" signal the handler checks.
            Bundle data = new Bundle();
            data.putInt("value", 1);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    };

    /**
     * Acts only for grade type "2": it hides the share icon, the normal score row and the ad, and
     * shows the group score row and the agency share panel with the server's rate text. It runs on
     * both first load and refresh.
     */
    private void updateShareView(GoodsGroupInfo info) {
        if (!info.getGradeType().equals("2")) {
           return;
        }
        // 商家专享
        mIvShareTwo.setVisibility(View.GONE);
        mLayoutScoreAddress.setVisibility(View.GONE);
        mLayoutGroupScoreAddress.setVisibility(View.VISIBLE);
        mLayoutAgencyShare.setVisibility(View.VISIBLE);
        mTvAgencyRate.setText(info.getGradeRatio());
        mIvAdBottom.setVisibility(View.GONE);
    }

    private void updateGoodsCollect(boolean state) {
        // Selected state and label always change together, from one boolean.
        mTvCollect.setSelected(state);
        mTvCollect.setText(state ? "已收藏" : "收藏");
    }

    /**
     * Maps the ad type string to a target, then opens goods, article, content or URL screens with
     * the ad value. "none" maps to 4 and any unknown type to -1, and neither has a branch, so both
     * do nothing. A switch on a null string throws, so getAdType must be non-null.
     */
    private void advertGo(Advert advert) {
        int type = -1;
        switch (advert.getAdType()) {
            case "none":
                type = 4;
                break;
            case "goods":
                type = 0;
                break;
            case "article":
                type = 1;
                break;
            case "content":
                type = 2;
                break;
            case "url":
                type = 3;
                break;
        }
        switch (type) {
            case 0:
                GoodsDetailsActivity.start(context, advert.getAdVale());
                break;
            case 1:
                Intent aIntent = new Intent(context, ArticleDetailActivity.class);
                aIntent.putExtra("article_id", advert.getAdVale());
                context.startActivity(aIntent);
                break;
            case 2:
                Intent cIntent = new Intent(context, WebViewContentActivity.class);
                cIntent.putExtra("web_content", advert.getAdVale());
                context.startActivity(cIntent);
                break;
            case 3:
                Intent uIntent = new Intent(context, WebViewActivity.class);
                uIntent.putExtra("web_url", advert.getAdVale());
                context.startActivity(uIntent);
                break;
        }
    }

    /**
     * 0 is the top of the page: header transparent, overlay icons visible. 1 means a solid header.
     * For example 0.25 gives the header 0.25 and the overlay icons 0.75; the first badge fades out
     * as the second fades in.
     */
    private void setViewAlpha(float percentage) {
        mLayoutHeaderBg.setAlpha(percentage);
        mTabLayout.setAlpha(percentage);

        mIvBack.setAlpha(percentage);
        mIvCart.setAlpha(percentage);
        mTvCartNum.setAlpha((1 - percentage));
        mTvCartNumTwo.setAlpha(percentage);
        mIvBgBack.setAlpha(1 - percentage);
        mIvBgCart.setAlpha(1 - percentage);
    }

    /**
     * Shows the fragment if it was already added; otherwise adds it to the container under its
     * class name as tag.
     */
    private void switchFragment(Fragment fragment) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        if (fragment.isAdded()) {
            beginTransaction.show(fragment);
        } else {
            // 如果没有添加过
            // 参数一 fragment中的布局的layout id
            beginTransaction.add(R.id.layout_container, fragment, fragment.getClass().getName());
        }
        beginTransaction.commit();
    }

    public boolean isLogin() {
        // Refreshes userKey as a side effect, so later requests use the key of a user who has just
        // logged in.
        userKey = UserUtils.getUserKey(context);
        if (TextUtils.isEmpty(userKey)) {
            // An empty key opens the login screen and reports false to the caller.
            startNewActivity(YXDLoginActivity.class);
            return false;
        }
        return true;
    }
}
