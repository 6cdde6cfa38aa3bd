/*
 * Same image_url and thumb_url keys as CommentImg, as public fields.
 */
package com.cyrenex.app.bean;

public class GoodsCommentPic extends Result{
	public String image_url;
	public String thumb_url;
	
}
