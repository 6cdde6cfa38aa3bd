/*
 * Stand-in for ShareSDK's SinaWeibo platform (a sign-in and share service): its name, by which the app
 * asks ShareSDK for it.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
