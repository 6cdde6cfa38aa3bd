/*
 * A BaseModel subclass for one message, with ids, body, title, state and redirect fields as
 * strings, an int message_open and a long message_time.
 */
package com.cyrenex.app.bean;

public class MsgItem extends BaseModel {
	public String message_id;
	public String message_body;
	public String message_parent_id;
	public String message_type;
	public int message_open;
	public String message_state;
	public String del_member_id;
	public String read_member_id;
	public String redirect_type;
	public String redirect_value;
	public String from_member_id;
	public String to_member_id;
	public long message_time = 0;
	public String message_ismore;
	public String message_type_name;
	public String message_title;
	public String message_update_time;

	
	/**
	 * Sets message_open to -1 instead of Java's default 0, so an unset value reads as -1 and stays
	 * distinct from an explicit 0.
	 */
	public MsgItem(){
		message_open = -1;
	}
}
