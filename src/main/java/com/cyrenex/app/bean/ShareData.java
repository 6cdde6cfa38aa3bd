/*
 * Share payload holding a URL, title, intro, image and an awaken string, each nullable.
 */
package com.cyrenex.app.bean;

public class ShareData extends Result{

    public String share_url;
    //分享标题
    public String share_title;

    //分享简介
    public String share_intro;

    //分享图片
    public String share_image;

    public String awaken;
}
