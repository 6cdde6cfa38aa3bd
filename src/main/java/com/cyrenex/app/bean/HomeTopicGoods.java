/*
 * A Result for one topic section with id, title and intro strings, and a GoodsDetail list that
 * starts empty on construction.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class HomeTopicGoods extends Result {
	public String topic_id;
	public String topic_title;
	public String topic_intro;
	public ArrayList<GoodsDetail> goods_list;

	public HomeTopicGoods() {
		goods_list = new ArrayList<GoodsDetail>();
	}
}
