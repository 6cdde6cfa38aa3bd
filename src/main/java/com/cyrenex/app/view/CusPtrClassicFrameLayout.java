/*
 * Adds pull-up-to-load-more to the library's pull-to-refresh frame. Each touch is inspected before
 * the frame handles it. An upward drag past the touch slop, while the handler reports that more
 * can be loaded, marks a pull-up, and lifting the finger then calls onLoadMoreBegin once. The
 * frame still receives every event unchanged.
 */
package com.cyrenex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrHandler2;

/**
 * 下拉刷新之外还能上拉加载：处理者是 PtrHandler2 时，内容已到底部后手指上拉并松开，
 * 就调用 onLoadMoreBegin
 */
public class CusPtrClassicFrameLayout extends PtrClassicFrameLayout {
    /**
     * Set only when the handler given to setPtrHandler is a PtrHandler2; otherwise it is null and
     * no touch tracking happens.
     */
    private PtrHandler2 mLoadMoreHandler;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mPullingUp;

    public CusPtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public CusPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setPtrHandler(PtrHandler ptrHandler) {
        super.setPtrHandler(ptrHandler);
        mLoadMoreHandler = ptrHandler instanceof PtrHandler2 ? (PtrHandler2) ptrHandler : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (mLoadMoreHandler != null) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = e.getY();
                    mPullingUp = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Distance is measured from the down point, and once set the flag stays true
                    // until up or cancel. A drag that passes the slop and then comes partway back
                    // still loads.
                    if (mDownY - e.getY() > mTouchSlop
                            && mLoadMoreHandler.checkCanDoLoadMore(this, getContentView(), null)) {
                        mPullingUp = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mPullingUp) {
                        // Cleared before the callback, so one gesture triggers at most one load.
                        mPullingUp = false;
                        mLoadMoreHandler.onLoadMoreBegin(this);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture, such as one taken over by a parent, loads nothing.
                    mPullingUp = false;
                    break;
            }
        }
        return super.dispatchTouchEvent(e);
    }
}
