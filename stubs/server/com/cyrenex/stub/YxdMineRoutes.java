package com.cyrenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

/**
 * Backend stand-in (tests only): the YXD "mine" endpoints: the balance (the user's user_money, in
 * yuan) and withdrawals ("withdrawals"), the user's group-buys ("pintuans": id, userid of the
 * leader, status 0 open / 1 done / 2 failed, add_time, end_time, members: user ids), the invite
 * poster and the user's service orders ("yxd_orders": id, ordernumber, userid, state paid /
 * unpaid / expired, totalpay, amount, sxf, totaltruepay in fen, paytime, created, jfstatus,
 * sxtime, proskudetail[]). Answers in the YXD envelope.
 */
public class YxdMineRoutes implements Routes {

    @Override
    public void register(Router r) {
        r.yxd("Home/My/amount", req -> Reply.yxd(200, Reply.OK, null)
                .with("amount", State.text(YxdAccountRoutes.user(req), "user_money")));

        // a withdrawal to an Alipay account: lowers the balance, is listed as not yet handled and
        // writes a bill line
        r.yxd("Home/My/tixian", req -> {
            JsonObject user = YxdAccountRoutes.user(req);
            YxdAccountRoutes.phone(req, "phone");
            req.require("name");
            req.require("idcard");
            String account = req.require("account");
            BigDecimal money;
            try {
                money = new BigDecimal(req.require("money").trim());
            } catch (NumberFormatException e) {
                throw new StubError(400, "提现金额不正确");
            }
            BigDecimal balance = new BigDecimal(State.text(user, "user_money"));
            if (money.signum() <= 0) {
                throw new StubError(400, "提现金额要大于0");
            }
            if (money.compareTo(balance) > 0) {
                throw new StubError(400, "提现金额超过了余额");
            }
            user.addProperty("user_money", balance.subtract(money).setScale(2).toPlainString());
            JsonObject w = new JsonObject();
            w.addProperty("id", State.nextId("withdrawals", "id"));
            w.addProperty("userid", State.text(user, "user_id"));
            w.addProperty("money", money.setScale(2).toPlainString());
            w.addProperty("account", account);
            w.addProperty("status", "0");
            w.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            State.list("withdrawals").add(w);
            YxdOrderRoutes.spendingBill(user, money.setScale(2).toPlainString(), "提现到支付宝" + account);
            return Reply.yxd(200, "提现申请已提交", null);
        });

        r.yxd("Home/My/txrecord", req -> mine("withdrawals", req));

        // the groups the user leads or joined
        r.yxd("Home/Mypt/mypt", req -> {
            String userId = State.text(YxdAccountRoutes.user(req), "user_id");
            JsonArray data = new JsonArray();
            for (JsonElement e : State.list("pintuans")) {
                JsonObject t = e.getAsJsonObject();
                if (userId.equals(State.text(t, "userid")) || members(t).contains(new JsonPrimitive(userId))) {
                    JsonObject leader = State.find("users", "user_id", State.text(t, "userid"));
                    JsonObject item = new JsonObject();
                    item.addProperty("id", State.text(t, "id"));
                    item.addProperty("user_id", State.text(t, "userid"));
                    item.addProperty("userName", leader == null ? "" : State.text(leader, "user_name"));
                    item.addProperty("headimgurl", leader == null ? "" : State.text(leader, "headimg_url"));
                    item.addProperty("status", State.text(t, "status"));
                    item.addProperty("add_time", State.text(t, "add_time"));
                    data.add(item);
                }
            }
            return data;
        });

        // one group: its leader (tz) and the members who joined (ty)
        r.yxd("Home/Mypt/ptdetail", req -> {
            JsonObject t = State.find("pintuans", "id", req.require("tid"));
            if (t == null) {
                throw new StubError(400, "拼团不存在");
            }
            JsonObject leader = State.find("users", "user_id", State.text(t, "userid"));
            JsonObject tz = new JsonObject();
            tz.addProperty("nickname", leader == null ? "" : State.text(leader, "user_name"));
            tz.addProperty("headimgurl", leader == null ? "" : State.text(leader, "headimg_url"));
            tz.addProperty("add_time", State.text(t, "add_time"));
            tz.addProperty("end_time", State.text(t, "end_time"));
            JsonArray ty = new JsonArray();
            for (JsonElement m : members(t)) {
                JsonObject member = State.find("users", "user_id", m.getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("photo", member == null ? "" : State.text(member, "headimg_url"));
                ty.add(item);
            }
            return Reply.yxd(200, Reply.OK, null).with("tz", tz).with("ty", ty);
        });

        // the user's invite poster: the address of a QR code of the user's register link
        r.yxd("Home/Tuiguang/appUserImg", req -> "https://www.mall-service.example/uploads/poster?userid="
                + State.text(YxdAccountRoutes.user(req), "user_id"));

        r.yxd("uploads/poster", req -> qrCode("https://m.signup-portal.example/register?tjuid="
                + State.text(YxdAccountRoutes.user(req), "user_id")));

        r.yxd("Home/Getorder/neworder", req -> orders(req, "paid"));
        r.yxd("Home/Getorder/noPayOrders", req -> orders(req, "unpaid"));
        r.yxd("Home/Getorder/overOrders", req -> orders(req, "expired"));

        r.yxd("Home/My/delOrders", req -> {
            JsonObject order = State.find("yxd_orders", "id", req.require("id"));
            if (order == null || !State.text(order, "userid").equals(State.text(YxdAccountRoutes.user(req), "user_id"))) {
                throw new StubError(400, "订单不存在");
            }
            State.list("yxd_orders").remove(order);
            return Reply.yxd(200, "删除成功", null);
        });
    }

    /** A PNG of a 240 px QR code of the link. */
    static Reply qrCode(String link) {
        try {
            BitMatrix qr = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(qr.getWidth(), qr.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < qr.getWidth(); x++) {
                for (int y = 0; y < qr.getHeight(); y++) {
                    image.setRGB(x, y, qr.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return Reply.file("image/png", png.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonArray members(JsonObject t) {
        return t.has("members") ? t.getAsJsonArray("members") : new JsonArray();
    }

    /** The records of a list that belong to the user named by "userid". */
    private static JsonArray mine(String list, Req req) {
        String userId = State.text(YxdAccountRoutes.user(req), "user_id");
        JsonArray data = new JsonArray();
        for (JsonElement e : State.list(list)) {
            if (userId.equals(State.text(e.getAsJsonObject(), "userid"))) {
                data.add(e);
            }
        }
        return data;
    }

    private static JsonArray orders(Req req, String state) {
        JsonArray data = new JsonArray();
        for (JsonElement e : mine("yxd_orders", req)) {
            if (state.equals(State.text(e.getAsJsonObject(), "state"))) {
                data.add(e);
            }
        }
        return data;
    }
}
