/*
 * Drives an order refund screen. It loads the refundable amount for the order id passed in the
 * launching Intent, lets the user write a reason and pick photos, and submits the refund request.
 * Both requests read the session key from shared preferences and send the user to login when it is
 * empty. Photo picking and preview run as child activities whose results edit photoList, where the
 * string "add" marks the add tile. A successful submit publishes the updated order on EventBus and
 * closes the screen a second later, while a "Refurbish" event reloads the amounts.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.PhotoShowAdapter;
import com.cyrenex.app.application.AppManager;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.Back;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.Order;
import com.cyrenex.app.bean.OrderDetail;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.CipherException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.interf.CheckSDListener;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.view.ExpandGridView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class TuiOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener {
    private static final int ADD_PHOTO = 110;    //添加照片号
    /**
     * Request code for the preview screen; it is 119 against 110 for ADD_PHOTO, so
     * onActivityResult can tell the two results apart.
     */
    private static final int DEL_PHOTO = ADD_PHOTO + 9;  //删除照片号
    private TextView tvMoney,tvMoney1,tvCommit,fuhao;
    private ExpandGridView gvDiscussImg;
    private EditText etCommitContent; //评价内容
    /**
     * Paths of the chosen photos, shared with mAdapter; the entry "add" is the add tile
     * placeholder, which click handling and delAddLogo find by value.
     */
    private List<String> photoList = new ArrayList<>();
    /**
     * Recomputed in photoSelect before each pick, so this starting value only holds until the
     * first pick.
     */
    private int photoNum = 3; // 最多选择照片张数
    private String orderId = "";
    private Context context;
    private PhotoShowAdapter mAdapter;
    public static final String Tag = TuiOrderActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_tui_order);
        context=this;
        Intent intent = getIntent();
        // Registered here and unregistered in onDestroy, so the subscriber gets events for the
        // whole life of the screen, including the one this screen posts itself.
        EventBus.getDefault().register(this);
        // Sent as order_id by both getReason and commitOrder.
        orderId =intent.getStringExtra("orderId");
        setTitleText("订单退款");
        tvCommit= findViewById(R.id.tv_commit);
        fuhao= findViewById(R.id.fuhao);
        tvMoney= findViewById(R.id.tv_money);
        tvMoney1= findViewById(R.id.tv_money_1);
        etCommitContent = findViewById(R.id.et_commit_content);
        gvDiscussImg = findViewById(R.id.gv_discuss_img);
        mAdapter = new PhotoShowAdapter(this,photoList);
        gvDiscussImg.setAdapter(mAdapter);
        gvDiscussImg.setOnItemClickListener(this);
        tvCommit.setOnClickListener(this);
    }
    @Override
    protected void initData() {
        getReason();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The photo action runs only when sdWithCheck calls openSD; onFail leaves the tap without
        // effect.
        sdWithCheck(new CheckSDListener() {
            @Override
            public void openSD() {
                if("add".equals(photoList.get(position))){   //触发添加照片
                    photoSelect();  //启动照片选择
                }else{  //预览照片
                    photoPreview(position);
                }
            }
            @Override
            public void onFail() {

            }
        });
    }

    private void photoSelect(){
        // Works out to 4 minus the adapter count: with one item in the adapter max_num is 3, with
        // three items it is 1.
        photoNum = 6 - (mAdapter.getCount() - 1) - 3;
        Intent intent = new Intent(context, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 1);
        intent.putExtra("max_num", photoNum);
        startActivityForResult(intent, ADD_PHOTO);
    }

    private void photoPreview(final int position){
        // Drops the add tile first so the preview screen receives only real photo paths.
        delAddLogo();
        Intent intent = new Intent(context, PreviewPhotoActivity.class);
        intent.putExtra("photoList",(Serializable)photoList);
        intent.putExtra("currentPosition",position);
        intent.putExtra("previewMode",PreviewPhotoActivity.DELETE);
        startActivityForResult(intent,DEL_PHOTO);
        overridePendingTransition(R.anim.scale_preview_photo_in, R.anim.alpha_none_anim_out);
    }

    private void delAddLogo(){
        // The placeholder is removed only when it is the last entry; the list must not be empty
        // here, since the index would be -1.
        int index = photoList.size() - 1;
        if("add".equals(photoList.get(index)))
            photoList.remove(index);
    }
    @Override
    public void back(View v) {
        // The on-screen back button and the hardware Back key both finish this screen through
        // AppManager by its simple class name.
        AppManager.getAppManager().finishActivity(TuiOrderActivity.class.getSimpleName());
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            AppManager.getAppManager().finishActivity(TuiOrderActivity.class.getSimpleName());
            return true;
        }
        // Only Back is consumed; it closes the screen through AppManager. Other keys go to the
        // default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == ADD_PHOTO){
            if(resultCode == RESULT_OK){
                // The placeholder is dropped before appending, so earlier photos stay and no "add"
                // entry ends up between old and new paths.
                ArrayList<String> photos = data.getStringArrayListExtra("picker_result");
                delAddLogo();
                photoList.addAll(photos);
                mAdapter.adjustDatas(photoList);
            }
        }else if(requestCode == DEL_PHOTO){
            if(resultCode == RESULT_OK){
                // Preview returns the photos left after deletions as restList, which replaces the
                // whole list rather than being merged into it.
                photoList.clear();
                List<String> restList = (List<String>) data.getSerializableExtra("restList");
                photoList.addAll(restList);
                mAdapter.adjustDatas(photoList);
            }
        }
    }
    private void commitOrder() {
        String contentStr = etCommitContent.getText().toString();
        // An empty session key means no login, so the request is not built and the login screen
        // opens instead.
        String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(sesskey)) {
            startNewActivity(YXDLoginActivity.class);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", sesskey);
            jsonObject.put("order_id", orderId);
            // An empty reason is sent as an empty string; the text is not checked before sending.
            jsonObject.put("back_reason", contentStr);

            // the session key is left out of the log
            TLog.e("jsonString", "请求:order_id=" + orderId + ", back_reason=" + contentStr);
            loadingHud();
            ShopHttpClient.postOnUi("https://shop.example/shopapi/back/back_order_add", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException exception) {
                    hudDismiss();
                    // Any transport failure gives the same network hint to the user, with the
                    // details only in the log.
                    showErrorMessage("请检查网络");
                    TLog.e("fileUp", "fileUp failure ApiException:" + exception.toString());
                    TLog.e("fileUp", "fileUp failure request:" + request.toString());
                }

                @Override
                public void onResponse(String string) {
                    hudDismiss();
                    TLog.e("photoCommit", string);
                    // The TypeReference keeps OrderDetail as the generic data type of Result; only
                    // code 200 counts as success, and any other code goes to errorMsg.
                    Result<OrderDetail> yxdOrderList = JSON.parseObject(string, new TypeReference<Result<OrderDetail>>() {
                    }.getType());
                    if (200 == yxdOrderList.code) {
                        Order order = yxdOrderList.data.order_detail;
                        refreshOrderState(order);
                        showSuccessMessage(yxdOrderList.msg);
                        // Finishing is delayed by 1000 ms so the success message stays visible for
                        // about a second before the screen closes.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hudDismiss();
                                AppManager.getAppManager().finishActivity(TuiOrderActivity.class.getSimpleName());
                            }
                        }, 1000);
                    } else {
                        errorMsg(yxdOrderList);
                    }
                }
            });
        } catch (IOException e) {
            // Failures while building or sending the request are only printed, and no message is
            // shown to the user.
            e.printStackTrace();
        } catch (CipherException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void refreshOrderState(Order order) {
        EventBusBody eventBusBody = new EventBusBody();
        // Tag names this screen as the sender; this activity's own subscriber also receives the
        // event but ignores it, because Tag is not "Refurbish".
        eventBusBody.fromActivity = Tag;
        eventBusBody.order = order;
        EventBus.getDefault().post(eventBusBody);


    }
    @Override
    public void onClick(View v) {
        // Only the commit button has this activity as its click listener, so one case covers every
        // click routed here.
        switch (v.getId()){
            case R.id.tv_commit:
                commitOrder();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventBusBody eventBusBody) {
        // Refund amounts are loaded when the screen opens (initData) and again on a "Refurbish"
        // event.
        if (eventBusBody.fromActivity.equals("Refurbish")) {
            getReason();
        }
    }

    private void getReason(){
        String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(sesskey)) {
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", sesskey);
            jsonObject.put("order_id", orderId);
            loadingHud();
            // Fetches the refund detail for the order; the loading indicator shown above is
            // dismissed in both callbacks.
            ShopHttpClient.getOnUi("https://shop.example/shopapi/back/back_order_detail", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException exception) {
                    TLog.e("VersionInfo", "onFailure " + exception.toString());
                    hudDismiss();
                }
                @Override
                public void onResponse(String string) {
                    TLog.e("getGoodsAttrParam", "onResponse " + string);
                    hudDismiss();
                    Result<Back> result = JSON.parseObject(string, new TypeReference<Result<Back>>() {
                    }.getType());
                    if (result.code == 200) {
                        // is_exchange picks the unit: an exchange order shows its integral value
                        // with the points label, otherwise total_price with the currency sign.
                        if(result.data.back_info.is_exchange){
                            fuhao.setText("积分");
                            tvMoney.setText(result.data.back_info.integral);
                        }else {
                            fuhao.setText("¥");
                            tvMoney.setText(result.data.back_info.total_price);
                        }
                        // The shipping fee line is written in both cases, since the fee is
                        // excluded from the refund either way.
                        tvMoney1.setText("(退还至余额中，不含发货邮费"+result.data.back_info.shipping_fee+"元)");
                    } else {
                        errorMsg(result);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending is only printed, and the amount fields keep
            // whatever they showed before.
            e.printStackTrace();
        }
    }
}
