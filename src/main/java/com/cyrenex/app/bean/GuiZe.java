/*
 * A Result with seven string fields. Numeric-looking ones such as first_limit_num and
 * third_need_num are kept as text and must be parsed before use.
 */
package com.cyrenex.app.bean;

public class GuiZe extends Result {
	public String id;
	public String role;
	public String center_name;
	public String first_limit_num;
	public String third_need_num;
	public String prize;
	public String status;
}
