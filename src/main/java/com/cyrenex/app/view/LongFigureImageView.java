/*
 * Measures the image with a fixed 750:200 shape: the height is computed from the given width, and
 * the incoming height spec is ignored.
 */
package com.cyrenex.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 通栏长条广告图：宽高比 750:200
 */
public class LongFigureImageView extends AppCompatImageView {

    public LongFigureImageView(Context context) {
        super(context);
    }

    public LongFigureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Multiplies before dividing to keep precision in integers; for example, a width of 1080
        // gives 216000 / 750 = 288 as an exact height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 200 / 750, MeasureSpec.EXACTLY));
    }
}
