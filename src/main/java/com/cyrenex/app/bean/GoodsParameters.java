/*
 * Gson maps attr_name and attr_value into private fields with getters only; GoodsParam exposes the
 * same two keys as public fields.
 */
package com.cyrenex.app.bean;

import com.google.gson.annotations.SerializedName;

public class GoodsParameters {
    @SerializedName("attr_name")
    private String parametersType; //参数类型
    @SerializedName("attr_value")
    private String parametersContent; //参数内容

    public String getParametersType() {
        return parametersType;
    }

    public String getParametersContent() {
        return parametersContent;
    }
}
