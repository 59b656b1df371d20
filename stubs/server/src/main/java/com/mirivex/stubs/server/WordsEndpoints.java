// Stand-in for the app's backend: the endpoints of one area (words, dictation and the error books), with its seed data.
package com.mirivex.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Seed (seed/words.json): word_lists, word_items (a list's words, `sid` = list id, with examples),
 * word_errors (the wrong-word book, per user), word_tests (tests taken), word_dictations (dictation
 * checks by photo), wrong_sets and wrong_questions (the wrong-question book, per user).
 * <ul>
 * <li>WordsSelectActivity: GET word_class (EnglistSelectBean data.slidelist[]; the path is the one the
 *     missing screen was written with).</li>
 * <li>WordsListActivity, WordDetailActivity, WordTestActivity: wordlist_by_sid {sid[,page,number]} ->
 *     data.word[] (paged when page is sent) and data.studyword[] (every word id, for previous/next);
 *     word_by_sid {sid = word id}; read_word {word} -> data = a relative audio path.</li>
 * <li>Word test: wordstudy_submit {sid,token,shuju=[{id,an}]} -> data.csid (the first commit names no
 *     request for it: the missing WordTestActivity was written with it); wordstudy_result
 *     {csid,token,time}; to_my_error_word {wid="1,2",token}.</li>
 * <li>Wrong-word book: my_error_word_list {token,page,number} -> data.wordon[]; my_error_word_update
 *     {id="1,2"} deletes (the app sends no token).</li>
 * <li>Dictation by photo: submit_write_silently_arr {token,sid, file[]...}, submit_write_silently
 *     {token,sid, file}: the photos are kept and marked word by word (the stand-in reads a word's
 *     `written`, else the word itself: it reads no handwriting); my_write_silently_list (title: the
 *     score, which its row shows under 得分).</li>
 * <li>Wrong-question book: wrong_class, wrong_class_delete {id="1,2"} (no token), wrong_list
 *     {token,err_id}, wrong_delete {id="1,2",token}.</li>
 * </ul>
 * Audio paths under /audio/words/ answer a short tone.
 */
final class WordsEndpoints {

    private WordsEndpoints() {
    }

    static void register(BackendServer s) throws IOException {
        Store store = s.store();
        store.merge("/seed/words.json");
        byte[] tone = tone(400);
        s.onPrefix("/audio/words/", req -> new BackendServer.Reply(200, "audio/wav", tone));

        on(s, "/portal/port/word_class", req -> {
            JsonArray slidelist = new JsonArray();
            for (JsonElement e : store.list("word_lists")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("image", s.url(item.get("image").getAsString()));
                slidelist.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("slidelist", slidelist);
            return BackendServer.ok(data);
        });
        // an unknown list (the wrong-word book opens details with sid 0) has no words
        on(s, "/portal/port/wordlist_by_sid", req -> {
            JsonArray word = new JsonArray();
            JsonArray studyword = new JsonArray();
            for (JsonObject w : wordsOf(store, req.param("sid", ""))) {
                JsonObject row = new JsonObject();
                for (String key : Arrays.asList("id", "word", "phonetic", "translation")) {
                    row.add(key, w.get(key));
                }
                word.add(row);
                studyword.add(w.get("id").getAsString());
            }
            JsonObject data = new JsonObject();
            data.add("word", page(word, req));
            data.add("studyword", studyword);
            return BackendServer.ok(data);
        });
        on(s, "/portal/port/word_by_sid", req -> {
            JsonObject w = store.find("word_items", "id", req.param("sid"));
            if (w == null) {
                return BackendServer.fail("单词不存在");
            }
            JsonObject data = new JsonObject();
            for (String key : Arrays.asList("word", "phonetic", "translation")) {
                data.add(key, w.get(key));
            }
            data.addProperty("url", audioPath(w.get("word").getAsString()));
            JsonArray eg = new JsonArray();
            for (JsonElement e : w.getAsJsonArray("eg")) {
                JsonObject example = e.getAsJsonObject().deepCopy();
                example.addProperty("url", "audio/words/eg/" + w.get("id").getAsString() + "_" + (eg.size() + 1) + ".wav");
                eg.add(example);
            }
            data.add("eg", eg);
            return BackendServer.ok(data);
        });
        on(s, "/portal/port/read_word", req -> {
            String word = req.param("word", "").trim();
            return word.isEmpty() ? BackendServer.fail("单词不能为空") : BackendServer.ok(audioPath(word));
        });

        wordTest(s, store);
        errorWords(s, store);
        dictation(s, store);
        wrongQuestions(s, store);
    }

    /** The test marks each word of the list right when the chosen meaning is its translation. */
    private static void wordTest(BackendServer s, Store store) {
        onUser(s, "/portal/port/wordstudy_submit", (req, user) -> {
            List<JsonObject> words = wordsOf(store, req.param("sid", ""));
            if (words.isEmpty()) {
                return BackendServer.fail("单词表不存在");
            }
            JsonArray answers;
            try {
                answers = JsonParser.parseString(req.param("shuju", "")).getAsJsonArray();
            } catch (RuntimeException e) {
                return BackendServer.fail("答案格式不正确");
            }
            JsonArray wrong = new JsonArray();
            for (JsonObject w : words) {
                String chosen = null;
                for (JsonElement a : answers) {
                    JsonObject answer = a.getAsJsonObject();
                    if (w.get("id").getAsString().equals(text(answer, "id"))) {
                        chosen = text(answer, "an");
                    }
                }
                if (!w.get("translation").getAsString().equals(chosen)) {
                    wrong.add(w.get("id").getAsInt());
                }
            }
            JsonObject test = new JsonObject();
            test.add("uid", user.get("id"));
            test.addProperty("sid", req.param("sid"));
            test.addProperty("num", words.size());
            test.add("wrong", wrong);
            store.add("word_tests", test);
            JsonObject data = new JsonObject();
            data.addProperty("csid", test.get("id").getAsString());
            return BackendServer.ok(data);
        });
        onUser(s, "/portal/port/wordstudy_result", (req, user) -> {
            JsonObject test = store.find("word_tests", "id", req.param("csid"));
            if (test == null || !test.get("uid").equals(user.get("id"))) {
                return BackendServer.fail("测试不存在");
            }
            int seconds = Math.max(req.intParam("time", 0), 0);
            test.addProperty("time", seconds);
            int num = test.get("num").getAsInt();
            JsonArray word = new JsonArray();
            for (JsonElement wid : test.getAsJsonArray("wrong")) {
                JsonObject w = store.find("word_items", "id", wid.getAsString());
                JsonObject row = new JsonObject();
                row.add("wid", wid);
                row.add("word", w.get("word"));
                word.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("usetime", seconds >= 60 ? seconds / 60 + "分" + seconds % 60 + "秒" : seconds + "秒");
            data.addProperty("num", num);
            data.addProperty("accuracy", Math.round((num - word.size()) * 100.0 / num) + "%");
            data.add("word", word);
            return BackendServer.ok(data);
        });
        // words already in the book stay there once
        onUser(s, "/portal/port/to_my_error_word", (req, user) -> {
            int known = 0;
            for (String wid : req.param("wid", "").split(",")) {
                if (store.find("word_items", "id", wid.trim()) == null) {
                    continue;
                }
                known++;
                boolean inBook = false;
                for (JsonObject row : rowsOf(store, "word_errors", "uid", user.get("id").getAsString())) {
                    inBook |= row.get("wid").getAsString().equals(wid.trim());
                }
                if (!inBook) {
                    JsonObject row = new JsonObject();
                    row.add("uid", user.get("id"));
                    row.addProperty("wid", Integer.parseInt(wid.trim()));
                    store.add("word_errors", row);
                }
            }
            return known == 0 ? BackendServer.fail("添加失败") : BackendServer.answer(1, "添加成功", null);
        });
    }

    /** The wrong-word book, newest first. */
    private static void errorWords(BackendServer s, Store store) {
        onUser(s, "/portal/port/my_error_word_list", (req, user) -> {
            JsonArray wordon = new JsonArray();
            for (JsonObject row : newestFirst(rowsOf(store, "word_errors", "uid", user.get("id").getAsString()))) {
                JsonObject item = new JsonObject();
                item.add("id", row.get("id"));
                item.add("wid", row.get("wid"));
                item.add("word", store.find("word_items", "id", row.get("wid").getAsString()).get("word"));
                wordon.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("wordon", page(wordon, req));
            return BackendServer.ok(data);
        });
        on(s, "/portal/port/my_error_word_update", req ->
                remove(store, "word_errors", "id", ids(req.param("id", ""))) == 0
                        ? BackendServer.fail("删除失败") : BackendServer.answer(1, "删除成功", null));
    }

    /** Dictation checks: every photo is kept; the answer marks each word of the list. */
    private static void dictation(BackendServer s, Store store) {
        BackendServer.UserHandler check = (req, user) -> {
            JsonObject list = store.find("word_lists", "id", req.param("sid"));
            if (list == null) {
                return BackendServer.fail("单词表不存在");
            }
            if (req.uploads().isEmpty()) {
                return BackendServer.fail("请上传默写照片");
            }
            String image = null;
            for (Request.Upload photo : req.uploads()) {
                String path = store.keepFile("dictation", photo.fileName.substring(photo.fileName.lastIndexOf('/') + 1), photo.bytes);
                image = image == null ? path : image;
            }
            JsonArray data = new JsonArray();
            int right = 0;
            List<JsonObject> words = wordsOf(store, list.get("id").getAsString());
            for (JsonObject w : words) {
                String word = w.get("word").getAsString();
                String written = w.has("written") ? w.get("written").getAsString() : word;
                int percent = similarity(written, word);
                right += percent == 100 ? 1 : 0;
                JsonObject row = new JsonObject();
                row.add("que", w.get("translation"));
                row.addProperty("anw", written);
                row.addProperty("rep", word);
                row.addProperty("percent", String.valueOf(percent));
                data.add(row);
            }
            long score = Math.round(right * 100.0 / words.size());
            JsonObject record = new JsonObject();
            record.add("uid", user.get("id"));
            record.add("sid", list.get("id"));
            record.addProperty("title", score + "分");   // the row shows it as the score
            record.addProperty("image", image);
            record.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            store.add("word_dictations", record);
            JsonObject info = new JsonObject();
            info.addProperty("r", score + "%");
            info.addProperty("c", words.size());
            info.addProperty("score1", String.valueOf(score));
            JsonObject answer = BackendServer.answer(1, "上传成功", data);
            answer.add("score", info);
            return answer;
        };
        onUser(s, "/portal/port/submit_write_silently_arr", check);
        onUser(s, "/portal/port/submit_write_silently", check);
        onUser(s, "/portal/port/my_write_silently_list", (req, user) -> {
            JsonArray data = new JsonArray();
            for (JsonObject row : newestFirst(rowsOf(store, "word_dictations", "uid", user.get("id").getAsString()))) {
                JsonObject item = new JsonObject();
                item.add("title", row.get("title"));
                item.addProperty("image", s.url(row.get("image").getAsString()));
                item.add("time", row.get("time"));
                data.add(item);
            }
            return BackendServer.ok(page(data, req));
        });
    }

    /** The wrong-question book: sets of questions (num counts what is left), newest first. */
    private static void wrongQuestions(BackendServer s, Store store) {
        onUser(s, "/portal/port/wrong_class", (req, user) -> {
            JsonArray data = new JsonArray();
            for (JsonObject set : newestFirst(rowsOf(store, "wrong_sets", "uid", user.get("id").getAsString()))) {
                JsonObject item = set.deepCopy();
                item.remove("uid");
                item.addProperty("image", s.url(set.get("image").getAsString()));
                item.addProperty("num", rowsOf(store, "wrong_questions", "set_id", set.get("id").getAsString()).size());
                data.add(item);
            }
            return BackendServer.ok(page(data, req));
        });
        on(s, "/portal/port/wrong_class_delete", req -> {
            List<String> ids = ids(req.param("id", ""));
            remove(store, "wrong_questions", "set_id", ids);
            return remove(store, "wrong_sets", "id", ids) == 0
                    ? BackendServer.fail("删除失败") : BackendServer.answer(1, "删除成功", null);
        });
        onUser(s, "/portal/port/wrong_list", (req, user) -> {
            JsonObject set = store.find("wrong_sets", "id", req.param("err_id"));
            if (set == null || !set.get("uid").equals(user.get("id"))) {
                return BackendServer.fail("错题不存在");
            }
            JsonArray data = new JsonArray();
            for (JsonObject q : rowsOf(store, "wrong_questions", "set_id", set.get("id").getAsString())) {
                JsonObject item = new JsonObject();
                item.add("id", q.get("id"));
                item.add("type", q.get("type"));
                item.addProperty("titleimg", s.url(q.get("titleimg").getAsString()));
                item.addProperty("url", s.url(q.get("audio").getAsString()));
                JsonArray content = q.getAsJsonArray("content").deepCopy();
                for (JsonElement c : content) {
                    for (JsonElement a : c.getAsJsonObject().getAsJsonArray("answer")) {
                        JsonObject answer = a.getAsJsonObject();
                        answer.addProperty("ansimg", s.url(answer.get("ansimg").getAsString()));
                    }
                }
                item.add("content", content);
                data.add(item);
            }
            return BackendServer.ok(data);
        });
        onUser(s, "/portal/port/wrong_delete", (req, user) -> {
            List<String> mine = new ArrayList<>();
            for (String id : ids(req.param("id", ""))) {
                JsonObject q = store.find("wrong_questions", "id", id);
                JsonObject set = q == null ? null : store.find("wrong_sets", "id", q.get("set_id").getAsString());
                if (set != null && set.get("uid").equals(user.get("id"))) {
                    mine.add(id);
                }
            }
            return remove(store, "wrong_questions", "id", mine) == 0
                    ? BackendServer.fail("删除失败") : BackendServer.answer(1, "删除成功", null);
        });
    }

    // ---- helpers ----

    /** Handlers run one at a time against the store, so a write never meets a read half way. */
    private static void on(BackendServer s, String path, BackendServer.Handler handler) {
        s.on(path, req -> {
            synchronized (s.store()) {
                return handler.handle(req);
            }
        });
    }

    private static void onUser(BackendServer s, String path, BackendServer.UserHandler handler) {
        s.onUser(path, (req, user) -> {
            synchronized (s.store()) {
                return handler.handle(req, user);
            }
        });
    }

    private static List<JsonObject> wordsOf(Store store, String sid) {
        return rowsOf(store, "word_items", "sid", sid);
    }

    private static List<JsonObject> rowsOf(Store store, String collection, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list(collection)) {
            JsonObject row = e.getAsJsonObject();
            if (row.get(field).getAsString().equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> reversed = new ArrayList<>(rows);
        Collections.reverse(reversed);
        return reversed;
    }

    /** The rows of the page asked for (page from 1, `number` a page); all of them when no page is sent. */
    private static JsonArray page(JsonArray rows, Request req) {
        if (req.param("page") == null) {
            return rows;
        }
        int number = Math.max(req.intParam("number", 10), 1);
        int from = (Math.max(req.intParam("page", 1), 1) - 1) * number;
        JsonArray page = new JsonArray();
        for (int i = from; i < rows.size() && i < from + number; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    private static List<String> ids(String commaSeparated) {
        List<String> ids = new ArrayList<>();
        for (String id : commaSeparated.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** Removes the rows whose field is one of the values; returns how many went. */
    private static int remove(Store store, String collection, String field, List<String> values) {
        JsonArray rows = store.list(collection);
        int removed = 0;
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (values.contains(rows.get(i).getAsJsonObject().get(field).getAsString())) {
                rows.remove(i);
                removed++;
            }
        }
        return removed;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String audioPath(String word) {
        return "audio/words/" + URLEncoder.encode(word.toLowerCase(Locale.ROOT), StandardCharsets.UTF_8).replace("+", "%20") + ".wav";
    }

    /** How alike the written word is to the right one, 0-100 (100: the same), by edit distance. */
    private static int similarity(String written, String word) {
        int[][] d = new int[written.length() + 1][word.length() + 1];
        for (int i = 0; i <= written.length(); i++) {
            for (int j = 0; j <= word.length(); j++) {
                d[i][j] = i == 0 ? j : j == 0 ? i : Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1),
                        d[i - 1][j - 1] + (written.charAt(i - 1) == word.charAt(j - 1) ? 0 : 1));
            }
        }
        int longest = Math.max(Math.max(written.length(), word.length()), 1);
        return (int) Math.round(100.0 * (longest - d[written.length()][word.length()]) / longest);
    }

    /** A tone of 440 Hz, as 8 kHz 16-bit mono WAV, this many milliseconds long. */
    static byte[] tone(int millis) throws IOException {
        int rate = 8000;
        int samples = rate * millis / 1000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("RIFF".getBytes(StandardCharsets.US_ASCII));
        writeLe(out, 36 + samples * 2, 4);
        out.write("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        writeLe(out, 16, 4);
        writeLe(out, 1, 2);
        writeLe(out, 1, 2);
        writeLe(out, rate, 4);
        writeLe(out, rate * 2, 4);
        writeLe(out, 2, 2);
        writeLe(out, 16, 2);
        out.write("data".getBytes(StandardCharsets.US_ASCII));
        writeLe(out, samples * 2, 4);
        for (int i = 0; i < samples; i++) {
            writeLe(out, (int) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)), 2);
        }
        return out.toByteArray();
    }

    private static void writeLe(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i) & 0xff);
        }
    }
}
