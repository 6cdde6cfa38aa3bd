package com.cyrenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
/**
 * Backend stand-in (tests only): delivery addresses of the signed-in user ("addresses") and the
 * region tree they are picked from ("regions" of the seed). Answers in the shop envelope.
 */
public class MallAddressRoutes implements Routes {

    @Override
    public void register(Router r) {
        // AddressProvince/City/District/StreetActivity: the children of a region; 0 gives the provinces
        r.shop("shopapi/User_address/select_area", req -> {
            String parent = req.require("region_id");
            JsonArray data = new JsonArray();
            for (JsonElement e : State.list("regions")) {
                JsonObject region = e.getAsJsonObject();
                boolean match = "0".equals(parent)
                        ? region.get("region_type").getAsInt() == 1
                        : parent.equals(State.text(region, "parent_id"));
                if (match) {
                    JsonObject item = new JsonObject();
                    item.addProperty("region_id", State.text(region, "region_id"));
                    item.addProperty("region_name", State.text(region, "region_name"));
                    data.add(item);
                }
            }
            return data;
        });

        // AddressListActivity: the user's addresses, the default one first, with region names
        r.shop("shopapi/User_address/address", req -> {
            String userId = State.text(req.user(), "user_id");
            JsonArray data = new JsonArray();
            for (JsonElement e : State.list("addresses")) {
                JsonObject a = e.getAsJsonObject();
                if (userId.equals(State.text(a, "user_id"))) {
                    JsonObject shown = withNames(a);
                    if (a.get("is_default").getAsInt() == 1) {
                        JsonArray first = new JsonArray();
                        first.add(shown);
                        first.addAll(data);
                        data = first;
                    } else {
                        data.add(shown);
                    }
                }
            }
            return data;
        });

        // AddAddressActivity, new address
        r.shop("shopapi/User_address/address_insert", req -> {
            JsonObject user = req.user();
            JsonObject a = new JsonObject();
            a.addProperty("address_id", State.nextId("addresses", "address_id"));
            a.addProperty("user_id", State.text(user, "user_id"));
            fill(a, req);
            State.list("addresses").add(a);
            return Reply.shop(200, "添加成功", null);
        });

        // AddAddressActivity, edit of an address
        r.shop("shopapi/User_address/address_update", req -> {
            JsonObject a = own(req);
            fill(a, req);
            return Reply.shop(200, "修改成功", null);
        });

        // AddressListActivity: make one address the default
        r.shop("shopapi/User_address/address_default", req -> {
            JsonObject a = own(req);
            clearDefault(State.text(a, "user_id"));
            a.addProperty("is_default", 1);
            return Reply.shop(200, "设置成功", null);
        });

        // AddressListActivity: delete one address
        r.shop("shopapi/User_address/address_del", req -> {
            JsonObject a = own(req);
            State.list("addresses").remove(a);
            return Reply.shop(200, "删除成功", null);
        });
    }

    /** The request's address_id, when it is one of the signed-in user's addresses; else 400. */
    private static JsonObject own(Req req) {
        String userId = State.text(req.user(), "user_id");
        JsonObject a = State.find("addresses", "address_id", req.require("address_id"));
        if (a == null || !userId.equals(State.text(a, "user_id"))) {
            throw new StubError(400, "地址不存在");
        }
        return a;
    }

    /** Checks the form of an insert or update and writes it into the address. */
    private static void fill(JsonObject a, Req req) {
        String consignee = required(req, "consignee", "请填写收货人姓名");
        String mobile = required(req, "mobile", "请填写收货人电话");
        String province = required(req, "province", "请选择地址");
        String city = required(req, "city", "请选择地址");
        String district = required(req, "district", "请选择地址");
        String township = req.param("township", "");
        String address = required(req, "address", "请填写详细地址");
        if (!isChild(city, province) || !isChild(district, city)
                || (!township.isEmpty() && !isChild(township, district))) {
            throw new StubError(400, "所选地区有误");
        }
        int isDefault = req.intParam("is_default", 0) == 0 ? 0 : 1;
        if (isDefault == 1) {
            clearDefault(State.text(a, "user_id"));
        }
        a.addProperty("consignee", consignee);
        a.addProperty("mobile", mobile);
        a.addProperty("province", province);
        a.addProperty("city", city);
        a.addProperty("district", district);
        a.addProperty("township", township);
        a.addProperty("address", address);
        a.addProperty("is_default", isDefault);
    }

    private static String required(Req req, String name, String message) {
        String v = req.param(name);
        if (v == null || v.trim().isEmpty()) {
            throw new StubError(400, message);
        }
        return v.trim();
    }

    private static boolean isChild(String regionId, String parentId) {
        JsonObject region = State.find("regions", "region_id", regionId);
        return region != null && parentId.equals(State.text(region, "parent_id"));
    }

    private static void clearDefault(String userId) {
        for (JsonElement e : State.list("addresses")) {
            JsonObject o = e.getAsJsonObject();
            if (userId.equals(State.text(o, "user_id"))) {
                o.addProperty("is_default", 0);
            }
        }
    }

    /** A copy of the address with the names of its regions (province_zh ... township_zh). */
    private static JsonObject withNames(JsonObject a) {
        JsonObject shown = a.deepCopy();
        for (String field : new String[]{"province", "city", "district", "township"}) {
            JsonObject region = State.find("regions", "region_id", State.text(a, field));
            shown.addProperty(field + "_zh", region == null ? "" : State.text(region, "region_name"));
        }
        return shown;
    }
}
