/*
 * Comment section of a product response: the total object becomes a CommentTitle and comment_list
 * a list of Comment, so the JSON nests as
 * {"total":{"total":3,"rank_avg":4.5},"comment_list":[...]}.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommentInfo {
    @SerializedName("total")
    private CommentTitle commentTitle; //评论标题部分
    @SerializedName("comment_list")
    private ArrayList<Comment> commentList; //评论列表

    public CommentTitle getCommentTitle() {
        return commentTitle;
    }

    public ArrayList<Comment> getCommentList() {
        return commentList;
    }
}
