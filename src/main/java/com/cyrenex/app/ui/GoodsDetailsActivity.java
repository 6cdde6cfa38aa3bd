/*
 * Shows one product's detail page and runs the purchase actions around it. initData reads the
 * goods id and calls getGoodsInfo. Its response goes to initGoodsInfo, which fills the banner,
 * prices, flash-sale countdown, ads, attributes, comments and shop card, then measures sections so
 * DetailsScrollView and the TabLayout stay in step. Parameters are fetched only after that first
 * load completes. Clicks open the attribute dialog, whose confirm callback either adds to cart or
 * buys now depending on buyMode, or start share, collect, customer service or the comment overlay.
 * Fields such as cartNum, attributes, attrStatueSelect and goodsIsCollect carry state between
 * network callbacks and dialogs.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.cyrenex.app.banner.GlideImageLoader;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.Advert;
import com.cyrenex.app.bean.Attribute;
import com.cyrenex.app.bean.AttributeImg;
import com.cyrenex.app.bean.AttributeImgStock;
import com.cyrenex.app.bean.AttributeValue;
import com.cyrenex.app.bean.Comment;
import com.cyrenex.app.bean.CommentInfo;
import com.cyrenex.app.bean.Coupon;
import com.cyrenex.app.bean.CustomerService;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.GoodsInfo;
import com.cyrenex.app.bean.GoodsParameters;
import com.cyrenex.app.bean.GoodsRecommend;
import com.cyrenex.app.bean.GoodsShare;
import com.cyrenex.app.bean.OrderConfirm;
import com.cyrenex.app.bean.ShopInfo;
import com.cyrenex.app.fragment.AttrDialogFragment;
import com.cyrenex.app.fragment.CommentFragment;
import com.cyrenex.app.fragment.CouponDialogFragment;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoodsDetailsActivity extends BaseActivity implements ShareDialogFragment.OnClickShareListener
{
    /**
     * Intent extra key under which start() stores the product id and initData reads it back.
     */
    public static final String GOODS_ID = "goods_id";
    @BindView(R.id.squareBanner)
    SquareBanner mSquareBanner;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.tv_goods_price)
    TextView mTvGoodsPrice;
    @BindView(R.id.tv_original_price)
    TextView mTvGoodsOldPrice;
    @BindView(R.id.tv_parameter)
    TextView mTvParameter;
    @BindView(R.id.tv_sell_num)
    TextView mTvSales;
    @BindView(R.id.web_goods_info_tv)
    TextView mWebView;
    @BindView(R.id.detailsScrollView)
    DetailsScrollView mScrollView;
    @BindView(R.id.layout_header_bg)
    View mLayoutHeaderBg;
    @BindView(R.id.headerParent)
    View mLayoutHeader;
    @BindView(R.id.tv_goods_name)
    TextView mTvGoodsName;
    @BindView(R.id.layout_return_integral)
    View mLayoutIntegral;
    @BindView(R.id.tv_return_integral)
    TextView mTvIntegral;
    @BindView(R.id.layout_return_coupon)
    View mLayoutCoupon;
    @BindView(R.id.tv_return_coupon)
    TextView mTvCoupon;
    @BindView(R.id.layout_assure)
    View mLayoutAssure;
    @BindView(R.id.layout_assure_content)
    LinearLayout mLayoutAssureContent;
    @BindView(R.id.tv_specification)
    TextView mTvSpecification;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.layout_score_start)
    LinearLayout mLayoutStart;
    @BindView(R.id.tv_comment_num)
    TextView mTvCommentNum;
    @BindView(R.id.rv_comment)
    RecyclerView mRvComment;
    @BindView(R.id.layout_shop)
    View mLayoutShop;
    @BindView(R.id.tv_shop_sales)
    TextView mTvShopSale;
    @BindView(R.id.tv_shop_goods_num)
    TextView mTvShopGoodsNum;
    @BindView(R.id.iv_shop_img)
    CircleImageView mIvShopImg;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.layout_shop_star)
    LinearLayout mLayoutShopStar;
    @BindView(R.id.tv_shop_score)
    TextView mTvShopScore;
    @BindView(R.id.tv_shop_address)
    TextView mTvShopAddress;
    @BindView(R.id.btn_buy)
    Button mBtnBuy;
    @BindView(R.id.layout_container)
    public View mLayoutContainer;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_bg_back)
    ImageView mIvBgBack;
    @BindView(R.id.tv_shop)
    TextView mTvShop;
    @BindView(R.id.tv_collect)
    TextView mTvCollect;
    @BindView(R.id.iv_share_general)
    ImageView mIvShare;
    @BindView(R.id.iv_cart)
    ImageView mIvCart;
    @BindView(R.id.tv_title_cart_num)
    TextView mTvCartNum;
    @BindView(R.id.iv_bg_cart)
    ImageView mIvBgCart;
    @BindView(R.id.layout_bottom)
    View mLayoutBottom;
    @BindView(R.id.btn_add_cart)
    Button mBtnAddCart;
    @BindView(R.id.tv_address)
    TextView mTvAddress;

    //显示分享
    @BindView(R.id.layout_agency_share)
    View mLayoutAgencyShare;
    @BindView(R.id.iv_share_general_two)
    ImageView mIvShareTwo;
    @BindView(R.id.tv_agency_mark)
    TextView mTvAgencyLogo;
    @BindView(R.id.tv_shape_yield_rate)
    TextView mTvAgencyRate;

    //秒杀
    @BindView(R.id.layout_details_seckill)
    View mLayoutSeckill;
    @BindView(R.id.tv_seckill_price)
    TextView mTvSeckillPrice;
    @BindView(R.id.tv_seckill_price_old)
    TextView mTvSeckillOldPrice;
    //赠送积分
    @BindView(R.id.layout_details_integral_coupon)
    View mLayoutIntegralCoupon;
    @BindView(R.id.layout_score_address)
    View mLayoutScoreAddress;
    @BindView(R.id.layout_seckill_score_start)
    LinearLayout mLayoutSeckillStart;
    @BindView(R.id.layout_seckill_score_address)
    View mLayoutSeckillScoreAddress;
    @BindView(R.id.tv_seckill_score)
    TextView mTvSeckillScore;

    @BindView(R.id.layout_price)
    LinearLayout mLayoutPrice;

    @BindView(R.id.iv_ad_top)
    ImageView mIvAdTop;
    @BindView(R.id.iv_ad_bottom)
    ImageView mIvAdBottom;
    @BindView(R.id.tv_count_down)
    TextView mTvSeckillCount;
    @BindView(R.id.tv_seckill_time_describe)
    TextView mTvSeckillDescribe;
    @BindView(R.id.tv_seckill_num)
    TextView mTvSeckillNum;
    @BindView(R.id.layout_specification)
    View mLayoutSpecification;
    @BindView(R.id.tv_seckill_address)
    TextView mTvSeckillAddress;
    @BindView(R.id.tv_seckill_sell_num)
    TextView mTvSeckillSales;
    @BindView(R.id.layout_evaluate)
    View mLayoutEvaluate;
    @BindView(R.id.layout_describe)
    View mLayoutDescribe;
    /**
     * Holds the running flash-sale countdown so onDestroy can cancel it and stop ticks from
     * writing into released views.
     */
    private CountDownTimer countDownTimer;
    private Context context;
    private Unbinder mUnbinder;
    /**
     * One progress dialog shared by the goods-info, add-to-cart and buy-now requests, each showing
     * it in onSubscribe and dismissing it in onError or onComplete.
     */
    private ProgressWrapper progressWrapper;
    /**
     * HTML description of the product, assigned by initGoodsInfo before networkTask starts,
     * because the worker thread reads this field.
     */
    private String detial;

    /**
     * Opens this screen for a product id. The recommendation grid and goods adverts also use it,
     * so another product's page opens on top of this one.
     */
    public static void start(Context context, String goodsId)
    {
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        intent.putExtra(GOODS_ID, goodsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Posted so it runs after the first layout pass, when getWidth returns the measured width.
        // Both ad images keep a fixed ratio to a 750-unit width: a width of 1080 gives a top
        // height of 1080*100/750 = 144 and a bottom height of 1080*81/750 = 116 after integer
        // division.
        mIvAdTop.post(new Runnable()
        {
            @Override
            public void run()
            {
                int width = mIvAdTop.getWidth();
                CatkingUtils.setViewScale(mIvAdTop, width, width * 100 / 750);
                CatkingUtils.setViewScale(mIvAdBottom, width, width * 81 / 750);
            }
        });
    }

    @Override
    protected void initView()
    {
        // Makes the status bar transparent with dark icons and does not pad content for system
        // windows, so the banner reaches the top and the fading header can sit over it.
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent2)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init();
        setContentView(R.layout.activity_goods_details);
        // Registers for EventBus so onEventMainThread can refresh login-dependent data; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // Binding must follow setContentView because ButterKnife looks the annotated views up in
        // the inflated layout; the Unbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
        progressWrapper = new ProgressWrapper();
    }

    private String goodsId;
    private String userKey;

    @Override
    protected void initData()
    {
        Intent intent = getIntent();
        goodsId = intent.getStringExtra(GOODS_ID);
        // context must be set before getUserKey and before any request callback uses it to build
        // intents or load images.
        context = this;
        userKey = UserUtils.getUserKey(context);
        // A single request fetches everything except the parameters, which getGoodsInfo chains
        // after a successful first load; the tab setup that follows sets the initial icon alphas
        // for an unscrolled page.
        getGoodsInfo(userKey, goodsId);
        initTabLayout();
        mSquareBanner.setFocusable(true);
        mSquareBanner.setFocusableInTouchMode(true);
        mSquareBanner.requestFocus();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Autoplay is paired with stopAutoPlay in onStop, so slides only cycle while the screen is
        // visible.
        mSquareBanner.startAutoPlay();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        mSquareBanner.stopAutoPlay();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any pending description message so handleMessage cannot run after the views are
        // unbound; the countdown is cancelled below for the same reason.
        handler.removeCallbacksAndMessages(null);
        mUnbinder.unbind();
        mUnbinder = null;
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back first closes the comment overlay and restores the transparent status bar. Only when
        // the overlay is hidden does Back fall through and leave the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mLayoutContainer.getVisibility() == View.VISIBLE)
        {
            mLayoutContainer.setVisibility(View.GONE);
            StatusBarUtils.transparencyBar(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One handler for every clickable id. Cart, collect, buy, add-to-cart and customer service
     * need a user key: isLogin opens the login screen and the click is dropped when there is none.
     */
    @OnClick({R.id.tv_collect, R.id.tv_comment_all, R.id.tv_shop, R.id.iv_shop_entrance, R.id.btn_buy, R.id.btn_add_cart, R.id.iv_back, R.id.iv_share_general, R.id.iv_cart, R.id.layout_parameter, R.id.layout_specification, R.id.tv_coupon, R.id.tv_customer_service, R.id.iv_share_general_two, R.id.layout_agency_share, R.id.iv_bg_back, R.id.iv_bg_cart})
    void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_back:
            case R.id.iv_bg_back:
                finish();
                break;
            case R.id.iv_bg_cart:
            case R.id.iv_cart:
                if (!isLogin())
                    return;
                startActivity(new Intent(this, ShopCarActivity.class));
                break;
            case R.id.iv_share_general:
                goodsShare(userKey, goodsId);
                break;
            case R.id.iv_share_general_two:
                goodsShare(userKey, goodsId);
                break;
            case R.id.layout_agency_share:
                goodsShare(userKey, goodsId);
                break;
            case R.id.layout_parameter:
                ParametersDialogFragment dialogFragment = new ParametersDialogFragment();
                dialogFragment.setData(parameters);
                dialogFragment.show(this);
                break;
            case R.id.tv_comment_all:
                // Toggles the overlay. The CommentFragment is created once and reused, but its
                // cart count is pushed on every open so its badge matches this screen's count.
                mLayoutContainer.setVisibility(mLayoutContainer.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                if (commentFragment == null)
                {
                    commentFragment = CommentFragment.newInstance(goodsId, cartNum);
                }
                commentFragment.setCartNum(cartNum);
                boolean isSet = StatusBarUtils.setStatusBarLightMode(this);
                StatusBarUtils.setStatusBarLightMode(this, isSet);
                switchFragment(commentFragment);
                break;
            case R.id.tv_collect:
                if (!isLogin())
                    return;
                mTvCollect.setEnabled(false);
                // A stored state of 0 sends 1 (collect); any other state sends 2. The button stays
                // disabled until the request ends, so repeated taps cannot send overlapping
                // toggles.
                goodsCollect(userKey, goodsId, goodsIsCollect == 0 ? 1 : 2);
                break;
            case R.id.tv_shop:
            case R.id.iv_shop_entrance:
                // shopId stays null until goods info has loaded, so shop clicks before then are
                // ignored.
                if (TextUtils.isEmpty(shopId)) return;
                Intent intent = new Intent(context, ShopDetailNewActivity.class);
                intent.putExtra("Shop_id", shopId);
                startActivity(intent);
                break;
            case R.id.btn_buy:
                if (!isLogin())
                    return;
                // buyMode tells onAttrOkClick what to do after the dialog confirms: 1 buys now and
                // 0 adds to cart.
                buyMode = 1;
                showAttrDialog(attrImgUrl, goodsLowPrice, goodsAllStock);
                break;
            case R.id.btn_add_cart:
                if (!isLogin())
                    return;
                buyMode = 0;
                showAttrDialog(attrImgUrl, goodsLowPrice, goodsAllStock);
                break;
            case R.id.layout_specification:
                // Opening from the specification row leaves buyMode as last set. Confirming then
                // repeats the previous action, or does nothing while buyMode is still -1.
                showAttrDialog(attrImgUrl, goodsLowPrice, goodsAllStock);
                break;
            case R.id.tv_coupon:
                CouponDialogFragment couponDialogFragment = new CouponDialogFragment();
                ArrayList<Coupon> list = new ArrayList<>();
                for (int i = 0; i < 10; i++)
                    list.add(i, new Coupon());
                couponDialogFragment.setData(list);
                couponDialogFragment.show(this);
                break;
            case R.id.tv_customer_service:
                if (!isLogin()) return;
                if (TextUtils.isEmpty(shopId)) return;
                // Needs both a user key and a shop id; on success the returned service URL opens
                // in WebViewKeFuActivity.
                getCustomerUrl(userKey, goodsId, shopId);
                break;
        }
    }

    @Override
    public void onShareClick(int flatform)
    {
        // goodsShare is filled by the share request before the dialog appears, so null means no
        // successful share response yet. Indexes 0 to 4 pick a ShareSDK platform, 5 opens the
        // share-image screen and 6 the scan screen; any other value does nothing.
        if (goodsShare == null) return;
        switch (flatform)
        {
            case 0:
                CatkingUtils.share(context, Wechat.NAME, goodsShare);
                break;
            case 1:
                CatkingUtils.share(context, WechatMoments.NAME, goodsShare);
                break;
            case 2:
                CatkingUtils.share(context, QQ.NAME, goodsShare);
                break;
            case 3:
                CatkingUtils.share(context, QZone.NAME, goodsShare);
                break;
            case 4:
                CatkingUtils.share(context, SinaWeibo.NAME, goodsShare);
                break;
            case 5:
                GoodsShareImgActivity.start(context, goodsShare);
                break;
            case 6:
                ShareScanActivity.start(context, goodsShare);
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusBody body)
    {
        // Only events tagged "Refurbish" or "ShopCarActivity" trigger a refresh, and only when
        // logged in. isLogin re-reads userKey, so the request uses a key saved by a login
        // elsewhere. isFromLoginAfter makes getGoodsInfo update only the cart count, collect state
        // and agency view instead of rebuilding the page.
        if (body.fromActivity.equals("Refurbish") || body.fromActivity.equals("ShopCarActivity"))
        {
            if (isLogin())
            {
                isFromLoginAfter = true;
                getGoodsInfo(userKey, goodsId);
            }
        }
    }

    private void getGoodsInfo(String userKey, final String goodsId)
    {
        // In RxJava the subscribeOn nearest the source takes effect, so the request runs on a new
        // thread. Results are observed on the main thread so callbacks can touch views; every
        // request method below uses the same chain.
        CatkingClient.getsInstance().getCatkingApi().goodsInfo(userKey, goodsId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<GoodsInfo>>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        // A refresh runs silently, without the progress dialog.
                        if (isFromLoginAfter) return;
                        progressWrapper.showProgress(GoodsDetailsActivity.this);
                    }

                    @Override
                    public void onNext(Response<GoodsInfo> goodsInfoResponse)
                    {
                        if (goodsInfoResponse.getStatus() == 200)
                        {
                            GoodsInfo data = goodsInfoResponse.getData();
                            if (data == null) return;
                            // Skips UI work when isFinish reports the screen is going away, since
                            // the response can arrive after the user has left.
                            if (isFinish()) return;
                            // The refresh path updates only login-dependent values and returns
                            // before initGoodsInfo, so the banner, attribute list, assurance rows
                            // and recommendation header are not built a second time.
                            if (isFromLoginAfter)
                            {
                                cartNum = data.getCartNum();
                                updateShopCartNum(cartNum);
                                if (commentFragment != null)
                                    commentFragment.setCartNum(cartNum);
                                goodsIsCollect = data.getIsCollect();
                                updateGoodsCollect(goodsIsCollect == 1);
                                updateShareView(data);
                                return;
                            }
                            initGoodsInfo(data);
                        }
                        else
                        {
                            errorMsg(goodsInfoResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        LogUtils.error("", e);
                        // Dismissed here as well because RxJava ends a stream with either onError
                        // or onComplete, never both.
                        progressWrapper.dismissProgress();
                    }

                    @Override
                    public void onComplete()
                    {
                        progressWrapper.dismissProgress();

                        // Parameters are requested only after a full first load, not after
                        // refreshes, so the shared list is filled once.
                        if (isFromLoginAfter) return;
                        getGoodsParameters(goodsId);
                    }
                });
    }

    private void getGoodsAttr(String goodsId, String goodsAttrId)
    {
        CatkingClient.getsInstance().getCatkingApi().goodsAttrs(goodsId, goodsAttrId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<AttributeImgStock>>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                    }

                    @Override
                    public void onNext(Response<AttributeImgStock> attributeImgStockResponse)
                    {
                        if (attributeImgStockResponse.getStatus() == 200)
                        {
                            AttributeImgStock data = attributeImgStockResponse.getData();
                            // When the response has images, the first replaces attrImgUrl;
                            // otherwise the previous image stays. The dialog then shows that image
                            // with the stock of the chosen combination. attrDialog is set here
                            // because this request only starts from the dialog's own onAttrClick
                            // callback.
                            if (data.getAttrImgList().size() > 0)
                            {
                                //更新服务器返回的图片
                                List<AttributeImg> attributeImgList = data.getAttrImgList();
                                AttributeImg attributeImg = attributeImgList.get(0);
                                attrImgUrl = attributeImg.getAttrImgUrl();
                            }
                            attrDialog.updateAttrData(attrImgUrl, data.getAttrStock());
                        }
                        else
                        {
                            errorMsg(attributeImgStockResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        LogUtils.error(e.getMessage());
                        showErrorMessage("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete()
                    {

                    }
                });
    }

    private void getGoodsParameters(String goodsId)
    {
        CatkingClient.getsInstance().getCatkingApi().getParameters(goodsId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ArrayList<GoodsParameters>>>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {

                    }

                    @Override
                    public void onNext(Response<ArrayList<GoodsParameters>> parametersResponse)
                    {
                        if (parametersResponse.getStatus() == 200)
                        {
                            // Results are appended to the list that ParametersDialogFragment
                            // receives. If the dialog opens before this arrives, it gets the list
                            // as it stands, possibly empty.
                            parameters.addAll(parametersResponse.getData());
                        }
                        else
                        {
                            errorMsg(parametersResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {

                    }

                    @Override
                    public void onComplete()
                    {

                    }
                });
    }

    private void getCustomerUrl(String userKey, String goodsId, String supplierId)
    {
        CatkingClient.getsInstance().getCatkingApi().getCustomerUrl(userKey, goodsId, supplierId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<CustomerService>>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {

                    }

                    @Override
                    public void onNext(Response<CustomerService> serviceResponse)
                    {
                        if (serviceResponse.getStatus() == 200)
                        {
                            Intent intent = new Intent(context, WebViewKeFuActivity.class);
                            // The service URL goes to the web screen under the "web_url" key, the
                            // same key advertGo uses for plain web adverts.
                            intent.putExtra("web_url", serviceResponse.getData().getServiceUrl());
                            startActivity(intent);
                        }
                        else
                        {
                            errorMsg(serviceResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        LogUtils.error(e.getMessage());
                        showErrorMessage("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete()
                    {

                    }
                });
    }

    private void goodsCollect(String userKey, String goodsId, final int isCollect)
    {
        CatkingClient.getsInstance().getCatkingApi().goodsCollect(userKey, goodsId, isCollect)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {

                    }

                    @Override
                    public void onNext(Response collectResponse)
                    {
                        if (collectResponse.getStatus() == 200)
                        {
                            // Sending 1 means collect, so success stores 1 for that request and 0
                            // for the uncollect request. The label then switches between 已收藏 and
                            // 收藏.
                            goodsIsCollect = isCollect == 1 ? 1 : 0;
                            updateGoodsCollect(goodsIsCollect == 1);
                            ToastWrapper.show(collectResponse.getMessage());
                        }
                        else
                        {
                            errorMsg(collectResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // Needed besides onComplete because a failed request never reaches
                        // onComplete, and the button would otherwise stay disabled.
                        mTvCollect.setEnabled(true);
                    }

                    @Override
                    public void onComplete()
                    {
                        // The collect button is enabled again once the request completes or fails.
                        mTvCollect.setEnabled(true);
                    }
                });
    }

    private GoodsShare goodsShare;

    private void goodsShare(String userKey, String goodsId)
    {
        CatkingClient.getsInstance().getCatkingApi().goodsShare(userKey, goodsId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<GoodsShare>>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {

                    }

                    @Override
                    public void onNext(Response<GoodsShare> shareResponse)
                    {
                        if (shareResponse.getStatus() == 200)
                        {
                            // Stores the share payload before the dialog shows, because
                            // onShareClick reads it when the user picks a platform.
                            goodsShare = shareResponse.getData();
                            ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
                            shareDialogFragment.setShareListener(GoodsDetailsActivity.this);
                            shareDialogFragment.show(GoodsDetailsActivity.this);
                        }
                        else
                        {
                            errorMsg(shareResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        LogUtils.error(e.getMessage());
                        showErrorMessage("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete()
                    {

                    }
                });
    }

    /**
     * goShopCar chooses between opening the cart and showing a centred toast; only false is passed
     * by the dialog callback here.
     */
    private void goodsAddCart(String goodsId, String attrId, String userKey, int buyNum, final boolean goShopCar)
    {
        CatkingClient.getsInstance().getCatkingApi().addToCart(goodsId, attrId, userKey, buyNum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        progressWrapper.showProgress(GoodsDetailsActivity.this);
                    }

                    @Override
                    public void onNext(Response goodsAddCartResponse)
                    {
                        if (goodsAddCartResponse.getStatus() == 200)
                        {
                            if (goShopCar)
                                startNewActivity(ShopCarActivity.class);
                            else
                                ToastWrapper.showCenter(goodsAddCartResponse.getMessage());
                            // The badge is bumped locally by one per successful call rather than
                            // re-fetched, whatever buyNum was. Adding 3 items to a cart showing 2
                            // therefore shows 3.
                            updateShopCartNum(++cartNum);

                        }
                        else
                        {
                            errorMsg(goodsAddCartResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        LogUtils.error(e.getMessage());
                        progressWrapper.dismissProgress();
                    }

                    @Override
                    public void onComplete()
                    {
                        progressWrapper.dismissProgress();
                    }
                });
    }


    private void goodsBuyNow(String goodsId, String attrId, String userKey, int buyNum)
    {
        CatkingClient.getsInstance().getCatkingApi().goodsBuyNow(goodsId, attrId, userKey, buyNum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<OrderConfirm>>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        progressWrapper.showProgress(GoodsDetailsActivity.this);
                    }

                    @Override
                    public void onNext(Response<OrderConfirm> buyNowResponse)
                    {
                        if (buyNowResponse.getStatus() == 200)
                        {
                            // The server's order confirmation is passed whole to AccounActivity
                            // under "jiesuan_data" for checkout.
                            Intent intent = new Intent(context, AccounActivity.class);
                            intent.putExtra("jiesuan_data", buyNowResponse.getData());
                            startActivity(intent);
                        }
                        else
                        {
                            errorMsg(buyNowResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        LogUtils.error(e.getMessage());
                        progressWrapper.dismissProgress();
                    }

                    @Override
                    public void onComplete()
                    {
                        progressWrapper.dismissProgress();
                    }
                });
    }

    private void initTabLayout()
    {
        // Starts with the plain back and cart icons hidden and their background versions shown,
        // the icon state setViewAlpha(0) produces on an unscrolled page.
        mIvBack.setAlpha(0f);
        mIvCart.setAlpha(0f);
        mIvBgBack.setAlpha(1f);
        mIvBgCart.setAlpha(1f);
        mTabLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Posted so the tabs exist and are measured before CatkingUtils sets the indicator
                // margins.
                CatkingUtils.setTabIndicatorMargin(mTabLayout, 30, 30);
            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // isNeedScrollTo is false only while onSelectedChanged selects a tab for the
                // scroll view, which stops that selection from scrolling the page again. Choosing
                // any tab after the first forces the header fully opaque.
                if (isNeedScrollTo)
                {
                    if (tab.getPosition() > 0)
                        setViewAlpha(1);
                    mScrollView.setPosition(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });
    }

    /**
     * Every banner setting is applied before start(). Autoplay is off here; the 4000 ms delay is
     * the slide gap once onStart turns autoplay on.
     */
    private void initBanner(ArrayList<String> urls)
    {
        //设置banner样式
        mSquareBanner.setBannerStyle(2);
        //设置图片加载器
        mSquareBanner.setImageLoader(new GlideImageLoader());
        //设置图片网址或地址的集合
        mSquareBanner.setImages(urls);
        //设置banner动画效果
        mSquareBanner.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        mSquareBanner.isAutoPlay(false);
        mSquareBanner.setDelayTime(4000);
        //设置指示器位置（当banner模式中有指示器时）
        mSquareBanner.setIndicatorGravity(7);
        //banner设置方法全部调用完毕时最后调用
        mSquareBanner.start();
    }

    /**
     * Cart badge count, taken from the server on load and refresh and incremented locally after
     * each successful add.
     */
    private int cartNum = 0;
    /**
     * Attribute groups of the product, filled once by initGoodsInfo and passed to every attribute
     * dialog; their indexes line up with attrStatueSelect.
     */
    private ArrayList<Attribute> attributes = new ArrayList<>();
    /**
     * One entry per attribute: -1 means nothing chosen, otherwise the index of the chosen value in
     * that attribute's value list.
     */
    private int[] attrStatueSelect;//当前属性选中情况
    /**
     * Quantity from the last dialog, starting at 1 and passed back into the next dialog.
     */
    private int attrSelectNum = 1;//当前选择数量
    private String shopId;//商家id
    /**
     * The lowest price and total stock are shown by the dialog before any combination is chosen.
     */
    private double goodsLowPrice = 0.00;
    private int goodsAllStock = 0;
    /**
     * Stays -1 until a buy or add-to-cart click: 0 adds to cart and 1 buys now.
     */
    private int buyMode = -1;
    private String attrImgUrl;
    private ArrayList<GoodsParameters> parameters = new ArrayList<>();
    /**
     * 1 when the user has collected the product, otherwise 0.
     */
    private int goodsIsCollect = 0;
    /**
     * Cleared only while the scroll view selects a tab itself, so that selection does not scroll
     * the page back.
     */
    private boolean isNeedScrollTo = true;
    /**
     * When true, goods info responses refresh only login-dependent values and skip both the
     * progress dialog and the parameters request.
     */
    private boolean isFromLoginAfter = false;
    private Spanned detailSpanned;
    /**
     * Created on the main thread with the no-argument constructor, so it uses the main Looper and
     * setText runs on the UI thread. It acts only on messages whose "value" is 1, which
     * networkTask sends once parsing ends.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.getData().getInt("value") == 1)
                if (detailSpanned != null && !detailSpanned.equals("") && mWebView != null)
                {
                    mWebView.setText(detailSpanned);
                }

        }
    };
    /**
     * Runs on a worker thread because Html.fromHtml calls the ImageGetter synchronously for each
     * img tag, and this getter downloads each image over the network. The parsed text is handed
     * back through handler.
     */
    Runnable networkTask = new Runnable()
    {
        @Override
        public void run()
        {
            // 在这里进行 http request.网络请求相关操作
            detailSpanned = Html.fromHtml(detial, new Html.ImageGetter()
            {
                @Override
                public Drawable getDrawable(String source)
                {

                    try
                    {
                        URL url;

                        url = new URL(source);
                        InputStream inputStream = (InputStream) url.getContent();
                        Drawable drawable = Drawable.createFromStream(inputStream, "src");
                        inputStream.close();

                        // Every image is drawn at the TextView's full width and a fixed height of
                        // 460 pixels whatever its own size. Any exception returns null, and Html
                        // then shows no picture for that tag.
                        drawable.setBounds(0, 0, mWebView.getWidth(), 460);

                        return drawable;
                    } catch (Exception e)
                    {
                        return null;
                    }
                }
            }, null);
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("value", 1);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    };

    private void initGoodsInfo(final GoodsInfo info)
    {
        mLayoutBottom.setVisibility(View.VISIBLE);
        // The field must be assigned before the thread starts, because networkTask reads detial
        // instead of taking a parameter.
        detial = info.getGoodsDescInfo();
        // 开启线程进行网络请求
        new Thread(networkTask).start();

        //商品推荐
        ArrayList<GoodsRecommend> goodsRecommends = info.getRecommendGoodsList();
        // Two-column recommendation grid. Vertical scrolling is disabled so the outer scroll view
        // moves it with the page, and the title is added as an adapter header. Tapping an item
        // opens another details screen for that product.
        if (goodsRecommends != null && goodsRecommends.size() > 0) {
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRvGoodsRecommend.setLayoutManager(layoutManager);
            View tv_title_recommend = LayoutInflater.from(context).inflate(R.layout.layout_title_details_recommend, null);
            TextView textView = tv_title_recommend.findViewById(R.id.tv_title_name);
            textView.setText("商品推荐");
            GoodsRecommendAdapter recommendAdapter = new GoodsRecommendAdapter(R.layout.item_main_center_goods, goodsRecommends);
            recommendAdapter.addHeaderView(tv_title_recommend);
            mRvGoodsRecommend.setAdapter(recommendAdapter);
            recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    GoodsRecommend goodsRecommend = recommendAdapter.getItem(position);
                    if (goodsRecommend != null) {
                        GoodsDetailsActivity.start(context, goodsRecommend.getGoodsId());
                    }
                }
            });
        }

        String goodsType = info.getGoodsType();
        // Unknown type codes are treated as general goods. Flash-sale goods swap the normal price
        // block and score/address row for the flash-sale ones. Agent goods with grade type "2" get
        // larger price text. Only general, swap and unknown types show the add-to-cart button.
        switch (goodsType)
        {
            case GENERAL_GOODS:
                this.goodsType = GENERAL_GOODS;
                mBtnAddCart.setVisibility(View.VISIBLE);
                break;
            case SECKILL_GOODS:
                this.goodsType = SECKILL_GOODS;
                mLayoutSeckill.setVisibility(View.VISIBLE);
                mIvAdTop.setVisibility(View.GONE);
                mLayoutPrice.setVisibility(View.GONE);
                mIvShareTwo.setVisibility(View.GONE);
                mLayoutSeckillScoreAddress.setVisibility(View.VISIBLE);
                mLayoutScoreAddress.setVisibility(View.GONE);
                break;
            case AGENT_GOODS:
                String gradeType = info.getGradeType();
                if("2".equals(gradeType)){
                    mTvGoodsPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
                    mTvGoodsOldPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                }
                this.goodsType = AGENT_GOODS;
                break;
            case SWAP_GOODS:
                this.goodsType = SWAP_GOODS;
                mBtnAddCart.setVisibility(View.VISIBLE);
                break;
            default:
                this.goodsType = GENERAL_GOODS;
                mBtnAddCart.setVisibility(View.VISIBLE);
                break;
        }

        initBanner(info.getImageList());
        // The first banner image is the dialog's default picture until a chosen combination
        // supplies its own.
        if (info.getImageList().size() > 0)
            attrImgUrl = info.getImageList().get(0);
        cartNum = info.getCartNum();
        updateShopCartNum(cartNum);
        mTvGoodsName.setText(info.getGoodsName());
        mTvGoodsPrice.setText(TextDealUtils.addPriceMark(info.getShopPrice(), 0.55f));
        // Setting the flags replaces the paint's existing flags with strike-through plus
        // anti-aliasing, so the old price is crossed out.
        mTvGoodsOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mTvGoodsOldPrice.setText(String.format("原价¥%s", info.getMarketPrice()));
        mTvSales.setText(String.format("销量 %s", info.getSales()));
        mTvSeckillSales.setText(String.format("销量 %s", info.getSales()));
        goodsLowPrice = info.getLowPrice();
        goodsAllStock = info.getGoodsNumber();

        // A non-empty start value means the sale has not begun: buying is disabled and the
        // countdown runs to the start. Otherwise it counts down getSeckillDate. Both values are
        // seconds turned into milliseconds, so 90 becomes 90000.
        if (!TextUtils.isEmpty(info.getSeckillStart()))
        {
            mBtnBuy.setEnabled(false);
            mBtnBuy.setText("即将开抢");
            mTvSeckillNum.setText(String.format("限量%s件", info.getGoodsNumber()));
            mTvSeckillDescribe.setText(R.string.distance_start_time);
            seckillTime(info.getSeckillStartDate() * 1000L);
        }
        else
        {
            mTvSeckillNum.setText(String.format("已抢%s件", info.getSeckillNum()));
            seckillTime(info.getSeckillDate() * 1000L);
        }
        mTvSeckillPrice.setText(TextDealUtils.addPriceMark(info.getSeckillPrice(), 0.45f));
        mTvSeckillOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mTvSeckillOldPrice.setAlpha(0.5f);
        mTvSeckillOldPrice.setText(String.format("原价¥%s", info.getShopPrice()));
        //agency
        updateShareView(info);

        // Each ad slot is shown only when its advert has a non-empty id; otherwise it is hidden.
        // Clicks go through advertGo.
        if (!TextUtils.isEmpty(info.getAdGoods().getAdId()))
        {
            final Advert advert = info.getAdGoods();
            Glide.with(context)
                    .load(advert.getAdUrl())
                    .into(mIvAdTop);
            mIvAdTop.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    advertGo(advert);
                }
            });
        }
        else
        {
            mIvAdTop.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(info.getAdCommon().getAdId()))
        {
            final Advert advert = info.getAdCommon();
            Glide.with(context)
                    .load(advert.getAdUrl())
                    .into(mIvAdBottom);
            mIvAdBottom.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    advertGo(advert);
                }
            });
        }
        else
        {
            mIvAdBottom.setVisibility(View.GONE);
        }

        // The integral and coupon rows share one container, which becomes visible when either
        // amount is positive.
        if (info.getReturnIntegral() > 0)
        {
            mLayoutIntegralCoupon.setVisibility(View.VISIBLE);
            mLayoutIntegral.setVisibility(View.VISIBLE);
            mTvIntegral.setText(String.format("购买商品可返%s积分", info.getReturnIntegral()));
        }

        if (info.getReturnCoupon() > 0)
        {
            mLayoutIntegralCoupon.setVisibility(View.VISIBLE);
            mLayoutCoupon.setVisibility(View.VISIBLE);
            mTvCoupon.setText(String.format("购买商品可返%s元优惠券", info.getReturnCoupon()));
        }
        // One inflated row per guarantee string, added to the assurance container in list order.
        if (info.getAssureList().size() > 0)
        {
            mLayoutAssure.setVisibility(View.VISIBLE);
            for (String assure : info.getAssureList())
            {
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_goods_details_assure, null);
                TextView tv_assure_name = inflate.findViewById(R.id.tv_assure_name);
                tv_assure_name.setText(assure);
                mLayoutAssureContent.addView(tv_assure_name);
            }
        }
        ArrayList<Attribute> infoAttrs = info.getAttributeList();
        if (infoAttrs != null && infoAttrs.size() > 0)
        {
            mLayoutSpecification.setVisibility(View.VISIBLE);
            attributes.addAll(infoAttrs);
        }

        // Sized after the attributes are added, with every entry at -1, so the summary shows
        // attribute names until the user picks values.
        attrStatueSelect = new int[attributes.size()];
        for (int i = 0; i < attrStatueSelect.length; i++)
        {
            attrStatueSelect[i] = -1;
        }
        StringBuilder builder = new StringBuilder();

        // Builds the summary from names, each with a leading space: attributes named A and B give
        // " A B".
        for (Attribute attr : attributes)
        {
            String attrName = attr.getAttrName();
            builder.append(String.format(" %s", attrName));
        }
        mTvSpecification.setText(builder.toString());
        mTvParameter.setText(info.getGoodsParameter());

        CommentInfo commentInfo = info.getCommentInfo();
        // The same average score fills the star rows and score texts of both the normal and the
        // flash-sale layouts.
        CatkingUtils.addStar(context, commentInfo.getCommentTitle().getCommentAvgScore(), mLayoutStart, 5);
        CatkingUtils.addStar(context, commentInfo.getCommentTitle().getCommentAvgScore(), mLayoutSeckillStart, 5);
        mTvScore.setText(String.format("%s分", commentInfo.getCommentTitle().getCommentAvgScore()));
        mTvSeckillScore.setText(String.format("%s分", commentInfo.getCommentTitle().getCommentAvgScore()));

        mTvCommentNum.setText(String.format("%s条", commentInfo.getCommentTitle().getCommentNum()));
        ArrayList<Comment> comments = commentInfo.getCommentList();
        if (comments != null && comments.size() > 0)
        {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            {
                @Override
                public boolean canScrollVertically()
                {
                    return false;
                }
            };
            mRvComment.setLayoutManager(layoutManager);
            // Dividers are added only when there is more than one comment.
            if (comments.size() != 1)
            {
                mRvComment.addItemDecoration(new DividerItemDecoration(context, RecyclerView.VERTICAL));
            }
            CommentAdapter commentAdapter = new CommentAdapter(R.layout.item_comment, comments);
            mRvComment.setAdapter(commentAdapter);
        }
        ShopInfo shopInfo = info.getShopInfo();
        // shopId always becomes the number as a string, so it is not empty after a load. The shop
        // card and entry appear only for positive ids; otherwise the name is prefixed with the
        // icon_bg_self_support image.
        shopId = String.valueOf(shopInfo.getShopId());
        if (shopInfo.getShopId() > 0)
        {
            mTvShop.setVisibility(View.VISIBLE);
            mLayoutShop.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(shopInfo.getShopLogo())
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
            mTvSeckillAddress.setText(shopInfo.getShopShortAddress());
        }
        else
        {
            SpannableStringBuilder builder1 = new SpannableStringBuilder();
            builder1.append(TextDealUtils.addImgToFirst(context, "   ", R.mipmap.icon_bg_self_support));
            builder1.append(info.getGoodsName());
            mTvGoodsName.setText(builder1);
        }

        goodsIsCollect = info.getIsCollect();
        updateGoodsCollect(goodsIsCollect == 1);
        // Posted so the evaluate section is laid out and measured after the views above it are
        // filled, because initScrollView needs real heights.
        mLayoutEvaluate.post(new Runnable()
        {
            @Override
            public void run()
            {
                initScrollView(mLayoutEvaluate.getMeasuredHeight());
            }
        });
    }

    /**
     * Three distances go to DetailsScrollView: 0, describe height minus header height plus 12, and
     * that plus the evaluate height. A describe height of 1500, header of 200 and evaluate of 800
     * give 0, 1312 and 2112.
     */
    private void initScrollView(int evaluateHeight)
    {
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(0);
        arrayList.add(CatkingUtils.getMeasureHeight(mLayoutDescribe) - CatkingUtils.getMeasureHeight(mLayoutHeader) + 12);
        arrayList.add(CatkingUtils.getMeasureHeight(mLayoutDescribe) + evaluateHeight - CatkingUtils.getMeasureHeight(mLayoutHeader) + 12);
        mScrollView.setArrayDistance(arrayList);
        mScrollView.setTabHeight(CatkingUtils.getMeasureHeight(mLayoutHeader));
        mScrollView.setChangedColorListener(new DetailsScrollView.OnScrollChangedColorAndIndicateListener()
        {
            @Override
            public void onChanged(float percentage)
            {
                // The scroll fraction fades the header in and swaps the icon sets.
                setViewAlpha(percentage);
            }

            @Override
            public void onSelectedChanged(int selectViewPagerIndex)
            {
                // The flag is cleared around tab.select() so the tab listener does not scroll the
                // page back to the tab it was just told about.
                isNeedScrollTo = false;
                TabLayout.Tab tab = mTabLayout.getTabAt(selectViewPagerIndex);
                if (tab != null)
                    tab.select();
                isNeedScrollTo = true;
            }
        });
    }

    private AttrDialogFragment attrDialog;
    private CommentFragment commentFragment;

    /**
     * Adds the fragment into layout_container on first use, tagged with its class name, and only
     * shows it afterwards, so the same instance and its state are reused.
     */
    private void switchFragment(Fragment fragment)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment.isAdded())
        {
            transaction.show(fragment);
        }
        else
        {
            transaction.add(R.id.layout_container, fragment, fragment.getClass().getName());
        }
        transaction.commit();
    }

    private void showAttrDialog(String imgUrl, double lowPrice, int sumStock)
    {
        // A new dialog is built on every open. The stored selection and quantity are pushed in
        // before show, so earlier choices reappear.
        attrDialog = AttrDialogFragment.newInstance(attributes);
        attrDialog.setOnAttrClickListener(new AttrDialogFragment.OnAttrClickListener()
        {
            @Override
            public void onAttrClick(String attrId)
            {
                getGoodsAttr(goodsId, attrId);
            }

            @Override
            public void onAttrCloseClick(int[] attrSelect, int buyNum)
            {
                // Rebuilds the summary from the returned selection. If A has values x and y and B
                // is unchosen, the selection {1, -1} gives " y B".
                attrStatueSelect = attrSelect;
                attrSelectNum = buyNum;
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < attrStatueSelect.length; i++)
                {
                    String attrName;
                    if (attrStatueSelect[i] >= 0)
                    {
                        Attribute attribute = attributes.get(i);
                        ArrayList<AttributeValue> attrValue = attribute.getAttrValue();
                        AttributeValue attributeValue = attrValue.get(attrStatueSelect[i]);
                        attrName = attributeValue.getAttrValueName();
                    }
                    else
                    {
                        Attribute attribute = attributes.get(i);
                        attrName = attribute.getAttrName();
                    }
                    builder.append(String.format(" %s", attrName));
                }
                mTvSpecification.setText(builder.toString());
            }

            @Override
            public void onAttrOkClick(String goodsAttrId, int buyNum)
            {
                // Drops the last character of the returned id before it is sent to the server; an
                // empty id is left as is.
                attrSelectNum = buyNum;
                // 去掉末尾的分隔符
                String attrId = goodsAttrId;
                if (!TextUtils.isEmpty(attrId))
                    attrId = attrId.substring(0, attrId.length() - 1);
                // A zero quantity stops with an out-of-stock message before either add-to-cart or
                // buy now runs.
                if (attrSelectNum == 0)
                {
                    showErrorMessage("库存不足");
                    return;
                }
                if (buyMode == 0)
                {
                    //加入购物车
                    goodsAddCart(goodsId, attrId, userKey, attrSelectNum, false);
                }
                else if (buyMode == 1)
                {
                    //立即购买
                    switch (goodsType)
                    {
                        case GENERAL_GOODS:
                            goodsBuyNow(goodsId, attrId, userKey, attrSelectNum);
                            break;
                        case SECKILL_GOODS:
                            if (attrSelectNum == 0)
                            {
                                showErrorMessage("该商品已抢完");
                                return;
                            }
                            goodsBuyNow(goodsId, attrId, userKey, attrSelectNum);
                            break;
                        case AGENT_GOODS:
                            goodsBuyNow(goodsId, attrId, userKey, attrSelectNum);
                            break;
                        case SWAP_GOODS:
                            goodsBuyNow(goodsId, attrId, userKey, attrSelectNum);
                            break;
                        default:
                            goodsBuyNow(goodsId, attrId, userKey, attrSelectNum);
                            break;
                    }
                }
            }
        });
        // The listener and current state are set before show, so the dialog opens with them in
        // place.
        attrDialog.setAttrSelect(attrStatueSelect);
        attrDialog.setInitData(imgUrl, lowPrice, sumStock);
        attrDialog.setBuyNum(attrSelectNum);
        attrDialog.show(this);
    }

    /**
     * Type codes compared with GoodsInfo.getGoodsType(); goodsType stays "-1" until the first load
     * sets it.
     */
    private final String GENERAL_GOODS = "0";
    private final String SECKILL_GOODS = "1";
    private final String AGENT_GOODS = "2";
    private final String SWAP_GOODS = "3";
    private String goodsType = "-1";

    /**
     * Two badges, one per header state, which setViewAlpha fades opposite each other; both must
     * show the same count.
     */
    private void updateShopCartNum(int cartNum)
    {
        mTvCartNum.setText(String.valueOf(cartNum));
        mTvCartNumTwo.setText(String.valueOf(cartNum));
    }

    @BindView(R.id.tv_title_cart_num_two)
    TextView mTvCartNumTwo;
    @BindView(R.id.lv_goods_recommend)
    RecyclerView mRvGoodsRecommend;

    //代理商逻辑判断显示分享图标
    private void updateShareView(GoodsInfo goodsInfo)
    {
        // Only grade type "2" changes anything: the agency price replaces the shown price, the
        // agency share layout replaces both share icons, and the bottom ad is hidden.
        String gradeType = goodsInfo.getGradeType();
        if (!"2".equals(gradeType)) return;
        mTvGoodsPrice.setText(TextDealUtils.addPriceMark(goodsInfo.getAgencyPrice(), 0.55f));
        mTvAgencyLogo.setVisibility(View.VISIBLE);
        mIvShare.setVisibility(View.GONE);
        mIvShareTwo.setVisibility(View.GONE);
        mLayoutAgencyShare.setVisibility(View.VISIBLE);
        mTvAgencyRate.setText(goodsInfo.getGradeRatio());
        mIvAdBottom.setVisibility(View.GONE);
    }

    private void updateGoodsCollect(boolean isCollect)
    {
        // Selected state and label together mark the product as collected or not.
        mTvCollect.setSelected(isCollect);
        mTvCollect.setText(isCollect ? "已收藏" : "收藏");
    }

    private void seckillTime(long time)
    {
        // Ticks once per second and shows hours, minutes and seconds, each padded to two digits.
        countDownTimer = new CountDownTimer(time, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                // 3725000 ms left gives 3725 seconds, so 1 hour, 2 minutes and 5 seconds, shown as
                // "01:02:05". Hours are not wrapped at 24, so 100 hours shows "100:00:00".
                long second = millisUntilFinished / 1000;
                int hh = (int) (second / 3600);
                int mm = (int) (second % 3600 / 60);
                int ss = (int) (second % 60);
                String stringBuilder = (hh < 10 ? "0" + hh : String.valueOf(hh)) +
                        ":" +
                        (mm < 10 ? "0" + mm : String.valueOf(mm)) +
                        ":" +
                        (ss < 10 ? "0" + ss : String.valueOf(ss));
                mTvSeckillCount.setText(stringBuilder);
            }

            @Override
            public void onFinish()
            {
                mTvSeckillCount.setText(R.string.default_time_style);
            }
        }.start();
    }

    private void advertGo(Advert advert)
    {
        // Unknown ad types are ignored. "goods" opens another instance of this screen, and the
        // other types pass getAdVale to the matching screen.
        switch (advert.getAdType())
        {
            case "none"://空广告
                break;
            case "article"://文章
                Intent intent1 = new Intent(context, ArticleDetailActivity.class);
                intent1.putExtra("article_id", advert.getAdVale());
                context.startActivity(intent1);
                break;
            case "content"://详情
                Intent intent2 = new Intent(context, WebViewContentActivity.class);
                intent2.putExtra("web_content", advert.getAdVale());
                context.startActivity(intent2);
                break;
            case "goods"://商品
                start(context, advert.getAdVale());
                break;
            case "url"://网页
                Intent intent3 = new Intent(context, WebViewActivity.class);
                intent3.putExtra("web_url", advert.getAdVale());
                context.startActivity(intent3);
                break;
        }
    }

    private void setViewAlpha(float percentage)
    {
        // At 0 the header is transparent, the plain icons are hidden, and the background icons and
        // first badge are fully visible; at 1 this is reversed. At 0.3 the header is 0.3 and the
        // background icons are 0.7.
        mLayoutHeaderBg.setAlpha(percentage);
        mTabLayout.setAlpha(percentage);
        mIvBack.setAlpha(percentage);
        mIvCart.setAlpha(percentage);
        mTvCartNum.setAlpha(1 - percentage);
        mTvCartNumTwo.setAlpha(percentage);
        mIvBgBack.setAlpha(1 - percentage);
        mIvBgCart.setAlpha(1 - percentage);
    }

    private String getHtmlData(String bodyHTML)
    {
        // Wraps a body fragment in a full page with a device-width viewport, zoom disabled and
        // images capped at the page width.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">" +
                " <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return head + "<body>" + bodyHTML + "</body></html>";
    }

    public boolean isLogin()
    {
        // Re-reads the stored key on every call so a login elsewhere takes effect. When the key is
        // empty it opens YXDLoginActivity and returns false, and the caller then aborts.
        userKey = UserUtils.getUserKey(context);
        if (TextUtils.isEmpty(userKey))
        {
            startNewActivity(YXDLoginActivity.class);
            return false;
        }
        return true;
    }

}
