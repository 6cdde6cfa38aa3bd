/*
 * A category id and name with its cat_list of Goods, which is null until assigned.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class GoodsList extends Result{
	public String cat_id;
	public String cat_name;
	public ArrayList<Goods> cat_list;
}
