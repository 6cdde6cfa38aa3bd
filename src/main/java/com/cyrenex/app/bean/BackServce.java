/*
 * Plain pair of public id and content strings.
 */
package com.cyrenex.app.bean;

public class BackServce {
	public String id;
	public String content;
}
