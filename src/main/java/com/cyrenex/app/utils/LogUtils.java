/*
 * Writes debug and error messages to the Android log under one tag.
 */
package com.cyrenex.app.utils;

import android.util.Log;

/**
 * 调试日志，统一使用一个 tag
 */
public final class LogUtils {

    private static final String TAG = "Cyrenex";

    public static void debug(String msg) {
        // String.valueOf turns a null message into "null", so a null argument still gets logged.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
