package com.cyrenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Backend stand-in (tests only): favourite goods and followed shops (MallOrderRoutes' collects:
 * rec_id, user_id, goods_id, add_time; collect_suppliers: rec_id, user_id, supplier_id, add_time;
 * a follow counts in the shop's guanzhu_num), a goods' share card and customer-service link, and
 * the goods of a topic ("topics": topic_id, banner, goods_ids). Answers in the shop envelope.
 */
public class MallGoodsRoutes implements Routes {

    @Override
    public void register(Router r) {
        // GoodsDetailActivity: favourite a goods, or drop it (also CollectGoodsFragment)
        r.shop("shopapi/Collect/addCollect", req -> collect(req, true));
        r.shop("shopapi/Collect/delCollect", req -> collect(req, false));
        // GoodsDetailsActivity: type 1 favourite, 2 drop
        r.shop("shopapi/Collect/goodsCollect", req -> collect(req, "1".equals(req.require("type"))));

        // ShopDetailNewActivity: follow a shop, or stop (also CollectShopFragment); data is the
        // shop's follower count
        r.shop("shopapi/Collect/addCollectSupplier", req -> follow(req, true));
        r.shop("shopapi/Collect/delCollectSupplier", req -> follow(req, false));

        // the share card of a goods; the link carries the sharing user when signed in
        r.shop("shopapi/goods/share_goods", req -> {
            JsonObject goods = goods(req.require("goods_id"));
            JsonObject user = State.userByKey(req.param("key"));
            JsonObject data = new JsonObject();
            data.addProperty("goods_name", State.text(goods, "goods_name"));
            data.addProperty("goods_brief", State.text(goods, "goods_desc").replaceAll("<[^>]*>", ""));
            data.addProperty("goods_thumb", State.text(goods, "goods_thumb"));
            data.addProperty("shop_price", String.format("%.2f", MallBrowseRoutes.price(goods)));
            data.addProperty("goods_url", "https://www.mall-service.example/mobile/goods.php?id=" + State.text(goods, "goods_id")
                    + (user == null ? "" : "&u=" + State.text(user, "user_id")));
            data.addProperty("user_name", user == null ? "" : State.text(user, "user_name"));
            data.addProperty("user_headimg", user == null ? "" : State.text(user, "headimg_url"));
            return data;
        });

        // customer service: the chat page of a shop for the signed-in user, about a goods or order
        r.shop("shopapi/chat/get_chat_url", req -> {
            JsonObject user = req.user();
            String supplierId = req.require("supplier_id");
            if (State.find("suppliers", "supplier_id", supplierId) == null) {
                throw new StubError(400, "店铺不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("chat_url", "https://www.mall-service.example/chat/index.html?supplier_id=" + supplierId
                    + "&type=" + req.param("type", "goods") + "&id=" + req.param("id", "") + "&user_id=" + State.text(user, "user_id"));
            return data;
        });

        // TopicGoodsAcitvity: a topic's banner and goods on sale; order 5 the topic's own, 7 by
        // sales, 4 cheapest first, 3 dearest first
        r.shop("shopapi/topic/topic_goods_list", req -> {
            JsonObject topic = State.find("topics", "topic_id", req.require("topic_id"));
            if (topic == null) {
                throw new StubError(400, "专题不存在");
            }
            JsonObject user = State.userByKey(req.param("key"));
            List<JsonObject> goods = MallBrowseRoutes.topicGoods(topic);
            String order = req.param("order", "5");
            if ("7".equals(order)) {
                goods.sort(Comparator.comparingInt((JsonObject g) -> -g.get("sales").getAsInt()));
            } else if ("4".equals(order) || "3".equals(order)) {
                Comparator<JsonObject> byPrice = Comparator.comparingDouble(MallBrowseRoutes::price);
                goods.sort("4".equals(order) ? byPrice : byPrice.reversed());
            }
            JsonArray all = new JsonArray();
            for (JsonObject g : goods) {
                JsonObject item = new JsonObject();
                for (String f : new String[]{"goods_id", "goods_name", "supplier_id"}) {
                    item.addProperty(f, State.text(g, f));
                }
                item.addProperty("goods_thumb_url", State.text(g, "goods_thumb"));
                item.addProperty("shop_price", MallBrowseRoutes.price(g));
                item.addProperty("is_vip", g.has("is_vip") ? g.get("is_vip").getAsInt() : 0);
                item.addProperty("collect", user != null && mine(user, "collects", "goods_id", State.text(g, "goods_id")) != null ? 1 : 0);
                all.add(item);
            }
            Reply.Page page = new Reply.Page(all, req, 12);
            JsonObject data = new JsonObject();
            data.addProperty("banner", State.text(topic, "banner"));
            data.add("goods_list", page.items);
            return Reply.shop(200, Reply.OK, data).page(page);
        });
    }

    private static Reply collect(Req req, boolean add) {
        JsonObject user = req.user();
        String goodsId = State.text(goods(req.require("goods_id")), "goods_id");
        JsonObject record = mine(user, "collects", "goods_id", goodsId);
        if (add) {
            if (record != null) {
                throw new StubError(400, "已收藏该商品");
            }
            State.list("collects").add(record(user, "collects", "goods_id", goodsId));
            return Reply.shop(200, "收藏成功", null);
        }
        if (record == null) {
            throw new StubError(400, "未收藏该商品");
        }
        State.list("collects").remove(record);
        return Reply.shop(200, "已取消收藏", null);
    }

    private static Reply follow(Req req, boolean add) {
        JsonObject user = req.user();
        JsonObject shop = State.find("suppliers", "supplier_id", req.require("supplier_id"));
        if (shop == null) {
            throw new StubError(400, "店铺不存在");
        }
        String supplierId = State.text(shop, "supplier_id");
        JsonObject record = mine(user, "collect_suppliers", "supplier_id", supplierId);
        int fans = State.text(shop, "guanzhu_num").isEmpty() ? 0 : Integer.parseInt(State.text(shop, "guanzhu_num"));
        if (add) {
            if (record != null) {
                throw new StubError(400, "已关注该店铺");
            }
            State.list("collect_suppliers").add(record(user, "collect_suppliers", "supplier_id", supplierId));
            fans++;
        } else {
            if (record == null) {
                throw new StubError(400, "未关注该店铺");
            }
            State.list("collect_suppliers").remove(record);
            fans = Math.max(0, fans - 1);
        }
        shop.addProperty("guanzhu_num", String.valueOf(fans));
        return Reply.shop(200, add ? "关注成功" : "已取消关注", fans);
    }

    /** The user's record of a list whose field is value, or null. */
    private static JsonObject mine(JsonObject user, String list, String field, String value) {
        for (JsonElement e : State.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (State.text(user, "user_id").equals(State.text(o, "user_id")) && value.equals(State.text(o, field))) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject record(JsonObject user, String list, String field, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("rec_id", State.nextId(list, "rec_id"));
        o.addProperty("user_id", State.text(user, "user_id"));
        o.addProperty(field, value);
        o.addProperty("add_time", State.now());
        return o;
    }

    private static JsonObject goods(String goodsId) {
        JsonObject goods = State.find("goods", "goods_id", goodsId);
        if (goods == null) {
            throw new StubError(400, "商品不存在");
        }
        return goods;
    }
}
