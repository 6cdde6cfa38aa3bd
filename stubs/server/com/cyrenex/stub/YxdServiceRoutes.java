package com.cyrenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Backend stand-in (tests only): the YXD calculators (contributions from the rates and bases of
 * the calculator's city, 北京市; income tax by the cumulative withholding of the monthly 5000
 * allowance and the annual brackets), opening a group-buy ("pintuans", as YxdMineRoutes lists
 * them) and its invite QR code, the profile name, and the logout that ends a session. Answers in
 * the YXD envelope; the logout in the shop one.
 */
public class YxdServiceRoutes implements Routes {

    /** Annual brackets of the cumulative taxable income: upper bound, rate, quick deduction. */
    private static final long[][] BRACKETS = {{36000, 3, 0}, {144000, 10, 2520}, {300000, 20, 16920},
            {420000, 25, 31920}, {660000, 30, 52920}, {960000, 35, 85920}, {Long.MAX_VALUE, 45, 181920}};
    private static final String[] ITEMS = {"yanglaobx", "yiliaobx", "shiye", "gongshang", "shengyu", "daeyl"};

    @Override
    public void register(Router r) {
        r.yxd("Home/Calculate/jishu", req -> {
            JsonObject rates = beijing();
            JsonObject data = new JsonObject();
            for (String f : new String[]{"sblowjs", "sbhighjs", "gjjlowjs", "gjjhighjs"}) {
                data.addProperty(f, State.text(rates, f));
            }
            return data;
        });

        // jishu and gjjjs are kept within the city's bounds (empty: the lowest; an empty fund
        // base: no fund); hktype 1 城镇, 2 农村
        r.yxd("Home/Calculate/sbcaclute", req -> {
            JsonObject rates = beijing();
            BigDecimal jishu = bounded(req.param("jishu", ""), rates, "sblowjs", "sbhighjs");
            boolean fund = !req.param("gjjjs", "").trim().isEmpty();
            BigDecimal gjjjs = fund ? bounded(req.param("gjjjs"), rates, "gjjlowjs", "gjjhighjs") : BigDecimal.ZERO;
            YxdOrderRoutes.Pricing sb = YxdOrderRoutes.Pricing.sb(rates, jishu, "2".equals(req.param("hktype", "1")));
            YxdOrderRoutes.Pricing gjj = new YxdOrderRoutes.Pricing();
            gjj.jishu = gjjjs;
            JsonObject gjjRow = gjj.add(rates, "gjj", "住房公积金", false);
            JsonObject jfjs = new JsonObject();
            JsonObject personfy = new JsonObject();
            JsonObject gsfy = new JsonObject();
            for (int i = 0; i < ITEMS.length; i++) {
                JsonObject row = sb.rows.get(i).getAsJsonObject();
                jfjs.addProperty(ITEMS[i], jishu.toPlainString());
                personfy.add(ITEMS[i], row.getAsJsonObject("person").get("money"));
                gsfy.add(ITEMS[i], row.getAsJsonObject("company").get("money"));
            }
            jfjs.addProperty("gjj", gjjjs.toPlainString());
            personfy.add("gjj", gjjRow.getAsJsonObject("person").get("money"));
            gsfy.add("gjj", gjjRow.getAsJsonObject("company").get("money"));
            for (JsonObject o : new JsonObject[]{jfjs, personfy, gsfy}) {
                o.addProperty("cbj", "0.00");
            }
            BigDecimal company = sb.company.add(gjj.company);
            BigDecimal person = sb.person.add(gjj.person);
            return Reply.yxd(200, Reply.OK, null).with("shebmoney", company.add(person).toPlainString())
                    .with("qymoney", company.toPlainString()).with("grmoney", person.toPlainString())
                    .with("jfjs", jfjs).with("personfy", personfy).with("gsfy", gsfy);
        });

        // this month's tax = the tax on the income so far (ljgs) - the tax on the months before
        // (yjgs); take-home pay = pay - 五险一金 - this month's tax
        r.yxd("Home/Calculate/gscaclute", req -> {
            int months = amount(req, "monthnum").intValue();
            if (months < 1 || months > 12) {
                throw new StubError(400, "月份不正确");
            }
            BigDecimal pay = amount(req, "sqpay");
            BigDecimal wxyj = amount(req, "wxyj");
            BigDecimal zxfjkc = amount(req, "zxfjkc");
            BigDecimal ljgs = tax(amount(req, "sqljpay"), amount(req, "ljgrwxyj"), amount(req, "ljzxfjkc"), months);
            BigDecimal before = BigDecimal.valueOf(months - 1);
            BigDecimal yjgs = tax(pay.multiply(before), wxyj.multiply(before), zxfjkc.multiply(before), months - 1);
            BigDecimal bygs = ljgs.subtract(yjgs);
            return Reply.yxd(200, Reply.OK, null).with("ljgs", ljgs.toPlainString()).with("yjgs", yjgs.toPlainString())
                    .with("bygs", bygs.toPlainString()).with("shgz", pay.subtract(wxyj).subtract(bygs).setScale(2).toPlainString());
        });

        // a group-buy of a supplementary-medical sku (tjid), led by user_id, open for a day
        r.yxd("Home/Pintuan/open", req -> {
            JsonObject user = State.find("users", "user_id", req.param("user_id", ""));
            if (user == null) {
                throw new StubError(403, "登录已过期，请重新登录");
            }
            YxdOrderRoutes.serviceSku(req.require("tjid"));
            JsonObject t = new JsonObject();
            t.addProperty("id", State.nextId("pintuans", "id"));
            t.addProperty("userid", State.text(user, "user_id"));
            t.addProperty("tjid", req.param("tjid"));
            t.addProperty("status", "0");
            t.addProperty("add_time", YxdOrderRoutes.time("yyyy-MM-dd HH:mm:ss"));
            t.addProperty("end_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((State.now() + 86400) * 1000)));
            t.add("members", new JsonArray());
            State.list("pintuans").add(t);
            return Reply.yxd(200, "开团成功", null).with("id", State.text(t, "id")).with("time", String.valueOf(State.now()));
        });

        // the invite QR of one of the user's open group-buys: an address of its image
        r.yxd("Home/Pintuan/openqrcode", req -> {
            JsonObject user = YxdAccountRoutes.user(req);
            JsonObject t = State.find("pintuans", "id", req.require("tid"));
            if (t == null || !"0".equals(State.text(t, "status"))) {
                throw new StubError(400, "拼团不存在或已结束");
            }
            return Reply.yxd(200, Reply.OK, null).with("url", "https://www.mall-service.example/uploads/ptqrcode?tid="
                    + State.text(t, "id") + "&userid=" + State.text(user, "user_id"));
        });

        r.yxd("uploads/ptqrcode", req -> YxdMineRoutes.qrCode("https://m.signup-portal.example/pintuan?tid="
                + req.require("tid") + "&tjuid=" + State.text(YxdAccountRoutes.user(req), "user_id")));

        r.yxd("Home/My/saveuserinfo", req -> {
            JsonObject user = YxdAccountRoutes.user(req);
            user.addProperty("user_name", req.require("realname").trim());
            return Reply.yxd(200, "保存成功", null);
        });

        r.shop("shopapi/user/logout", req -> {
            req.user();
            State.logout(req.param("key"));
            return Reply.shop(200, "退出成功", null);
        });
    }

    /** The rates of the calculator's city, 北京市. */
    private static JsonObject beijing() {
        for (JsonElement c : State.list("cities")) {
            if ("北京市".equals(State.text(c.getAsJsonObject(), "cityname"))) {
                return YxdOrderRoutes.rates(State.text(c.getAsJsonObject(), "cityid"));
            }
        }
        throw new StubError(400, "该城市还未开通");
    }

    private static BigDecimal bounded(String value, JsonObject rates, String low, String high) {
        BigDecimal lo = new BigDecimal(State.text(rates, low));
        BigDecimal hi = new BigDecimal(State.text(rates, high));
        BigDecimal v;
        try {
            v = value.trim().isEmpty() ? lo : new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            throw new StubError(400, "缴费基数不正确");
        }
        return v.max(lo).min(hi);
    }

    private static BigDecimal amount(Req req, String name) {
        try {
            return new BigDecimal(req.require(name).trim());
        } catch (NumberFormatException e) {
            throw new StubError(400, "请输入正确的金额");
        }
    }

    /** The tax on a cumulative income of some months, after 5000 a month and the deductions. */
    private static BigDecimal tax(BigDecimal income, BigDecimal wxyj, BigDecimal zxfjkc, int months) {
        BigDecimal taxable = income.subtract(wxyj).subtract(zxfjkc).subtract(BigDecimal.valueOf(5000L * months));
        if (taxable.signum() <= 0) {
            return BigDecimal.ZERO.setScale(2);
        }
        for (long[] b : BRACKETS) {
            if (taxable.compareTo(BigDecimal.valueOf(b[0])) <= 0) {
                return taxable.multiply(BigDecimal.valueOf(b[1])).movePointLeft(2).subtract(BigDecimal.valueOf(b[2]))
                        .setScale(2, RoundingMode.HALF_UP);
            }
        }
        throw new IllegalStateException();
    }
}
