/*
 * Shows a supplementary medical product detail page from the "cname", "sellvalue" and "img" Intent
 * extras. The extra text view is shown only for the product named 补充医疗一. Buy opens
 * YXDSureOrderActivity with all three values, while the extra text view opens
 * YXDSurePinTuanOrderActivity with the name and price only.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;

public class YXDSupplementMedicalDetialActivity extends BaseActivity {

    private Context context;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    @BindView(R.id.buy)
    TextView buy;
    private String cname;
    private String sellvalue;
    private String img;
    @BindView(R.id.textView)
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yxdsupplement_medical_detial);
        // The returned Unbinder is not kept, so these bindings are never explicitly released.
        ButterKnife.bind(this);
        context = this;
    }

    @Override
    protected void initData() {
        cname = getIntent().getStringExtra("cname");
        sellvalue = getIntent().getStringExtra("sellvalue");
        img = getIntent().getStringExtra("img");
        // cname must be present in the Intent; a missing extra makes this equals call throw a
        // NullPointerException.
        if (cname.equals("补充医疗一")){
            textView.setVisibility(View.VISIBLE);
        }else {
            textView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rl_back, R.id.buy,R.id.textView})
    public void onClick(View view) {
        // A fresh Intent is made on every click; the back case leaves it unused.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.buy:
                intent.putExtra("cname", cname);
                intent.putExtra("sellvalue", sellvalue);
                intent.putExtra("img", img);
                intent.setClass(this, YXDSureOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.textView:
                intent.putExtra("cname", cname);
                intent.putExtra("sellvalue", sellvalue);
                // Unlike the buy case, this one does not forward "img".
                intent.setClass(this, YXDSurePinTuanOrderActivity.class);
                startActivity(intent);
                break;
        }
    }
}
