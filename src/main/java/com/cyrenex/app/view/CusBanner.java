/*
 * Extends the library `Banner` so it can sit inside a scrolling parent. Once a parent is supplied
 * through `setParentView`, every touch event except ACTION_UP asks that parent not to intercept,
 * so swipes stay with the banner. It also forces EXACTLY mode on both dimensions before the banner
 * measures itself.
 */
package com.cyrenex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.youth.banner.Banner;

public class CusBanner extends Banner {
    /**
     * The ancestor whose touch interception is suppressed; while it is null, the touch overrides
     * only delegate.
     */
    private ViewGroup mView;

    public void setParentView(ViewGroup mView) {
        this.mView = mView;
    }

    public CusBanner(Context context) {
        super(context);
    }

    public CusBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        // The incoming spec values are re-wrapped with EXACTLY mode before being handed to Banner.
        int width  = MeasureSpec.makeMeasureSpec(widthMeasureSpec,MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(heightMeasureSpec,MeasureSpec.EXACTLY);

        super.onMeasure(width, height);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Any action other than ACTION_UP, including DOWN, MOVE and CANCEL, re-issues the request.
        // The request passes up through the ancestors, so a scrolling container cannot take over
        // the gesture midway.
        if (mView != null && ev.getAction() != MotionEvent.ACTION_UP) {
            mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Repeats the request for events that reach this view's own handling.
        if (mView != null && ev.getAction() != MotionEvent.ACTION_UP) {
            mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Repeats the request on the interception path as well, so the parent is told whichever
        // path an event takes.
        if (mView != null && ev.getAction() != MotionEvent.ACTION_UP) {
            mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
