/*
 * Lets the user submit the shipping details for a product return: pick a carrier from a dialog,
 * type or scan a tracking number, add an optional message, and post these with the return id from
 * the starting Intent. The carrier list is fetched in initData, and fetched again when the
 * selector is tapped while the list is still empty. The dialog reads the same shipList that
 * getData refills. On success an EventBus event carrying this class's Tag and the return id is
 * posted, and the screen closes about a second later.
 */
package com.cyrenex.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.StringListAdatper;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.Ship;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Description:资料填写
 */
public class OrderBackDeliveryActivity extends BaseActivity implements View.OnClickListener {


    private Context context;
    /**
     * Intent extra key for the return id; its value differs from OrderBackActivity.BACK_ID, so
     * callers must use this constant.
     */
    public static final String BACK_ID = "backid";
    private TextView tvCommit;

    private RelativeLayout rlSelect1;
    private TextView tvTuihuo;
    private RelativeLayout rlSelect2;
    private ImageView imgScan;
    private EditText edOrderNo;
    private EditText edOrderCotent;

    private String backID = "";

    private AlertDialog alertDialog1;
    /**
     * Full carrier records, used in commite to map the chosen name back to its shipping_id.
     */
    private ArrayList<Ship> shipArrayList = new ArrayList<>(); //物流公司
    /**
     * Carrier names in the same order as shipArrayList; this list object backs the dialog's
     * adapter, so it is only cleared and refilled, never replaced.
     */
    private ArrayList<String> shipList = new ArrayList<>(); //物流公司
    private String codeStr = "";

    private static final int REQUEST_STUDY = 6334;
    /**
     * Extra key under which onActivityResult reads the scanned tracking number.
     */
    public static final String Delivery = "Delivery";
    /**
     * Sent to the scanner as its "tag" extra and used as fromActivity of the event posted after a
     * successful submit.
     */
    public static final String Tag = "OrderBackDeliveryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_order_back_delivery);
        setTitleText("填写物流信息");
        context = this;
        // Null if the caller did not put the extra; org.json's put then drops back_id from the
        // request.
        backID = getIntent().getStringExtra(BACK_ID);
        tvCommit = findViewById(R.id.tv_commit);

        rlSelect1 = findViewById(R.id.rl_select_1);
        tvTuihuo = findViewById(R.id.tv_tuihuo);
        rlSelect2 = findViewById(R.id.rl_select_2);
        imgScan = findViewById(R.id.img_scan);
        edOrderNo = findViewById(R.id.tv_order_no);
        edOrderCotent = findViewById(R.id.et_commit_content);

        // Built once while shipList may still be empty; the adapter is given the shipList object
        // itself, so names added later by getData are what the dialog lists.
        creatDialog1(context, "选择物流公司", tvTuihuo);


        rlSelect1.setOnClickListener(this);
        imgScan.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getData();
    }


    //提交
    private void commite() {
        // The session key is checked first; without it nothing is sent.
        String sesskey = SharedPreferenceUtil.getStringData(this, "sesskey", "");
        if (TextUtils.isEmpty(sesskey)) {
            //未登陆
            showErrorMessage("请登录");

        } else {
            String shipName = tvTuihuo.getText().toString();
            // The selector still shows its prompt text when no carrier has been picked, since
            // picking from the dialog replaces that text with a carrier name.
            if (shipName.equals("请选择物流公司")) {
                showErrorMessage("请选择物流公司");
                return;
            }
            // Linear search by name with no break, so if two carriers share a name the last one's
            // id wins; for names [A, B, A] and choice A the third entry's id is used, and if
            // nothing matches an empty string is sent.
            String shipID = "";
            for (int i = 0; i < shipArrayList.size(); i++) {
                if (shipArrayList.get(i).shipping_name.equals(shipName)) {
                    shipID = shipArrayList.get(i).shipping_id;
                }
            }

            String orderNo = edOrderNo.getText().toString();
            // Only the tracking number is required; the message field may be empty.
            if (TextUtils.isEmpty(orderNo)) {
                showErrorMessage("请填写快递单号");
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("key", sesskey);//登录凭证
                jsonObject.put("back_id", backID);
                jsonObject.put("shipping_id", shipID);
                jsonObject.put("invoice_no", orderNo);
                jsonObject.put("message", edOrderCotent.getText().toString());

                loadingHud();
                TLog.e("VersionInfo", "jsonObject "+jsonObject.toString());
                // Sent as a POST, unlike the GET calls used for loading; the response data is
                // parsed as an Integer result.
                ShopHttpClient.postOnUi("https://shop.example/shopapi/back/back_delivery_add", jsonObject, new OkHttpCallBack() {
                    @Override
                    public void onFailure(Request request, ApiException e) {
                        TLog.e("VersionInfo", "onFailure " + e.toString());
                        hudDismiss();
                    }

                    @Override
                    public void onResponse(String json) {
                        hudDismiss();
                        TLog.e("VersionInfo", "onResponse " + json);
                        Type typeT = new TypeReference<Result<Integer>>() {
                        }.getType();

                        Result<Integer> result = JSON.parseObject(json, typeT);
                        if (result.code == 200) {
                            showSuccessMessage(result.msg);
                            // Listeners can tell which return got a tracking number from the tag
                            // and id carried in this event.
                            EventBusBody eventBusBody = new EventBusBody();
                            eventBusBody.fromActivity = Tag;
                            eventBusBody.id = backID;
                            EventBus.getDefault().post(eventBusBody);

                            // Closes the screen 1000 ms later so the success message stays visible
                            // before finishActivity runs.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hudDismiss();
                                    finishActivity();
                                }
                            }, 1000);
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

    //选择物流公司的dialog
    public void creatDialog1(Context context, String title, final TextView showText) {
        // Builds the carrier picker once; showText is the view that receives the chosen name.
        AlertDialog.Builder builder = new AlertDialog.Builder(context); //创建一个 显示框
        View dialogView = LayoutInflater.from(context).inflate(R.layout.common_dialog_list_view, null);
        ListView lv_dialog_list = dialogView.findViewById(R.id.lv_dialog_list); //获得 自定义布局中 的 控件
        TextView tv_dialog_list_title = dialogView.findViewById(R.id.tv_dialog_list_title);
        tv_dialog_list_title.setText(title);
        lv_dialog_list.setAdapter(new StringListAdatper(context, shipList));

        builder.setView(dialogView);
        // No button text is given, so no positive or negative button is added and an item tap is
        // the way to pick.
        builder.setPositiveButton(null, null);
        builder.setNegativeButton(null, null);
        alertDialog1 = builder.create();

        // The tapped position indexes shipList directly, which matches the adapter's rows because
        // the adapter wraps that list.
        lv_dialog_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                showText.setText(shipList.get(i));
                alertDialog1.dismiss();
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl_select_1:
                // With names loaded the dialog opens; otherwise the tap only retries the load, and
                // the user must tap again once it completes.
                if (shipList.size() > 0) {
                    alertDialog1.show();
                } else {
                    getData();
                }
                break;
            case R.id.img_scan:
                //扫描二维码
                Intent intent = new Intent(context, QRCodeScanActivity.class);
                // Passes this screen's Tag as the "tag" extra; the scanned code is read back under
                // the Delivery key in onActivityResult.
                intent.putExtra("tag", Tag);
                startActivityForResult(intent, REQUEST_STUDY);
                break;
            case R.id.tv_commit:
                //提交
                commite();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result is read here, whatever the request code; a missing or empty
        // Delivery extra shows an error and leaves the field unchanged.
        if (resultCode == Activity.RESULT_OK) {
            codeStr = data.getStringExtra(Delivery);
            if (!TextUtils.isEmpty(codeStr)) {
                edOrderNo.setText(codeStr);
            } else {
                showErrorMessage("快递单号获取失败！");
            }
        }
    }

    private void getData() {
        try {
            loadingHud();
            // The carrier list needs no session key, so no parameters are passed.
            ShopHttpClient.getOnUi("https://shop.example/shopapi/back/get_delivery_list", null, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e("VersionInfo", "onFailure " + e.toString());
                    hudDismiss();
                }

                @Override
                public void onResponse(String json) {
                    hudDismiss();
                    TLog.e("VersionInfo", "onResponse " + json);
                    Type typeT = new TypeReference<Result<ArrayList<Ship>>>() {
                    }.getType();

                    Result<ArrayList<Ship>> result = JSON.parseObject(json, typeT);
                    if (result.code == 200) {
                        // Both lists are cleared and refilled together so position i in shipList
                        // stays the name of shipArrayList entry i; on an error response they keep
                        // their old contents.
                        shipList.clear();
                        shipArrayList.clear();
                        shipArrayList.addAll(result.data);
                        for (int i = 0; i < shipArrayList.size(); i++) {
                            shipList.add(shipArrayList.get(i).shipping_name);
                        }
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
