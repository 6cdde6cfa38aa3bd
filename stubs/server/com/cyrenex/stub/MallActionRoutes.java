/*
 * Registers shop-envelope handlers that change the order, after-sales, group-buy, points, VIP and
 * message records kept in State, checking ownership through order(), back() and removeOwn() and
 * rejecting with StubError. Group-buy checkout takes two calls. pintuan_confirm validates the
 * group, the team and the attribute choice and prices one unit. pintuan_buy repeats those checks,
 * takes what the chosen balances can cover and records an order and a pay log. Only when nothing
 * is left due does it add the user to a team through joinOrStart.
 */
package com.cyrenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Backend stand-in (tests only): what the order, after-sales, group-buy, points, VIP and message
 * screens change. Answers in the shop envelope. Records follow MallOrderRoutes (orders,
 * system_messages, pay_point_logs, payments, shippings), MallAfterSalesRoutes (backs),
 * MallCartRoutes (pay_logs, paid by its payment/pay) and the group-buys (pintuan_groups;
 * pintuan_teams with user_ids, the leader first, team_status 0 open, 1 done, 2 failed). Added here:
 * <ul>
 * <li>orders of a group-buy also carry group_id and team_id (the team joined or started once the
 * order is paid; "0" for one still to start); surplus and valuecard are what the balances paid,
 * order_amount what is left to pay.</li>
 * <li>pay_logs of a VIP purchase also carry grade_id and business_id.</li>
 * <li>users.sign_in_date: the day of the last daily sign-in.</li>
 * </ul>
 * Billing answers unpaid, so only the balances pay an order here.
 */
public class MallActionRoutes implements Routes {

    static final int SIGN_IN_POINTS = 5;
    static final long TEAM_SECONDS = 24 * 3600;

    @Override
    public void register(Router r) {
        // OrderListActivity / OrderActivity: an unpaid order is cancelled; what the balances paid
        // goes back
        r.shop("shopapi/order/cancel_order", req -> {
            JsonObject user = req.user();
            JsonObject order = order(req, user);
            // Only state 1 (awaiting payment) can be cancelled; both balances get back what the
            // order took, and addMoney skips zero amounts.
            if (MallOrderRoutes.state(order) != 1) {
                throw new StubError(400, "该订单不能取消");
            }
            addMoney(user, "user_money", number(order, "surplus"));
            addMoney(user, "valuecard_money", number(order, "valuecard"));
            order.addProperty("order_state", 0);
            return Reply.shop(200, "订单已取消", orderDetail(order));
        });

        // OrderListActivity / OrderActivity: a shipped order is received; open after-sales
        // requests on it are cancelled
        r.shop("shopapi/order/received", req -> {
            JsonObject user = req.user();
            JsonObject order = order(req, user);
            if (MallOrderRoutes.state(order) != 3) {
                throw new StubError(400, "该订单不能确认收货");
            }
            for (JsonElement e : State.list("backs")) {
                JsonObject back = e.getAsJsonObject();
                // Every open request on the order is closed, not just the one the order's back_id
                // names.
                if (open(back) && State.text(back, "order_id").equals(State.text(order, "order_id"))) {
                    closeBack(back, "确认收货，申请已取消");
                }
            }
            order.addProperty("order_state", 4);
            order.addProperty("receive_time", State.now());
            return Reply.shop(200, "已确认收货", orderDetail(order));
        });

        // OrderListActivity / OrderActivity: the ways an order may be paid
        r.shop("shopapi/payment/get_enable_payment", req -> {
            JsonObject data = new JsonObject();
            data.add("payment_list", State.list("payments").deepCopy());
            return data;
        });

        // OrderBackListActiity: an open after-sales request is withdrawn
        r.shop("shopapi/back/cancel_back_order", req -> {
            JsonObject back = back(req);
            if (!open(back)) {
                throw new StubError(400, "该申请不能取消");
            }
            closeBack(back, "用户取消申请");
            JsonObject order = State.find("orders", "order_id", State.text(back, "order_id"));
            // The order's back_id link is dropped only if it still names this request.
            if (order != null && State.text(back, "back_id").equals(State.text(order, "back_id"))) {
                order.remove("back_id");
                order.remove("order_state_name");
            }
            return Reply.shop(200, "申请已取消", Integer.parseInt(State.text(back, "back_id")));
        });

        // OrderBackDeliveryActivity: the waybill of goods sent back for an open return
        r.shop("shopapi/back/back_delivery_add", req -> {
            JsonObject back = back(req);
            if (!open(back) || !"1".equals(State.text(back, "back_type"))) {
                throw new StubError(400, "该申请无需寄回商品");
            }
            if (!State.text(back, "invoice_no").isEmpty()) {
                throw new StubError(400, "已填写过快递单号");
            }
            JsonObject shipping = State.find("shippings", "shipping_id", req.param("shipping_id", ""));
            if (shipping == null) {
                throw new StubError(400, "请选择物流公司");
            }
            String invoiceNo = req.require("invoice_no").trim();
            back.addProperty("shipping_id", State.text(shipping, "shipping_id"));
            back.addProperty("shipping_name", State.text(shipping, "shipping_name"));
            back.addProperty("invoice_no", invoiceNo);
            String message = req.param("message", "").trim();
            addStep(back, "寄回商品", State.text(shipping, "shipping_name") + " " + invoiceNo
                    + (message.isEmpty() ? "" : "；" + message));
            return Reply.shop(200, "提交成功", Integer.parseInt(State.text(back, "back_id")));
        });

        // GoodsDetailPinActivity: one group-buy with its open teams and its shop
        r.shop("shopapi/pintuan/pintuan_info", req -> {
            JsonObject group = group(req.require("group_id"));
            JsonObject goods = goods(State.text(group, "goods_id"));
            JsonObject user = State.userByKey(req.param("key"));
            JsonArray open = MallBrowseRoutes.openTeams(group);
            JsonObject data = new JsonObject();
            data.addProperty("group_id", State.text(group, "group_id"));
            data.addProperty("goods_id", State.text(goods, "goods_id"));
            data.addProperty("supplier_id", State.text(group, "supplier_id"));
            data.addProperty("group_name", State.text(group, "group_name"));
            data.addProperty("group_price", number(group, "group_price"));
            data.addProperty("shop_price", number(group, "shop_price"));
            data.addProperty("group_num", (int) number(group, "group_num"));
            data.addProperty("goods_number", State.text(goods, "goods_number"));
            data.addProperty("sell_num", goods.get("sales").getAsInt());
            data.addProperty("default_unit", "件");
            data.add("goods_tag", new JsonArray());
            data.add("album", goods.getAsJsonArray("album").deepCopy());
            JsonArray attributes = goods.getAsJsonArray("attribute").deepCopy();
            for (JsonElement a : attributes) {
                for (JsonElement v : a.getAsJsonObject().getAsJsonArray("attr_value")) {
                    JsonObject value = v.getAsJsonObject();
                    value.addProperty("attr_value_price", State.text(value, "attr_value_price"));
                }
            }
            data.add("attribute", attributes);
            data.addProperty("ongoing_team_num", open.size());
            data.add("team_list", open);
            data.addProperty("goods_is_buy", 0);
            data.addProperty("goods_promote", 0);
            data.addProperty("single_buy", 1);
            data.addProperty("is_attention", user != null && collected(user, State.text(goods, "goods_id")) ? 1 : 0);
            JsonObject shop = State.find("suppliers", "supplier_id", State.text(group, "supplier_id"));
            JsonObject info = new JsonObject();
            info.addProperty("value", shop == null ? "" : State.text(shop, "shop_name"));
            info.addProperty("shop_logo", shop == null ? "" : State.text(shop, "shop_logo"));
            info.addProperty("star", shop == null ? 0 : shop.get("star").getAsInt());
            int products = 0;
            int sales = 0;
            for (JsonElement e : State.list("goods")) {
                if (State.text(group, "supplier_id").equals(State.text(e.getAsJsonObject(), "supplier_id"))) {
                    products++;
                    sales += e.getAsJsonObject().get("sales").getAsInt();
                }
            }
            info.addProperty("sale_num", String.valueOf(sales));
            info.addProperty("product_num", String.valueOf(products));
            info.add("tag", new JsonArray());
            data.add("supplier_info", info);
            return data;
        });

        // GoodsPinContentFragment: the description of a group-buy's goods
        r.shop("shopapi/pintuan/pintuan_goods_desc", req -> {
            JsonObject goods = goods(State.text(group(req.require("group_id")), "goods_id"));
            JsonObject data = new JsonObject();
            data.addProperty("goods_desc", State.text(goods, "goods_desc"));
            return data;
        });

        // GoodsDetailPinActivity / GoodsDetailsGroupActivity / PinTuanActivity: the checkout of a
        // group-buy, starting a team (team_id "0") or joining one
        r.shop("shopapi/pintuan/pintuan_confirm", req -> {
            JsonObject user = req.user();
            JsonObject group = group(req.require("group_id"));
            String teamId = req.param("team_id", "0");
            if (!"0".equals(teamId)) {
                joinable(group, teamId, State.text(user, "user_id"));
            }
            JsonObject goods = goods(State.text(group, "goods_id"));
            String attrIds = attrIds(goods, req.param("attrvalue_id", ""));
            JsonObject info = new JsonObject();
            info.addProperty("group_id", State.text(group, "group_id"));
            info.addProperty("attrvalue_id", attrIds);
            info.addProperty("supplier_id", State.text(group, "supplier_id"));
            JsonObject shop = State.find("suppliers", "supplier_id", State.text(group, "supplier_id"));
            info.addProperty("supplier_name", shop == null ? "" : State.text(shop, "shop_name"));
            info.addProperty("group_name", State.text(group, "group_name"));
            info.addProperty("group_price", unitPrice(group, goods, attrIds));
            info.addProperty("goods_thumb_url", State.text(group, "goods_thumb_url"));
            info.addProperty("default_num", "1");
            info.addProperty("goods_attr", MallOrderRoutes.attrText(goods, attrIds));
            JsonObject data = new JsonObject();
            data.addProperty("team_id", teamId);
            data.add("group_info", info);
            data.add("address", addressView(defaultAddress(State.text(user, "user_id"))));
            data.add("shipping", shipping());
            data.add("payment", State.list("payments").deepCopy());
            data.add("valuecard", balance(user, "valuecard_money"));
            data.add("surplus", balance(user, "user_money"));
            JsonObject money = new JsonObject();
            money.addProperty("total_goods_price", unitPrice(group, goods, attrIds));
            money.addProperty("total_num", 1);
            money.addProperty("exchange_integral", 0);
            data.add("money", money);
            data.add("error", new JsonArray());
            return data;
        });

        // JieSuanPinActivity: another delivery address for the group-buy checkout
        r.shop("shopapi/pintuan/pintuan_change_address", req -> {
            JsonObject user = req.user();
            group(req.require("group_id"));
            JsonObject address = ownAddress(State.text(user, "user_id"), req.param("address_id", ""));
            JsonObject data = new JsonObject();
            data.add("address", addressView(address));
            data.add("shipping", shipping());
            return data;
        });

        // JieSuanPinActivity: the group-buy order. The balances (value card first, then surplus)
        // pay what they can, with the pay password; a fully paid order starts or joins its team.
        r.shop("shopapi/pintuan/pintuan_buy", req -> {
            JsonObject user = req.user();
            String userId = State.text(user, "user_id");
            JsonObject group = group(req.require("group_id"));
            String teamId = req.param("team_id", "0");
            if (!"0".equals(teamId)) {
                joinable(group, teamId, userId);
            }
            JsonObject goods = goods(State.text(group, "goods_id"));
            String attrIds = attrIds(goods, req.param("attrvalue_id", ""));
            if (MallOrderRoutes.stock(goods, attrIds) < 1) {
                throw new StubError(400, "库存不足");
            }
            JsonObject address = ownAddress(userId, req.param("address_id", ""));
            if (address == null) {
                throw new StubError(400, "请选择收货地址");
            }
            boolean useCard = "1".equals(req.param("valuecard"));
            boolean useSurplus = "1".equals(req.param("surplus"));
            if (useCard || useSurplus) {
                if (!"1".equals(State.text(user, "is_surplus_open"))) {
                    throw new StubError(400, "请先设置支付密码");
                }
                if (!State.text(user, "pay_password").equals(req.param("password", ""))) {
                    throw new StubError(400, "支付密码错误");
                }
            }
            double price = unitPrice(group, goods, attrIds);
            double fee = shipping().get("shipping_fee").getAsDouble();
            double due = price + fee;
            // The card pays first and surplus covers what it can of the rest. For example, price
            // 99.00, fee 0, card 30.00 and surplus 100.00 give card 30, surplus 69 and due 0.00,
            // so the order gets state 2 and joins its team. Rounding to cents keeps a tiny double
            // remainder from leaving due above 0.
            double card = useCard ? Math.min(due, number(user, "valuecard_money")) : 0;
            double surplus = useSurplus ? Math.min(due - card, number(user, "user_money")) : 0;
            due = Math.round((due - card - surplus) * 100) / 100.0;
            addMoney(user, "valuecard_money", -card);
            addMoney(user, "user_money", -surplus);

            JsonObject shop = State.find("suppliers", "supplier_id", State.text(group, "supplier_id"));
            JsonObject order = new JsonObject();
            String orderId = State.nextId("orders", "order_id");
            // The pay log is created before the order and holds only what remains due; its is_paid
            // is 1 when that is zero.
            String logId = payLog(userId, due).get("log_id").getAsString();
            order.addProperty("order_id", orderId);
            order.addProperty("order_sn", String.format(Locale.ROOT, "P%d%s", State.now(), orderId));
            order.addProperty("log_id", logId);
            order.addProperty("user_id", userId);
            order.addProperty("supplier_id", State.text(group, "supplier_id"));
            order.addProperty("supplier_name", shop == null ? "" : State.text(shop, "shop_name"));
            order.addProperty("order_state", due > 0 ? 1 : 2);
            order.addProperty("goods_amount", money(price));
            order.addProperty("shipping_fee", money(fee));
            order.addProperty("valuecard", money(card));
            order.addProperty("surplus", money(surplus));
            order.addProperty("order_amount", money(due));
            order.addProperty("rec_name", State.text(address, "consignee"));
            order.addProperty("rec_mobile", State.text(address, "mobile"));
            order.addProperty("rec_address", State.text(addressView(address), "address_detail"));
            order.addProperty("postscript", req.param("message", ""));
            order.addProperty("add_time", State.now());
            if (due <= 0) {
                order.addProperty("pay_time", State.now());
            }
            order.addProperty("group_id", State.text(group, "group_id"));
            JsonObject line = new JsonObject();
            line.addProperty("goods_id", State.text(goods, "goods_id"));
            line.addProperty("product_id", attrIds);
            line.addProperty("goods_name", State.text(group, "group_name"));
            line.addProperty("goods_thumb", State.text(group, "goods_thumb_url"));
            line.addProperty("goods_attr", MallOrderRoutes.attrText(goods, attrIds));
            line.addProperty("goods_price", money(price));
            line.addProperty("goods_number", 1);
            JsonArray lines = new JsonArray();
            lines.add(line);
            order.add("goods_list", lines);
            if (due <= 0) {
                // A team is joined or started only for a fully paid order; an unpaid one keeps the
                // requested team_id, which is "0" when starting a team.
                teamId = joinOrStart(group, teamId, userId);
            }
            order.addProperty("team_id", teamId);
            State.list("orders").add(order);

            JsonObject data = new JsonObject();
            data.addProperty("if_pay", due > 0);
            data.addProperty("log_id", logId);
            data.addProperty("order_amount", money(due));
            data.addProperty("team_id", Integer.parseInt(teamId));
            return Reply.shop(200, due > 0 ? "订单已提交" : "拼团成功下单", data);
        });

        // JiFenActivity: points for the first sign-in of a day
        r.shop("shopapi/account/sign_in", req -> {
            JsonObject user = req.user();
            // The day is the local date of State.now() in the JVM's default zone, so a second
            // sign-in before local midnight answers 400.
            String today = Instant.ofEpochSecond(State.now()).atZone(ZoneId.systemDefault()).toLocalDate().toString();
            if (today.equals(State.text(user, "sign_in_date"))) {
                throw new StubError(400, "今日已签到");
            }
            user.addProperty("sign_in_date", today);
            int points = Integer.parseInt(State.text(user, "pay_points")) + SIGN_IN_POINTS;
            user.addProperty("pay_points", String.valueOf(points));
            MallOrderRoutes.pointLog(user, "每日签到", SIGN_IN_POINTS);
            return Reply.shop(200, "签到成功，获得" + SIGN_IN_POINTS + "积分", null);
        });

        // PayWaySelectActivity: a VIP grade bought (with a business centre when one was chosen);
        // the answer is the purchase's log_id, which the pay step pays
        r.shop("shopapi/User_grade/pay", req -> {
            JsonObject user = req.user();
            JsonObject grade = State.find("vip_grades", "grade_id", req.require("grade_id"));
            if (grade == null) {
                throw new StubError(400, "会员等级不存在");
            }
            if (State.text(grade, "recharge_amount").isEmpty()) {
                throw new StubError(400, "该等级请联系客服开通");
            }
            String businessId = req.param("business_id", "");
            if (!businessId.isEmpty()) {
                JsonObject centre = State.find("business_rewards", "id", businessId);
                if (centre == null || !"1".equals(State.text(centre, "status"))) {
                    throw new StubError(400, "商务中心不存在");
                }
            }
            JsonObject purchase = payLog(State.text(user, "user_id"), Double.parseDouble(State.text(grade, "recharge_amount")));
            purchase.addProperty("grade_id", State.text(grade, "grade_id"));
            purchase.addProperty("business_id", businessId);
            return Reply.shop(200, Reply.OK, State.text(purchase, "log_id"));
        });

        // MineMessageActivity: a message deleted
        r.shop("shopapi/message/del_system_message", req -> {
            removeOwn(req, "system_messages", "message_id", req.require("message_id"), "消息不存在");
            return Reply.shop(200, "删除成功", null);
        });
    }

    private static JsonObject orderDetail(JsonObject order) {
        JsonObject data = new JsonObject();
        data.add("order_detail", MallOrderRoutes.orderView(order));
        return data;
    }

    /** The user's order named by order_id; another's or none answers 400. */
    private static JsonObject order(Req req, JsonObject user) {
        JsonObject order = State.find("orders", "order_id", req.require("order_id"));
        if (order == null || !State.text(user, "user_id").equals(State.text(order, "user_id"))) {
            throw new StubError(400, "订单不存在");
        }
        return order;
    }

    /** The signed-in user's after-sales request named by back_id; another's or none answers 400. */
    private static JsonObject back(Req req) {
        String userId = State.text(req.user(), "user_id");
        JsonObject back = State.find("backs", "back_id", req.require("back_id"));
        if (back == null || !userId.equals(State.text(back, "user_id"))) {
            throw new StubError(400, "售后申请不存在");
        }
        return back;
    }

    private static boolean open(JsonObject back) {
        return "0".equals(State.text(back, "status"));
    }

    private static void closeBack(JsonObject back, String why) {
        back.addProperty("status", "2");
        back.addProperty("state", "已取消");
        addStep(back, "申请已取消", why);
    }

    private static void addStep(JsonObject back, String title, String message) {
        JsonObject step = new JsonObject();
        step.addProperty("back_title", title);
        step.addProperty("back_message", message);
        step.addProperty("status_back", State.text(back, "state"));
        step.addProperty("status_refund", "未退款");
        step.addProperty("back_time", State.now());
        step.addProperty("action_user", 0);
        if (!back.has("steps")) {
            back.add("steps", new JsonArray());
        }
        back.getAsJsonArray("steps").add(step);
    }

    private static JsonObject group(String groupId) {
        JsonObject group = State.find("pintuan_groups", "group_id", groupId);
        if (group == null) {
            throw new StubError(400, "拼团不存在");
        }
        return group;
    }

    private static JsonObject goods(String goodsId) {
        JsonObject goods = State.find("goods", "goods_id", goodsId);
        if (goods == null || goods.get("is_on_sale").getAsInt() != 1) {
            throw new StubError(400, "商品已下架");
        }
        return goods;
    }

    /** The team of the group that the user may still join; else 400 with the reason. */
    private static JsonObject joinable(JsonObject group, String teamId, String userId) {
        JsonObject team = State.find("pintuan_teams", "team_id", teamId);
        if (team == null || !State.text(team, "group_id").equals(State.text(group, "group_id"))) {
            throw new StubError(400, "该团不存在");
        }
        JsonArray members = team.getAsJsonArray("user_ids");
        if (members.contains(Reply.json(userId))) {
            throw new StubError(400, "您已在团中");
        }
        // A team counts as full when its status is not "0" or it already holds group_num members;
        // for example, group_num 3 with two members still admits one more.
        if (!"0".equals(State.text(team, "team_status")) || members.size() >= (int) number(group, "group_num")) {
            throw new StubError(400, "该团已满员");
        }
        if (team.get("end_time").getAsLong() <= State.now()) {
            throw new StubError(400, "该团已结束");
        }
        return team;
    }

    /** Adds the user to the team, or starts a team led by the user ("0"); gives the team's id. */
    private static String joinOrStart(JsonObject group, String teamId, String userId) {
        JsonObject team;
        if ("0".equals(teamId)) {
            team = new JsonObject();
            team.addProperty("team_id", State.nextId("pintuan_teams", "team_id"));
            team.addProperty("team_sn", "T" + State.now());
            team.addProperty("group_id", State.text(group, "group_id"));
            team.addProperty("team_leader_id", userId);
            team.add("user_ids", new JsonArray());
            team.addProperty("team_status", "0");
            team.addProperty("start_time", State.now());
            team.addProperty("end_time", State.now() + TEAM_SECONDS);
            State.list("pintuan_teams").add(team);
        } else {
            team = joinable(group, teamId, userId);
        }
        team.getAsJsonArray("user_ids").add(userId);
        // The member who brings user_ids up to group_num marks the team as done ("1").
        if (team.getAsJsonArray("user_ids").size() >= (int) number(group, "group_num")) {
            team.addProperty("team_status", "1");
        }
        return State.text(team, "team_id");
    }

    /**
     * The chosen attribute values as ids joined by commas in attribute order ("" for goods without
     * attributes; "0" or "" means none chosen); one value of every attribute is needed.
     */
    private static String attrIds(JsonObject goods, String chosen) {
        List<String> ids = Arrays.asList(chosen.split(","));
        List<String> picked = new ArrayList<>();
        for (JsonElement a : goods.getAsJsonArray("attribute")) {
            String found = null;
            for (JsonElement v : a.getAsJsonObject().getAsJsonArray("attr_value")) {
                // If several values of one attribute are listed, the last match in attr_value
                // order wins. For example, chosen "12,15" for goods with a colour and a size gives
                // one id of each, in attribute order.
                if (ids.contains(State.text(v.getAsJsonObject(), "attr_value_id"))) {
                    found = State.text(v.getAsJsonObject(), "attr_value_id");
                }
            }
            if (found == null) {
                throw new StubError(400, "请选择" + State.text(a.getAsJsonObject(), "attr_name"));
            }
            picked.add(found);
        }
        return String.join(",", picked);
    }

    /** The group price plus the price of each chosen value. */
    private static double unitPrice(JsonObject group, JsonObject goods, String attrIds) {
        double price = number(group, "group_price");
        for (JsonObject value : MallOrderRoutes.values(goods, attrIds)) {
            price += value.get("attr_value_price").getAsDouble();
        }
        // Rounded to cents: group_price 19.9 plus values 5 and 0.1 gives 25.0.
        return Math.round(price * 100) / 100.0;
    }

    /** Group-buys ship free, with the first carrier. */
    private static JsonObject shipping() {
        // Takes the first carrier of shippings; an empty list makes get(0) throw.
        JsonObject first = State.list("shippings").get(0).getAsJsonObject();
        JsonObject shipping = new JsonObject();
        shipping.addProperty("shipping_id", State.text(first, "shipping_id"));
        shipping.addProperty("shipping_name", State.text(first, "shipping_name"));
        shipping.addProperty("shipping_fee", 0);
        return shipping;
    }

    private static JsonObject defaultAddress(String userId) {
        JsonObject first = null;
        for (JsonElement e : State.list("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (userId.equals(State.text(a, "user_id"))) {
                // A default address wins outright; otherwise the user's first address is used, or
                // null when they have none.
                if (a.get("is_default").getAsInt() == 1) {
                    return a;
                }
                first = first == null ? a : first;
            }
        }
        return first;
    }

    /** The user's address of that id, or null. */
    private static JsonObject ownAddress(String userId, String addressId) {
        JsonObject a = State.find("addresses", "address_id", addressId);
        return a != null && userId.equals(State.text(a, "user_id")) ? a : null;
    }

    /** An address as the checkout reads it: address_detail is the region names and the street. */
    private static JsonObject addressView(JsonObject a) {
        if (a == null) {
            return null;
        }
        StringBuilder detail = new StringBuilder();
        for (String field : new String[]{"province", "city", "district", "township"}) {
            JsonObject region = State.find("regions", "region_id", State.text(a, field));
            if (region != null) {
                detail.append(State.text(region, "region_name"));
            }
        }
        JsonObject v = new JsonObject();
        v.addProperty("address_id", State.text(a, "address_id"));
        v.addProperty("consignee", State.text(a, "consignee"));
        v.addProperty("mobile", State.text(a, "mobile"));
        v.addProperty("address_detail", detail.append(State.text(a, "address")).toString());
        return v;
    }

    /** A balance the checkout may use: its amount, the phone for setting the pay password, and whether it is set. */
    private static JsonObject balance(JsonObject user, String field) {
        JsonObject b = new JsonObject();
        b.addProperty(field, number(user, field));
        b.addProperty("mobile_phone", State.text(user, "mobile_phone"));
        b.addProperty("is_surplus_open", (int) number(user, "is_surplus_open"));
        return b;
    }

    private static boolean collected(JsonObject user, String goodsId) {
        for (JsonElement e : State.list("collects")) {
            JsonObject c = e.getAsJsonObject();
            if (State.text(user, "user_id").equals(State.text(c, "user_id")) && goodsId.equals(State.text(c, "goods_id"))) {
                return true;
            }
        }
        return false;
    }

    /** Removes the signed-in user's record of the list whose field is value; none answers 400. */
    private static void removeOwn(Req req, String list, String field, String value, String missing) {
        String userId = State.text(req.user(), "user_id");
        for (JsonElement e : State.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (userId.equals(State.text(o, "user_id")) && value.equals(State.text(o, field))) {
                // The loop returns right after removing, so the list is not iterated further once
                // it has changed.
                State.list(list).remove(o);
                return;
            }
        }
        throw new StubError(400, missing);
    }

    /** A pay log (MallCartRoutes' "pay_logs") of what is still due; the pay step pays it by its log_id. */
    private static JsonObject payLog(String userId, double due) {
        JsonObject log = new JsonObject();
        log.addProperty("log_id", State.nextId("pay_logs", "log_id"));
        log.addProperty("user_id", userId);
        log.addProperty("order_amount", money(due));
        log.addProperty("is_paid", due > 0 ? 0 : 1);
        log.addProperty("add_time", State.now());
        State.list("pay_logs").add(log);
        return log;
    }

    private static void addMoney(JsonObject user, String field, double amount) {
        // A zero amount leaves the field untouched, so an unused balance keeps its original text
        // instead of being reformatted.
        if (amount != 0) {
            user.addProperty(field, money(number(user, field) + amount));
        }
    }

    private static double number(JsonObject o, String field) {
        String text = State.text(o, field);
        // A missing or empty field counts as 0.
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
