/*
 * Result carrying server_time as a long, which stays 0 when absent.
 */
package com.cyrenex.app.bean;

/**
 *
 * 系统时间返回
 */
public class SystemTime extends Result {

	public long server_time = 0;
}
