/*
 * Stand-in for ShareSDK (a sign-in and share service; no outside traffic here): hands out the
 * named platform. Only the member the app calls.
 */
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
