/*
 * Registers shop-envelope routes that read and change the shared State lists (users, orders,
 * rebates, supplier_bonds, gift_claims, pintuan teams and groups). Team pages walk users downward
 * by parent_id one level at a time for three levels, counting every member of each level before
 * filtering the returned list, while ownOrTeam walks upward through at most three parents. Date
 * filters go through inRange, which compares calendar months in the JVM's default time zone. Money
 * is summed as BigDecimal and written back as two-decimal strings. Paying the deposit debits
 * user_money and appends a bond_log entry that shop_detail_info lists newest first. Missing
 * orders, teams or shop deposits answer through StubError with a status and message.
 */
package com.cyrenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Backend stand-in (tests only): the shop's team and money side (team members three levels
 * deep by users.parent_id, their orders, rebates, recommended shops, V-coin records), the
 * merchant's deposit (supplier_bonds, paid from the balance with the pay password), VIP gifts and
 * group-buy team details. Answers in the shop envelope.
 */
public class MallTeamRoutes implements Routes {

    @Override
    public void register(Router r) {
        // MeTeamListActivity: members (type 1-3 one level, 4 all), filtered and sorted by
        // registration time (data today|month, order asc|desc) and by grade_id
        r.shop("shopapi/User_team/my_team_details", req -> teamPage(req, false));
        // the agency tab: members who are agents (grade 2 and up)
        r.shop("shopapi/User_team/my_team_detail", req -> teamPage(req, true));

        r.shop("shopapi/user_team/user_grders", req -> State.list("user_grades"));

        // MeTeamOrderActivity / MeTeamProfitOrderActivity: an order of the user or of a member
        r.shop("shopapi/order/order_detail", req -> {
            JsonObject user = req.user();
            JsonObject order = State.find("orders", "order_id", req.require("order_id"));
            if (order == null || !ownOrTeam(user, State.text(order, "user_id"))) {
                throw new StubError(404, "未找到资源");
            }
            JsonObject data = new JsonObject();
            data.addProperty("date", format("yyyy-MM-dd HH:mm", order.get("add_time").getAsLong()));
            data.addProperty("order_all_price", State.text(order, "order_amount"));
            data.add("list", order.get("goods_list"));
            return data;
        });

        // MeTeamProfitActivity: the user's rebates, by the time the order ended
        r.shop("user_team/Operation_rebate", req -> {
            JsonObject user = req.user();
            String range = req.param("data", "");
            JsonArray all = new JsonArray();
            BigDecimal money = BigDecimal.ZERO;
            for (JsonElement e : State.list("rebates")) {
                JsonObject o = e.getAsJsonObject();
                if (State.text(o, "user_id").equals(State.text(user, "user_id"))
                        && inRange(o.get("order_end_time").getAsLong(), range)) {
                    all.add(o);
                    money = money.add(new BigDecimal(State.text(o, "rebate_amount")));
                }
            }
            Reply.Page page = new Reply.Page(all, req, 20);
            JsonObject data = new JsonObject();
            data.addProperty("money", money.setScale(2).toPlainString());
            data.add("list", page.items);
            return Reply.shop(200, Reply.OK, data).page(page);
        });

        // ZhiJianJiangRightFragment: shops the user recommended and what they earned
        r.shop("shopapi/user_supplier_recommend/recommend_list", req -> {
            JsonObject user = req.user();
            JsonArray all = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement e : State.list("supplier_recommends")) {
                JsonObject o = e.getAsJsonObject();
                if (State.text(o, "user_id").equals(State.text(user, "user_id"))) {
                    all.add(o);
                    total = total.add(new BigDecimal(State.text(o, "rebate_amount")));
                }
            }
            Reply.Page page = new Reply.Page(all, req, 10);
            JsonObject data = new JsonObject();
            data.addProperty("supplier_total", total.setScale(2).toPlainString());
            data.add("list", page.items);
            return Reply.shop(200, Reply.OK, data).page(page);
        });

        // ChuZhiActivity: the V-coin balance and its records, newest first
        r.shop("shopapi/Valuecard/getValuecardlog", req -> {
            JsonObject user = req.user();
            JsonArray all = new JsonArray();
            List<JsonElement> logs = new ArrayList<>();
            for (JsonElement e : State.list("valuecard_logs")) {
                if (State.text(e.getAsJsonObject(), "user_id").equals(State.text(user, "user_id"))) {
                    logs.add(e);
                }
            }
            logs.sort((a, b) -> Long.compare(b.getAsJsonObject().get("change_time").getAsLong(),
                    a.getAsJsonObject().get("change_time").getAsLong()));
            logs.forEach(all::add);
            Reply.Page page = new Reply.Page(all, req, 20);
            JsonObject data = new JsonObject();
            data.addProperty("total", State.text(user, "valuecard_money"));
            data.add("list", page.items);
            return Reply.shop(200, Reply.OK, data).page(page);
        });

        // JiZhiActivity
        r.shop("shopapi/User_team/business_reward", req -> State.list("business_rewards"));

        // MineShopActivity: the deposit of the user's shop; below its minimum it can't be drawn
        r.shop("shopapi/user_shop/shop_info", req -> {
            JsonObject bond = bondOf(req.user());
            JsonObject data = new JsonObject();
            data.addProperty("supplier_bond", State.text(bond, "supplier_bond"));
            boolean low = new BigDecimal(State.text(bond, "supplier_bond"))
                    .compareTo(new BigDecimal(State.text(bond, "min_bond"))) < 0;
            data.addProperty("supplier_bond_type", low ? 1 : 0);
            return data;
        });

        // MarginMoneyActivity: balance, pay-password state and the deposit records, newest first
        r.shop("shopapi/user_shop/shop_detail_info", req -> {
            JsonObject user = req.user();
            JsonObject bond = bondOf(user);
            JsonArray all = new JsonArray();
            JsonArray logs = bond.getAsJsonArray("bond_log");
            for (int i = logs.size() - 1; i >= 0; i--) {
                all.add(logs.get(i));
            }
            Reply.Page page = new Reply.Page(all, req, 10);
            JsonObject data = new JsonObject();
            data.addProperty("user_mobile", State.text(user, "mobile_phone"));
            data.addProperty("supplier_id", State.text(bond, "supplier_id"));
            data.addProperty("dummy_money", State.text(user, "user_money"));
            data.add("bond_log", page.items);
            data.addProperty("has_more", page.hasMore);
            data.addProperty("is_surplus_open", State.text(user, "is_surplus_open"));
            return data;
        });

        // MarginMoneyActivity: pays into the deposit from the balance, with the pay password
        r.shop("shopapi/user_shop/supplier_bond_insert", req -> {
            JsonObject user = req.user();
            JsonObject bond = bondOf(user);
            if (!State.text(bond, "supplier_id").equals(req.require("supplier_id"))) {
                throw new StubError(400, "店铺不存在");
            }
            BigDecimal amount = amount(req.require("supplier_bond"));
            if (!"1".equals(State.text(user, "is_surplus_open"))) {
                throw new StubError(400, "请先开启支付密码");
            }
            if (!req.require("password").equals(State.text(user, "pay_password"))) {
                throw new StubError(400, "支付密码错误");
            }
            BigDecimal balance = new BigDecimal(State.text(user, "user_money"));
            if (balance.compareTo(amount) < 0) {
                throw new StubError(400, "余额不足");
            }
            user.addProperty("user_money", balance.subtract(amount).setScale(2).toPlainString());
            bond.addProperty("supplier_bond", new BigDecimal(State.text(bond, "supplier_bond"))
                    .add(amount).setScale(2).toPlainString());
            JsonObject log = new JsonObject();
            log.addProperty("change_desc", "余额缴纳保证金");
            log.addProperty("add_time", format("yyyy-MM-dd HH:mm", System.currentTimeMillis() / 1000));
            log.addProperty("supplier_bond", amount.setScale(2).toPlainString());
            log.addProperty("biaoshi", 0);
            bond.getAsJsonArray("bond_log").add(log);
            return Reply.shop(200, "缴纳成功", null);
        });

        // SubmitGiftActivity: claims a VIP gift once, to the given address
        r.shop("User_vip_gift/gift_buy", req -> {
            JsonObject user = req.user();
            String giftId = req.require("gift_id");
            if (State.find("vip_gifts", "gift_id", giftId) == null) {
                throw new StubError(400, "礼包不存在");
            }
            for (JsonElement e : State.list("gift_claims")) {
                JsonObject c = e.getAsJsonObject();
                if (State.text(c, "gift_id").equals(giftId) && State.text(c, "user_id").equals(State.text(user, "user_id"))) {
                    throw new StubError(400, "该礼包已领取");
                }
            }
            JsonObject claim = new JsonObject();
            claim.addProperty("user_id", State.text(user, "user_id"));
            claim.addProperty("gift_id", giftId);
            for (String f : new String[]{"consignee", "mobile", "province", "city", "district", "township", "address"}) {
                claim.addProperty(f, req.require(f));
            }
            claim.addProperty("message", req.param("message", ""));
            State.list("gift_claims").add(claim);
            return Reply.shop(200, "领取成功", null);
        });

        // PintuanDetailActivity: one group-buy team with its goods and members
        r.shop("shopapi/User_pintuan/info", req -> {
            req.user();
            JsonObject team = team(req.require("team_id"));
            JsonObject group = State.find("pintuan_groups", "group_id", State.text(team, "group_id"));
            JsonObject supplier = State.find("suppliers", "supplier_id", State.text(group, "supplier_id"));
            JsonObject g = new JsonObject();
            for (String f : new String[]{"supplier_id", "group_name", "group_num", "shop_price", "group_price", "goods_thumb_url"}) {
                g.addProperty(f, State.text(group, f));
            }
            g.addProperty("supplier_name", supplier == null ? "" : State.text(supplier, "supplier_name"));
            JsonObject data = new JsonObject();
            data.add("group", g);
            data.add("team", teamInfo(team, group));
            return data;
        });

        // YaoQingFriendActivity: what an invitation to the team shares
        r.shop("shopapi/User_pintuan/share", req -> {
            req.user();
            JsonObject team = team(req.require("team_id"));
            JsonObject group = State.find("pintuan_groups", "group_id", State.text(team, "group_id"));
            JsonObject share = new JsonObject();
            share.addProperty("share_url", "https://www.mall-service.example/mobile/pintuan.php?team_id=" + State.text(team, "team_id"));
            share.addProperty("share_title", "我在拼" + State.text(group, "group_name"));
            share.addProperty("share_intro", State.text(group, "group_num") + "人团，拼团价¥" + State.text(group, "group_price"));
            share.addProperty("share_image", State.text(group, "goods_thumb_url"));
            JsonObject data = new JsonObject();
            data.add("share", share);
            data.add("team", teamInfo(team, group));
            return data;
        });
    }

    /** A page of the user's team, each member with its level, inviter, latest order and spend. */
    static Reply teamPage(Req req, boolean agentsOnly) {
        JsonObject user = req.user();
        int type = req.intParam("type", 4);
        String gradeId = req.param("grade_id", "");
        String range = req.param("data", "");
        List<JsonObject> members = new ArrayList<>();
        int[] counts = new int[4];
        List<String> parents = new ArrayList<>();
        parents.add(State.text(user, "user_id"));
        for (int level = 1; level <= 3; level++) {
            List<String> next = new ArrayList<>();
            for (JsonElement e : State.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (!parents.contains(State.text(u, "parent_id"))) {
                    continue;
                }
                next.add(State.text(u, "user_id"));
                counts[level]++;
                boolean agent = num(u, "user_grade") >= 2;
                if ((type == 4 || type == level) && (!agentsOnly || agent)
                        && (gradeId.isEmpty() || gradeId.equals(State.text(u, "user_grade")))
                        && inRange(num(u, "reg_time"), range)) {
                    members.add(member(u, level));
                }
            }
            parents = next;
        }
        String order = req.param("order", "");
        if (!order.isEmpty()) {
            members.sort((a, b) -> ("asc".equals(order) ? 1 : -1)
                    * Long.compare(a.get("reg_time").getAsLong(), b.get("reg_time").getAsLong()));
        }
        JsonArray all = new JsonArray();
        members.forEach(all::add);
        Reply.Page page = new Reply.Page(all, req, 20);
        JsonObject data = new JsonObject();
        data.addProperty("first", String.valueOf(counts[1]));
        data.addProperty("second", String.valueOf(counts[2]));
        data.addProperty("third", String.valueOf(counts[3]));
        data.add("list", page.items);
        return Reply.shop(200, Reply.OK, data).page(page);
    }

    static JsonObject member(JsonObject u, int level) {
        JsonObject m = new JsonObject();
        for (String f : new String[]{"user_id", "user_name", "mobile_phone", "grade_name", "headimg_url", "user_money"}) {
            m.addProperty(f, State.text(u, f));
        }
        m.addProperty("headimg", State.text(u, "headimg_url"));
        m.addProperty("user_grade", num(u, "user_grade"));
        m.addProperty("reg_time", num(u, "reg_time"));
        m.addProperty("level", level);
        JsonObject parent = State.find("users", "user_id", State.text(u, "parent_id"));
        m.addProperty("parent_id", State.text(u, "parent_id"));
        m.addProperty("parent_name", parent == null ? "" : State.text(parent, "user_name"));
        BigDecimal spent = BigDecimal.ZERO;
        JsonObject latest = null;
        for (JsonElement e : State.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (State.text(o, "user_id").equals(State.text(u, "user_id"))) {
                spent = spent.add(new BigDecimal(State.text(o, "order_amount")));
                if (latest == null || o.get("add_time").getAsLong() > latest.get("add_time").getAsLong()) {
                    latest = o;
                }
            }
        }
        m.addProperty("price", spent.setScale(2).toPlainString());
        m.addProperty("order_id", latest == null ? "" : State.text(latest, "order_id"));
        m.addProperty("order_sn", latest == null ? "" : State.text(latest, "order_sn"));
        return m;
    }

    /** Whether the order's user is the user or one of the three levels below. */
    static boolean ownOrTeam(JsonObject user, String orderUserId) {
        JsonObject u = State.find("users", "user_id", orderUserId);
        for (int level = 0; level <= 3 && u != null; level++) {
            if (State.text(u, "user_id").equals(State.text(user, "user_id"))) {
                return true;
            }
            u = State.find("users", "user_id", State.text(u, "parent_id"));
        }
        return false;
    }

    /** "" any time; today, month and Last_month by the local calendar. */
    static boolean inRange(long seconds, String range) {
        if (range == null || range.isEmpty()) {
            return true;
        }
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(seconds * 1000L);
        Calendar now = Calendar.getInstance();
        int months = (now.get(Calendar.YEAR) - t.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - t.get(Calendar.MONTH);
        switch (range) {
            case "today":
                return months == 0 && now.get(Calendar.DAY_OF_MONTH) == t.get(Calendar.DAY_OF_MONTH);
            case "month":
                return months == 0;
            case "Last_month":
                return months == 1;
            default:
                throw new StubError(400, "时间筛选无效：" + range);
        }
    }

    /** A numeric field, 0 when the record lacks it. */
    static long num(JsonObject o, String field) {
        String v = State.text(o, field);
        return v.isEmpty() ? 0 : Long.parseLong(v);
    }

    static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000L));
    }

    static BigDecimal amount(String text) {
        try {
            BigDecimal v = new BigDecimal(text);
            if (v.signum() > 0) {
                return v;
            }
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new StubError(400, "金额无效");
    }

    /** The deposit record of the user's shop; a user without a shop answers 400. */
    static JsonObject bondOf(JsonObject user) {
        JsonObject bond = State.find("supplier_bonds", "user_id", State.text(user, "user_id"));
        if (bond == null) {
            throw new StubError(400, "请开通店铺");
        }
        return bond;
    }

    static JsonObject team(String teamId) {
        JsonObject team = State.find("pintuan_teams", "team_id", teamId);
        if (team == null) {
            throw new StubError(404, "未找到资源");
        }
        return team;
    }

    /** The team as the detail and share screens read it: leader, members, time left, status. */
    static JsonObject teamInfo(JsonObject team, JsonObject group) {
        JsonObject t = new JsonObject();
        for (String f : new String[]{"team_id", "team_sn", "team_leader_id", "team_status"}) {
            t.addProperty(f, State.text(team, f));
        }
        t.addProperty("start_time", team.get("start_time").getAsLong());
        t.addProperty("end_time", team.get("end_time").getAsLong());
        t.addProperty("server_time", System.currentTimeMillis() / 1000);
        JsonObject leader = State.find("users", "user_id", State.text(team, "team_leader_id"));
        t.addProperty("user_name", leader == null ? "" : State.text(leader, "user_name"));
        t.addProperty("headimg_url", leader == null ? "" : State.text(leader, "headimg_url"));
        JsonArray list = new JsonArray();
        for (JsonElement id : team.getAsJsonArray("user_ids")) {
            JsonObject u = State.find("users", "user_id", id.getAsString());
            if (u != null) {
                JsonObject h = new JsonObject();
                h.addProperty("user_name", State.text(u, "user_name"));
                h.addProperty("headimg", State.text(u, "headimg_url"));
                h.addProperty("headimg_url", State.text(u, "headimg_url"));
                list.add(h);
            }
        }
        t.add("user_list", list);
        int groupNum = Integer.parseInt(State.text(group, "group_num"));
        t.addProperty("group_num", String.valueOf(groupNum));
        t.addProperty("join_num", String.valueOf(list.size()));
        t.addProperty("differ_num", Math.max(0, groupNum - list.size()));
        return t;
    }
}
