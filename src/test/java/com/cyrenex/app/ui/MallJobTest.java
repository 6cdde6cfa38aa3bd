package com.cyrenex.app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cyrenex.stub.State;
import com.google.gson.JsonParser;

/**
 * What the mall job tests add to the mall screen steps: taps, the view of an id inside list rows,
 * the next screen once started, and the seed user's delivery address.
 */
public abstract class MallJobTest extends MallScreenTest {

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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

    /** The seed user's default delivery address, as the address screens store it. */
    protected static void addAddress() {
        State.list("addresses").add(JsonParser.parseString("{\"address_id\":\"1\",\"user_id\":\"1\",\"consignee\":\"张三\","
                + "\"mobile\":\"13800000001\",\"province\":\"2\",\"city\":\"3\",\"district\":\"4\",\"township\":\"\","
                + "\"address\":\"示例路1号\",\"is_default\":1}"));
    }
}
