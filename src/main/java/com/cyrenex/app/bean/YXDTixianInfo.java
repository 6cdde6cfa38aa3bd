/*
 * JSON bean for a single record of id, money, status and created time, all strings. It converts
 * through AbsJson's all-fields helpers, and its type test never matches.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.Expose;
import com.cyrenex.app.json.AbsJson;

import java.io.Serializable;

import org.json.JSONObject;

public class YXDTixianInfo extends AbsJson<YXDTixianInfo> implements Serializable{


	public YXDTixianInfo() {
	}
	
	@Override
	public String toJson() {
		return toJsonWithAllFields(this);
	}

	@Override
	public YXDTixianInfo fromJson(String json) {
		return fromJsonWithAllFields(json, YXDTixianInfo.class);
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
	 * The amount is stored as text, so parse it before any arithmetic.
	 */
	@Expose
	public String money ;
	@Expose
	public String status ;
	@Expose
	public String created ;
	

}
