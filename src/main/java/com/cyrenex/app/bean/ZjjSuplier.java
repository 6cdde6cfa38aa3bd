/*
 * Result subclass for one supplier record, with order, supplier and amount strings and a numeric
 * add time.
 */
package com.cyrenex.app.bean;

public class ZjjSuplier extends Result {

	public String id;
	/** 店家id */
	public String supplier_id;
	/** 订单编号 */
	public String order_id;
	/** 订单编号 */
	public String order_sn;
	public String order_type;
	public String order_type_name;
	/** 商家名称 */
	public String supplier_name;
	/** 真实余额 */
	public String real_amount;
	public String rebate_amount;
	public String user_id;
	/** 加入时间 */
	public long add_time;


}
