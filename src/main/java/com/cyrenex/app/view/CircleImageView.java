/*
 * Draws its image through a clip path that is rebuilt on every draw. By default the path is a
 * circle inscribed in the view; once a radius of zero or more is set, it becomes a rounded
 * rectangle. An optional width-to-height ratio makes the height follow the measured width whenever
 * the parent does not fix the height.
 */
package com.cyrenex.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形头像：按控件内切圆裁剪后再绘制图片；设了圆角半径时改为圆角矩形，设了宽高比时高度随宽度
 */
public class CircleImageView extends AppCompatImageView {
    private final Path mClipPath = new Path();
    private float mRatio;
    /**
     * -1 means no radius has been set, so the circle is used; 0 gives square corners.
     */
    private int mImageRadius = -1;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 宽高比（宽 / 高）；高度未固定时按宽度算出高度
     */
    public void setRatio(float ratio) {
        mRatio = ratio;
        requestLayout();
    }

    /**
     * 圆角半径（像素），代替圆形裁剪
     */
    public void setImageRadius(int radius) {
        mImageRadius = radius;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mRatio > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Height is width divided by the ratio: a width of 300 with ratio 1.5 gives 200. An
            // EXACTLY height spec, such as a fixed size or usually match_parent, is left alone.
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() / mRatio));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClipPath.reset();
        if (mImageRadius >= 0) {
            mClipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mImageRadius, mImageRadius, Path.Direction.CW);
        } else {
            // Uses half the shorter side around the centre, so a 200×100 view clips to a circle of
            // radius 50 in its middle.
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        }
        // Saving and restoring confine the clip to the image's own drawing.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
