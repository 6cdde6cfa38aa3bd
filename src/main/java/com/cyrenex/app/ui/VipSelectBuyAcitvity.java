/*
 * Lets the user pick one business-centre option before paying for a membership grade. initView
 * reads the Grade from the "pay_grade" extra to choose opening or renewal wording, binds
 * business_list to a single-choice list and registers with EventBus. initData and any "Refurbish"
 * event call getList, which loads the options and payment methods from the server. The commit
 * button passes the chosen option, the payment list and the same grade to PayWaySelectActivity,
 * while the other button opens JiZhiActivity.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.BussinessListWayAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.BusinessBean;
import com.cyrenex.app.bean.BusinessCenter;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.Grade;
import com.cyrenex.app.bean.PaymentBean;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.view.ExpandListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <b>包名:</b>com.cyrenex.app.ui <br/>
 * <b>文件名:</b>VipSelectBuyAcitvity<br/>
 */
public class VipSelectBuyAcitvity extends BaseActivity implements View.OnClickListener{
    private TextView tvCommit;
    private Context context;
    private EditText tvOrderNo;
    private ExpandListView lvSelect;
    private TextView tvChakan;
    private BussinessListWayAdapter adapter;
    /**
     * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    private ArrayList<BusinessBean>business_list = new ArrayList<BusinessBean>();
    /**
     * Replaced wholesale by each successful load and forwarded as is to the payment screen.
     */
    private ArrayList<PaymentBean> payment = new ArrayList<PaymentBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_vip_select_buy_acitvity);
        context = this;
        setTitleText(getResources().getString(R.string.title_renew_vip));
        // Paired with the unregister in onDestroy, so events stop once the activity is destroyed.
        EventBus.getDefault().register(this);
        tvCommit = findViewById(R.id.tv_commit);
        tvOrderNo = findViewById(R.id.tv_order_no);
        lvSelect = findViewById(R.id.lv_select);
        tvChakan = findViewById(R.id.tv_chakan);
        Grade grade = (Grade) getIntent().getSerializableExtra("pay_grade");
        // A user_grade of -1 switches the title and button to opening; any other value shows
        // renewal.
        if(grade.user_grade == -1){
            setTitleText("会员开通");
            tvCommit.setText("开　　通");
        }else{
            tvCommit.setText("续　　费");
        }
        adapter = new BussinessListWayAdapter(context,business_list);
        lvSelect.setAdapter(adapter);
        lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps exactly one option checked: tapping position 1 of three options sets the
                // flags to false, true, false.
                for (int i = 0; i < business_list.size(); i++) {
                    if (position == i) {
                        business_list.get(i).isCheck = true;
                    } else {
                        business_list.get(i).isCheck = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        tvCommit.setOnClickListener(this);
        tvChakan.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getList();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventBusBody event) {
        // Only events tagged "Refurbish" trigger a reload; fromActivity must not be null here.
        if (event.fromActivity.equals("Refurbish")) {
            getList();
        }
    }
    private void getList(){
        // Without a stored session key, no request is made and the login screen opens instead.
        if(TextUtils.isEmpty(SharedPreferenceUtil.getStringData(context, "sesskey", ""))){
            startNewActivity(YXDLoginActivity.class);
            return;
        }
            try {
                loadingHud();
                ShopHttpClient.getOnUi("https://shop.example/shopapi/User_grade/business_center", null, new OkHttpCallBack() {
                    @Override
                    public void onFailure(Request request, ApiException ex) {

                        TLog.e("VersionInfo", "onFailure "
                                + ex.toString());

                        // The loading indicator started by loadingHud is dismissed on failure as
                        // well as on a response.
                        hudDismiss();
                        showErrorMessage("请检查网络");
                    }

                    @Override
                    public void onResponse(String json) {
                         // Dismissed first, so the indicator goes away whatever code the response
                         // carries.
                         hudDismiss();
                            TLog.e("VersionInfo", "onResponse " + json);
                            Result<BusinessCenter> result = JSON.parseObject(json,
                                    new TypeReference<Result<BusinessCenter>>() {
                                    }.getType());
                            // On code 200 the list is cleared and then refilled, so a reload never
                            // duplicates options. Other codes leave the previous options and
                            // payment list untouched and hand the result to errorMsg.
                            if (result.code == 200) {
                                business_list.clear();
                                business_list.addAll(result.data.business_list);
                                payment = result.data.payment;
                            } else {
                                errorMsg(result);
                            }
                        // Runs on both branches, so the list redraws after any response.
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
            case R.id.tv_commit:
                BusinessBean businessBean =null;
                // Scans all options and keeps the last checked one; the item click keeps at most
                // one checked, so that one is the selection.
                for (int i = 0; i < business_list.size(); i++) {
                    if (business_list.get(i).isCheck) {
                        businessBean = business_list.get(i);
                         }
                }
                if (businessBean!=null) {
                    Intent intent = new Intent(context, PayWaySelectActivity.class);
                    intent.putExtra("bussiness",businessBean);
                    intent.putExtra("pay_list",payment);
                    // The grade is forwarded from this activity's own intent rather than read from
                    // a field.
                    intent.putExtra("pay_grade",getIntent().getSerializableExtra("pay_grade"));
                    startActivity(intent);
                }else{
                    showErrorMessage("请选择一种商务中心类型");
                }
                break;
            case R.id.tv_chakan:
                startActivity(new Intent(context,JiZhiActivity.class));
                break;
        }
    }
}
