/*
 * Stand-in for the handmark Android-PullToRefresh library (no registry serves it): a vertical
 * container around a refreshable view. Pulling it down at the top (or up at the bottom) shows an
 * indicator row and, once released past the indicator's height, calls the refresh listener;
 * onRefreshComplete() folds the indicator away. Only the members the app calls.
 */
package com.handmark.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, BOTH;

        boolean fromStart() {
            return this != DISABLED;
        }

        boolean fromEnd() {
            return this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int NONE = 0, START = 1, END = 2;

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    private final int mIndicatorHeight;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mListener;
    private OnRefreshListener2<T> mListener2;
    private float mInitialY;
    private int mPull = NONE;
    private boolean mRefreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mIndicatorHeight = (int) (56 * getResources().getDisplayMetrics().density);
        mHeader = indicator(context);
        mFooter = indicator(context);
        mRefreshableView = createRefreshableView(context, attrs);
        addIndicators(mHeader, mFooter, mRefreshableView);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** By default the indicators sit above and below the refreshable view. */
    void addIndicators(View header, View footer, T refreshableView) {
        addOwnView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addOwnView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addOwnView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    final void addOwnView(View child, LayoutParams params) {
        super.addView(child, -1, params);
    }

    private static TextView indicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** Children declared inside this view in a layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
        mListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener2 = listener;
        mListener = null;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        showIndicator(mHeader, 0, "");
        showIndicator(mFooter, 0, "");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mInitialY = ev.getY();
            mPull = NONE;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mPull == NONE) {
            mPull = pullFor(ev.getY() - mInitialY);
        }
        return mPull != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mPull = NONE;
                return !mRefreshing && mMode != Mode.DISABLED;
            case MotionEvent.ACTION_MOVE:
                if (mPull == NONE) {
                    mPull = pullFor(ev.getY() - mInitialY);
                }
                if (mPull != NONE) {
                    int distance = (int) Math.abs(ev.getY() - mInitialY) / 2;
                    boolean ready = distance >= mIndicatorHeight;
                    if (mPull == START) {
                        showIndicator(mHeader, distance, ready ? "松开刷新" : "下拉刷新");
                    } else {
                        showIndicator(mFooter, distance, ready ? "松开加载" : "上拉加载更多");
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPull != NONE) {
                    int pull = mPull;
                    mPull = NONE;
                    if (Math.abs(ev.getY() - mInitialY) / 2 >= mIndicatorHeight) {
                        refresh(pull);
                    } else {
                        onRefreshComplete();
                    }
                }
                return true;
        }
        return false;
    }

    private int pullFor(float dy) {
        if (mRefreshing) {
            return NONE;
        }
        if (dy > mTouchSlop && mMode.fromStart() && !mRefreshableView.canScrollVertically(-1)) {
            return START;
        }
        if (dy < -mTouchSlop && mMode.fromEnd() && !mRefreshableView.canScrollVertically(1)) {
            return END;
        }
        return NONE;
    }

    private void refresh(int pull) {
        mRefreshing = true;
        showIndicator(pull == START ? mHeader : mFooter, mIndicatorHeight, "正在加载…");
        if (mListener != null) {
            mListener.onRefresh(this);
        } else if (mListener2 != null) {
            if (pull == START) {
                mListener2.onPullDownToRefresh(this);
            } else {
                mListener2.onPullUpToRefresh(this);
            }
        }
    }

    private static void showIndicator(TextView indicator, int height, String text) {
        indicator.setText(text);
        ViewGroup.LayoutParams params = indicator.getLayoutParams();
        params.height = height;
        indicator.setLayoutParams(params);
    }
}
