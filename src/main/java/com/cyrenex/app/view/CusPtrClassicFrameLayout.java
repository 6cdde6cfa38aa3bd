package com.cyrenex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrHandler2;

/**
 * 下拉刷新布局，另加上拉加载：处理器是 PtrHandler2 时，内容到底后手指上推超过 48dp 松开，
 * 经 checkCanDoLoadMore 同意后调用 onLoadMoreBegin
 */
public class CusPtrClassicFrameLayout extends PtrClassicFrameLayout {
    private PtrHandler mHandler;
    private float mDownY;

    public CusPtrClassicFrameLayout(Context context) {
        super(context);
    }

    public CusPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusPtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setPtrHandler(PtrHandler ptrHandler) {
        super.setPtrHandler(ptrHandler);
        mHandler = ptrHandler;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && mHandler instanceof PtrHandler2
                && mDownY - e.getY() > 48 * getResources().getDisplayMetrics().density) {
            PtrHandler2 handler = (PtrHandler2) mHandler;
            if (handler.checkCanDoLoadMore(this, getContentView(), null)) {
                handler.onLoadMoreBegin(this);
            }
        }
        return super.dispatchTouchEvent(e);
    }
}
