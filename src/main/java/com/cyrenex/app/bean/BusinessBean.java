/*
 * Result subclass whose id, name, price, count and status fields are strings; isCheck starts
 * false.
 */
package com.cyrenex.app.bean;

public class BusinessBean extends Result{
	 public String center_id;
	 public String center_name; 
	// 价格
	 public String prize;
	 
	 public String first_limit_num;
	 
	 public String third_need_num;
	 
	 public String status;
	 
	 public boolean isCheck = false ;

}
