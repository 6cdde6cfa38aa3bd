/*
 * Response bean extending Result that carries a grade list and the user's info.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class VipBuy extends Result {
	
	public ArrayList<Grade> grade_list;
	public User user_info;
	
	public VipBuy(){
		// Starts as an empty list, so a new instance never has a null grade_list.
		grade_list =  new ArrayList<Grade>();
	}

}
