/*
 * A Result wrapping one NewsList article under news_info.
 */
package com.cyrenex.app.bean;

public class NewsDetail extends Result {
	public NewsList news_info;
}
