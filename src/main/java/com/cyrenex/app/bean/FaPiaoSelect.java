/*
 * A name with a check flag; isCheck is false until set.
 */
package com.cyrenex.app.bean;

public class FaPiaoSelect extends Result {
	public boolean isCheck;
	public String name;

}
