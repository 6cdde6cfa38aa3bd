package com.cyrenex.app.bean;

import com.google.gson.annotations.Expose;
import com.cyrenex.app.json.AbsJson;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * JSON bean for one service item: name, position, price strings, an image string and a proskuid.
 * Conversion goes through AbsJson's all-fields helpers, and the type test always returns false.
 */
public class YXDIncrementServiceBean extends AbsJson<YXDIncrementServiceBean> implements Serializable{


	public YXDIncrementServiceBean() {
	}
	
	@Override
	public String toJson() {
		return toJsonWithAllFields(this);
	}

	@Override
	public YXDIncrementServiceBean fromJson(String json) {
		return fromJsonWithAllFields(json, YXDIncrementServiceBean.class);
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
	public String position ;
	/**
	 * sellvalue and sevicefee are held as strings, so parse them before doing any arithmetic.
	 */
	@Expose
	public String sellvalue ;
	@Expose
	public String sevicefee ;
	@Expose
	public String skuviewimage ;
	@Expose
	public String proskuid ;


}
