/*
 * Lets the user ask for repair of one order item. The user sets an item count in a dialog, writes
 * a description and picks photos, and all of these are posted as a multipart form. On success an
 * EventBus event is posted and the screen then closes. The photo grid and the upload share
 * photoList, in which the string "add" marks the add-photo cell; it is removed before previewing
 * or adding picks, and skipped when building the file list. initView must run first, since it
 * reads the ids and the item limit from the launching Intent and registers for EventBus events,
 * which onDestroy unregisters.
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
 * 商品维修
 */
public class XiuGoodsActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private Context context;
    private TextView tvCommit;
    /**
     * Sent as fromActivity in the success event so that subscribers can tell which screen posted
     * it.
     */
    public static final String Tag = XiuGoodsActivity.class.getSimpleName();
    private StringListAdatper adapter2;
    private EditText etCommitContent;
    private ExpandGridView gvDiscussImg;
    private PhotoShowAdapter mAdapter;
    /**
     * Paths shown in the photo grid, possibly ending with the "add" placeholder entry.
     */
    private List<String> photoList = new ArrayList<>();
    /**
     * Request codes checked in onActivityResult.
     */
    private static final int ADD_PHOTO = 110;
    private static final int DEL_PHOTO = 119;
    private TextView tvTuiHuo;
    /**
     * Order, goods and product ids are copied from the Intent in initView and sent unchanged in
     * both requests.
     */
    private String orderId = "";
    private String goodsId = "";
    private String productId = "";
    private BackListAdatper adapter0;
    private ArrayList<BackServce> reasonList = new ArrayList<>();
    private TextView tvNum;
    private TextView fuhao;
    /**
     * Upper limit for the repair quantity, parsed from the NUM extra in initView; that extra must
     * hold a decimal integer string or parseInt throws.
     */
    private int goods_number = -1;
    /**
     * Last quantity accepted by the dialog after clamping; the request itself sends the text of
     * tvNum.
     */
    private int goods_number_back = 1;
    /**
     * Intent extra key whose string value is the total item count.
     */
    public static final String NUM = "goods_num";//总商品数
    public String type = "3";
    private double goodsPirce = 0;
    /**
     * Maximum number of photos the picker may return, recomputed in photoSelect before every
     * launch.
     */
    private int photoNum = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_xiu_goods);
        context = this;
        Intent intent = getIntent();
        setTitleText("商品维修");
        // Registered here so onEventMainThread receives events; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        orderId = intent.getStringExtra("orderId");
        goodsId = intent.getStringExtra("goods_id");
        productId = intent.getStringExtra("product_id");
        goods_number = Integer.parseInt(intent.getStringExtra(NUM));
        tvCommit = findViewById(R.id.tv_commit);
        tvTuiHuo = findViewById(R.id.tv_tuihuo);
        fuhao = findViewById(R.id.fuhao);
        tvNum = findViewById(R.id.tv_tuihuo_num);

        etCommitContent = findViewById(R.id.et_commit_content);
        gvDiscussImg = findViewById(R.id.gv_discuss_img);
        // The adapter is given photoList, and each later change to that list is pushed to it with
        // adjustDatas.
        mAdapter = new PhotoShowAdapter(XiuGoodsActivity.this, photoList);
        gvDiscussImg.setAdapter(mAdapter);
        gvDiscussImg.setOnItemClickListener(this);

        tvCommit.setOnClickListener(this);
        findViewById(R.id.rl_select_1).setOnClickListener(this);
        findViewById(R.id.rl_select_5).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventBusBody event) {
        // Only events tagged "Refurbish" trigger a reload. The success event this screen posts
        // carries Tag instead, so this subscriber ignores it.
        if (event.fromActivity.equals("Refurbish")) {
            getReason();//维修
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_commit:
                commitGoods();
                break;
            case R.id.rl_select_5:
                // Opens the quantity dialog, which writes the clamped count back into tvNum.
                showEditDialog(context, tvNum, "请输入退货数量");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The photo action runs only inside the openSD callback of sdWithCheck; onFail leaves the
        // grid unchanged.
        sdWithCheck(new CheckSDListener() {
            @Override
            public void openSD() {
                // The "add" placeholder cell opens the picker; any other cell holds a real path
                // and opens the preview at that index.
                if ("add".equals(photoList.get(position))) {
                    photoSelect();
                } else {//图片预览
                    photoPreview(position);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    private void photoSelect() {
        // photoNum works out to 4 minus the adapter count: a count of 1 gives 6-0-3 = 3, and a
        // count of 3 gives 6-2-3 = 1.
        photoNum = 6 - (mAdapter.getCount() - 1) - 3;
        Intent intent=new Intent(context, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 1);
        intent.putExtra("max_num", photoNum);
        startActivityForResult(intent, ADD_PHOTO);
    }

    private void photoPreview(int position) {
        // The placeholder is removed first so the preview receives only real photo paths.
        delAddLogo();
        Intent intent = new Intent(context, PreviewPhotoActivity.class);
        intent.putExtra("photoList", (Serializable) photoList);
        intent.putExtra("currentPosition", position);
        intent.putExtra("previewMode", PreviewPhotoActivity.DELETE);
        startActivityForResult(intent, DEL_PHOTO);
        overridePendingTransition(R.anim.scale_preview_photo_in, R.anim.alpha_none_anim_out);
    }

    private void delAddLogo() {
        // Only the last element is checked, because the placeholder is expected at the end of the
        // list.
        int last = photoList.size() - 1;
        if ("add".equals(photoList.get(last))) {//删掉+图片
            photoList.remove(last);
        }
    }


    @Override
    public void back(View v) {
        AppManager.getAppManager().finishActivity(XiuGoodsActivity.class.getSimpleName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is routed through AppManager by class name, the same route that back() takes.
            AppManager.getAppManager().finishActivity(XiuGoodsActivity.class.getSimpleName());
            return true;
        }
        // Back is reported as handled above. Other keys go to the base class.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_PHOTO) {
            if(resultCode == Activity.RESULT_OK){
                // picker_result holds the chosen file paths. The placeholder is dropped before
                // they are appended, then the adapter is refreshed.
                ArrayList<String> paths = data.getStringArrayListExtra("picker_result");
                delAddLogo();
                photoList.addAll(paths);
                mAdapter.adjustDatas(photoList);
            }
        } else if (requestCode == DEL_PHOTO) {
            if(resultCode == Activity.RESULT_OK){
                // The preview returns the surviving paths as restList, which replaces the whole
                // list, so photos deleted there disappear here too.
                photoList.clear();
                List<String> restList = (List<String>) data.getSerializableExtra("restList");
                photoList.addAll(restList);
                mAdapter.adjustDatas(photoList);
            }
        }
    }

    /**
     * 申请提交
     */
    private void commitGoods() {
        String inputContent = etCommitContent.getText().toString();
        String sessKey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        // Without a stored session key nothing is sent; the login screen opens instead.
        if (TextUtils.isEmpty(sessKey)) {
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        List<File> listFile=new ArrayList<>();
        // Every entry except the "add" placeholder becomes a File, so image_num counts real photos
        // only; for [a.jpg, b.jpg, add] it is 2.
        for (String path: photoList) {
            if(!"add".equals(path)) {
                File file = new File(path);
                listFile.add(file);
                TLog.e("fileUp",  "fileUp " + file.getName());
            }
        }
        try {
            JSONObject jsonMap = new JSONObject();
            jsonMap.put("key", sessKey);
            jsonMap.put("order_id", orderId);
            jsonMap.put("back_goods_id", goodsId);
            jsonMap.put("back_product_id", productId);
            jsonMap.put("back_reason_option", "");
            jsonMap.put("back_type", 3);
            // back_num is the text in tvNum, so the value last set by the quantity dialog is what
            // gets sent.
            jsonMap.put("back_num", tvNum.getText().toString());
            jsonMap.put("back_reason", inputContent);
            jsonMap.put("image_num", String.valueOf(listFile.size()));//图片数量

            // log the request without the session key
            JSONObject logMap = new JSONObject(jsonMap.toString());
            // Removing key from a copy leaves the session key in jsonMap for the real request.
            logMap.remove("key");
            TLog.e("jsonString", "请求:" + logMap.toString());
            loadingHud();
            // Posts the fields of jsonMap with the listFile files attached under back_image; both
            // callbacks dismiss the loading indicator shown above.
            ShopHttpClient.postFormDataOnUi("https://api.mall.example/shopapi/back/back_goods_add"
                    , jsonMap,"back_image",listFile, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    hudDismiss();
                    showErrorMessage("请检查网络");
                    TLog.e("fileUp",  "fileUp failure ApiException:" + e.toString());
                    TLog.e("fileUp",  "fileUp failure request:" + request.toString());
                }

                @Override
                public void onResponse(String photoCommit) {
                    hudDismiss();
                    TLog.e("photoCommit", photoCommit);
                    Result<Integer> result = JSON.parseObject(photoCommit, new TypeReference<Result<Integer>>() {}.getType());

                    // On code 200 the success event is posted, cached photos are cleared and the
                    // message is shown; the screen is finished 1000 ms later.
                    if (200 == result.code) {
                        refreshOrderState(null);
                        Utils.clearPhotoCache();
                        showSuccessMessage(result.msg);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hudDismiss();
                                AppManager.getAppManager().finishActivity(XiuGoodsActivity.class.getSimpleName());
                            }
                        },1000);
                    } else {
                        // Any other code is passed to errorMsg, and the screen stays open so the
                        // user can submit again.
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
            e.printStackTrace();
            hudDismiss();
            showErrorMessage("提交失败");
        }
    }

    public void showEditDialog(Context context, final TextView editText, String dialogTitle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view1 = LayoutInflater.from(context).inflate(R.layout.dialog_edit_num, null);
        TextView tvShow = view1.findViewById(R.id.tv_dialog_title);
        tvShow.setText(dialogTitle);
        final EditText editText1 = view1.findViewById(R.id.et_dialog_edit);
        editText1.setFilters(DialogUtils.emojiFilters); // 禁止表情
        // The dialog starts with the count currently shown in the target view.
        editText1.setText(editText.getText().toString());
        builder.setView(view1);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String edit = editText1.getText().toString();
                // Empty input leaves the view and goods_number_back unchanged.
                if (!TextUtils.isEmpty(edit)) {
                    // BigInteger compares input of any length without int overflow. With
                    // goods_number 5, input "8" or "99999999999" becomes "5", "0" or "-2" becomes
                    // "1", and "3" stays "3".
                    if (new BigInteger(edit).compareTo(BigInteger.valueOf(goods_number)) > 0) {
                        editText.setText(goods_number + "");
                    } else if (new BigInteger(edit).signum() < 1) {
                        editText.setText("1");
                    } else {
                        editText.setText(edit);
                    }
                    // goods_number_back is read back from the view, so it holds the clamped value
                    // rather than the raw input.
                    goods_number_back = Integer.parseInt(editText.getText().toString());
                    TLog.e("goods_number_back", "goods_number_back:" + goods_number_back);
                }
            }
        });
        builder.setNegativeButton("取消", null);
        // Not cancelable, so only the two buttons close the dialog.
        builder.setCancelable(false).show();
    }

    /**
     * Posts an EventBusBody tagged with Tag so other subscribed screens can refresh; commitGoods
     * passes null as the order.
     */
    private void refreshOrderState(Order order) {
        EventBusBody body = new EventBusBody();
        body.fromActivity = Tag;
        body.order = order;
        EventBus.getDefault().post(body);
    }

    /**
     * Requests repair details for the same order, goods and product ids when a Refurbish event
     * arrives; like commitGoods, it needs a stored session key.
     */
    private void getReason() {
        String sessKey = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(sessKey)) {
            startNewActivity(YXDLoginActivity.class);
            return;
        }

        try {
            JSONObject jsonMap = new JSONObject();
            jsonMap.put("key", sessKey);
            jsonMap.put("order_id", orderId);
            jsonMap.put("goods_id", goodsId);
            jsonMap.put("product_id", productId);

            loadingHud();
            ShopHttpClient.getOnUi("https://api.mall.example/shopapi/back/back_repair_detail", jsonMap, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    hudDismiss();
                }

                @Override
                public void onResponse(String responseValue) {
                    TLog.e("getGoodsAttrParam", "onResponse " + responseValue);
                    hudDismiss();
                    Result<Back> result = JSON.parseObject(responseValue, new TypeReference<Result<Back>>() {
                    }.getType());
                    // A non-200 code is reported through errorMsg.
                    if (result.code != 200) {
                        errorMsg(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            hudDismiss();
            showErrorMessage("加载失败");
        }
    }
}
