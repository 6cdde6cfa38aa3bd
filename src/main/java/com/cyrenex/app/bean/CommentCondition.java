/*
 * One comment filter category from the server, plus a local selection flag that only setSelect
 * changes after parsing.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

public class CommentCondition {
    @SerializedName("type_id")
    private String commentTypeId; //评论类型id
    @SerializedName("name")
    private String commentTypeName; //评论类型名称
    @SerializedName("num")
    private int commentTypeNum; //评论类型数量
    /**
     * Gson matches this field by its own name, isSelect, because it has no annotation; when that
     * key is absent it stays false.
     */
    private boolean isSelect = false; //是否被选中 默认不选中

    public String getCommentTypeId() {
        return commentTypeId;
    }

    public int getCommentTypeNum() {
        return commentTypeNum;
    }

    public String getCommentTypeName() {
        return commentTypeName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

}
