/*
 * A Result for one team: end_time, current_time and reset_time as longs, with the counts, leader,
 * user name and head image kept as strings.
 */
package com.cyrenex.app.bean;

public class PinGoodsList extends Result {

	public long end_time;
	public long current_time;
	public long reset_time;
	public String group_num;
	public String team_leader_id;
	public String join_num;
	public String diff_num;
	public String user_name;
	public String headimg_url;
	public String team_id;
}
