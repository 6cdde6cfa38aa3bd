package com.cyrenex.app.bean;

public class GoodsParam extends Result{
	public String attr_name; //属性名
	public String attr_value; //属性值
	public String attr_value_id; //属性值id
	public String attr_name_id; //属性名id
	public String attr_value_name; //属性值名称
	/**
	 * Every field is a string, including the price change, so it needs parsing before arithmetic.
	 */
	public String attr_value_price; //属性值增减价格
}
