// Stand-in for the app's backend: the endpoints of one area (technique videos, English books and New Concept English), with its seed data.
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

/**
 * MyMathList/MyPhysicsList (get_list, get_info), AppreciationActivity and the chapter screens
 * (book_*, the word lookup and word list, book_recording), and New Concept English (book_new_*).
 * Books with mark 1 are for members (vipjurisdiction above 0, which no user is): the list carries
 * the notice; their chapters answer like any other (the app has no refusal there). The New Concept
 * pages (html_show, html_url, a recording's share page) are served here under /reading/new_english/.
 */
final class ReadingEndpoints {

    static final String VIP_NOTICE = "部分书目为会员专享，开通会员即可畅读全部书目，是否前往开通？";

    private ReadingEndpoints() {
    }

    static void register(BackendServer s) throws IOException {
        s.store().merge("/seed/reading.json");
        techniqueVideos(s);
        books(s);
        words(s);
        newEnglish(s);
        audio(s);
    }

    /** The seed's audio (chapters, New Concept lessons, words): WAVs of silence, a few seconds a sentence. */
    private static void audio(BackendServer s) {
        Store store = s.store();
        for (JsonElement e : store.list("book_chapters")) {
            JsonObject chapter = e.getAsJsonObject();
            byte[] wav = wav(4 * chapter.getAsJsonArray("sentences").size());
            s.on(chapter.get("url").getAsString(), req -> new BackendServer.Reply(200, "audio/wav", wav));
        }
        for (JsonElement e : store.list("new_chapters")) {
            JsonObject chapter = e.getAsJsonObject();
            byte[] wav = wav(3 * chapter.getAsJsonArray("english").size());
            s.on(chapter.get("url").getAsString(), req -> new BackendServer.Reply(200, "audio/wav", wav));
        }
        byte[] word = wav(1);
        for (JsonElement e : store.list("dictionary")) {
            String url = e.getAsJsonObject().get("url").getAsString();
            if (!url.isEmpty()) {
                s.on(url, req -> new BackendServer.Reply(200, "audio/wav", word));
            }
        }
    }

    /** A mono 8 kHz 8-bit WAV of silence. */
    static byte[] wav(int seconds) {
        int size = 8000 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + size).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(size);
        byte[] wav = b.array();
        Arrays.fill(wav, 44, wav.length, (byte) 0x80);
        return wav;
    }

    // ---- technique videos (MyMathListActivity, MyPhysicsListActivity, MyMathDetailsActivity) ----

    private static void techniqueVideos(BackendServer s) {
        for (String subject : new String[]{"shuxue", "wuli", "huaxue"}) {
            s.onUser("/portal/" + subject + "/get_list", (req, user) -> {
                JsonObject info = s.store().part("tech_video_info").getAsJsonObject(subject).deepCopy();
                info.addProperty("image", s.url(info.get("image").getAsString()));
                JsonArray list = new JsonArray();
                for (JsonObject video : items(s, "tech_videos", "subject", subject)) {
                    list.add(video(s, video));
                }
                JsonObject data = new JsonObject();
                data.add("info", info);
                data.add("list", list);
                return BackendServer.ok(data);
            });
        }
        s.on("/portal/shuxue/get_info", req -> {
            JsonObject video = s.store().find("tech_videos", "id", req.param("id"));
            return video == null ? BackendServer.fail("视频不存在") : BackendServer.ok(video(s, video));
        });
    }

    private static JsonObject video(BackendServer s, JsonObject video) {
        JsonObject row = new JsonObject();
        row.add("id", video.get("id"));
        row.add("title", video.get("title"));
        row.add("time", video.get("time"));
        row.addProperty("shiping", s.url(video.get("shiping").getAsString()));
        row.add("num", video.get("num"));
        return row;
    }

    // ---- English books (AppreciationActivity, ZhangjieListActivity, ZhangjieContentDetailsActivity, ZhangjieReadAloudUploadActivity) ----

    private static void books(BackendServer s) {
        Store store = s.store();
        s.onUser("/portal/port/book_list", (req, user) -> {
            String name = req.param("name", "").trim().toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : store.list("books")) {
                JsonObject book = e.getAsJsonObject();
                if (book.get("name").getAsString().toLowerCase().contains(name)
                        || book.get("author").getAsString().toLowerCase().contains(name)) {
                    found.add(book);
                }
            }
            return bookList(s, req, user, found);
        });
        // ZhangjieListActivity pages it; the chapter screen's drawer asks without page/number: all chapters
        s.on("/portal/port/book_by_id", req -> chapters(s, req, "books", "book_chapters"));
        // the chapter screen sends the token, the read-aloud screen does not: the recordings are the token's user's
        s.on("/portal/port/book_content_by_fid", req -> {
            JsonObject chapter = store.find("book_chapters", "id", req.param("fid"));
            if (chapter == null) {
                return BackendServer.fail("章节不存在");
            }
            JsonObject user = store.userByToken(req.param("token"));
            StringBuilder text = new StringBuilder();
            JsonArray list = new JsonArray();
            for (JsonElement e : chapter.getAsJsonArray("sentences")) {
                JsonObject sentence = e.getAsJsonObject().deepCopy();
                text.append(text.length() == 0 ? "" : " ").append(sentence.get("english").getAsString());
                JsonObject recording = user == null ? null : latest(s, "book_recordings", user, "pid", sentence.get("id").getAsString());
                sentence.addProperty("url", recording == null ? "" : s.url(recording.get("url").getAsString()));
                list.add(sentence);
            }
            JsonObject data = new JsonObject();
            data.add("content", chapter.get("content"));
            data.add("author", chapter.get("author"));
            data.addProperty("evaluation_content", text.toString());
            data.addProperty("url", s.url(chapter.get("url").getAsString()));
            data.add("list", list);
            return BackendServer.ok(data);
        });
        // one sentence read aloud: multipart `file`; data.url is where it is played back from
        s.onUser("/portal/port/book_recording", (req, user) -> {
            JsonObject chapter = store.find("book_chapters", "id", req.param("fid"));
            if (chapter == null || !has(chapter.getAsJsonArray("sentences"), req.param("pid"))) {
                return BackendServer.fail("句子不存在");
            }
            if (req.uploads().isEmpty() || req.uploads().get(0).bytes.length == 0) {
                return BackendServer.fail("请上传录音");
            }
            Request.Upload file = req.uploads().get(0);
            JsonObject recording = new JsonObject();
            recording.add("user_id", user.get("id"));
            recording.addProperty("fid", chapter.get("id").getAsInt());
            recording.addProperty("pid", req.param("pid"));
            recording.addProperty("url", store.keepFile("recording", file.fileName, file.bytes));
            store.add("book_recordings", recording);
            JsonObject data = new JsonObject();
            data.addProperty("url", s.url(recording.get("url").getAsString()));
            return BackendServer.ok(data);
        });
    }

    /** MingPianList: data[] rows, and vipstring (status 1 and the notice for a user who is not a member). */
    private static JsonObject bookList(BackendServer s, Request req, JsonObject user, List<JsonObject> books) {
        JsonArray rows = new JsonArray();
        for (JsonObject book : page(req, books)) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "name", "time", "nums", "mark", "fit_grade", "author"}) {
                row.add(key, book.get(key));
            }
            row.addProperty("image", s.url(book.get("image").getAsString()));
            rows.add(row);
        }
        JsonObject answer = BackendServer.ok(rows);
        JsonObject vipstring = new JsonObject();
        vipstring.addProperty("status", member(user) ? 0 : 1);
        vipstring.addProperty("msg", member(user) ? "" : VIP_NOTICE);
        answer.add("vipstring", vipstring);
        return answer;
    }

    /** ZhangjieList: the book's header and its chapters (fenduan), paged when page/number are sent. */
    private static JsonObject chapters(BackendServer s, Request req, String books, String chapters) {
        JsonObject book = s.store().find(books, "id", req.param("id"));
        if (book == null) {
            return BackendServer.fail("书籍不存在");
        }
        List<JsonObject> all = items(s, chapters, "book_id", book.get("id").getAsString());
        JsonArray fenduan = new JsonArray();
        for (JsonObject chapter : req.param("page") == null ? all : page(req, all)) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "content", "author", "time"}) {
                row.add(key, chapter.get(key));
            }
            row.addProperty("nums", chapter.get("nums").getAsString());
            fenduan.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("name", book.get("name"));
        data.add("author", book.get("author"));
        data.add("contents", book.get("contents"));
        data.addProperty("nums", book.get("nums").getAsString());
        data.addProperty("image", s.url(book.get("image").getAsString()));
        data.add("fenduan", fenduan);
        return BackendServer.ok(data);
    }

    // ---- word lookup and a chapter's word list ----

    private static void words(BackendServer s) {
        Store store = s.store();
        // TranslationDataBean: word, symbol, content, url (pronunciation), example[] {ex, tran}, and
        // phonetic and mean for ContentTranslateBean; the
        // daily sentence's words (practice.json, PracticeEndpoints) are looked up here too
        s.onUser("/portal/port/baidu_fanyi_word", (req, user) -> {
            String word = req.param("word", "").trim().toLowerCase();
            JsonObject entry = store.find("dictionary", "word", word);
            if (entry == null) {
                entry = store.find("practice_dict", "word", word);
            }
            if (entry == null) {
                return BackendServer.fail("未查到该单词");
            }
            JsonObject data = entry.deepCopy();
            data.remove("id");
            data.addProperty("url", s.url(entry.get("url").getAsString()));
            // the same lookup as ContentTranslateBean reads it (the daily sentence's details)
            data.addProperty("phonetic", entry.get("symbol").getAsString());
            data.addProperty("mean", entry.get("content").getAsString());
            return BackendServer.ok(data);
        });
        s.onUser("/portal/port/add_baidu_word_by_fid", (req, user) -> {
            String word = req.param("word", "").trim();
            String fid = req.param("fid", "");
            if (word.isEmpty() || store.find("book_chapters", "id", fid) == null) {
                return BackendServer.fail("添加失败");
            }
            for (JsonObject added : mine(s, "book_words", user, "fid", fid)) {
                if (added.get("word").getAsString().equalsIgnoreCase(word)) {
                    return BackendServer.fail("该单词已在生词本中");
                }
            }
            JsonObject added = new JsonObject();
            added.add("user_id", user.get("id"));
            added.addProperty("fid", fid);
            added.addProperty("word", word);
            store.add("book_words", added);
            return BackendServer.answer(1, "添加成功", null);
        });
        // MingpianWordListBean: data.wordall[] {word}, the user's words of the chapter, paged
        s.onUser("/portal/port/my_baidu_word_list_by_fid", (req, user) -> {
            JsonArray wordall = new JsonArray();
            for (JsonObject added : page(req, mine(s, "book_words", user, "fid", req.param("fid", "")))) {
                JsonObject row = new JsonObject();
                row.add("word", added.get("word"));
                wordall.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("wordall", wordall);
            return BackendServer.ok(data);
        });
    }

    // ---- New Concept English (NewEnglishListActivity, NewEnglishZhangjieListActivity, NewEnglishZhangjieDetailsActivity, NewEnglishReadAloudUploadActivity) ----

    private static void newEnglish(BackendServer s) {
        Store store = s.store();
        s.onUser("/portal/port/book_new_list", (req, user) -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : store.list("new_books")) {
                all.add(e.getAsJsonObject());
            }
            return bookList(s, req, user, all);
        });
        s.onUser("/portal/port/book_new_by_id", (req, user) -> chapters(s, req, "new_books", "new_chapters"));
        // AllZhangjieListBean: data[] {id}, every chapter of the book in order (previous / next)
        s.on("/portal/port/book_new_by_id_all", req -> {
            JsonArray data = new JsonArray();
            for (JsonObject chapter : items(s, "new_chapters", "book_id", req.param("id", ""))) {
                JsonObject row = new JsonObject();
                row.add("id", chapter.get("id"));
                data.add(row);
            }
            return BackendServer.ok(data);
        });
        s.onUser("/portal/port/book_new_content_by_fid", (req, user) -> {
            JsonObject chapter = store.find("new_chapters", "id", req.param("fid"));
            if (chapter == null) {
                return BackendServer.fail("章节不存在");
            }
            String fid = chapter.get("id").getAsString();
            JsonObject recording = latest(s, "new_recordings", user, "fid", fid);
            JsonObject paragraph = new JsonObject();
            paragraph.add("id", chapter.get("pid"));
            paragraph.addProperty("chinese", String.join("", strings(chapter.getAsJsonArray("chinese"))));
            paragraph.addProperty("english", String.join(" ", strings(chapter.getAsJsonArray("english"))));
            paragraph.addProperty("html", recording == null ? "" : s.baseUrl() + "/reading/new_english/share/" + recording.get("id").getAsString());
            paragraph.addProperty("score", recording == null ? "" : recording.getAsJsonArray("scorestring").get(0).getAsString());
            paragraph.add("scorestring", recording == null ? zeros() : recording.getAsJsonArray("scorestring"));
            paragraph.addProperty("returncontent", recording == null ? "" : comment(recording.getAsJsonArray("scorestring").get(0).getAsInt()));
            paragraph.addProperty("url", recording == null ? "" : s.url(recording.get("url").getAsString()));
            JsonArray list = new JsonArray();
            list.add(paragraph);
            JsonObject data = new JsonObject();
            data.add("content", chapter.get("content"));
            data.add("author", chapter.get("author"));
            data.addProperty("url", s.url(chapter.get("url").getAsString()));
            data.addProperty("html_show", s.baseUrl() + "/reading/new_english/show/" + fid);
            data.addProperty("html_url", s.baseUrl() + "/reading/new_english/read/" + fid);
            data.addProperty("readurl", recording == null ? "" : s.url(recording.get("url").getAsString()));
            data.add("list", list);
            return BackendServer.ok(data);
        });
        // the chapter read aloud as one paragraph (pid): scored, kept; data {url, fenshu {score, scorestring[5]}}
        s.onUser("/portal/port/book_new_recording", (req, user) -> {
            JsonObject chapter = store.find("new_chapters", "id", req.param("fid"));
            if (chapter == null || !chapter.get("pid").getAsString().equals(req.param("pid"))) {
                return BackendServer.fail("章节不存在");
            }
            if (req.uploads().isEmpty() || req.uploads().get(0).bytes.length == 0) {
                return BackendServer.fail("请上传录音");
            }
            Request.Upload file = req.uploads().get(0);
            JsonArray scorestring = score(file.bytes);
            JsonObject recording = new JsonObject();
            recording.add("user_id", user.get("id"));
            recording.addProperty("fid", chapter.get("id").getAsString());
            recording.addProperty("pid", req.param("pid"));
            recording.addProperty("url", store.keepFile("recording", file.fileName, file.bytes));
            recording.add("scorestring", scorestring);
            store.add("new_recordings", recording);
            JsonObject fenshu = new JsonObject();
            fenshu.add("score", scorestring.get(0));
            fenshu.add("scorestring", scorestring);
            JsonObject data = new JsonObject();
            data.addProperty("url", s.url(recording.get("url").getAsString()));
            data.add("fenshu", fenshu);
            return BackendServer.ok(data);
        });
        s.onPrefix("/reading/new_english/", req -> newEnglishPage(s, req));
    }

    /** html_show (the lesson with its translation), html_url (the text to read aloud), a recording's share page. */
    private static Object newEnglishPage(BackendServer s, Request req) {
        String[] parts = req.path().split("/");   // "", "reading", "new_english", kind, id
        if (parts.length != 5) {
            return new BackendServer.Reply(404, "text/plain", new byte[0]);
        }
        JsonObject chapter;
        JsonObject recording = null;
        if ("share".equals(parts[3])) {
            recording = s.store().find("new_recordings", "id", parts[4]);
            chapter = recording == null ? null : s.store().find("new_chapters", "id", recording.get("fid").getAsString());
        } else {
            chapter = s.store().find("new_chapters", "id", parts[4]);
        }
        if (chapter == null) {
            return new BackendServer.Reply(404, "text/plain", new byte[0]);
        }
        List<String> english = strings(chapter.getAsJsonArray("english"));
        List<String> chinese = strings(chapter.getAsJsonArray("chinese"));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>")
                .append(chapter.get("content").getAsString()).append("</title></head><body><h3>")
                .append(chapter.get("content").getAsString()).append("</h3>");
        for (int i = 0; i < english.size(); i++) {
            html.append("<p>").append(english.get(i)).append("</p>");
            if ("show".equals(parts[3]) && i < chinese.size()) {
                html.append("<p class=\"chinese\">").append(chinese.get(i)).append("</p>");
            }
        }
        if (recording != null) {
            html.append("<p>得分：").append(recording.getAsJsonArray("scorestring").get(0).getAsString()).append("</p>");
        }
        return BackendServer.Reply.html(html.append("</body></html>").toString());
    }

    // ---- helpers ----

    /** The stand-in has no speech evaluation: five scores in 50..99 from the recording's bytes, the first their total. */
    static JsonArray score(byte[] bytes) {
        int hash = Arrays.hashCode(bytes) & 0x7fffffff;
        int[] parts = new int[4];
        int sum = 0;
        for (int i = 0; i < 4; i++) {
            parts[i] = 50 + (hash >> (i * 7)) % 50;
            sum += parts[i];
        }
        JsonArray scorestring = new JsonArray();
        scorestring.add(sum / 4);
        for (int part : parts) {
            scorestring.add(part);
        }
        return scorestring;
    }

    private static String comment(int score) {
        return score >= 80 ? "<p>朗读流利，发音清楚，继续保持！</p>" : score >= 60 ? "<p>整体不错，注意个别单词的发音。</p>" : "<p>多听几遍原音，再跟读练习。</p>";
    }

    private static JsonArray zeros() {
        JsonArray a = new JsonArray();
        for (int i = 0; i < 5; i++) {
            a.add(0);
        }
        return a;
    }

    private static boolean member(JsonObject user) {
        return user != null && user.get("vipjurisdiction").getAsInt() > 0;
    }

    private static boolean has(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsString());
        }
        return out;
    }

    /** The collection's items whose field has this value, in order. */
    private static List<JsonObject> items(BackendServer s, String name, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.store().list(name)) {
            JsonObject item = e.getAsJsonObject();
            if (item.get(field).getAsString().equals(value)) {
                out.add(item);
            }
        }
        return out;
    }

    /** The user's items of the collection whose field has this value. */
    private static List<JsonObject> mine(BackendServer s, String name, JsonObject user, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : items(s, name, field, value)) {
            if (item.get("user_id").getAsInt() == user.get("id").getAsInt()) {
                out.add(item);
            }
        }
        return out;
    }

    private static JsonObject latest(BackendServer s, String name, JsonObject user, String field, String value) {
        List<JsonObject> found = mine(s, name, user, field, value);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** One page (page from 1, number per page; 10 when not sent). */
    private static <T> List<T> page(Request req, List<T> all) {
        int number = Math.max(req.intParam("number", 10), 1);
        int from = (Math.max(req.intParam("page", 1), 1) - 1) * number;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(from + number, all.size()));
    }
}
