/*
 * A BaseModel subclass with two text fields. time is a plain string, so any date handling is up to
 * the caller.
 */
package com.cyrenex.app.bean;

public class InvoiceContent extends BaseModel {
	public String context;// 内容
	public String time;// 发票时间
}
