/*
 * Stand-in for ShareSDK's Wechat platform (a sign-in and share service): its name, by which the app
 * asks ShareSDK for it.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
