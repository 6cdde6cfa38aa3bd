/*
 * Shows one supplier's shop. It reads the supplier id from the launching intent, asks the
 * supplier_info endpoint for the shop's details, and fills the header, star row, service scores
 * and a horizontal list of hot goods from the reply. The follow button switches between the add
 * and delete collect endpoints. After each success it updates the local follow flag, fan count and
 * button style, then posts an EventBus message so other screens can follow. Phone and address taps
 * use values cached by the last successful load, so they stay empty until getShop succeeds. The
 * activity also listens on EventBus to reload itself or to mark hot goods as collected.
 */
package com.cyrenex.app.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.PullToRefreshBase;
import com.handmark.pulltorefresh.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.HomeRecyclerAdapter;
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
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 店铺详情
 */

public class ShopDetailNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key. It is read in initData and reused to hand the same supplier id on to
     * GoodsListShopActivity.
     */
    public static final String ID = "Shop_id";
    private TextView tvName, tvShopName, tvXiaoLiang, tvChanPin, tvAddress, tvFuwu, tvFahuo, tvWuliu, tvJieShao, tvFenShu;
    private TextView tvGuanzhu;
    private CircleImageView imgShop;
    private LinearLayout llStar;
    private RecyclerView recyclerviewGoods;
    private HomeRecyclerAdapter adapter;
    private Context context;
    private RelativeLayout llPhoneCLick;
    private ImageView tvSupplierDistance;
    /**
     * Phone and coordinates start empty and are filled only by a successful getShop. onClick
     * checks them for emptiness before it dials or opens the map.
     */
    private String supplier_id = "", phoneNum = "", supplier_longitude = "", supplier_latitude = "";
    private final int MY_PERMISSIONS_CALL = 123;
    /**
     * supplier_guanzhu is 0 when the shop is not followed and any other value when it is. guanzhu
     * is the fan count; after a follow change it is adjusted locally by one instead of being
     * fetched again.
     */
    private int supplier_guanzhu = 0, guanzhu = 0;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and the adapter is
     * then notified.
     */
    private ArrayList<GoodsDetail> goodsDetailArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_shop_detail_new);
        context = this;
        setTitleText("店铺详情");
        // Paired with unregister in onDestroy. EventBus throws if the same subscriber registers
        // twice, so initView must run only once per instance.
        EventBus.getDefault().register(this);
        final PullToRefreshScrollView refreshScrollView = findViewById(R.id.refresh_scroll_view);
        // Pull-to-refresh is turned off, so the view only scrolls. A reload comes only through the
        // Refurbish event handled below.
        refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        imgShop = findViewById(R.id.img_supplier);
        tvName = findViewById(R.id.tv_supplier_name);
        tvShopName = findViewById(R.id.tv_shop_name);
        llStar = findViewById(R.id.ll_stars);
        tvXiaoLiang = findViewById(R.id.tv_xiao_liang);
        tvChanPin = findViewById(R.id.tv_chanpin);
        llPhoneCLick = findViewById(R.id.ll_phone_click);
        tvSupplierDistance = findViewById(R.id.tv_supplier_distance);
        tvAddress = findViewById(R.id.tv_supplier_address);
        tvFuwu = findViewById(R.id.tv_fuwu);
        tvFahuo = findViewById(R.id.tv_fahuo);
        tvWuliu = findViewById(R.id.tv_wuliu);
        tvJieShao = findViewById(R.id.tv_jieshao);
        tvGuanzhu = findViewById(R.id.tv_guanzhu);
        tvFenShu = findViewById(R.id.tv_fen_num);
        recyclerviewGoods = findViewById(R.id.recyclerview_goods);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewGoods.setLayoutManager(manager);
        // The adapter gets a reference to goodsDetailArrayList, not a copy, so later changes to
        // that list show after notifyDataSetChanged.
        adapter = new HomeRecyclerAdapter(context, goodsDetailArrayList);
        recyclerviewGoods.setAdapter(adapter);
        llPhoneCLick.setOnClickListener(this);
        tvGuanzhu.setOnClickListener(this);
        findViewById(R.id.rl_address_click).setOnClickListener(this);
        findViewById(R.id.tv_more).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // If the intent carries no extra this is null, and org.json's put with a null value leaves
        // supplier_id out of the request.
        supplier_id = getIntent().getStringExtra(ID);
        getShop();
    }

    private void getShop() {
        try {
            JSONObject json = new JSONObject();
            json.put("supplier_id", supplier_id);
            // The session key comes from shared preferences. When it is missing it is an empty
            // string and the request is still sent.
            json.put("key", SharedPreferenceUtil.getStringData(context, "sesskey", ""));
            // The loading overlay stays up until one of the two callbacks dismisses it.
            loadingHud();
            ShopHttpClient.getOnUi("https://shop.example/shopapi/supplier/supplier_info", json, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    showErrorMessage("请检查网络");
                    hudDismiss();
                }

                @Override
                public void onResponse(String response) {
                    TLog.e("VersionInfo", "onResponse " + response);
                    hudDismiss();
                    Result<Supplier> parsedData = JSON.parseObject(response, new TypeReference<Result<Supplier>>() {
                    }.getType());
                    // Only code 200 counts as success. Any other code is passed to errorMsg and no
                    // field is changed.
                    if (parsedData.code == 200) {
                        supplier_guanzhu = parsedData.data.supplier_guanzhu;
                        // A flag of 0 gives the not-followed style, white text on bg_shop_guanzhu.
                        // Any other value gives gray text on bg_shop_guanzhu0, the same style
                        // addCollect applies after a follow.
                        if (supplier_guanzhu == 0) {
                            tvGuanzhu.setTextColor(getResources().getColor(R.color.white));
                            tvGuanzhu.setBackgroundResource(R.drawable.bg_shop_guanzhu);
                        } else {
                            tvGuanzhu.setBackgroundResource(R.drawable.bg_shop_guanzhu0);
                            tvGuanzhu.setTextColor(getResources().getColor(R.color.text_gray_class));
                        }
                        // The fan count arrives as a string and is parsed so it can be changed by
                        // one later. For example "12" becomes 12, and the label reads 粉丝12.
                        guanzhu = Integer.parseInt(parsedData.data.guanzhu_num);
                        tvAddress.setText(parsedData.data.supplier_address);
                        phoneNum = parsedData.data.supplier_tel;
                        tvName.setText(parsedData.data.supplier_name);
                        tvShopName.setText(parsedData.data.supplier_name);
                        tvJieShao.setText(parsedData.data.supplier_intro);
                        tvFenShu.setText("粉丝" + guanzhu);
                        tvChanPin.setText("产品 " + parsedData.data.product_num);
                        tvXiaoLiang.setText("销量 " + parsedData.data.sale_num);
                        // Clearing first keeps a reload from duplicating items. A null hot_goods
                        // leaves the list empty.
                        goodsDetailArrayList.clear();
                        if (parsedData.data.hot_goods != null) {
                            goodsDetailArrayList.addAll(parsedData.data.hot_goods);
                        }
                        supplier_longitude = parsedData.data.supplier_longitude;
                        supplier_latitude = parsedData.data.supplier_latitude;
                        tvFuwu.setText(parsedData.data.detail_star.server);
                        tvFahuo.setText(parsedData.data.detail_star.send);
                        tvWuliu.setText(parsedData.data.detail_star.shipping);
                        ImageLoader.getInstance().displayImage(parsedData.data.shop_logo, imgShop, Utils.noCachegetOptions(R.mipmap.defalt_shop));
                        // Both star sizes use the sp_14 dimension, converted to pixels and
                        // truncated to int.
                        BitmapUtil.starLine(context, llStar, parsedData.data.star, (int) getResources().getDimension(R.dimen.sp_14), (int) getResources().getDimension(R.dimen.sp_14));
                    } else {
                        errorMsg(parsedData);
                    }
                    // This runs on both branches, so a failed reply still redraws the list, which
                    // keeps its previous items.
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone_click:
                // phoneNum is empty until a load succeeds, and also when the server sends no
                // number.
                if (!TextUtils.isEmpty(phoneNum)) {
                    call();
                } else {
                    showErrorMessage("暂无号码");
                }
                break;
            case R.id.rl_address_click:
                // Both coordinates must be present. They are passed on as the same strings the
                // server returned.
                if (!TextUtils.isEmpty(supplier_longitude) && !TextUtils.isEmpty(supplier_latitude)) {
                    Intent intent = new Intent(context, MapActivity.class);
                    intent.putExtra(MapActivity.LON, supplier_longitude);
                    intent.putExtra(MapActivity.LAT, supplier_latitude);
                    startActivity(intent);
                } else {
                    showErrorMessage("无地址参数");
                }
                break;
            case R.id.tv_guanzhu:
                // The current flag picks the action. With flag 0, addCollect runs and on success
                // sets the flag to 1, so the next tap calls del.
                if (supplier_guanzhu == 0) {
                    addCollect();
                } else {
                    del();
                }
                break;
            case R.id.tv_more:
                // Opens the full goods list for this supplier, using the same ID key to pass the
                // id.
                Intent intent = new Intent(context, GoodsListShopActivity.class);
                intent.putExtra(ID, supplier_id);
                startActivity(intent);
                break;
        }
    }

    private void callWithCheck() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_CALL);
            } else {
                call();
            }
        } else {
            call();
        }
    }

    /**
     * 打电话
     */
    private void call() {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so no call permission is needed. For example, phoneNum 12345 gives tel:12345.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    private void addCollect() {
        // Following requires a session key. Without one a message is shown and no request is made.
        String sesskey = SharedPreferenceUtil.getStringData(this, "sesskey", "");
        if (TextUtils.isEmpty(sesskey)) {
            showErrorMessage("请登录");
            return;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("key", sesskey);
            json.put("supplier_id", supplier_id);
            loadingHud();
            TLog.e("VersionInfo", "supplier_id " + supplier_id);
            ShopHttpClient.getOnUi("https://shop.example/shopapi/Collect/addCollectSupplier", json, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    hudDismiss();
                }

                @Override
                public void onResponse(String response) {
                    hudDismiss();
                    TLog.e("VersionInfo", "onResponse " + response);
                    Result<Integer> parsedData = JSON.parseObject(response, new TypeReference<Result<Integer>>() {
                    }.getType());
                    // On success the screen is updated locally: the fan count goes up by one, the
                    // flag is set to 1 and the followed style is applied. The shop is not fetched
                    // again.
                    if (parsedData.code == 200) {
                        guanzhu++;
                        tvFenShu.setText("粉丝" + guanzhu);
                        supplier_guanzhu = 1;
                        tvGuanzhu.setBackgroundResource(R.drawable.bg_shop_guanzhu0);
                        tvGuanzhu.setTextColor(getResources().getColor(R.color.text_gray_class));
                        // Posts the ADD marker with the supplier id in name so subscribers can add
                        // this shop on their side.
                        EventBusBody eventBusBody = new EventBusBody();
                        eventBusBody.fromActivity = CollectShopFragment.ADD;
                        eventBusBody.name = supplier_id;
                        EventBus.getDefault().post(eventBusBody);
                    } else {
                        errorMsg(parsedData);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void del() {
        String sesskey = SharedPreferenceUtil.getStringData(this, "sesskey", "");
        // Unlike addCollect, an empty session key here opens the login screen instead of showing a
        // message.
        if (TextUtils.isEmpty(sesskey)) {
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("key", sesskey);
            json.put("supplier_id", supplier_id);
            loadingHud();
            ShopHttpClient.getOnUi("https://shop.example/shopapi/Collect/delCollectSupplier", json, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    hudDismiss();
                }

                @Override
                public void onResponse(String response) {
                    hudDismiss();
                    TLog.e("VersionInfo", "onResponse " + response);
                    Result<Integer> parsedData = JSON.parseObject(response, new TypeReference<Result<Integer>>() {
                    }.getType());
                    // Mirrors the follow branch: the count goes down by one, the flag is reset to
                    // 0, the not-followed style is applied and the DEL marker is posted with the
                    // supplier id.
                    if (parsedData.code == 200) {
                        guanzhu--;
                        tvFenShu.setText("粉丝" + guanzhu);
                        supplier_guanzhu = 0;
                        tvGuanzhu.setTextColor(getResources().getColor(R.color.white));
                        tvGuanzhu.setBackgroundResource(R.drawable.bg_shop_guanzhu);
                        EventBusBody eventBusBody = new EventBusBody();
                        eventBusBody.fromActivity = CollectShopFragment.DEL;
                        eventBusBody.name = supplier_id;
                        EventBus.getDefault().post(eventBusBody);
                        TLog.e("商铺取消", "supplier_id:" + supplier_id);
                    } else {
                        errorMsg(parsedData);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in initView, so the bus no longer delivers
        // events to this finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * No threadMode is given, so EventBus calls this method on whichever thread posted the event.
     * The method name does not move it to the main thread.
     */
    @Subscribe
    public void onEventMainThread(EventBusBody eventBusBody) {
        // Refurbish fetches the whole shop again. GOODS_ADD and GOODS_CANCLE only change the
        // collected flag of matching hot goods.
        if (eventBusBody.fromActivity.equals("Refurbish")) {
            getShop();
        } else if (eventBusBody.fromActivity.equals("GOODS_ADD")) {
            // Every item whose goods_id equals the event's name is set to collected. The loop does
            // not stop at the first match, and the adapter is notified once per match.
            for (int i = 0; i < goodsDetailArrayList.size(); i++) {
                if (goodsDetailArrayList.get(i).goods_id.equals(eventBusBody.name)) {
                    goodsDetailArrayList.get(i).collect_goods = 1;
                    adapter.notifyDataSetChanged();
                }
            }

        } else if (eventBusBody.fromActivity.equals("GOODS_CANCLE")) {
            // Same scan as GOODS_ADD, but each matching item is set back to 0, not collected.
            for (int i = 0; i < goodsDetailArrayList.size(); i++) {
                if (goodsDetailArrayList.get(i).goods_id.equals(eventBusBody.name)) {
                    goodsDetailArrayList.get(i).collect_goods = 0;
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }
}
