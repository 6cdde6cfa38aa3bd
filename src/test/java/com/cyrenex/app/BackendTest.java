package com.cyrenex.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyrenex.app.bean.SimpleHUD;
import com.cyrenex.stub.State;
import com.cyrenex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * Base of the tests that reach the backend: starts the stand-in (stubs/server) with its seed data
 * before each test, and waits for answers the app posts to the (paused) main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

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
        shadowOf(Looper.getMainLooper()).idle();
        SimpleHUD.dismiss();
    }

    /** Runs the main looper for a while, so that answers still on their way arrive. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the condition holds; fails after 30 seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the backend's answer");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
