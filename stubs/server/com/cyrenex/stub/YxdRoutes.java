package com.cyrenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Backend stand-in (tests only): YXD endpoints shared by the social-insurance screens (carousel,
 * leave-a-message). Answers in the YXD envelope.
 */
public class YxdRoutes implements Routes {

    @Override
    public void register(Router r) {
        // YXDApi.getBanner(type[, city]): the banners of that place, a city's own ones included
        r.yxd("Home/CarouselMap/Carousel", req -> {
            String type = req.require("type");
            String city = req.param("city", "");
            JsonArray data = new JsonArray();
            for (JsonElement e : State.list("yxd_banners")) {
                JsonObject b = e.getAsJsonObject();
                String bannerCity = State.text(b, "city");
                if (type.equals(State.text(b, "type"))
                        && (bannerCity.isEmpty() || bannerCity.equals(city))) {
                    data.add(b);
                }
            }
            return data;
        });

        // YXDMainActivity.subLiuYan: a visitor's message, kept in "messages"
        r.yxd("Home/Liuyan/liuyan", req -> {
            JsonObject m = new JsonObject();
            m.addProperty("id", State.nextId("messages", "id"));
            m.addProperty("name", req.require("name"));
            m.addProperty("phone", req.require("phone"));
            m.addProperty("liuyan", req.require("liuyan"));
            m.addProperty("add_time", System.currentTimeMillis() / 1000);
            State.list("messages").add(m);
            return Reply.yxd(200, "留言成功", m);
        });
    }
}
