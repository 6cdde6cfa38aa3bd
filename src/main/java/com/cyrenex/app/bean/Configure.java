/*
 * A name and value string pair, both public, added to what Result declares.
 */
package com.cyrenex.app.bean;

public class Configure extends Result {
	public String name;
	public String value;
}
