/*
 * A Result with a rate string and a list of content strings; the constructor creates that list
 * empty.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class Invoice extends Result {
	public ArrayList<String> content;
	public String rate;
	public Invoice() {
		content=new ArrayList<String>();
	}
}
