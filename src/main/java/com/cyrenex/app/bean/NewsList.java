/*
 * A Result for one article: mostly text fields, an int cat_id, a click_count that starts at 0 and
 * a long add_time.
 */
package com.cyrenex.app.bean;

public class NewsList extends Result {
	public String article_id;
	public String title;
	public String content;
	public String author;
	public String author_email;
	public String keywords;
	public String article_type;
	/**
	 * cat_id is an int while flags such as is_open and is_out are strings, so those flags are
	 * compared as text.
	 */
	public int cat_id;
	public String open_type;
	public String is_open;
	public String is_out;
	public int click_count = 0;
	public String list_content;
	public String link;
	public String file_url;
	public String description;
	public long add_time;
	
}
