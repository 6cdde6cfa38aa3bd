/*
 * Address record on top of Result, with public string fields for the recipient, contact details
 * and region. province, city, district and township each have a _zh counterpart next to them.
 * is_default is an int flag that starts at 0.
 */
package com.cyrenex.app.bean;

public class Address extends Result{
	public String address_id;
	public String user_id;
	public String consignee;//收件人姓名
	public String email;
	public String country;
	public String province;
	public String city;
	public String district;
	public String address;// 街道地址
	public String sign_building;
	public String address_detail;// 门牌号
	public String zipcode;
	public String tel;
	public String mobile;
	public String best_time;
	public String message;
	public int is_default = 0;// 是否为默认地址
	public String province_zh;
	public String city_zh;
	public String district_zh;
	public String township;
	public String township_zh;
	public String address_name;// 用户给该地址起的名字，例如“我爸妈家的地址”
}
