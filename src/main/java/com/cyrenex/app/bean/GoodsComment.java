/*
 * add_time is a long and comment_rank an int, both 0 by default; shaidan_img starts as an empty
 * list.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class GoodsComment  extends Result{
	public String user_name;
	public long add_time = 0;
	public String comment_id;
	public String content;
	public String goods_id;
	public int comment_rank = 0;
	public ArrayList<GoodsCommentPic> shaidan_img = new ArrayList<GoodsCommentPic>();
}
