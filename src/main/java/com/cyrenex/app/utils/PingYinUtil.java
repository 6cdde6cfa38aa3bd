/*
 * Maps a pinyin string to its upper-case initial for index grouping.
 */
package com.cyrenex.app.utils;

import java.util.Locale;

public final class PingYinUtil {

    /**
     * 拼音的首字母（大写）用作索引，非字母为 "#"
     */
    public static String getAlpha(String pinyin) {
        if (pinyin == null || pinyin.trim().length() == 0) {
            return "#";
        }
        char c = pinyin.trim().toUpperCase(Locale.ROOT).charAt(0);
        // "zhang" gives "Z"; a digit or any other non-Latin first character gives "#".
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
