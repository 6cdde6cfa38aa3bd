package com.cyrenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Backend stand-in (tests only): the YXD insured persons (add, check, list, edit, delete, stop
 * contributions), their ID photos, the covered cities with their districts, and the user's
 * contracts. Persons are the records of "persons" (field names as YXDGetPseronBean reads them);
 * cities come from "cities" and their districts from "regions". Answers in the YXD envelope.
 */
public class YxdPersonRoutes implements Routes {

    @Override
    public void register(Router r) {
        // the add/edit person screens: a top-level array [{city:[{cityname,cityid,district:[...]}]}]
        // with one entry per province
        r.yxd("Home/Product/area", req -> {
            JsonArray provinces = new JsonArray();
            for (JsonElement p : State.list("regions")) {
                String provinceId = State.text(p.getAsJsonObject(), "region_id");
                JsonArray cities = new JsonArray();
                for (JsonElement c : State.list("cities")) {
                    JsonObject city = c.getAsJsonObject();
                    if (provinceId.equals(State.text(city, "provinceid"))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("cityname", State.text(city, "cityname"));
                        item.addProperty("cityid", State.text(city, "cityid"));
                        item.add("district", districts(State.text(city, "cityid")));
                        cities.add(item);
                    }
                }
                if (cities.size() > 0) {
                    JsonObject province = new JsonObject();
                    province.addProperty("provinceid", provinceId);
                    province.add("city", cities);
                    provinces.add(province);
                }
            }
            return Reply.raw(provinces);
        });

        r.yxd("Home/Area/city", req -> {
            JsonArray data = new JsonArray();
            for (JsonElement c : State.list("cities")) {
                JsonObject item = new JsonObject();
                item.addProperty("cityid", State.text(c.getAsJsonObject(), "cityid"));
                item.addProperty("cityname", State.text(c.getAsJsonObject(), "cityname"));
                data.add(item);
            }
            return data;
        });

        r.yxd("Home/Area/district", req -> districts(req.require("id")));

        // an ID photo (multipart "file"): kept in "uploads", answered with its address in "url"
        r.yxd("Home/Person/imgupload", req -> {
            Req.Upload file = req.files.get("file");
            if (file == null || file.bytes.length == 0) {
                throw new StubError(400, "请选择图片");
            }
            String id = State.nextId("uploads", "id");
            JsonObject upload = new JsonObject();
            upload.addProperty("id", id);
            upload.addProperty("filename", file.filename);
            upload.addProperty("size", file.bytes.length);
            upload.addProperty("url", "https://www.mall-service.example/uploads/person/" + id + ".jpg");
            State.list("uploads").add(upload);
            return Reply.yxd(200, "上传成功", null).with("url", upload.get("url"));
        });

        // before adding: the user exists and has no person with this ID number yet
        r.yxd("Home/Person/check", req -> {
            JsonObject user = YxdAccountRoutes.user(req);
            YxdAccountRoutes.phone(req, "phone");
            String idcard = req.require("idcard");
            if (personOf(user, idcard) != null) {
                throw new StubError(400, "该身份证号已添加");
            }
            return Reply.yxd(200, "可以添加", null);
        });

        r.yxd("Home/Person/savePerson", req -> {
            JsonObject user = YxdAccountRoutes.user(req);
            if (personOf(user, req.require("idcard")) != null) {
                throw new StubError(400, "该身份证号已添加");
            }
            JsonObject person = new JsonObject();
            person.addProperty("id", State.nextId("persons", "id"));
            person.addProperty("userid", State.text(user, "user_id"));
            person.addProperty("isvip", 0);
            fill(person, req);
            State.list("persons").add(person);
            return Reply.yxd(200, "添加成功", null);
        });

        r.yxd("Home/Person/updatePerson", req -> {
            JsonObject person = person(req);
            fill(person, req);
            return Reply.yxd(200, "修改成功", null);
        });

        r.yxd("Home/Person/delPerson", req -> {
            State.list("persons").remove(person(req));
            return Reply.yxd(200, "删除成功", null);
        });

        // the user's persons, read from msg[]
        r.yxd("Home/Person/getPerson", req -> {
            String userId = State.text(YxdAccountRoutes.user(req), "user_id");
            JsonArray list = new JsonArray();
            for (JsonElement e : State.list("persons")) {
                if (userId.equals(State.text(e.getAsJsonObject(), "userid"))) {
                    list.add(e);
                }
            }
            return Reply.yxd(200, list, null);
        });

        // 减员: stop the contributions of one of the user's persons (pro 1 社保, 2 公积金, 3 both)
        r.yxd("Home/Person/jy", req -> {
            JsonObject user = YxdAccountRoutes.user(req);
            YxdAccountRoutes.phone(req, "phone");
            JsonObject person = personOf(user, req.require("idcard"));
            if (person == null) {
                throw new StubError(400, "该身份证号不是您的参保人");
            }
            JsonObject jy = new JsonObject();
            jy.addProperty("id", State.nextId("downsizings", "id"));
            jy.addProperty("personid", State.text(person, "id"));
            jy.addProperty("name", req.param("name", ""));
            jy.addProperty("phone", req.param("phone"));
            jy.addProperty("jytime", req.param("jytime", ""));
            jy.addProperty("reason", req.param("reason", ""));
            jy.addProperty("pro", req.require("pro"));
            State.list("downsizings").add(jy);
            return Reply.yxd(200, "减员申请已提交", null);
        });

        // the user's contracts (records of "contracts": userid, name, person, personid, address,
        // created), as signed through Home/Pdf/savePdf
        r.yxd("Home/Pdf/contractManage", req -> {
            String userId = State.text(YxdAccountRoutes.user(req), "user_id");
            JsonArray data = new JsonArray();
            for (JsonElement e : State.list("contracts")) {
                if (userId.equals(State.text(e.getAsJsonObject(), "userid"))) {
                    data.add(e);
                }
            }
            if (data.size() == 0) {
                throw new StubError(404, "暂无合同");
            }
            return data;
        });
    }

    private static JsonArray districts(String cityId) {
        JsonArray data = new JsonArray();
        for (JsonElement e : State.list("regions")) {
            JsonObject region = e.getAsJsonObject();
            if (cityId.equals(State.text(region, "parent_id")) && "3".equals(State.text(region, "region_type"))) {
                JsonObject item = new JsonObject();
                item.addProperty("districtid", State.text(region, "region_id"));
                item.addProperty("districtname", State.text(region, "region_name"));
                data.add(item);
            }
        }
        return data;
    }

    /** The user's person with this ID number, or null. */
    private static JsonObject personOf(JsonObject user, String idcard) {
        for (JsonElement e : State.list("persons")) {
            JsonObject p = e.getAsJsonObject();
            if (State.text(user, "user_id").equals(State.text(p, "userid"))
                    && idcard.equalsIgnoreCase(State.text(p, "idcard"))) {
                return p;
            }
        }
        return null;
    }

    /** The person named by the "id" parameter; an unknown one answers 400. */
    private static JsonObject person(Req req) {
        JsonObject person = State.find("persons", "id", req.require("id"));
        if (person == null) {
            throw new StubError(400, "参保人不存在");
        }
        return person;
    }

    /** The form's fields, as the add and edit screens send them, and whether they are complete. */
    private static void fill(JsonObject person, Req req) {
        person.addProperty("cnname", req.require("name"));
        person.addProperty("idcard", req.require("idcard"));
        person.addProperty("phone", YxdAccountRoutes.phone(req, "phone"));
        person.addProperty("bankcard", req.require("bankcard"));
        person.addProperty("residencetype", req.require("hukoutype"));
        person.addProperty("jncity", req.require("cityid"));
        person.addProperty("jnquyu", req.require("districtid"));
        person.addProperty("source", req.param("source", ""));
        person.addProperty("zpimgurl", req.param("zpimgurl", ""));
        person.addProperty("frontimgurl", req.param("frontimgurl", ""));
        person.addProperty("backimgurl", req.param("backimgurl", ""));
        // complete ("1") once everything the screens send is there, "0" while any of it is missing
        String complete = "1";
        for (String key : new String[]{"source", "zpimgurl", "frontimgurl", "backimgurl"}) {
            if (State.text(person, key).trim().isEmpty()) {
                complete = "0";
            }
        }
        person.addProperty("sfstatus", complete);
    }
}
