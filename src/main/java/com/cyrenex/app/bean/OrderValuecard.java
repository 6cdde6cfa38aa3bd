/*
 * Has the same shape as OrderSurplus, but uses valuecard_money as the balance double.
 */
package com.cyrenex.app.bean;

public class OrderValuecard extends Result {
	public double valuecard_money;
	public String mobile_phone;
	public int is_surplus_open;
}
