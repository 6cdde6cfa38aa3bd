/*
 * Result subclass with a total string, a ZjjSuplier list, and two double totals that start at 0.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class ZhiJianJiangSupplier extends Result {
	public String total;
	public ArrayList<ZjjSuplier> list;
	public double user_total = 0;
	public double supplier_total = 0;
}
