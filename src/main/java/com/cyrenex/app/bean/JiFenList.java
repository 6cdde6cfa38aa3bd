/*
 * A Result for one change entry: a description, a pay_points string and a long change_time.
 */
package com.cyrenex.app.bean;

public class JiFenList extends Result {

	public String change_desc;
	public String pay_points;
	public long change_time;

}
