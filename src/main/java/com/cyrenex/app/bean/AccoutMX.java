/*
 * Holds one account entry as three public strings (money, time, yuanyin) on top of BaseBean.
 */
package com.cyrenex.app.bean;

import com.cyrenex.app.base.BaseBean;

public class AccoutMX extends BaseBean {
	public String money;
	public String time;
	public String yuanyin;

}
