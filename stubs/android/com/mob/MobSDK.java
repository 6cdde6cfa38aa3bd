/*
 * Stand-in for MobSDK (the set-up of the sign-in and share service): nothing to set up here.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
