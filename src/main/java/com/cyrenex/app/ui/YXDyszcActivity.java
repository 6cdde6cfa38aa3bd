/*
 * Shows a fixed page whose only behaviour is going back: initView sets the layout and wires
 * rl_back to onBackPressed, and initData loads nothing.
 */
package com.cyrenex.app.ui;

import android.os.Bundle;
import android.view.View;

import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;

/**
 * 隐私政策：登录、注册和关于我们打开的静态说明页
 */
public class YXDyszcActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yxdyszc);
        // The back control goes through onBackPressed, the same path as the system back key.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
