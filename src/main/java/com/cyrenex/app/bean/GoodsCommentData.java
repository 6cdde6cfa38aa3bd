/*
 * Same total and comment_list keys as CommentInfo, held in public fields instead.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class GoodsCommentData extends Result{
	public GoodsCommentTitle total;
	public ArrayList<GoodsComment> comment_list = new ArrayList<GoodsComment>();
}
