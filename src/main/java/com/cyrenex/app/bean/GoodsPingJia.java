/*
 * goods_star_num starts at 0, content empty and photos as an empty list; the goods fields stay
 * null until set.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class GoodsPingJia extends Result{
	public int goods_star_num = 0;
	public String content = "";
	public ArrayList<String> photos = new ArrayList<String>();
	public String goods_id;
	public String goods_img;
	public String goods_name;
	public String goods_price;
	public String supplier_id;
}
