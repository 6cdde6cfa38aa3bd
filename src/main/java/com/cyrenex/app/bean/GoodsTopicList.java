/*
 * A Result with a banner string that starts empty rather than null, and a GoodsDetail list that
 * starts null.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class GoodsTopicList extends Result {
	public String banner ="";
	public ArrayList<GoodsDetail> goods_list;
}
