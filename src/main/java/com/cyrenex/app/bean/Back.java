/*
 * Result subclass wrapping a single BackInfo under the field name back_info.
 */
package com.cyrenex.app.bean;

public class Back extends Result {
	public BackInfo back_info;
}
