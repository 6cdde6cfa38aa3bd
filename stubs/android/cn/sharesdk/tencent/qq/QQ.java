/*
 * Stand-in for ShareSDK's QQ platform (a sign-in and share service): its name, by which the app
 * asks ShareSDK for it.
 */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
