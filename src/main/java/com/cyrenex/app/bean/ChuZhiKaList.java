/*
 * One balance-change entry on top of Result. The money fields are strings, while change_time is a
 * long.
 */
package com.cyrenex.app.bean;

public class ChuZhiKaList extends Result {

	public String id;
	public String user_id;
	public String change_type;
	public String change_desc;
	public String user_money;
	public String valuecard_money;
	public String frozen_money;
	public long change_time;

}
