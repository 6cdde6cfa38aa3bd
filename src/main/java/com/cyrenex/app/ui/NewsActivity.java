/*
 * Hosts a NewsFragment inside contentPanel under a fixed title; the activity itself loads no data.
 */
package com.cyrenex.app.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.fragment.NewsFragment;

/**
 * Description:动态
 */
public class NewsActivity extends BaseActivity {

    private FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_news);
        setTitleText("动态");
        mFragmentManager = getSupportFragmentManager();
        NewsFragment newsFragment = new NewsFragment();
        // replace swaps out any fragment already in contentPanel, so only one NewsFragment sits
        // there.
        mFragmentManager.beginTransaction().replace(R.id.contentPanel, newsFragment).commit();
    }

    @Override
    protected void initData() {

    }
}
