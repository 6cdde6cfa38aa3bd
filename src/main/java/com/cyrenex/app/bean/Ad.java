/*
 * Ad entry on top of Result: an id, two image URLs, and a redirect type and value, all as strings.
 */
package com.cyrenex.app.bean;

public class Ad extends Result {
	public String id;
	public String img_url;
	public String redirect_type;
	public String redirect_value;
	public String ad_image_url;
}
