/*
 * Stand-in for ShareSDK's QZone platform (a sign-in and share service): its name, by which the app
 * asks ShareSDK for it.
 */
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
