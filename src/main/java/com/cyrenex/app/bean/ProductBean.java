/*
 * JSON-mappable product record with id and cnname, whose serialization and parsing are handed to
 * the AbsJson helpers.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.Expose;
import com.cyrenex.app.json.AbsJson;

import java.io.Serializable;

import org.json.JSONObject;

public class ProductBean extends AbsJson<ProductBean> implements Serializable{

    @Expose
    public String id;
    @Expose
    public String cnname;

    /**
     * Serializes every field of this instance through the inherited helper.
     */
    @Override
    public String toJson() {
        return toJsonWithAllFields(this);
    }

    @Override
    public ProductBean fromJson(String json) {
        return fromJsonWithAllFields(json, ProductBean.class);
    }

    /**
     * Always returns false, so this type never claims any JSONObject passed in.
     */
    @Override
    public boolean isBelongToMe(JSONObject json) {
        return false;
    }

}
