// Stand-in for the app's backend: the endpoints of one area (Chinese poetry, essays and reading), with its seed data.
package com.mirivex.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Classical poetry (GuShiHome, GuShiResult, GuShiList, GushiDetails and its five tabs), essays
 * (MeiWenShangxi, MeiWenFragment, MeiWenDetails) and the PDF reading lists (Chinese, maths,
 * physics, chemistry, English textbook; ReadDetails downloads the PDFs).
 * Seed "poetry_classes", "poetry_slides", "poems" and "topics" (mark 1: members only, which the lists
 * show), "topic_classes", and "reading" (subject -> info and items, each item's PDF of `pages` pages,
 * none when `file` is empty). Poems' audio and the PDFs are made from the seed.
 * Pages the first commit only receives as URLs are served here too: a poem's share page
 * (`web_html`) and an essay's page (`web_url`).
 */
final class ChineseEndpoints {

    private ChineseEndpoints() {
    }

    static void register(BackendServer s) throws IOException {
        s.store().merge("/seed/chinese.json");
        poetry(s);
        essays(s);
        reading(s);
    }

    // ---- poetry ----

    private static void poetry(BackendServer s) {
        Store store = s.store();
        // GuShiHomeBean: classlist {id,name,image}, hotlist {id,title,dynasty,author,firstcon}, slidelist {image,url}
        s.onUser("/portal/yuwen/poetry_index", (req, user) -> {
            JsonArray classes = new JsonArray();
            for (JsonElement e : store.list("poetry_classes")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("id", c.get("id"));
                item.add("name", c.get("name"));
                item.addProperty("image", s.url(c.get("image").getAsString()));
                classes.add(item);
            }
            JsonArray hot = new JsonArray();
            for (JsonObject poem : poems(store, p -> p.get("hot").getAsInt() == 1)) {
                hot.add(poemRow(poem));
            }
            JsonArray slides = new JsonArray();
            for (JsonElement e : store.list("poetry_slides")) {
                JsonObject slide = new JsonObject();
                slide.addProperty("image", s.url(e.getAsJsonObject().get("image").getAsString()));
                slide.add("url", e.getAsJsonObject().get("url"));
                slides.add(slide);
            }
            JsonObject data = new JsonObject();
            data.add("classlist", classes);
            data.add("hotlist", hot);
            data.add("slidelist", slides);
            return BackendServer.ok(data);
        });
        // GushiSearchBean: data.list1, the poems whose title or author holds the name (all for an empty name), paged
        s.on("/portal/yuwen/poetry_search", req -> {
            String name = req.param("name", "");
            List<JsonObject> found = poems(store, p -> p.get("title").getAsString().contains(name)
                    || p.get("author").getAsString().contains(name));
            JsonArray rows = new JsonArray();
            for (JsonObject poem : page(found, req)) {
                rows.add(poemRow(poem));
            }
            JsonObject data = new JsonObject();
            data.add("list1", rows);
            return BackendServer.ok(data);
        });
        // GushiListBean: the class (image, name, content) and its poems, paged, with mark
        s.on("/portal/yuwen/get_list_by_classid", req -> {
            JsonObject c = store.find("poetry_classes", "id", req.param("classid"));
            if (c == null) {
                return BackendServer.fail("分类不存在");
            }
            List<JsonObject> inClass = poems(store, p -> p.get("classid").getAsString().equals(c.get("id").getAsString()));
            JsonArray rows = new JsonArray();
            for (JsonObject poem : page(inClass, req)) {
                JsonObject row = poemRow(poem);
                row.add("mark", poem.get("mark"));
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("image", s.url(c.get("image").getAsString()));
            data.add("name", c.get("name"));
            data.add("content", c.get("content"));
            data.add("list", rows);
            return BackendServer.ok(data);
        });
        // GushiDetailsBean: the poem with its audio url and share page (the app has no refusal here: a
        // members-only poem is answered like any other, its mark shows in the lists)
        s.onUser("/portal/yuwen/poetry_info", (req, user) -> {
            JsonObject poem = store.find("poems", "id", req.param("id"));
            if (poem == null) {
                return BackendServer.fail("古诗不存在");
            }
            JsonObject data = new JsonObject();
            for (String key : new String[]{"title", "dynasty", "author", "content", "notes", "translate",
                    "appreciation", "author_content", "introduction"}) {
                data.add(key, poem.get(key));
            }
            data.addProperty("image", s.url(poem.get("image").getAsString()));
            data.addProperty("url", s.url(audioPath(poem)));
            data.addProperty("web_html", poem.get("share").getAsInt() == 1
                    ? s.url("/portal/yuwen/poetry_share?id=" + poem.get("id").getAsString()) : "");
            return BackendServer.ok(data);
        });
        // the recitation: a WAV of the poem's seconds (silence; the stand-in has no recordings)
        for (JsonElement e : store.list("poems")) {
            int seconds = e.getAsJsonObject().get("seconds").getAsInt();
            s.on(audioPath(e.getAsJsonObject()), req -> new BackendServer.Reply(200, "audio/wav", wav(seconds)));
        }
        // the page poetry_info's web_html shares
        s.on("/portal/yuwen/poetry_share", req -> {
            JsonObject poem = store.find("poems", "id", req.param("id"));
            if (poem == null) {
                return new BackendServer.Reply(404, "text/plain", new byte[0]);
            }
            String head = poem.get("title").getAsString();
            List<String> lines = new ArrayList<>();
            lines.add("[" + poem.get("dynasty").getAsString() + "] " + poem.get("author").getAsString());
            lines.addAll(List.of(poem.get("content").getAsString().split("\n")));
            return page(head, lines);
        });
    }

    private static String audioPath(JsonObject poem) {
        return "/upload/poetry/" + poem.get("id").getAsString() + ".wav";
    }

    private static List<JsonObject> poems(Store store, Predicate<JsonObject> which) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : store.list("poems")) {
            if (which.test(e.getAsJsonObject())) {
                result.add(e.getAsJsonObject());
            }
        }
        return result;
    }

    /** A row of the hot list, the search and a class list. */
    private static JsonObject poemRow(JsonObject poem) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "title", "dynasty", "author", "firstcon"}) {
            row.add(key, poem.get(key));
        }
        return row;
    }

    // ---- essays ----

    private static void essays(BackendServer s) {
        Store store = s.store();
        // MeiWenFenLeiBean: data is the list of tabs
        s.on("/portal/yuwen/topic_class_list", req -> BackendServer.ok(store.list("topic_classes")));
        // MeiWenListBean: data.topiclist of the tab, paged
        s.onUser("/portal/yuwen/topic_index", (req, user) -> {
            List<JsonObject> inClass = new ArrayList<>();
            for (JsonElement e : store.list("topics")) {
                if (e.getAsJsonObject().get("classid").getAsString().equals(req.param("classid"))) {
                    inClass.add(e.getAsJsonObject());
                }
            }
            JsonArray rows = new JsonArray();
            for (JsonObject topic : page(inClass, req)) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "title", "con", "nums", "mark"}) {
                    row.add(key, topic.get(key));
                }
                row.addProperty("image", s.url(topic.get("image").getAsString()));
                row.addProperty("web_url", s.url("/portal/yuwen/topic_page?id=" + topic.get("id").getAsString()));
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("topiclist", rows);
            return BackendServer.ok(data);
        });
        // the essay's page (web_url)
        s.on("/portal/yuwen/topic_page", req -> {
            JsonObject topic = store.find("topics", "id", req.param("id"));
            if (topic == null) {
                return new BackendServer.Reply(404, "text/plain", new byte[0]);
            }
            List<String> paragraphs = new ArrayList<>();
            for (JsonElement p : topic.getAsJsonArray("paragraphs")) {
                paragraphs.add(p.getAsString());
            }
            return page(topic.get("title").getAsString(), paragraphs);
        });
    }

    // ---- reading ----

    private static void reading(BackendServer s) {
        for (Map.Entry<String, JsonElement> subject : s.store().part("reading").entrySet()) {
            JsonObject book = subject.getValue().getAsJsonObject();
            // ChineseReadingListBean: data.info {title,description,nianji,studynum,imgurl}, data.list {id,title,time,url}
            // (the maths, physics and chemistry lists ask by page; the Chinese and English ones do not)
            s.onUser("/portal/" + subject.getKey() + "/reading_index", (req, user) -> {
                JsonObject info = book.getAsJsonObject("info").deepCopy();
                info.addProperty("imgurl", s.url(info.get("imgurl").getAsString()));
                List<JsonObject> items = new ArrayList<>();
                for (JsonElement e : book.getAsJsonArray("list")) {
                    items.add(e.getAsJsonObject());
                }
                JsonArray rows = new JsonArray();
                for (JsonObject item : req.param("page") == null ? items : page(items, req)) {
                    JsonObject row = new JsonObject();
                    row.add("id", item.get("id"));
                    row.add("title", item.get("title"));
                    row.add("time", item.get("time"));
                    row.addProperty("url", s.url(item.get("file").getAsString()));
                    rows.add(row);
                }
                JsonObject data = new JsonObject();
                data.add("info", info);
                data.add("list", rows);
                return BackendServer.ok(data);
            });
            for (JsonElement e : book.getAsJsonArray("list")) {
                JsonObject item = e.getAsJsonObject();
                if (!item.get("file").getAsString().isEmpty()) {
                    byte[] pdf = pdf(item.get("pages").getAsInt());
                    s.on(item.get("file").getAsString(), req -> new BackendServer.Reply(200, "application/pdf", pdf));
                }
            }
        }
    }

    // ---- shared ----

    /** The page `page` (from 1) of `number` rows. */
    private static List<JsonObject> page(List<JsonObject> all, Request req) {
        int number = Math.max(req.intParam("number", 10), 1);
        int from = (Math.max(req.intParam("page", 1), 1) - 1) * number;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(from + number, all.size()));
    }

    private static BackendServer.Reply page(String title, List<String> paragraphs) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>")
                .append(title).append("</title></head><body><h3>").append(title).append("</h3>");
        for (String p : paragraphs) {
            html.append("<p>").append(p).append("</p>");
        }
        return BackendServer.Reply.html(html.append("</body></html>").toString());
    }

    /** Silence: 8 kHz, 8-bit mono PCM, `seconds` long. */
    static byte[] wav(int seconds) {
        int rate = 8000;
        int size = rate * seconds;
        byte[] wav = new byte[44 + size];
        ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + size).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(size);
        Arrays.fill(wav, 44, wav.length, (byte) 0x80);
        return wav;
    }

    /** A PDF of `pages` pages, each with its number. */
    static byte[] pdf(int pages) {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages; i++) {
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 420 595] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            String text = "BT /F1 24 Tf 170 300 Td (Page " + (i + 1) + ") Tj ET";
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
