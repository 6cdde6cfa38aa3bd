/*
 * Stand-in for the JPush push service's JPushInterface (no outside traffic here): there is no push
 * service to register with, so setting up does nothing and there is no registration id. The app's
 * own receiver still handles the broadcasts it declares. Only the members the app calls.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
