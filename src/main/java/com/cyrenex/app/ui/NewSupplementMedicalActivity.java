/*
 * Hosts a NewShangBaoFragment in layout_container under the title 补充医疗; it loads no data of its
 * own.
 */
package com.cyrenex.app.ui;

import android.os.Bundle;

import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.fragment.NewShangBaoFragment;

/**
 * 补充医疗：与首页"补充医疗"标签同一个列表（轮播图和产品），单独成页
 */
public class NewSupplementMedicalActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_new_supplement_medical);
        setTitleText("补充医疗");
        // The null check stops a second fragment being added when the activity is recreated and
        // the fragment manager has already restored the first one.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_container, new NewShangBaoFragment())
                    .commit();
        }
    }

    @Override
    protected void initData() {
    }
}
