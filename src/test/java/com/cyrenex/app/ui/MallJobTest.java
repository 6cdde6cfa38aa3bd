package com.cyrenex.app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.cyrenex.app.application.ShopApplication;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.stub.State;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.PullToRefreshListView;

/**
 * What the mall job tests add to the mall screen steps: taps, texts, the view of an id inside list
 * rows, the rows of a pull-to-refresh list and a pull up at its end, the next screen once started,
 * a seed user signed in and the seed user's delivery address.
 */
public abstract class MallJobTest extends MallScreenTest {

    /** Signs a seed user in, as a login would. */
    protected static void signInAs(String userId) {
        SharedPreferenceUtil.saveStringData(ShopApplication.getContext(), "sesskey",
                State.login(State.find("users", "user_id", userId)));
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String textOf(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** No HUD is showing: the screen's request has been answered. */
    protected static boolean settled() {
        android.app.Dialog hud = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return hud == null || !hud.isShowing();
    }

    /** The screen the activity starts next, once it has (taken off its list). */
    protected static Intent started(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return nextStarted(activity);
    }

    /** The first view with the id under a parent, e.g. a button in a list's rows. */
    protected static View find(View parent, int id) {
        if (parent.getId() == id) {
            return parent;
        }
        if (parent instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                View found = find(((ViewGroup) parent).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    /** The seed user's default delivery address, as the address screens store it. */
    protected static void addAddress() {
        State.list("addresses").add(JsonParser.parseString("{\"address_id\":\"1\",\"user_id\":\"1\",\"consignee\":\"张三\","
                + "\"mobile\":\"13800000001\",\"province\":\"2\",\"city\":\"3\",\"district\":\"4\",\"township\":\"\","
                + "\"address\":\"示例路1号\",\"is_default\":1}"));
    }
}
