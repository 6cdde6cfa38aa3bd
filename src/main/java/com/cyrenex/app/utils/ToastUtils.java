/*
 * Shows short toasts, either with a given Context or with the application Context saved by init.
 * showToast needs init to have run first, because sContext stays null until then.
 */
package com.cyrenex.app.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示；showToast 使用 init 时给的 Application Context
 */
public final class ToastUtils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String message) {
        show(sContext, message);
    }
}
