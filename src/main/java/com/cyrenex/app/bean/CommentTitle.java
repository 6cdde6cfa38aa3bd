/*
 * Header figures of a comment section, nested under CommentInfo's total key; rank_avg is read as a
 * float here but as an int in GoodsCommentTitle.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

public class CommentTitle {
    @SerializedName("total")
    private int commentNum; //评论的总人数
    @SerializedName("rank_avg")
    private float commentAvgScore; //评论平均分数

    public float getCommentAvgScore() {
        return commentAvgScore;
    }

    public int getCommentNum() {
        return commentNum;
    }
}
