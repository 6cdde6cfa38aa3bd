/*
 * A Result with three public string fields, user_name, headimg_url and headimg. The last two are
 * separate values, and either may be null.
 */
package com.cyrenex.app.bean;

public class ImgHead extends Result{
	
	public String headimg_url;
	public String headimg;
	public String user_name;
}
