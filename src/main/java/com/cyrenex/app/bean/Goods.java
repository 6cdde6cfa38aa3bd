/*
 * Category entry with the same five fields as GoodsNew.DataBean, but extending Result.
 */
package com.cyrenex.app.bean;

public class Goods extends Result{
	public String cat_id;
	public String cat_nameimg;
	public String cat_name;
	public String img_url;
	public boolean selected;
}
