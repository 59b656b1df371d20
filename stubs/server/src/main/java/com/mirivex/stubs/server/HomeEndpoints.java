// Stand-in for the app's backend: the endpoints of one area (the home dashboard, profile, grade, the Mine tab, update check), with its seed data.
package com.mirivex.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * BottomMeanActivity and HomeFragment (update check, modules, banner, headlines, recommended
 * courses, daily sentences), PerfectInformationActivity / GradeSelectActivity (school,
 * grade and class lists, edituser, upload_avatar).
 */
final class HomeEndpoints {

    private static final String[] MODULE_LISTS = {"liebiao", "liebiao_yw", "liebiao_sx", "liebiao_wl", "liebiao_hx"};

    private HomeEndpoints() {
    }

    static void register(BackendServer s) throws IOException {
        s.store().merge("/seed/home.json");
        Store store = s.store();

        // the version this backend holds: the app compares its versionCode with its own
        BackendServer.Handler version = req -> {
            JsonObject data = store.part("app_version").deepCopy();
            data.addProperty("url", s.url(data.get("url").getAsString()));
            return BackendServer.ok(data);
        };
        s.on("/portal/port/app_setting", version);
        s.on("/portal/port/dpl_setting", version);

        // 首页模块: the five lists, each with the modules for the user's grade (all while none is chosen)
        s.onUser("/user/User/index", (req, user) -> {
            int grade = user.get("grade").getAsInt();
            JsonObject data = new JsonObject();
            for (String name : MODULE_LISTS) {
                data.add(name, new JsonArray());
            }
            for (JsonElement e : store.list("home_modules")) {
                JsonObject module = e.getAsJsonObject();
                if (grade == 0 || (grade >= module.get("from").getAsInt() && grade <= module.get("to").getAsInt())) {
                    JsonObject item = module.deepCopy();
                    item.addProperty("imgurl", s.url(item.get("imgurl").getAsString()));
                    for (String key : new String[]{"list", "from", "to"}) {
                        item.remove(key);
                    }
                    data.getAsJsonArray(module.get("list").getAsString()).add(item);
                }
            }
            return BackendServer.ok(data);
        });

        s.on("/portal/port/lunbo", req -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : store.list("banners")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("image", s.url(item.get("image").getAsString()));
                item.addProperty("url", s.url(item.get("url").getAsString()));
                data.add(item);
            }
            return BackendServer.ok(data);
        });

        // 头条: each opens its page below
        s.on("/portal/port/newhoplist", req -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : store.list("headlines")) {
                JsonObject news = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("id", news.get("id"));
                item.add("title", news.get("title"));
                item.add("nums", news.get("nums"));
                item.addProperty("html_url", s.url("/portal/news/" + news.get("id").getAsString()));
                data.add(item);
            }
            return BackendServer.ok(data);
        });
        s.onPrefix("/portal/news/", req -> {
            JsonObject news = store.find("headlines", "id", req.path().substring(req.path().lastIndexOf('/') + 1));
            if (news == null) {
                return new BackendServer.Reply(404, "text/plain", new byte[0]);
            }
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(news.get("title").getAsString()).append("</title></head><body><h3>")
                    .append(news.get("title").getAsString()).append("</h3>");
            for (JsonElement para : news.getAsJsonArray("content")) {
                html.append("<p>").append(para.getAsString()).append("</p>");
            }
            return BackendServer.Reply.html(html.append("</body></html>").toString());
        });

        // 推荐课程
        s.on("/portal/live/kechengbaolisthot", req -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : store.list("hot_courses")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("image", s.url(item.get("image").getAsString()));
                data.add(item);
            }
            return BackendServer.ok(data);
        });

        school(s, store);
        profile(s, store);
    }

    /** Grades, schools (filtered on the device), a school's classes of one grade. */
    private static void school(BackendServer s, Store store) {
        s.on("/portal/School/get_njlist", req -> BackendServer.ok(store.list("grades")));
        s.on("/portal/School/get_schoollist", req -> BackendServer.ok(store.list("schools")));
        s.on("/portal/School/get_classlist", req -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : store.list("classes")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("s_id").getAsString().equals(req.param("s_id", ""))
                        && c.get("n_id").getAsString().equals(req.param("n_id", ""))) {
                    JsonObject item = new JsonObject();
                    item.add("id", c.get("id"));
                    item.add("b_name", c.get("b_name"));
                    data.add(item);
                }
            }
            return BackendServer.ok(data);
        });
    }

    /**
     * edituser changes the fields sent with a value (the grade screens send only the grade, with
     * empty name and sex); a profile with name, sex, school, grade and class is complete.
     * upload_avatar keeps the picture as the user's avatar.
     */
    private static void profile(BackendServer s, Store store) {
        s.onUser("/user/User/edituser", (req, user) -> {
            String stuno = req.param("stuno", "");
            JsonObject owner = store.find("users", "stuno", stuno);
            if (!stuno.isEmpty() && owner != null && owner != user) {
                return BackendServer.fail("学号已被使用");
            }
            String[][] refs = {{"grade", "grades", "n_name", "n_name"}, {"s_id", "schools", "name", "s_name"},
                    {"class_id", "classes", "b_name", "b_name"}};
            for (String[] ref : refs) {
                String id = req.param(ref[0], "");
                if (!id.isEmpty() && store.find(ref[1], "id", id) == null) {
                    return BackendServer.fail("资料有误，请重新选择");
                }
            }
            for (String key : new String[]{"username", "rxyear", "stuno"}) {
                if (!req.param(key, "").isEmpty()) {
                    user.addProperty(key, req.param(key));
                }
            }
            if (!req.param("sex", "").isEmpty()) {
                user.addProperty("sex", req.intParam("sex", 0));
            }
            for (String[] ref : refs) {
                String id = req.param(ref[0], "");
                if (!id.isEmpty()) {
                    user.addProperty(ref[0], Integer.parseInt(id));
                    user.add(ref[3], store.find(ref[1], "id", id).get(ref[2]));
                }
            }
            boolean complete = !user.get("username").getAsString().isEmpty() && user.get("sex").getAsInt() != 0
                    && user.get("s_id").getAsInt() != 0 && user.get("grade").getAsInt() != 0
                    && user.get("class_id").getAsInt() != 0;
            if (complete) {
                user.addProperty("verification", 1);
            }
            return BackendServer.answer(1, "修改成功", null);
        });
        s.onUser("/user/User/upload_avatar", (req, user) -> {
            for (Request.Upload upload : req.uploads()) {
                if (upload.field.equals("avatar")) {
                    user.addProperty("avatar", store.keepFile("avatar", upload.fileName, upload.bytes));
                    return BackendServer.answer(1, "上传成功", null);
                }
            }
            return BackendServer.fail("请选择图片");
        });
    }

    /** The request's page (`page` from 1, `number` per page) of the list. */
    private static JsonArray page(JsonArray list, Request req) {
        int number = req.intParam("number", 10);
        int from = (req.intParam("page", 1) - 1) * number;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < list.size() && i < from + number; i++) {
            page.add(list.get(i));
        }
        return page;
    }
}
