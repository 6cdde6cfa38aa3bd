/*
 * A Result pairing a total string with a list of JiFenList entries. The list has no default and is
 * null until assigned.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class JiFen  extends Result {
	public String total;
	public ArrayList<JiFenList> list;
}
