/*
 * JSON bean with three exposed string fields. It converts to and from JSON through AbsJson's
 * all-fields helpers, and its type test always answers false.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.Expose;
import com.cyrenex.app.json.AbsJson;

import java.io.Serializable;

import org.json.JSONObject;

public class YXDGetKindBean extends AbsJson<YXDGetKindBean> implements Serializable{


	public YXDGetKindBean() {
	}
	
	@Override
	public String toJson() {
		return toJsonWithAllFields(this);
	}

	@Override
	public YXDGetKindBean fromJson(String json) {
		return fromJsonWithAllFields(json, YXDGetKindBean.class);
	}

	/**
	 * 判断一个json是否对应当前bean对象,用于区分数组中不同类型的对象
	 */
	@Override
	public boolean isBelongToMe(JSONObject json) {
		// Never matches, so this bean cannot be picked out of a mixed array by this check.
		return false;
	}
	
	
	@Expose
	public String id ;
	@Expose
	public String proid ;
	@Expose
	public String cnname ;

}
