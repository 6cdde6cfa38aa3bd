/*
 * Stand-in for ShareSDK's WechatMoments platform (a sign-in and share service): its name, by which the app
 * asks ShareSDK for it.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
