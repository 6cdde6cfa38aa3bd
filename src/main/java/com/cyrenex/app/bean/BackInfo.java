/*
 * Result subclass holding an order's figures and option lists. Both lists start as empty
 * ArrayLists rather than null, the numbers start at 0, and is_exchange starts false.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class BackInfo extends Result {
	public int goods_number=0;
	public double goods_price=0;
	public String order_id;
	public ArrayList<String> back_reason_option=new ArrayList<String>();
	public ArrayList<String> goods_state=new ArrayList<String>();
	public String shipping_fee;
	public String integral;// 积分
	public String total_price;
	public String order_sn;
	public boolean is_exchange = false ;
}
