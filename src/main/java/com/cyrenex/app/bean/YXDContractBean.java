/*
 * JSON bean for a contract record with six exposed string fields. Writing and reading JSON are
 * both handed to AbsJson's all-fields helpers, and its type test never claims a JSON object.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.Expose;
import com.cyrenex.app.json.AbsJson;

import java.io.Serializable;

import org.json.JSONObject;

public class YXDContractBean extends AbsJson<YXDContractBean> implements Serializable{


	public YXDContractBean() {
	}
	
	@Override
	public String toJson() {
		return toJsonWithAllFields(this);
	}

	@Override
	public YXDContractBean fromJson(String json) {
		return fromJsonWithAllFields(json, YXDContractBean.class);
	}

	/**
	 * 判断一个json是否对应当前bean对象,用于区分数组中不同类型的对象
	 */
	@Override
	public boolean isBelongToMe(JSONObject json) {
		// Always false, so no JSON object in a mixed array is ever matched to this bean by this
		// test.
		return false;
	}
	
	
	@Expose
	public String userid ;
	@Expose
	public String name ;
	@Expose
	public String person ;
	@Expose
	public String personid ;
	@Expose
	public String address ;
	@Expose
	public String created ;



}
