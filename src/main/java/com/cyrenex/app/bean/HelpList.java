/*
 * A Result holding a list of NewsList entries. The constructor creates the list empty, so a fresh
 * instance has an empty list rather than null.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class HelpList extends Result {
	public ArrayList<NewsList> list;
	public HelpList() {
		list =new ArrayList<NewsList>();
	}
}
