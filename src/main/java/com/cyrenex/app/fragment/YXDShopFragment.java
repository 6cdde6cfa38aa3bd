/*
 * Drives a shop home screen: a banner carousel, two advert images, a seckill list with a live
 * countdown header, a group list, a paged recommended-goods list and shop and brand grids, all
 * filled from chained network calls, plus a device location lookup. getBannerAndSeckill fills the
 * top sections and, once it completes, rebuilds the centre list and fetches recommended page 1.
 * getRecommendGoods then keeps paging on pull-up and, once no more pages are reported, requests
 * the shop and brand grids. Pull-down restarts this chain from page 1, while pull-up continues it;
 * the page number and the load-more and more-available flags are shared between the pull handlers
 * and the network callbacks. Banner and advert taps go through bannerGo and advertGo, which map a
 * type string to a destination screen, and location comes from a one-shot AMap fix followed by
 * reverse geocoding, with the results saved to shared preferences.
 */
package com.cyrenex.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.BusinessAdapter;
import com.cyrenex.app.adapter.CenterGoodsAdapter;
import com.cyrenex.app.adapter.GroupAdapter;
import com.cyrenex.app.adapter.SeckillAdapter;
import com.cyrenex.app.banner.BrandAdapter;
import com.cyrenex.app.banner.GlideImageLoader;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.base.BaseFragment;
import com.cyrenex.app.base.HeaderAndFooterWrapper;
import com.cyrenex.app.bean.Advert;
import com.cyrenex.app.bean.BannerAd;
import com.cyrenex.app.bean.BannerGo;
import com.cyrenex.app.bean.BannerSeckill;
import com.cyrenex.app.bean.BusinessBrand;
import com.cyrenex.app.bean.CenterGoods;
import com.cyrenex.app.bean.GroupMain;
import com.cyrenex.app.bean.SeckillMain;
import com.cyrenex.app.http.CatkingClient;
import com.cyrenex.app.http.Response;
import com.cyrenex.app.interf.CheckLocationListener;
import com.cyrenex.app.newall.ToastWrapper;
import com.cyrenex.app.ui.ArticleDetailActivity;
import com.cyrenex.app.ui.ClassifyActivity;
import com.cyrenex.app.ui.GoodsDetailsActivity;
import com.cyrenex.app.ui.GoodsDetailsGroupActivity;
import com.cyrenex.app.ui.GoodsListPinTuanActivity;
import com.cyrenex.app.ui.HomeItemGoodsActivity;
import com.cyrenex.app.ui.InBusinessActivity;
import com.cyrenex.app.ui.JiFenShopNewActivity;
import com.cyrenex.app.ui.QRCodeScanActivity;
import com.cyrenex.app.ui.QiangActivity;
import com.cyrenex.app.ui.SearchActivity;
import com.cyrenex.app.ui.ShopActivity;
import com.cyrenex.app.ui.ShopCarActivity;
import com.cyrenex.app.ui.WebViewActivity;
import com.cyrenex.app.ui.WebViewContentActivity;
import com.cyrenex.app.ui.YXDLoginActivity;
import com.cyrenex.app.utils.LogUtils;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.UserUtils;
import com.cyrenex.app.view.CusBanner;
import com.cyrenex.app.view.CusPtrClassicFrameLayout;
import com.cyrenex.app.view.LongFigureImageView;
import com.cyrenex.app.view.NoScrollListView;
import com.cyrenex.app.view.RectangleImageView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the banner's click listener, so OnBannerClick receives the index of the tapped
 * slide.
 */
public class YXDShopFragment extends BaseFragment implements OnBannerListener {
    public static final String TAG = "YXDShopFragment";
    @BindView(R.id.banner)
    CusBanner mBanner;
    /**
     * Mirrors the banner list from the last successful response, in the same order as the image
     * URLs given to the banner, so a click position indexes straight into it.
     */
    ArrayList<BannerAd> bannerAdList = new ArrayList<>();
    @BindView(R.id.ptrClassicFrameLayout)
    CusPtrClassicFrameLayout ptrFrameLayout;
    @BindView(R.id.iv_advertisement_first)
    LongFigureImageView mIvAdFist;
    @BindView(R.id.iv_advertisement_second)
    RectangleImageView mIvAdSecond;
    @BindView(R.id.layout_advertisement_padding)
    View mLayoutAdPadding;
    @BindView(R.id.lv_seckill)
    NoScrollListView mLvSeckill;
    @BindView(R.id.lv_group)
    NoScrollListView mLvGroup;
    @BindView(R.id.lv_center)
    NoScrollListView mLvCenter;
    @BindView(R.id.rv_business)
    RecyclerView mRvBusiness;
    @BindView(R.id.rv_brand)
    RecyclerView mRvBrand;

    /**
     * Set in onAttach and used for intents, preferences and the location calls; userLocation casts
     * it to BaseActivity, so the host activity must be one.
     */
    private Context mContext;

    public static YXDShopFragment newInstance() {
        return new YXDShopFragment();
    }

    private View mHeadSeckill;
    private View mHeadGroup;
    private BusinessAdapter businessAdapter;
    private BrandAdapter brandAdapter;
    private SeckillAdapter seckillAdapter;
    private GroupAdapter groupAdapter;
    private CenterGoodsAdapter centerAdapter;

    private List<CenterGoods> centerList = new ArrayList<>();
    /**
     * catId comes from the banner response and stays null until that arrives, which is why the
     * tv_pink_age click is ignored before then; userKey is re-read on refresh and login checks.
     */
    private String catId, userKey;
    /**
     * Only the most recent seckill countdown is kept here; a refresh and onDestroy cancel it
     * before it can be replaced or outlive the view.
     */
    private CountDownTimer countDownTimer;
    /**
     * Current recommended-goods page. It starts at 1 and every advance skips 2, so the sequence is
     * 1, 3, 4; a response that arrives while it equals 4 is dropped and ends paging.
     */
    private int pages = 1;
    /**
     * Set from each page's hasmore flag. Once it is false, pull-up only closes the footer and the
     * shop and brand grids are loaded.
     */
    private boolean isHasMore = true;
    /**
     * True while the current fetch was started by pull-up and false after pull-down;
     * getRecommendGoods only chains a second page when it is true.
     */
    private boolean isLoadMore = false;
    /**
     * Counts the pages fetched within one pull-up gesture. The cap of 2 lets a single pull-up load
     * two pages before it goes back to 1.
     */
    private int loadMoreNum = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_home;
    }

    @Override
    public void initView(View rootView) {
        // The key read here is sent with the first banner request made from initData.
        userKey = UserUtils.getUserKey(mContext);
        mBanner.setFocusable(true);
        mBanner.setFocusableInTouchMode(true);
        mBanner.requestFocus();
        // Both headers become row 0 of their lists, so the item-click handlers subtract one before
        // indexing the adapters.
        mHeadSeckill = View.inflate(getActivity(), R.layout.item_header_seckill, null);
        mHeadGroup = View.inflate(getActivity(), R.layout.item_header_group, null);
        mLvSeckill.addHeaderView(mHeadSeckill);
        mLvGroup.addHeaderView(mHeadGroup);
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Pull-up is allowed only when the content is scrolled to its bottom.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                isLoadMore = true;
                // Example: from page 1, pages becomes 2, is bumped to 3, and page 3 is requested;
                // getRecommendGoods may then chain page 4 on its own.
                if (isHasMore) {
                    pages++;
                    if(pages==2){
                        pages++;
                    }
                    getRecommendGoods(pages);
                } else {
                    // Nothing is left to load, so the footer is closed here; otherwise it would
                    // stay open.
                    frame.refreshComplete();
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isLoadMore = false;
                userKey = UserUtils.getUserKey(mContext);
                // initSeckillGroup will start a new timer; without this cancel the old one would
                // keep writing to the same countdown TextView.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Reset before getBannerAndSeckill so its chained request for page 1 and later
                // pull-ups start from the first page.
                pages = 1;
                getBannerAndSeckill();
                // Cleared before the new page 1 arrives so the rebuilt centre list does not repeat
                // earlier pages.
                centerList.clear();
                // Hidden until getBusinessAndBrand shows them again, which only happens once the
                // recommended pages run out.
                mRvBusiness.setVisibility(View.GONE);
                mRvBrand.setVisibility(View.GONE);
                userLocation();
            }
        });
        ptrFrameLayout.setResistance(1.5f);
        ptrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrameLayout.setDurationToClose(200);
        // With pull-to-refresh off, the refresh starts on release rather than as soon as the pull
        // threshold is crossed, and the header stays visible while it runs.
        ptrFrameLayout.setPullToRefresh(false);
        ptrFrameLayout.setKeepHeaderWhenRefresh(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts the same load chain a pull-down does, but without resetting any state, since the
        // fields still hold their initial values.
        getBannerAndSeckill();
        userLocation();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Destroying the client releases the AMap location service and clears the field, so
        // getNowLocation is not left holding a destroyed client.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_league, R.id.tv_ptzy,R.id.tv_pink_age, R.id.tv_fl, R.id.tv_brand, R.id.tv_store, R.id.tv_group ,R.id.tv_rzs, R.id.tv_top, R.id.tv_agency,R.id.tv_flzq, R.id.tv_swap_store, R.id.et_search, R.id.iv_code, R.id.iv_scan, R.id.tv_integral, R.id.tv_rzsq, R.id.tv_seckill})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pink_age:
                // catId is only known after the banner response, so taps before then do nothing.
                if(TextUtils.isEmpty(catId)){
                    return;
                }
                Intent intent10 = new Intent(mContext, HomeItemGoodsActivity.class);
                intent10.putExtra(HomeItemGoodsActivity.TAG, "classify_goods");
                intent10.putExtra("title_name", "9块9包邮");
                intent10.putExtra("cat_id", catId);
                mContext.startActivity(intent10);
                break;
            case R.id.tv_flzq:
                Intent intent9 = new Intent(mContext, HomeItemGoodsActivity.class);
                intent9.putExtra(HomeItemGoodsActivity.TAG, "goods_rebate");
                mContext.startActivity(intent9);
                break;
            case R.id.tv_swap_store:
                Intent intent8 = new Intent(mContext, HomeItemGoodsActivity.class);
                intent8.putExtra(HomeItemGoodsActivity.TAG, "v_goods");
                mContext.startActivity(intent8);
                break;
            case R.id.tv_store:
                Intent intent7 = new Intent(mContext, HomeItemGoodsActivity.class);
                intent7.putExtra(HomeItemGoodsActivity.TAG, "shop_goods");
                mContext.startActivity(intent7);
                break;
            case R.id.tv_rzs:
                startNewActivity(ShopActivity.class);
                break;
            case R.id.tv_agency:
                // Both ids only show a toast and open nothing.
                ToastWrapper.showCenter("敬请期待");
                break;
            case R.id.tv_top:
                ToastWrapper.showCenter("敬请期待");
                break;
            case R.id.tv_ptzy:
                Intent intent6 = new Intent(mContext, HomeItemGoodsActivity.class);
                intent6.putExtra(HomeItemGoodsActivity.TAG, "oneself");
                mContext.startActivity(intent6);
                break;
            case R.id.tv_group:
                startNewActivity(GoodsListPinTuanActivity.class);
                break;
            case R.id.tv_brand:
                Intent intent5 = new Intent(mContext, HomeItemGoodsActivity.class);
                intent5.putExtra(HomeItemGoodsActivity.TAG, "oneself");
                mContext.startActivity(intent5);
                break;
            case R.id.tv_league:
                Intent intent4 = new Intent(mContext, HomeItemGoodsActivity.class);
                intent4.putExtra(HomeItemGoodsActivity.TAG, "agency_goods");
                mContext.startActivity(intent4);
                break;
            case R.id.tv_fl:
                startNewActivity(ClassifyActivity.class);
                break;
            case R.id.et_search:
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("action", TAG);
                // An empty search term is passed together with this fragment's TAG as the action,
                // so the search screen opens with no query.
                intent.putExtra("search", "");
                mContext.startActivity(intent);
                break;
            case R.id.iv_code:
                // isLogin opens the login screen itself when no user key is stored, so this branch
                // just stops.
                if(!isLogin()){
                    return;
                }
                Intent intent3 = new Intent(mContext, QRCodeScanActivity.class);
                intent3.putExtra("tag", "goods_and_shop");
                mContext.startActivity(intent3);
                break;
            case R.id.iv_scan:
                startNewActivity(ShopCarActivity.class);
                break;
            case R.id.tv_integral:
                startActivity(new Intent(mContext, JiFenShopNewActivity.class));
                break;
            case R.id.tv_rzsq:
                Intent i = new Intent(getActivity(), InBusinessActivity.class);
                getActivity().startActivity(i);
                break;
            case R.id.tv_seckill:
                startNewActivity(QiangActivity.class);
                break;
        }
    }

    /**
     * The permission and location-service checks are delegated to the host activity; only after
     * openLocation does a fix get requested. onFail only logs.
     */
    private void userLocation(){
        ((BaseActivity)mContext).locationWithCheck(new CheckLocationListener() {
            @Override
            public void openLocation() {
                TLog.e(TAG, "NULL=openLocation");
                // Exceptions from building the AMap client are caught and printed so a location
                // failure cannot interrupt the page load.
                try {
                    getNowLocation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                TLog.e(TAG, "NULL=onFail");
            }
        });
    }
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    /**
     * Any previous client is destroyed before a new one is built, so repeated refreshes leave at
     * most one client alive. The option asks for a single high-accuracy fix; the listener then
     * saves the result and starts reverse geocoding.
     */
    private void getNowLocation() throws Exception {
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(mContext.getApplicationContext());
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Once-location makes the client deliver one fix and stop, so the listener runs once per
        // call rather than continuously.
        locationOption.setOnceLocation(true);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Error code 0 marks a successful fix; coordinates, city name and city code are
                // saved as strings, so a null city is stored as the text "null".
                if (amapLocation.getErrorCode() == 0) {
                    TLog.d(TAG, "locationWithCheck定位信息:" + amapLocation.getCity() +"getLatitude: "+amapLocation.getLatitude()+" getLongitude: "+amapLocation.getLongitude());
                    SharedPreferenceUtil.saveStringData(mContext, "latitude", String.valueOf(amapLocation.getLatitude()));//纬度
                    SharedPreferenceUtil.saveStringData(mContext, "longitude", String.valueOf(amapLocation.getLongitude()));//经度
                    SharedPreferenceUtil.saveStringData(mContext, "city_name", String.valueOf(amapLocation.getCity()));
                    SharedPreferenceUtil.saveStringData(mContext, "CITY_code", String.valueOf(amapLocation.getCityCode()));
                    TLog.d(TAG, "locationWithCheck定位信息:" + amapLocation.getCityCode());
                    GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);
                    final LatLonPoint point1 = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                    // Reverse-geocodes the fix with a 100 search radius and the "autonavi"
                    // coordinate type, so its town code can be stored.
                    RegeocodeQuery query = new RegeocodeQuery(point1, 100,"autonavi");
                    geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                        @Override
                        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                            // A failed lookup or empty result leaves any previously saved
                            // shequ_code untouched.
                            if (rCode != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null) {
                                return;
                            }
                            TLog.e(TAG, "rCode:" + rCode + "getTowncode:" + regeocodeResult.getRegeocodeAddress().getTowncode() + " getTownship:" + regeocodeResult.getRegeocodeAddress().getTownship());
                            SharedPreferenceUtil.saveStringData(mContext, "shequ_code", String.valueOf(regeocodeResult.getRegeocodeAddress().getTowncode()));
                        }

                        @Override
                        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                        }
                    });
                    geocoderSearch.getFromLocationAsyn(query);
                } else {
                    //定位失败
                    if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(mContext, "CITY_code",""))){
                        // A failed fix only logs; which message is logged depends on whether an
                        // earlier city code is cached, and no stored value is changed.
                        TLog.e(TAG, "NULL=getNowLocation-if");
                    }else{
                        TLog.e(TAG, "NULL=getNowLocation-else");
                    }
                }
            }
        });
        locationClient.startLocation();
    }

    @Override
    public void OnBannerClick(int position) {
        // Only the banner id is available here; bannerInfo fetches the target type and value
        // before navigating.
        bannerInfo(bannerAdList.get(position).getId());
    }

    @OnItemClick(R.id.lv_seckill)
    public void onSeckillItemClick(int position) {
        // Position 0 is the header row added in initView, so it opens nothing; any other position
        // is shifted down by one to index the adapter.
        if (position == 0) {
            return;
        }
        if (position > 0) {
            position--;
        }
        GoodsDetailsActivity.start(mContext, seckillAdapter.getItem(position).getGoodsId());
    }

    @OnItemClick(R.id.lv_group)
    public void onGroupItemClick(int position) {
        // Same header offset as the seckill list: row 0 is the header and item i sits at position
        // i + 1.
        if (position == 0) {
            return;
        }
        if (position > 0) {
            position--;
        }
        GoodsDetailsGroupActivity.start(mContext, groupAdapter.getItem(position).getGoodsId(), groupAdapter.getItem(position).getGroupId());
    }


    /**
     * Image URLs are collected in the same order as the banner list, keeping slide index and
     * bannerAdList index aligned.
     */
    private void initBanner(ArrayList<BannerAd> banner) {
        List<String> list = new ArrayList<>();
        for (BannerAd bannerAd : banner) {
            list.add(bannerAd.getImgUrl());
        }
        /**
         * 1.先设置Banner样式
         * 2.设置ImageLoader加载方式
         * 3.设置图片数据
         */
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(list);
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.isAutoPlay(true);
        // Each slide stays 4000 ms, that is 4 seconds, before auto-play moves on.
        mBanner.setDelayTime(4000);
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        mBanner.setOnBannerListener(this);
        // Passes the pull-to-refresh layout to the custom banner.
        mBanner.setParentView(ptrFrameLayout);
        mBanner.start();
    }

    private void initAd(final Advert adFist, final Advert adSecond) {
        // An empty ad id hides the slot instead of loading an image, so both slots can be hidden
        // independently on each response.
        if (!TextUtils.isEmpty(adFist.getAdId())) {
            mIvAdFist.setVisibility(View.VISIBLE);
            // The first ad's source data is cached on disk; the second image uses Glide's default
            // caching.
            Glide.with(getActivity())
                    .load(adFist.getAdUrl())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .dontAnimate()
                    .into(mIvAdFist);
            mIvAdFist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    advertGo(adFist);
                }
            });
        } else {
            mIvAdFist.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(adSecond.getAdId())) {
            mIvAdSecond.setVisibility(View.VISIBLE);
            // The padding view is shown and hidden together with the second ad so no gap is left
            // when that ad is absent.
            mLayoutAdPadding.setVisibility(View.VISIBLE);
            Glide.with(getActivity())
                    .load(adSecond.getAdUrl())
                    .dontAnimate()
                    .into(mIvAdSecond);
            mIvAdSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    advertGo(adSecond);
                }
            });
        } else {
            mIvAdSecond.setVisibility(View.GONE);
            mLayoutAdPadding.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the two list headers and builds new adapters on every call, so a refresh replaces both
     * lists rather than appending to them.
     */
    private void initSeckillGroup(final SeckillMain seckillMain, GroupMain groupMain) {
        final TextView tvTimeBucket = mHeadSeckill.findViewById(R.id.tv_time_bucket);
        final TextView tvCountDown = mHeadSeckill.findViewById(R.id.tv_count_down);
        TextView mTvSeckillMore = mHeadSeckill.findViewById(R.id.tv_seckill_more);
        tvTimeBucket.setText(seckillMain.getInfo().getInfoField());
        mTvSeckillMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity(QiangActivity.class);
            }
        });
        // The server gives the remaining time in seconds; it is converted to milliseconds and
        // ticks once per second.
        long timeStamp = seckillMain.getInfo().getInfoTime() * 1000L;
        countDownTimer = new CountDownTimer(timeStamp, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //计算出剩余天数、小时
                millisUntilFinished = millisUntilFinished / 1000;
                // Example: 93784000 ms left gives 93784 s, so days 1, hours 7384 / 3600 = 2,
                // minutes 184 / 60 = 3 and seconds 4, shown as "01:02:03:04".
                int days = (int) (millisUntilFinished / (60 * 60 * 24));
                int hours = (int) ((millisUntilFinished) % (60 * 60 * 24) / (60 * 60));
                //计算出剩余分钟
                long minutes = (int) (millisUntilFinished % (60 * 60) / 60);
                //计算剩余秒数
                long seconds = (int) (millisUntilFinished % 60);
                // Each field is zero-padded to two digits when under 10; days of 100 or more print
                // in full.
                tvCountDown.setText((days < 10 ? "0" + days : days) + ":" + (hours < 10 ? "0" + hours : hours) + ":" + (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds));
            }
            @Override
            public void onFinish() {
                // Shows all zeros at the end, since the last tick may not reach zero.
                tvCountDown.setText("00:00:00:00");
            }
        }.start();

        TextView mTvGroupBucket = mHeadGroup.findViewById(R.id.tv_time_bucket);
        TextView mTvGroupCountDown = mHeadGroup.findViewById(R.id.tv_count_down);
        TextView tvGroupMore = mHeadGroup.findViewById(R.id.tv_seckill_group);
        mTvGroupBucket.setText("正在拼团中");
        // The group header reuses the same layout fields but hides the countdown and shows fixed
        // text instead.
        mTvGroupCountDown.setVisibility(View.GONE);
        tvGroupMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity(GoodsListPinTuanActivity.class);
            }
        });

        seckillAdapter = new SeckillAdapter();
        groupAdapter = new GroupAdapter();
        mLvSeckill.setAdapter(seckillAdapter);
        mLvGroup.setAdapter(groupAdapter);
        // The lists are filled only after the adapters are attached, so the first data shows
        // without another adapter change.
        seckillAdapter.reset(seckillMain.getSeckillList());
        groupAdapter.reset(groupMain.getGroups());
    }

    /**
     * Called again on each load, so each pass starts with a fresh adapter that is filled from
     * centerList by getRecommendGoods.
     */
    private void initCenterGoods() {
        centerAdapter = new CenterGoodsAdapter();
        centerAdapter.setOnAdItemClick(new CenterGoodsAdapter.OnAdItemClick() {
            @Override
            public void onClick(int position) {
                // Each centre item carries an advert, which is routed through advertGo like the
                // top ads.
                advertGo(centerAdapter.getItem(position).getAdvert());
            }
        });
        mLvCenter.setAdapter(centerAdapter);
    }

    private void initBusiness() {
        View mBusiness = LayoutInflater.from(getActivity()).inflate(R.layout.layout_main_title, null);
        TextView mTvBusiness = mBusiness.findViewById(R.id.tv_main_title_name);
        mTvBusiness.setText("优选好店");
        businessAdapter = new BusinessAdapter();
        // The wrapper puts the title view above the shop items, which adds one position ahead of
        // the wrapped adapter's items.
        HeaderAndFooterWrapper mWrapper = new HeaderAndFooterWrapper(businessAdapter);
        mWrapper.addHeaderView(mBusiness);
        // Two columns with vertical scrolling turned off, so the grid does not scroll itself.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvBusiness.setLayoutManager(layoutManager);
        mRvBusiness.setAdapter(mWrapper);
    }

    private void initBrand() {
        View mBrand = LayoutInflater.from(getActivity()).inflate(R.layout.layout_main_title, null);
        TextView mTvBrand = mBrand.findViewById(R.id.tv_main_title_name);
        mTvBrand.setText("品牌专区");
        brandAdapter = new BrandAdapter();
        HeaderAndFooterWrapper wrapper = new HeaderAndFooterWrapper(brandAdapter);
        wrapper.addHeaderView(mBrand);
        // Four columns, otherwise set up like the shop grid, with its own title header.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvBrand.setLayoutManager(layoutManager);
        mRvBrand.setAdapter(wrapper);
    }


    /**
     * Any type outside the four listed, like "none", opens nothing.
     */
    private void bannerGo(BannerGo bannerGo) {
        switch (bannerGo.getType()) {
            case "goods":
                GoodsDetailsActivity.start(mContext, bannerGo.getValeId());
                break;
            case "article":
                Intent article = new Intent(mContext, ArticleDetailActivity.class);
                article.putExtra("article_id", bannerGo.getValeId());
                mContext.startActivity(article);
                break;
            case "content":
                Intent content = new Intent(mContext, WebViewContentActivity.class);
                content.putExtra("web_content", bannerGo.getValeId());
                mContext.startActivity(content);
                break;
            case "url":
                Intent url = new Intent(mContext, WebViewActivity.class);
                url.putExtra("web_url", bannerGo.getValeId());
                mContext.startActivity(url);
                break;
            case "none":
                break;
        }
    }

    /**
     * Same routing as bannerGo, but it reads the advert's own type and value fields.
     */
    private void advertGo(Advert advert) {
        switch (advert.getAdType()) {
            case "goods":
                GoodsDetailsActivity.start(mContext, advert.getAdVale());
                break;
            case "article":
                Intent article = new Intent(mContext, ArticleDetailActivity.class);
                article.putExtra("article_id", advert.getAdVale());
                mContext.startActivity(article);
                break;
            case "content":
                Intent content = new Intent(mContext, WebViewContentActivity.class);
                content.putExtra("web_content", advert.getAdVale());
                mContext.startActivity(content);
                break;
            case "url":
                Intent url = new Intent(mContext, WebViewActivity.class);
                url.putExtra("web_url", advert.getAdVale());
                mContext.startActivity(url);
                break;
            case "none":
                break;
        }
    }

    /**
     * 获取slider data、 获取秒杀节点、拼团
     */
    private void getBannerAndSeckill() {
        // Runs at startup and on every pull-down; errors and non-200 replies do not stop the
        // centre list and page 1 from loading, because onComplete runs after either.
        CatkingClient.getsInstance().getCatkingApi().getBannerAd(userKey, "")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<BannerSeckill>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(Response<BannerSeckill> response) {
                        // catId and bannerAdList are updated before the banner is rebuilt, so
                        // clicks on the new slides index the new list.
                        if (response.getStatus() == 200) {
                            BannerSeckill data = response.getData();
                            catId = data.getCategoryId();
                            bannerAdList.clear();
                            bannerAdList.addAll(data.getBanners());
                            initBanner(data.getBanners());
                            initAd(data.getMenuAd(), data.getBottomAd());
                            initSeckillGroup(data.getSeckillMain(), data.getGroupMain());
                        } else {
                            errorMsg(response);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error("", e);
                        // Closes the pull header; on success it stays open until the
                        // recommended-goods chain closes it.
                        ptrFrameLayout.refreshComplete();
                    }

                    @Override
                    public void onComplete() {
                        // The centre adapter has to exist before getRecommendGoods reaches its
                        // onNext, which resets it with centerList.
                        initCenterGoods();
                        getRecommendGoods(1);
                    }
                });
    }


    /**
     * The parameter picks the requested page, while the callbacks read and advance the pages
     * field, which onLoadMoreBegin or the chaining below have already set to the same value.
     */
    private void getRecommendGoods(final int pages) {
        CatkingClient.getsInstance().getCatkingApi().getRecommendGoods(pages)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<CenterGoods>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<CenterGoods> response) {
                        if (response.getStatus() == 200) {
                            // Checks the field rather than the parameter: a reply that arrives
                            // while the field is 4 is not added and ends paging.
                            if (YXDShopFragment.this.pages == 4) {
                                isHasMore = false;
                            } else {
                                CenterGoods centerGoods = response.getData();
                                centerList.add(centerGoods);
                                centerAdapter.reset(centerList);
                                // Only a hasmore of 1 allows further pages; any other value ends
                                // paging.
                                isHasMore = centerGoods.getHasmore() == 1;
                            }
                        } else {
                            errorMsg(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error(e.getMessage());
                        ptrFrameLayout.refreshComplete();
                    }

                    @Override
                    public void onComplete() {
                        // Closes the header or footer after each page, including pages chained
                        // within one pull-up.
                        ptrFrameLayout.refreshComplete();
                        if (isHasMore) {
                            // Example: a pull-up requests page 3; here loadMoreNum goes from 1 to
                            // 2 and page 4 is requested, and on that reply's completion the
                            // counter is back at or above 2, so it resets to 1.
                            if (isLoadMore && loadMoreNum < 2) {
                                loadMoreNum++;
                                YXDShopFragment.this.pages++;
                                if(YXDShopFragment.this.pages==2){
                                    YXDShopFragment.this.pages++;
                                }
                                getRecommendGoods(YXDShopFragment.this.pages);
                            } else {
                                loadMoreNum = 1;
                            }
                        } else {
                            // The adapters are created right after this call, before its reply
                            // arrives, because the reply is posted to the main thread and only
                            // runs after this callback returns.
                            getBusinessAndBrand();
                            initBusiness();
                            initBrand();
                        }
                    }
                });
    }

    private void getBusinessAndBrand() {
        CatkingClient.getsInstance().getCatkingApi().getBusinessBrand()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<BusinessBrand>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<BusinessBrand> response) {
                        // An empty shop or brand list hides that grid instead of showing only a
                        // title.
                        if (response.getStatus() == 200) {
                            BusinessBrand businessBrands = response.getData();
                            if (businessBrands.getBusiness().size() != 0) {
                                mRvBusiness.setVisibility(View.VISIBLE);
                                businessAdapter.reset(businessBrands.getBusiness());
                            } else {
                                mRvBusiness.setVisibility(View.GONE);
                            }
                            if (businessBrands.getBrands().size() != 0) {
                                mRvBrand.setVisibility(View.VISIBLE);
                                brandAdapter.reset(businessBrands.getBrands());
                            } else {
                                mRvBrand.setVisibility(View.GONE);
                            }
                            // Closes the header only on a 200 reply; a non-200 reply only reports
                            // the error.
                            ptrFrameLayout.refreshComplete();
                        } else {
                            errorMsg(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error(e.getMessage());
                        ptrFrameLayout.refreshComplete();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void bannerInfo(String bannerId) {
        CatkingClient.getsInstance().getCatkingApi().bannerInfo(bannerId)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<BannerGo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<BannerGo> response) {
                        // Non-200 replies are ignored without a message, while request errors show
                        // a toast.
                        if (response.getStatus() == 200) {
                            bannerGo(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error(e.getMessage());
                        ToastWrapper.showCenter(R.string.error_unknown_exception);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Re-reads the stored key, so a login completed elsewhere is seen; an empty key opens the
     * login screen and returns false.
     */
    private boolean isLogin() {
        userKey = UserUtils.getUserKey(mContext);
        if (TextUtils.isEmpty(userKey)) {
            startNewActivity(YXDLoginActivity.class);
            return false;
        } else {
            return true;
        }
    }
}
