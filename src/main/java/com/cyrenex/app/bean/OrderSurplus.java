/*
 * A Result holding a user_money double, a mobile_phone string and an int is_surplus_open.
 */
package com.cyrenex.app.bean;

public class OrderSurplus extends Result {
	public double user_money;
	public String mobile_phone;
	public int is_surplus_open;
}
