/*
 * Builds the store home screen and loads its data in a fixed chain: getSystemTime stores the gap
 * between server and device clocks, then userLocation asks the host activity to check location
 * service, then either getNowLocation takes one AMap fix or getPicture runs at once with city "0".
 * getPicture fetches the home layout for that city and fills the banner, flash-sale block,
 * group-buy, topic, recommend and points sections. The lists it fills are the same instances the
 * adapters hold, so it changes them in place and then notifies each adapter. A one-second Timer
 * counts down the flash-sale time in restTime, and release stops the location client and cancels
 * that timer. Pull-to-refresh reruns the whole chain through getFirst.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.cyrenex.app.adapter.HomePinAdapter;
import com.cyrenex.app.adapter.HomeRecommendAdapter;
import com.cyrenex.app.adapter.HomeRecyclerJFAdapter;
import com.cyrenex.app.adapter.HomeTopicAdapter;
import com.cyrenex.app.application.ShopApplication;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.base.BaseFragment;
import com.cyrenex.app.bean.Ad;
import com.cyrenex.app.bean.GoodsDetailPinTuan;
import com.cyrenex.app.bean.GoodsJifen;
import com.cyrenex.app.bean.HomeGoods;
import com.cyrenex.app.bean.HomeRecommendGoods;
import com.cyrenex.app.bean.HomeTopicGoods;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.SystemTime;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.interf.CheckLocationListener;
import com.cyrenex.app.ui.ArticleDetailActivity;
import com.cyrenex.app.ui.GoodsDetailActivity;
import com.cyrenex.app.ui.GoodsListPinTuanActivity;
import com.cyrenex.app.ui.HomeItemGoodsActivity;
import com.cyrenex.app.ui.JiFenShopNewActivity;
import com.cyrenex.app.ui.QRCodeScanActivity;
import com.cyrenex.app.ui.QiangActivity;
import com.cyrenex.app.ui.SearchActivity;
import com.cyrenex.app.ui.ShopCarActivity;
import com.cyrenex.app.ui.WebViewActivity;
import com.cyrenex.app.ui.WebViewContentActivity;
import com.cyrenex.app.ui.YXDLoginActivity;
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.BannerLayout;
import com.cyrenex.app.view.ExpandListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class HomeNewFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Page number sent as cur_page; this class only ever sets it to 1, so every home request shows
     * and later dismisses the loading hud.
     */
    private int curPage = 1;
    public static final String Tag = "HomeNewFragment";
    private Context context;
    private ImageView imgQiang;
    private BannerLayout blTitleHome;//首页轮播图
    private PullToRefreshScrollView scollViewHome;
    private TextView tvDay;//天
    private TextView tvHour;//时
    private TextView tvMin;//分
    private TextView tvSec;//秒
    private RelativeLayout rlBlTiltleBg;
    /**
     * Banner ads, kept index-aligned with picutrs (their image URLs); getPicture clears and
     * refills both together, and the click handlers look up an ad in picutrsAd by banner position.
     */
    private ArrayList<Ad> picutrsAd = new ArrayList<>();
    private ArrayList<String> picutrs = new ArrayList<>();
    private TextView tvQiangName;
    private TextView tvNewPrice;
    private TextView tvOldPrice;
    private LinearLayout viewQiangGou;
    private AMapLocationClient locationClient = null;
    /**
     * Seconds left in the flash sale, counted down once per timer tick while it is zero or more,
     * so the display stops after showing all zeros and the value rests at -1.
     */
    private long restTime = 0;//活动剩余的时间
    private View viewPin;//拼团商品
    private TextView tvPindesc;//拼团说明
    private HomePinAdapter goodsPinAdater;
    private ArrayList<GoodsDetailPinTuan> goodsPin = new ArrayList<>();
    private HomeTopicAdapter goodsTopicListAdater;//活动专区
    private ArrayList<HomeTopicGoods> topoicGoodsList = new ArrayList<>();
    private HomeRecommendAdapter goodsRecommendAdater;//推荐专区
    private ArrayList<HomeRecommendGoods> recommendGoodsList = new ArrayList<>();
    private TextView tvJifenDesc;//积分说明
    private HomeRecyclerJFAdapter jfAdapter;//积分adpater
    private ArrayList<GoodsJifen> goodsDetailJfArrayList = new ArrayList<>();
    private Timer timer;
    /**
     * Goods id of the current flash-sale item; null or empty makes a tap on the flash-sale block
     * show an error instead of opening the goods page.
     */
    private String goodsIdQiang;
    private View viewJF;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_new;
    }

    @Override
    public void initView(View view) {
        // Stored activity context, used to start screens and later cast to BaseActivity in
        // userLocation, so the host activity must be a BaseActivity.
        context = getActivity();
        scollViewHome = view.findViewById(R.id.refresh_scroll_view);
        // Only the pull-down gesture refreshes; there is no pull-up paging, which matches curPage
        // staying at 1.
        scollViewHome.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//只能下拉刷新
        scollViewHome.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getFirst();
            }
        });
        tvDay = view.findViewById(R.id.tv_day);
        tvHour = view.findViewById(R.id.tv_hour);
        tvMin = view.findViewById(R.id.tv_min);
        tvSec = view.findViewById(R.id.tv_sec);
        tvQiangName = view.findViewById(R.id.tv_qiang_name);
        tvNewPrice = view.findViewById(R.id.tv_new_price);
        tvOldPrice = view.findViewById(R.id.tv_old_price);
        imgQiang = view.findViewById(R.id.img_qiang);

        // Screen width in pixels; the sizes below scale a 750-unit design width to it, multiplying
        // before the integer division to keep precision.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        blTitleHome = view.findViewById(R.id.bl_title_home);

        rlBlTiltleBg = view.findViewById(R.id.rl_bl_title_bg);
        LinearLayout.LayoutParams blTitleBg = (LinearLayout.LayoutParams) rlBlTiltleBg.getLayoutParams();
        // For a 1080 px screen this gives 1080*300/750 = 432 px of banner background height.
        blTitleBg.height = width * 300 / 750;
        rlBlTiltleBg.setLayoutParams(blTitleBg);
        RelativeLayout rlBlTitleClick = view.findViewById(R.id.rl_bl_title_click);
        // The cast requires the parent of this view to be a LinearLayout, otherwise a
        // ClassCastException is thrown.
        LinearLayout.LayoutParams blClickBgParm = (LinearLayout.LayoutParams) rlBlTitleClick.getLayoutParams();
        // On a 1080 px screen: height 1080*260/750 = 374 (374.4 truncated) and width 1080*700/750
        // = 1008 px.
        blClickBgParm.height = width * 260 / 750;
        blClickBgParm.width = width * 700 / 750;
        rlBlTitleClick.setLayoutParams(blClickBgParm);

        viewQiangGou = view.findViewById(R.id.view_qiang_gou);//抢购商品

        RelativeLayout rlQiangTu = view.findViewById(R.id.view_qiang_tu);
        LinearLayout.LayoutParams qiangTuParm = (LinearLayout.LayoutParams) rlQiangTu.getLayoutParams();
        // On a 1080 px screen: 1080*320/750 = 460 px (460.8 truncated); the image below gets the
        // same height so it fills the block.
        qiangTuParm.height = width * 320 / 750;
        rlQiangTu.setLayoutParams(qiangTuParm);
        RelativeLayout.LayoutParams imgParm = (RelativeLayout.LayoutParams) imgQiang.getLayoutParams();
        imgParm.height = qiangTuParm.height;
        imgQiang.setLayoutParams(imgParm);

        //拼团商品
        viewPin = view.findViewById(R.id.view_home_pin);
        tvPindesc = view.findViewById(R.id.tv_pin_desc);
        RelativeLayout rlPinMore = view.findViewById(R.id.rl_pin_more);
        RecyclerView rvPin = view.findViewById(R.id.lv_home_pin);
        // Group-buy items stack vertically.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPin.setLayoutManager(manager);
        // Each adapter keeps a reference to a list field of this fragment, so getPicture must
        // clear and refill those same lists rather than assign new ones, or the adapters would
        // keep showing stale data.
        goodsPinAdater = new HomePinAdapter(context, goodsPin);
        rvPin.setAdapter(goodsPinAdater);
        rlPinMore.setOnClickListener(this);
        //活动专区
        ExpandListView gridview = view.findViewById(R.id.gridview_topic);
        goodsTopicListAdater = new HomeTopicAdapter(context, topoicGoodsList);
        gridview.setAdapter(goodsTopicListAdater);
        //推荐专区
        ExpandListView lvRecommend = view.findViewById(R.id.gridview_recommend);
        goodsRecommendAdater = new HomeRecommendAdapter(context, recommendGoodsList);
        lvRecommend.setAdapter(goodsRecommendAdater);
        //积分商城
        viewJF = view.findViewById(R.id.view_jf_shop);
        tvJifenDesc = view.findViewById(R.id.tv_jf_desc);
        RelativeLayout rlJifenMore = view.findViewById(R.id.rl_jifen_more);
        RecyclerView gridViewShopVB = view.findViewById(R.id.gridview_shop_vb);
        LinearLayoutManager jfManager = new LinearLayoutManager(getActivity());
        // Points goods scroll sideways in a single row.
        jfManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gridViewShopVB.setLayoutManager(jfManager);
        jfAdapter = new HomeRecyclerJFAdapter(context, goodsDetailJfArrayList);
        gridViewShopVB.setAdapter(jfAdapter);
        rlJifenMore.setOnClickListener(this);

        view.findViewById(R.id.tv_vb_click).setOnClickListener(this);//V币专区
        view.findViewById(R.id.tv_qiang_shop).setOnClickListener(this);//抢购中心
        view.findViewById(R.id.tv_oneself_click).setOnClickListener(this);//自营
        view.findViewById(R.id.tv_goods_click).setOnClickListener(this);//商城专区
        view.findViewById(R.id.tv_agency_click).setOnClickListener(this);//商家代运营
        viewQiangGou.setOnClickListener(this);//抢购商品
        view.findViewById(R.id.rl_seach).setOnClickListener(this);//二维码查询
        view.findViewById(R.id.rl_shop_car).setOnClickListener(this);//购物车
        view.findViewById(R.id.et_search).setOnClickListener(this);//搜索


        // Group-buy and points sections stay hidden until a home response brings at least one item
        // for them.
        viewPin.setVisibility(View.GONE);
        viewJF.setVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle saveInstanceState) {
        //计时器
        //倒计时
        timer = new Timer();
        // First tick after one second, then every second; task is a single TimerTask instance and
        // java.util.Timer rejects a task that was already scheduled, so this step can run once per
        // fragment instance.
        timer.schedule(task, 1000, 1000);//开启定时操作
        // Starts the load chain: server time, then location, then home layout.
        getSystemTime();
    }

    /**
     * 刷新首页数据
     */
    public void getFirst() {
        // Resetting the page makes getPicture show the loading hud again for this refresh.
        curPage = 1;
        getSystemTime();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard checks position against picutrs; since picutrsAd is filled in the same loop,
        // the same index is valid there. Example: with three ads and position 2, the id of
        // picutrsAd.get(2) is sent, and an ad with an empty id sends nothing.
        blTitleHome.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (picutrs != null && picutrs.size() > 0) {
                    if (picutrs.size() > position) {
                        if (!TextUtils.isEmpty(picutrsAd.get(position).id))
                            getPicClick(picutrsAd.get(position).id);
                    }
                }
            }
        });
        rlBlTiltleBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picutrs != null && picutrs.size() > 0) {
                    // A tap on the banner background always uses the first ad.
                    if (!TextUtils.isEmpty(picutrsAd.get(0).id))
                        getPicClick(picutrsAd.get(0).id);
                }
            }
        });

    }

    /**
     * 首页图片点击
     */
    private void getPicClick(String id) {
        // Asks the server for the redirect details of one banner ad; on code 200 with data, enter
        // opens the matching screen, on any other code errorMsg reports it, and a network failure
        // is only logged.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);//图片id
            ShopHttpClient.getOnUi("https://api.store.example/shopapi/first/home_banner_info", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException ex) {
                    TLog.e(Tag, "PICTURE_CLICK=onFailure " + ex.toString());

                }

                @Override
                public void onResponse(String response) {
                    TLog.e(Tag, "PICTURE_CLICK=onResponse " + response);
                    // The anonymous TypeReference subclass keeps the generic type Result<Ad>, so
                    // fastjson parses data as an Ad rather than a plain map.
                    Type type = new TypeReference<Result<Ad>>() {
                    }.getType();
                    Result<Ad> jsonResult = JSON.parseObject(response, type);
                    if (jsonResult.code == 200) {
                        Ad data = jsonResult.data;
                        if (data != null) {
                            enter(data);
                        }
                    } else {
                        errorMsg(jsonResult);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片点击后跳转
     */
    private void enter(Ad data) {
        // redirect_type picks the screen and redirect_value is passed under that screen's own
        // extra key; an unknown type opens nothing. Example: type "goods" with value "123" opens
        // GoodsDetailActivity with goods_id "123".
        if ("url".equals(data.redirect_type)) {//跳转到URL
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("web_url", data.redirect_value);
            context.startActivity(intent);
        } else if ("goods".equals(data.redirect_type)) {//跳转到商品
            Intent intent = new Intent(context, GoodsDetailActivity.class);
            intent.putExtra("goods_id", data.redirect_value);
            context.startActivity(intent);
        } else if ("article".equals(data.redirect_type)) {//文章
            Intent intent = new Intent(context, ArticleDetailActivity.class);
            intent.putExtra("article_id", data.redirect_value);
            context.startActivity(intent);
        } else if ("content".equals(data.redirect_type)) {//内容
            Intent intent = new Intent(context, WebViewContentActivity.class);
            intent.putExtra("web_content", data.redirect_value);
            context.startActivity(intent);
        }
    }

    /**
     * 倒计时任务，每秒刷新一次剩余时间
     */
    private TimerTask task = new TimerTask() {

        @Override
        public void run() {
            // TimerTask.run executes on the Timer's background thread, so the countdown text is
            // updated through runOnUiThread.
            getActivity().runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    // Example: at restTime 0 the display shows 00 00 00 00 and the value becomes
                    // -1, after which ticks change nothing until a new home response sets restTime
                    // again; a negative start value leaves the display untouched.
                    if (restTime >= 0) {
                        getTimer();
                        restTime--;
                    }
                }
            });
        }
    };

    /**
     * 定时
     */
    private void getTimer() {
        // Splits restTime into days, hours, minutes and seconds. Example: 90061 s gives
        // 90061/86400 = 1 day, 3661/3600 = 1 hour, 61/60 = 1 minute and 1 second, shown as 01 01
        // 01 01.
        long day2 = restTime / (60 * 60 * 24);//天
        long hour2 = (restTime % (60 * 60 * 24)) / (60 * 60);//时
        long minute2 = (restTime % 3600) / 60;//分
        long second2 = restTime % 60;//秒

        int day1 = (int) day2;
        int hour1 = (int) hour2;
        int min1 = (int) minute2;
        int sec1 = (int) second2;

        // Each part is padded to at least two digits; a day count of 100 or more is shown as is.
        if (day1 < 10) {
            tvDay.setText("0" + day1);
        } else {
            tvDay.setText("" + day1);
        }
        if (hour1 < 10) {
            tvHour.setText("0" + hour1);
        } else {
            tvHour.setText("" + hour1);
        }
        if (min1 < 10) {
            tvMin.setText("0" + min1);
        } else {
            tvMin.setText("" + min1);
        }
        if (sec1 < 10) {
            tvSec.setText("0" + sec1);
        } else {
            tvSec.setText("" + sec1);
        }
    }

    @Override
    public void onClick(View v) {
        // The ids handled here are the ones registered with this listener in initView.
        switch (v.getId()) {
            case R.id.rl_seach:
                //二维码查询
                Intent scan = new Intent(context, QRCodeScanActivity.class);
                // The tag extra tells the scan screen what kind of code is scanned.
                scan.putExtra("tag", "goods_and_shop");
                context.startActivity(scan);
                break;
            case R.id.rl_shop_car:
                //购物车
                String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
                // A saved session key counts as logged in; with none, the login screen opens
                // instead of the cart.
                if (TextUtils.isEmpty(sesskey)) {
                    startNewActivity(YXDLoginActivity.class);
                } else {
                    Intent carIntent = new Intent(getActivity(), ShopCarActivity.class);
                    getActivity().startActivity(carIntent);
                }
                break;
            case R.id.et_search:
                //搜索
                Intent intent1 = new Intent(context, SearchActivity.class);
                // The search screen gets this fragment's Tag as the caller and an empty starting
                // query.
                intent1.putExtra("action", Tag);
                intent1.putExtra("search", "");
                context.startActivity(intent1);
                break;
            case R.id.tv_agency_click:

                // HomeItemGoodsActivity chooses its listing from the TAG extra: agency_goods here,
                // and shop_goods, oneself and v_goods in the cases below.
                Intent intent = new Intent(context, HomeItemGoodsActivity.class);
                intent.putExtra(HomeItemGoodsActivity.TAG, "agency_goods");
                context.startActivity(intent);
                break;
            case R.id.tv_goods_click:
                Intent goodsIntent = new Intent(context, HomeItemGoodsActivity.class);
                goodsIntent.putExtra(HomeItemGoodsActivity.TAG, "shop_goods");
                context.startActivity(goodsIntent);
                break;
            case R.id.tv_oneself_click:
                Intent intent4 = new Intent(context, HomeItemGoodsActivity.class);
                intent4.putExtra(HomeItemGoodsActivity.TAG, "oneself");
                context.startActivity(intent4);
                break;
            case R.id.tv_qiang_shop:
                //抢购中心
                startNewActivity(QiangActivity.class);
                break;
            case R.id.tv_vb_click:
                Intent intent2 = new Intent(context, HomeItemGoodsActivity.class);
                intent2.putExtra(HomeItemGoodsActivity.TAG, "v_goods");
                context.startActivity(intent2);
                break;
            case R.id.view_qiang_gou:
                //抢购商品
                if (!TextUtils.isEmpty(goodsIdQiang)) {
                    // goodsIdQiang comes from the last home response; the extra marks it as a
                    // flash-sale item for the goods page.
                    Intent intent3 = new Intent(context, GoodsDetailActivity.class);
                    intent3.putExtra("goods_id", goodsIdQiang);
                    intent3.putExtra("goods_class", GoodsDetailActivity.SECKILL_TYPE_GOODS);
                    context.startActivity(intent3);
                } else {
                    showErrorMessage("无商品编号");
                }

                break;
            case R.id.rl_pin_more:
                //拼团更多
                startNewActivity(GoodsListPinTuanActivity.class);

                break;
            case R.id.rl_jifen_more:
                //积分商城更多
                startActivity(new Intent(context, JiFenShopNewActivity.class));
                break;
        }
    }

    @Override
    public void release() {
        // Stops locating and destroys the client; getNowLocation creates a new one on the next load.
        if (locationClient != null) {
            // Stopping before destroying ends any fix still in progress.
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        if (timer != null) {
            // The timer field is not cleared, and a cancelled Timer accepts no new tasks.
            timer.cancel();
        }
    }

    /**
     * 获取服务器时间
     */
    public void getSystemTime() {
        try {
            TLog.e(Tag, "getSystemTime");
            // Both callbacks go on to userLocation, so the home page still loads when the time
            // request fails or returns another code.
            ShopHttpClient.getOnUi("https://api.store.example/shopapi/first/server_time", null, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException ex) {
                    TLog.e(Tag, "getSystemTime=onFailure " + request.toString());
                    userLocation();
                }

                @Override
                public void onResponse(String response) {
                    TLog.e(Tag, "getSystemTime=onResponse" + response);
                    Type type = new TypeReference<Result<SystemTime>>() {
                    }.getType();
                    Result<SystemTime> jsonResult = JSON.parseObject(response, type);
                    if (jsonResult.code == 200) {
                        TLog.e(Tag, "getSystemTime=onResponse server_time= " + jsonResult.data.server_time);
                        // Difference in seconds, positive when the server clock is ahead. Example:
                        // server_time 1000100 with a device clock of 1000000000 ms gives 1000100 -
                        // 1000000 = 100. A non-200 response leaves the previously stored value.
                        long time = jsonResult.data.server_time - System.currentTimeMillis() / 1000;//时间差
                        TLog.e(Tag, "getSystemTime=onResponse server_time= " + time);
                        SharedPreferenceUtil.saveLongData(ShopApplication.getContext(), "time_diffence", time);
                    }
                    userLocation();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void userLocation() {
        ((BaseActivity) context).locationWithCheck(new CheckLocationListener() {//检查定位服务
            // Service available: take a fresh location. Otherwise the home page loads with city
            // "0".
            @Override
            public void openLocation() {//开启服务 执行后续定位操作
                TLog.e(Tag, "NULL=openLocation");
                getNowLocation();
            }

            @Override
            public void onFail() {
                TLog.e(Tag, "NULL=onFail");
                getPicture("0");
            }
        });
    }

    /**
     * 获取位置
     */
    private void getNowLocation() {
        // Destroying any earlier client keeps at most one client alive across refreshes.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        try {
            // If the client cannot be built, the home page loads with city "0" and no location is
            // requested.
            locationClient = new AMapLocationClient(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            getPicture("0");
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix per start, so the listener below is called once per getNowLocation.
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Error code 0 is a good fix: coordinates and city are saved, the home page loads
                // with this city code, and a reverse geocode then looks up the town code.
                if (aMapLocation.getErrorCode() == 0) {
                    TLog.d(Tag, "locationWithCheck定位信息:" + aMapLocation.getCity() + "getLatitude: " + aMapLocation.getLatitude() + " getLongitude: " + aMapLocation.getLongitude());
                    SharedPreferenceUtil.saveStringData(context, "latitude", String.valueOf(aMapLocation.getLatitude()));
                    SharedPreferenceUtil.saveStringData(context, "longitude", String.valueOf(aMapLocation.getLongitude()));
                    SharedPreferenceUtil.saveStringData(context, "city_name", String.valueOf(aMapLocation.getCity()));
                    SharedPreferenceUtil.saveStringData(context, "CITY_code", String.valueOf(aMapLocation.getCityCode()));
                    TLog.d(Tag, "locationWithCheck定位信息:" + aMapLocation.getCityCode());
                    getPicture(aMapLocation.getCityCode());
                    //根据经纬度获取所在地址  社区地址
                    GeocodeSearch geocoderSearch = new GeocodeSearch(context);
                    // Reverse geocode around the fix with a search radius of 100 in the "autonavi"
                    // coordinate system; the result arrives in onRegeocodeSearched.
                    LatLonPoint latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100, "autonavi");
                    geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                        @Override
                        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                            // A failed lookup or a missing address only logs the code; the home
                            // page has already been requested.
                            if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getRegeocodeAddress() == null) {
                                TLog.e(Tag, "rCode:" + rCode);
                                return;
                            }
                            TLog.e(Tag, "rCode:" + rCode + "getTowncode:" + result.getRegeocodeAddress().getTowncode() + " getTownship:" + result.getRegeocodeAddress().getTownship());
                            // The town code is saved as shequ_code and sent to the server in
                            // getTownShip.
                            SharedPreferenceUtil.saveStringData(context, "shequ_code", String.valueOf(result.getRegeocodeAddress().getTowncode()));
                            getTownShip(result.getRegeocodeAddress().getTowncode());
                        }

                        @Override
                        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                        }
                    });
                    geocoderSearch.getFromLocationAsyn(query);
                } else {
                    // On a failed fix, the last saved city code is reused; with none saved, city
                    // "0" is sent. Example: the first launch with location failing loads city "0".
                    if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData(context, "CITY_code", ""))) {
                        TLog.e(Tag, "NULL=getNowLocation-if");
                        getPicture(SharedPreferenceUtil.getStringData(context, "CITY_code", ""));
                    } else {
                        TLog.e(Tag, "NULL=getNowLocation-else");
                        getPicture("0");
                    }
                }
            }
        });
        locationClient.startLocation();
    }

    /**
     * 获取社区信息
     */
    private void getTownShip(String towncode) {
        // Sends the town code and session key to the server; the response is only logged and
        // changes nothing on screen.
        String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("township", towncode);//社区code
            jsonObject.put("key", sesskey);
            ShopHttpClient.getOnUi("https://api.store.example/shopapi/first/get_area_information", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException ex) {
                    TLog.e(Tag, "HOME_TOWN_SHIP=onFailure " + ex.toString());
                }

                @Override
                public void onResponse(String response) {
                    TLog.e(Tag, "HOME_TOWN_SHIP=onResponse " + response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取首页布局
     */
    private void getPicture(String district) {
        // district is a city code from the location step, a saved one, or "0"; eight items are
        // asked per page.
        final String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("city", district);//区县编号
            jsonObject.put("key", sesskey);
            jsonObject.put("cur_page", curPage);
            jsonObject.put("per_page", 8);
            if (curPage == 1) {
                loadingHud();
            }
            TLog.e(Tag, "HOME_PICTURE=city " + district + " cur_page " + curPage);
            ShopHttpClient.getOnUi("https://api.store.example/shopapi/first/index", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException ex) {
                    TLog.e(Tag, "HOME_PICTURE=onFailure " + ex.toString());
                    // Ends the pull-to-refresh spinner; the success path does the same, so the
                    // gesture never stays stuck.
                    scollViewHome.onRefreshComplete();
                    if (curPage == 1) {
                        hudDismiss();
                    }
                    // On failure the lists from the last good response are kept, so the banner
                    // stays visible if it had images.
                    if (picutrs.size() > 0) {
                        blTitleHome.setVisibility(View.VISIBLE);

                    } else {
                        blTitleHome.setVisibility(View.GONE);
                    }
                    showErrorMessage("请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    scollViewHome.onRefreshComplete();
                    if (curPage == 1) {
                        hudDismiss();
                    }
                    TLog.e(Tag, "HOME_PICTURE=onResponse " + response);
                    Type type = new TypeReference<Result<HomeGoods>>() {
                    }.getType();
                    Result<HomeGoods> jsonResult = JSON.parseObject(response, type);
                    if (jsonResult.code == 200) {
                        final HomeGoods data = jsonResult.data;
                        if (data.promote_goods != null) {
                            // The flash-sale image, name, prices and countdown are all filled from
                            // promote_goods; with a supplier_id of "0" an image span is put before
                            // the name.
                            ImageLoader.getInstance().displayImage(data.promote_goods.goods_thumb_url, imgQiang, Utils.getOptions(R.mipmap.default_good_heng));
                            SpannableStringBuilder style = new SpannableStringBuilder();
                            if ("0".equals(data.promote_goods.supplier_id)) {
                                style.append(BitmapUtil.setImageSpan(context));
                            }
                            if (data.promote_goods.goods_name != null) {
                                style.append(data.promote_goods.goods_name);
                            }
                            tvQiangName.setText(style);
                            tvNewPrice.setText(Utils.getMoenyString(data.promote_goods.promote_price));
                            // The old price is prefixed with ¥ and struck through by setTextDle.
                            setTextDle(tvOldPrice, "¥" + data.promote_goods.shop_price);
                            // Both values come from the server, so the countdown does not depend
                            // on the device clock. Example: end 5000 and time 4000 give 1000 s,
                            // shown as 00 00 16 40.
                            restTime = data.promote_goods.promote_end_date - data.promote_goods.time;
                            goodsIdQiang = data.promote_goods.goods_id;
                            // The flash-sale block appears only with a non-empty goods id. It
                            // is hidden when no flash-sale item comes back or on a non-200 code.
                            if (!TextUtils.isEmpty(goodsIdQiang)) {
                                viewQiangGou.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Clearing the id makes a later tap on the hidden block show the
                            // no-goods-number error.
                            goodsIdQiang = null;
                            viewQiangGou.setVisibility(View.GONE);
                        }
                        //轮播图
                        picutrsAd.clear();
                        // Both banner lists are cleared and refilled in one loop so picutrs.get(i)
                        // is always the image of picutrsAd.get(i).
                        picutrs.clear();
                        if (data.ad_list != null) {
                            picutrsAd.addAll(data.ad_list);
                            for (int i = 0; i < picutrsAd.size(); i++) {
                                picutrs.add(picutrsAd.get(i).ad_image_url);
                            }
                        }
                        //拼团商品
                        tvPindesc.setText(data.pintuan_intro);
                        // Group-buy items replace the old ones in place; the section shows only
                        // when there is at least one.
                        goodsPin.clear();
                        if (data.pintuan != null) {
                            goodsPin.addAll(data.pintuan);
                        }
                        TLog.e("HOMENEW", "goodsPin.size()" + goodsPin.size());
                        if (goodsPin.size() > 0) {
                            viewPin.setVisibility(View.VISIBLE);
                        } else {
                            viewPin.setVisibility(View.GONE);
                        }
                        //活动专区
                        topoicGoodsList.clear();
                        // Topic and recommend sections have no visibility switch; an empty list
                        // just shows no rows.
                        if (data.topic_goods != null) {
                            topoicGoodsList.addAll(data.topic_goods);
                        }
                        //推荐专区
                        recommendGoodsList.clear();
                        if (data.recommend_goods != null) {
                            recommendGoodsList.addAll(data.recommend_goods);
                        }

                        //积分专区
                        tvJifenDesc.setText(data.exchange_intro);
                        // Points goods replace the old ones in place; the section shows only when
                        // there is at least one.
                        goodsDetailJfArrayList.clear();
                        if (data.exchange_goods != null) {
                            goodsDetailJfArrayList.addAll(data.exchange_goods);
                        }
                        if (goodsDetailJfArrayList.size() > 0) {
                            viewJF.setVisibility(View.VISIBLE);
                        } else {
                            viewJF.setVisibility(View.GONE);
                        }
                        TLog.e("HOMENEW", "goodsDetailJfArrayList.size()" + goodsDetailJfArrayList.size());
                    } else {
                        // A non-200 code empties the banner and hides the flash-sale block, while
                        // the group-buy, topic, recommend and points lists keep their previous
                        // contents.
                        picutrsAd.clear();
                        picutrs.clear();
                        viewQiangGou.setVisibility(View.GONE);
                        errorMsg(jsonResult);
                    }
                    // This runs after either branch: the banner gets new URLs only when there are
                    // some, and all four adapters are then notified of the in-place list changes.
                    if (picutrs.size() > 0) {
                        blTitleHome.setVisibility(View.VISIBLE);
                        blTitleHome.setViewUrls(picutrs);
                    } else {
                        blTitleHome.setVisibility(View.GONE);
                    }
                    //拼团
                    goodsPinAdater.notifyDataSetChanged();
                    //活动
                    goodsTopicListAdater.notifyDataSetChanged();
                    //推荐
                    goodsRecommendAdater.notifyDataSetChanged();
                    //积分
                    jfAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows old with a strikethrough from its first to its last character; for "¥99" the span
     * covers indexes 0 to 3.
     */
    private void setTextDle(TextView tv, String old) {
        SpannableString dlte = new SpannableString(old);
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing to text inserted at its ends.
        dlte.setSpan(new StrikethroughSpan(), 0, old.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//删除线
        tv.setText(dlte);
    }
}
