/*
 * One picture inside a Comment's imgList; GoodsCommentPic carries the same two keys as public
 * fields.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

public class CommentImg {
    @SerializedName("thumb_url")
    private String thumbUrl; //图片缩略图url
    @SerializedName("image_url")
    private String imageUrl; //图片url

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
