/*
 * ActionItem is a mutable item holding a display title. It can also carry an icon resource id,
 * Value and State strings, a JSON array or object payload, an isdf string and a provinceid. Each
 * constructor fills only its own subset; the other fields keep their defaults, which are null or 0
 * for mResourcesId.
 */
package com.cyrenex.app.bean;

import com.alibaba.fastjson.JSONArray;

import org.json.JSONObject;

public class ActionItem {
	public CharSequence mTitle;
	public int mResourcesId;
	public String Value;
	public String State;
	/**
	 * array is a fastjson JSONArray, while obj is an org.json JSONObject, so the two payloads come
	 * from different JSON libraries.
	 */
	public JSONArray array;
	public JSONObject obj;
	public String isdf;
	public String provinceid;

	public ActionItem(CharSequence title, int resourcesId) {
		this.mResourcesId = resourcesId;
		this.mTitle = title;
	}

	public ActionItem(CharSequence title) {
		this.mTitle = title;
	}

	public ActionItem(CharSequence title, String Value, JSONArray array) {
		this.Value = Value;
		this.mTitle = title;
		this.array = array;
	}

	public ActionItem(CharSequence title, String Value,String provinceid, JSONArray array) {
		this.Value = Value;
		this.mTitle = title;
		this.array = array;
		this.provinceid = provinceid;
	}

	public ActionItem(CharSequence title, String Value, JSONObject obj, String isdf) {
		this.Value = Value;
		this.mTitle = title;
		this.obj = obj;
		this.isdf = isdf;
	}

	public ActionItem(CharSequence title, String Value) {
		this.Value = Value;
		this.mTitle = title;
	}

	/**
	 * Only this constructor sets State.
	 */
	public ActionItem(CharSequence mTitle, String value, String state,
					  int mResourcesId) {
		super();
		this.mTitle = mTitle;
		Value = value;
		State = state;
		this.mResourcesId = mResourcesId;
	}

}
