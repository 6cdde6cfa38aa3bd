package com.cyrenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Backend stand-in (tests only): what the launcher's YXD tabs read when they open: the home tab's
 * notice and service products, the open switch, the 补充医疗 products, and the mine tab's shop
 * user centre. Products are the "insurance_services" of the seed, by group; prices are in fen.
 */
public class LauncherYxdRoutes implements Routes {

    @Override
    public void register(Router r) {
        // home tab's marquee: data is the notice text
        r.yxd("Home/BasicServices/notice", req -> State.text(State.obj("config"), "notice"));

        // data 1 while ordering is closed (the tabs then hide their order entries), else 0
        r.yxd("Home/Open/open", req -> State.obj("config").get("open").getAsInt());

        // product lists read from msg[]: value-added services, membership, 补充医疗
        r.yxd("Home/Product/zzfw", req -> Reply.yxd(200, products("zzfw"), null));
        r.yxd("Home/Product/provip", req -> Reply.yxd(200, products("provip"), null));
        r.yxd("Home/product/bcyl", req -> Reply.yxd(200, products("bcyl"), null));

        // mine tab: the shop user, and whether a shop is bound to them (one with a deposit record)
        r.shop("shopapi/user/user_center", req -> {
            JsonObject user = req.user().deepCopy();
            user.remove("password");
            user.remove("pay_password");
            JsonObject bind = new JsonObject();
            bind.addProperty("bind_status",
                    State.find("supplier_bonds", "user_id", State.text(user, "user_id")) == null ? 0 : 1);
            JsonObject data = new JsonObject();
            data.add("user_info", user);
            data.add("bind_info", bind);
            return data;
        });
    }

    static JsonArray products(String group) {
        JsonArray list = new JsonArray();
        for (JsonElement e : State.list("insurance_services")) {
            if (group.equals(State.text(e.getAsJsonObject(), "group"))) {
                list.add(e);
            }
        }
        return list;
    }
}
