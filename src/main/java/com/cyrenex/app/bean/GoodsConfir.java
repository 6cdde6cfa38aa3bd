/*
 * Every field is a String, including goods_number, goods_price and exchange_integral, so callers
 * must parse them before computing totals.
 */
package com.cyrenex.app.bean;

public class GoodsConfir extends Result{
	public String goods_id;
	public String rec_id;
	public String goods_name;
	public String attrvalue_id;
	public String supplier_id;
	public String goods_number;
	public String goods_price;
	public String goods_attr;
	public String exchange_integral;
	public String goods_thumb;
	public String goods_sn;
}
