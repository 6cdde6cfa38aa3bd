/*
 * Declares the same fifteen fields as Bonus in a different order. The two share only Result as a
 * parent, so one cannot stand in for the other.
 */
package com.cyrenex.app.bean;

public class BonusBean extends Result{

	public  String supplier_id ;
	public String user_bonus_max ;
	public String send_type ;
	public String min_amount ;
	public String max_amount ;
	public String min_goods_amount ;
	public String type_name ;
	public String type_money ;
	public String use_start_date ;
	public String use_end_date ;
	public boolean isCheck;
	public String bonus_id;
	public String order_id;
	public String bonus_type_id;
	public boolean isFirst = false ;
	
}
