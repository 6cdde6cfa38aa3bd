package com.cyrenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Backend stand-in (tests only): after-sales requests ("backs") and reviews ("comments") on the
 * signed-in user's orders ("orders": order_id, user_id, goods_list[] of goods_id, goods_name,
 * goods_thumb, goods_price, goods_number; and when present supplier_id, shipping_fee,
 * goods_amount, is_exchange, intergral). back_type: "1" return and refund, "3" repair,
 * "4" refund only. Answers in the shop envelope.
 */
public class MallAfterSalesRoutes implements Routes {

    static final List<String> REASONS = Arrays.asList("商品质量问题", "商品与描述不符", "发错货/漏发", "不想要了", "其他");
    static final List<String> GOODS_STATES = Arrays.asList("未收到货", "已收到货");

    @Override
    public void register(Router r) {
        // TuiHuoActivity / TuiGoodsActivity: what may be returned of one order line, and why
        r.shop("shopapi/back/back_goods_detail", req -> backInfoOfLine(req, req.param("goods_id")));

        // XiuGoodsActivity: the same for a repair
        r.shop("shopapi/back/back_repair_detail", req -> backInfoOfLine(req, req.param("goods_id")));

        // TuiOrderActivity: what a refund of the whole order gives back
        r.shop("shopapi/back/back_order_detail", req -> {
            JsonObject order = order(req);
            JsonObject info = new JsonObject();
            info.addProperty("order_id", State.text(order, "order_id"));
            info.addProperty("is_exchange", bool(order, "is_exchange"));
            info.addProperty("integral", State.text(order, "intergral"));
            info.addProperty("total_price", money(goodsAmount(order)));
            info.addProperty("shipping_fee", money(number(order, "shipping_fee")));
            JsonObject data = new JsonObject();
            data.add("back_info", info);
            return data;
        });

        // TuiHuoActivity / TuiGoodsActivity / XiuGoodsActivity: a request on one order line
        r.shop("shopapi/back/back_goods_add", req -> {
            JsonObject order = order(req);
            JsonObject line = line(order, req.require("back_goods_id"));
            String type = req.require("back_type");
            if (!Arrays.asList("1", "3", "4").contains(type)) {
                throw new StubError(400, "服务类型有误");
            }
            String option = req.param("back_reason_option", "");
            if ("1".equals(type) && !REASONS.contains(option)) {
                throw new StubError(400, "请选择退货原因");
            }
            int num = req.intParam("back_num", 0);
            if (num < 1 || num > line.get("goods_number").getAsInt()) {
                throw new StubError(400, "退货数量有误");
            }
            for (JsonElement e : State.list("backs")) {
                JsonObject b = e.getAsJsonObject();
                if (isOpen(b) && State.text(b, "order_id").equals(State.text(order, "order_id"))
                        && (State.text(b, "goods_id").isEmpty()
                        || State.text(b, "goods_id").equals(State.text(line, "goods_id")))) {
                    throw new StubError(400, "该商品已在售后处理中");
                }
            }
            double price = Double.parseDouble(State.text(line, "goods_price"));
            JsonObject back = newBack(req, order, type, option, price * num);
            back.addProperty("goods_id", State.text(line, "goods_id"));
            back.add("goods_list", backGoods(line, num));
            State.list("backs").add(back);
            return Reply.shop(200, "申请已提交，请等待审核", Integer.parseInt(State.text(back, "back_id")));
        });

        // TuiHuoActivity / TuiOrderActivity: a refund of the whole order
        r.shop("shopapi/back/back_order_add", req -> {
            JsonObject order = order(req);
            for (JsonElement e : State.list("backs")) {
                JsonObject b = e.getAsJsonObject();
                if (isOpen(b) && State.text(b, "order_id").equals(State.text(order, "order_id"))) {
                    throw new StubError(400, "该订单已在售后处理中");
                }
            }
            JsonObject back = newBack(req, order, "4", "", goodsAmount(order));
            JsonArray goods = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("goods_list")) {
                JsonObject line = e.getAsJsonObject();
                goods.addAll(backGoods(line, line.get("goods_number").getAsInt()));
            }
            back.add("goods_list", goods);
            State.list("backs").add(back);
            order.addProperty("order_state_name", "退款中");
            order.addProperty("back_id", State.text(back, "back_id"));
            JsonObject data = new JsonObject();
            data.add("order_detail", order);
            return Reply.shop(200, "退款申请已提交，请等待审核", data);
        });

        // the after-sales list: the user's requests, newest first
        r.shop("shopapi/back/back_list", req -> {
            String userId = State.text(req.user(), "user_id");
            JsonArray all = new JsonArray();
            JsonArray backs = State.list("backs");
            for (int i = backs.size() - 1; i >= 0; i--) {
                JsonObject b = backs.get(i).getAsJsonObject();
                if (!userId.equals(State.text(b, "user_id"))) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("back_id", State.text(b, "back_id"));
                item.addProperty("back_type", State.text(b, "back_type"));
                item.addProperty("if_cancel", isOpen(b));
                item.addProperty("state", State.text(b, "state"));
                item.addProperty("shop_name", State.text(b, "shop_name"));
                item.add("goods_list", b.get("goods_list"));
                item.addProperty("show_delivery", false);
                item.addProperty("refund_money_1", State.text(b, "refund_money"));
                item.addProperty("refund_money_2", "0.00");
                item.addProperty("refund_state", "0");
                item.addProperty("is_exchange", bool(b, "is_exchange"));
                item.addProperty("integral", State.text(b, "integral"));
                all.add(item);
            }
            Reply.Page page = new Reply.Page(all, req, 10);
            return Reply.shop(200, Reply.OK, page.items).page(page);
        });

        // OrderBackActivity: one request with its state and steps
        r.shop("shopapi/back/back_info", req -> {
            String userId = State.text(req.user(), "user_id");
            JsonObject b = State.find("backs", "back_id", req.require("back_id"));
            if (b == null || !userId.equals(State.text(b, "user_id"))) {
                throw new StubError(400, "售后申请不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("back_type", State.text(b, "back_type"));
            data.addProperty("back_type_text", typeName(State.text(b, "back_type")) + "：" + State.text(b, "state"));
            data.addProperty("show_delivery", "0");
            data.addProperty("shipping_id", "");
            data.addProperty("shipping_name", "");
            data.addProperty("invoice_no", "");
            data.add("back_info", b.get("steps"));
            return data;
        });

        // PingJiaOrderActivity: the order's goods that are still to be reviewed
        r.shop("shopapi/comment/order_comment_detail", req -> {
            JsonObject order = order(req);
            JsonArray data = new JsonArray();
            if (bool(order, "if_comment")) {
                return data;
            }
            for (JsonElement e : order.getAsJsonArray("goods_list")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("goods_id", State.text(line, "goods_id"));
                item.addProperty("goods_img", State.text(line, "goods_thumb"));
                item.addProperty("goods_name", State.text(line, "goods_name"));
                item.addProperty("goods_price", State.text(line, "goods_price"));
                item.addProperty("supplier_id", State.text(order, "supplier_id"));
                data.add(item);
            }
            return data;
        });

        // PingJiaOrderActivity: the reviews of every goods of the order, with the shop's ratings
        r.shop("shopapi/comment/order_comment_add", req -> {
            JsonObject user = req.user();
            JsonObject order = order(req);
            if (bool(order, "if_comment")) {
                throw new StubError(400, "该订单已评价");
            }
            int serverRank = rank(req.intParam("server_rank", 0), "请给店铺服务态度打分！");
            int sendRank = rank(req.intParam("send_rank", 0), "请给店铺发货速度打分！");
            int shippingRank = rank(req.intParam("shipping_rank", 0), "请给店铺物流服务打分！");
            JsonArray rankInfo;
            try {
                rankInfo = JsonParser.parseString(req.require("rank_info")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new StubError(400, "评价内容有误");
            }
            if (rankInfo.size() != order.getAsJsonArray("goods_list").size()) {
                throw new StubError(400, "请评价订单中的每个商品");
            }
            boolean hide = req.intParam("hide_username", 0) == 1;
            int firstId = Integer.parseInt(State.nextId("comments", "comment_id"));
            JsonArray added = new JsonArray();
            for (JsonElement e : rankInfo) {
                JsonObject info = e.getAsJsonObject();
                String goodsId = State.text(info, "goods_id");
                line(order, goodsId);
                String content = State.text(info, "content").trim();
                if (content.isEmpty()) {
                    throw new StubError(400, "请给每个商品填写评价内容！");
                }
                JsonObject c = new JsonObject();
                c.addProperty("comment_id", String.valueOf(firstId + added.size()));
                c.addProperty("order_id", State.text(order, "order_id"));
                c.addProperty("goods_id", goodsId);
                c.addProperty("user_id", State.text(user, "user_id"));
                c.addProperty("user_name", hide ? "匿名用户" : State.text(user, "user_name"));
                c.addProperty("comment_rank", rank(info.has("goods_rank") ? info.get("goods_rank").getAsInt() : 0, "请给商品打分！"));
                c.addProperty("content", content);
                JsonArray images = new JsonArray();
                for (String part : req.files.keySet()) {
                    if (part.startsWith("back_image" + goodsId)) {
                        images.add(req.files.get(part).filename);
                    }
                }
                c.add("images", images);
                c.addProperty("server_rank", serverRank);
                c.addProperty("send_rank", sendRank);
                c.addProperty("shipping_rank", shippingRank);
                c.addProperty("add_time", System.currentTimeMillis() / 1000);
                added.add(c);
            }
            State.list("comments").addAll(added);
            order.addProperty("if_comment", true);
            order.addProperty("order_state_name", "已评价");
            JsonObject data = new JsonObject();
            data.add("order_detail", order);
            return Reply.shop(200, "评价成功", data);
        });
    }

    /** The signed-in user's order named by order_id; another's or none answers 400. */
    private static JsonObject order(Req req) {
        String userId = State.text(req.user(), "user_id");
        JsonObject order = State.find("orders", "order_id", req.require("order_id"));
        if (order == null || !userId.equals(State.text(order, "user_id"))) {
            throw new StubError(400, "订单不存在");
        }
        return order;
    }

    private static JsonObject line(JsonObject order, String goodsId) {
        for (JsonElement e : order.getAsJsonArray("goods_list")) {
            if (State.text(e.getAsJsonObject(), "goods_id").equals(goodsId)) {
                return e.getAsJsonObject();
            }
        }
        throw new StubError(400, "订单中没有该商品");
    }

    private static Object backInfoOfLine(Req req, String goodsId) {
        JsonObject order = order(req);
        JsonObject line = line(order, goodsId);
        JsonObject info = new JsonObject();
        info.addProperty("order_id", State.text(order, "order_id"));
        info.addProperty("goods_number", line.get("goods_number").getAsInt());
        info.addProperty("goods_price", Double.parseDouble(State.text(line, "goods_price")));
        info.addProperty("is_exchange", bool(order, "is_exchange"));
        info.add("back_reason_option", Reply.json(REASONS));
        info.add("goods_state", Reply.json(GOODS_STATES));
        JsonObject data = new JsonObject();
        data.add("back_info", info);
        return data;
    }

    /** A new request, waiting for review, with its first step. */
    private static JsonObject newBack(Req req, JsonObject order, String type, String option, double refund) {
        JsonObject back = new JsonObject();
        back.addProperty("back_id", State.nextId("backs", "back_id"));
        back.addProperty("user_id", State.text(order, "user_id"));
        back.addProperty("order_id", State.text(order, "order_id"));
        back.addProperty("back_type", type);
        back.addProperty("status", "0");
        back.addProperty("state", "待审核");
        JsonObject supplier = State.find("suppliers", "supplier_id", State.text(order, "supplier_id"));
        back.addProperty("shop_name", supplier == null ? "" : State.text(supplier, "shop_name"));
        back.addProperty("back_reason_option", option);
        back.addProperty("back_reason", req.param("back_reason", ""));
        back.addProperty("image_num", req.files.size());
        back.addProperty("refund_money", money(refund));
        back.addProperty("is_exchange", bool(order, "is_exchange"));
        back.addProperty("integral", State.text(order, "intergral"));
        back.addProperty("add_time", System.currentTimeMillis() / 1000);
        JsonObject step = new JsonObject();
        step.addProperty("back_title", "提交" + typeName(type) + "申请");
        StringBuilder message = new StringBuilder(option.isEmpty() ? "" : "原因：" + option);
        if (!State.text(back, "back_reason").isEmpty()) {
            message.append(message.length() > 0 ? "；" : "").append("说明：").append(State.text(back, "back_reason"));
        }
        step.addProperty("back_message", message.toString());
        step.addProperty("status_back", "待审核");
        step.addProperty("status_refund", "未退款");
        step.addProperty("back_time", System.currentTimeMillis() / 1000);
        step.addProperty("action_user", 0);
        JsonArray steps = new JsonArray();
        steps.add(step);
        back.add("steps", steps);
        return back;
    }

    private static JsonArray backGoods(JsonObject line, int num) {
        JsonObject g = new JsonObject();
        g.addProperty("goods_name", State.text(line, "goods_name"));
        g.addProperty("back_goods_number", String.valueOf(num));
        g.addProperty("back_goods_price", State.text(line, "goods_price"));
        g.addProperty("goods_thumb_url", State.text(line, "goods_thumb"));
        g.addProperty("goods_img_url", State.text(line, "goods_thumb"));
        JsonArray list = new JsonArray();
        list.add(g);
        return list;
    }

    private static boolean bool(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsBoolean();
    }

    private static double number(JsonObject o, String field) {
        return State.text(o, field).isEmpty() ? 0 : Double.parseDouble(State.text(o, field));
    }

    /** The order's goods_amount, or the sum of its lines when it has none. */
    private static double goodsAmount(JsonObject order) {
        if (order.has("goods_amount")) {
            return number(order, "goods_amount");
        }
        double sum = 0;
        for (JsonElement e : order.getAsJsonArray("goods_list")) {
            sum += number(e.getAsJsonObject(), "goods_price") * number(e.getAsJsonObject(), "goods_number");
        }
        return sum;
    }

    private static boolean isOpen(JsonObject back) {
        return "0".equals(State.text(back, "status"));
    }

    private static int rank(int value, String message) {
        if (value < 1 || value > 5) {
            throw new StubError(400, message);
        }
        return value;
    }

    static String typeName(String type) {
        switch (type) {
            case "1":
                return "退货退款";
            case "3":
                return "维修";
            default:
                return "仅退款";
        }
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
