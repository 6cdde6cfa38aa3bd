/*
 * JSON bean for one bill entry: id, money, type, randk, created time and userid, all exposed
 * strings. It is read and written through AbsJson's helpers, and its type test always answers
 * false.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.Expose;
import com.cyrenex.app.json.AbsJson;

import java.io.Serializable;

import org.json.JSONObject;

public class YXDYueBillInfo extends AbsJson<YXDYueBillInfo> implements Serializable{


	public YXDYueBillInfo() {
	}
	
	@Override
	public String toJson() {
		return toJsonWithAllFields(this);
	}

	@Override
	public YXDYueBillInfo fromJson(String json) {
		return fromJsonWithAllFields(json, YXDYueBillInfo.class);
	}

	/**
	 * 判断一个json是否对应当前bean对象,用于区分数组中不同类型的对象
	 */
	@Override
	public boolean isBelongToMe(JSONObject json) {
		return false;
	}
	
	
	@Expose
	public String id ;
	/**
	 * Money and type arrive as strings, not numbers.
	 */
	@Expose
	public String money ;
	@Expose
	public String type ;
	@Expose
	public String randk ;
	@Expose
	public String created ;
	@Expose
	public String userid ;



}
