/*
 * A Result describing one order. It holds ids and serial, receiver details, money as doubles or
 * strings, boolean if_ flags, a state int and time longs, and a block of group fields. OrderDetail
 * wraps one Order and OrderList holds many. Every field in the group block except if_pintuan is a
 * string, so callers parse counts and prices themselves.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class Order extends Result {
	public String order_id;
	public String order_sn;
	public String type;
	public String log_id;
	/**
	 * goods_list holds GoodsJifen items and has no default, so it is null until assigned.
	 */
	public ArrayList<GoodsJifen> goods_list;
	public long add_time = 0;
	public String invoice_no;
	public String total_fee;
	public double shipping_fee=0.0;
	public double order_amount;
	public double goods_amount;
	public String order_state_name;
	public String rec_name;
	public String rec_address;
	public String rec_mobile;
	public double surplus;
	public String supplier_id;
	public String supplier_name;
	public boolean is_exchange = false;

	/**
	 * Each if_ flag starts false, so a missing flag reads as false.
	 */
	public boolean if_pay = false;
	public boolean if_cancel = false;
	public boolean if_receive = false;
	public boolean if_deliver = false;
	public boolean if_return_money = false;
	public boolean if_comment = false;
	/**
	 * order_state and the three time longs start at 0, while differ_num takes Java's default of 0.
	 */
	public int order_state = 0;
	public long pay_time = 0;
	public long shipping_time = 0;
	public long receive_time_left = 0;
	public int differ_num;

	public String user_id;
	
	/**
	 * valuecard, bonus, tax, intergral and real_fee start at 0.0, so a missing amount reads as
	 * zero.
	 */
	public double valuecard = 0.0;
	public double bonus = 0.0;
	public double tax = 0.0;
	public double intergral = 0.0;
	public String shipping_name;
	
	public String  delivery_info;
	public double real_fee = 0.0;
	public String back_id;
	
	//拼团
	public boolean if_pintuan = false;
	public String team_id;
	public String team_status;
	public String group_name;
	public String group_id;
	public String goods_id;
	public String group_price;
	public String goods_attr;
	public String goods_thumb;
	public String default_num;
	public String group_num;
	public String join_num;
	public String goods_thumb_url;
	public String pintuan_price;
	
	public Order() {
	}

}
