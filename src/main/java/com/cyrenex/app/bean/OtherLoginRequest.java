/*
 * Mutable holder for a third-party login's type, openId, nickname, icon and sex, filled through
 * setters and read through getters. Because it is Serializable, it can be carried as one Intent or
 * Bundle extra.
 */
package com.cyrenex.app.bean;

import java.io.Serializable;

/**
 * 第三方登录（微信、QQ）的信息，登录与绑定手机时提交
 */
public class OtherLoginRequest implements Serializable {

    private String loginType;
    private String openId;
    private String nickName;
    private String userIcon;
    /**
     * Plain int with no mapping to sexes in this class; it stays 0 until setSex is called.
     */
    private int sex;

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
