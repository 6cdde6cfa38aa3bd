/*
 * A Result for one recommendation section: type id, type, title and intro as strings, plus a goods
 * list that the constructor creates empty.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class HomeRecommendGoods extends Result {
	public String recommend_type_id;
	public String recommend_type;
	public String recommend_title;
	public String recommend_intro;
	public ArrayList<GoodsDetail> goods_list;

	public HomeRecommendGoods() {
		goods_list = new ArrayList<GoodsDetail>();
	}
}
