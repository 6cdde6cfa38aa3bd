/*
 * Types swap against CommentTitle: rank_avg is an int here and total a String.
 */
package com.cyrenex.app.bean;

public class GoodsCommentTitle extends Result{
	public int rank_avg = 0;
	public String total;
}
