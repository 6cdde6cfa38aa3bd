/*
 * Passes the width spec as the height spec too, so the banner is measured square; an exact 1080 px
 * width gives a 1080 px height.
 */
package com.cyrenex.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * 正方形的轮播图：高度等于宽度（商品详情页的商品图）
 */
public class SquareBanner extends Banner {

    public SquareBanner(Context context) {
        super(context);
    }

    public SquareBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
