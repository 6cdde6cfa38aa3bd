/*
 * Result combining ShareData content with the related TeamBean.
 */
package com.cyrenex.app.bean;

/**
 * 分享数据
 */
public class ShareBean extends Result {


    public ShareData share;

    public TeamBean team;



}
