/*
 * team_id starts at 0 and if_pay at false; log_id and order_amount are Strings.
 */
package com.cyrenex.app.bean;

public class CreateOrder extends Result {
	public String log_id;
	public String order_amount;
	public int team_id = 0;
	public boolean if_pay;
}
