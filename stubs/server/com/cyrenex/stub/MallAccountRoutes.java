/*
 * Registers shop-envelope handlers on the Router that read and change the users, articles,
 * feedback and regions lists held by State, rejecting bad input by throwing StubError with a
 * status and a Chinese message. Registration and third-party sign-up share phone(), inviter() and
 * newUser(). Each successful sign-in goes through userInfo(), which opens a session with
 * State.login and returns its key both as sesskey and as a PHPSESSID cookie.
 */
package com.cyrenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Backend stand-in (tests only): the shop account (login, register and password reset by SMS
 * code, sign-in by a bound WeChat/QQ id, pay password on and off, profile), the info pages
 * (articles, help, agreements), feedback and the invite card. Answers in the shop envelope.
 */
public class MallAccountRoutes implements Routes {

    static final String PHONE = "^1[0-9]{10}$";

    @Override
    public void register(Router r) {
        // UserLoginActivity: phone + password
        r.shop("shopapi/user/login", req -> {
            JsonObject user = State.find("users", "mobile_phone", req.require("user"));
            if (user == null || !req.require("password").equals(State.text(user, "password"))) {
                throw new StubError(400, "账号或密码错误");
            }
            return Reply.shop(200, "登录成功", userInfo(user));
        });

        // UserLoginActivity (register) and BindPhoneActivity: a code for a new number; with
        // "logos" (linking a third-party sign-in to an account) the number must be registered
        r.shop("shopapi/user/send_verification_code", req -> {
            String mobile = phone(req);
            boolean registered = State.find("users", "mobile_phone", mobile) != null;
            if (req.param("logos") == null && registered) {
                throw new StubError(400, "该手机号已注册");
            }
            if (req.param("logos") != null && !registered) {
                throw new StubError(400, "该手机号未注册");
            }
            State.sendCode(mobile);
            return Reply.shop(200, "验证码已发送", null);
        });

        r.shop("shopapi/user/register", req -> {
            String mobile = phone(req);
            String password = req.require("password");
            // The invitation code is checked before the duplicate-phone check and the SMS code, so
            // an unknown code answers 400 even for a number that is already taken.
            JsonObject parent = inviter(req.param("invitation_code"));
            if (State.find("users", "mobile_phone", mobile) != null) {
                throw new StubError(400, "该手机号已注册");
            }
            State.checkCode(mobile, req.require("verification_code"));
            JsonObject user = newUser(mobile, password, mobile, parent);
            return Reply.shop(200, "注册成功", userInfo(user));
        });

        // UserLoginActivity: a WeChat/QQ sign-in is known once its id is bound to an account
        r.shop("user/detect", req -> {
            JsonObject user = State.find("users", openIdField(req), req.require("openid"));
            if (user == null) {
                throw new StubError(400, "请先绑定手机号");
            }
            return Reply.shop(200, "登录成功", userInfo(user));
        });

        // BindPhoneActivity: a new account for a WeChat/QQ sign-in
        r.shop("user/typelogin", req -> {
            String mobile = phone(req);
            String password = req.require("password");
            String field = openIdField(req);
            String openid = req.require("openid");
            JsonObject parent = inviter(req.param("invitation_code"));
            if (State.find("users", "mobile_phone", mobile) != null) {
                throw new StubError(400, "该手机号已注册");
            }
            State.checkCode(mobile, req.require("verification_code"));
            JsonObject user = newUser(mobile, password, req.param("nickname", mobile), parent);
            user.addProperty(field, openid);
            user.addProperty("headimg_url", req.param("userIcon", ""));
            return Reply.shop(200, "登录成功", userInfo(user));
        });

        // BindPhoneActivity: a WeChat/QQ sign-in linked to an existing account
        r.shop("shopapi/user/binding", req -> {
            String mobile = phone(req);
            String field = openIdField(req);
            String openid = req.require("openid");
            JsonObject user = State.find("users", "mobile_phone", mobile);
            if (user == null) {
                throw new StubError(400, "该手机号未注册");
            }
            State.checkCode(mobile, req.require("verification_code"));
            user.addProperty(field, openid);
            return Reply.shop(200, "关联成功", userInfo(user));
        });

        // UserPassWordForgetActivity
        r.shop("shopapi/user/send_forget_code", req -> {
            String mobile = phone(req);
            if (State.find("users", "mobile_phone", mobile) == null) {
                throw new StubError(400, "该手机号未注册");
            }
            State.sendCode(mobile);
            return Reply.shop(200, "验证码已发送", null);
        });

        r.shop("shopapi/user/reset_password", req -> {
            String mobile = phone(req);
            String password = samePasswords(req);
            JsonObject user = State.find("users", "mobile_phone", mobile);
            if (user == null) {
                throw new StubError(400, "该手机号未注册");
            }
            State.checkCode(mobile, req.require("verification_code"));
            user.addProperty("password", password);
            return Reply.shop(200, "修改密码成功", null);
        });

        // UserPassWordSetActivity / UserPassWordCloseActivity: the code goes to the user's phone
        r.shop("shopapi/user_security/send_auth_code", req -> {
            State.sendCode(State.text(req.user(), "mobile_phone"));
            return Reply.shop(200, "验证码已发送", null);
        });

        // type "open" turns the pay password on, "update" changes it
        r.shop("shopapi/user_security/open_pay_password", req -> {
            JsonObject user = req.user();
            String type = req.require("type");
            String password = samePasswords(req);
            // Only "update" needs the pay password already on; any other type is handled as
            // opening it, so opening on an account that has one simply replaces it.
            if ("update".equals(type) && !"1".equals(State.text(user, "is_surplus_open"))) {
                throw new StubError(400, "未开启支付密码");
            }
            State.checkCode(State.text(user, "mobile_phone"), req.require("verification_code"));
            user.addProperty("pay_password", password);
            user.addProperty("is_surplus_open", 1);
            return Reply.shop(200, "update".equals(type) ? "支付密码修改成功" : "支付密码已开启", null);
        });

        r.shop("shopapi/user_security/close_pay_password", req -> {
            JsonObject user = req.user();
            State.checkCode(State.text(user, "mobile_phone"), req.require("verification_code"));
            user.addProperty("pay_password", "");
            user.addProperty("is_surplus_open", 0);
            return Reply.shop(200, "支付密码已关闭", null);
        });

        // MinePersonSetActivity (multipart; the avatar is the "headimg" file part)
        r.shop("shopapi/user/modify_user_info", req -> {
            JsonObject user = req.user();
            String name = req.require("user_name");
            int sex = req.intParam("sex", 0);
            user.addProperty("user_name", name);
            user.addProperty("sex", String.valueOf(sex));
            for (String f : new String[]{"province", "city", "district", "township", "signature", "birthday"}) {
                user.addProperty(f, req.param(f, State.text(user, f)));
            }
            user.addProperty("area_name", areaName(user));
            if (req.files.containsKey("headimg")) {
                // The uploaded file's bytes are not kept; only a new URL built from the user id
                // and the current milliseconds is stored, so each upload gives a different
                // address.
                user.addProperty("headimg_url", "https://www.mall-service.example/uploads/head/"
                        + State.text(user, "user_id") + "-" + System.currentTimeMillis() + ".jpg");
            }
            return Reply.shop(200, "保存成功", null);
        });

        r.shop("shopapi/user/feedback", req -> {
            JsonObject user = req.user();
            JsonObject f = new JsonObject();
            f.addProperty("id", State.nextId("feedback", "id"));
            f.addProperty("user_id", State.text(user, "user_id"));
            f.addProperty("suggestion", req.require("suggestion"));
            f.addProperty("add_time", System.currentTimeMillis() / 1000);
            State.list("feedback").add(f);
            return Reply.shop(200, "提交成功", null);
        });

        // UserRegisterProtocolActivity: the setting article of that type
        r.shop("shopapi/user/setting_article", req -> {
            String type = req.require("type");
            String title = "agreement".equals(type) ? "用户注册协议" : "service".equals(type) ? "服务条款" : null;
            JsonObject article = title == null ? null : State.find("articles", "title", title);
            if (article == null) {
                throw new StubError(404, "未找到资源");
            }
            JsonObject data = new JsonObject();
            data.addProperty("title", State.text(article, "title"));
            data.addProperty("content", State.text(article, "content"));
            return data;
        });

        // HelpActivity: the articles of the help category
        r.shop("shopapi/user/help_list", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : State.list("articles")) {
                if ("help".equals(State.text(e.getAsJsonObject(), "cat"))) {
                    list.add(e);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        // ArticleDetailActivity: a read counts a view; an unknown id has no news_info
        r.shop("shopapi/app_news/news_info", req -> {
            JsonObject data = new JsonObject();
            JsonObject article = State.find("articles", "article_id", req.require("article_id"));
            if (article != null) {
                article.addProperty("click_count", article.get("click_count").getAsInt() + 1);
                data.add("news_info", article);
            }
            return data;
        });

        // MineQRCodeActivity: the invite card of the user
        r.shop("shopapi/user/share_register", req -> {
            JsonObject user = req.user();
            String code = State.text(user, "invitation_code");
            JsonObject data = new JsonObject();
            data.addProperty("user_name", State.text(user, "user_name"));
            data.addProperty("headimg_url", State.text(user, "headimg_url"));
            data.addProperty("invitation_code", code);
            data.addProperty("share_register_url", "https://www.mall-service.example/mobile/register.php?invitation_code=" + code);
            data.addProperty("share_title", State.text(user, "user_name") + "邀请您注册");
            data.addProperty("share_image", State.text(user, "headimg_url"));
            data.addProperty("share_intro", "注册填写邀请码 " + code);
            return data;
        });
    }

    /** The sign-in fields the app saves (BaseActivity.saveUseInfo), with a new session. */
    static JsonObject userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        String key = State.login(user);
        info.addProperty("sesskey", key);
        info.addProperty("cookies", "PHPSESSID=" + key);
        info.addProperty("user_id", State.text(user, "user_id"));
        info.addProperty("user_name", State.text(user, "user_name"));
        JsonObject data = new JsonObject();
        data.add("user_info", info);
        return data;
    }

    static String phone(Req req) {
        String mobile = req.require("mobile");
        if (!mobile.matches(PHONE)) {
            throw new StubError(400, "手机号格式不正确");
        }
        return mobile;
    }

    static String samePasswords(Req req) {
        String password = req.require("password");
        if (!password.equals(req.require("password_repeat"))) {
            throw new StubError(400, "两次输入的密码不一致");
        }
        return password;
    }

    static String openIdField(Req req) {
        String type = req.require("type");
        if (!"weixin".equals(type) && !"qq".equals(type)) {
            throw new StubError(400, "不支持的登录方式");
        }
        return type + "_openid";
    }

    /** The user an invitation code names; an empty code names none, an unknown one answers 400. */
    static JsonObject inviter(String code) {
        if (code == null || code.isEmpty()) {
            return null;
        }
        JsonObject parent = State.find("users", "invitation_code", code);
        if (parent == null) {
            throw new StubError(400, "邀请码不存在");
        }
        return parent;
    }

    static JsonObject newUser(String mobile, String password, String name, JsonObject parent) {
        JsonObject user = new JsonObject();
        String id = State.nextId("users", "user_id");
        user.addProperty("user_id", id);
        user.addProperty("user_name", name);
        user.addProperty("mobile_phone", mobile);
        user.addProperty("password", password);
        user.addProperty("headimg_url", "");
        user.addProperty("sex", "0");
        user.addProperty("user_money", "0.00");
        user.addProperty("pay_points", "0");
        user.addProperty("user_grade", 0);
        user.addProperty("grade_name", "普通会员");
        user.addProperty("valuecard_money", "0.00");
        user.addProperty("is_surplus_open", 0);
        user.addProperty("pay_password", "");
        // For example, id "7" gives invitation code "A10007".
        user.addProperty("invitation_code", "A" + (10000 + Integer.parseInt(id)));
        user.addProperty("parent_id", parent == null ? "0" : State.text(parent, "user_id"));
        user.addProperty("reg_time", System.currentTimeMillis() / 1000);
        user.addProperty("status", 1);
        State.list("users").add(user);
        return user;
    }

    /** "省 市 区 街道" from the region ids the user has. */
    static String areaName(JsonObject user) {
        StringBuilder name = new StringBuilder();
        for (String f : new String[]{"province", "city", "district", "township"}) {
            JsonObject region = State.find("regions", "region_id", State.text(user, f));
            if (region != null) {
                name.append(name.length() == 0 ? "" : " ").append(State.text(region, "region_name"));
            }
        }
        return name.toString();
    }
}
