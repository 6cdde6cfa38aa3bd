/*
 * Wraps the comment_cat array as CommentCondition items; the list is null when the key is missing.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommentType {
    @SerializedName("comment_cat")
    private ArrayList<CommentCondition> commentTypeItems; //商品评论类型，服务器返回的分类

    public ArrayList<CommentCondition> getCommentTypeItems() {
        return commentTypeItems;
    }
}
