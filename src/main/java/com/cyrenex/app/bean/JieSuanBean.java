/*
 * A Result for one supplier group as kept in OrderConfirm.cart_list. It holds the group's goods
 * list, the available BonusBean entries, a separately chosen bonusSelect, a liuyan string, a
 * shipping fee, a Ship object and several shipping strings.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class JieSuanBean extends Result{
	public String supplier_id;
	public String shop_name;
	public ArrayList<GoodsConfir> goods_list;
	public ArrayList<BonusBean> bonus; 
	/**
	 * Not touched by the constructor; it holds whatever BonusBean a caller assigns, independently
	 * of the bonus list.
	 */
	public BonusBean bonusSelect;
	public String liuyan;
	public double shipping_fee=0.0;
	public Ship shipping;
	public String shipping_tpl_arr = "";
	public String shipping_freight_arr = "";
	public String shipping_area_arr = "";
	public String shipping_goods_weight;
	public String shipping_goods_price;
	public String shipping_goods_number;
	public String shipingId;
	
	/**
	 * Both lists start empty. shipping_fee starts at 0.0 and the three *_arr strings start as
	 * empty text, while every other field stays null.
	 */
	public JieSuanBean(){
		goods_list = new ArrayList<GoodsConfir>();
		bonus=new ArrayList<BonusBean>();
	}
}
