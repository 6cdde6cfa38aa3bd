package com.cyrenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.Calendar;
import java.util.Date;

/**
 * Backend stand-in (tests only): the YXD orders. A social-insurance order (Suborder/submitorder)
 * is priced from its sku's base (insurance_skus.jishu), the city's insurance_rates and the sku's
 * service fee; value-added, supplementary-medical and back-payment orders from the service skus
 * (insurance_services[].n_productskudetail, fen) or, for a back-payment, from the rates and the
 * month. Orders are records of "yxd_orders" as YxdMineRoutes lists them (amounts in fen:
 * totalpay = due, amount = balance used, totaltruepay = totalpay - amount, sxf = the pay channel's
 * 0.6%), plus personids, city, kind and month. Confirming with the balance lowers the user's
 * user_money, writes a bill ("yue_bills") and, when nothing is left to pay, marks the order paid.
 * A contract signed for an order (Pdf/savePdf) goes to "contracts". Answers in the YXD envelope;
 * the pay-data endpoints in the shop one.
 */
public class YxdOrderRoutes implements Routes {

    /** The rate items of social insurance, with the names the order page shows. */
    static final String[][] SB_ITEMS = {{"yanglaobx", "养老保险"}, {"yiliaobx", "医疗保险"}, {"shiye", "失业保险"},
            {"gongshang", "工伤保险"}, {"shengyu", "生育保险"}, {"daeyl", "大额医疗"}};
    /** The first-order and the member discount, in yuan. */
    static final BigDecimal DISCOUNT = new BigDecimal("30");
    /** The membership that an order may add, in yuan. */
    static final BigDecimal VIP_FEE = new BigDecimal("199");

    @Override
    public void register(Router r) {
        r.yxd("Home/Product/producttype", req -> Reply.yxd(200, State.list("insurance_products"), null));

        // the kinds of a product in a city; hktype is the person's residencetype (1 农村, 2 城镇)
        r.yxd("Home/Npro/sbkind", req -> {
            String hktype = req.param("hktype", "");
            JsonArray kinds = new JsonArray();
            for (JsonElement e : State.list("insurance_kinds")) {
                JsonObject k = e.getAsJsonObject();
                String kindHk = State.text(k, "hktype");
                if (State.text(k, "proid").equals(req.param("typeid", "")) && State.text(k, "cityid").equals(req.param("cityid", ""))
                        && (kindHk.isEmpty() || hktype.isEmpty() || kindHk.equals(hktype))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", State.text(k, "id"));
                    item.addProperty("proid", State.text(k, "proid"));
                    item.addProperty("cnname", State.text(k, "cnname"));
                    kinds.add(item);
                }
            }
            return Reply.yxd(200, kinds, null);
        });

        // a kind's bases; sellvalue is the month's contribution (company and person) at that base
        r.yxd("Home/Npro/sbsku", req -> {
            JsonArray skus = new JsonArray();
            for (JsonElement e : State.list("insurance_skus")) {
                JsonObject s = e.getAsJsonObject();
                if (State.text(s, "kindid").equals(req.param("kindid", ""))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("skuid", State.text(s, "skuid"));
                    item.addProperty("kindid", State.text(s, "kindid"));
                    item.addProperty("cnname", State.text(s, "cnname"));
                    item.addProperty("sellvalue", Pricing.of(s).total().toPlainString());
                    item.addProperty("sevicefee", State.text(s, "sevicefee"));
                    item.addProperty("isdf", State.text(s, "isdf"));
                    skus.add(item);
                }
            }
            return Reply.yxd(200, skus, null);
        });

        r.yxd("Home/Judge/isbank", req -> {
            if (State.text(person(req.require("personid")), "bankcard").isEmpty()) {
                throw new StubError(400, "请补全参保人的银行卡信息");
            }
            return Reply.yxd(200, "银行卡信息完整", null);
        });

        // 200 means listed (the person may not order), with the reason
        r.yxd("Home/Judge/isbalcklist", req -> {
            String id = State.text(person(req.require("personid")), "id");
            for (JsonElement e : State.list("insurance_blacklist")) {
                if (id.equals(State.text(e.getAsJsonObject(), "personid"))) {
                    return Reply.yxd(200, "该参保人暂不能下单：" + State.text(e.getAsJsonObject(), "reason"), null);
                }
            }
            return Reply.yxd(404, "不在黑名单中", null);
        });

        // the last day of the month on which contributions and back-payments are taken
        r.yxd("Home/Tongdao/getOverTime", req -> State.obj("insurance_deadlines"));

        // isbuy 1: the person has a paid social-insurance order for this month
        r.yxd("Home/Judge/isbuysb", req -> {
            String id = State.text(person(req.require("personid")), "id");
            String month = new SimpleDateFormat("yyyy-MM").format(new Date(State.now() * 1000));
            int isbuy = 0;
            for (JsonElement e : State.list("yxd_orders")) {
                JsonObject o = e.getAsJsonObject();
                if ("insurance".equals(State.text(o, "kind")) && "paid".equals(State.text(o, "state"))
                        && month.equals(State.text(o, "month")) && o.getAsJsonArray("personids").toString().contains("\"" + id + "\"")) {
                    isbuy = 1;
                }
            }
            return Reply.yxd(200, Reply.OK, null).with("isbuy", isbuy);
        });

        r.yxd("Home/Suborder/submitorder", YxdOrderRoutes::submitOrder);
        r.yxd("Home/Suborder/confirmOrder", YxdOrderRoutes::confirmOrder);

        // 200: the user has signed the person's service contract; 400: sign first
        r.yxd("Home/Judge/isSign", req -> {
            JsonObject p = person(req.require("personid"));
            if (contractOf(YxdAccountRoutes.user(req), p) == null) {
                throw new StubError(400, "请先签署服务合同");
            }
            return Reply.yxd(200, "已签署合同", null);
        });

        // signs the service contract of the order's person, listed by Pdf/contractManage
        r.yxd("Home/Pdf/savePdf", req -> {
            JsonObject user = YxdAccountRoutes.user(req);
            JsonObject order = order(req.require("ordernumber"));
            JsonObject p = person(order.getAsJsonArray("personids").get(0).getAsString());
            if (contractOf(user, p) == null) {
                JsonObject c = new JsonObject();
                String id = State.nextId("contracts", "id");
                c.addProperty("id", id);
                c.addProperty("userid", State.text(user, "user_id"));
                c.addProperty("name", "社保代缴服务合同");
                c.addProperty("person", State.text(p, "cnname"));
                c.addProperty("personid", State.text(p, "id"));
                c.addProperty("address", "https://www.mall-service.example/uploads/contract/" + id + ".pdf");
                c.addProperty("created", time("yyyy-MM-dd"));
                State.list("contracts").add(c);
            }
            return Reply.yxd(200, "签署成功", null);
        });

        // a value-added or supplementary-medical service for one person
        r.yxd("Home/Zzfw/phonesubOrder", req -> {
            JsonObject user = YxdAccountRoutes.user(req);
            JsonObject p = ownPerson(user, req.require("personid"));
            JsonObject sku = serviceSku(req.require("skudetaild"));
            long total = fen(sku, "sellvalue") + fen(sku, "sevicefee");
            JsonObject o = newOrder(user, "service", total, item(sku, State.text(sku, "cnname"), time("yyyy-MM")), p);
            JsonObject data = new JsonObject();
            data.addProperty("totalTruePay", String.valueOf(total));
            data.addProperty("totalServiceFee", String.valueOf(fen(sku, "sevicefee")));
            data.addProperty("sxf", State.text(o, "sxf"));
            return Reply.yxd(200, "下单成功", data).with("ordernumber", State.text(o, "ordernumber"));
        });

        // 亲子套餐: personid "adult,child" (an adult and a child under 18 of the user)
        r.yxd("Home/Bcylsubmitorder/submitOrder", req -> {
            JsonObject user = YxdAccountRoutes.user(req);
            String[] ids = req.require("personid").split(",");
            if (ids.length != 2) {
                throw new StubError(400, "亲子套餐需要选择一位成人和一位子女");
            }
            JsonObject adult = ownPerson(user, ids[0].trim());
            JsonObject child = ownPerson(user, ids[1].trim());
            if (age(adult) < 18 || age(child) >= 18) {
                throw new StubError(400, "亲子套餐需要一位成人和一位未满18岁的子女");
            }
            JsonObject sku = serviceSku(req.require("skudetaild"));
            long total = fen(sku, "sellvalue") + fen(sku, "sevicefee");
            String start = req.param("starttime", time("yyyy-MM-dd HH:mm:ss"));
            JsonObject o = newOrder(user, "service", total, item(sku, State.text(sku, "cnname"), start.substring(0, 7)), adult, child);
            JsonObject data = new JsonObject();
            data.addProperty("totalPay", String.valueOf(total));
            data.addProperty("sxf", State.text(o, "sxf"));
            return Reply.yxd(200, "下单成功", data).with("ordernumber", State.text(o, "ordernumber"));
        });

        // the quote of a social-insurance back-payment: a month at the city's lowest base (hktype
        // 1 农村, 2 城镇), the late fee (0.05% a day since the month ended) and the service fee
        r.yxd("Home/Order/sbbj", req -> Reply.yxd(200, Reply.OK, null).with("bjfy", backPayment(req, req.require("bjtime"))));

        r.yxd("Home/Order/subsbbj", req -> {
            JsonObject user = YxdAccountRoutes.user(req);
            JsonObject p = ownPerson(user, req.require("personid"));
            JsonObject fy = backPayment(req, req.require("starttime"));
            long total = new BigDecimal(fy.get("hj").getAsString()).movePointRight(2).longValueExact();
            JsonObject sku = serviceSkuNamed("社保补缴");
            JsonObject o = newOrder(user, "backpay", total, item(sku, "社保补缴 " + req.require("starttime"), req.require("starttime")), p);
            JsonObject data = new JsonObject();
            data.addProperty("totalPay", String.valueOf(total));
            data.addProperty("sxf", State.text(o, "sxf"));
            return Reply.yxd(200, "下单成功", data).with("ordernumber", State.text(o, "ordernumber"));
        });

        // a housing-fund back-payment, at the service's price
        r.yxd("Home/Order/subgjjbj", req -> {
            JsonObject user = YxdAccountRoutes.user(req);
            JsonObject p = ownPerson(user, req.require("personid"));
            JsonObject sku = serviceSkuNamed("公积金补缴");
            long total = fen(sku, "sellvalue") + fen(sku, "sevicefee");
            JsonObject o = newOrder(user, "backpay", total, item(sku, "公积金补缴 " + req.require("starttime"), req.require("starttime")), p);
            JsonObject data = new JsonObject();
            data.addProperty("totalTruePay", String.valueOf(total));
            data.addProperty("sxf", State.text(o, "sxf"));
            return Reply.yxd(200, "下单成功", data).with("ordernumber", State.text(o, "ordernumber"));
        });

        r.yxd("Home/Getorder/neworderdetail", req -> {
            JsonObject o = State.find("yxd_orders", "id", req.require("id"));
            if (o == null) {
                throw new StubError(400, "订单不存在");
            }
            JsonObject order = new JsonObject();
            order.addProperty("id", State.text(o, "id"));
            order.addProperty("ordernumber", State.text(o, "ordernumber"));
            order.addProperty("city", State.text(o, "city"));
            JsonArray persons = new JsonArray();
            for (JsonElement id : o.getAsJsonArray("personids")) {
                JsonObject p = State.find("persons", "id", id.getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("id", id.getAsString());
                item.addProperty("cnname", p == null ? "" : State.text(p, "cnname"));
                item.addProperty("idcard", p == null ? "" : State.text(p, "idcard"));
                persons.add(item);
            }
            JsonObject group = new JsonObject();
            group.add("person", persons);
            JsonArray person = new JsonArray();
            person.add(group);
            return Reply.yxd(200, Reply.OK, null).with("order", order).with("person", person)
                    .with("orderdetail", o.getAsJsonArray("proskudetail"));
        });

        // pay data of an unpaid order for the WeChat / Alipay SDKs (billing stand-ins: unpaid)
        r.shop("Home/WxPayApp/WxPayApp", req -> {
            JsonObject o = unpaid(req.require("ordernumber"));
            JsonObject info = new JsonObject();
            info.addProperty("appid", "wx-app-example");
            info.addProperty("partnerid", "1000000001");
            info.addProperty("prepayid", "wx" + State.text(o, "ordernumber"));
            info.addProperty("noncestr", Long.toHexString(State.now()));
            info.addProperty("timestamp", String.valueOf(State.now()));
            info.addProperty("sign", Integer.toHexString((State.text(o, "ordernumber") + due(o)).hashCode()));
            return payData("wxpay", info);
        });

        r.shop("Home/AliPayAppNew/aliPayApp", req -> {
            JsonObject o = unpaid(req.require("ordernumber"));
            JsonObject info = new JsonObject();
            info.addProperty("order_string", "out_trade_no=" + State.text(o, "ordernumber") + "&total_amount="
                    + BigDecimal.valueOf(due(o)).movePointLeft(2).toPlainString() + "&subject=" + State.text(o, "ordernumber"));
            return payData("alipay", info);
        });

        r.yxd("Home/Yuebill/balancebill", req -> {
            String userId = State.text(YxdAccountRoutes.user(req), "user_id");
            JsonArray data = new JsonArray();
            for (JsonElement e : State.list("yue_bills")) {
                if (userId.equals(State.text(e.getAsJsonObject(), "userid"))) {
                    data.add(e);
                }
            }
            return data;
        });
    }

    /**
     * The order page's priced order: one month of the sku's kind (social insurance or housing
     * fund) at its base, for the person, with the service fee and the first-order or member
     * discount. The order is kept unpaid with that due.
     */
    private static Object submitOrder(Req req) {
        JsonObject user = YxdAccountRoutes.user(req);
        JsonObject p = ownPerson(user, req.require("personid"));
        JsonObject sku = State.find("insurance_skus", "skuid", req.require("skuid"));
        if (sku == null) {
            throw new StubError(400, "缴费基数不存在");
        }
        Pricing price = Pricing.of(sku);
        JsonObject city = State.find("regions", "region_id", req.require("city"));
        JsonObject district = State.find("regions", "region_id", req.param("district", ""));
        String area = (city == null ? "" : State.text(city, "region_name")) + (district == null ? "" : State.text(district, "region_name"));
        boolean first = true;
        for (JsonElement e : State.list("yxd_orders")) {
            JsonObject o = e.getAsJsonObject();
            if ("insurance".equals(State.text(o, "kind")) && "paid".equals(State.text(o, "state"))
                    && o.getAsJsonArray("personids").toString().contains("\"" + State.text(p, "id") + "\"")) {
                first = false;
            }
        }
        boolean vip = "1".equals(State.text(p, "isvip"));
        BigDecimal fwf = new BigDecimal(State.text(sku, "sevicefee"));
        BigDecimal totalpay = price.total().add(fwf);
        BigDecimal yhamount = first || vip ? DISCOUNT : BigDecimal.ZERO;

        JsonObject data = new JsonObject();
        data.addProperty("isfirst", first ? "是" : "否");
        data.addProperty("isvip", vip ? "是" : "否");
        data.addProperty("cbarea", area);
        data.addProperty("pro", State.text(price.kind, "cnname"));
        data.addProperty("sbjishu", price.gjj ? "0" : price.jishu.toPlainString());
        data.addProperty("gjjjishu", price.gjj ? price.jishu.toPlainString() : "0");
        data.addProperty("grsb", price.gjj ? 0 : price.person.doubleValue());
        data.addProperty("gssb", price.gjj ? 0 : price.company.doubleValue());
        data.addProperty("grgjj", price.gjj ? price.person.doubleValue() : 0);
        data.addProperty("gsgjj", price.gjj ? price.company.doubleValue() : 0);
        for (String none : new String[]{"cbj", "dfgz", "ghfee", "geshui", "zzs"}) {
            data.addProperty(none, "0.00");
        }
        data.addProperty("fwf", fwf.doubleValue());
        data.addProperty("totalpay", totalpay.doubleValue());
        data.addProperty("yhamount", yhamount.doubleValue());
        JsonObject ztotal = new JsonObject();
        ztotal.addProperty("person", price.gjj ? "0.00" : price.person.toPlainString());
        ztotal.addProperty("company", price.gjj ? "0.00" : price.company.toPlainString());
        ztotal.addProperty("total", price.gjj ? 0 : price.total().doubleValue());
        JsonObject sbdetail = new JsonObject();
        sbdetail.add("sb", price.gjj ? new JsonArray() : price.rows);
        sbdetail.add("ztotal", ztotal);
        data.add("sbdetail", sbdetail);

        String month = req.param("starttime", time("yyyy-MM"));
        JsonObject line = new JsonObject();
        line.addProperty("proskuid", State.text(sku, "skuid"));
        line.addProperty("proname", State.text(price.kind, "cnname"));
        line.addProperty("cnname", State.text(sku, "cnname"));
        line.addProperty("basemoney", price.jishu.toPlainString());
        line.addProperty("skuviewimage", "");
        line.addProperty("district", area);
        line.addProperty("starttime", month);
        line.addProperty("endtime", month);
        line.addProperty("count", req.param("monthnumber", "1"));
        JsonObject o = newOrder(user, "insurance", toFen(totalpay.subtract(yhamount)), line, p);
        o.addProperty("city", area);
        o.addProperty("month", month);
        o.addProperty("totalyuan", totalpay.toPlainString());
        o.addProperty("yhamount", yhamount.toPlainString());

        JsonObject personinfo = new JsonObject();
        personinfo.addProperty("name", State.text(p, "cnname"));
        personinfo.addProperty("idcard", State.text(p, "idcard"));
        return Reply.yxd(200, Reply.OK, data).with("ordernumber", State.text(o, "ordernumber")).with("personinfo", personinfo);
    }

    /**
     * Confirms the order page's choice: isvip 1 adds the membership (199, with the 30 member
     * discount in place of the order's own); amount (yuan) is taken from the balance. What is left
     * is paid through a pay channel; nothing left marks the order paid.
     */
    private static Object confirmOrder(Req req) {
        JsonObject o = unpaid(req.require("ordernumber"));
        JsonObject user = State.find("users", "user_id", State.text(o, "userid"));
        BigDecimal net = new BigDecimal(State.text(o, "totalyuan"));
        boolean vip = "1".equals(req.param("isvip", "0"));
        net = vip ? net.add(VIP_FEE).subtract(DISCOUNT) : net.subtract(new BigDecimal(State.text(o, "yhamount")));
        BigDecimal amount;
        try {
            amount = new BigDecimal(req.param("amount", "0").trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new StubError(400, "余额抵扣金额不正确");
        }
        BigDecimal balance = new BigDecimal(State.text(user, "user_money"));
        if (amount.signum() < 0 || amount.compareTo(balance) > 0) {
            throw new StubError(400, "余额不足");
        }
        if (amount.compareTo(net) > 0) {
            throw new StubError(400, "余额抵扣超过了应付金额");
        }
        o.addProperty("isvip", vip ? 1 : 0);
        o.addProperty("totalpay", String.valueOf(toFen(net)));
        o.addProperty("amount", String.valueOf(toFen(amount)));
        o.addProperty("totaltruepay", String.valueOf(toFen(net) - toFen(amount)));
        o.addProperty("sxf", String.valueOf(channelFee(toFen(net) - toFen(amount))));
        if (amount.signum() > 0) {
            user.addProperty("user_money", balance.subtract(amount).setScale(2).toPlainString());
            spendingBill(user, amount.toPlainString(), "订单" + State.text(o, "ordernumber") + "余额抵扣");
        }
        if (due(o) == 0) {
            markPaid(o);
        }
        return Reply.yxd(200, "订单已确认", null);
    }

    /** Paid: listed under 已完成; a membership bought with it makes its person a member. */
    static void markPaid(JsonObject o) {
        o.addProperty("state", "paid");
        o.addProperty("jfstatus", 1);
        o.addProperty("paytime", time("yyyy-MM-dd HH:mm:ss"));
        if ("1".equals(State.text(o, "isvip"))) {
            for (JsonElement id : o.getAsJsonArray("personids")) {
                JsonObject p = State.find("persons", "id", id.getAsString());
                if (p != null) {
                    p.addProperty("isvip", 1);
                }
            }
        }
    }

    /** A new unpaid order of the user for the persons, due total (fen), with one line. */
    private static JsonObject newOrder(JsonObject user, String kind, long total, JsonObject line, JsonObject... persons) {
        JsonObject o = new JsonObject();
        String id = State.nextId("yxd_orders", "id");
        o.addProperty("id", id);
        o.addProperty("ordernumber", "YXD" + time("yyyyMMdd") + String.format("%04d", Integer.parseInt(id)));
        o.addProperty("userid", State.text(user, "user_id"));
        o.addProperty("kind", kind);
        o.addProperty("state", "unpaid");
        o.addProperty("totalpay", String.valueOf(total));
        o.addProperty("amount", "0");
        o.addProperty("totaltruepay", String.valueOf(total));
        o.addProperty("sxf", String.valueOf(channelFee(total)));
        o.addProperty("paytime", "");
        o.addProperty("created", time("yyyy-MM-dd HH:mm:ss"));
        o.addProperty("jfstatus", 0);
        o.addProperty("sxtime", 30);
        JsonArray ids = new JsonArray();
        String city = "";
        for (JsonObject p : persons) {
            ids.add(State.text(p, "id"));
            JsonObject c = State.find("regions", "region_id", State.text(p, "jncity"));
            city = c == null ? city : State.text(c, "region_name");
        }
        o.add("personids", ids);
        o.addProperty("city", city);
        JsonArray lines = new JsonArray();
        lines.add(line);
        o.add("proskudetail", lines);
        State.list("yxd_orders").add(o);
        return o;
    }

    /** An order line for a service sku. */
    private static JsonObject item(JsonObject sku, String name, String month) {
        JsonObject line = new JsonObject();
        line.addProperty("proskuid", State.text(sku, "id"));
        line.addProperty("proname", name);
        line.addProperty("cnname", State.text(sku, "cnname"));
        line.addProperty("basemoney", "");
        line.addProperty("skuviewimage", State.text(sku, "skuviewimage"));
        line.addProperty("district", "");
        line.addProperty("starttime", month);
        line.addProperty("endtime", month);
        line.addProperty("count", "1");
        return line;
    }

    /** What is left to pay on the order (fen): due minus balance used, plus the channel fee. */
    static long due(JsonObject o) {
        return Long.parseLong(State.text(o, "totaltruepay")) + Long.parseLong(State.text(o, "sxf"));
    }

    /** The pay channel keeps 0.6%: what grosses a due up so that it still arrives in full (fen). */
    static long channelFee(long fen) {
        return BigDecimal.valueOf(fen).divide(new BigDecimal("0.994"), 0, RoundingMode.HALF_UP).longValue() - fen;
    }

    private static Reply payData(String code, JsonObject info) {
        JsonObject data = new JsonObject();
        data.addProperty("pay_code", code);
        data.add("pay_info", info);
        return Reply.shop(200, Reply.OK, data);
    }

    static JsonObject order(String ordernumber) {
        JsonObject o = State.find("yxd_orders", "ordernumber", ordernumber);
        if (o == null) {
            throw new StubError(400, "订单不存在");
        }
        return o;
    }

    private static JsonObject unpaid(String ordernumber) {
        JsonObject o = order(ordernumber);
        if (!"unpaid".equals(State.text(o, "state"))) {
            throw new StubError(400, "paid".equals(State.text(o, "state")) ? "订单已支付" : "订单已过期");
        }
        return o;
    }

    static JsonObject person(String id) {
        JsonObject p = State.find("persons", "id", id);
        if (p == null) {
            throw new StubError(400, "参保人不存在");
        }
        return p;
    }

    /** One of the user's persons; another user's or an unknown one answers 400. */
    static JsonObject ownPerson(JsonObject user, String id) {
        JsonObject p = person(id);
        if (!State.text(p, "userid").equals(State.text(user, "user_id"))) {
            throw new StubError(400, "参保人不存在");
        }
        return p;
    }

    private static JsonObject contractOf(JsonObject user, JsonObject p) {
        for (JsonElement e : State.list("contracts")) {
            JsonObject c = e.getAsJsonObject();
            if (State.text(c, "userid").equals(State.text(user, "user_id")) && State.text(c, "personid").equals(State.text(p, "id"))) {
                return c;
            }
        }
        return null;
    }

    /** A sku of a value-added or supplementary-medical service, by its id. */
    static JsonObject serviceSku(String id) {
        for (JsonElement e : State.list("insurance_services")) {
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("n_productskudetail")) {
                if (id.equals(State.text(s.getAsJsonObject(), "id"))) {
                    return s.getAsJsonObject();
                }
            }
        }
        throw new StubError(400, "服务不存在");
    }

    /** The (first) sku of the service with this name. */
    private static JsonObject serviceSkuNamed(String cnname) {
        JsonObject service = State.find("insurance_services", "cnname", cnname);
        if (service == null) {
            throw new StubError(400, "服务不存在");
        }
        return service.getAsJsonArray("n_productskudetail").get(0).getAsJsonObject();
    }

    /** A price field of a service sku (fen, as the screens read it). */
    private static long fen(JsonObject sku, String field) {
        return new BigDecimal(State.text(sku, field)).longValue();
    }

    static long toFen(BigDecimal yuan) {
        return yuan.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
    }

    /**
     * The sbbj quote (yuan, as text): sbf, znj, fwf and their sum hj. A city the service doesn't
     * cover (as "0", before the screen has its area list) is quoted as the first covered city, the
     * one the screen then shows.
     */
    private static JsonObject backPayment(Req req, String month) {
        JsonObject rates = State.find("insurance_rates", "cityid", req.param("city", ""));
        if (rates == null) {
            rates = rates(State.text(State.list("cities").get(0).getAsJsonObject(), "cityid"));
        }
        boolean rural = "1".equals(req.param("hktype", "2"));
        BigDecimal sbf = Pricing.sb(rates, new BigDecimal(State.text(rates, "sblowjs")), rural).total();
        long days;
        try {
            Date end = new SimpleDateFormat("yyyy-MM").parse(month);
            Calendar c = Calendar.getInstance();
            c.setTime(end);
            c.add(Calendar.MONTH, 1);
            days = Math.max(0, (State.now() * 1000 - c.getTimeInMillis()) / 86400000L);
        } catch (ParseException e) {
            throw new StubError(400, "补缴月份不正确");
        }
        BigDecimal znj = sbf.multiply(new BigDecimal("0.0005")).multiply(BigDecimal.valueOf(days)).setScale(2, RoundingMode.HALF_UP);
        BigDecimal fwf = BigDecimal.valueOf(fen(serviceSkuNamed("社保补缴"), "sevicefee")).movePointLeft(2).setScale(2);
        JsonObject fy = new JsonObject();
        fy.addProperty("sbf", sbf.toPlainString());
        fy.addProperty("znj", znj.toPlainString());
        fy.addProperty("fwf", fwf.toPlainString());
        fy.addProperty("hj", sbf.add(znj).add(fwf).toPlainString());
        return fy;
    }

    static JsonObject rates(String cityId) {
        JsonObject rates = State.find("insurance_rates", "cityid", cityId);
        if (rates == null) {
            throw new StubError(400, "该城市还未开通");
        }
        return rates;
    }

    /** An ID number's holder's age in whole years (from its birth date). */
    private static int age(JsonObject p) {
        String idcard = State.text(p, "idcard");
        if (idcard.length() != 18) {
            return 0;
        }
        LocalDate born = LocalDate.parse(idcard.substring(6, 10) + "-" + idcard.substring(10, 12) + "-" + idcard.substring(12, 14));
        return Period.between(born, LocalDate.now()).getYears();
    }

    /** A line of the balance bill for money that left the balance (type 2, shown as -amount). */
    static void spendingBill(JsonObject user, String amount, String randk) {
        JsonObject bill = new JsonObject();
        bill.addProperty("id", State.nextId("yue_bills", "id"));
        bill.addProperty("userid", State.text(user, "user_id"));
        bill.addProperty("money", "-" + amount);
        bill.addProperty("type", "2");
        bill.addProperty("randk", randk);
        bill.addProperty("created", time("yyyy-MM-dd HH:mm:ss"));
        State.list("yue_bills").add(bill);
    }

    static String time(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(State.now() * 1000));
    }

    /**
     * One month's contributions at a base: each rate item's company and person part (a rate
     * below 1 is a share of the base, 1 and more a fixed sum in yuan, as 大额医疗's few yuan), the
     * rows the order page lists, and their sums (yuan). Rural hukou pays no personal 失业保险.
     */
    static final class Pricing {
        JsonObject kind;
        boolean gjj;
        BigDecimal jishu;
        BigDecimal company = BigDecimal.ZERO;
        BigDecimal person = BigDecimal.ZERO;
        final JsonArray rows = new JsonArray();

        BigDecimal total() {
            return company.add(person);
        }

        /** The month of an insurance sku: its kind's product (1 社保, 2 公积金), city and hukou. */
        static Pricing of(JsonObject sku) {
            JsonObject kind = State.find("insurance_kinds", "id", State.text(sku, "kindid"));
            JsonObject rates = rates(State.text(kind, "cityid"));
            BigDecimal jishu = sku.get("jishu").getAsBigDecimal();
            Pricing p;
            if ("2".equals(State.text(kind, "proid"))) {
                p = new Pricing();
                p.gjj = true;
                p.jishu = jishu;
                p.add(rates, "gjj", "住房公积金", false);
            } else {
                p = sb(rates, jishu, "1".equals(State.text(kind, "hktype")));
            }
            p.kind = kind;
            return p;
        }

        /** Social insurance at a base. */
        static Pricing sb(JsonObject rates, BigDecimal jishu, boolean rural) {
            Pricing p = new Pricing();
            p.jishu = jishu;
            for (String[] item : SB_ITEMS) {
                p.add(rates, item[0], item[1], rural);
            }
            return p;
        }

        JsonObject add(JsonObject rates, String item, String name, boolean rural) {
            JsonObject rate = rates.getAsJsonObject("items").getAsJsonObject(item);
            JsonObject row = new JsonObject();
            row.addProperty("jishu", jishu.toPlainString());
            row.addProperty("pro", name);
            for (String side : new String[]{"company", "person"}) {
                BigDecimal r = rural && "shiye".equals(item) && "person".equals(side) ? BigDecimal.ZERO : rate.get(side).getAsBigDecimal();
                boolean fixed = r.compareTo(BigDecimal.ONE) >= 0;
                BigDecimal money = (fixed ? r : jishu.multiply(r)).setScale(2, RoundingMode.HALF_UP);
                JsonObject part = new JsonObject();
                part.addProperty("money", money.toPlainString());
                part.addProperty("bili", fixed ? r.stripTrailingZeros().toPlainString() + "元"
                        : r.movePointRight(2).stripTrailingZeros().toPlainString() + "%");
                row.add(side, part);
                if ("company".equals(side)) {
                    company = company.add(money);
                } else {
                    person = person.add(money);
                }
            }
            rows.add(row);
            return row;
        }
    }
}
