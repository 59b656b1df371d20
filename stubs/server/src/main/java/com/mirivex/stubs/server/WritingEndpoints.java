// Stand-in for the app's backend: the endpoints of one area (writing correction), with its seed data.
package com.mirivex.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * English writing (EnglishBookExpressActivity, EnglishBookExpressDetailsActivity, MyWriteListActivity,
 * MyWriteListDetailsActivity) and the Chinese essay (MyChineseWriteListActivity); both send their photos
 * for teacher correction through ArticleWriteDetailsPayActivity.
 *
 * Seed (seed/writing.json): "write_home" (the header of the topic list), "write_topics" (each with the
 * paragraphs of its page and of its machine correction; an empty "page" has no page, as the app allows),
 * "writings" (the essays sent for correction: user_id, kind "en" or "yuwen", topic_id, image paths,
 * status 0 未批改 / 1 批改中 / 2 已批改, score, teacher and comment).
 *
 * An upload keeps the photos and adds the essay (status 0, with an order number); the correction fee
 * goes through the billing stand-in, which answers unpaid, so nothing is corrected.
 */
final class WritingEndpoints {

    /** The pages the topic list and write_info hand out (the first commit names no path for them). */
    static final String TOPIC_PAGE = "/portal/write/page/";
    static final String MACHINE_PAGE = "/portal/write/jiqi/";

    private WritingEndpoints() {
    }

    static void register(BackendServer s) throws IOException {
        s.store().merge("/seed/writing.json");
        Store store = s.store();
        pages(s);

        // EnglishBookExpressActivity: ChineseReadingListBean, data {info, list[]} paged by page/number
        s.onUser("/portal/port/write_list", (req, user) -> {
            JsonObject info = store.part("write_home").deepCopy();
            info.addProperty("imgurl", s.url(info.get("imgurl").getAsString()));
            JsonArray list = new JsonArray();
            for (JsonElement e : page(store.list("write_topics"), req)) {
                JsonObject topic = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("id", topic.get("id"));
                row.add("title", topic.get("title"));
                row.add("time", topic.get("time"));
                String id = topic.get("id").getAsString();
                row.addProperty("html_url", topic.getAsJsonArray("page").size() == 0 ? "" : s.url(TOPIC_PAGE + id));
                row.addProperty("url", s.url(MACHINE_PAGE + id));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("info", info);
            data.add("list", list);
            return BackendServer.ok(data);
        });

        // EnglishBookExpressDetailsActivity (id only): data.url, the machine correction
        s.on("/portal/port/write_info", req -> {
            JsonObject topic = store.find("write_topics", "id", req.param("id"));
            if (topic == null) {
                return BackendServer.fail("作文题目不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("url", s.url(MACHINE_PAGE + topic.get("id").getAsString()));
            return BackendServer.ok(data);
        });

        // ArticleWriteDetailsPayActivity: the photos (file[]) of an English essay (id: its topic, 0 a topic
        // of one's own) or of a Chinese one; WriteUploadBean: imgurl[] (paths the app puts after its host), jl_id, order_sn
        s.onUser("/portal/port/submit_write", (req, user) -> upload(s, req, user, "en"));
        s.onUser("/portal/yuwen/submit_write", (req, user) -> upload(s, req, user, "yuwen"));

        // ArticleWriteDetailsPayActivity: the correction fee for the essay with these photos; the billing
        // stand-in answers unpaid
        s.onUser("/portal/port/write_pay", (req, user) -> BackendServer.fail("支付未完成，作文未提交老师批改"));

        // MyWriteListActivity, MyChineseWriteListActivity: the user's essays, newest first, paged
        s.onUser("/portal/port/my_write_list", (req, user) -> BackendServer.ok(myWritings(s, req, user, "en")));
        s.onUser("/portal/yuwen/my_write_list", (req, user) -> BackendServer.ok(myWritings(s, req, user, "yuwen")));

        // MyWriteListDetailsActivity (id only): MyWriteListDetailBean
        s.on("/portal/port/my_write_info", req -> {
            JsonObject writing = store.find("writings", "id", req.param("id"));
            if (writing == null) {
                return BackendServer.fail("作文不存在");
            }
            JsonObject data = row(s, writing);
            data.add("tname", writing.get("tname"));
            data.addProperty("tavatar", s.url(writing.get("tavatar").getAsString()));
            data.add("content", writing.get("content"));
            return BackendServer.ok(data);
        });
    }

    /** A topic's page and its machine correction, as plain HTML. */
    private static void pages(BackendServer s) {
        for (JsonElement e : s.store().list("write_topics")) {
            JsonObject topic = e.getAsJsonObject();
            String id = topic.get("id").getAsString();
            String title = topic.get("title").getAsString();
            if (topic.getAsJsonArray("page").size() > 0) {
                String html = html(title, topic.getAsJsonArray("page"));
                s.on(TOPIC_PAGE + id, req -> BackendServer.Reply.html(html));
            }
            String machine = html("机器批改：" + title, topic.getAsJsonArray("jiqi"));
            s.on(MACHINE_PAGE + id, req -> BackendServer.Reply.html(machine));
        }
    }

    private static String html(String title, JsonArray paragraphs) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>")
                .append(title).append("</title></head><body><h3>").append(title).append("</h3>");
        for (JsonElement p : paragraphs) {
            html.append("<p>").append(p.getAsString()).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    private static JsonObject upload(BackendServer s, Request req, JsonObject user, String kind) {
        JsonArray images = new JsonArray();
        JsonArray imgurl = new JsonArray();
        for (Request.Upload file : req.uploads()) {
            String path = s.store().keepFile("write", file.fileName, file.bytes);
            images.add(path);
            imgurl.add(path.substring(1));
        }
        if (images.size() == 0) {
            return BackendServer.fail("请上传作文图片");
        }
        JsonObject writing = new JsonObject();
        writing.add("user_id", user.get("id"));
        writing.addProperty("kind", kind);
        writing.addProperty("topic_id", req.param("id", "0"));
        writing.add("image", images);
        writing.addProperty("score", "");
        writing.addProperty("status", 0);
        writing.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        writing.addProperty("tname", "");
        writing.addProperty("tavatar", "");
        writing.addProperty("content", "");
        s.store().add("writings", writing);
        writing.addProperty("order_sn", "W" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + writing.get("id").getAsString());
        JsonObject answer = BackendServer.answer(1, "上传成功", null);
        answer.add("imgurl", imgurl);
        answer.addProperty("jl_id", writing.get("id").getAsString());
        answer.add("order_sn", writing.get("order_sn"));
        return answer;
    }

    private static JsonArray myWritings(BackendServer s, Request req, JsonObject user, String kind) {
        JsonArray mine = new JsonArray();
        JsonArray all = s.store().list("writings");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject writing = all.get(i).getAsJsonObject();
            if (writing.get("user_id").getAsInt() == user.get("id").getAsInt()
                    && kind.equals(writing.get("kind").getAsString())) {
                mine.add(writing);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : page(mine, req)) {
            rows.add(row(s, e.getAsJsonObject()));
        }
        return rows;
    }

    /** An essay as the lists show it: id, image[] (URLs), score, status, time. */
    private static JsonObject row(BackendServer s, JsonObject writing) {
        JsonObject row = new JsonObject();
        row.add("id", writing.get("id"));
        JsonArray images = new JsonArray();
        for (JsonElement path : writing.getAsJsonArray("image")) {
            images.add(s.url(path.getAsString()));
        }
        row.add("image", images);
        row.add("score", writing.get("score"));
        row.add("status", writing.get("status"));
        row.add("time", writing.get("time"));
        return row;
    }

    /** Page `page` (from 1) of `number` items. */
    private static JsonArray page(JsonArray items, Request req) {
        int number = Math.max(1, req.intParam("number", 10));
        int from = (Math.max(1, req.intParam("page", 1)) - 1) * number;
        JsonArray page = new JsonArray();
        for (int i = from; i < items.size() && i < from + number; i++) {
            page.add(items.get(i));
        }
        return page;
    }
}
