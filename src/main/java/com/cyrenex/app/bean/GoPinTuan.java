/*
 * Groups goods, team and an attribute list; all three are created up front, so they are non-null
 * until reassigned.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class GoPinTuan extends Result{
	public GoodsDetailPinTuan goods = new GoodsDetailPinTuan();
	public TeamBean team = new TeamBean();
	public ArrayList<GoodsAttribute> goods_attr = new ArrayList<GoodsAttribute>();
}
