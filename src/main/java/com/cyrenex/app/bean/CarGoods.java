/*
 * Cart line on top of Result. goods_attr_id and goods_msg start as "", goods_price as 0,
 * if_can_buy as true and isChecked as false.
 */
package com.cyrenex.app.bean;

public class CarGoods extends Result{
	public String rec_id;
	public String supplier_id;
	public String goods_thumb;
	public String goods_id;
	public String goods_name;
	public double goods_price =0 ;
	public String goods_sn;
	public String goods_attr;
	public String goods_attr_id="";
	public int goods_number;
	public boolean isChecked = false ;
	public int is_vip ;
	public int type = 0 ;
	public boolean if_can_buy = true;
	public String goods_msg="";
}
