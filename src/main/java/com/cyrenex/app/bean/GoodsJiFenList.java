/*
 * ad_list starts as an empty list; goods_list stays null until assigned.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class GoodsJiFenList extends Result{
	public ArrayList<Ad> ad_list = new ArrayList<Ad>();
	public ArrayList<GoodsJifen> goods_list;
}
