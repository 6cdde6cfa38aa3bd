/*
 * Hosts the order list as three swipeable tabs: finished, pending payment and expired. initData
 * builds one YXDMyOrderFragment per title, gives them to a state pager adapter that resumes only
 * the page on screen, and links the tab strip to the pager. The back view finishes this screen
 * through AppManager rather than the back stack.
 */
package com.cyrenex.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.cyrenex.app.R;
import com.cyrenex.app.adapter.YXDOrderPagerAdapter;
import com.cyrenex.app.application.AppManager;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.fragment.YXDMyOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class YXDOrderManageActivity extends BaseActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    /**
     * Unlike the annotated fields, the pager and tab strip are looked up by hand in initView.
     */
    ViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * The order here sets the tab order, and each string is passed to its fragment and matches the
     * titles compared in YXDMyOrderDetialActivity.
     */
    private String[] mTitles = {"已完成", "待支付", "已过期"};
    private YXDOrderPagerAdapter mPagerAdapter;
    private Unbinder bind;
    private Context context;
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yxdorder_manage);
        context = this;
        bind = ButterKnife.bind(this);
        mViewPager = findViewById(R.id.view_pager);
        mTabLayout = findViewById(R.id.tabs);

    }

    @Override
    protected void initData() {
        // The count of 3 must match the length of mTitles, or indexing fails.
        for (int i = 0; i < 3; i++) {
            fragmentList.add(new YXDMyOrderFragment().newInstance(mTitles[i]));
        }
        // With this behavior, only the page on screen is resumed; the pages beside it stay started
        // but not resumed.
        mPagerAdapter = new YXDOrderPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList, mTitles);
        mViewPager.setAdapter(mPagerAdapter);
        // Linking creates the tabs from the pager adapter's page titles and keeps tab selection
        // and swiping in step.
        mTabLayout.setupWithViewPager(mViewPager);

    }

    @OnClick(R.id.rl_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // The activity is finished by class name through the app's activity manager.
                AppManager.getAppManager().finishActivity(YXDOrderManageActivity.class.getSimpleName());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }
}
