/*
 * Request parameters for key, data and paging, starting at page 1 with 20 entries per page.
 */
package com.cyrenex.app.bean;

public class MeTeamProfitRequest {
	public String key;
	public String data;
	public int cur_page = 1;
	public int per_page = 20;
}
