/*
 * Shows a service page titled with the "type" extra, and a click on the go_pay view opens
 * NewFastInsuranceActivity carrying the same type string.
 */
package com.cyrenex.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;

/**
 * 服务说明：标题为 type 给出的服务，下方按钮进入该服务的下单页（同样带上 type）
 */
public class NewPolicyActivity extends BaseActivity implements View.OnClickListener {
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_new_policy);
        findViewById(R.id.go_pay).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Read in initData because the intent extras are only available once the activity exists;
        // a missing extra leaves type null, and null is then both the title and the forwarded
        // extra.
        type = getIntent().getStringExtra("type");
        setTitleText(type);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, NewFastInsuranceActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
