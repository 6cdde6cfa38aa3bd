/*
 * Builds the shop's home screen: a sized image banner, a scrolling news ticker, a flash-sale block
 * with a live countdown, three promo image tiles and three goods grids. A load starts in getFirst
 * and runs as a chain of requests: getSystemTime saves the server-to-device clock offset, the host
 * activity's location check then leads to getNowLocation or to getPicture with city "0", and a
 * location fix feeds its city code to getPicture and its town code, through reverse geocoding, to
 * getTownShip. getPicture refills the shared lists and fields that the adapters, click handlers
 * and countdown read. A Timer started in initData ticks the countdown once a second on the UI
 * thread, and release tears down the location client and the timer.
 */
package com.cyrenex.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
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
import com.handmark.pulltorefresh.PullToRefreshBase;
import com.handmark.pulltorefresh.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.GoodsJiFenAdatper;
import com.cyrenex.app.adapter.GoodsListHomeAdater;
import com.cyrenex.app.adapter.ScrollerTextVerticalAdapter;
import com.cyrenex.app.application.ShopApplication;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.base.BaseFragment;
import com.cyrenex.app.bean.Ad;
import com.cyrenex.app.bean.GoodsDetail;
import com.cyrenex.app.bean.GoodsJifen;
import com.cyrenex.app.bean.HomeGoods;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.SystemTime;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.interf.CheckLocationListener;
import com.cyrenex.app.ui.ArticleDetailActivity;
import com.cyrenex.app.ui.GoodsDetailActivity;
import com.cyrenex.app.ui.GoodsListActivity;
import com.cyrenex.app.ui.NewsActivity;
import com.cyrenex.app.ui.QRCodeScanActivity;
import com.cyrenex.app.ui.QiangActivity;
import com.cyrenex.app.ui.SearchActivity;
import com.cyrenex.app.ui.ShopCarActivity;
import com.cyrenex.app.ui.WebViewActivity;
import com.cyrenex.app.ui.WebViewContentActivity;
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.BannerLayout;
import com.cyrenex.app.view.ExpandGridView;
import com.cyrenex.app.view.ScrollerTextVerticalView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "HomeFragment";
    /**
     * Sent as the "action" extra when the search box opens the search screen.
     */
    public static final String Tag = "FirstFragment";
    /**
     * Each grid is paired in initView with its own adapter and list, and its item click uses the
     * clicked position as an index into that same list.
     */
    private ExpandGridView gridViewShop, gridviewShopOrigin, gridviewShopJf;
    /**
     * Reset to 1 by getFirst and sent as cur_page; the loading indicator is shown and dismissed
     * only while it equals 1.
     */
    private int curPage = 1;
    private PullToRefreshScrollView scollViewHome;
    /**
     * getPicture clears and refills these same list objects instead of assigning new ones, then
     * calls notifyDataSetChanged on the matching adapters built over them in initView.
     */
    private ArrayList<GoodsDetail> goodsDetailArrayList = new ArrayList<>();
    private ArrayList<GoodsDetail> goodsDetailOriginArrayList = new ArrayList<>();
    private ArrayList<GoodsJifen> goodsDetailJfArrayList = new ArrayList<>();
    private GoodsListHomeAdater goodsListAdater;//精选
    private GoodsListHomeAdater goodsListOriginAdater;//美国原创
    private GoodsJiFenAdatper goodsListJfAdater;//积分
    private BannerLayout blTitleHome;
    /**
     * picutrsAd holds the banner ads and picutrs their image URLs in the same order; both are
     * rebuilt together in getPicture, so a banner position indexes both.
     */
    private ArrayList<Ad> picutrsAd = new ArrayList<>();
    private ArrayList<String> picutrs = new ArrayList<String>();
    private Context context;
    /**
     * Rebuilt on every getNowLocation call, with the previous client destroyed first; stopped and
     * destroyed in release.
     */
    private AMapLocationClient locationClient = null;
    private RelativeLayout rlQiang, rlQiangClick;
    private TextView tvDay, tvHour, tvMin, tvSec;
    private ImageView imgQiang;
    private TextView tvShopTitle, tvNewPrice, tvOldPrice;
    /**
     * Id of the current flash-sale goods; when empty the flash-sale block is hidden, otherwise it
     * is sent to the detail screen on click.
     */
    private String goodsIdQiang = "";
    /**
     * Seconds left in the flash-sale countdown, set from the response's promote_end_date minus
     * time and lowered by one on each timer tick while it is not negative.
     */
    private long restTime = 0l;
    /**
     * Countdown parts recomputed from restTime by getTimer on every tick.
     */
    private int DAY = 0, HOUR = 0, MINUTE = 0, SECOND = 0;
    /**
     * Created and scheduled in initData and cancelled in release; a cancelled Timer cannot be
     * reused, so a new one is needed to tick again.
     */
    private Timer timer;//倒计时
    private View goodsView, goodsOriginView, goodsJfView;
    private LinearLayout llPicture;
    /**
     * Screen width in pixels, used to scale the banner height and the picture strip height.
     */
    private int screenWidth;
    private RelativeLayout rlPics;
    private ImageView imgLeft1, imgLeft2, imgRight;
    private ScrollerTextVerticalView scrollerTextVerticalView;
    private ScrollerTextVerticalAdapter scrollerTextVerticalAdapter;
    private RelativeLayout rlGuangGao;
    /**
     * 滑动
     */
    private boolean isScroller = true;
    /**
     * Ads behind the three image tiles: right_top is shown in imgLeft1, right_bottom in imgLeft2
     * and left in imgRight. Each is overwritten only when a response carries a non-null value, so
     * a tile keeps its last ad otherwise.
     */
    public Ad right_top, right_bottom, left;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Uses views looked up in initView, so initView must already have run or these setters
        // throw on null views.
        super.onActivityCreated(savedInstanceState);
        scrollerTextVerticalView.setOnItemClickListener(new ScrollerTextVerticalView.OnItemClickListener() {
            @Override
            public void onItemClick(Object o) {
                Intent intent = new Intent(context, NewsActivity.class);
                context.startActivity(intent);
            }
        });
        gridViewShop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The size check skips empty lists; position i indexes the list directly, so the
                // grid's items and the list must stay in step.
                if (goodsDetailArrayList.size() > 0) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("goods_id", goodsDetailArrayList.get(i).goods_id);
                    context.startActivity(intent);
                }
            }
        });
        gridviewShopOrigin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (goodsDetailOriginArrayList.size() > 0) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("goods_id", goodsDetailOriginArrayList.get(i).goods_id);
                    context.startActivity(intent);
                }
            }
        });
        gridviewShopJf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (goodsDetailJfArrayList.size() > 0) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("goods_id", goodsDetailJfArrayList.get(i).goods_id);
                    // Only points goods add the goods_class extra, here marked as integral goods.
                    intent.putExtra("goods_class", GoodsDetailActivity.INTEGRAL_TYPE_GOODS);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        context = getActivity();
        view.findViewById(R.id.et_search).setOnClickListener(this);
        view.findViewById(R.id.rl_vb_shop).setOnClickListener(this);
        view.findViewById(R.id.rl_qiang_shop).setOnClickListener(this);
        view.findViewById(R.id.rl_seach).setOnClickListener(this);
        view.findViewById(R.id.rl_shop_car).setOnClickListener(this);
        view.findViewById(R.id.tv_more).setOnClickListener(this);
        rlQiang = view.findViewById(R.id.view_home_qiang);
        llPicture = view.findViewById(R.id.ll_picture);
        blTitleHome = view.findViewById(R.id.bl_title_home);
        rlGuangGao = view.findViewById(R.id.rl_guanggao);
        rlGuangGao.setOnClickListener(this);
        scrollerTextVerticalView = view.findViewById(R.id.scrollerTextVerticalView);
        rlPics = view.findViewById(R.id.view_home_tu);
        imgLeft1 = view.findViewById(R.id.img_left1);
        imgLeft2 = view.findViewById(R.id.img_left2);
        imgRight = view.findViewById(R.id.img_right);
        imgLeft1.setOnClickListener(this);
        imgLeft2.setOnClickListener(this);
        imgRight.setOnClickListener(this);
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) blTitleHome.getLayoutParams();
        // Keeps the banner at a 750:560 width-to-height ratio using integer math; a 1080 px wide
        // screen gives 1080 * 560 / 750 = 806 px.
        layoutParams.height = screenWidth * 560 / 750;
        blTitleHome.setLayoutParams(layoutParams);
        //精选
        goodsView = view.findViewById(R.id.view_home_shop);
        goodsOriginView = view.findViewById(R.id.view_origin_shop);
        goodsJfView = view.findViewById(R.id.view_jf_shop);
        gridViewShop = view.findViewById(R.id.gridview_shop);
        goodsListAdater = new GoodsListHomeAdater(context, goodsDetailArrayList);
        gridViewShop.setAdapter(goodsListAdater);
        //美国原创
        gridviewShopOrigin = view.findViewById(R.id.gridview_shop_origin);
        goodsListOriginAdater = new GoodsListHomeAdater(context, goodsDetailOriginArrayList);
        gridviewShopOrigin.setAdapter(goodsListOriginAdater);
        //积分
        gridviewShopJf = view.findViewById(R.id.gridview_shop_vb);
        goodsListJfAdater = new GoodsJiFenAdatper(context, goodsDetailJfArrayList);
        gridviewShopJf.setAdapter(goodsListJfAdater);
        tvDay = view.findViewById(R.id.tv_day);
        tvHour = view.findViewById(R.id.tv_hour);
        tvMin = view.findViewById(R.id.tv_min);
        tvSec = view.findViewById(R.id.tv_sec);
        imgQiang = view.findViewById(R.id.img_qiang);
        tvShopTitle = view.findViewById(R.id.tv_shop_title);
        tvNewPrice = view.findViewById(R.id.tv_new_price);
        tvOldPrice = view.findViewById(R.id.tv_old_price);
        rlQiangClick = view.findViewById(R.id.rl_qiang_click);
        scollViewHome = view.findViewById(R.id.refresh_scroll_view);
        // Only pulling down from the top is enabled; it reruns the whole getFirst chain, and the
        // pull-up callback is left empty.
        scollViewHome.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scollViewHome.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getFirst();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        blTitleHome.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is checked against picutrs but read from picutrsAd; getPicture
                // builds both lists together, so their sizes match. An empty ad id sends no
                // request.
                if (picutrs != null && picutrs.size() > 0) {
                    if (picutrs.size() > position) {
                        if (!TextUtils.isEmpty(picutrsAd.get(position).id)) {
                            getPicClick(picutrsAd.get(position).id);
                        }
                    }
                }
            }
        });
        view.findViewById(R.id.rl_bl_title_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (picutrs != null && picutrs.size() > 0) {
                    if (!TextUtils.isEmpty(picutrsAd.get(0).id)) {
                        getPicClick(picutrsAd.get(0).id);
                    }
                }
            }
        });
        // The flash-sale block click is handled in onClick under view_home_qiang.
        rlQiang.setOnClickListener(this);
    }

    /**
     * 商品加入收藏 刷新状态
     */
    public void setCollect(String id) {
        // Marks every featured-grid entry whose goods_id matches as collected and refreshes that
        // adapter once per match; the other two grids are not searched.
        for (int i = 0; i < goodsDetailArrayList.size(); i++) {
            if (goodsDetailArrayList.get(i).goods_id.equals(id)) {
                goodsDetailArrayList.get(i).collect = 1;//加入收藏 刷新状态
                goodsListAdater.notifyDataSetChanged();
            }
        }
    }

    /**
     * 商品取消收藏 刷新状态
     */
    public void setCollectCancle(String id) {
        // Same search as setCollect but resets collect to 0; an id with no match changes nothing
        // and triggers no refresh.
        for (int i = 0; i < goodsDetailArrayList.size(); i++) {
            if (goodsDetailArrayList.get(i).goods_id.equals(id)) {
                goodsDetailArrayList.get(i).collect = 0;//去掉收藏 刷新状态
                goodsListAdater.notifyDataSetChanged();
            }
        }
    }

    /**
     * 点击图片跳转
     */
    private void getPicClick(String goodsId) {
        // Sends the banner ad id and receives an Ad whose redirect fields decide the screen opened
        // by enter; failures are only logged and non-200 codes go to errorMsg.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", goodsId);
            ShopHttpClient.getOnUi("https://shop.example/shopapi/first/home_banner_info", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                }

                @Override
                public void onResponse(String result) {
                    TLog.e("VersionInfo", "onResponse " + result);
                    // fastjson needs the TypeReference to keep the generic Ad type, or data would
                    // not be parsed as an Ad.
                    Result<Ad> result1 = (Result<Ad>) JSON.parseObject(result, new TypeReference<Result<Ad>>() {
                    }.getType());
                    if (result1.code == 200) {
                        Ad ad = result1.data;
                        if (ad != null) {
                            enter(ad);
                        }
                    } else {
                        errorMsg(result1);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a screen chosen by redirect_type: "url" opens a web view with web_url, "goods" the
     * goods detail, "article" the article detail, and "content" a content web view with
     * web_content, each given redirect_value. Any other type opens nothing. The casts mean the
     * host activity must be a BaseActivity.
     */
    private void enter(Ad ad) {
        if ("url".equals(ad.redirect_type)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("web_url", ad.redirect_value);
            ((BaseActivity) context).startActivity(intent);
        } else if ("goods".equals(ad.redirect_type)) {
            Intent intent = new Intent(context, GoodsDetailActivity.class);
            intent.putExtra("goods_id", ad.redirect_value);
            ((BaseActivity) context).startActivity(intent);
        } else if ("article".equals(ad.redirect_type)) {
            Intent intent = new Intent(context, ArticleDetailActivity.class);
            intent.putExtra("article_id", ad.redirect_value);
            ((BaseActivity) context).startActivity(intent);
        } else if ("content".equals(ad.redirect_type)) {
            Intent intent = new Intent(context, WebViewContentActivity.class);
            intent.putExtra("web_content", ad.redirect_value);
            ((BaseActivity) context).startActivity(intent);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gives the picture strip a 75:38 width-to-height ratio; a 1080 px wide screen gives 1080
        // * 38 / 75 = 547 px.
        llPicture.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth * 38 / 75));
    }

    public void getSystemTime() {
        // Both the failure and success paths go on to the location check, so the home content
        // still loads when the time request fails.
        try {
            TLog.e("getSystemTime", "--------------------------- ");
            ShopHttpClient.getOnUi("https://shop.example/shopapi/first/server_time", null, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("getSystemTime", "onFailure " + request.toString());
                    ((BaseActivity) getActivity()).locationWithCheck(new CheckLocationListener() {
                        @Override
                        public void openLocation() {
                            //打开定位，启动定位
                            getNowLocation();
                        }

                        @Override
                        public void onFail() {
                            TLog.e("locationWithCheck", "fail----------------");
                            getPicture("0");
                        }
                    });
                }

                @Override
                public void onResponse(String result) {
                    TLog.e("getSystemTime", "onResponse " + result);
                    Result<SystemTime> result1 = (Result<SystemTime>) JSON.parseObject(result, new TypeReference<Result<SystemTime>>() {
                    }.getType());
                    if (result1.code == 200) {
                        TLog.e("VersionInfo", "server_time " + result1.data.server_time);
                        // Offset in seconds between server and device clocks: server_time is in
                        // seconds and the local clock is converted from milliseconds. With
                        // server_time 1005 and a local clock of 1,000,000 ms, the saved value is
                        // 1005 - 1000 = 5.
                        long time = result1.data.server_time - System.currentTimeMillis() / 1000;
                        TLog.e("VersionInfo", "server_time " + time);
                        SharedPreferenceUtil.saveLongData(ShopApplication.getContext(), "time_diffence", time);
                    }
                    ((BaseActivity) getActivity()).locationWithCheck(new CheckLocationListener() {
                        @Override
                        public void openLocation() {
                            //打开定位，启动定位
                            getNowLocation();
                        }

                        @Override
                        public void onFail() {
                            TLog.e("locationWithCheck", "fail----------------");
                            getPicture("0");
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 定位获取当前城市
     */
    private void getNowLocation() {
        // Destroys any client left from an earlier refresh before creating a new one.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        try {
            // If the client cannot be built, the page still loads with city "0" and no location is
            // attempted.
            locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            getPicture("0");
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Asks for a single fix, so the listener is expected to run once per startLocation call.
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // An error code of 0 means a valid fix: coordinates, city name and city code are
                // saved to preferences, the home data loads for that city code, and then a
                // reverse-geocode lookup runs within a 100 m radius.
                if (aMapLocation.getErrorCode() == 0) {
                    TLog.e("locationWithCheck", "定位信息:" + aMapLocation.getCity() + "getLatitude: " + aMapLocation.getLatitude() + " getLongitude: " + aMapLocation.getLongitude());
                    SharedPreferenceUtil.saveStringData(context, "latitude", String.valueOf(aMapLocation.getLatitude()));
                    SharedPreferenceUtil.saveStringData(context, "longitude", String.valueOf(aMapLocation.getLongitude()));
                    SharedPreferenceUtil.saveStringData(context, "city_name", String.valueOf(aMapLocation.getCity()));
                    SharedPreferenceUtil.saveStringData(context, "CITY_code", String.valueOf(aMapLocation.getCityCode()));
                    TLog.e("locationWithCheck", "定位信息:" + aMapLocation.getCityCode());
                    getPicture(aMapLocation.getCityCode());
                    GeocodeSearch geocoderSearch = new GeocodeSearch(context);
                    LatLonPoint latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 100, "autonavi");
                    geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                        @Override
                        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                            // Any result code other than success ends the lookup quietly; the home
                            // data was already requested with the city code.
                            if (rCode != AMapException.CODE_AMAP_SUCCESS) {
                                return;
                            }
                            TLog.e("附近", "rCode:" + rCode + "getTowncode:" + result.getRegeocodeAddress().getTowncode()
                            +" getTownship:" + result.getRegeocodeAddress().getTownship());
                            // The town code is saved under "shequ_code" and then sent to
                            // getTownShip.
                            SharedPreferenceUtil.saveStringData(context, "shequ_code", String.valueOf(result.getRegeocodeAddress().getTowncode()));
                            getTownShip(result.getRegeocodeAddress().getTowncode());
                        }

                        @Override
                        public void onGeocodeSearched(GeocodeResult result, int rCode) {

                        }
                    });
                    geocoderSearch.getFromLocationAsyn(regeocodeQuery);
                } else {
                    // When the fix fails, the city code saved by an earlier fix is reused, or "0"
                    // if none was ever saved.
                    if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(context, "CITY_code", ""))) {
                        getPicture(SharedPreferenceUtil.getStringData(context, "CITY_code", ""));
                    } else {
                        getPicture("0");
                    }
                }
            }
        });
        locationClient.startLocation();
    }

    /**
     * Splits restTime seconds into day, hour, minute and second and pads each below 10 with a
     * leading zero. For 93784 s: DAY = 93784 / 86400 = 1, HOUR = 7384 / 3600 = 2, MINUTE = 184 /
     * 60 = 3, SECOND = 4, shown as 01 02 03 04; 100 or more days show all their digits.
     */
    private void getTimer() {
        //天
        DAY = (int) (restTime / (60 * 60 * 24));
        HOUR = (int) ((restTime % (60 * 60 * 24)) / (60 * 60));
        MINUTE = (int) ((restTime % (60 * 60)) / 60);
        SECOND = (int) (restTime % 60);
        if (DAY < 10) {
            tvDay.setText("0" + DAY);
        } else {
            tvDay.setText(DAY + "");
        }
        if (HOUR < 10) {
            tvHour.setText("0" + HOUR);
        } else {
            tvHour.setText(HOUR + "");
        }

        if (MINUTE < 10) {
            tvMin.setText("0" + MINUTE);
        } else {
            tvMin.setText(MINUTE + "");
        }
        if (SECOND < 10) {
            tvSec.setText("0" + SECOND);
        } else {
            tvSec.setText(SECOND + "");
        }
    }

    public void getFirst() {
        // Resets paging before restarting the time, location and content request chain.
        curPage = 1;
        getSystemTime();
    }

    @Override
    public void initData(Bundle saveInstanceState) {
        // Starts the first load, then the countdown task, which runs every second from one second
        // on.
        getFirst();
        /**
         * 创建一个新计时器，它的背后有一个线程。
         */
        timer = new Timer();
        /**
         * 指定的任务安排在指定的时间开始重复的固定延迟执行速率。参数延迟时间在执行下一秒钟，延迟线程将在最后一个任务执行停在被延迟的时期结束不断执行的任务。
         * task 执行任务 delay 执行之前的时间延迟，在数毫秒 period执行之间的时间周期，在数毫秒
         */
        timer.schedule(task, 1000, 1000); // 1s后启动任务，每1s执行一次
    }

    /**
     * The cityName argument carries a city code or "0"; the saved session key and a page size of 8
     * go with it.
     */
    private void getPicture(String cityName) {
        final String key = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("city", cityName);
            jsonObject.put("key", key);
            jsonObject.put("cur_page", curPage);
            jsonObject.put("per_page", 8);
            // The loading indicator appears only for the first page, and each callback dismisses
            // it under the same check.
            if (curPage == 1) {
                loadingHud();
            }
            TLog.e("getPicture", "city " + cityName + " cur_page " + curPage);
            ShopHttpClient.getOnUi("https://shop.example/shopapi/first/index", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    scollViewHome.onRefreshComplete();
                    if (curPage == 1) {
                        hudDismiss();
                    }
                    // On failure the banner stays visible if earlier pictures exist, and the
                    // flash-sale block is always hidden.
                    if (picutrs.size() > 0) {
                        blTitleHome.setVisibility(View.VISIBLE);
                    } else {
                        blTitleHome.setVisibility(View.GONE);
                    }
                    rlQiang.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(String result) {
                    scollViewHome.onRefreshComplete();
                    if (curPage == 1) {
                        hudDismiss();
                    }
                    TLog.e("VersionInfo", "onResponse " + result);
                    Result<HomeGoods> result1 = (Result<HomeGoods>) JSON.parseObject(result, new TypeReference<Result<HomeGoods>>() {
                    }.getType());
                    if (result1.code == 200) {
                        HomeGoods homeGoods = result1.data;
                        if (homeGoods.promote_goods != null) {
                            ImageLoader.getInstance().displayImage(homeGoods.promote_goods.goods_thumb_url, imgQiang, Utils.getOptions(R.mipmap.default_nopic));
                            SpannableStringBuilder span = new SpannableStringBuilder();
                            // A supplier_id of "0" puts an image span before the goods name in the
                            // title.
                            if ("0".equals(homeGoods.promote_goods.supplier_id)) {
                                span.append(BitmapUtil.setImageSpan(context));
                            }
                            if (homeGoods.promote_goods.goods_name != null) {
                                span.append(homeGoods.promote_goods.goods_name);
                            }
                            tvShopTitle.setText(span);
                            tvNewPrice.setText("¥" + homeGoods.promote_goods.promote_price);
                            // The original price is shown with a strikethrough.
                            setTextDle(tvOldPrice, "¥" + homeGoods.promote_goods.shop_price);
                            // The new remaining time is picked up by the next timer tick, so the
                            // countdown restarts from the fresh value without rescheduling the
                            // timer.
                            restTime = homeGoods.promote_goods.promote_end_date - homeGoods.promote_goods.time;
                            goodsIdQiang = homeGoods.promote_goods.goods_id;
                            if (TextUtils.isEmpty(goodsIdQiang)) {
                                rlQiang.setVisibility(View.GONE);
                            } else {
                                rlQiang.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rlQiang.setVisibility(View.GONE);
                        }
                        if (result1.data.news != null && result1.data.news.size() > 0) {
                            // A new ticker adapter is set on every successful load, but
                            // startScroll runs only on the first one because isScroller is cleared
                            // here.
                            scrollerTextVerticalAdapter = new ScrollerTextVerticalAdapter(context);
                            scrollerTextVerticalView.setDataAdapter(scrollerTextVerticalAdapter);
                            scrollerTextVerticalAdapter.setDatas(result1.data.news);
                            if (isScroller) {
                                isScroller = false;
                                scrollerTextVerticalView.startScroll();
                            }
                            rlGuangGao.setVisibility(View.VISIBLE);
                        } else {
                            rlGuangGao.setVisibility(View.GONE);
                        }
                        // Every section's list is cleared and refilled from the response, then
                        // each grid section is shown only when its list is not empty.
                        picutrsAd.clear();
                        picutrsAd.addAll(homeGoods.ad_list);
                        picutrs.clear();
                        for (int i = 0; i < picutrsAd.size(); i++) {
                            picutrs.add(picutrsAd.get(i).ad_image_url);
                        }
                        goodsDetailArrayList.clear();
                        goodsDetailArrayList.addAll(homeGoods.hot_goods);
                        goodsDetailOriginArrayList.clear();
                        goodsDetailOriginArrayList.addAll(homeGoods.origin_goods);
                        goodsDetailJfArrayList.clear();
                        goodsDetailJfArrayList.addAll(homeGoods.exchange_goods);
                        if (goodsDetailArrayList.size() > 0) {
                            goodsView.setVisibility(View.VISIBLE);
                        } else {
                            goodsView.setVisibility(View.GONE);
                        }
                        if (goodsDetailOriginArrayList.size() > 0) {
                            goodsOriginView.setVisibility(View.VISIBLE);
                        } else {
                            goodsOriginView.setVisibility(View.GONE);
                        }
                        if (goodsDetailJfArrayList.size() > 0) {
                            goodsJfView.setVisibility(View.VISIBLE);
                        } else {
                            goodsJfView.setVisibility(View.GONE);
                        }
                        // Each tile image is loaded without cache and its ad stored for clicks;
                        // the tile area is hidden only when all three ads are missing.
                        if (homeGoods.right_top != null) {
                            ImageLoader.getInstance().displayImage(homeGoods.right_top.img_url, imgLeft1, Utils.noCachegetOptions());
                            right_top = homeGoods.right_top;
                        }
                        if (homeGoods.right_bottom != null) {
                            ImageLoader.getInstance().displayImage(homeGoods.right_bottom.img_url, imgLeft2, Utils.noCachegetOptions());
                            right_bottom = homeGoods.right_bottom;
                        }
                        if (homeGoods.left != null) {
                            ImageLoader.getInstance().displayImage(homeGoods.left.img_url, imgRight, Utils.noCachegetOptions());
                            left = homeGoods.left;
                        }
                        if (homeGoods.right_top == null && homeGoods.right_bottom == null && homeGoods.left == null) {
                            rlPics.setVisibility(View.GONE);
                        } else {
                            rlPics.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On a non-200 code the lists are left as they were, so the grids and
                        // banner keep earlier content while the flash-sale block is hidden.
                        rlQiang.setVisibility(View.GONE);
                        errorMsg(result1);
                    }
                    // Runs after either branch so the banner matches the current picutrs: visible
                    // with its URLs when any exist, hidden otherwise.
                    if (picutrs.size() > 0) {
                        blTitleHome.setVisibility(View.VISIBLE);
                        blTitleHome.setViewUrls(picutrs);
                    } else {
                        blTitleHome.setVisibility(View.GONE);
                    }
                    // Notifies all three grid adapters after every response, since their lists may
                    // have been refilled above.
                    goodsListAdater.notifyDataSetChanged();
                    goodsListOriginAdater.notifyDataSetChanged();
                    goodsListJfAdater.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the Timer's own thread and posts each tick to the UI thread, because it changes
     * TextViews. While restTime is not negative it shows the value and then lowers it; once below
     * zero the digits stay as last shown.
     */
    private TimerTask task = new TimerTask() {
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (restTime >= 0) {
                        getTimer();
                        restTime--;
                    }
                }
            });
        }
    };


    @Override
    protected int getLayoutId() {
        // Layout inflated by the base fragment for this screen.
        return R.layout.fragment_home;
    }

    private void getTownShip(String shequcode) {
        // Sends the town code from reverse geocoding with the saved session key; the response is
        // logged and parsed into a Result<String>, and failures are only logged.
        final String key = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("township", shequcode);
            jsonObject.put("key", key);
            ShopHttpClient.getOnUi("https://shop.example/shopapi/first/get_area_information", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                }

                @Override
                public void onResponse(String result) {
                    TLog.e("VersionInfo", "onResponse " + result);
                    Result<String> result1 = (Result<String>) JSON.parseObject(result, new TypeReference<Result<String>>() {
                    }.getType());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTextDle(TextView tvOldPrice, String strTMarketPrice) {
        SpannableString spannableString = new SpannableString(strTMarketPrice);
        // The strikethrough covers the whole string, and the exclusive-exclusive flag keeps text
        // added later at either end from being struck.
        spannableString.setSpan(new StrikethroughSpan(), 0, strTMarketPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvOldPrice.setText(spannableString);
    }

    /**
     * Stops and destroys the location client and cancels the timer. A cancelled Timer cannot
     * schedule again.
     */
    @Override
    public void release() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // The timer is null if initData never ran.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        // Routes header and section clicks to their screens; grid items, banner slides and the
        // ticker have their own listeners set elsewhere.
        switch (view.getId()) {
            case R.id.et_search:
                Intent intent = new Intent(context, SearchActivity.class);
                // Opens search with an empty query and Tag as the action.
                intent.putExtra("action", Tag);
                intent.putExtra("search", "");
                context.startActivity(intent);
                break;
            case R.id.rl_vb_shop:
                Intent gl = new Intent(context, GoodsListActivity.class);
                // Opens the goods list with a fixed GOODS_TYPE value of "5"; the "more" link below
                // opens it with no type.
                gl.putExtra("GOODS_TYPE", "5");
                context.startActivity(gl);
                break;
            case R.id.rl_qiang_shop:
                startNewActivity(QiangActivity.class);
                break;
            case R.id.tv_more:
                Intent g2 = new Intent(context, GoodsListActivity.class);
                context.startActivity(g2);
                break;
            case R.id.rl_seach:
                Intent i = new Intent(context, QRCodeScanActivity.class);
                // Opens the scanner tagged "goods_and_shop".
                i.putExtra("tag", "goods_and_shop");
                context.startActivity(i);
                break;
            case R.id.rl_shop_car:
                Intent intent1 = new Intent(getActivity(), ShopCarActivity.class);
                getActivity().startActivity(intent1);
                break;
            case R.id.img_left1:
                // A tile opens nothing until a response has supplied its ad.
                if (right_top != null) {
                    enter(right_top);
                }
                break;
            case R.id.img_left2:
                if (right_bottom != null) {
                    enter(right_bottom);
                }
                break;
            case R.id.img_right:
                if (left != null) {
                    enter(left);
                }
                break;
            case R.id.view_home_qiang:
                // Opens the flash-sale goods as a seckill item; the block is only visible when
                // goodsIdQiang is not empty.
                Intent iq = new Intent(context, GoodsDetailActivity.class);
                iq.putExtra("goods_id", goodsIdQiang);
                iq.putExtra("goods_class", GoodsDetailActivity.SECKILL_TYPE_GOODS);
                context.startActivity(iq);
                break;
            case R.id.rl_guanggao:
                // Opens the news list, same as a ticker item click.
                Intent i1 = new Intent(context, NewsActivity.class);
                context.startActivity(i1);
                break;
        }
    }
}
