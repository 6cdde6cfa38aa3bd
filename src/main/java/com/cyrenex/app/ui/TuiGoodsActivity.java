/*
 * Lets the user request a refund or a return for one order line. It reads the order, goods and
 * product ids and the bought quantity from the launching intent, then loads the allowed reasons
 * and the unit price from the back-goods detail endpoint. On submit it posts a multipart form with
 * the chosen service, reason, quantity, note and photos. initView builds the views and both
 * pick-list dialogs before initData triggers the first reason load, and onDestroy undoes the
 * EventBus registration made in initView. The user's choices reach the submit step through shared
 * fields: type from the service list, the reason text in tvYuanYin, the quantity in tvNum, and
 * goodsPirce from the last detail response.
 */
package com.cyrenex.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.BackListAdatper;
import com.cyrenex.app.adapter.PhotoShowAdapter;
import com.cyrenex.app.adapter.StringListAdatper;
import com.cyrenex.app.application.AppManager;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.Back;
import com.cyrenex.app.bean.BackServce;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.Order;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.CipherException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.interf.CheckSDListener;
import com.cyrenex.app.utils.DialogUtils;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.ExpandGridView;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品退款
 */
public class TuiGoodsActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Request codes that route onActivityResult: ADD_PHOTO for the photo picker, DEL_PHOTO for the
     * preview screen that can remove photos.
     */
    private static final int     ADD_PHOTO       = 110;
    private static final int     DEL_PHOTO       = 0x77;
    public static final String   Tag             = "TuiGoodsActivity";
    private PhotoShowAdapter     mAdapter;
    /**
     * Overwritten in photoSelect before each picker launch, so the initial 3 is never sent.
     */
    private int                  photoNum        = 3;
    private ExpandGridView       gvDiscussImg;
    /**
     * Selected image paths in display order; a literal "add" entry marks the add tile and is never
     * uploaded.
     */
    private List<String>         photoList       = new ArrayList<>();
    private TextView             tvCommit;
    private TextView             tvTuiHuo;
    private TextView             tvMoney;
    private TextView             reason4;
    private TextView             fuhao;
    private TextView             tvMoney1;
    private TextView             tvYuanYin;
    private TextView             tvNum;
    private EditText             etCommitContent;
    private String               orderId         = "";
    private String               goodsId         = "";
    private String               productId       = "";
    private BackListAdatper      reasonAdapter;
    private AlertDialog          reasonDialog;
    /**
     * Service choices shown by reasonDialog; creatDialog0 appends its two entries on every call,
     * and it is called once from initView.
     */
    private ArrayList<BackServce> reasonList     = new ArrayList<>();
    private StringListAdatper    reasonOptionAdapter;
    private AlertDialog          reasonOptionDialog;
    /**
     * Reason texts from the server, bound to reasonOptionAdapter and replaced in place on each
     * successful getReason.
     */
    private ArrayList<String>   back_reason_option = new ArrayList<>();
    private Context             context;
    /**
     * Upper bound for the quantity dialog, read from the goods_num extra; it is -1 only until
     * initView runs.
     */
    private int                  goods_number    = -1;
    /**
     * Quantity chosen for return, default 1; it multiplies the unit price both in getReason and in
     * the quantity dialog.
     */
    private int                  goods_number_back    = 1;
   public static final String   GOODS           = "GOODS";
   public static final String   ORDER           = "ORDER";
   public static final String   NUM             = "goods_num";
   /**
    * Sent as back_type; starts as "1", the id of the second service option, and changes only when
    * the user picks a service.
    */
   public String type="1";
   /**
    * Unit price from the last successful detail response, 0.00 until then, so the quantity dialog
    * shows 0.0 if confirmed before the load completes.
    */
   private double goodsPirce=0.00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_tui_goods);
        context = this;
        Intent intent=getIntent();
        // Paired with the unregister in onDestroy; while registered, a "Refurbish" event reloads
        // the reasons.
        EventBus.getDefault().register(this);
        setTitleText("商品退款/退货");
        orderId = intent.getStringExtra("orderId");
        goodsId=intent.getStringExtra("goods_id");
        productId=intent.getStringExtra("product_id");
        // Integer.parseInt throws if the goods_num extra is absent or not a whole number, so
        // callers must pass it as a numeric string.
        goods_number=Integer.parseInt(intent.getStringExtra("goods_num"));
        TLog.e("goods_number",":"+goods_number);

        tvCommit = findViewById(R.id.tv_commit);
        tvTuiHuo = findViewById(R.id.tv_tuihuo);
        reason4 = findViewById(R.id.reason4);
        fuhao = findViewById(R.id.fuhao);
        tvMoney = findViewById(R.id.tv_money);
        tvMoney1 = findViewById(R.id.tv_money_1);
        tvYuanYin = findViewById(R.id.tv_tuihuo_yuanyin);
        tvNum = findViewById(R.id.tv_tuihuo_num);
        etCommitContent = findViewById(R.id.et_commit_content);
        gvDiscussImg = findViewById(R.id.gv_discuss_img);
        mAdapter = new PhotoShowAdapter(this, photoList);
        gvDiscussImg.setAdapter(mAdapter);
        gvDiscussImg.setOnItemClickListener(this);

        tvCommit.setOnClickListener(this);
        // Both pick-list dialogs are built once here; their adapters keep references to reasonList
        // and back_reason_option, which later code mutates in place.
        creatDialog0(context, "选择服务", tvTuiHuo);
        creatDialog2(context, "请选择退货原因", tvYuanYin);
        findViewById(R.id.rl_select_1).setOnClickListener(this);
        findViewById(R.id.rl_select_3).setOnClickListener(this);
        findViewById(R.id.rl_select_5).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getReason();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // openSD runs only after the storage check passes; onFail does nothing, so a denied check
        // leaves the grid unchanged.
        sdWithCheck(new CheckSDListener() {
            @Override
            public void openSD() {
                // Tapping the add tile opens the picker; any other tile opens the preview at that
                // index.
                if ("add".equals(photoList.get(position))) {
                    photoSelect();
                } else {
                    photoPreview(position);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    private void photoSelect() {
        // The limit works out to 4 minus the adapter count: a count of 1 gives max_num 3, a count
        // of 3 gives 1.
        photoNum = 6 - (mAdapter.getCount() - 1) - 3;
        Intent intent = new Intent(context, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 1);//单选多选
        intent.putExtra("max_num", photoNum);
        startActivityForResult(intent, ADD_PHOTO);
    }

    private void photoPreview(int position) {
        // The marker is stripped first so the preview receives only real paths and the tapped
        // position still points at the same photo.
        delAddLogo();
        Intent intent = new Intent(context, PreviewPhotoActivity.class);
        intent.putExtra("photoList", (Serializable) photoList);
        intent.putExtra("currentPosition", position);
        intent.putExtra("previewMode", PreviewPhotoActivity.DELETE);
        startActivityForResult(intent, DEL_PHOTO);
        overridePendingTransition(R.anim.scale_preview_photo_in, R.anim.alpha_none_anim_out);
    }


    private void delAddLogo() {
        int size = photoList.size();
        // Only a trailing marker is removed; a list whose last entry is a real path is left as it
        // is.
        if ("add".equals(photoList.get(size - 1))) {
            photoList.remove(size - 1);
        }
    }

    @Override
    public void back(View v) {
        // Closing goes through AppManager by class name, the same path the BACK key takes below.
        AppManager.getAppManager().finishActivity(TuiGoodsActivity.class.getSimpleName());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(TuiGoodsActivity.class.getSimpleName());
            return true;
        }
        // Only BACK is consumed here. Other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADD_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<String> strSelectList = data.getStringArrayListExtra("picker_result");
                    // The marker is removed before appending so new paths follow the existing
                    // photos; adjustDatas then hands the list to the grid.
                    delAddLogo();
                    photoList.addAll(strSelectList);
                    mAdapter.adjustDatas(photoList);
                }
                break;
            case DEL_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    photoList.clear();
                    // The preview returns the remaining paths as restList, which replaces the
                    // whole list rather than merging.
                    List<String> temp = (List<String>) data.getSerializableExtra("restList");
                    photoList.addAll(temp);
                    mAdapter.adjustDatas(photoList);
                }
                break;
        }
    }

    private void commitGoods() {
        String commitContent = etCommitContent.getText().toString();
        String retreat_reasons = tvYuanYin.getText().toString();
        String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        // Without a stored session key the user is sent to login and nothing is submitted.
        if (TextUtils.isEmpty(sesskey)) {
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        // The reason view keeps its placeholder text until a reason is picked, so matching that
        // text means no reason was chosen.
        if (retreat_reasons.equals("请选择退货原因")){
            showErrorMessage("请选择退货原因");
            return;
        }
        List<File> fileUp = new ArrayList<>();
        for (String filePath : photoList) {
            // The add marker is not a file and is skipped, so image_num counts only real photos.
            if ("add".equals(filePath)) {
                continue;
            }
            File file = new File(filePath);
            fileUp.add(file);
            TLog.e("fileUp", "fileUp " + file.getName());
        }
        try {
            JSONObject json = new JSONObject();
            json.put("key", sesskey);
            json.put("order_id", orderId);
            json.put("back_goods_id", goodsId);
            json.put("back_product_id", productId);
            json.put("back_reason_option", retreat_reasons);
            json.put("back_type", type);
            // back_num is the quantity text as shown, already clamped by showEditDialog when the
            // user edited it.
            json.put("back_num", tvNum.getText().toString());
            json.put("back_reason", commitContent);
            json.put("image_num", String.valueOf(fileUp.size()));
            // log the request without the session key
            JSONObject logJson = new JSONObject(json.toString());
            logJson.remove("key");
            TLog.e("jsonString", "请求:" + logJson.toString());
            loadingHud();
            // Text fields go as form data and every file under the same back_image field name.
            ShopHttpClient.postFormDataOnUi("https://shop.example/shopapi/back/back_goods_add", json, "back_image", fileUp,
                    new OkHttpCallBack() {
                        @Override
                        public void onFailure(Request request, ApiException e) {
                            hudDismiss();
                            showErrorMessage("请检查网络");
                            TLog.e("fileUp", "fileUp failure ApiException:" + e.toString());
                            TLog.e("fileUp", "fileUp failure request:" + request.toString());
                        }

                        @Override
                        public void onResponse(String s) {
                            hudDismiss();
                            TLog.e("photoCommit", s);
                            Result<Integer> result = JSON.parseObject(s, new TypeReference<Result<Integer>>() {
                            }.getType());
                            // Only code 200 counts as success; any other code is passed to
                            // errorMsg and the screen stays open.
                            if (200 == result.code) {
                                // Subscribers get an event named GOODS with no order, the photo
                                // cache is cleared, and the screen closes one second later so the
                                // success message can be seen.
                                refreshOrderState(null, GOODS);
                                Utils.clearPhotoCache();
                                showSuccessMessage(result.msg);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hudDismiss();
                                        AppManager.getAppManager().finishActivity(TuiGoodsActivity.class.getSimpleName());
                                    }
                                }, 1000);
                            } else {
                                errorMsg(result);
                            }
                        }
                    });

        } catch (IOException e) {
            e.printStackTrace();
            hudDismiss();
            showErrorMessage("提交失败");
        } catch (CipherException e) {
            e.printStackTrace();
            hudDismiss();
            showErrorMessage("提交失败");
        } catch (JSONException e) {
            // Every JSON put and the log copy run before loadingHud, so a JSONException here has
            // no progress HUD to dismiss.
            e.printStackTrace();
        }


    }

    private void refreshOrderState(Order order, String name) {
        // Broadcasts on the default EventBus, tagged with this activity's Tag so receivers can
        // tell where it came from.
        EventBusBody event = new EventBusBody();
        event.fromActivity = Tag;
        event.order = order;
        event.name = name;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_commit:
                commitGoods();
                break;
            case R.id.rl_select_1:
                // The adapter is refreshed before showing so the dialog reflects the current
                // contents of reasonList.
                reasonAdapter.notifyDataSetChanged();
                reasonDialog.show();
                break;
            case R.id.rl_select_3:
                reasonOptionAdapter.notifyDataSetChanged();
                reasonOptionDialog.show();
                // The reason dialog opens at once; a reload is requested only when no reasons are
                // loaded yet and both goods and product ids are present.
                if (back_reason_option.size() < 1 && !TextUtils.isEmpty(goodsId) && !TextUtils.isEmpty(productId)) {
                    getReason();
                }
                break;
            case R.id.rl_select_5:
                showEditDialog(context,tvNum,"请输入退货数量");
                break;
            default:
                break;
        }
    }



    public  void creatDialog0(Context context, String title, final TextView showText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // 将自定义的布局文件设置给dialog
        View v = LayoutInflater.from(context).inflate(R.layout.common_dialog_list_view, null);
        ListView lvList = v.findViewById(R.id.lv_dialog_list);
        TextView titleText = v.findViewById(R.id.tv_dialog_list_title);
        titleText.setText(title);
        //选择服务
        BackServce reason = new BackServce();
        // Each option's id is what gets sent as back_type; the content is only the label shown.
        reason.id = "4";
        reason.content = "仅退款";
        BackServce reason1 = new BackServce();
        reason1.id = "1";
        reason1.content = "退货退款";
        reasonList.add(reason);
        reasonList.add(reason1);
        reasonAdapter = new BackListAdatper(context, reasonList);
        lvList.setAdapter(reasonAdapter);
        builder.setView(v);
        builder.setPositiveButton(null, null);
        builder.setNegativeButton(null, null);
        reasonDialog = builder.create();
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick sets both the label and type, so the submitted service always matches
                // what the view shows.
                showText.setText(reasonList.get(position).content);
                type=reasonList.get(position).id;
                reasonDialog.dismiss();
            }
        });
    }

    public  void creatDialog2(Context context, String title, final TextView showText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // 将自定义的布局文件设置给dialog
        View v = LayoutInflater.from(context).inflate(R.layout.common_dialog_list_view, null);
        ListView lvList = v.findViewById(R.id.lv_dialog_list);
        TextView titleText = v.findViewById(R.id.tv_dialog_list_title);
        titleText.setText(title);
        //请选择退货原因
        reasonOptionAdapter = new StringListAdatper(context,back_reason_option);
        // The adapter reads back_reason_option directly, so getReason's clear and addAll change
        // what this dialog lists.
        lvList.setAdapter(reasonOptionAdapter);
        builder.setView(v);
        builder.setPositiveButton(null, null);
        builder.setNegativeButton(null, null);
        reasonOptionDialog = builder.create();
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen text becomes tvYuanYin's content, which commitGoods sends as
                // back_reason_option.
                showText.setText(back_reason_option.get(position));
                reasonOptionDialog.dismiss();
            }
        });
    }

    public void showEditDialog(Context context, final TextView editText,
                                      String dialogTitle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_edit_num, null);
        TextView tvTittle = v.findViewById(R.id.tv_dialog_title);
        tvTittle.setText(dialogTitle);
        final EditText saleText = v.findViewById(R.id.et_dialog_edit);
        // The input is prefilled with the current quantity and passes through the emoji filters
        // from DialogUtils.
        saleText.setFilters(DialogUtils.emojiFilters);
        saleText.setText(editText.getText().toString());
        builder.setView(v);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String text = saleText.getText().toString();
                // Empty input is ignored, leaving both the quantity view and goods_number_back
                // unchanged.
                if (!TextUtils.isEmpty(text)) {
                    // With goods_number 3, input 5 becomes "3", input 0 becomes "1", and input 2
                    // stays "2". Text that is not a whole number still throws.
                    if (new BigInteger(text).compareTo(BigInteger.valueOf(goods_number)) > 0) {
                        editText.setText(""+goods_number);
                    }else if (new BigInteger(text).signum() < 1){
                        editText.setText("1");
                    }else {
                        editText.setText(text);
                    }

                    // The count is read back from the clamped view text, so it is always between 1
                    // and goods_number.
                    goods_number_back=Integer.parseInt(editText.getText().toString());
                    TLog.e("goods_number_back","goods_number_back:"+goods_number_back);
                    // The shown amount is unit price times count; with goodsPirce 12.5 and a count
                    // of 2 it shows "25.0".
                    tvMoney.setText(""+goodsPirce*(goods_number_back));
                }
            }
        });
        builder.setNegativeButton("取消", null);
        // The dialog can only be closed with its two buttons, not by tapping outside or pressing
        // back.
        builder.setCancelable(false).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void onEventMainThread(EventBusBody event) {
        // Only events whose fromActivity is "Refurbish" trigger a reload; the events this screen
        // posts carry its own Tag and are ignored here.
        if(event.fromActivity.equals("Refurbish")){
            getReason();
        }
    }
    /**
     * Fetches the back-goods detail for this order line and fills the reason list, the amount
     * label and the unit price.
     */
    private void getReason() {
        String sesskey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(sesskey)) {
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("key", sesskey);
            json.put("order_id", orderId);
            json.put("goods_id", goodsId);
            json.put("product_id", productId);
            loadingHud();
            // The ids go in the same JSON object as the session key; the callback handles the
            // reply through hudDismiss like the submit path.
            ShopHttpClient.getOnUi("https://shop.example/shopapi/back/back_goods_detail", json, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    hudDismiss();
                }

                @Override
                public void onResponse(String s) {
                    TLog.e("getGoodsAttrParam", "onResponse " + s);
                    hudDismiss();
                    Result<Back> result = JSON.parseObject(s, new TypeReference<Result<Back>>() {
                    }.getType());
                    // On code 200 the reason list is replaced, not appended, so repeated loads do
                    // not duplicate entries.
                    if (result.code == 200) {

                        back_reason_option.clear();
                        back_reason_option.addAll(result.data.back_info.back_reason_option);
                        // is_exchange only switches the label and the currency sign; the amount is
                        // computed the same way in both branches.
                        if (result.data.back_info.is_exchange){
                            reason4.setText("退还积分");
                            fuhao.setText("");
                            //计算按积分退赠金额
                            tvMoney.setText("" + (result.data.back_info.goods_price) *goods_number_back);


                        }else {
                            reason4.setText("最多退款");
                            fuhao.setText("¥");
                            tvMoney.setText("" + (result.data.back_info.goods_price) * goods_number_back);

                        }
                        // Stored so later quantity changes can recompute the amount without
                        // another request.
                        goodsPirce=result.data.back_info.goods_price;
                        tvMoney1.setText("(退款金额由平台客服参照用户上传图片判定)");
                    } else {
                        errorMsg(result);
                    }
                }
            });
        } catch (Exception e) {
            // Catches JSON put errors and anything thrown while starting the request, dismissing
            // the HUD that may already be showing.
            e.printStackTrace();
            hudDismiss();
            showErrorMessage("加载失败");
        }
    }
}
