package com.cyrenex.app.bean;

import com.google.gson.annotations.Expose;
import com.cyrenex.app.json.AbsJson;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * JSON bean for one line of an order: sku id, product and item names, base money, image, district,
 * a start and end time, and a count. All of these are exposed strings handled by AbsJson's
 * all-fields helpers. The type test always returns false.
 */
public class YXDOrderProskudetailInfo extends AbsJson<YXDOrderProskudetailInfo> implements Serializable{


	public YXDOrderProskudetailInfo() {
	}
	
	@Override
	public String toJson() {
		return toJsonWithAllFields(this);
	}

	@Override
	public YXDOrderProskudetailInfo fromJson(String json) {
		return fromJsonWithAllFields(json, YXDOrderProskudetailInfo.class);
	}

	/**
	 * 判断一个json是否对应当前bean对象,用于区分数组中不同类型的对象
	 */
	@Override
	public boolean isBelongToMe(JSONObject json) {
		return false;
	}
	
	
	@Expose
		public String proskuid ;
	@Expose
		public String proname ;
	@Expose
		public String cnname ;
	@Expose
		public String basemoney ;
	@Expose
		public String skuviewimage ;
	@Expose
		public String district ;
	/**
	 * starttime and endtime are plain strings, so compare or format them only after parsing.
	 */
	@Expose
		public String starttime ;
	@Expose
		public String endtime ;
	/**
	 * The count is a string, not a number, so convert it before summing.
	 */
	@Expose
		public String count ;




}
