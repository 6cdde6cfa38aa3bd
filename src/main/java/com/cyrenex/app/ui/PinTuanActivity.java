/*
 * Shows one group-buy team for the user to join, and turns the user's spec choice into a checkout
 * request. initData starts a one-second countdown, builds the spec dialog and calls getGoods. The
 * getGoods response fills the page, stores groupId, goodsId and the base price, and refills the
 * attribute list that the dialog adapter shares. Picking specs in the dialog reprices it and
 * fetches stock and a picture; confirming copies selected into selectedSure, rebuilds goods_attr
 * and posts it through GoJieSuan, which opens JieSuanPinActivity. Pull-down refresh and a
 * "Refurbish" EventBus event both reload through getGoods with the current session key.
 */
package com.cyrenex.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.PullToRefreshBase;
import com.handmark.pulltorefresh.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.GoodsAttrSelectAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.GoPinTuan;
import com.cyrenex.app.bean.GoodsAttribute;
import com.cyrenex.app.bean.GoodsAttrprice;
import com.cyrenex.app.bean.GoodsConfir;
import com.cyrenex.app.bean.GoodsDetailPinTuan;
import com.cyrenex.app.bean.GoodsParam;
import com.cyrenex.app.bean.JieSuanBean;
import com.cyrenex.app.bean.OrderConfirm;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.TeamBean;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.TimeUtils;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.CircleImageView;
import com.cyrenex.app.view.ExpandListView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 拼团
 */

public class PinTuanActivity extends BaseActivity implements View.OnClickListener
        , DialogInterface.OnCancelListener {
    /**
     * Intent extra key under which callers pass the team id. initView reads it into teamId, which
     * every getGoods and GoJieSuan call sends as team_id.
     */
    public static final String TEAM_ID = "TEAD_ID";
    private Context context;
    private String teamId;
    private PullToRefreshScrollView scollView;
    private ImageView imgGoods;
    private TextView tvGoodsName, tvDesc, tvGoodsPrice, tvTuanName, tvTuanTime, btnPindan
            ,tvGuiGe1,tvShopName;
    private CircleImageView imgHead;
    private Dialog dialog;
    private TextView tv_dialog_select, tv_dialog_kucun, tv_new_price;
    /**
     * Seconds left for the team. getGoods sets it from end_time minus server_time, each timer tick
     * decrements it, and it is multiplied by 1000 when formatted.
     */
    private long restTime = 0;
    /**
     * Session key stored in shared preferences under "sesskey". It is reread before each
     * login-gated action, so a key stored after this screen opened is picked up without recreating
     * it.
     */
    private String userKey;
    /**
     * Base group price from getGoods. Both pricing methods start from it and add each chosen
     * value's attr_value_price.
     */
    private double groupLowPirce;
    private String goodsId;//goods_id
    /**
     * Null until getGoods receives goods, and the pin button refuses to proceed while it is empty.
     */
    private String groupId;
    /**
     * Attr_value_id list of the confirmed specs, joined with commas by setGoodsAttrSelect. It is
     * only written when the attribute list is non-empty.
     */
    private String goods_attr = "";
    /**
     * The same instance is handed to the adapter in createDialog, so getGoods refills it with
     * clear and addAll instead of replacing it. Each entry's selected is the dialog pick and
     * selectedSure is the confirmed pick; both are indexes into attr_value.
     */
    public ArrayList<GoodsAttribute> goodsAttrArrayList = new ArrayList<>();
    public GoodsAttrSelectAdapter attrSelectAdatper;//属性适配器
    private ExpandListView lvGoodsAttr; // 属性的listview
    private CircleImageView imageDialogGoods;
    private EditText tvGoodsNum;
    /**
     * Members still missing from the team. When it is above zero, the countdown text is prefixed
     * with that count.
     */
    private int differ_num;
    private int displayWidth;
    /**
     * Its first entry, if any, is the dialog picture used when attrprice returns no gallery or
     * fails.
     */
    private ArrayList<String> pictureList = new ArrayList<>();
    /**
     * scollView must already be set here, and initView is where it is assigned, so super.onCreate
     * has to have run initView. A pull-down with no stored session key stops the spinner before
     * opening login; without onRefreshComplete the spinner would keep running.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                userKey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
                if (TextUtils.isEmpty(userKey)) {
                    scollView.onRefreshComplete();
                    startNewActivity(YXDLoginActivity.class);
                    return;
                }
                getGoods(userKey, teamId);
            }

            // Stays empty because initView sets PULL_FROM_START, which enables only the pull-down
            // gesture.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
    }

    /**
     * The EventBus registration here is paired with the unregister in onDestroy. The display width
     * read here sizes the dialog body in createDialog, so initView must run before initData.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_pin_tuan);
        setTitleText("去拼单");
        EventBus.getDefault().register(this);
        context = this;
        teamId = getIntent().getStringExtra(TEAM_ID);
        displayWidth= getWindowManager().getDefaultDisplay().getWidth();
        tvShopName= findViewById(R.id.tv_shop_name);
        imgGoods = findViewById(R.id.img_goods);
        tvGoodsName = findViewById(R.id.tv_goods_name);
        tvDesc = findViewById(R.id.tv_desc);
        tvGoodsPrice = findViewById(R.id.tv_goods_price);
        imgHead = findViewById(R.id.img_head);
        tvTuanName = findViewById(R.id.tv_tuan_name);
        tvTuanTime = findViewById(R.id.tv_tuan_time);
        btnPindan = findViewById(R.id.btn_pindan);
        btnPindan.setOnClickListener(this);
        scollView = findViewById(R.id.refresh_scroll_view);
        scollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

    }

    /**
     * Order matters: createDialog must run before getGoods, because the goods response calls
     * setGoodsAttrByDiaolg, which writes to dialog views such as tv_new_price. The first timer
     * tick comes one second after scheduling and repeats every second, while restTime is still 0
     * until goods arrive.
     */
    @Override
    protected void initData() {
        timer = new Timer();
        timer.schedule(task, 1000, 1000);
        userKey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        createDialog();
        getGoods(userKey, teamId);
    }

    /**
     * Only events whose fromActivity is "Refurbish" trigger a reload. The session key is reread
     * first so the reload uses whatever key is now stored.
     */
    @Subscribe
    public void onEventMainThread(EventBusBody event) {
        if (event.fromActivity.equals("Refurbish")) {
            userKey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
            getGoods(userKey, teamId);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pindan:
                //判断是否登录
                userKey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
                if (TextUtils.isEmpty(userKey)) {
                    startNewActivity(YXDLoginActivity.class);
                    return;
                }
                // groupId is set only by a getGoods response that carries goods, so an empty value
                // means no team has been loaded yet.
                if(TextUtils.isEmpty(groupId)) {
                    showErrorMessage("请下拉刷新数据");
                }else {
                    //非单规格商品弹出框
                    if (goodsAttrArrayList.size() > 0) {
                        // Goods with attributes go through the dialog, whose confirm button posts
                        // the chosen ids. Goods without attributes are posted at once with
                        // attrvalue_id "0".
                        dialog.show();
                    } else {
                        //单规格商品跳转结算
                        GoJieSuan(groupId, "0", userKey, teamId);
                    }
                }

                break;
            case R.id.dialog_close:
                dialog.cancel();
                break;
            case R.id.rl_queding://弹出框确定按钮
                // sureGuiGe must run first because setGoodsAttrSelect reads selectedSure; in the
                // reverse order the previously confirmed ids would be posted. The dialog is not
                // dismissed in this branch.
                sureGuiGe();
                setGoodsAttrSelect();
                TLog.e("queding", "goods_attr :" + goods_attr);
                GoJieSuan(groupId, goods_attr, userKey, teamId);
                break;

        }
    }

//选定规格
    public void sureGuiGe() {
        // Commits the dialog picks by copying each attribute's selected index into selectedSure,
        // which setGoodsAttrSelect and therefore goods_attr read. An empty list does nothing.
        if (goodsAttrArrayList.size() > 0) {
            for (int i = 0; i < goodsAttrArrayList.size(); i++) {
                goodsAttrArrayList.get(i).selectedSure = goodsAttrArrayList.get(i).selected;
            }
        }
    }

//创建规格选择弹出框
    private void createDialog() {
        // Builds the dialog once. Its body is displayWidth wide and three quarters of
        // displayHeight tall, e.g. 1080 by 1920 gives 1080 by 1440.
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(displayWidth,displayHeight*3/4);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_goodsdetail_pin, null);
        LinearLayout llBody= view.findViewById(R.id.ll_body);
        tvGuiGe1= view.findViewById(R.id.tv_guige_dialog0);
        llBody.setLayoutParams(lp);
        ((TextView) view.findViewById(R.id.tv_class1)).setText("¥");
        lvGoodsAttr = view.findViewById(R.id.lv_goods_attr);
        tv_dialog_select = view.findViewById(R.id.tv_select_guige);
        tv_dialog_kucun = view.findViewById(R.id.tv_dialog_kucun);
        tv_new_price = view.findViewById(R.id.tv_newprice);
        imageDialogGoods = view.findViewById(R.id.img_dialog_goods);
        imageDialogGoods.setRatio(1.85f);
        imageDialogGoods.setImageRadius(1);
        tvGoodsNum= view.findViewById(R.id.tv_goods_num);
        view.findViewById(R.id.dialog_close).setOnClickListener(this);
        view.findViewById(R.id.rl_queding).setOnClickListener(this);
        // The override ignores the clicked name and param and recomputes from every attribute's
        // selected index. The dialog price, text and stock therefore reflect all attributes, not
        // only the clicked one.
        attrSelectAdatper = new GoodsAttrSelectAdapter(context, goodsAttrArrayList) {
            @Override
            public void setSelect(String selectGuigeName, GoodsParam goodsParamSelect) {

                setGoodsAttrByDiaolg();
            }
        };
        lvGoodsAttr.setAdapter(attrSelectAdatper);
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        dialog.setOnCancelListener(this);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Zero decor padding, MATCH_PARENT width and bottom gravity make the sheet span the full
        // width at the bottom of the screen.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp2 = dialogWindow.getAttributes();
        lp2.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp2.height=WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp2);
    }

//跳转到结算界面
    private void GoJieSuan(final String group_id, String goods_attr, String key, String team_id) {
        // Posts the team confirm with the group, attribute ids, session key and team id. The HUD
        // shown here is dismissed in both callbacks. A failure is only logged, so the user sees no
        // message. Exceptions while building the request are caught and printed.
        try {
            JSONObject json = new JSONObject();
            json.put("group_id", group_id);
            json.put("attrvalue_id", goods_attr);
            json.put("key", key);
            json.put("team_id", team_id);
            loadingHud();
            ShopHttpClient.postOnUi("https://api.example/shopapi/pintuan/pintuan_confirm", json, new OkHttpCallBack() {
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
                                   OrderConfirm  order= result.data;
                                   Intent intent = new Intent(context, JieSuanPinActivity.class);
                                   // An empty team_id from the server is passed on as "0".
                                   intent.putExtra("TEAM_ID", TextUtils.isEmpty(order.team_id)?"0":order.team_id);
                                   // Replaces the server's cart_list with one rebuilt from
                                   // group_info: a single shop entry holding a single goods line.
                                   // If group_info is null, the list stays empty and the GROUP_ID
                                   // and attrvalue_id extras are not put.
                                   order.cart_list=new ArrayList<JieSuanBean>();
                                   if (order.group_info != null) {
                                       intent.putExtra("GROUP_ID", order.group_info.group_id);
                                       intent.putExtra("attrvalue_id",!TextUtils.isEmpty(order.group_info.attrvalue_id)?order.group_info.attrvalue_id:"0");
                                       JieSuanBean jiesuan = new JieSuanBean();
                                       jiesuan.shop_name = order.group_info.supplier_name;
                                       jiesuan.supplier_id=order.group_info.supplier_id;
                                       jiesuan.shipping=order.shipping;
                                       jiesuan.shipping_fee=order.shipping.shipping_fee;
                                       ArrayList<GoodsConfir> arr = new ArrayList<GoodsConfir>();
                                       GoodsConfir gou = new GoodsConfir();
                                       gou.goods_name = order.group_info.group_name;
                                       gou.goods_price = String.valueOf(order.group_info.group_price);
                                       gou.goods_thumb = order.group_info.goods_thumb_url;
                                       gou.goods_number=order.group_info.default_num;
                                       gou.goods_attr=order.group_info.goods_attr;
                                       arr.add(gou);
                                       jiesuan.goods_list = arr;
                                       order.cart_list.add(jiesuan);
                                   }
                                   // Passing the whole OrderConfirm as an extra requires it to be
                                   // Serializable or Parcelable.
                                   intent.putExtra("jiesuan_data", order);
                                   startActivity(intent);
                               } else {
                                   errorMsg(result);
                               }

                           }
                       }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

//获取商品信息
    private void getGoods(String key, String team_id) {
        // Loads the team page for team_id with the session key. Both callbacks dismiss the HUD and
        // end the pull-to-refresh, so the spinner stops whether the request succeeds or fails. A
        // non-200 code goes to errorMsg and leaves the page, groupId and the attribute list as
        // they were.
        try {
            JSONObject json = new JSONObject();
            json.put("key", key);
            json.put("team_id", team_id);
            loadingHud();
            ShopHttpClient.getOnUi("https://api.example/shopapi/pintuan/join_team", json, new OkHttpCallBack() {
                           @Override
                           public void onFailure(Request request, ApiException e) {
                               TLog.e("VersionInfo", "onFailure " + e.toString());
                               hudDismiss();
                               scollView.onRefreshComplete();
                           }

                           @Override
                           public void onResponse(String jsonString) {
                               hudDismiss();
                               TLog.e("getGoodsAttrParam", "onResponse " + jsonString);
                               scollView.onRefreshComplete();
                               Result<GoPinTuan> result = JSON.parseObject(jsonString, new TypeReference<Result<GoPinTuan>>() {
                               }.getType());
                               if (result.code == 200) {
                                   GoodsDetailPinTuan good = result.data.goods;
                                   if (good != null) {
                                       tvShopName.setText(good.supplier_name);
                                       SpannableStringBuilder ssb=new SpannableStringBuilder();
                                       // Goods whose supplier_id is "0" get an image span in front
                                       // of the name; any other supplier shows the name alone.
                                       if("0".equals(good.supplier_id)){
                                           ssb.append(BitmapUtil.setImageSpan(context));
                                       }
                                        ssb.append(good.group_name);
                                       tvGoodsName.setText(ssb);

                                       // Shows the bare group price. When the goods have
                                       // attributes, setGoodsAttrSelect below overwrites it with
                                       // the surcharged total.
                                       tvGoodsPrice.setText(Utils.getMoenyString(good.group_price));
                                       groupLowPirce = good.group_price;
                                       goodsId = good.goods_id;
                                       groupId = good.group_id;
                                       ImageLoader.getInstance().displayImage(good.goods_thumb_url, imgGoods, Utils.getOptions(R.mipmap.default_nopic));
                                   }

                                   TeamBean tuanzhang = result.data.team;
                                   if (tuanzhang != null) {
                                       tvTuanName.setText(tuanzhang.user_name);
                                       if (good != null) {
                                           tvDesc.setText(tuanzhang.group_num + "人团·" + " 单买价" + good.shop_price + "元");
                                       }
                                       // Both times come from the server, so the countdown does
                                       // not depend on the device clock. E.g. end_time 5600 and
                                       // server_time 5000 give 600, formatted as 600000.
                                       restTime = tuanzhang.end_time-tuanzhang.server_time;
                                       differ_num=tuanzhang.differ_num;
                                       if(differ_num>0){
                                           tvTuanTime.setText("还差"+differ_num+"人,剩余"+ TimeUtils.shouFormatDuringIOne(restTime * 1000));
                                       }else{
                                           tvTuanTime.setText("剩余"+ TimeUtils.shouFormatDuringIOne(restTime * 1000));
                                       }

                                       ImageLoader.getInstance().displayImage(tuanzhang.headimg_url, imgHead, Utils.getOptions(R.mipmap.head));
                                       // is_join 1 enables the button; 2 disables it and uses the
                                       // server's notice as its label. Any other value leaves the
                                       // button as it was. The timer still disables the button
                                       // once restTime drops below zero.
                                       if (1 == tuanzhang.is_join) {
                                           btnPindan.setEnabled(true);
                                           btnPindan.setClickable(true);
                                           btnPindan.setBackgroundResource(R.drawable.bg_stroke_green_fill);
                                           btnPindan.setText("拼  单");
                                       } else if (2 == tuanzhang.is_join) {
                                           btnPindan.setEnabled(false);
                                           btnPindan.setClickable(false);
                                           btnPindan.setBackgroundResource(R.drawable.bg_stroke_gray_fill_new);
                                           btnPindan.setText(tuanzhang.notice);
                                       }

                                   }

                                   // Cleared even when goods_attr is null, so goods without
                                   // attributes leave an empty list, and the pin button then skips
                                   // the dialog.
                                   goodsAttrArrayList.clear();
                                   if (result.data.goods_attr != null) {
                                       goodsAttrArrayList.addAll(result.data.goods_attr);
                                   }
                                   // The dialog pass also fires the attrprice request for stock
                                   // and picture, while the page pass sets goods_attr. Both do
                                   // nothing when the list is empty.
                                   setGoodsAttrByDiaolg();
                                   setGoodsAttrSelect();
                               } else {
                                   errorMsg(result);
                               }
                           }
                       }
            );
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Created in initData and cancelled in onDestroy. A TimerTask runs on the timer's own thread,
     * so each tick switches to the UI thread before touching views.
     */
    private Timer timer;
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    // Shows restTime and then decrements it, so 0 is shown once before the end
                    // state. E.g. restTime 2 shows 2, 1 and 0 on three ticks; the fourth tick
                    // finds -1, shows zero and turns the button into a disabled 已结束.
                    if (restTime >= 0) {
                        if(differ_num>0){
                            tvTuanTime.setText("还差"+differ_num+"人,剩余"+ TimeUtils.shouFormatDuringIOne(restTime * 1000));
                        }else{
                            tvTuanTime.setText("剩余"+ TimeUtils.shouFormatDuringIOne(restTime * 1000));
                        }
                        restTime--;
                    } else {
                        if(differ_num>0){
                            tvTuanTime.setText("还差"+differ_num+"人,剩余"+ TimeUtils.shouFormatDuringIOne(0));
                        }else{
                            tvTuanTime.setText("剩余"+ TimeUtils.shouFormatDuringIOne(0));
                        }
                        btnPindan.setEnabled(false);
                        btnPindan.setClickable(false);
                        btnPindan.setBackgroundResource(R.drawable.bg_stroke_gray_fill_new);
                        btnPindan.setText(  "已结束");

                    }
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks that would touch views after destruction. The unregister
        // mirrors the register in initView.
        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /***
     * 设置弹出框多规格
     */
    public void setGoodsAttrByDiaolg() {
        // Prices and describes the dialog's current picks. For each attribute it takes attr_value
        // at the selected index, appends the name with "、" and the id with ",", and adds
        // attr_value_price to groupLowPirce. E.g. base 99 with picks 红色 (id 12, price "0") and XL
        // (id 34, price "5") gives Utils.getMoeny(104.0), the text 红色、XL and an attrprice request
        // for "12,34". An empty list skips everything, including the request.
        StringBuffer sb = new StringBuffer();//规格名称
        StringBuffer sb2 = new StringBuffer();//规格id
        double value=groupLowPirce;
        TLog.e("价格","1:"+value);
        if (goodsAttrArrayList.size() > 0) {
            for (int i = 0; i < goodsAttrArrayList.size(); i++) {
                sb.append(goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selected).attr_value_name + "、");
                sb2.append(goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selected).attr_value_id + ",");
                TLog.e("选择的规格",":"+goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selected).attr_value_name
                        +"价格:"+goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selected).attr_value_price);

                TLog.e("价格","2:"+value);
                if(goodsAttrArrayList.get(i).attr_value!=null&&
                        goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selected).attr_value_price!=null){
                    value+=Double.parseDouble(goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selected).attr_value_price);
                }
            }
            TLog.e("价格","3:"+value);
            String newprice = Utils.getMoeny(value);
            tv_new_price.setText(newprice);
            // Trims the single trailing 、 the loop leaves; the id string below is trimmed of its
            // trailing comma the same way.
            if (sb.toString().length() > 0) {
                setDialogTextView(sb.toString().substring(0, sb.toString().length() - 1));
            }

            String goodsIdx = "";
            TLog.e("selectAttrId", ":" + sb2.toString());
            if (sb2.length() > 0) {
                goodsIdx = sb2.substring(0, sb2.length() - 1);
            }
            TLog.e("selectAttrId", ":" + goodsIdx);
            getGoodsAttrParam(goodsId, goodsIdx);
        }
    }

    /***
     * 非弹出框多规格
     */
    public void setGoodsAttrSelect() {
        // Writes the total to tvGoodsPrice and the ids, joined with commas, into goods_attr, e.g.
        // ids 12 and 34 give "12,34". Unlike the dialog version it sends no request. An empty list
        // leaves both untouched.
        StringBuffer sb = new StringBuffer();//规格名称
        StringBuffer sb2 = new StringBuffer();//规格id

        // Same sum as the dialog, but over the committed picks, e.g. 99.0 + "10" gives 109, shown on
        // the page with "¥" in the dialog's money format.
        double value=groupLowPirce;
        if (goodsAttrArrayList.size() > 0) {
            for (int i = 0; i < goodsAttrArrayList.size(); i++) {
                sb.append(goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selectedSure).attr_value_name + "、");
                sb2.append(goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selectedSure).attr_value_id + ",");
                if(goodsAttrArrayList.get(i).attr_value!=null&&
                        goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selectedSure).attr_value_price!=null){
                    value+=Double.parseDouble(goodsAttrArrayList.get(i).attr_value.get(goodsAttrArrayList.get(i).selectedSure).attr_value_price);
                }
            }
            tvGoodsPrice.setText("¥"+Utils.getMoeny(value));
            if (sb2.length() > 0) {
                goods_attr = sb2.substring(0, sb2.length() - 1);
            }
        }
    }

    //弹出框显示选择的属性
    private void setDialogTextView(String slectContent) {
        // Receives the spec names already joined and trimmed by setGoodsAttrByDiaolg.
        tv_dialog_select.setText(slectContent);
    }



    /**
     * 获取指定商品指定属性的库存和图片
     */

    private void getGoodsAttrParam(String goodId, String goodsAttr) {
        // Fetches stock and gallery for goods_id plus the comma-joined attribute ids. Both
        // callbacks end by loading a picture into the dialog image: the first gallery image on
        // success, otherwise pictureList's first entry if it has one.
        try {
            JSONObject json = new JSONObject();
            json.put("goods_id", goodId);
            json.put("goods_attr", goodsAttr);
            loadingHud();
            ShopHttpClient.getOnUi("https://api.example/shopapi/Goods/attrprice", json, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    hudDismiss();
                    String picurl = "";
                    if (pictureList != null && pictureList.size() > 0) {
                        picurl = pictureList.get(0);
                    }
                    ImageLoader.getInstance().displayImage(picurl, imageDialogGoods, Utils.getOptions(R.mipmap.default_nopic));

                }

                @Override
                public void onResponse(String jsonString) {
                    hudDismiss();
                    TLog.e("getGoodsAttrParam", "onResponse " + jsonString);
                    Result<GoodsAttrprice> result = JSON.parseObject(jsonString, new TypeReference<Result<GoodsAttrprice>>() {
                    }.getType());
                    String picurl = "";
                    if (pictureList != null && pictureList.size() > 0) {
                        picurl = pictureList.get(0);
                    }
                    if (result.code == 200) {
                        if (result.data.goods_gallery != null && result.data.goods_gallery.size() > 0) {
                            picurl = result.data.goods_gallery.get(0).img_url;
                        }
                        // Stock is updated only on a 200 response; after an error code or a
                        // failure the previous stock text stays.
                        tv_dialog_kucun.setText("库存：" + result.data.product_num + "件");
                    } else {
                        errorMsg(result);
                    }
                    ImageLoader.getInstance().displayImage(picurl, imageDialogGoods, Utils.getOptions(R.mipmap.default_nopic));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Runs on every cancel of the dialog, whether from its close button or back, and does nothing.
     * Cancelling therefore keeps the dialog's selected indexes, and only the confirm button
     * commits them to selectedSure.
     */
    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
