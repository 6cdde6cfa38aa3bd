/*
 * Agency membership screen. It is a ListView whose header shows the user's avatar, nickname, grade
 * name and commission note, followed by one row per grade from the server. getVip fetches both
 * parts in one request, refills gradeArrayList in place and notifies the shared adapter. The
 * screen registers on EventBus in initView and reloads when a refresh or payment event arrives. A
 * row's contact action goes through VipActivityPermissionsDispatcher, whose permission results are
 * fed back through onRequestPermissionsResult. callPhone still checks the permission itself before
 * dialing.
 */
package com.cyrenex.app.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.VipListAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.Grade;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.VipBuy;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.DialogUtils;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

/**
 * 描述：代理
 */
public class VipActivity extends BaseActivity {

    private CircleImageView imgVip;
    private TextView tvNick;
    private Context context;
    private ListView lvVip;
    private final String TAG = VipActivity.class.getSimpleName();
    /**
     * Backing list handed to the adapter; it is cleared and refilled, never reassigned, so the
     * adapter keeps seeing the same list object.
     */
    private ArrayList<Grade> gradeArrayList = new ArrayList<>();
    private VipListAdapter adapter;
    private TextView tvVipDes;
    private TextView imgVip1;
    /**
     * Grade from the last successful load. -1 selects the no-commission note, and values above 0
     * allow the recharge tip when isShow is true.
     */
    private int user_grade = -1;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_vip);
        context = this;
        // Registered here and unregistered in onDestroy after super.onDestroy.
        EventBus.getDefault().register(this);
        setTitleText(getResources().getString(R.string.join_agency));
        View vipHead = View.inflate(context, R.layout.view_vip_head, null);
        imgVip = vipHead.findViewById(R.id.img_vip);
        tvNick = vipHead.findViewById(R.id.tv_nick);
        imgVip1 = vipHead.findViewById(R.id.img_vip_1);
        tvVipDes = vipHead.findViewById(R.id.tv_vip_des);
        lvVip = findViewById(R.id.lv_vip);
        // The header takes list position 0, so grade rows start at position 1.
        lvVip.addHeaderView(vipHead);
        adapter = new VipListAdapter(context, gradeArrayList);
        lvVip.setAdapter(adapter);


    }

    @Override
    protected void initData() {
        // The first load passes false, so the recharge tip is not shown on opening.
        getVip(false);
        lvVip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips the header at 0 and accepts positions 1 up to the list size: with 3
                // grades, positions 1 to 3 pass. Every accepted row opens the same agency_goods
                // screen.
                if (gradeArrayList.size() >= position && position > 0) {

                    Intent intent = new Intent(context, HomeItemGoodsActivity.class);
                    intent.putExtra(HomeItemGoodsActivity.TAG, "agency_goods");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set after super.onCreate, so adapter must already have been created in initView.
        adapter.setContactUsListener(new VipListAdapter.OnClickContactUsListener() {
            @Override
            public void onClick(String phoneNum) {
                // 先检查拨打电话权限，再拨打
                VipActivityPermissionsDispatcher.callPhoneWithPermissionCheck(VipActivity.this, phoneNum);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到刷新或支付完成的事件后重新加载
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(EventBusBody event) {
        // Only events from Refurbish or the payment-way screen trigger a reload. That reload
        // passes true, so a user with a grade above 0 sees the recharge tip.
        if (event.fromActivity.equals("Refurbish") || event.fromActivity.equals(PayWaySelectActivity.TAG)) {
            TLog.e(TAG, "onEventMainThread=" + " success");
            getVip(true);
        }
    }

    /*
     * 首页vip
     * */

    private void getVip(final boolean isShow) {
        String key = SharedPreferenceUtil.getStringData(context, "sesskey", "");
        if (TextUtils.isEmpty(key)) {
            startNewActivity(YXDLoginActivity.class);
            return;
        }
        // Exceptions thrown while building or issuing the request are only printed, and no message
        // is shown.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", key);
            loadingHud();
            ShopHttpClient.getOnUi("https://shop.example/shopapi/User_grade/grade_buy", jsonObject, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, ApiException e) {
                    TLog.e(TAG, "VIP_HOME+onFailure " + e.toString());
                    showErrorMessage("请检查网络");
                    hudDismiss();
                }

                @Override
                public void onResponse(String jsonString) {
                    hudDismiss();
                    TLog.e(TAG, "VIP_HOME+onResponse " + jsonString);
                    Result<VipBuy> gradeResult = JSON.parseObject(jsonString, new TypeReference<Result<VipBuy>>() {
                    }.getType());
                    if (gradeResult.code == 200) {
                        // Header fields change only when user_info is present; the grade list is
                        // replaced either way.
                        if (gradeResult.data.user_info != null) {
                            ImageLoader.getInstance().displayImage(gradeResult.data.user_info.headimg, imgVip, Utils.getOptions(R.mipmap.default_head));
                            imgVip1.setText(gradeResult.data.user_info.grade_name);
                            user_grade = gradeResult.data.user_info.user_grade;
                            if (user_grade == -1){
                                tvVipDes.setText("不享受佣金奖励。");
                            }else {
                                tvVipDes.setText("享受佣金奖励。");
                            }
                            if (user_grade > 0 && isShow) {
                                showSuccessMessage("温馨提示：充值后，V币余额增加，随时使用V币购物");
                            }
                            tvNick.setText(gradeResult.data.user_info.user_name);
                        }

                        // Clearing before addAll keeps a reload from duplicating rows.
                        gradeArrayList.clear();
                        gradeArrayList.addAll(gradeResult.data.grade_list);

                    } else {
                        errorMsg(gradeResult);
                    }
                    // Runs on the error path too, so the list redraws with whatever gradeArrayList
                    // currently holds.
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拨打电话（直接拨打）
     *
     * @param phoneNum 电话号码
     */
    @SuppressWarnings({"MissingPermission"})
    void callPhone(final String phoneNum) {
        // Does nothing without CALL_PHONE. With it, a confirm dialog shows the number, and only
        // its positive button places the call.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            String call = String.format(getResources().getString(R.string.call_phone_is_sure), phoneNum);
            AlertDialog.Builder alertDialog = DialogUtils.getAlertDialog(context, call);
            alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @SuppressWarnings({"MissingPermission"})
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    // ACTION_CALL dials directly with a tel: URI built from the number, which is
                    // why CALL_PHONE is required.
                    intent.setData(Uri.parse("tel:" + phoneNum));
                    startActivity(intent);
                }
            }).setNegativeButton(R.string.cancel, null).show();
        }
    }

    // 向用户说明需要拨打电话权限

    void showRationaleForCALL(final PermissionRequest request) {
        // The dialog cannot be dismissed, so the user must choose OK to proceed with the request
        // or cancel to abort it.
        new AlertDialog.Builder(this)
                .setMessage("拨打电话需要开通电话权限")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }


    // 用户拒绝授权时的处理

    void showDeniedForCALL() {
        showShortToast("您取消了拨打电话授权");
    }

    // 用户选择不再询问时的提示

    void showNeverAskForCALL() {
        showShortToast("请开通拨打电话权限");
    }

    // 将授权结果交给 PermissionsDispatcher 处理

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The base class handles the result first, then the dispatcher receives the request code
        // and grant results.
        VipActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
