package com.cyrenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in (tests only): the cart (lines added, their quantity changed, deleted), the
 * checkout (confirm, shipping for an address, order creation, from the cart or "buy now") and the
 * payment request. Records shared with MallOrderRoutes: carts (rec_id, user_id, goods_id,
 * goods_attr_id, goods_number) and orders; coupons are MallBonusRoutes' bonuses (order_id once
 * used), addresses MallAddressRoutes' addresses. A checkout writes one order per shop, unpaid
 * (order_state 1) unless balance and value card cover it, and one pay log ("pay_logs": log_id,
 * user_id, order_amount still due, is_paid) that payment/pay hands to the billing service, whose
 * stand-ins answer unpaid. Shipping comes from "freights" (fee, free from a shop subtotal), the
 * invoice tax from "invoice" (rate in percent of the goods). Answers in the shop envelope.
 */
public class MallCartRoutes implements Routes {

    @Override
    public void register(Router r) {
        // GoodsDetailActivity / GoodsDetailsActivity: goods with one value per attribute into the
        // cart; the same goods and values add up, never above the stock
        r.shop("shopapi/Cart/cart_add", req -> {
            String userId = State.text(req.user(), "user_id");
            JsonObject line = purchaseLine(req);
            JsonObject same = null;
            for (JsonElement e : State.list("carts")) {
                JsonObject c = e.getAsJsonObject();
                if (userId.equals(State.text(c, "user_id")) && State.text(line, "goods_id").equals(State.text(c, "goods_id"))
                        && State.text(line, "goods_attr_id").equals(State.text(c, "goods_attr_id"))) {
                    same = c;
                }
            }
            if (same != null) {
                line.addProperty("goods_number", count(line) + count(same));
            }
            checkBuyable(line, 400);
            if (same == null) {
                line.addProperty("rec_id", State.nextId("carts", "rec_id"));
                line.addProperty("user_id", userId);
                State.list("carts").add(line);
            } else {
                same.addProperty("goods_number", count(line));
            }
            return Reply.shop(200, "加入购物车成功", null);
        });

        // ShopCarGoodsAdatper: a line's new quantity; above the stock it is cut to the stock and
        // answered 600 with the quantity kept (0 when sold out, with the reason)
        r.shop("shopapi/Cart/charnum", req -> {
            JsonObject line = cartLine(req, req.require("rec_id"));
            int num = req.intParam("num", 0);
            if (num < 1) {
                throw new StubError(400, "购买数量不能小于1");
            }
            int stock = MallOrderRoutes.stock(goods(State.text(line, "goods_id")), State.text(line, "goods_attr_id"));
            JsonObject data = new JsonObject();
            if (num > stock) {
                data.addProperty("num", stock);
                if (stock == 0) {
                    data.addProperty("msg", "商品已售罄");
                } else {
                    line.addProperty("goods_number", stock);
                }
                return Reply.shop(600, "库存不足，仅剩" + stock + "件", data);
            }
            line.addProperty("goods_number", num);
            data.addProperty("num", num);
            return data;
        });

        // ShopCarActivity / CartFragment: delete lines ("12,15")
        r.shop("shopapi/Cart/cart_del", req -> {
            for (String id : req.require("rec_id").split(",")) {
                State.list("carts").remove(cartLine(req, id.trim()));
            }
            return Reply.shop(200, "删除成功", null);
        });

        // ShopCarActivity / CartFragment: the checkout of the chosen cart lines; a line that can't
        // be bought answers 600 (the app reloads the cart)
        r.shop("shopapi/buy/confirm_order", req -> {
            JsonObject user = req.user();
            List<JsonObject> lines = cartLines(req);
            for (JsonObject line : lines) {
                checkBuyable(line, 600);
            }
            return confirm(user, lines);
        });

        // GoodsDetailActivity / GoodsDetailsActivity "buy now": the checkout of one goods
        r.shop("shopapi/Buy/confirm_purchase_order", req -> {
            JsonObject user = req.user();
            JsonObject line = purchaseLine(req);
            checkBuyable(line, 400);
            return confirm(user, Arrays.asList(line));
        });

        // AccounActivity / JieSuanActivity: the address (the chosen one, else the default) and each
        // shop's shipping, from the shipping_tpl_arr (carrier) and shipping_freight_arr (shop
        // subtotal) that the checkout handed out
        r.shop("shopapi/buy/change_address", req -> {
            JsonObject user = req.user();
            String addressId = req.param("address_id", "");
            JsonObject address = addressId.isEmpty() ? defaultAddress(user) : ownAddress(user, addressId);
            JsonArray shops = new JsonArray();
            for (JsonElement e : json(req.param("supplier_list", "[]")).getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                JsonObject shop = new JsonObject();
                shop.addProperty("supplier_id", State.text(in, "supplier_id"));
                JsonObject rule = freight(State.text(in, "supplier_id"));
                if (rule != null && State.text(rule, "shipping_id").equals(State.text(in, "shipping_tpl_arr"))) {
                    addShipping(shop, rule, new BigDecimal(State.text(in, "shipping_freight_arr")));
                }
                shops.add(shop);
            }
            JsonObject data = new JsonObject();
            data.add("address", addressView(address));
            data.add("cart_list", shops);
            return data;
        });

        // JieSuanActivity: orders of the chosen cart lines, which leave the cart
        r.shop("shopapi/buy/create_order", req -> {
            JsonObject user = req.user();
            List<JsonObject> lines = cartLines(req);
            JsonObject data = createOrders(req, user, lines);
            for (JsonObject line : lines) {
                State.list("carts").remove(line);
            }
            return Reply.shop(200, "订单提交成功", data);
        });

        // AccounActivity: the order of one goods ("buy now")
        r.shop("shopapi/Buy/create_purchase_order", req -> {
            JsonObject user = req.user();
            return Reply.shop(200, "订单提交成功", createOrders(req, user, Arrays.asList(purchaseLine(req))));
        });

        // GoodsDetailActivity "积分立即购买": the checkout of one points goods (exchange_goods),
        // kept as an exchange line for JieSuanActivity's create_order
        r.shop("shopapi/exchange_goods/buy", req -> {
            JsonObject user = req.user();
            JsonObject exchange = State.find("exchange_goods", "goods_id", req.require("goods_id"));
            if (exchange == null) {
                throw new StubError(400, "该商品不能兑换");
            }
            JsonObject line = new JsonObject();
            line.addProperty("rec_id", State.nextId("exchange_lines", "rec_id"));
            line.addProperty("user_id", State.text(user, "user_id"));
            line.addProperty("goods_id", State.text(exchange, "goods_id"));
            line.addProperty("goods_attr_id", attrIds(goods(State.text(exchange, "goods_id")), req.param("attrvalue_id", "")));
            line.addProperty("goods_number", 1);
            line.addProperty("exchange_integral", exchange.get("exchange_integral").getAsInt());
            line.addProperty("cash_price", State.text(exchange, "shop_price"));
            checkPoints(user, line);
            checkBuyable(line, 400);
            State.list("exchange_lines").add(line);
            return confirm(user, Arrays.asList(line));
        });

        // JieSuanActivity (GOODS_CLASS 1): the order of an exchange line, paid with the points
        r.shop("shopapi/exchange_goods/create_order", req -> {
            JsonObject user = req.user();
            JsonObject line = State.find("exchange_lines", "rec_id", req.require("rec_id"));
            if (line == null || !State.text(user, "user_id").equals(State.text(line, "user_id"))) {
                throw new StubError(400, "兑换商品不存在");
            }
            checkPoints(user, line);
            JsonObject data = createOrders(req, user, Arrays.asList(line));
            int points = line.get("exchange_integral").getAsInt();
            user.addProperty("pay_points", String.valueOf(Integer.parseInt(State.text(user, "pay_points")) - points));
            MallOrderRoutes.pointLog(user, "积分兑换", -points);
            State.list("exchange_lines").remove(line);
            return Reply.shop(200, "订单提交成功", data);
        });

        // OrderPayActivity: what the chosen payment app needs to pay a pay log; paying happens
        // there (the billing stand-ins answer unpaid), so nothing changes here
        r.shop("shopapi/payment/pay", req -> {
            JsonObject user = req.user();
            JsonObject log = State.find("pay_logs", "log_id", req.require("log_id"));
            if (log == null || !State.text(user, "user_id").equals(State.text(log, "user_id"))) {
                throw new StubError(400, "支付单不存在");
            }
            if ("1".equals(State.text(log, "is_paid"))) {
                throw new StubError(400, "该订单已支付");
            }
            String payCode = req.require("pay_code");
            if (State.find("payments", "pay_code", payCode) == null) {
                throw new StubError(400, "不支持该支付方式");
            }
            String tradeNo = "P" + State.text(log, "log_id");
            String amount = State.text(log, "order_amount");
            JsonObject info = new JsonObject();
            if ("wxapp".equals(payCode)) {
                String timestamp = String.valueOf(State.now());
                // In WeChat Pay the prepayid comes back from the unified order API, and the
                // noncestr is random. Here both are made up locally, from the current time, the
                // pay log id and the amount.
                String prepay = "wx" + timestamp + tradeNo;
                String nonce = md5(prepay + amount).substring(0, 16);
                // The appid and partnerid are fixed placeholders, not ones issued by WeChat Pay.
                info.addProperty("appid", "wxstub");
                info.addProperty("partnerid", "1900000000");
                info.addProperty("prepayid", prepay);
                info.addProperty("package_value", "Sign=WXPay");
                info.addProperty("noncestr", nonce);
                info.addProperty("timestamp", timestamp);
                // WeChat Pay's MD5 sign has "&key=" and the merchant API key added to the sorted
                // parameter string before hashing. This one hashes the parameters alone, so WeChat
                // Pay would reject the sign.
                info.addProperty("sign", md5("appid=wxstub&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000000&prepayid="
                        + prepay + "&timestamp=" + timestamp).toUpperCase());
            } else {
                // Alipay's app order string carries app_id, method, charset, sign_type, timestamp,
                // version and a sign, and puts out_trade_no and total_amount inside biz_content.
                // This string has only those three plain fields and no sign.
                info.addProperty("order_string", "out_trade_no=" + tradeNo + "&total_amount=" + amount + "&subject=订单支付");
            }
            JsonObject data = new JsonObject();
            data.addProperty("pay_code", payCode);
            data.add("pay_info", info);
            return data;
        });
    }

    /** An OrderConfirm of the lines: address, payments, lines by shop with coupons and shipping, totals. */
    private static JsonObject confirm(JsonObject user, List<JsonObject> lines) {
        JsonArray shops = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal market = BigDecimal.ZERO;
        BigDecimal shipping = BigDecimal.ZERO;
        int count = 0;
        for (Map.Entry<String, List<JsonObject>> group : byShop(lines).entrySet()) {
            String supplierId = group.getKey();
            BigDecimal amount = subtotal(group.getValue());
            JsonObject shop = new JsonObject();
            shop.addProperty("supplier_id", supplierId);
            shop.addProperty("shop_name", State.text(supplier(supplierId), "shop_name"));
            JsonArray goodsList = new JsonArray();
            for (JsonObject line : group.getValue()) {
                JsonObject goods = goods(State.text(line, "goods_id"));
                JsonObject g = new JsonObject();
                for (String f : new String[]{"goods_id", "goods_name", "goods_thumb", "goods_sn", "supplier_id"}) {
                    g.addProperty(f, State.text(goods, f));
                }
                g.addProperty("rec_id", State.text(line, "rec_id"));
                g.addProperty("attrvalue_id", State.text(line, "goods_attr_id"));
                g.addProperty("goods_attr", attrText(goods, State.text(line, "goods_attr_id")));
                g.addProperty("goods_number", String.valueOf(count(line)));
                g.addProperty("goods_price", money(price(line)));
                goodsList.add(g);
                count += count(line);
                market = market.add(new BigDecimal(State.text(goods, "market_price")).multiply(BigDecimal.valueOf(count(line))));
            }
            shop.add("goods_list", goodsList);
            JsonArray bonus = new JsonArray();
            for (JsonObject b : usableBonuses(user, supplierId, amount)) {
                JsonObject item = new JsonObject();
                for (String f : new String[]{"bonus_id", "bonus_type_id", "supplier_id", "type_money", "min_goods_amount"}) {
                    item.addProperty(f, State.text(b, f));
                }
                item.addProperty("type_name", State.text(supplier(supplierId), "shop_name") + "优惠券");
                item.addProperty("use_start_date", State.text(b, "use_start_date"));
                item.addProperty("use_end_date", State.text(b, "use_end_date"));
                bonus.add(item);
            }
            shop.add("bonus", bonus);
            JsonObject rule = freight(supplierId);
            if (rule != null) {
                shipping = shipping.add(addShipping(shop, rule, amount));
            }
            shops.add(shop);
            total = total.add(amount);
        }
        JsonObject money = new JsonObject();
        money.addProperty("total_goods_price", total);
        money.addProperty("total_num", count);
        money.addProperty("total_shipping_fee", shipping);
        money.addProperty("total_bonus", 0);
        money.addProperty("tax", 0);
        money.addProperty("total_market_price", market);
        money.addProperty("exchange_integral", 0);
        JsonObject valuecard = new JsonObject();
        valuecard.addProperty("valuecard_money", amount(user, "valuecard_money"));
        valuecard.addProperty("mobile_phone", State.text(user, "mobile_phone"));
        valuecard.addProperty("is_surplus_open", passwordOn(user) ? 1 : 0);
        JsonObject surplus = new JsonObject();
        surplus.addProperty("user_money", amount(user, "user_money"));
        surplus.addProperty("mobile_phone", State.text(user, "mobile_phone"));
        surplus.addProperty("is_surplus_open", passwordOn(user) ? 1 : 0);
        JsonObject data = new JsonObject();
        data.add("address", addressView(defaultAddress(user)));
        data.add("payment", State.list("payments").deepCopy());
        data.add("cart_list", shops);
        data.add("money", money);
        data.add("valuecard", valuecard);
        data.add("surplus", surplus);
        data.add("invoice", State.obj("invoice").deepCopy());
        data.add("error", new JsonArray());
        return data;
    }

    /**
     * Writes the orders of a checkout (one per shop) and their pay log, after checking all of it:
     * address, stock, each shop's carrier, coupons and, when balance or card pay, the pay
     * password. Gives {if_pay, log_id, order_amount}.
     */
    private static JsonObject createOrders(Req req, JsonObject user, List<JsonObject> lines) {
        String addressId = req.param("address_id", "");
        if (addressId.isEmpty()) {
            throw new StubError(400, "请选择收货地址");
        }
        JsonObject address = ownAddress(user, addressId);
        for (JsonObject line : lines) {
            checkBuyable(line, 400);
        }
        Map<String, String> shippingIds = bySupplier(req.param("shipping", "[]"), "shipping_id");
        Map<String, String> bonusIds = bySupplier(req.param("bonus", "[]"), "bonus_id");
        JsonObject invoice = req.param("invoice") == null ? null : json(req.param("invoice")).getAsJsonObject();
        boolean useCard = "1".equals(req.param("valuecard"));
        boolean useBalance = "1".equals(req.param("surplus"));
        if ((useCard || useBalance) && passwordOn(user)
                && !State.text(user, "pay_password").equals(req.param("password", ""))) {
            throw new StubError(400, "支付密码错误");
        }
        BigDecimal card = useCard ? amount(user, "valuecard_money") : BigDecimal.ZERO;
        BigDecimal balance = useBalance ? amount(user, "user_money") : BigDecimal.ZERO;
        BigDecimal cardLeft = card;
        BigDecimal balanceLeft = balance;
        BigDecimal due = BigDecimal.ZERO;
        String logId = State.nextId("pay_logs", "log_id");
        long now = State.now();
        List<JsonObject> orders = new ArrayList<>();
        Map<JsonObject, JsonObject> usedBonuses = new LinkedHashMap<>();
        for (Map.Entry<String, List<JsonObject>> group : byShop(lines).entrySet()) {
            String supplierId = group.getKey();
            BigDecimal amount = subtotal(group.getValue());
            JsonObject rule = freight(supplierId);
            if (rule == null || !State.text(rule, "shipping_id").equals(shippingIds.get(supplierId))) {
                throw new StubError(400, "存在不支持配送的商品！");
            }
            BigDecimal fee = shippingFee(rule, amount);
            BigDecimal discount = BigDecimal.ZERO;
            if (bonusIds.containsKey(supplierId)) {
                JsonObject bonus = null;
                for (JsonObject b : usableBonuses(user, supplierId, amount)) {
                    if (State.text(b, "bonus_id").equals(bonusIds.get(supplierId))) {
                        bonus = b;
                    }
                }
                if (bonus == null) {
                    throw new StubError(400, "优惠券不可用");
                }
                discount = new BigDecimal(State.text(bonus, "type_money"));
            }
            BigDecimal tax = invoice == null ? BigDecimal.ZERO
                    : amount.multiply(new BigDecimal(State.text(State.obj("invoice"), "rate"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            BigDecimal total = amount.subtract(discount).add(fee).add(tax).max(BigDecimal.ZERO);
            BigDecimal byCard = cardLeft.min(total);
            cardLeft = cardLeft.subtract(byCard);
            BigDecimal byBalance = balanceLeft.min(total.subtract(byCard));
            balanceLeft = balanceLeft.subtract(byBalance);
            BigDecimal orderDue = total.subtract(byCard).subtract(byBalance);
            due = due.add(orderDue);
            JsonObject order = new JsonObject();
            order.addProperty("user_id", State.text(user, "user_id"));
            order.addProperty("supplier_id", supplierId);
            order.addProperty("supplier_name", State.text(supplier(supplierId), "shop_name"));
            order.addProperty("order_state", orderDue.signum() > 0 ? 1 : 2);
            order.addProperty("goods_amount", money(amount));
            order.addProperty("shipping_fee", money(fee));
            order.addProperty("shipping_id", State.text(rule, "shipping_id"));
            order.addProperty("shipping_name", carrierName(rule));
            order.addProperty("bonus", money(discount));
            order.addProperty("tax", money(tax));
            order.addProperty("valuecard", money(byCard));
            order.addProperty("surplus", money(byBalance));
            order.addProperty("order_amount", money(orderDue));
            order.addProperty("is_exchange", false);
            order.addProperty("log_id", logId);
            order.addProperty("rec_name", State.text(address, "consignee"));
            order.addProperty("rec_mobile", State.text(address, "mobile"));
            order.addProperty("rec_address", addressDetail(address));
            order.addProperty("postscript", req.param("message", ""));
            if (invoice != null) {
                order.addProperty("inv_payee", State.text(invoice, "inv_payee"));
                order.addProperty("inv_content", State.text(invoice, "inv_content"));
            }
            order.addProperty("add_time", now);
            if (orderDue.signum() == 0) {
                order.addProperty("pay_time", now);
            }
            JsonArray goodsList = new JsonArray();
            for (JsonObject line : group.getValue()) {
                JsonObject goods = goods(State.text(line, "goods_id"));
                JsonObject g = new JsonObject();
                g.addProperty("goods_id", State.text(goods, "goods_id"));
                g.addProperty("product_id", State.text(line, "goods_attr_id"));
                g.addProperty("goods_name", State.text(goods, "goods_name"));
                g.addProperty("goods_thumb", State.text(goods, "goods_thumb"));
                g.addProperty("goods_attr", attrText(goods, State.text(line, "goods_attr_id")));
                g.addProperty("goods_price", money(price(line)));
                g.addProperty("goods_number", String.valueOf(count(line)));
                goodsList.add(g);
            }
            order.add("goods_list", goodsList);
            orders.add(order);
            if (bonusIds.containsKey(supplierId)) {
                usedBonuses.put(order, State.find("bonuses", "bonus_id", bonusIds.get(supplierId)));
            }
        }
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date(now * 1000));
        for (JsonObject order : orders) {
            String orderId = State.nextId("orders", "order_id");
            order.addProperty("order_id", orderId);
            order.addProperty("order_sn", day + String.format("%05d", Long.parseLong(orderId) % 100000));
            State.list("orders").add(order);
        }
        for (Map.Entry<JsonObject, JsonObject> used : usedBonuses.entrySet()) {
            used.getValue().addProperty("order_id", State.text(used.getKey(), "order_id"));
        }
        user.addProperty("valuecard_money", money(amount(user, "valuecard_money").subtract(card.subtract(cardLeft))));
        user.addProperty("user_money", money(amount(user, "user_money").subtract(balance.subtract(balanceLeft))));
        JsonObject log = new JsonObject();
        log.addProperty("log_id", logId);
        log.addProperty("user_id", State.text(user, "user_id"));
        log.addProperty("order_amount", money(due));
        log.addProperty("is_paid", due.signum() > 0 ? 0 : 1);
        log.addProperty("add_time", now);
        State.list("pay_logs").add(log);
        JsonObject data = new JsonObject();
        data.addProperty("if_pay", due.signum() > 0);
        data.addProperty("log_id", logId);
        data.addProperty("order_amount", money(due));
        return data;
    }

    /** The request's cart lines (rec_id "12,15"), each the user's; else 400. */
    private static List<JsonObject> cartLines(Req req) {
        List<JsonObject> lines = new ArrayList<>();
        for (String id : req.require("rec_id").split(",")) {
            lines.add(cartLine(req, id.trim()));
        }
        return lines;
    }

    private static JsonObject cartLine(Req req, String recId) {
        JsonObject line = State.find("carts", "rec_id", recId);
        if (line == null || !State.text(req.user(), "user_id").equals(State.text(line, "user_id"))) {
            throw new StubError(400, "购物车商品不存在");
        }
        return line;
    }

    /** A line (not stored) of the request's goods_id, attrvalue_id and num. */
    private static JsonObject purchaseLine(Req req) {
        JsonObject goods = goods(req.require("goods_id"));
        int num = req.intParam("num", 0);
        if (num < 1) {
            throw new StubError(400, "购买数量不能小于1");
        }
        JsonObject line = new JsonObject();
        line.addProperty("rec_id", "");
        line.addProperty("goods_id", State.text(goods, "goods_id"));
        line.addProperty("goods_attr_id", attrIds(goods, req.param("attrvalue_id", "")));
        line.addProperty("goods_number", num);
        return line;
    }

    /** The chosen values in attribute order ("1001,3001"); one value per attribute, else 400. */
    private static String attrIds(JsonObject goods, String given) {
        List<String> ids = new ArrayList<>();
        for (String id : given.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        StringBuilder joined = new StringBuilder();
        int found = 0;
        for (JsonElement a : goods.getAsJsonArray("attribute")) {
            String chosen = null;
            for (JsonElement v : a.getAsJsonObject().getAsJsonArray("attr_value")) {
                if (ids.contains(State.text(v.getAsJsonObject(), "attr_value_id"))) {
                    chosen = State.text(v.getAsJsonObject(), "attr_value_id");
                    found++;
                }
            }
            if (chosen == null) {
                throw new StubError(400, "请选择商品规格");
            }
            joined.append(joined.length() > 0 ? "," : "").append(chosen);
        }
        if (found != ids.size()) {
            throw new StubError(400, "商品规格有误");
        }
        return joined.toString();
    }

    /** Refuses an exchange line whose points the user doesn't have. */
    private static void checkPoints(JsonObject user, JsonObject line) {
        if (Integer.parseInt(State.text(user, "pay_points")) < line.get("exchange_integral").getAsInt()) {
            throw new StubError(400, "积分不足");
        }
    }

    /** Refuses (with the given code) a line of goods off sale or above its stock. */
    private static void checkBuyable(JsonObject line, int code) {
        JsonObject goods = goods(State.text(line, "goods_id"));
        if (goods.get("is_on_sale").getAsInt() != 1) {
            throw new StubError(code, State.text(goods, "goods_name") + "已下架");
        }
        int stock = MallOrderRoutes.stock(goods, State.text(line, "goods_attr_id"));
        if (count(line) > stock) {
            throw new StubError(code, stock == 0 ? State.text(goods, "goods_name") + "已售罄"
                    : State.text(goods, "goods_name") + "库存不足，仅剩" + stock + "件");
        }
    }

    private static Map<String, List<JsonObject>> byShop(List<JsonObject> lines) {
        Map<String, List<JsonObject>> shops = new LinkedHashMap<>();
        for (JsonObject line : lines) {
            shops.computeIfAbsent(State.text(goods(State.text(line, "goods_id")), "supplier_id"), k -> new ArrayList<>()).add(line);
        }
        return shops;
    }

    private static BigDecimal price(JsonObject line) {
        if (line.has("cash_price")) {
            return new BigDecimal(State.text(line, "cash_price")).setScale(2, RoundingMode.HALF_UP);
        }
        return BigDecimal.valueOf(MallOrderRoutes.price(goods(State.text(line, "goods_id")), State.text(line, "goods_attr_id")))
                .setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal subtotal(List<JsonObject> lines) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject line : lines) {
            sum = sum.add(price(line).multiply(BigDecimal.valueOf(count(line))));
        }
        return sum;
    }

    /** "规格:5斤装", one line per attribute. */
    private static String attrText(JsonObject goods, String attrIds) {
        List<String> ids = Arrays.asList(attrIds.split(","));
        StringBuilder text = new StringBuilder();
        for (JsonElement a : goods.getAsJsonArray("attribute")) {
            for (JsonElement v : a.getAsJsonObject().getAsJsonArray("attr_value")) {
                if (ids.contains(State.text(v.getAsJsonObject(), "attr_value_id"))) {
                    text.append(text.length() > 0 ? "\n" : "").append(State.text(a.getAsJsonObject(), "attr_name"))
                            .append(":").append(State.text(v.getAsJsonObject(), "attr_value_name"));
                }
            }
        }
        return text.toString();
    }

    /** The user's unused coupons of the shop that are valid now and reached by the amount. */
    private static List<JsonObject> usableBonuses(JsonObject user, String supplierId, BigDecimal amount) {
        List<JsonObject> list = new ArrayList<>();
        long now = State.now();
        for (JsonElement e : State.list("bonuses")) {
            JsonObject b = e.getAsJsonObject();
            if (State.text(user, "user_id").equals(State.text(b, "user_id")) && supplierId.equals(State.text(b, "supplier_id"))
                    && State.text(b, "order_id").isEmpty() && b.get("use_start_date").getAsLong() <= now
                    && now <= b.get("use_end_date").getAsLong()
                    && amount.compareTo(new BigDecimal(State.text(b, "min_goods_amount"))) >= 0) {
                list.add(b);
            }
        }
        return list;
    }

    private static JsonObject freight(String supplierId) {
        return State.find("freights", "supplier_id", supplierId);
    }

    private static BigDecimal shippingFee(JsonObject rule, BigDecimal amount) {
        return amount.compareTo(new BigDecimal(State.text(rule, "free_amount"))) >= 0 ? BigDecimal.ZERO
                : new BigDecimal(State.text(rule, "fee"));
    }

    /** Puts the shop's carrier, fee and what change_address needs back into a cart_list entry. */
    private static BigDecimal addShipping(JsonObject shop, JsonObject rule, BigDecimal amount) {
        BigDecimal fee = shippingFee(rule, amount);
        JsonObject shipping = new JsonObject();
        shipping.addProperty("shipping_id", State.text(rule, "shipping_id"));
        shipping.addProperty("shipping_name", carrierName(rule));
        shipping.addProperty("shipping_fee", fee);
        shop.add("shipping", shipping);
        shop.addProperty("shipping_fee", fee);
        shop.addProperty("shipping_tpl_arr", State.text(rule, "shipping_id"));
        shop.addProperty("shipping_freight_arr", money(amount));
        shop.addProperty("shipping_area_arr", "");
        return fee;
    }

    private static String carrierName(JsonObject rule) {
        JsonObject carrier = State.find("shippings", "shipping_id", State.text(rule, "shipping_id"));
        return carrier == null ? "" : State.text(carrier, "shipping_name");
    }

    private static JsonObject defaultAddress(JsonObject user) {
        JsonObject first = null;
        for (JsonElement e : State.list("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (State.text(user, "user_id").equals(State.text(a, "user_id"))) {
                if (a.get("is_default").getAsInt() == 1) {
                    return a;
                }
                first = first == null ? a : first;
            }
        }
        return first;
    }

    private static JsonObject ownAddress(JsonObject user, String addressId) {
        JsonObject a = State.find("addresses", "address_id", addressId);
        if (a == null || !State.text(user, "user_id").equals(State.text(a, "user_id"))) {
            throw new StubError(400, "收货地址不存在");
        }
        return a;
    }

    private static JsonElement addressView(JsonObject a) {
        if (a == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject v = new JsonObject();
        for (String f : new String[]{"address_id", "consignee", "mobile", "province", "city", "district", "township", "address"}) {
            v.addProperty(f, State.text(a, f));
        }
        v.addProperty("address_detail", addressDetail(a));
        return v;
    }

    /** "北京 北京市 朝阳区 示例路1号": the region names and the street address. */
    private static String addressDetail(JsonObject a) {
        StringBuilder text = new StringBuilder();
        for (String f : new String[]{"province", "city", "district", "township"}) {
            JsonObject region = State.find("regions", "region_id", State.text(a, f));
            if (region != null) {
                text.append(State.text(region, "region_name")).append(" ");
            }
        }
        return text.append(State.text(a, "address")).toString();
    }

    /** {supplier_id: value} of a JSON array text like [{"supplier_id":"1","bonus_id":"2"}]. */
    private static Map<String, String> bySupplier(String jsonText, String field) {
        Map<String, String> map = new LinkedHashMap<>();
        for (JsonElement e : json(jsonText).getAsJsonArray()) {
            map.put(State.text(e.getAsJsonObject(), "supplier_id"), State.text(e.getAsJsonObject(), field));
        }
        return map;
    }

    private static JsonElement json(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            throw new StubError(400, "参数格式错误");
        }
    }

    private static boolean passwordOn(JsonObject user) {
        return "1".equals(State.text(user, "is_surplus_open"));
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

    private static int count(JsonObject line) {
        return line.get("goods_number").getAsInt();
    }

    /** A money field of a record; 0 when it has none (e.g. a user who never topped up). */
    private static BigDecimal amount(JsonObject record, String field) {
        return State.text(record, field).isEmpty() ? BigDecimal.ZERO : new BigDecimal(State.text(record, field));
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
