package com.cyrenex.app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cyrenex.app.BackendTest;
import com.cyrenex.app.utils.SharedPreferenceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the YXD screen tests share: opening a screen from its intent, typing, clicking, and
 * reading what the app shows (its HUD message, the next screen it starts).
 */
public abstract class YxdScreenTest extends BackendTest {

    /** The session the YXD login stores. */
    protected static void loggedInAs(String userId) {
        SharedPreferenceUtil.saveStringData(RuntimeEnvironment.getApplication(), "userid", userId);
        SharedPreferenceUtil.saveStringData(RuntimeEnvironment.getApplication(), "sesskey", "key-of-" + userId);
    }

    protected static String pref(String key) {
        return SharedPreferenceUtil.getStringData(RuntimeEnvironment.getApplication(), key, "");
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void check(Activity a, int id) {
        ((CompoundButton) a.findViewById(id)).setChecked(true);
    }

    /** A tap; the main looper runs after it, as ButterKnife takes one click per pass. */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the dialog shown last (the app's HUD message or an RxDialog). */
    protected static String shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = texts(((ViewGroup) view).getChildAt(i));
                all.append(all.length() > 0 && !t.isEmpty() ? " " : "").append(t);
            }
        }
        return all.toString();
    }

    /** The screen the activity started last (taken off its list), after waiting for it. */
    protected static Intent next(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }
}
