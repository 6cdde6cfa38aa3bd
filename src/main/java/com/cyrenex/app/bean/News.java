/*
 * Holds a news list and an ad list, both created empty by the constructor. Unlike most types here,
 * it does not extend Result.
 */
package com.cyrenex.app.bean;

import java.util.ArrayList;

public class News {
	
	public ArrayList<NewsList> news_list ;
	public ArrayList<Ad> ad_list;
	
	public News(){
		news_list = new ArrayList<NewsList>();
		ad_list = new ArrayList<Ad>();
	}
	
}
