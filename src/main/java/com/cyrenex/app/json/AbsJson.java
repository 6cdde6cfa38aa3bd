/*
 * Base for types that write themselves to JSON, recognise a JSONObject of their own kind and read
 * themselves back. The protected helpers delegate to one shared Gson instance.
 */
package com.cyrenex.app.json;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * YXD 实体类的 JSON 基类：子类用 toJsonWithAllFields / fromJsonWithAllFields 以全部字段读写。
 */
public abstract class AbsJson<T> {

    /**
     * Gson instances are thread-safe, so one static instance serves every subclass.
     */
    private static final Gson GSON = new Gson();

    public abstract String toJson();

    public abstract boolean isBelongToMe(JSONObject jsonObject);

    public abstract T fromJson(String json);

    protected String toJsonWithAllFields(T object) {
        return GSON.toJson(object);
    }

    protected T fromJsonWithAllFields(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
