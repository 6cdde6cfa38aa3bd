package com.cyrenex.app.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cyrenex.app.bean.GoodsShare;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 视图尺寸相关的工具
 */
public final class CatkingUtils {

    /**
     * 视图按当前约束测量后的高度
     */
    public static int getMeasureHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    public static void setViewScale(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 分享商品到指定平台（如 Wechat.NAME）
     */
    public static void share(Context context, String platform, GoodsShare goodsShare) {
        OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(platform);
        oks.setTitle(goodsShare.getGoodsName());
        oks.setText(goodsShare.getGoodsBrief());
        oks.setImageUrl(goodsShare.getGoodsThumb());
        oks.setUrl(goodsShare.getGoodsUrl());
        oks.show(context);
    }
}
