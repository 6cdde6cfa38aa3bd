/*
 * Shows one supplier's shop page and lets the user follow or unfollow it. initView binds the
 * views, reads the supplier id from the launching intent and registers for EventBus events;
 * initData starts the bouncing arrow and calls getShop, whose response fills the header, star
 * rows, banner and hot-goods grid. Taps are routed through onClick to toggle the intro panel, open
 * the map, dial the shop, open the full goods list, or send the add or delete collect request.
 * supplier_guanzhu and guanzhu are set by getShop and then changed locally by the collect
 * callbacks, which also post an EventBus event with the supplier id. Incoming events either
 * refetch the shop or flip the collect flag on matching hot goods.
 */
package com.cyrenex.app.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.GoodsListShopAdater;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.GoodsDetail;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.Supplier;
import com.cyrenex.app.fragment.CollectShopFragment;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.DialogUtils;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.BannerLayout;
import com.cyrenex.app.view.CircleImageView;
import com.cyrenex.app.view.ExpandGridView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Fields hold the values that the network callbacks, click handlers and event handler all share,
 * so a response written into them changes what later taps do.
 */
public class ShopDetailActivity extends BaseActivity implements View.OnClickListener {


    private Animation showAnim;
    private Animation hideAnim;
    /**
     * True while the intro panel is treated as collapsed, so the first tap on the toggle area
     * shows llShow; each tap flips it.
     */
    private boolean flag = true;
    private LinearLayout llShow;
    private ImageView imgJieShaoClick;
    private ScrollView scrollView;
    private Context context;
    private LinearLayout llStar;

    /**
     * Intent extra key for the supplier id; the more-goods tap passes the literal "Shop_id"
     * string, which equals this key.
     */
    public static final String ID = "Shop_id";
    private TextView tvAddress;
    private TextView tvPhone;
    /**
     * Replaced in initView by the intent extra, which is null when the extra is absent; getShop,
     * addCollect and del all send this value as supplier_id.
     */
    private String supplier_id = "";
    private TextView tvJieShao1;
    private TextView tvService;
    private TextView tvFaHuo;
    private TextView tvWuLiu;
    private CircleImageView imgShop;
    private ArrayList<GoodsDetail> goodsDetailArrayList = new ArrayList<>();
    private ExpandGridView expandListView;
    private TextView tvShopJieShao;
    private TextView tvFen;
    private TextView tvXiaoLiang;
    private TextView tvChanPin;
    private GoodsListShopAdater goodsListAdater;
    private View emptyView;
    private TextView tvName;
    private TextView tvJieShao;
    private ArrayList<String> picutrs = new ArrayList<>();
    private BannerLayout blShop;
    /**
     * Follower count parsed from guanzhu_num on each fetch; after that the collect callbacks move
     * it by one locally instead of refetching.
     */
    private int guanzhu;
    private String supplier_longitude;
    private String supplier_latitude;
    private ImageView imgCollect;
    private String phoneNum;
    /**
     * Request code for CALL_PHONE; onRequestPermissionsResult matches on it to finish the call.
     */
    private final int MY_PERMISSIONS_CALL = 123;
    private RelativeLayout rlCollect;
    /**
     * 0 means the shop is not collected, and any other value means it is; onClick uses it to
     * choose between addCollect and del, and the fetch and both callbacks keep it in step with the
     * icon.
     */
    private int supplier_guanzhu = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_shop_detail);
        context=this;
        showAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_hide);
        hideAnim = AnimationUtils.loadAnimation(context, R.anim.bottom_show);
        imgCollect = findViewById(R.id.img_collect);
        rlCollect = findViewById(R.id.rl_collect);
        // Registration must be paired with the unregister in onDestroy, or the bus keeps a
        // reference to this activity after it is gone.
        EventBus.getDefault().register(this);
        tvShopJieShao = findViewById(R.id.tv_shop_jieshao);
        tvFen = findViewById(R.id.tv_fen);
        tvXiaoLiang = findViewById(R.id.tv_xiaoliang);
        tvChanPin = findViewById(R.id.tv_chanpin);
        tvName = findViewById(R.id.tv_name);
        tvAddress = findViewById(R.id.tv_address);
        tvJieShao = findViewById(R.id.tv_shop_jieshao);
        tvJieShao1 = findViewById(R.id.tv_shop_jieshao1);
        tvPhone = findViewById(R.id.tv_phone);
        tvService = findViewById(R.id.tv_service);
        tvFaHuo = findViewById(R.id.tv_fahuo);
        tvWuLiu = findViewById(R.id.tv_wuliu);
        imgShop = findViewById(R.id.img_shop);
        supplier_id = getIntent().getStringExtra(ID);
        llShow = findViewById(R.id.ll_show);
        llStar = findViewById(R.id.ll_star);
        imgJieShaoClick = findViewById(R.id.img_jieshao_click);
        scrollView = findViewById(R.id.scroll_view);
        expandListView = findViewById(R.id.gridview_shop);
        RelativeLayout relativeLayout= findViewById(R.id.rl_bl_title_click);
        Display display=getWindowManager().getDefaultDisplay();
        int width=display.getWidth();
        LinearLayout.LayoutParams  params0 = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        // Sets the title area to a 750:460 shape; the multiply comes before the integer divide,
        // e.g. width 1080 gives 1080*460 = 496800, then /750 = 662.
        params0.height =width*460/750;
        relativeLayout.setLayoutParams(params0);
        goodsListAdater = new GoodsListShopAdater(context, goodsDetailArrayList);
        emptyView = findViewById(R.id.rl_empty);
        ((TextView) findViewById(R.id.tv_empty_view)).setText("没有找到热销商品");
        expandListView.setAdapter(goodsListAdater);
        expandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against taps while the list is empty; the index still assumes the adapter
                // and goodsDetailArrayList have the same size, which holds because the adapter was
                // built on this list.
                if (position>=0&&goodsDetailArrayList.size()>0){
                    GoodsDetailsActivity.start(context,goodsDetailArrayList.get(position).goods_id);
                }
            }
        });
        blShop = findViewById(R.id.bl_shop);
        findViewById(R.id.rl_click_show).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_collect).setOnClickListener(this);
        findViewById(R.id.tv_more).setOnClickListener(this);
        findViewById(R.id.rl_address_click).setOnClickListener(this);
        findViewById(R.id.tv_phone).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The arrow starts bouncing before any data arrives; getShop then shows the loading hud
        // until its response or failure.
        jump(true);
        getShop();
    }

    /**
     * Makes the arrow repeat forever from a 10 px vertical offset back to its place over 700 ms:
     * up starts at -10 (above), down at +10 (below). The overshoot tension of 0.8 makes it pass
     * its resting spot slightly before settling. clearAnimation drops the previous loop so
     * toggling does not stack two animations.
     */
    private void jump(boolean up) {
        int z=-10;
        if (!up){
            z=10;
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, z, Animation.ABSOLUTE, 0f);
        translateAnimation.setRepeatCount(-1);
        OvershootInterpolator overshootInterpolator = new OvershootInterpolator(0.8f);
        translateAnimation.setInterpolator(overshootInterpolator);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(700);
        imgJieShaoClick.clearAnimation();
        imgJieShaoClick.setAnimation(translateAnimation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_click_show:
                // Shows the panel with the second arrow image and a bounce from below, or hides it
                // with the first image and a bounce from above.
                if (flag) {
                    flag = false;
                    llShow.setVisibility(View.VISIBLE);
                    imgJieShaoClick.setImageResource(R.mipmap.arrow_shop1);
                    jump(false);
                } else {
                    flag=true;
                    imgJieShaoClick.setImageResource(R.mipmap.arrow_shop0);
                    jump(true);
                    llShow.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_back:
                finishActivity();
                break;
            case R.id.rl_address_click:
                // Coordinates are only set by a successful getShop, so before that, or when the
                // server sends them empty, this shows an error instead of opening the map.
                if (TextUtils.isEmpty(supplier_longitude)||TextUtils.isEmpty(supplier_latitude)){
                    showErrorMessage("无地址参数");
                }else {
                    Intent intent=new Intent(context,MapActivity.class);
                    intent.putExtra(MapActivity.LON,supplier_longitude);
                    intent.putExtra(MapActivity.LAT,supplier_latitude);
                    startActivity(intent);
                }
                break;
            case R.id.rl_collect:
                // After a successful add, supplier_guanzhu becomes 1, so the next tap sends del; a
                // failed request leaves it unchanged.
                if (supplier_guanzhu==0){
                    addCollect();
                }else {
                    del();
                }
                break;
            case R.id.tv_phone:
                // phoneNum comes from supplier_tel in the fetch; the dialog confirms first, and
                // only the positive button goes on to the permission check.
                if (!TextUtils.isEmpty(phoneNum)) {
                    DialogUtils.getAlertDialog(context, "\n客服电话：" + phoneNum + "\n").setTitle("联系我们")
                            .setPositiveButton("拨打",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            callWithCheck();
                                        }
                                    }).setNegativeButton("取消", null).show();
                } else {
                    showErrorMessage("无客服电话");
                }
                break;
            case R.id.tv_more://更多商品
                // Passes the same supplier id so the list activity can load every goods item of
                // this shop, not just the hot ones.
                Intent intent = new Intent(context, GoodsListShopActivity.class);
                intent.putExtra("Shop_id", supplier_id);
                startActivity(intent);
                break;
        }

    }
    /**
     * On API 23 and above CALL_PHONE is a runtime permission: when it is not granted, the request
     * is sent and the call is made later from onRequestPermissionsResult. Below 23 the permission
     * comes with installation, so it dials at once.
     */
    private void callWithCheck() {
        // 版本号大于等于23的情况
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检测是否有拨打电话的权限
            if (!(ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)) {
                // 申请打电话权限
                ActivityCompat.requestPermissions(ShopDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_CALL);
            } else {
                call();
            }
        } else {
            call();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_CALL:
                // grantResults can be empty when the request is interrupted, so the length check
                // comes before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    call();
                } else {
                    // Permission Denied
                    showErrorMessage("电话权限被拒！");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * ACTION_CALL dials the number directly without the dialer screen, which is why every path
     * here passes the CALL_PHONE check first.
     */
    private void call() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that events posted after the activity ends do not reach its views.
        EventBus.getDefault().unregister(this);
    }
    /**
     * No threadMode is given, so EventBus runs this on the posting thread; since it touches views
     * and the adapter, posts must come from the main thread. "Refurbish" refetches the whole shop,
     * while the two goods events only change collect_goods on hot goods whose goods_id equals
     * body.name.
     */
    @Subscribe
    public void onEventMainThread(EventBusBody body) {
        if (body.fromActivity.equals("Refurbish")) {
            getShop();
        } else if ( body.fromActivity.equals("GOODS_ADD")) {
            // The loop does not break, so every matching entry is updated, and the adapter is
            // notified once per match.
            for (int i = 0; i < goodsDetailArrayList.size(); i++) {
                if (goodsDetailArrayList.get(i).goods_id.equals(body.name)) {
                    goodsDetailArrayList.get(i).collect_goods=1;
                    goodsListAdater.notifyDataSetChanged();
                }
            }
        }else if ( body.fromActivity.equals("GOODS_CANCLE")) {
            for (int i = 0; i < goodsDetailArrayList.size(); i++) {
                if (goodsDetailArrayList.get(i).goods_id.equals(body.name)) {
                    goodsDetailArrayList.get(i).collect_goods=0;
                    goodsListAdater.notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * Sends the supplier id with the stored session key, which is an empty string when none is
     * saved, and shows the loading hud. Both callbacks dismiss the hud. The surrounding try only
     * covers building and sending the request; exceptions inside the callbacks are not caught
     * here.
     */
    private void getShop() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("supplier_id", supplier_id);
            String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
            jsonObject.put("key", sesskey);
            loadingHud();
            ShopHttpClient.getOnUi("https://shop.example/shopapi/supplier/supplier_info", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo","onFailure "+e.toString());
                    showErrorMessage("请检查网络");
                    hudDismiss();
                }
                @Override
                public void onResponse(String response) {
                    TLog.e("VersionInfo","onResponse "+response);
                    hudDismiss();
                    TypeReference<Result<Supplier>> type = new TypeReference<Result<Supplier>>() {
                    };
                    Result<Supplier> result = JSON.parseObject(response, type.getType());
                    // Only code 200 fills the page; any other code goes to errorMsg and leaves the
                    // previous values and collect state as they were.
                    if (result.code == 200) {
                        supplier_guanzhu = result.data.supplier_guanzhu;
                        if (supplier_guanzhu == 0) {
                            imgCollect.setImageResource(R.mipmap.shou0);
                        } else {
                            imgCollect.setImageResource(R.mipmap.shou1);
                        }
                        tvAddress.setText(result.data.supplier_address);
                        tvPhone.setText(result.data.supplier_tel);
                        phoneNum=result.data.supplier_tel;
                        tvName.setText(result.data.supplier_name);
                        tvJieShao.setText(result.data.supplier_intro);
                        tvJieShao1.setText(result.data.supplier_intro);
                        // The fan count is stored as an int so the collect callbacks can add or
                        // remove one from it without a new fetch.
                        guanzhu = Integer.parseInt(result.data.guanzhu_num);
                        tvFen.setText(guanzhu+"粉");
                        tvChanPin.setText("产品 " + result.data.product_num);
                        tvXiaoLiang.setText("销量 " + result.data.sale_num);
                        //热销
                        goodsDetailArrayList.clear();
                        goodsDetailArrayList.addAll(result.data.hot_goods);
                        // Attached only now, so the grid shows the empty view only when a
                        // successful response has no hot goods.
                        expandListView.setEmptyView(emptyView);
                        supplier_longitude=result.data.supplier_longitude;
                        supplier_latitude=result.data.supplier_latitude;
                        tvService.setText(result.data.detail_star.server);
                        tvFaHuo.setText(result.data.detail_star.send);
                        tvWuLiu.setText(result.data.detail_star.shipping);
                        ImageLoader.getInstance().displayImage(result.data.shop_logo,imgShop, Utils.noCachegetOptions(R.mipmap.defalt_shop));
                        // Draws the star rating into llStar, with each star sized by the sp_14
                        // dimension in both width and height.
                        BitmapUtil.starLine(context,llStar,result.data.star,(int) getResources().getDimension(R.dimen.sp_14),(int) getResources().getDimension(R.dimen.sp_14));
                        picutrs.clear();
                        picutrs.addAll(result.data.supplier_banner);
                        // The banner is shown only when there is at least one picture; otherwise
                        // it is hidden so it takes no space.
                        if(picutrs.size()>0){//轮播
                            blShop.setVisibility(View.VISIBLE);
                            blShop.setViewUrls(picutrs);
                        }else {
                            blShop.setVisibility(View.GONE);
                        }

                    } else {
                        errorMsg(result);
                    }
                    // Runs on both branches, so the grid is redrawn even when the response code is
                    // not 200.
                    goodsListAdater.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Without a session key this only shows an error message, unlike del, which opens the login
     * screen. On success it bumps the count, e.g. 12 fans become 13, switches the icon, sets
     * supplier_guanzhu to 1 and posts an add event carrying supplier_id. A network failure only
     * logs and dismisses the hud.
     */
    private void addCollect() {
        String sesskey = SharedPreferenceUtil.getStringData(this, "sesskey", "");
        if (TextUtils.isEmpty(sesskey)){
            showErrorMessage("请登录");
        }else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("key", sesskey);
                jsonObject.put("supplier_id", supplier_id);
                loadingHud();
                TLog.e("VersionInfo","jsonObject supplier_id "+supplier_id);
                ShopHttpClient.getOnUi("https://shop.example/shopapi/Collect/addCollectSupplier", jsonObject, new OkHttpCallBack() {
                    @Override
                    public void onFailure(Request request, ApiException e) {
                        TLog.e("VersionInfo","onFailure "+e.toString());
                        hudDismiss();
                    }
                    @Override
                    public void onResponse(String response) {
                        hudDismiss();
                        TLog.e("VersionInfo","onResponse "+response);
                        TypeReference<Result<Integer>> type = new TypeReference<Result<Integer>>() {
                        };
                        Result<Integer> result = JSON.parseObject(response, type.getType());
                        // On any other code the count, icon and flag stay as they were, so the
                        // next tap sends the same request again.
                        if (result.code == 200) {
                            guanzhu++;
                            tvFen.setText( guanzhu+ "粉");
                            imgCollect.setImageResource(R.mipmap.shou1);
                            supplier_guanzhu=1;
                            // Other screens holding collected shops can update from this event;
                            // body.name carries the supplier id.
                            EventBusBody body = new EventBusBody();
                            body.fromActivity=CollectShopFragment.ADD;
                            body.name=supplier_id;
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

    }
    /**
     * Mirrors addCollect for removing the shop from collections, but with no session key it opens
     * the login activity. On success the count drops by one, e.g. 13 becomes 12, the icon goes
     * back, supplier_guanzhu becomes 0 and a delete event with supplier_id is posted.
     */
    private void del() {
        String sesskey = SharedPreferenceUtil.getStringData(this, "sesskey", "");
        if (TextUtils.isEmpty(sesskey)) {
            //没登录，跳转登录界面
            startNewActivity(YXDLoginActivity.class);
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("key", sesskey);
                jsonObject.put("supplier_id", supplier_id);
                loadingHud();
                ShopHttpClient.getOnUi("https://shop.example/shopapi/Collect/delCollectSupplier", jsonObject, new OkHttpCallBack() {
                    @Override
                    public void onFailure(Request request, ApiException e) {
                        TLog.e("VersionInfo","onFailure "+e.toString());
                        hudDismiss();
                    }
                    @Override
                    public void onResponse(String response) {
                        hudDismiss();
                        TLog.e("VersionInfo","onResponse "+response);
                        TypeReference<Result<Integer>> type = new TypeReference<Result<Integer>>() {
                        };
                        Result<Integer> result = JSON.parseObject(response, type.getType());
                        if (result.code == 200) {

                            // The count is lowered locally, in step with the increment in
                            // addCollect, rather than by refetching the shop.
                            guanzhu--;
                            tvFen.setText( guanzhu+ "粉");
                            imgCollect.setImageResource(R.mipmap.shou0);
                            supplier_guanzhu=0;
                            EventBusBody body = new EventBusBody();
                            body.fromActivity=CollectShopFragment.DEL;
                            body.name=supplier_id;
                            EventBus.getDefault().post(body);
                            TLog.e("商铺取消","supplier_id:"+supplier_id);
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
}
