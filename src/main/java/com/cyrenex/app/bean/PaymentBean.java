/*
 * A Result for one payment method, with string settings such as pay_code, pay_fee and is_online,
 * plus an int img, a boolean isCheck that starts false, and a Tag string.
 */
package com.cyrenex.app.bean;

public class PaymentBean extends Result {
	public String pay_code;
	public String pay_name;
	public String pay_fee;
	public String pay_desc;
	public String pay_order;
	public String pay_config;
	public String enabled;
	public String pay_id;
	public String is_cod;
	public String is_pickup;
	public String is_online;
	public int img;
	public boolean isCheck = false;
	public String Tag;
}
