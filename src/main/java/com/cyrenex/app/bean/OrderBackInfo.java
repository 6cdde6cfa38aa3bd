/*
 * A Result for one back entry: status strings, a message and title, a long back_time and an int
 * action_user, both of which start at 0.
 */
package com.cyrenex.app.bean;

public class OrderBackInfo extends Result {

	public String status_back;
	public long back_time = 0;
	public String status_refund;
	public String back_message;
	public int action_user = 0;
	public String back_title;

	public OrderBackInfo() {
	}
}
