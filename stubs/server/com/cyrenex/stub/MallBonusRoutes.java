package com.cyrenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Backend stand-in (tests only): the signed-in user's coupons ("bonuses": bonus_id, user_id,
 * supplier_id, type_money, min_goods_amount, use_start_date, use_end_date in seconds, order_id
 * once used). Answers in the shop envelope.
 */
public class MallBonusRoutes implements Routes {

    /** A coupon ending within this many seconds counts as "soon expiring". */
    static final long SOON = 3 * 24 * 3600;

    @Override
    public void register(Router r) {
        // RedPackageActivity: one page of coupons with their state, and how many expire soon
        r.shop("shopapi/Bonus/getBonusList", req -> {
            String userId = State.text(req.user(), "user_id");
            long now = System.currentTimeMillis() / 1000;
            JsonArray all = new JsonArray();
            int soon = 0;
            for (JsonElement e : State.list("bonuses")) {
                JsonObject b = e.getAsJsonObject();
                if (!userId.equals(State.text(b, "user_id"))) {
                    continue;
                }
                long end = b.get("use_end_date").getAsLong();
                String state;
                if (!State.text(b, "order_id").isEmpty()) {
                    state = "已使用";
                } else if (end < now) {
                    state = "已过期";
                } else {
                    state = "未使用";
                    if (end - now <= SOON) {
                        soon++;
                    }
                }
                JsonObject item = b.deepCopy();
                item.addProperty("is_use", state);
                JsonObject supplier = State.find("suppliers", "supplier_id", State.text(b, "supplier_id"));
                item.addProperty("supplier_name", supplier == null ? "" : State.text(supplier, "supplier_name"));
                all.add(item);
            }
            Reply.Page page = new Reply.Page(all, req, 10);
            JsonObject num = new JsonObject();
            num.addProperty("num", soon);
            JsonObject data = new JsonObject();
            data.add("num", num);
            data.add("list", page.items);
            return Reply.shop(200, Reply.OK, data).page(page);
        });
    }
}
