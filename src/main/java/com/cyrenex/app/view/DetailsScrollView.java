/*
 * Extends `ScrollView` for a details page with tabbed sections. On each scroll it reports a 0–1
 * ratio for fading a header, measured against the screen width minus the tab height. It also maps
 * the scroll offset to a section index using the ascending offsets given to `setArrayDistance`.
 * The section callback fires only when that index changes, and `setPosition` scrolls to a
 * section's offset, so offsets must be set before positions are requested.
 */
package com.cyrenex.app.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.ScrollView;

import java.util.ArrayList;

public class DetailsScrollView extends ScrollView {
    /**
     * Top offsets of each section in ascending order; index i is section i.
     */
    private ArrayList<Integer> arrayDistance = new ArrayList<>();
    private OnScrollChangedColorAndIndicateListener colorAndIndicateListener;
    private int tabHeight = 0;
    /**
     * Last known section index, compared on every scroll to detect a change.
     */
    private int position = 0;
    /**
     * Display size read once at construction, so a later rotation is not reflected in it.
     */
    private Point point = new Point();

    public DetailsScrollView(Context context) {
        this(context, null);
    }

    public DetailsScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailsScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
    }

    public void setChangedColorListener(OnScrollChangedColorAndIndicateListener colorAndIndicateListener) {
        this.colorAndIndicateListener = colorAndIndicateListener;
    }

    public void setArrayDistance(ArrayList<Integer> arrayDistance) {
        this.arrayDistance = arrayDistance;
    }

    public void setTabHeight(int tabHeight) {
        this.tabHeight = tabHeight;
    }

    public void setPosition(int position) {
        this.position = position;
        // Because `position` is stored before scrolling, the `onScrollChanged` caused by the
        // scroll sees the same index and does not report a selection change unless clamping lands
        // in a different section. An index outside `arrayDistance` throws.
        scrollToPosition(position);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != colorAndIndicateListener) {
            // The fade distance is screen width minus tab height. For example, with width 1080 and
            // tab height 120 the range is 960, so t=480 gives 0.5 and any t above 960 gives 1.
            // `Math.abs` keeps the ratio non-negative for negative offsets.
            if (t <= point.x - tabHeight) {
                colorAndIndicateListener.onChanged((float) Math.abs(t) / (float) (point.x - tabHeight));
            } else {
                colorAndIndicateListener.onChanged(1);
            }
        }
        // The section is recomputed on every scroll even without a listener, so `position` stays
        // current.
        int pos = getCurrentPosition(t, arrayDistance);
        if (pos != position) {

            if (null != colorAndIndicateListener) {
                colorAndIndicateListener.onSelectedChanged(pos);
            }
        }
        position = pos;
    }

    /**
     * Returns the i for which top lies in [a[i], a[i+1]). For example, with [0, 500, 1200], a top
     * of 700 gives 1 and 1500 gives 2. An empty list gives 0, and any top matching no earlier
     * range, including one above the first offset, falls through to the last index.
     */
    private int getCurrentPosition(int top, ArrayList<Integer> arrayDistance) {
        int position = 0;
        for (int i = 0; i < arrayDistance.size(); i++) {
            if (i == arrayDistance.size() - 1) {
                position = i;
                break;
            }
            if (top >= arrayDistance.get(i) && top < arrayDistance.get(i + 1)) {
                position = i;
                break;
            }
        }
        return position;
    }

    private void scrollToPosition(int position) {
        scrollTo(0, arrayDistance.get(position));
    }

    /**
     * `onChanged` receives the header fade ratio from 0 to 1; `onSelectedChanged` receives the
     * newly entered section index.
     */
    public interface OnScrollChangedColorAndIndicateListener {
        void onChanged(float alphaRatio);

        void onSelectedChanged(int position);
    }
}
