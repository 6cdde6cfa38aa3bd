/*
 * Pairs a product_num string with a list of Galler image entries.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class GoodsAttrprice extends Result{
	public String product_num;
	public ArrayList<Galler> goods_gallery;
	/**
	 * Non-static inner class, so creating one with new needs an enclosing GoodsAttrprice instance.
	 */
	public class Galler extends Result{
		public String img_url;
	}
}
