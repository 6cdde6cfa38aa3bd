/*
 * Groups CarGoods under one supplier_id. goods_list starts null and isChecked starts false.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class CarList  extends Result{
	public String supplier_id;
	public String shop_name;
	public boolean isChecked = false ;
	public int type = 0 ;
	public ArrayList<CarGoods> goods_list ;
}
