package com.cyrenex.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Backend stand-in (tests only): the JSON envelopes the app parses. A handler may return plain
 * data (wrapped as a success in its route's style) or one of these for full control, e.g.
 * Reply.yxd(200, list, null) where the app reads a list from "msg", or
 * Reply.shop(200, "ok", data).page(page) for paged lists.
 */
public final class Reply {

    static final Gson GSON = new Gson();
    static final String OK = "操作成功";

    final JsonObject body = new JsonObject();
    /** Set by raw(...): answered as it is, in place of the envelope. */
    JsonElement raw;
    byte[] bytes;
    String contentType;

    private Reply() {
    }

    /** {"code":code,"msg":msg,"data":data,"hasmore":false,"page_total":1} */
    public static Reply shop(int code, Object msg, Object data) {
        Reply r = new Reply();
        r.body.addProperty("code", code);
        r.body.add("msg", json(msg));
        r.body.add("data", json(data));
        r.body.addProperty("hasmore", false);
        r.body.addProperty("page_total", 1);
        return r;
    }

    /** {"status":status,"msg":msg,"data":data} */
    public static Reply yxd(int status, Object msg, Object data) {
        Reply r = new Reply();
        r.body.addProperty("status", status);
        r.body.add("msg", json(msg));
        r.body.add("data", json(data));
        return r;
    }

    /** A bare JSON value without envelope (some answers are a top-level array). */
    public static Reply raw(JsonElement value) {
        Reply r = new Reply();
        r.raw = value;
        return r;
    }

    /** A file, e.g. an image, with its content type. */
    public static Reply file(String contentType, byte[] bytes) {
        Reply r = new Reply();
        r.contentType = contentType;
        r.bytes = bytes;
        return r;
    }

    /** Sets hasmore and page_total from a page. */
    public Reply page(Page page) {
        body.addProperty("hasmore", page.hasMore);
        body.addProperty("page_total", page.pageTotal);
        return this;
    }

    /** Adds a top-level field beside the envelope's own (some YXD answers carry them). */
    public Reply with(String field, Object value) {
        body.add(field, json(value));
        return this;
    }

    static JsonElement json(Object value) {
        return value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
    }

    /** One page of a list, from the request's cur_page (from 1) and per_page. */
    public static final class Page {
        public final JsonArray items = new JsonArray();
        public final boolean hasMore;
        public final int pageTotal;

        public Page(JsonArray all, Req req, int defaultPerPage) {
            int per = Math.max(1, req.intParam("per_page", defaultPerPage));
            int cur = Math.max(1, req.intParam("cur_page", 1));
            for (int i = (cur - 1) * per; i < Math.min(all.size(), cur * per); i++) {
                items.add(all.get(i));
            }
            pageTotal = (all.size() + per - 1) / per;
            hasMore = cur < pageTotal;
        }
    }
}
