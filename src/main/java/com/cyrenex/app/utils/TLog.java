/*
 * Writes error and debug messages to the Android log; String.valueOf turns a null message into the
 * text "null".
 */
package com.cyrenex.app.utils;

import android.util.Log;

/**
 * 调试日志
 */
public final class TLog {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
