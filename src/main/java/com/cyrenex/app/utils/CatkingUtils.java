/*
 * Gathers view helpers (measuring, resizing, tab indicator margins, star rows) and one share entry
 * point. share turns a GoodsShare into a one-key share aimed at a single platform. addStar builds
 * its glyphs through BitmapUtil.star, so its rows look like BitmapUtil's star rows.
 */
package com.cyrenex.app.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.GoodsShare;
import com.google.android.material.tabs.TabLayout;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 视图尺寸相关的工具
 */
public final class CatkingUtils {

    /**
     * 视图按当前约束测量后的高度
     */
    public static int getMeasureHeight(View view) {
        // UNSPECIFIED on both axes lets the view take its full content size, so the result does
        // not depend on the parent's width.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    public static void setViewScale(View view, int width, int height) {
        // Needs layout params to be set already, normally by attaching the view to a parent; the
        // same object is changed and set back so the view lays out again.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public static int getNavigationBarHeight(Context context) {
        // Looks up the system dimension by name; where it does not exist the id is 0 and the
        // method returns 0.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 分享商品到指定平台（如 Wechat.NAME）
     */
    public static void share(Context context, String platform, GoodsShare goodsShare) {
        OnekeyShare oks = Utils.goodsShare(goodsShare.getGoodsName(), goodsShare.getGoodsBrief(),
                goodsShare.getGoodsThumb(), goodsShare.getGoodsUrl());
        oks.setPlatform(platform);
        oks.show(context);
    }

    /**
     * 在 layout 中画 count 颗星，按 score（满分 count）点亮：整数部分为实心星，其余为灰星
     */
    public static void addStar(Context context, float score, LinearLayout layout, int count) {
        layout.removeAllViews();
        for (int i = 0; i < count; i++) {
            // The cast truncates, so only whole points light a star: score 3.7 with count 5 gives
            // 3 orange stars and 2 grey ones.
            TextView star = BitmapUtil.star(context, i < (int) score ? R.color.orange_1 : R.color.grey_middle);
            // Size 12 is in sp, the default unit of setTextSize.
            star.setTextSize(12);
            layout.addView(star);
        }
    }

    /**
     * 把每个标签视图左右各缩进 leftDip / rightDip，使下划线指示器短于标签
     */
    public static void setTabIndicatorMargin(TabLayout tabLayout, int leftDip, int rightDip) {
        // Child 0 of the TabLayout is taken as the strip that holds one view per tab, and each
        // tab's params are cast to LinearLayout.LayoutParams.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        float density = tabLayout.getResources().getDisplayMetrics().density;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            // Dip values become pixels through the screen density, e.g. 10 dip at density 3 gives
            // 30 px.
            params.leftMargin = (int) (leftDip * density);
            params.rightMargin = (int) (rightDip * density);
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }
}
