/*
 * JSON bean for a person record: identity, bank and city strings, three image URL strings, and
 * status values. Its JSON round trip goes through AbsJson's all-fields helpers, and its type test
 * never matches.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.Expose;
import com.cyrenex.app.json.AbsJson;

import java.io.Serializable;

import org.json.JSONObject;

public class YXDGetPseronBean extends AbsJson<YXDGetPseronBean> implements Serializable{


	public YXDGetPseronBean() {
	}
	
	@Override
	public String toJson() {
		return toJsonWithAllFields(this);
	}

	@Override
	public YXDGetPseronBean fromJson(String json) {
		return fromJsonWithAllFields(json, YXDGetPseronBean.class);
	}

	/**
	 * 判断一个json是否对应当前bean对象,用于区分数组中不同类型的对象
	 */
	@Override
	public boolean isBelongToMe(JSONObject json) {
		// Always false, so mixed-array dispatch never selects this bean.
		return false;
	}
	
	
	@Expose
	public String id ;
	@Expose
	public String userid ;
	@Expose
	public String cnname ;
	@Expose
	public String idcard ;
	@Expose
	public String bankcard ;
	@Expose
	public String jncity ;
	@Expose
	public String jnquyu ;
	@Expose
	public String frontimgurl ;
	@Expose
	public String backimgurl ;
	@Expose
	public String zpimgurl ;
	@Expose
	public String residencetype ;
	@Expose
	public String sfstatus ;
	/**
	 * As primitives, flag and isvip start at false and 0 rather than null when they are never set.
	 */
	@Expose
	public boolean flag ;
	@Expose
	public int isvip ;
	

}
