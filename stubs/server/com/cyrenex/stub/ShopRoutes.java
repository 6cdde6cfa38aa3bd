package com.cyrenex.stub;

import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * Backend stand-in (tests only): shop endpoints that every screen relies on (server clock,
 * login points). Answers in the shop envelope.
 */
public class ShopRoutes implements Routes {

    @Override
    public void register(Router r) {
        // BaseActivity.getSystemTime: data.server_time in seconds
        r.shop("shopapi/first/server_time", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("server_time", State.now());
            return data;
        });

        // points for the first login of a day (config.login_point), added to pay_points and its history
        r.shop("shopapi/user/login_present_point", req -> {
            JsonObject user = req.user();
            String today = LocalDate.now().toString();
            int point = 0;
            if (!today.equals(State.text(user, "present_point_date"))) {
                point = State.obj("config").get("login_point").getAsInt();
                user.addProperty("pay_points", String.valueOf(Integer.parseInt(State.text(user, "pay_points")) + point));
                user.addProperty("present_point_date", today);
                MallOrderRoutes.pointLog(user, "登录赠送", point);
            }
            JsonObject data = new JsonObject();
            data.addProperty("present_point", point);
            data.addProperty("pay_points", State.text(user, "pay_points"));
            return Reply.shop(200, point > 0 ? "登录赠送" + point + "积分" : "今日已赠送积分", data);
        });
    }
}
