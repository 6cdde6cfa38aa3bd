/*
 * CityBean holds a city name, city id and province id. Its JSON conversion is delegated to the
 * AbsJson helpers: toJson uses toJsonWithAllFields, and fromJson uses fromJsonWithAllFields with
 * CityBean.class.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.Expose;
import com.cyrenex.app.json.AbsJson;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * <p>功能：地址实体类</p>
 */
public class CityBean extends AbsJson<CityBean> implements Serializable {


    @Expose
    public String cityname;
    @Expose
    public String cityid;
    @Expose
    public String provinceid;


    @Override
    public String toJson() {
        return toJsonWithAllFields(this);
    }

    @Override
    public boolean isBelongToMe(JSONObject jsonObject) {
        // Returns false for every input, without inspecting the JSONObject.
        return false;
    }

    @Override
    public CityBean fromJson(String result) {
        return fromJsonWithAllFields(result,CityBean.class);
    }
}
