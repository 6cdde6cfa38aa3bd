/*
 * Result aggregating user, platform, status count and shop bind info.
 */
package com.cyrenex.app.bean;

public class UserInfo extends Result {

    public User user_info;
    public PlatForm platform_info;

    public StatusCount status_count;

    public ShopBind bind_info;
}
