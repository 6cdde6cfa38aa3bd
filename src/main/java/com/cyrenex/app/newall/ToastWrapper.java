/*
 * Shows short toasts, optionally centred, through a static Context. init must run before any show
 * call, because sContext stays null until then.
 */
package com.cyrenex.app.newall;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 短提示，可居中显示；使用 init 时给的 Application Context
 */
public final class ToastWrapper {

    private static Context sContext;

    public static void init(Context context) {
        // Keeps the application Context rather than an Activity, so the static field does not hold
        // on to a closed screen.
        sContext = context.getApplicationContext();
    }

    public static void show(String message) {
        Toast.makeText(sContext, message, Toast.LENGTH_SHORT).show();
    }

    public static void showCenter(String message) {
        Toast toast = Toast.makeText(sContext, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showCenter(int resId) {
        showCenter(sContext.getString(resId));
    }
}
