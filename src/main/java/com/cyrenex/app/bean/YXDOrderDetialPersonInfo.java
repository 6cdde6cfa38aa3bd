/*
 * JSON bean with a person's id, name and idcard, plus a city field. It reads and writes JSON
 * through AbsJson's all-fields helpers, and its type test always answers false.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.Expose;
import com.cyrenex.app.json.AbsJson;

import java.io.Serializable;

import org.json.JSONObject;

public class YXDOrderDetialPersonInfo extends AbsJson<YXDOrderDetialPersonInfo> implements Serializable{


	public YXDOrderDetialPersonInfo() {
	}
	
	@Override
	public String toJson() {
		return toJsonWithAllFields(this);
	}

	@Override
	public YXDOrderDetialPersonInfo fromJson(String json) {
		return fromJsonWithAllFields(json, YXDOrderDetialPersonInfo.class);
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
	@Expose
	public String cnname ;
	@Expose
	public String idcard ;
	public String city ;


}
