package com.cyrenex.app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyrenex.app.BackendTest;
import com.cyrenex.app.application.ShopApplication;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.stub.State;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Shared steps of the mall screen tests (part A): sign in as a seed user, open a screen from its
 * intent, tap list rows, read the HUD message.
 */
public abstract class MallScreenTest extends BackendTest {

    /** Signs the seed user 1 in, as a login would: its session key is stored as "sesskey". */
    protected static String signIn() {
        String key = State.login(State.find("users", "user_id", "1"));
        SharedPreferenceUtil.saveStringData(ShopApplication.getContext(), "sesskey", key);
        return key;
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(ShopApplication.getContext(), screen);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /**
     * Screens left open would stay on EventBus and hear the next test's events; a HUD left
     * showing would be dismissed by the next test's first HUD, on a window of this test.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
    }

    protected static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
    }

    /** The text of the latest dialog (the HUD shows its message there). */
    protected static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : texts(dialog.getWindow().getDecorView());
    }

    /** All texts under a view, joined by "|". */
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

    /** Taps a button of an AlertDialog; the dialog hands the tap to its listener through the looper. */
    protected static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Adds an order of the seed user 1 to the stand-in, as checkout would have left it. */
    protected static JsonObject addDeliveredOrder() {
        JsonObject order = JsonParser.parseString("{\"order_id\":\"9001\",\"order_sn\":\"2026120100001\",\"user_id\":\"1\","
                + "\"supplier_id\":\"1\",\"shipping_fee\":8.0,\"goods_amount\":89.7,"
                + "\"order_amount\":97.7,\"is_exchange\":false,\"intergral\":\"0\",\"order_state\":4,\"order_state_name\":\"已收货\","
                + "\"goods_list\":[{\"goods_id\":\"101\",\"product_id\":\"1\",\"goods_name\":\"砀山酥梨 5斤装\","
                + "\"goods_thumb\":\"https://www.mall-service.example/uploads/goods/101.png\",\"goods_price\":\"29.90\",\"goods_number\":\"3\"}]}")
                .getAsJsonObject();
        State.list("orders").add(order);
        return order;
    }
}
