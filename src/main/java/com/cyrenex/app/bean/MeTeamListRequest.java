/*
 * Request parameters with paging defaults of page 1 and 20 per page. The other fields start null
 * or 0 until the caller sets them.
 */
package com.cyrenex.app.bean;

public class MeTeamListRequest {
	public String key;
	public String order;
	public String data;
	public int cur_page = 1;
	public int per_page = 20;
	public String grade_id;
	public int type;
}
