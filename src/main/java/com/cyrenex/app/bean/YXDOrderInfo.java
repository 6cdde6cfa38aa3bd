/*
 * JSON bean for an order: number, pay amounts, fee and time strings, three unexposed int fields
 * and two lists of YXDOrderProskudetailInfo items. Serialization and parsing go through AbsJson's
 * helpers, and the type test never matches.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.Expose;
import com.cyrenex.app.json.AbsJson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class YXDOrderInfo extends AbsJson<YXDOrderInfo> implements Serializable{


	public YXDOrderInfo() {
	}
	
	@Override
	public String toJson() {
		return toJsonWithAllFields(this);
	}

	@Override
	public YXDOrderInfo fromJson(String json) {
		return fromJsonWithAllFields(json, YXDOrderInfo.class);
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
	public String ordernumber ;
	@Expose
	public String totalpay ;
	@Expose
	public String amount ;
	@Expose
	public String personid ;
	@Expose
	public String created ;
	@Expose
	public String paytime ;
	@Expose
	public String sxf ;
	@Expose
	public String totaltruepay ;
	public int type ;
	public int sxtime ;
	public int jfstatus ;
	/**
	 * Both lists start out empty, so a freshly built order can be iterated without a null check.
	 */
	@Expose
	public ArrayList<YXDOrderProskudetailInfo> proskudetail = new ArrayList<YXDOrderProskudetailInfo>();
	@Expose
	public ArrayList<YXDOrderProskudetailInfo> n_productskudetail = new ArrayList<YXDOrderProskudetailInfo>();

}
