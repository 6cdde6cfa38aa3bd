/*
 * Stand-in for youth banner 1.x's BannerConfig (the served banner 2.x has another API): the two
 * constants the app names. Banner also takes their raw numbers (style 2 = page number,
 * gravity 7 = right).
 */
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int CENTER = 6;
}
