/*
 * Stores and reads string and long values in one private preferences file named shop_data, opened
 * afresh on each call from whatever Context is passed. Writes use apply(), so the in-memory copy
 * changes at once and the disk write happens in the background; a read right after a save already
 * sees the new value.
 */
package com.cyrenex.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的键值（登录状态 sesskey、userid、time_diffence 等）
 */
public final class SharedPreferenceUtil {

    private static final String FILE_NAME = "shop_data";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveStringData(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getStringData(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void saveLongData(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static long getLongData(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }
}
