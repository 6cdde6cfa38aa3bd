/*
 * One selectable attribute value that Gson fills with an id, a name and a double price. It also
 * carries two position fields that are not mapped from JSON and start at 0. Callers set those
 * positions through the setters.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttributeValue implements Serializable {
    // 所在类型的索引
    private int attrTypeIndex = 0;

    // 所在类别的位置
    private int attrIndex = 0;

    @SerializedName("attr_value_id")
    private String attrValueId;

    @SerializedName("attr_value_name")
    private String attrValueName;

    /**
     * Becomes 0.0 when attr_value_price is missing from the JSON.
     */
    @SerializedName("attr_value_price")
    private double attrValuePrice;

    public String getAttrValueId() {
        return attrValueId;
    }

    public String getAttrValueName() {
        return attrValueName;
    }

    public double getAttrValuePrice() {
        return attrValuePrice;
    }

    public int getAttrTypeIndex() {
        return attrTypeIndex;
    }

    /**
     * These setters are the only writers of the position fields, since Gson has no key for them.
     */
    public void setAttrTypeIndex(int attrTypeIndex) {
        this.attrTypeIndex = attrTypeIndex;
    }

    public int getAttrIndex() {
        return attrIndex;
    }

    public void setAttrIndex(int attrIndex) {
        this.attrIndex = attrIndex;
    }
}
