/*
 * Public fields with no initializers, so any field not set is null, and cartNum is 0.
 */
package com.cyrenex.app.bean;

public class EventBusBody {
	public String fromActivity;
	public String provinceId;
	public String cityId;
	public String districtId;
	public String streetId;
	public String address;
	public Order order;
	public int cartNum;
	public String id;
	public String name;
	public String search;
	public String addressId;
	public FaPiao faPiao;
}
