package com.cyrenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Backend stand-in (tests only): what the cart, order, favourite, message, points, VIP, team and
 * group-buy screens read when they open. Answers in the shop envelope. Records (ids are text):
 * <ul>
 * <li>carts: rec_id, user_id, goods_id, goods_attr_id (attribute value ids joined by commas in
 * attribute order, "" for goods without attributes), goods_number; price, stock and names come
 * from the goods.</li>
 * <li>collects: rec_id, user_id, goods_id, add_time; collect_suppliers: rec_id, user_id,
 * supplier_id, add_time.</li>
 * <li>orders (shared with the after-sales routes): order_id, order_sn, user_id, supplier_id,
 * supplier_name, order_state (0 cancelled, 1 to pay, 2 to ship, 3 shipped, 4 received; missing
 * means 4), goods_amount, shipping_fee, order_amount, is_exchange, intergral, if_comment (true once
 * reviewed), back_id (set by a whole-order refund), log_id, rec_name, rec_mobile, rec_address,
 * add_time, pay_time, shipping_time, receive_time (set on receipt), invoice_no, shipping_name,
 * shipping_code, goods_list[] of goods_id, product_id, goods_name, goods_thumb, goods_attr,
 * goods_price, goods_number.</li>
 * <li>system_messages: message_id, user_id, message_type_name, message_body, message_time,
 * redirect_type, redirect_value, message_open.</li>
 * <li>pay_point_logs: user_id, change_desc, pay_points, change_time.</li>
 * <li>exchange_goods: goods_id, exchange_integral, shop_price (the cash part).</li>
 * <li>vip_grades: grade_id, grade_name, recharge_amount, desc, phone.</li>
 * <li>payments: pay_id, pay_code, pay_name, pay_fee, pay_desc; shippings: shipping_id,
 * shipping_name.</li>
 * </ul>
 * The team comes from users.parent_id, business centres from business_rewards, group-buys from
 * pintuan_groups and pintuan_teams.
 */
public class MallOrderRoutes implements Routes {

    static final List<String> STATE_NAMES = Arrays.asList("已取消", "待付款", "待发货", "待收货", "已收货");
    static final long AUTO_RECEIVE_SECONDS = 10 * 24 * 3600;
    /** How long after receipt goods may still be returned; after it only a repair is offered. */
    static final long RETURN_SECONDS = 7 * 24 * 3600;

    @Override
    public void register(Router r) {
        // ShopCarActivity / CartFragment: the user's cart, grouped by shop
        r.shop("shopapi/Cart/cart_list", req -> {
            String userId = State.text(req.user(), "user_id");
            JsonArray shops = new JsonArray();
            for (JsonElement e : State.list("carts")) {
                JsonObject cart = e.getAsJsonObject();
                if (!userId.equals(State.text(cart, "user_id"))) {
                    continue;
                }
                JsonObject goods = goods(State.text(cart, "goods_id"));
                String supplierId = State.text(goods, "supplier_id");
                JsonObject shop = null;
                for (JsonElement s : shops) {
                    if (supplierId.equals(State.text(s.getAsJsonObject(), "supplier_id"))) {
                        shop = s.getAsJsonObject();
                    }
                }
                if (shop == null) {
                    shop = new JsonObject();
                    shop.addProperty("supplier_id", supplierId);
                    shop.addProperty("shop_name", State.text(supplier(supplierId), "shop_name"));
                    shop.add("goods_list", new JsonArray());
                    shops.add(shop);
                }
                String attrIds = State.text(cart, "goods_attr_id");
                int number = cart.get("goods_number").getAsInt();
                int stock = stock(goods, attrIds);
                boolean onSale = goods.get("is_on_sale").getAsInt() == 1;
                JsonObject line = new JsonObject();
                line.addProperty("rec_id", State.text(cart, "rec_id"));
                line.addProperty("supplier_id", supplierId);
                line.addProperty("goods_id", State.text(goods, "goods_id"));
                line.addProperty("goods_name", State.text(goods, "goods_name"));
                line.addProperty("goods_thumb", State.text(goods, "goods_thumb"));
                line.addProperty("goods_price", price(goods, attrIds));
                line.addProperty("goods_attr", attrText(goods, attrIds));
                line.addProperty("goods_attr_id", attrIds);
                line.addProperty("goods_number", number);
                line.addProperty("is_vip", 0);
                line.addProperty("if_can_buy", onSale && stock >= number);
                line.addProperty("goods_msg", !onSale ? "商品已下架" : stock < number ? "库存不足，仅剩" + stock + "件" : "");
                shop.getAsJsonArray("goods_list").add(line);
            }
            JsonObject data = new JsonObject();
            data.addProperty("notice", "");
            data.add("cart_list", shops);
            return data;
        });

        // CollectGoodsFragment: favourite goods, newest first
        r.shop("shopapi/Collect/getCollectList", req -> {
            JsonArray all = new JsonArray();
            for (JsonObject c : mine(req, "collects")) {
                JsonObject goods = goods(State.text(c, "goods_id"));
                JsonObject item = new JsonObject();
                item.addProperty("rec_id", State.text(c, "rec_id"));
                item.addProperty("user_id", State.text(c, "user_id"));
                item.addProperty("goods_id", State.text(goods, "goods_id"));
                item.addProperty("add_time", State.text(c, "add_time"));
                item.addProperty("is_attention", "1");
                item.addProperty("is_on_sale", goods.get("is_on_sale").getAsInt());
                item.addProperty("goods_name", State.text(goods, "goods_name"));
                item.addProperty("goods_price", money(price(goods, "")));
                item.addProperty("goods_thumb", State.text(goods, "goods_thumb"));
                item.addProperty("shop_price", State.text(goods, "shop_price"));
                item.addProperty("supplier_id", State.text(goods, "supplier_id"));
                all.add(item);
            }
            return paged(all, req, 20);
        });

        // CollectShopFragment: favourite shops, newest first (the id goes out as "supplierid")
        r.shop("shopapi/Collect/getCollectSupplierList", req -> {
            JsonArray all = new JsonArray();
            for (JsonObject c : mine(req, "collect_suppliers")) {
                String supplierId = State.text(c, "supplier_id");
                JsonObject shop = supplier(supplierId);
                int products = 0;
                int sales = 0;
                for (JsonElement g : State.list("goods")) {
                    if (supplierId.equals(State.text(g.getAsJsonObject(), "supplier_id"))) {
                        products++;
                        sales += g.getAsJsonObject().get("sales").getAsInt();
                    }
                }
                JsonObject item = new JsonObject();
                item.addProperty("supplierid", supplierId);
                item.addProperty("shop_name", State.text(shop, "shop_name"));
                item.addProperty("shop_logo", State.text(shop, "shop_logo"));
                item.addProperty("star", shop.get("star").getAsInt());
                item.addProperty("sale_num", String.valueOf(sales));
                item.addProperty("product_num", String.valueOf(products));
                all.add(item);
            }
            return paged(all, req, 20);
        });

        // OrderListActivity: the user's orders of one kind, newest first
        r.shop("shopapi/order/order_list", req -> {
            String type = req.param("type", "all");
            JsonArray all = new JsonArray();
            for (JsonObject o : mine(req, "orders")) {
                int state = state(o);
                boolean keep;
                switch (type) {
                    case "await_pay":
                        keep = state == 1;
                        break;
                    case "await_ship":
                        keep = state == 2;
                        break;
                    case "await_receipt":
                        keep = state == 3;
                        break;
                    case "await_comment":
                        keep = state == 4 && !reviewed(o);
                        break;
                    default:
                        keep = true;
                }
                if (keep) {
                    all.add(orderView(o));
                }
            }
            Reply.Page page = new Reply.Page(all, req, 10);
            JsonObject data = new JsonObject();
            data.add("order_list", page.items);
            return Reply.shop(200, Reply.OK, data).page(page);
        });

        // OrderActivity: one order of the user
        r.shop("shopapi/order/order_info", req -> {
            String userId = State.text(req.user(), "user_id");
            JsonObject order = State.find("orders", "order_id", req.require("order_id"));
            if (order == null || !userId.equals(State.text(order, "user_id"))) {
                throw new StubError(400, "订单不存在");
            }
            JsonObject data = new JsonObject();
            data.add("order_detail", orderView(order));
            return data;
        });

        // MineMessageActivity: the user's system messages, newest first
        r.shop("shopapi/message/system_message_list", req -> {
            JsonArray all = new JsonArray();
            for (JsonObject m : mine(req, "system_messages")) {
                all.add(m.deepCopy());
            }
            Reply.Page page = new Reply.Page(all, req, 15);
            JsonObject data = new JsonObject();
            data.add("sys_message_list", page.items);
            return Reply.shop(200, Reply.OK, data).page(page);
        });

        // MineMessageDetailActivity: one message; reading it marks it read
        r.shop("shopapi/message/system_message_info", req -> {
            String userId = State.text(req.user(), "user_id");
            JsonObject message = State.find("system_messages", "message_id", req.require("message_id"));
            if (message == null || !userId.equals(State.text(message, "user_id"))) {
                throw new StubError(400, "消息不存在");
            }
            message.addProperty("message_open", 1);
            JsonObject data = new JsonObject();
            data.add("sys_message_info", message.deepCopy());
            return data;
        });

        // JiFenActivity: the points total and how it changed, newest first
        r.shop("shopapi/Account/getPayPoints", req -> {
            JsonObject user = req.user();
            JsonArray all = new JsonArray();
            for (JsonObject log : mine(req, "pay_point_logs")) {
                JsonObject item = new JsonObject();
                item.addProperty("change_desc", State.text(log, "change_desc"));
                item.addProperty("pay_points", State.text(log, "pay_points"));
                item.addProperty("change_time", log.get("change_time").getAsLong());
                all.add(item);
            }
            Reply.Page page = new Reply.Page(all, req, 20);
            JsonObject data = new JsonObject();
            data.addProperty("total", State.text(user, "pay_points"));
            data.add("list", page.items);
            return Reply.shop(200, Reply.OK, data).page(page);
        });

        // JiFenShopNewActivity: goods bought with points; order 5 as listed, 7 by sales,
        // 4 fewest points first, 3 most points first
        r.shop("shopapi/Exchange_goods/exchange_goodsList", req -> {
            List<JsonObject> rows = exchangeRows();
            int order = req.intParam("order", 5);
            if (order == 7) {
                rows.sort(Comparator.comparingInt((JsonObject o) -> o.get("sales").getAsInt()).reversed());
            } else if (order == 4 || order == 3) {
                Comparator<JsonObject> byPoints = Comparator.comparingInt(o -> o.get("exchange_integral").getAsInt());
                rows.sort(order == 4 ? byPoints : byPoints.reversed());
            }
            JsonArray all = new JsonArray();
            rows.forEach(all::add);
            Reply.Page page = new Reply.Page(all, req, 12);
            JsonObject data = new JsonObject();
            data.add("goods_list", page.items);
            return Reply.shop(200, Reply.OK, data).page(page);
        });

        // VipActivity: who the user is and the grades on offer
        r.shop("shopapi/User_grade/grade_buy", req -> {
            JsonObject user = req.user();
            JsonObject info = new JsonObject();
            info.addProperty("user_name", State.text(user, "user_name"));
            info.addProperty("headimg", State.text(user, "headimg_url"));
            info.addProperty("grade_name", State.text(user, "grade_name"));
            info.addProperty("user_grade", user.get("user_grade").getAsInt());
            JsonObject data = new JsonObject();
            data.add("user_info", info);
            // each grade row: user_grade is the grade when the user holds it, -1 when not
            JsonArray grades = State.list("vip_grades").deepCopy();
            for (JsonElement e : grades) {
                boolean held = e.getAsJsonObject().get("grade_id").getAsInt() == user.get("user_grade").getAsInt();
                e.getAsJsonObject().addProperty("user_grade", held ? user.get("user_grade").getAsInt() : -1);
            }
            data.add("grade_list", grades);
            return data;
        });

        // VipSelectBuyAcitvity: the business centres one may open, and how to pay
        r.shop("shopapi/User_grade/business_center", req -> {
            JsonArray centres = new JsonArray();
            for (JsonElement e : State.list("business_rewards")) {
                JsonObject b = e.getAsJsonObject();
                if (!"1".equals(State.text(b, "status"))) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("center_id", State.text(b, "id"));
                item.addProperty("center_name", State.text(b, "center_name"));
                item.addProperty("prize", State.text(b, "prize"));
                item.addProperty("first_limit_num", State.text(b, "first_limit_num"));
                item.addProperty("third_need_num", State.text(b, "third_need_num"));
                item.addProperty("status", State.text(b, "status"));
                centres.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("business_list", centres);
            data.add("payment", State.list("payments").deepCopy());
            return data;
        });

        // MineTeamActivity: the inviter and the team three levels down; no business centre
        // record means none opened
        r.shop("shopapi/User_team/my_team", req -> {
            JsonObject user = req.user();
            List<String> level = new ArrayList<>();
            level.add(State.text(user, "user_id"));
            int[] counts = new int[3];
            for (int i = 0; i < 3; i++) {
                List<String> next = new ArrayList<>();
                for (JsonElement e : State.list("users")) {
                    JsonObject u = e.getAsJsonObject();
                    if (level.contains(State.text(u, "parent_id"))) {
                        next.add(State.text(u, "user_id"));
                    }
                }
                counts[i] = next.size();
                level = next;
            }
            JsonObject parent = State.find("users", "user_id", State.text(user, "parent_id"));
            JsonObject team = new JsonObject();
            team.addProperty("parent_user_name", parent == null ? "无" : State.text(parent, "user_name"));
            team.addProperty("total_user", String.valueOf(counts[0] + counts[1] + counts[2]));
            team.addProperty("first", String.valueOf(counts[0]));
            team.addProperty("second", String.valueOf(counts[1]));
            team.addProperty("third", String.valueOf(counts[2]));
            JsonObject data = new JsonObject();
            data.add("user", team);
            data.add("business", null);
            return data;
        });

        // FightGroupActivity: the group-buys the user is in, by team status (0 open, 1 done,
        // 2 failed)
        r.shop("shopapi/User_pintuan/pintuan_list", req -> {
            String userId = State.text(req.user(), "user_id");
            String status = req.param("status", "0");
            JsonArray all = new JsonArray();
            for (JsonElement e : State.list("pintuan_teams")) {
                JsonObject team = e.getAsJsonObject();
                if (!members(team).contains(userId) || !status.equals(State.text(team, "team_status"))) {
                    continue;
                }
                JsonObject group = State.find("pintuan_groups", "group_id", State.text(team, "group_id"));
                JsonObject order = null;
                for (JsonElement o : State.list("orders")) {
                    if (userId.equals(State.text(o.getAsJsonObject(), "user_id"))
                            && State.text(team, "team_id").equals(State.text(o.getAsJsonObject(), "team_id"))) {
                        order = o.getAsJsonObject();
                    }
                }
                JsonObject item = new JsonObject();
                item.addProperty("order_id", order == null ? "" : State.text(order, "order_id"));
                item.addProperty("back_id", "");
                item.addProperty("team_id", State.text(team, "team_id"));
                item.addProperty("team_status", State.text(team, "team_status"));
                item.addProperty("group_id", State.text(group, "group_id"));
                item.addProperty("goods_id", State.text(group, "goods_id"));
                item.addProperty("supplier_id", State.text(group, "supplier_id"));
                item.addProperty("supplier_name", State.text(supplier(State.text(group, "supplier_id")), "shop_name"));
                item.addProperty("group_name", State.text(group, "group_name"));
                item.addProperty("goods_thumb_url", State.text(group, "goods_thumb_url"));
                item.addProperty("goods_attr", "");
                item.addProperty("group_price", State.text(group, "group_price"));
                item.addProperty("pintuan_price", State.text(group, "group_price"));
                item.addProperty("default_num", "1");
                item.addProperty("differ_num", differ(group, team));
                all.add(item);
            }
            return paged(all, req, 10);
        });

        // PinTuanActivity: a team to join, its goods and their attributes
        r.shop("shopapi/pintuan/join_team", req -> {
            String userId = State.text(req.user(), "user_id");
            JsonObject team = State.find("pintuan_teams", "team_id", req.require("team_id"));
            if (team == null) {
                throw new StubError(400, "该团不存在");
            }
            JsonObject group = State.find("pintuan_groups", "group_id", State.text(team, "group_id"));
            JsonObject goods = goods(State.text(group, "goods_id"));
            JsonObject leader = State.find("users", "user_id", State.text(team, "team_leader_id"));
            int differ = differ(group, team);
            long end = team.get("end_time").getAsLong();
            String notice = members(team).contains(userId) ? "您已在团中"
                    : differ <= 0 ? "该团已满员" : end <= State.now() ? "该团已结束" : "";
            JsonObject g = new JsonObject();
            g.addProperty("group_id", State.text(group, "group_id"));
            g.addProperty("goods_id", State.text(goods, "goods_id"));
            g.addProperty("supplier_id", State.text(group, "supplier_id"));
            g.addProperty("supplier_name", State.text(supplier(State.text(group, "supplier_id")), "shop_name"));
            g.addProperty("group_name", State.text(group, "group_name"));
            g.addProperty("group_price", Double.parseDouble(State.text(group, "group_price")));
            g.addProperty("shop_price", State.text(group, "shop_price"));
            g.addProperty("goods_thumb_url", State.text(group, "goods_thumb_url"));
            JsonObject t = new JsonObject();
            t.addProperty("user_name", State.text(leader, "user_name"));
            t.addProperty("headimg_url", State.text(leader, "headimg_url"));
            t.addProperty("group_num", State.text(group, "group_num"));
            t.addProperty("differ_num", differ);
            t.addProperty("end_time", end);
            t.addProperty("server_time", State.now());
            t.addProperty("is_join", notice.isEmpty() ? 1 : 2);
            t.addProperty("notice", notice);
            JsonObject data = new JsonObject();
            data.add("goods", g);
            data.add("team", t);
            data.add("goods_attr", goods.getAsJsonArray("attribute").deepCopy());
            return data;
        });

        // NewsFragment: news articles, newest first, and the news banner
        r.shop("shopapi/app_news/index", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : State.list("articles")) {
                JsonObject a = e.getAsJsonObject();
                if ("news".equals(State.text(a, "cat"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("article_id", State.text(a, "article_id"));
                    item.addProperty("title", State.text(a, "title"));
                    item.addProperty("content", State.text(a, "description"));
                    item.addProperty("file_url", State.text(a, "file_url"));
                    item.addProperty("add_time", a.get("add_time").getAsLong());
                    item.addProperty("click_count", a.get("click_count").getAsInt());
                    rows.add(item);
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("add_time").getAsLong()).reversed());
            JsonArray all = new JsonArray();
            rows.forEach(all::add);
            JsonArray ads = new JsonArray();
            for (JsonElement e : State.list("ads")) {
                if ("news".equals(State.text(e.getAsJsonObject(), "position"))) {
                    ads.add(e.deepCopy());
                }
            }
            Reply.Page page = new Reply.Page(all, req, 10);
            JsonObject data = new JsonObject();
            data.add("news_list", page.items);
            data.add("ad_list", ads);
            return Reply.shop(200, Reply.OK, data).page(page);
        });

        // OrderBackDeliveryActivity: the carriers a return may be sent with
        r.shop("shopapi/back/get_delivery_list", req -> State.list("shippings").deepCopy());
    }

    /** An order as the list and detail screens read it: stored fields plus what its state allows. */
    static JsonObject orderView(JsonObject o) {
        int state = state(o);
        boolean exchange = o.has("is_exchange") && o.get("is_exchange").getAsBoolean();
        JsonObject v = new JsonObject();
        for (String f : Arrays.asList("order_id", "order_sn", "log_id", "supplier_id", "supplier_name",
                "rec_name", "rec_mobile", "rec_address", "invoice_no", "shipping_name", "back_id")) {
            v.addProperty(f, State.text(o, f));
        }
        v.addProperty("type", State.text(o, "shipping_code"));
        v.addProperty("order_state", state);
        v.addProperty("order_state_name", o.has("order_state_name") ? State.text(o, "order_state_name")
                : STATE_NAMES.get(state));
        v.addProperty("is_exchange", exchange);
        for (String f : Arrays.asList("goods_amount", "shipping_fee", "order_amount", "bonus", "valuecard",
                "surplus", "tax", "intergral")) {
            v.addProperty(f, number(o, f));
        }
        v.addProperty("real_fee", state >= 2 ? number(o, "order_amount") : 0);
        v.addProperty("total_fee", exchange ? State.text(o, "intergral") : money(number(o, "order_amount")));
        for (String f : Arrays.asList("add_time", "pay_time", "shipping_time")) {
            v.addProperty(f, o.has(f) ? o.get(f).getAsLong() : 0);
        }
        long left = o.has("shipping_time") ? o.get("shipping_time").getAsLong() + AUTO_RECEIVE_SECONDS - State.now() : 0;
        v.addProperty("receive_time_left", state == 3 ? Math.max(0, left) : 0);
        v.addProperty("if_pay", state == 1);
        v.addProperty("if_cancel", state == 1);
        v.addProperty("if_deliver", state >= 3);
        v.addProperty("if_receive", state == 3);
        v.addProperty("if_return_money", state == 2 && State.text(o, "back_id").isEmpty());
        v.addProperty("if_comment", state == 4 && !reviewed(o));
        v.addProperty("if_pintuan", o.has("group_id"));
        if (o.has("team_id")) {
            v.addProperty("team_id", State.text(o, "team_id"));
        }
        JsonArray lines = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("goods_list")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject line = new JsonObject();
            for (String f : Arrays.asList("goods_id", "product_id", "goods_name", "goods_attr", "goods_price")) {
                line.addProperty(f, State.text(g, f));
            }
            line.addProperty("goods_img", State.text(g, "goods_thumb"));
            line.addProperty("goods_number", State.text(g, "goods_number"));
            line.addProperty("supplier_id", State.text(o, "supplier_id"));
            line.addProperty("is_exchange", exchange);
            line.addProperty("return_goods_state", returnState(o, g, state));
            lines.add(line);
        }
        v.add("goods_list", lines);
        return v;
    }

    /**
     * 1 may return (shipped, or received within the return period), 2 may have it repaired
     * (received before the return period), 3 a return or refund is open, 4 a repair is open.
     */
    private static int returnState(JsonObject order, JsonObject line, int state) {
        for (JsonElement e : State.list("backs")) {
            JsonObject b = e.getAsJsonObject();
            if ("0".equals(State.text(b, "status")) && State.text(b, "order_id").equals(State.text(order, "order_id"))
                    && (State.text(b, "goods_id").isEmpty() || State.text(b, "goods_id").equals(State.text(line, "goods_id")))) {
                return "3".equals(State.text(b, "back_type")) ? 4 : 3;
            }
        }
        if (state == 4 && order.has("receive_time") && order.get("receive_time").getAsLong() + RETURN_SECONDS <= State.now()) {
            return 2;
        }
        return state >= 3 ? 1 : 0;
    }

    static int state(JsonObject order) {
        return order.has("order_state") ? order.get("order_state").getAsInt() : 4;
    }

    private static boolean reviewed(JsonObject order) {
        return order.has("if_comment") && order.get("if_comment").getAsBoolean();
    }

    /** The signed-in user's records of a list, newest (highest id or time) first. */
    private static List<JsonObject> mine(Req req, String list) {
        String userId = State.text(req.user(), "user_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : State.list(list)) {
            if (userId.equals(State.text(e.getAsJsonObject(), "user_id"))) {
                // the later written first, so that records of the same second stay newest first
                rows.add(0, e.getAsJsonObject());
            }
        }
        rows.sort(Comparator.comparingLong(MallOrderRoutes::when).reversed());
        return rows;
    }

    /**
     * The points goods on sale as their lists read them (the mall's list reads goods_thumb_url,
     * the home screens goods_thumb).
     */
    static List<JsonObject> exchangeRows() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : State.list("exchange_goods")) {
            JsonObject x = e.getAsJsonObject();
            JsonObject goods = goods(State.text(x, "goods_id"));
            if (goods.get("is_on_sale").getAsInt() != 1) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("goods_id", State.text(goods, "goods_id"));
            item.addProperty("goods_name", State.text(goods, "goods_name"));
            item.addProperty("goods_thumb_url", State.text(goods, "goods_thumb"));
            item.addProperty("goods_thumb", State.text(goods, "goods_thumb"));
            item.addProperty("exchange_integral", x.get("exchange_integral").getAsInt());
            item.addProperty("shop_price", State.text(x, "shop_price"));
            item.addProperty("goods_number", State.text(goods, "goods_number"));
            item.addProperty("sales", goods.get("sales").getAsInt());
            rows.add(item);
        }
        return rows;
    }

    /** A change of the user's points, as the points history lists it. */
    static void pointLog(JsonObject user, String desc, int points) {
        JsonObject log = new JsonObject();
        log.addProperty("user_id", State.text(user, "user_id"));
        log.addProperty("change_desc", desc);
        log.addProperty("pay_points", String.valueOf(points));
        log.addProperty("change_time", State.now());
        State.list("pay_point_logs").add(log);
    }

    private static long when(JsonObject o) {
        for (String f : Arrays.asList("add_time", "message_time", "change_time")) {
            if (o.has(f)) {
                return o.get(f).getAsLong();
            }
        }
        return 0;
    }

    private static Reply paged(JsonArray all, Req req, int perPage) {
        Reply.Page page = new Reply.Page(all, req, perPage);
        return Reply.shop(200, Reply.OK, page.items).page(page);
    }

    private static JsonObject goods(String goodsId) {
        JsonObject goods = State.find("goods", "goods_id", goodsId);
        if (goods == null) {
            throw new StubError(400, "商品不存在");
        }
        return goods;
    }

    private static JsonObject supplier(String supplierId) {
        JsonObject shop = State.find("suppliers", "supplier_id", supplierId);
        return shop == null ? new JsonObject() : shop;
    }

    /** The unit price: the promotion price while it runs, else shop_price, plus each chosen value's price. */
    static double price(JsonObject goods, String attrIds) {
        long now = State.now();
        boolean promote = goods.has("promote_price") && goods.get("promote_start_date").getAsLong() <= now
                && now < goods.get("promote_end_date").getAsLong();
        double price = Double.parseDouble(State.text(goods, promote ? "promote_price" : "shop_price"));
        for (JsonObject value : values(goods, attrIds)) {
            price += value.get("attr_value_price").getAsDouble();
        }
        return Math.round(price * 100) / 100.0;
    }

    /** "规格:5斤装", one line per attribute. */
    static String attrText(JsonObject goods, String attrIds) {
        StringBuilder text = new StringBuilder();
        for (JsonElement a : goods.getAsJsonArray("attribute")) {
            for (JsonObject value : values(goods, attrIds)) {
                if (a.getAsJsonObject().getAsJsonArray("attr_value").contains(value)) {
                    text.append(text.length() > 0 ? "\n" : "").append(State.text(a.getAsJsonObject(), "attr_name"))
                            .append(":").append(State.text(value, "attr_value_name"));
                }
            }
        }
        return text.toString();
    }

    static List<JsonObject> values(JsonObject goods, String attrIds) {
        List<String> ids = Arrays.asList(attrIds.split(","));
        List<JsonObject> values = new ArrayList<>();
        for (JsonElement a : goods.getAsJsonArray("attribute")) {
            for (JsonElement v : a.getAsJsonObject().getAsJsonArray("attr_value")) {
                if (ids.contains(State.text(v.getAsJsonObject(), "attr_value_id"))) {
                    values.add(v.getAsJsonObject());
                }
            }
        }
        return values;
    }

    /** Stock of the attribute combination, or of the goods when it has no attributes. */
    static int stock(JsonObject goods, String attrIds) {
        if (goods.getAsJsonArray("attribute").size() == 0) {
            return goods.get("goods_number").getAsInt();
        }
        for (JsonElement p : goods.getAsJsonArray("products")) {
            if (attrIds.equals(State.text(p.getAsJsonObject(), "goods_attr"))) {
                return p.getAsJsonObject().get("product_number").getAsInt();
            }
        }
        return 0;
    }

    private static List<String> members(JsonObject team) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : team.getAsJsonArray("user_ids")) {
            ids.add(e.getAsString());
        }
        return ids;
    }

    private static int differ(JsonObject group, JsonObject team) {
        return Integer.parseInt(State.text(group, "group_num")) - members(team).size();
    }

    private static double number(JsonObject o, String field) {
        String text = State.text(o, field);
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }
}
