package com.cyrenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Backend stand-in (tests only): the YXD account endpoints (SMS codes, register, login by code or
 * password, reset/set/change the password, user info). Accounts are the records of "users"; the
 * YXD screens name a user by "userid" (= user_id). Answers in the YXD envelope.
 */
public class YxdAccountRoutes implements Routes {

    @Override
    public void register(Router r) {
        // login, register and forget screens: the code is only "sent" (stored and logged)
        r.yxd("Home/Login/appSendCode", req -> {
            State.sendCode(phone(req, "mobile"));
            return Reply.yxd(200, "验证码已发送", null);
        });

        // the add/edit person screens compare the code themselves, so it comes back in "code"
        r.yxd("Home/Login/sendCode", req -> {
            String code = State.sendCode(phone(req, "mobile"));
            return Reply.yxd(200, "验证码已发送", null).with("code", code);
        });

        r.yxd("Home/Login/appRegist", req -> {
            String mobile = phone(req, "mobile");
            String password = req.require("password");
            State.checkCode(mobile, req.require("yzm"));
            if (State.find("users", "mobile_phone", mobile) != null) {
                throw new StubError(400, "该手机号已注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("user_id", State.nextId("users", "user_id"));
            user.addProperty("user_name", mobile);
            user.addProperty("mobile_phone", mobile);
            user.addProperty("password", password);
            user.addProperty("headimg_url", "");
            user.addProperty("user_money", "0.00");
            user.addProperty("pay_points", "0");
            user.addProperty("tjuid", req.param("tjuid", ""));
            State.list("users").add(user);
            return Reply.yxd(200, "注册成功", null);
        });

        // logintype 1: mobile + SMS code (yzm); 2: mobile + password
        r.yxd("Home/Login/appLogin", req -> {
            String mobile = req.require("mobile");
            JsonObject user = State.find("users", "mobile_phone", mobile);
            if ("1".equals(req.require("logintype"))) {
                State.checkCode(mobile, req.require("yzm"));
                if (user == null) {
                    throw new StubError(400, "该手机号未注册");
                }
            } else if (user == null || !req.require("password").equals(State.text(user, "password"))) {
                throw new StubError(400, "手机号或密码错误");
            }
            JsonObject info = new JsonObject();
            info.addProperty("sesskey", State.login(user));
            info.addProperty("user_id", State.text(user, "user_id"));
            info.addProperty("user_name", State.text(user, "user_name"));
            return Reply.yxd(200, "登录成功", null).with("userid", State.text(user, "user_id")).with("user_info", info);
        });

        r.yxd("Home/Login/appSetPassword", req -> {
            String mobile = phone(req, "mobile");
            String password = req.require("newpassword");
            State.checkCode(mobile, req.require("yzm"));
            JsonObject user = State.find("users", "mobile_phone", mobile);
            if (user == null) {
                throw new StubError(400, "该手机号未注册");
            }
            user.addProperty("password", password);
            return Reply.yxd(200, "修改密码成功", null);
        });

        r.yxd("Home/My/setpw", req -> {
            JsonObject user = user(req);
            user.addProperty("password", req.require("password"));
            return Reply.yxd(200, "设置密码成功", null);
        });

        r.yxd("Home/My/updatepaw", req -> {
            JsonObject user = user(req);
            if (!req.require("oldpassword").equals(State.text(user, "password"))) {
                throw new StubError(400, "原密码错误");
            }
            user.addProperty("password", req.require("newpassword"));
            return Reply.yxd(200, "修改密码成功", null);
        });

        // the user's own info, read from msg[0]
        r.yxd("Home/My/getuserinfo", req -> {
            JsonObject user = user(req);
            JsonObject info = new JsonObject();
            info.addProperty("userid", State.text(user, "user_id"));
            info.addProperty("realname", State.text(user, "user_name"));
            info.addProperty("loginname", State.text(user, "mobile_phone"));
            info.addProperty("headimgurl", State.text(user, "headimg_url"));
            info.addProperty("amount", State.text(user, "user_money"));
            info.addProperty("pay_points", State.text(user, "pay_points"));
            JsonArray msg = new JsonArray();
            msg.add(info);
            return Reply.yxd(200, msg, null);
        });
    }

    /** The user named by the "userid" parameter; an unknown one answers 403 (log in again). */
    static JsonObject user(Req req) {
        JsonObject user = State.find("users", "user_id", req.param("userid", ""));
        if (user == null) {
            throw new StubError(403, "登录已过期，请重新登录");
        }
        return user;
    }

    /** A mobile number parameter: 11 digits starting with 1, else 400. */
    static String phone(Req req, String name) {
        String mobile = req.require(name);
        if (!mobile.matches("1[0-9]{10}")) {
            throw new StubError(400, "手机号格式不正确");
        }
        return mobile;
    }
}
