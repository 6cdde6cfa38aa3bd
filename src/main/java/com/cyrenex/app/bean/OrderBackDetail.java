/*
 * A Result for a return's details: type text, shipping id, name and invoice number, plus an
 * OrderBackInfo list that the constructor creates empty.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class OrderBackDetail extends Result {
	/**
	 * A String here, unlike the boolean of the same name in OrderBack, so the two values are not
	 * interchangeable.
	 */
	public String show_delivery;
	public String back_type;
	public String back_type_text;

	public String shipping_id;
	public String shipping_name;
	public String invoice_no;

	public ArrayList<OrderBackInfo> back_info;

	public OrderBackDetail() {
		back_info = new ArrayList<OrderBackInfo>();
	}
}
