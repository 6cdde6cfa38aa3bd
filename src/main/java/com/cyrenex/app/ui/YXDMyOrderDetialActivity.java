/*
 * Shows the details of one order handed over in the launching intent and loads its people and
 * product lines from the server. initData fills the header texts from the intent's order object
 * and picks the status layout from the "title" extra. It then posts the order id and fills two
 * non-scrolling lists through their adapters. initData relies on the views bound and the adapters
 * created in initView. The pay button opens YXDPayActivity with the order number and the amount
 * still due.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.loopj.android.http.RequestParams;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.YXDMyOrderDetialPersonAdapter;
import com.cyrenex.app.adapter.YXDMyOrderDetialProAdapter;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.YXDOrderDetialPersonInfo;
import com.cyrenex.app.bean.YXDOrderInfo;
import com.cyrenex.app.bean.YXDOrderProskudetailInfo;
import com.cyrenex.app.http.HttpUtil;
import com.cyrenex.app.view.NoScrollListView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class YXDMyOrderDetialActivity extends BaseActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.orderNum)
    TextView orderNum;
    @BindView(R.id.timer)
    TextView timer;
    @BindView(R.id.pay_date)
    TextView payDate;
    @BindView(R.id.pay_money)
    TextView payMoney;
    @BindView(R.id.yedk)
    TextView yedk;
    @BindView(R.id.hy)
    TextView hy;
    @BindView(R.id.zftdf)
    TextView zftdf;
    @BindView(R.id.sjzffy)
    TextView sjzffy;
    @BindView(R.id.allmoney)
    TextView allmoney;
    @BindView(R.id.go_pay)
    TextView goPay;
    @BindView(R.id.ll_buttom)
    LinearLayout llButtom;
    @BindView(R.id.xListView)
    NoScrollListView xListView;
    @BindView(R.id.person_listview)
    NoScrollListView perListView;
    private Unbinder bind;
    private Context context;
    private YXDOrderInfo yxdOrderInfo;
    private String title;
    /**
     * Adapters are created in initView and receive their lists only when getOrderDetial succeeds.
     */
    private YXDMyOrderDetialProAdapter pro_adapter;
    private YXDMyOrderDetialPersonAdapter per_adapter;
    private YXDOrderProskudetailInfo pro_info;
    /**
     * Both lists are only appended to, never cleared, so every successful fetch adds to what is
     * already shown.
     */
    private ArrayList<YXDOrderProskudetailInfo> pro_data = new ArrayList<>();
    private ArrayList<YXDOrderDetialPersonInfo> per_data = new ArrayList<>();
    private YXDOrderDetialPersonInfo per_info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yxdmy_order_detial);
        // Binding has to come before any bound field is touched; the returned Unbinder is released
        // in onDestroy.
        bind = ButterKnife.bind(this);
        context = this;

        pro_adapter = new YXDMyOrderDetialProAdapter(this);
        xListView.setAdapter(pro_adapter);

        per_adapter = new YXDMyOrderDetialPersonAdapter(this);
        perListView.setAdapter(per_adapter);
    }

    @Override
    protected void initData() {
        // Both extras are required: the order supplies every amount and the id for the fetch, and
        // title must be non-null because it is compared with equals.
        yxdOrderInfo = (YXDOrderInfo) getIntent().getSerializableExtra("yxdOrderInfo");
        title = getIntent().getStringExtra("title");
        // The titles are the same strings as the tabs in YXDOrderManageActivity; only the
        // pending-payment title shows the pay bar and the countdown, and any title other than the
        // first two is shown as expired.
        if (title.equals("待支付")){
            llButtom.setVisibility(View.VISIBLE);
            state.setText("等待付款");
            timer.setVisibility(View.VISIBLE);
            // sxtime is inserted as given, so the countdown is a static text set once and never
            // updated.
            timer.setText("还有"+yxdOrderInfo.sxtime+"分钟失效");
        }else if (title.equals("已完成")){
            llButtom.setVisibility(View.GONE);
            state.setText("已完成");
            timer.setVisibility(View.GONE);
        }else{
            llButtom.setVisibility(View.GONE);
            state.setText("已过期");
            timer.setVisibility(View.GONE);
        }
        orderNum.setText("订单编号："+yxdOrderInfo.ordernumber);
        payDate.setText(yxdOrderInfo.paytime);
        // Amounts arrive as strings in hundredths and are divided by 100 as floats, so totalpay
        // "2550" shows "25.5"; a null or non-numeric string throws here.
        payMoney.setText(""+Float.parseFloat(yxdOrderInfo.totalpay)/100);
        yedk.setText(""+Float.parseFloat(yxdOrderInfo.amount)/100);
        // This field always shows the fixed value 0.
        hy.setText(""+0);
        zftdf.setText(""+Float.parseFloat(yxdOrderInfo.sxf)/100);
        // The amount actually paid is (totalpay - amount + sxf) / 100; for totalpay 10000, amount
        // 2000 and sxf 300 that is 8300 / 100 = 83.0, and the next line shows the same value with
        // a currency sign.
        sjzffy.setText(""+(Float.parseFloat(yxdOrderInfo.totalpay)-Float.parseFloat(yxdOrderInfo.amount)+Float.parseFloat(yxdOrderInfo.sxf))/100);
        allmoney.setText("¥"+(Float.parseFloat(yxdOrderInfo.totalpay)-Float.parseFloat(yxdOrderInfo.amount)+Float.parseFloat(yxdOrderInfo.sxf))/100);
        getOrderDetial();
    }

    /**
     * Posts the order id and, on a status of 200, flattens the response into the two adapters; any
     * other status or a failure leaves the lists untouched and shows nothing.
     */
    private void getOrderDetial() {
        RequestParams params = new RequestParams();
        params.put("id",yxdOrderInfo.id);
        HttpUtil.post("https://test.shop.example/app/index.php/Home/Getorder/neworderdetail", params, new HttpUtil.JsonHttpResponseUtil() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (200 == response.optInt("status")) {
                    JSONObject orderObj = response.optJSONObject("order");
                    JSONArray person = response.optJSONArray("person");
                    JSONArray orderdetail= response.optJSONArray("orderdetail");
                    // "person" is an array of groups, each holding its own "person" array; every
                    // entry of every group goes into one flat list.
                    for (int i = 0;i<person.length();i++){
                        JSONObject personobg = person.optJSONObject(i);
                        JSONArray persons = personobg.optJSONArray("person");
                        for (int j = 0;j<persons.length();j++){
                            per_info = new YXDOrderDetialPersonInfo().fromJson(persons.opt(j).toString());
                            // The city is copied from the order-level object onto each person,
                            // since the entries are not read for it here.
                            per_info.city = orderObj.optString("city");
                            per_data.add(per_info);
                        }
                    }
                    for (int i = 0;i<orderdetail.length();i++){
                        Object orderdetails = orderdetail.opt(i);
                        pro_info = new YXDOrderProskudetailInfo().fromJson(orderdetails.toString());
                        pro_data.add(pro_info);
                    }
                    // Adapters are given their data only after both loops finish, so each list is
                    // refreshed once per response.
                    pro_adapter.setDataSource(pro_data);
                    per_adapter.setDataSource(per_data);
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.go_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.go_pay:
                Intent intent = new Intent();
                intent.putExtra("ordernumber",yxdOrderInfo.ordernumber);
                intent.setClass(this,YXDPayActivity.class);
                // With a fee present, the amount matches the total shown on screen; without one,
                // totaltruepay / 100 is sent instead.
                if (yxdOrderInfo.sxf!=null) {
                    intent.putExtra("money", "" + (Float.parseFloat(yxdOrderInfo.totalpay) - Float.parseFloat(yxdOrderInfo.amount) + Float.parseFloat(yxdOrderInfo.sxf)) / 100);
                }else{
                    intent.putExtra("money", "" + (Float.parseFloat(yxdOrderInfo.totaltruepay)) / 100);
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields and the click listeners after the activity is
        // destroyed.
        bind.unbind();
    }
}
