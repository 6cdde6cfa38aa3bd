package com.cyrenex.app.bean;

import com.google.gson.annotations.Expose;
import com.cyrenex.app.json.AbsJson;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * JSON bean for one participant entry: user id, name, avatar URL, status and add time. JSON
 * conversion goes through AbsJson's helpers, and its type test never matches.
 */
public class YXDMyPinTuanBean extends AbsJson<YXDMyPinTuanBean> implements Serializable{


	public YXDMyPinTuanBean() {
	}
	
	@Override
	public String toJson() {
		return toJsonWithAllFields(this);
	}

	@Override
	public YXDMyPinTuanBean fromJson(String json) {
		return fromJsonWithAllFields(json, YXDMyPinTuanBean.class);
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
	public String userName ;
	@Expose
	public String status ;
	@Expose
	public String user_id ;
	@Expose
	public String headimgurl ;
	/**
	 * Kept as a string here, while ZjjSuplier stores its add_time as a long.
	 */
	@Expose
	public String add_time ;

}
