/*
 * A Result of order totals. exchange_integral and total_num are ints and every amount is a double,
 * so every field starts at 0.
 */
package com.cyrenex.app.bean;

public class OrderMoney extends Result {
	public int exchange_integral;
	public double total_goods_price;
	public double total_shipping_fee;
	public double tax;
	public double total_bonus;
	public double total_market_price;
	public int total_num;
}
