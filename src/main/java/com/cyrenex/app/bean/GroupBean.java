/*
 * A Result carrying one group offer as plain strings, including both shop_price and group_price
 * and two thumbnail fields; callers parse any numbers they need.
 */
package com.cyrenex.app.bean;

public class GroupBean extends Result {
	public String group_id;
	public String group_name;
	public String goods_id;
	public String supplier_id;
	public String supplier_name;
	public String shop_price;
	public String group_price;
	public String group_num;
	public String goods_thumb;
	public String goods_thumb_url;
}
