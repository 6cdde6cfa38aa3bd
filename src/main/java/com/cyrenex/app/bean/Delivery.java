/*
 * invoice_content starts as an empty list, so it is non-null unless something reassigns it.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class Delivery extends Result {
	public String shipping_name;
	public String invoice_no;
	public String state;
	public ArrayList<InvoiceContent> invoice_content = new ArrayList<InvoiceContent>();
}
