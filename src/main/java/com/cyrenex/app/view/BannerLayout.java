/*
 * Shows images from a list of URLs in a ViewPager, with a row of dots over its bottom edge, and
 * turns to the next image on a timer. A single Runnable, mTurnPage, drives the timer and reposts
 * itself while there are at least two images. setViewUrls, touch handling and attach each remove
 * any pending post before posting again, so one chain runs at a time, and detach removes it. The
 * page-change listener recolours the dots, and each image's click listener reports its own index
 * to the registered listener.
 */
package com.cyrenex.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyrenex.app.R;
import com.cyrenex.app.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：按地址显示图片，每 4 秒翻到下一张（按住时暂停），下方圆点指示当前页，点击报告图片序号
 */
public class BannerLayout extends FrameLayout {
    /**
     * Milliseconds between automatic turns; also the wait after a finger lifts.
     */
    private static final int DELAY = 4000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    /**
     * The adapter hands these exact instances to the pager by index, so each page's view is reused
     * rather than recreated.
     */
    private final List<ImageView> mImageViews = new ArrayList<>();
    private OnBannerItemClickListener mListener;

    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            if (mImageViews.size() > 1) {
                // Wraps to the first page after the last: with 3 images, page 2 goes to (2 + 1) %
                // 3 = 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImageViews.size());
                // Reposts only inside the size check, so the chain stops with zero or one image; a
                // later setViewUrls or attach starts it again.
                postDelayed(this, DELAY);
            }
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(8);
        mIndicator.setPadding(pad, pad, pad, pad);
        addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Keeps the dots in step with manual swipes as well as timed turns.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 换成这组图片，从第一张开始
     */
    public void setViewUrls(List<String> urls) {
        // Cancels the pending turn so that the post at the end leaves exactly one timer chain.
        removeCallbacks(mTurnPage);
        mImageViews.clear();
        mIndicator.removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Copied into a final local so that each listener reports its own index.
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                }
            });
            // Loads asynchronously; the view goes into the list before its image arrives.
            ImageLoader.getInstance().displayImage(urls.get(i), imageView, Utils.getOptions(R.mipmap.default_good_heng));
            mImageViews.add(imageView);
            // Dots are added only for two or more images, so a single image shows no indicator,
            // and showIndicator then has no children to colour.
            if (urls.size() > 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(7), dp(7));
                params.leftMargin = params.rightMargin = dp(3);
                mIndicator.addView(new View(getContext()), params);
            }
        }
        // A fresh adapter each call shows the new list starting from the first page.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page key returned by instantiateItem is the view itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mImageViews.get(position));
                return mImageViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Sets the dots for the first page straight away instead of waiting for a page-change
        // callback.
        showIndicator(0);
        postDelayed(mTurnPage, DELAY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked before the event is passed on, so the pause applies even when a child consumes
        // the touch.
        int action = ev.getActionMasked();
        // Pressing stops the timer; lifting or cancelling restarts a full 4-second wait, so no
        // page turns during a swipe.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mTurnPage);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(mTurnPage);
            postDelayed(mTurnPage, DELAY);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removes any pending turn first, for example one posted by setViewUrls before attach, so
        // that only one chain runs.
        removeCallbacks(mTurnPage);
        postDelayed(mTurnPage, DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops turning pages while the view is off the window; onAttachedToWindow starts the
        // timer again.
        removeCallbacks(mTurnPage);
        super.onDetachedFromWindow();
    }

    private void showIndicator(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            // Builds a new oval for each dot on every call: the current page's dot is opaque white
            // and the others are white at about half opacity (alpha 0x80).
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        // Truncates rather than rounds: 7 dp at density 2.75 is 19.25, giving 19 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
