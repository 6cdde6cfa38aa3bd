/*
 * Pairs an int count with total_price kept as a String.
 */
package com.cyrenex.app.bean;

public class GoodsNum extends Result{
	public int num;
	public String total_price;
}
