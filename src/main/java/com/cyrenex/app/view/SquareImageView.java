/*
 * Lets the platform measure first, then replaces the height with the measured width unless the
 * height spec is EXACTLY; a wrap_content height at 1080 px width becomes 1080.
 */
package com.cyrenex.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 正方形图片：高度取测量出的宽度。布局参数给出固定的宽和高时按给出的大小显示。
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only a fixed or match-constrained height is kept as given; AT_MOST and UNSPECIFIED
        // heights follow the width.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        }
    }
}
