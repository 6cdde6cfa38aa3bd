/*
 * A Result for one return record: ids, type, states and shop name as strings, a GoodsBack list,
 * two refund amounts as strings, and three booleans that start false.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class OrderBack extends Result {
	public String back_id;
	public String back_type;
	public boolean if_cancel = false;
	public String state;
	public String shop_name;
	public ArrayList<GoodsBack> goods_list;
	public boolean show_delivery = false;
	public String refund_money_1;
	public String refund_money_2;
	public boolean is_exchange = false;
	public String integral;
	public String refund_state;
	
	public OrderBack() {
	}

}
