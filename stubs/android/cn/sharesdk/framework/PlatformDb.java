/*
 * Stand-in for ShareSDK's PlatformDb (a sign-in and share service): the signed-in account's data;
 * here no account ever signs in, so every value is empty.
 */
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserIcon() {
        return "";
    }

    public String getUserId() {
        return "";
    }

    public String getUserName() {
        return "";
    }
}
