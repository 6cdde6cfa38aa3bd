/*
 * A Result carrying a List of MsgItem under sys_message_list, null until assigned.
 */
package com.cyrenex.app.bean;

import java.util.List;

public class MsgList extends Result {
	public List<MsgItem> sys_message_list;

}
