/*
 * A Result wrapping a single MsgItem under sys_message_info.
 */
package com.cyrenex.app.bean;

public class MsgInfo extends Result {
	public MsgItem sys_message_info;

}
