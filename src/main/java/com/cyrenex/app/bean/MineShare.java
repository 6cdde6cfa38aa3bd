/*
 * A read-only profile that Gson fills from JSON: user name, head image URL, invitation code,
 * register link, share image, title and intro, each mapped by @SerializedName to a camelCase
 * field. Only getters exist, so values change only through deserialization.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

public class MineShare {

    @SerializedName("user_name")
    private String userName;

    @SerializedName("headimg_url")
    private String headUrl;

    @SerializedName("invitation_code")
    private String inviteCode;

    /**
     * The share_register_url key lands in registUrl; keep the annotation if the field is renamed.
     */
    @SerializedName("share_register_url")
    private String registUrl;

    @SerializedName("share_image")
    private String shareImgUrl;

    @SerializedName("share_title")
    private String shareTitle;

    @SerializedName("share_intro")
    private String shareIntro;

    public String getUserName() {
        return userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getRegistUrl() {
        return registUrl;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareIntro() {
        return shareIntro;
    }
}
