/*
 * Holds one comment parsed by Gson: each @SerializedName key fills a private field, and the
 * getters only read them back, with no setters. commentDate is a String here, while GoodsComment
 * reads the same add_time key as a long.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Comment {
    @SerializedName("comment_id")
    private String commentId; //评论id
    @SerializedName("user_image")
    private String headUrl; //头像
    @SerializedName("user_name")
    private String commentName; //评论姓名
    @SerializedName("add_time")
    private String commentDate; //评论日期
    @SerializedName("content")
    private String commentContent; //评论内容
    /**
     * Has no initializer, so it stays null when shaidan_img is missing from the JSON; check it
     * before iterating.
     */
    @SerializedName("shaidan_img")
    private ArrayList<CommentImg> imgList; //评论图片列表

    public String getCommentId() {
        return commentId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getCommentName() {
        return commentName;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public ArrayList<CommentImg> getImgList() {
        return imgList;
    }
}
