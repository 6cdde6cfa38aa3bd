package com.cyrenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Backend stand-in (tests only): what the mall tab and the goods, category, flash-sale, group-buy
 * and shop screens read. Everything is computed from the catalogue: goods (with attributes, stock
 * per attribute combination in products, promote_price/promote_start_date/promote_end_date for
 * flash sales), categories, suppliers, ads (by position: home_banner, menu_bottom, app_bottom,
 * recommend, goods_detail, goods_common), brands, the reviews in comments (goods_id, user_id,
 * user_name, comment_rank, content, images, add_time; written by the order-review route), and the
 * group-buys pintuan_groups / pintuan_teams.
 * A signed-in user's carts and collects mark the cart count and favourites. Answers in the shop
 * envelope.
 */
public class MallBrowseRoutes implements Routes {

    /** The recommended sections of the mall tab, one per page of indexTwo: title and goods flag. */
    static final String[][] SECTIONS = {{"精选推荐", "is_best"}, {"热卖商品", "is_hot"}, {"新品上架", "is_new"}};

    @Override
    public void register(Router r) {
        // YXDShopFragment: banners, the two ad slots, the flash sale and the group-buys
        r.shop("shopapi/first/indexOne", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("category_id", cheapestCategory());
            data.add("ad_list", banners());
            data.add("menu_bottom_ad", advert("menu_bottom"));
            data.add("app_bottom_ad", advert("app_bottom"));
            JsonObject seckill = new JsonObject();
            JsonArray seckillGoods = new JsonArray();
            long leave = 0;
            for (JsonObject g : onSale()) {
                if (promoteState(g) == 1) {
                    JsonObject s = new JsonObject();
                    s.addProperty("goods_id", State.text(g, "goods_id"));
                    s.addProperty("goods_name", State.text(g, "goods_name"));
                    s.addProperty("promote_price", State.text(g, "promote_price"));
                    s.addProperty("shop_price", State.text(g, "shop_price"));
                    s.addProperty("goods_thumb_url", State.text(g, "goods_thumb"));
                    seckillGoods.add(s);
                    long left = g.get("promote_end_date").getAsLong() - State.now();
                    leave = leave == 0 ? left : Math.min(leave, left);
                }
            }
            seckill.add("promote_info", info(leave, seckillGoods.size() > 0 ? "正在秒杀" : "暂无秒杀"));
            seckill.add("promote_data", seckillGoods);
            data.add("promote_goods", seckill);
            JsonObject pintuan = new JsonObject();
            JsonArray groups = new JsonArray();
            for (JsonElement e : State.list("pintuan_groups")) {
                JsonObject group = e.getAsJsonObject();
                JsonObject p = new JsonObject();
                for (String f : new String[]{"group_id", "group_name", "group_price", "shop_price", "goods_thumb_url", "goods_id"}) {
                    p.addProperty(f, State.text(group, f));
                }
                groups.add(p);
            }
            pintuan.add("data", groups);
            pintuan.add("info", info(0, ""));
            data.add("pintuan", pintuan);
            return data;
        });

        // YXDShopFragment: one recommended section per page, with its ad and whether more follow
        r.shop("shopapi/first/indexTwo", req -> {
            int page = Math.min(Math.max(1, req.intParam("cur_page", 1)), SECTIONS.length);
            String[] section = SECTIONS[page - 1];
            JsonArray list = new JsonArray();
            for (JsonObject g : onSale()) {
                if (flagged(g, section[1])) {
                    JsonObject item = new JsonObject();
                    item.addProperty("mark", "0".equals(State.text(g, "supplier_id")) ? 1 : 0);
                    item.addProperty("goods_id", State.text(g, "goods_id"));
                    item.addProperty("goods_name", State.text(g, "goods_name"));
                    item.addProperty("market_price", State.text(g, "market_price"));
                    item.addProperty("shop_price", money(price(g)));
                    item.addProperty("img_url", State.text(g, "goods_thumb"));
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("recommend_title", section[0]);
            data.add("recommend_ad", advert("recommend"));
            data.addProperty("has_more", page < SECTIONS.length ? 1 : 0);
            data.add("goods_list", list);
            return data;
        });

        // YXDShopFragment: the shops (not the platform itself) and the brands
        r.shop("shopapi/first/indexThree", req -> {
            JsonArray shops = new JsonArray();
            for (JsonElement e : State.list("suppliers")) {
                JsonObject s = e.getAsJsonObject();
                if ("0".equals(State.text(s, "supplier_id"))) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("supplier_id", State.text(s, "supplier_id"));
                item.addProperty("supplier_name", State.text(s, "supplier_name"));
                item.addProperty("supplier_logo", State.text(s, "shop_logo"));
                item.addProperty("supplier_address", State.text(s, "supplier_address"));
                item.addProperty("goods_number", String.valueOf(goodsOf(State.text(s, "supplier_id")).size()));
                item.addProperty("sale_num", String.valueOf(salesOf(State.text(s, "supplier_id"))));
                shops.add(item);
            }
            JsonArray brands = new JsonArray();
            for (JsonElement e : State.list("brands")) {
                JsonObject b = new JsonObject();
                b.addProperty("brand_id", State.text(e.getAsJsonObject(), "brand_id"));
                b.addProperty("brand_logo", State.text(e.getAsJsonObject(), "brand_logo"));
                brands.add(b);
            }
            JsonObject data = new JsonObject();
            data.add("shop", shops);
            data.add("brand_region", brands);
            return data;
        });

        // HomeNewFragment and HomeFragment: the banners, the flash sale ending first, the
        // group-buys, the topics and recommended sections with their goods, the points goods
        r.shop("shopapi/first/index", req -> {
            JsonObject user = State.userByKey(req.param("key"));
            JsonObject data = new JsonObject();
            data.add("ad_list", banners());
            JsonObject promote = null;
            for (JsonObject g : onSale()) {
                if (promoteState(g) == 1 && (promote == null
                        || g.get("promote_end_date").getAsLong() < promote.get("promote_end_date").getAsLong())) {
                    promote = g;
                }
            }
            if (promote != null) {
                JsonObject p = new JsonObject();
                for (String f : new String[]{"goods_id", "goods_name", "supplier_id", "promote_price", "shop_price"}) {
                    p.addProperty(f, State.text(promote, f));
                }
                p.addProperty("goods_thumb_url", State.text(promote, "goods_thumb"));
                p.addProperty("promote_end_date", promote.get("promote_end_date").getAsLong());
                p.addProperty("time", State.now());
                data.add("promote_goods", p);
            }
            data.addProperty("pintuan_intro", "邀请好友一起拼，拼团价更低");
            JsonArray pintuan = new JsonArray();
            for (JsonElement e : State.list("pintuan_groups")) {
                JsonObject item = groupItem(e.getAsJsonObject());
                item.addProperty("goods_thumb_url", State.text(e.getAsJsonObject(), "goods_thumb_url"));
                pintuan.add(item);
            }
            data.add("pintuan", pintuan);
            JsonArray topics = new JsonArray();
            for (JsonElement e : State.list("topics")) {
                JsonObject topic = e.getAsJsonObject();
                JsonObject t = new JsonObject();
                for (String f : new String[]{"topic_id", "topic_title", "topic_intro"}) {
                    t.addProperty(f, State.text(topic, f));
                }
                JsonArray goods = new JsonArray();
                for (JsonObject g : topicGoods(topic)) {
                    goods.add(listItem(g, user));
                }
                t.add("goods_list", goods);
                topics.add(t);
            }
            data.add("topic_goods", topics);
            JsonArray recommend = new JsonArray();
            JsonArray hot = new JsonArray();
            for (int i = 0; i < SECTIONS.length; i++) {
                JsonArray goods = new JsonArray();
                for (JsonObject g : onSale()) {
                    if (flagged(g, SECTIONS[i][1])) {
                        goods.add(listItem(g, user));
                    }
                }
                JsonObject section = new JsonObject();
                section.addProperty("recommend_type_id", String.valueOf(i + 1));
                section.addProperty("recommend_title", SECTIONS[i][0]);
                section.addProperty("recommend_intro", "");
                section.add("goods_list", goods);
                recommend.add(section);
                if ("is_hot".equals(SECTIONS[i][1])) {
                    hot = goods;
                }
            }
            data.add("recommend_goods", recommend);
            data.add("hot_goods", hot);
            data.addProperty("exchange_intro", "积分当钱花，好物免费换");
            JsonArray exchange = new JsonArray();
            MallOrderRoutes.exchangeRows().forEach(exchange::add);
            data.add("exchange_goods", exchange);
            return data;
        });

        // a tapped banner: where it leads
        r.shop("shopapi/first/home_banner_info", req -> {
            JsonObject ad = State.find("ads", "ad_id", req.require("id"));
            if (ad == null) {
                throw new StubError(400, "广告不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", State.text(ad, "ad_id"));
            data.addProperty("redirect_type", State.text(ad, "redirect_type"));
            data.addProperty("redirect_value", State.text(ad, "redirect_value"));
            return data;
        });

        // ClassifyActivity: top categories, then one section with the sub-categories of one
        r.shop("shopapi/Goods_category/goods_category", req -> {
            JsonArray data = new JsonArray();
            for (JsonObject c : children("0")) {
                JsonObject item = new JsonObject();
                for (String f : new String[]{"cat_id", "cat_name", "cat_nameimg", "img_url"}) {
                    item.addProperty(f, State.text(c, f));
                }
                data.add(item);
            }
            return data;
        });
        r.shop("shopapi/Goods_category/goods_sub_category", req -> {
            JsonObject top = State.find("categories", "cat_id", req.require("cat_id"));
            if (top == null) {
                throw new StubError(400, "分类不存在");
            }
            JsonArray subs = new JsonArray();
            for (JsonObject c : children(State.text(top, "cat_id"))) {
                JsonObject item = new JsonObject();
                for (String f : new String[]{"cat_id", "cat_name", "img_url"}) {
                    item.addProperty(f, State.text(c, f));
                }
                subs.add(item);
            }
            JsonObject section = new JsonObject();
            section.addProperty("cat_id", State.text(top, "cat_id"));
            section.addProperty("cat_name", State.text(top, "cat_name"));
            section.add("cat_list", subs);
            JsonArray list = new JsonArray();
            list.add(section);
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("img_url", State.text(top, "img_url"));
            return data;
        });

        // goods lists (HomeItemGoodsActivity, GoodsListActivity, GoodsListShopActivity): filtered
        // by the kind of list, category, keyword, price range and shop; sorted by order
        // (1 newest, 2 sales, 3 price up, 4 price down)
        r.shop("shopapi/Goods_category/search", req -> goodsList(req, g -> true));
        r.shop("Goods_promote/goods_normal", req -> goodsList(req, g -> "0".equals(State.text(g, "supplier_id"))));
        r.shop("proxy/proxy", req -> goodsList(req, g -> !State.text(g, "agency_price").isEmpty()));
        r.shop("Goods_category/v_goods_list", req -> goodsList(req, g -> g.has("is_vip") && g.get("is_vip").getAsInt() == 1));
        r.shop("shopapi/Goods_category/goods_list", req -> goodsList(req, g -> !"0".equals(State.text(g, "supplier_id"))));
        r.shop("shopapi/Goods_promote/goods_rebate", req -> goodsList(req, g -> number(g, "rebate_ratio") > 0));
        r.shop("shopapi/Goods_category/supplier_goods_list", req -> {
            String supplierId = req.require("supplier_id");
            return goodsList(req, g -> supplierId.equals(State.text(g, "supplier_id")));
        });

        // QiangActivity: flash-sale goods running now (order 1) or starting later (order 2)
        r.shop("shopapi/Goods_promote/goods_promote", req -> {
            int wanted = "2".equals(req.param("order", "1")) ? 2 : 1;
            JsonArray all = new JsonArray();
            for (JsonObject g : onSale()) {
                if (promoteState(g) != wanted) {
                    continue;
                }
                int stock = g.get("goods_number").getAsInt();
                int sold = g.get("sales").getAsInt();
                JsonObject item = new JsonObject();
                item.addProperty("goods_id", State.text(g, "goods_id"));
                item.addProperty("goods_name", State.text(g, "goods_name"));
                item.addProperty("goods_thumb", State.text(g, "goods_thumb"));
                item.addProperty("promote_price", State.text(g, "promote_price"));
                item.addProperty("shop_price", number(g, "shop_price"));
                item.addProperty("supplier_id", State.text(g, "supplier_id"));
                item.addProperty("sale_num", String.valueOf(sold));
                item.addProperty("goods_number", String.valueOf(stock));
                item.addProperty("proportion", stock + sold == 0 ? 0 : (double) sold / (stock + sold));
                item.addProperty("promote_start_date", g.get("promote_start_date").getAsLong());
                item.addProperty("promote_end_date", g.get("promote_end_date").getAsLong());
                item.addProperty("now_time", State.now());
                all.add(item);
            }
            Reply.Page page = new Reply.Page(all, req, 12);
            return Reply.shop(200, Reply.OK, page.items).page(page);
        });

        // GoodsListPinTuanActivity: group-buys, by keyword
        r.shop("shopapi/pintuan/pintuan_list", req -> {
            String keyword = req.param("keyword", "");
            JsonArray all = new JsonArray();
            for (JsonElement e : State.list("pintuan_groups")) {
                JsonObject group = e.getAsJsonObject();
                if (!State.text(group, "group_name").contains(keyword)) {
                    continue;
                }
                all.add(groupItem(group));
            }
            Reply.Page page = new Reply.Page(all, req, 12);
            JsonObject data = new JsonObject();
            data.add("list", page.items);
            return Reply.shop(200, Reply.OK, data).page(page);
        });

        // GoodsDetailsActivity: one goods
        r.shop("shopapi/Goods/goodsinfo_new", req -> {
            JsonObject g = goods(req.require("goods_id"));
            JsonObject user = State.userByKey(req.param("key"));
            JsonObject data = detail(g, user);
            int state = promoteState(g);
            data.addProperty("type", state == 0 ? "0" : "1");
            data.addProperty("coupon_price", state == 0 ? State.text(g, "shop_price") : State.text(g, "promote_price"));
            data.addProperty("skill_num", State.text(g, "sales"));
            data.addProperty("not_time", state == 2 ? "1" : "");
            data.addProperty("goods_promote", state == 1 ? g.get("promote_end_date").getAsLong() - State.now() : 0);
            data.addProperty("goods_promote_start", state == 2 ? g.get("promote_start_date").getAsLong() - State.now() : 0);
            data.addProperty("price_low", price(g));
            return data;
        });

        // GoodsDetailsGroupActivity: one group-buy with its open teams
        r.shop("shopapi/Pintuan/pintuan_info_new", req -> {
            JsonObject group = State.find("pintuan_groups", "group_id", req.require("group_id"));
            if (group == null) {
                throw new StubError(400, "拼团不存在");
            }
            JsonObject g = goods(State.text(group, "goods_id"));
            JsonObject data = detail(g, State.userByKey(req.param("key")));
            data.addProperty("group_name", State.text(group, "group_name"));
            data.addProperty("group_price", number(group, "group_price"));
            data.addProperty("shop_price", number(group, "shop_price"));
            data.addProperty("single_buy", 1);
            data.addProperty("group_num", (int) number(group, "group_num"));
            JsonArray open = openTeams(group);
            int joined = 0;
            for (JsonObject team : teams(State.text(group, "group_id"))) {
                joined += team.getAsJsonArray("user_ids").size();
            }
            data.addProperty("collage_num", String.valueOf(joined));
            data.addProperty("user_count", String.valueOf(open.size()));
            data.add("team_list", open);
            return data;
        });

        // GroupListDialogFragment: the open teams of a group-buy
        r.shop("shopapi/pintuan/team_list", req -> {
            JsonObject group = State.find("pintuan_groups", "group_id", req.require("group_id"));
            if (group == null) {
                throw new StubError(400, "拼团不存在");
            }
            Reply.Page page = new Reply.Page(openTeams(group), req, 10);
            JsonObject data = new JsonObject();
            data.add("team_list", page.items);
            return Reply.shop(200, Reply.OK, data).page(page);
        });

        // GoodsDetailActivity (goods, flash-sale and points goods) and its tabs
        r.shop("shopapi/Goods/goodsinfo", req -> oldDetail(req, goods(req.require("goods_id"))));
        r.shop("shopapi/Exchange_goods/exchange_goodsDetail", req -> {
            JsonObject exchange = State.find("exchange_goods", "goods_id", req.require("goods_id"));
            if (exchange == null) {
                throw new StubError(400, "该商品不能兑换");
            }
            JsonObject data = oldDetail(req, goods(State.text(exchange, "goods_id")));
            data.addProperty("exchange_integral", State.text(exchange, "exchange_integral"));
            data.addProperty("shop_price", State.text(exchange, "shop_price"));
            data.addProperty("price_low", State.text(exchange, "exchange_integral"));
            return data;
        });
        r.shop("shopapi/Goods/goods_desc", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("goods_desc", State.text(goods(req.require("goods_id")), "goods_desc"));
            return data;
        });
        // parameters, read from product_param ("名：值；名：值")
        r.shop("shopapi/Goods/goods_param", req -> {
            JsonArray data = new JsonArray();
            for (String pair : State.text(goods(req.require("goods_id")), "product_param").split("；")) {
                String[] nv = pair.split("：", 2);
                if (nv.length == 2) {
                    JsonObject p = new JsonObject();
                    p.addProperty("attr_name", nv[0]);
                    p.addProperty("attr_value", nv[1]);
                    data.add(p);
                }
            }
            return data;
        });
        // stock and picture of the chosen attribute values ("id1,id2", in any order, maybe partial)
        r.shop("shopapi/Goods/attrprice", req -> {
            JsonObject g = goods(req.require("goods_id"));
            List<String> chosen = new ArrayList<>();
            for (String id : req.param("goods_attr", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    chosen.add(id.trim());
                }
            }
            JsonArray products = g.getAsJsonArray("products");
            int stock = 0;
            if (products == null || products.size() == 0) {
                stock = g.get("goods_number").getAsInt();
            } else {
                for (JsonElement e : products) {
                    List<String> ids = java.util.Arrays.asList(State.text(e.getAsJsonObject(), "goods_attr").split(","));
                    if (ids.containsAll(chosen)) {
                        stock += e.getAsJsonObject().get("product_number").getAsInt();
                    }
                }
            }
            JsonArray gallery = new JsonArray();
            for (JsonElement e : g.getAsJsonArray("album")) {
                JsonObject img = new JsonObject();
                img.addProperty("img_url", e.getAsString());
                gallery.add(img);
            }
            JsonObject data = new JsonObject();
            data.addProperty("product_num", stock);
            data.add("goods_gallery", gallery);
            return data;
        });

        // comments: the kinds with their counts, and one page of one kind
        // (0 all, 1 good 4-5 stars, 2 middle 3, 3 bad 1-2, 4 with pictures)
        r.shop("shopapi/Goods/goods_comment_type", req -> {
            String goodsId = goods(req.require("goods_id")).get("goods_id").getAsString();
            String[] names = {"全部", "好评", "中评", "差评", "有图"};
            JsonArray cats = new JsonArray();
            for (int type = 0; type < names.length; type++) {
                JsonObject c = new JsonObject();
                c.addProperty("type_id", String.valueOf(type));
                c.addProperty("name", names[type]);
                c.addProperty("num", comments(goodsId, type).size());
                cats.add(c);
            }
            JsonObject data = new JsonObject();
            data.add("comment_cat", cats);
            return data;
        });
        r.shop("shopapi/Goods/goods_comment", req -> {
            String goodsId = goods(req.require("goods_id")).get("goods_id").getAsString();
            List<JsonObject> list = comments(goodsId, req.intParam("type_id", 0));
            JsonArray all = new JsonArray();
            for (JsonObject c : list) {
                all.add(commentView(c));
            }
            Reply.Page page = new Reply.Page(all, req, 10);
            JsonObject data = new JsonObject();
            data.add("total", commentTotal(comments(goodsId, 0)));
            data.add("comment_list", page.items);
            return Reply.shop(200, Reply.OK, data).page(page);
        });

        // ShopActivity / ShopFragment: shops by keyword and city, sorted by order
        // ("" as listed, sale, star, distance from the given latitude/longitude)
        r.shop("Supplier/supplier_list", req -> {
            String keyword = req.param("keyword", "");
            String city = req.param("city", "");
            String order = req.param("order", "");
            List<JsonObject> shops = new ArrayList<>();
            for (JsonElement e : State.list("suppliers")) {
                JsonObject s = e.getAsJsonObject();
                String id = State.text(s, "supplier_id");
                if ("0".equals(id) || !State.text(s, "supplier_name").contains(keyword)
                        || !State.text(s, "supplier_address").contains(city)) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("supplier_id", id);
                item.addProperty("supplier_name", State.text(s, "supplier_name"));
                item.addProperty("supplier_logo", State.text(s, "shop_logo"));
                item.addProperty("supplier_address", State.text(s, "supplier_address"));
                item.addProperty("goods_number", String.valueOf(goodsOf(id).size()));
                item.addProperty("sale_num", String.valueOf(salesOf(id)));
                item.addProperty("star", s.get("star").getAsInt());
                item.addProperty("distance", distance(req, s));
                shops.add(item);
            }
            if ("sale".equals(order)) {
                shops.sort(Comparator.comparingDouble((JsonObject s) -> -number(s, "sale_num")));
            } else if ("star".equals(order)) {
                shops.sort(Comparator.comparingDouble((JsonObject s) -> -number(s, "star")));
            } else if ("distance".equals(order)) {
                shops.sort(Comparator.comparingDouble((JsonObject s) -> State.text(s, "distance").isEmpty()
                        ? Double.MAX_VALUE : number(s, "distance")));
            }
            JsonArray all = new JsonArray();
            shops.forEach(all::add);
            Reply.Page page = new Reply.Page(all, req, 10);
            JsonObject data = new JsonObject();
            data.add("supplier_list", page.items);
            return Reply.shop(200, Reply.OK, data).page(page);
        });

        // ShopDetailActivity / ShopDetailNewActivity: one shop, its hot goods and whether the user
        // follows it
        r.shop("shopapi/supplier/supplier_info", req -> {
            String id = req.require("supplier_id");
            JsonObject s = State.find("suppliers", "supplier_id", id);
            if (s == null) {
                throw new StubError(400, "店铺不存在");
            }
            JsonObject user = State.userByKey(req.param("key"));
            JsonObject data = new JsonObject();
            for (String f : new String[]{"supplier_id", "supplier_name", "supplier_address", "supplier_tel",
                    "supplier_intro", "supplier_longitude", "supplier_latitude", "shop_logo", "guanzhu_num"}) {
                data.addProperty(f, State.text(s, f));
            }
            data.addProperty("star", s.get("star").getAsInt());
            data.addProperty("supplier_guanzhu", user != null && mine(user, "collect_suppliers", "supplier_id", id) ? 1 : 0);
            List<JsonObject> goods = goodsOf(id);
            data.addProperty("product_num", String.valueOf(goods.size()));
            data.addProperty("sale_num", String.valueOf(salesOf(id)));
            JsonArray hot = new JsonArray();
            JsonArray banners = new JsonArray();
            goods.sort(Comparator.comparingInt((JsonObject g) -> -g.get("sales").getAsInt()));
            for (JsonObject g : goods) {
                JsonObject item = listItem(g, user);
                item.addProperty("collect_goods", item.get("collect").getAsInt());
                hot.add(item);
                banners.add(State.text(g, "goods_thumb"));
            }
            data.add("hot_goods", hot);
            data.add("supplier_banner", banners);
            JsonObject stars = new JsonObject();
            for (String f : new String[]{"server", "send", "shipping"}) {
                stars.addProperty(f, State.text(s, "star"));
            }
            data.add("detail_star", stars);
            return data;
        });
    }

    interface GoodsFilter {
        boolean test(JsonObject goods);
    }

    /** One page of the goods a list shows, as GoodsDetail rows. */
    private static Reply goodsList(Req req, GoodsFilter kind) {
        String catId = req.param("cat_id", "");
        String keyword = req.param("keyword", "").trim();
        String min = req.param("price_min", "");
        String max = req.param("price_max", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : onSale()) {
            double price = price(g);
            if (kind.test(g) && (catId.isEmpty() || inCategory(g, catId))
                    && (keyword.isEmpty() || State.text(g, "goods_name").contains(keyword))
                    && (min.isEmpty() || price >= Double.parseDouble(min))
                    && (max.isEmpty() || price <= Double.parseDouble(max))) {
                found.add(g);
            }
        }
        switch (req.param("order", "2")) {
            case "1":
                found.sort(Comparator.comparingLong((JsonObject g) -> -g.get("add_time").getAsLong()));
                break;
            case "3":
                found.sort(Comparator.comparingDouble(MallBrowseRoutes::price));
                break;
            case "4":
                found.sort(Comparator.comparingDouble((JsonObject g) -> -price(g)));
                break;
            default:
                found.sort(Comparator.comparingInt((JsonObject g) -> -g.get("sales").getAsInt()));
                break;
        }
        JsonObject user = State.userByKey(req.param("key"));
        JsonArray all = new JsonArray();
        for (JsonObject g : found) {
            all.add(listItem(g, user));
        }
        Reply.Page page = new Reply.Page(all, req, 12);
        return Reply.shop(200, Reply.OK, page.items).page(page);
    }

    /** A goods row of the lists; goods_thumb is relative to the shop host, as the list adapters add it. */
    private static JsonObject listItem(JsonObject g, JsonObject user) {
        JsonObject item = new JsonObject();
        for (String f : new String[]{"goods_id", "cat_id", "goods_name", "market_price", "supplier_id"}) {
            item.addProperty(f, State.text(g, f));
        }
        item.addProperty("shop_price", price(g));
        item.addProperty("agency_price", number(g, "agency_price"));
        item.addProperty("sales", State.text(g, "sales"));
        item.addProperty("goods_number", State.text(g, "goods_number"));
        item.addProperty("goods_thumb", relative(State.text(g, "goods_thumb")));
        item.addProperty("goods_thumb_url", State.text(g, "goods_thumb"));
        item.addProperty("img_url", State.text(g, "goods_thumb"));
        item.addProperty("is_vip", g.has("is_vip") ? g.get("is_vip").getAsInt() : 0);
        item.addProperty("collect", user != null && mine(user, "collects", "goods_id", State.text(g, "goods_id")) ? 1 : 0);
        return item;
    }

    /** The fields GoodsDetailsActivity and GoodsDetailsGroupActivity read alike. */
    private static JsonObject detail(JsonObject g, JsonObject user) {
        String goodsId = State.text(g, "goods_id");
        JsonObject data = new JsonObject();
        data.add("album", g.getAsJsonArray("album").deepCopy());
        for (String f : new String[]{"goods_id", "goods_name", "agency_price", "shop_price", "market_price",
                "sales", "rebate_ratio", "product_param", "goods_desc"}) {
            data.addProperty(f, State.text(g, f));
        }
        data.addProperty("goods_cart", user == null ? 0 : cartCount(user));
        data.add("detail_goods_ad", advert("goods_detail"));
        data.add("detail_common_ad", advert("goods_common"));
        data.addProperty("user_grade", user == null ? "0" : State.text(user, "user_grade"));
        data.addProperty("integral", g.get("integral").getAsInt());
        data.addProperty("bonux_money", 0);
        data.add("assure", g.getAsJsonArray("assure").deepCopy());
        data.addProperty("goods_number", g.get("goods_number").getAsInt());
        data.add("attribute", g.getAsJsonArray("attribute").deepCopy());
        List<JsonObject> all = comments(goodsId, 0);
        JsonObject commentInfo = new JsonObject();
        commentInfo.add("total", commentTotal(all));
        JsonArray first = new JsonArray();
        for (int i = 0; i < Math.min(2, all.size()); i++) {
            first.add(commentView(all.get(i)));
        }
        commentInfo.add("comment_list", first);
        data.add("comment_info", commentInfo);
        String supplierId = State.text(g, "supplier_id");
        JsonObject s = State.find("suppliers", "supplier_id", supplierId);
        JsonObject shop = new JsonObject();
        shop.addProperty("id", Integer.parseInt(supplierId));
        shop.addProperty("shop_name", State.text(s, "shop_name"));
        shop.addProperty("shop_logo", State.text(s, "shop_logo"));
        shop.addProperty("product_num", String.valueOf(goodsOf(supplierId).size()));
        shop.addProperty("sale_num", String.valueOf(salesOf(supplierId)));
        shop.addProperty("star", s.get("star").getAsFloat());
        shop.addProperty("supplier_address", State.text(s, "supplier_address"));
        String address = State.text(s, "supplier_address");
        int city = address.indexOf('市');
        shop.addProperty("share_address", city > 0 ? address.substring(0, city + 1) : address);
        data.add("supplier_info", shop);
        JsonArray recommend = new JsonArray();
        for (JsonObject other : onSale()) {
            if (recommend.size() < 4 && !goodsId.equals(State.text(other, "goods_id"))) {
                JsonObject item = new JsonObject();
                item.addProperty("goods_id", State.text(other, "goods_id"));
                item.addProperty("goods_name", State.text(other, "goods_name"));
                item.addProperty("goods_thumb", State.text(other, "goods_thumb"));
                item.addProperty("shop_price", money(price(other)));
                item.addProperty("market_price", State.text(other, "market_price"));
                recommend.add(item);
            }
        }
        data.add("recomend_goods_list", recommend);
        data.addProperty("is_attention", user != null && mine(user, "collects", "goods_id", goodsId) ? 1 : 0);
        return data;
    }

    /** GoodsDetailActivity's goods (GoodsDetail fields). */
    private static JsonObject oldDetail(Req req, JsonObject g) {
        JsonObject user = State.userByKey(req.param("key"));
        String goodsId = State.text(g, "goods_id");
        JsonObject data = new JsonObject();
        data.add("album", g.getAsJsonArray("album").deepCopy());
        for (String f : new String[]{"goods_id", "goods_name", "supplier_id", "sales", "agency_price",
                "shop_price", "market_price", "goods_number", "goods_desc"}) {
            data.addProperty(f, State.text(g, f));
        }
        int state = promoteState(g);
        data.addProperty("type", state == 0 ? "0" : "1");
        data.addProperty("is_attention", user != null && mine(user, "collects", "goods_id", goodsId) ? 1 : 0);
        data.addProperty("price_low", money(price(g)));
        data.addProperty("is_vip", g.has("is_vip") ? g.get("is_vip").getAsInt() : 0);
        data.addProperty("goods_is_buy", 1);
        data.addProperty("goods_promote", state == 1 ? g.get("promote_end_date").getAsLong() - State.now() : 0);
        data.addProperty("not_time", state == 2 ? "1" : "");
        JsonArray tags = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("assure")) {
            JsonObject t = new JsonObject();
            t.addProperty("tag_name", e.getAsString());
            tags.add(t);
        }
        data.add("goods_tag", tags);
        data.add("attribute", g.getAsJsonArray("attribute").deepCopy());
        String supplierId = State.text(g, "supplier_id");
        JsonObject s = State.find("suppliers", "supplier_id", supplierId);
        JsonObject shop = new JsonObject();
        shop.addProperty("shop_name", State.text(s, "shop_name"));
        shop.addProperty("shop_logo", State.text(s, "shop_logo"));
        shop.addProperty("star", s.get("star").getAsInt());
        shop.addProperty("sale_num", String.valueOf(salesOf(supplierId)));
        shop.addProperty("product_num", String.valueOf(goodsOf(supplierId).size()));
        data.add("supplier_info", shop);
        return data;
    }

    /** A group-buy row of the lists: its goods, prices and the teams formed (with their leaders' pictures). */
    private static JsonObject groupItem(JsonObject group) {
        JsonObject item = new JsonObject();
        for (String f : new String[]{"goods_id", "group_id", "group_name", "supplier_id"}) {
            item.addProperty(f, State.text(group, f));
        }
        item.addProperty("goods_thumb", relative(State.text(group, "goods_thumb_url")));
        item.addProperty("group_price", number(group, "group_price"));
        item.addProperty("shop_price", number(group, "shop_price"));
        item.addProperty("group_num", (int) number(group, "group_num"));
        int formed = 0;
        JsonArray heads = new JsonArray();
        for (JsonObject team : teams(State.text(group, "group_id"))) {
            if ("1".equals(State.text(team, "team_status"))) {
                formed++;
                heads.add(State.text(user(State.text(team, "team_leader_id")), "headimg_url"));
            }
        }
        item.addProperty("team_num", formed);
        item.add("pintuan_team_headimg", heads);
        return item;
    }

    /** Whether a goods carries a section flag (is_best, is_hot, is_new). */
    private static boolean flagged(JsonObject g, String flag) {
        return g.has(flag) && g.get(flag).getAsInt() == 1;
    }

    /** A topic's goods on sale, in the topic's order. */
    static List<JsonObject> topicGoods(JsonObject topic) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement id : topic.getAsJsonArray("goods_ids")) {
            JsonObject g = State.find("goods", "goods_id", id.getAsString());
            if (g != null && g.get("is_on_sale").getAsInt() == 1) {
                goods.add(g);
            }
        }
        return goods;
    }

    /** The home banners: id and picture of the home_banner ads. */
    private static JsonArray banners() {
        JsonArray banners = new JsonArray();
        for (JsonObject ad : ads("home_banner")) {
            JsonObject b = new JsonObject();
            b.addProperty("id", State.text(ad, "ad_id"));
            b.addProperty("ad_image_url", State.text(ad, "ad_image_url"));
            banners.add(b);
        }
        return banners;
    }

    /** A group-buy's teams still open: not full and not past their end. */
    static JsonArray openTeams(JsonObject group) {
        JsonArray open = new JsonArray();
        int size = (int) number(group, "group_num");
        for (JsonObject team : teams(State.text(group, "group_id"))) {
            int joined = team.getAsJsonArray("user_ids").size();
            long end = team.get("end_time").getAsLong();
            if (!"0".equals(State.text(team, "team_status")) || joined >= size || end <= State.now()) {
                continue;
            }
            JsonObject leader = user(State.text(team, "team_leader_id"));
            JsonObject t = new JsonObject();
            t.addProperty("team_id", State.text(team, "team_id"));
            t.addProperty("team_leader_id", State.text(team, "team_leader_id"));
            t.addProperty("group_num", String.valueOf(size));
            t.addProperty("end_time", end);
            t.addProperty("current_time", State.now());
            t.addProperty("join_num", String.valueOf(joined));
            t.addProperty("diff_num", String.valueOf(size - joined));
            t.addProperty("user_name", State.text(leader, "user_name"));
            t.addProperty("headimg_url", State.text(leader, "headimg_url"));
            open.add(t);
        }
        return open;
    }

    private static List<JsonObject> teams(String groupId) {
        List<JsonObject> teams = new ArrayList<>();
        for (JsonElement e : State.list("pintuan_teams")) {
            if (groupId.equals(State.text(e.getAsJsonObject(), "group_id"))) {
                teams.add(e.getAsJsonObject());
            }
        }
        return teams;
    }

    /** A goods' comments of one kind, newest first. */
    private static List<JsonObject> comments(String goodsId, int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : State.list("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (!goodsId.equals(State.text(c, "goods_id"))) {
                continue;
            }
            int rank = c.get("comment_rank").getAsInt();
            boolean pictures = c.has("images") && c.getAsJsonArray("images").size() > 0;
            if (type == 0 || (type == 1 && rank >= 4) || (type == 2 && rank == 3)
                    || (type == 3 && rank <= 2) || (type == 4 && pictures)) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject c) -> -c.get("add_time").getAsLong()));
        return list;
    }

    private static JsonObject commentTotal(List<JsonObject> all) {
        int sum = 0;
        for (JsonObject c : all) {
            sum += c.get("comment_rank").getAsInt();
        }
        JsonObject total = new JsonObject();
        total.addProperty("total", all.size());
        total.addProperty("rank_avg", all.isEmpty() ? 5 : Math.round((float) sum / all.size()));
        return total;
    }

    private static JsonObject commentView(JsonObject c) {
        JsonObject v = new JsonObject();
        for (String f : new String[]{"comment_id", "goods_id", "user_name", "content"}) {
            v.addProperty(f, State.text(c, f));
        }
        v.addProperty("comment_rank", c.get("comment_rank").getAsInt());
        v.addProperty("add_time", c.get("add_time").getAsLong());
        v.addProperty("user_image", State.text(user(State.text(c, "user_id")), "headimg_url"));
        JsonArray pictures = new JsonArray();
        if (c.has("images")) {
            for (JsonElement e : c.getAsJsonArray("images")) {
                String url = e.getAsString().startsWith("http") ? e.getAsString()
                        : "https://www.mall-service.example/uploads/comment/" + e.getAsString();
                JsonObject p = new JsonObject();
                p.addProperty("thumb_url", url);
                p.addProperty("image_url", url);
                pictures.add(p);
            }
        }
        v.add("shaidan_img", pictures);
        return v;
    }

    /** 0 no flash sale, 1 running now, 2 starting later (also 0 once it has ended). */
    static int promoteState(JsonObject g) {
        if (!g.has("promote_price") || !g.has("promote_start_date") || !g.has("promote_end_date")) {
            return 0;
        }
        long now = State.now();
        long start = g.get("promote_start_date").getAsLong();
        long end = g.get("promote_end_date").getAsLong();
        return now < start ? 2 : now < end ? 1 : 0;
    }

    /** The price a goods sells at now: its flash-sale price while that runs. */
    static double price(JsonObject g) {
        return promoteState(g) == 1 ? number(g, "promote_price") : number(g, "shop_price");
    }

    private static JsonObject goods(String goodsId) {
        JsonObject g = State.find("goods", "goods_id", goodsId);
        if (g == null || g.get("is_on_sale").getAsInt() != 1) {
            throw new StubError(400, "商品不存在或已下架");
        }
        return g;
    }

    private static List<JsonObject> onSale() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : State.list("goods")) {
            if (e.getAsJsonObject().get("is_on_sale").getAsInt() == 1) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static List<JsonObject> goodsOf(String supplierId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : onSale()) {
            if (supplierId.equals(State.text(g, "supplier_id"))) {
                list.add(g);
            }
        }
        return list;
    }

    private static int salesOf(String supplierId) {
        int sales = 0;
        for (JsonObject g : goodsOf(supplierId)) {
            sales += g.get("sales").getAsInt();
        }
        return sales;
    }

    private static List<JsonObject> children(String parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : State.list("categories")) {
            if (parentId.equals(State.text(e.getAsJsonObject(), "parent_id"))) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparingInt((JsonObject c) -> c.get("sort_order").getAsInt()));
        return list;
    }

    /** Whether a goods is in the category or one below it. */
    private static boolean inCategory(JsonObject g, String catId) {
        String id = State.text(g, "cat_id");
        while (!id.isEmpty() && !"0".equals(id)) {
            if (id.equals(catId)) {
                return true;
            }
            JsonObject c = State.find("categories", "cat_id", id);
            id = c == null ? "" : State.text(c, "parent_id");
        }
        return false;
    }

    /** The category of the cheapest goods on sale, for the mall tab's bargain entry. */
    private static String cheapestCategory() {
        JsonObject cheapest = null;
        for (JsonObject g : onSale()) {
            if (cheapest == null || price(g) < price(cheapest)) {
                cheapest = g;
            }
        }
        return cheapest == null ? "" : State.text(cheapest, "cat_id");
    }

    private static List<JsonObject> ads(String position) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : State.list("ads")) {
            if (position.equals(State.text(e.getAsJsonObject(), "position"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The first ad of a position as an Advert; an empty ad_id when there is none (the slot hides). */
    private static JsonObject advert(String position) {
        List<JsonObject> list = ads(position);
        JsonObject ad = list.isEmpty() ? new JsonObject() : list.get(0);
        JsonObject a = new JsonObject();
        a.addProperty("ad_id", State.text(ad, "ad_id"));
        a.addProperty("ad_name", State.text(ad, "ad_name"));
        a.addProperty("redirect_type", list.isEmpty() ? "none" : State.text(ad, "redirect_type"));
        a.addProperty("redirect_value", State.text(ad, "redirect_value"));
        a.addProperty("ad_url", State.text(ad, "ad_image_url"));
        return a;
    }

    private static JsonObject info(long leaveSeconds, String text) {
        JsonObject info = new JsonObject();
        info.addProperty("leave_sale_time", Math.max(0, leaveSeconds));
        info.addProperty("start_sale", text);
        return info;
    }

    private static JsonObject user(String userId) {
        JsonObject u = State.find("users", "user_id", userId);
        return u == null ? new JsonObject() : u;
    }

    /** Whether one of the user's records in a list has field = value (e.g. a collected goods). */
    private static boolean mine(JsonObject user, String list, String field, String value) {
        String userId = State.text(user, "user_id");
        for (JsonElement e : State.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (userId.equals(State.text(o, "user_id")) && value.equals(State.text(o, field))) {
                return true;
            }
        }
        return false;
    }

    private static int cartCount(JsonObject user) {
        int count = 0;
        for (JsonElement e : State.list("carts")) {
            if (State.text(user, "user_id").equals(State.text(e.getAsJsonObject(), "user_id"))) {
                count += e.getAsJsonObject().get("goods_number").getAsInt();
            }
        }
        return count;
    }

    /** Kilometres from the request's latitude/longitude to the shop, one decimal; "" without them. */
    private static String distance(Req req, JsonObject shop) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(req.param("latitude")));
            double lon1 = Math.toRadians(Double.parseDouble(req.param("longitude")));
            double lat2 = Math.toRadians(number(shop, "supplier_latitude"));
            double lon2 = Math.toRadians(number(shop, "supplier_longitude"));
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon2 - lon1) / 2), 2);
            return String.format("%.1f", 6371 * 2 * Math.asin(Math.sqrt(a)));
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The path of a picture address without its scheme and host ("uploads/goods/101.png"). */
    private static String relative(String url) {
        return url.replaceFirst("^https?://[^/]+/", "");
    }

    private static double number(JsonObject o, String field) {
        String text = State.text(o, field);
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }
}
