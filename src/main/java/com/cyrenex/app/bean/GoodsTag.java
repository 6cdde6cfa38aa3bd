/*
 * Extends Result with a single tag_name string that is null until assigned.
 */
package com.cyrenex.app.bean;

public class GoodsTag extends Result{
	public String tag_name;
}
