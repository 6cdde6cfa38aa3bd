/*
 * Serializable product attribute read by Gson: attr_id and attr_name plus the attr_value list of
 * AttributeValue choices. getAttrValue returns the stored list itself, and Gson leaves it null
 * when the key is absent.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Attribute implements Serializable {

    @SerializedName("attr_id")
    private String attrId;

    @SerializedName("attr_name")
    private String attrName;

    @SerializedName("attr_value")
    private ArrayList<AttributeValue> attrValue;

    public String getAttrId() {
        return attrId;
    }

    public String getAttrName() {
        return attrName;
    }

    public ArrayList<AttributeValue> getAttrValue() {
        return attrValue;
    }
}
