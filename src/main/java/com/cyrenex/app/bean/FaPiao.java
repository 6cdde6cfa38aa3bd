/*
 * have starts false, leixing at 0, and both strings empty instead of null.
 */
package com.cyrenex.app.bean;

public class FaPiao extends Result {
	public boolean have = false;
	public int leixing = 0;
	public String name_fapiao = "";
	public String contents_select = "";
}
