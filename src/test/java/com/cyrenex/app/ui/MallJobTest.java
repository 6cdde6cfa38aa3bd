package com.cyrenex.app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.cyrenex.app.application.ShopApplication;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.stub.State;
import com.handmark.pulltorefresh.PullToRefreshListView;

/**
 * Steps the tests of the mall jobs in the launcher's cycle share (issue 10): taps, texts, the rows
 * of a pull-to-refresh list and a pull up at its end.
 */
public abstract class MallJobTest extends MallScreenTest {

    /** Signs a seed user in, as a login would. */
    protected static void signInAs(String userId) {
        SharedPreferenceUtil.saveStringData(ShopApplication.getContext(), "sesskey",
                State.login(State.find("users", "user_id", userId)));
    }

    /** No HUD is showing: the screen's request has been answered. */
    protected static boolean settled() {
        android.app.Dialog hud = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return hud == null || !hud.isShowing();
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String textOf(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The app's adapter of a pull-to-refresh list (without the pull indicator rows). */
    protected static Adapter rows(PullToRefreshListView list) {
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    /** The text of a view in a row of a pull-to-refresh list. */
    protected static String rowText(PullToRefreshListView list, int position, int id) {
        return ((TextView) rows(list).getView(position, null, list.getRefreshableView()).findViewById(id)).getText().toString();
    }

    /** A pull up at the end of a pull-to-refresh list: scrolled to its last row, down, a long move up, up. */
    protected static void pullUp(PullToRefreshListView list) {
        while (list.getRefreshableView().canScrollVertically(1)) {
            list.getRefreshableView().scrollListBy(1000);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 2000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 0, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 0, 0));
    }
}
