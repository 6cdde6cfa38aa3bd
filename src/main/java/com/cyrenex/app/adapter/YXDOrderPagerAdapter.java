/*
 * Pages order-list fragments in a FragmentStatePagerAdapter, taking each page's title from the
 * array at the same index.
 */
package com.cyrenex.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 订单管理的分页适配器：每页一个订单列表，页标题即标签文字
 */
public class YXDOrderPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;
    private String[] mTitles;

    /**
     * The titles array must have at least as many entries as the fragment list, or getPageTitle
     * throws for later pages.
     */
    public YXDOrderPagerAdapter(FragmentManager fm, int behavior, List<Fragment> fragments, String[] titles) {
        super(fm, behavior);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragments in the list are returned as they are; the pager does not create new ones.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
