package com.cyrenex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cyrenex.app.bean.SimpleHUD;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.stub.State;
import com.cyrenex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Base of the tests that reach the backend: starts the stand-in (stubs/server) with its seed data
 * before each test, waits for answers the app posts to the (paused) main looper, and holds the
 * steps the screen tests share: sign in, open a screen from its intent, type, tap, read the HUD,
 * take the next screen started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @Before
    public void startBackend() {
        StubServer.start();
        State.reset();
    }

    /**
     * SimpleHUD keeps its dialog in a static field, and ButterKnife's click debouncing re-enables
     * clicks from a posted runnable: both must be settled before the next test.
     */
    @After
    public void settle() {
        idle();
        SimpleHUD.dismiss();
        for (ActivityController<?> controller : OPENED) {
            if (destroysScreens()) {
                controller.destroy();
            }
        }
        OPENED.clear();
    }

    /** Whether the screens a test opened are destroyed after it (the main screen's late answers would crash). */
    protected boolean destroysScreens() {
        return false;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a while, so that answers still on their way arrive. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            sleep();
        }
    }

    /** Runs the main looper until the condition holds; fails after 30 seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the backend's answer");
            }
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper's clock run on (delayed posts fall due). */
    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Signs a seed user in to the mall, as its login does: the session key in the prefs. */
    protected static String signIn(String userId) {
        String key = State.login(State.find("users", "user_id", userId));
        SharedPreferenceUtil.saveStringData(RuntimeEnvironment.getApplication(), "sesskey", key);
        return key;
    }

    /** The session the YXD login stores. */
    protected static void loggedInAs(String userId) {
        SharedPreferenceUtil.saveStringData(RuntimeEnvironment.getApplication(), "userid", userId);
        SharedPreferenceUtil.saveStringData(RuntimeEnvironment.getApplication(), "sesskey", "key-of-" + userId);
    }

    protected static String pref(String key) {
        return SharedPreferenceUtil.getStringData(RuntimeEnvironment.getApplication(), key, "");
    }

    /** Starts a screen from its intent. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        OPENED.add(controller);
        return controller.setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void check(Activity a, int id) {
        ((CompoundButton) a.findViewById(id)).setChecked(true);
    }

    /** A tap; the main looper runs after it, as ButterKnife takes one click per pass. */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
    }

    /** Taps a button of an AlertDialog; the dialog hands the tap to its listener through the looper. */
    protected static void press(AlertDialog dialog, int which) {
        click(dialog.getButton(which));
    }

    protected static String textOf(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of the dialog on screen (the app's HUD message or an RxDialog), or "" when none. */
    protected static String hud() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : lastHud();
    }

    /**
     * The latest HUD's text, shown or closed since: the HTTP library may run a request's onFinish,
     * whose hudDismiss closes any HUD, after its onSuccess has shown the message and left the screen.
     */
    protected static String lastHud() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : String.join(" ", texts(dialog.getWindow().getDecorView()).split("\\|+")).trim();
    }

    protected static void waitForHud(String text) {
        waitFor(() -> hud().contains(text));
    }

    /** The texts of the visible text views under a view, each followed by "|". */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first view with the id under a view, e.g. a button in a list's rows. */
    protected static View find(View view, int id) {
        return find(view, v -> v.getId() == id);
    }

    /** The first view of the type under a view. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View view, Class<T> type) {
        return (T) find(view, type::isInstance);
    }

    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen the activity started last (taken off its list), after waiting for it. */
    protected static Intent next(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }
}
