/*
 * Generic response envelope with code, msg, success, paging fields and a typed data payload.
 */
package com.cyrenex.app.bean;

/**
 * 通用结果返回
 */
public class Result<T> extends BaseModel {

    public int code;
    public T data;
    public boolean hasmore = false;
    public int page_total;
    public String msg;
    public boolean success;
}
