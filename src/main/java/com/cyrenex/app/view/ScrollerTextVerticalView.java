/*
 * Rotates through the adapter's views one at a time using a Runnable that reposts itself.
 * startScroll shows the first item at once. Attaching to a window schedules the next switch after
 * DELAY, and detaching cancels it. Each switch replaces the single child with the next adapter
 * view, wires its click and slides it in from below.
 */
package com.cyrenex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * 竖向滚动的一行公告：每 3 秒换下一条（自下而上滑入），点击报告当前条目的 tag
 */
public class ScrollerTextVerticalView extends FrameLayout {
    /**
     * Milliseconds between switches.
     */
    private static final int DELAY = 3000;

    private LimitScrollAdapter mAdapter;
    private OnItemClickListener mListener;
    /**
     * Index of the item shown; -1 before the first one, so the next switch shows index 0.
     */
    private int mPosition = -1;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // Shows one item and then reposts itself, so once started it repeats every DELAY until
            // removed.
            showNext();
            postDelayed(this, DELAY);
        }
    };

    public ScrollerTextVerticalView(Context context) {
        super(context);
    }

    public ScrollerTextVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataAdapter(LimitScrollAdapter adapter) {
        mAdapter = adapter;
        // Resets the position so the next switch starts from the first item; nothing is redrawn
        // until then.
        mPosition = -1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 立即显示第一条，之后定时轮换
     */
    public void startScroll() {
        // Pending runs are removed first to keep a single timer chain; otherwise each call would
        // add another chain and items would switch faster.
        removeCallbacks(mNext);
        mPosition = -1;
        mNext.run();
    }

    private void showNext() {
        // With no adapter or no items nothing changes, but the Runnable still reposts.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        // Wraps around: with 3 items, the positions go -1, 0, 1, 2, 0.
        mPosition = (mPosition + 1) % mAdapter.getCount();
        final View item = mAdapter.getView(mPosition);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reports the tag of the view being shown, as set by the adapter.
                    mListener.onItemClick(item.getTag());
                }
            }
        });
        removeAllViews();
        addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts one view height below and slides up into place over 300 ms. Before layout, the
        // height is 0 and there is no slide.
        TranslateAnimation in = new TranslateAnimation(0, 0, getHeight(), 0);
        in.setDuration(300);
        item.startAnimation(in);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching restarts the wait, so the next switch comes a full DELAY after attach.
        removeCallbacks(mNext);
        postDelayed(mNext, DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }

    public interface LimitScrollAdapter {
        int getCount();

        View getView(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(Object o);
    }
}
