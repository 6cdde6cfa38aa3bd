/*
 * Returns the string saved under "sesskey" via SharedPreferenceUtil, with an empty string passed
 * as the default.
 */
package com.cyrenex.app.utils;

import android.content.Context;

public final class UserUtils {

	public static String getUserKey(Context mContext) {
		return SharedPreferenceUtil.getStringData(mContext,
				"sesskey", "");
	}
}
