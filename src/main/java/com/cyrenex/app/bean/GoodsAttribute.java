/*
 * attr_value stays null until assigned; selected and selectedSure both start at 0.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class GoodsAttribute extends Result{
	public String attr_id;
	public String attr_name;
	public ArrayList<GoodsParam> attr_value;
	public int selected = 0;
	public int  selectedSure= 0;
	
}
