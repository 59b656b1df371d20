// Stand-in for the app's backend: the endpoints of one area (English listening and speaking), with its seed data.
package com.mirivex.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * A subject's module list, the English hub, test papers (class, teacher and random), the report and
 * each question's review, special-topic listening and oral training.
 *
 * <p>A paper's parts A..E (tiku a..e, timuinfo type 1..5) hold question groups; a group holds the
 * items (小题) whose ids the app keys its answers by. A submitted paper becomes a record
 * (listening_records, its jilu_id) with one answer row per item (listening_answers); the report's
 * module lists name those rows, and a row's id opens its review. Choices (parts A, B) score 1 when
 * right; a recorded answer (parts C..E) earns the item's points, as no speech can be rated here.
 * No user is VIP: locked papers answer show 0 and the lists carry the VIP notice.
 */
final class ListeningEndpoints {

    private static final String[] PARTS = {"a", "b", "c", "d", "e"};
    /** Groups a random paper draws for each part. */
    private static final int[] RANDOM_GROUPS = {2, 1, 1, 1, 1};
    private static final Random RANDOM = new Random();

    private ListeningEndpoints() {
    }

    static void register(BackendServer s) throws IOException {
        s.store().merge("/seed/listening.json");
        modules(s);
        paperLists(s);
        papers(s);
        reports(s);
        training(s);
    }

    /** ChineseListActvity (a subject's tiles by type 1..5), ListeningSelectActivity, ZhuanXiangExerciseActvitiy. */
    private static void modules(BackendServer s) {
        Store store = s.store();
        s.onUser("/user/User/index_type_list", (req, user) -> {
            JsonArray liebiao = new JsonArray();
            for (JsonElement e : store.list("subject_modules")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("type").getAsString().equals(req.param("type"))) {
                    JsonObject tile = m.deepCopy();
                    tile.remove("type");
                    tile.addProperty("imgurl", s.url(m.get("imgurl").getAsString()));
                    liebiao.add(tile);
                }
            }
            JsonObject data = new JsonObject();
            data.add("liebiao", liebiao);
            return BackendServer.ok(data);
        });
        s.on("/portal/port/english_class", req -> {
            JsonArray slidelist = new JsonArray();
            for (JsonElement e : store.list("english_hub")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("image", s.url(item.get("image").getAsString()));
                slidelist.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("slidelist", slidelist);
            return BackendServer.ok(data);
        });
        s.on("/portal/port/zhuanxiang_list", req -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : store.list("zhuanxiang")) {
                JsonObject item = new JsonObject();
                item.addProperty("name", e.getAsJsonObject().get("name").getAsString());
                item.addProperty("url", s.url(e.getAsJsonObject().get("url").getAsString()));
                data.add(item);
            }
            return BackendServer.ok(data);
        });
    }

    // ---- paper lists ----

    /**
     * LessionExercisesActivity (shijuanlist_info, then shijuanlist when nothing is cached),
     * RandomTestActivity (test_random_list_cache / test_random_list), TeacherListExercisesActivity.
     * Lists follow the user's grade; `time` asks for the rows whose record changed since then.
     */
    private static void paperLists(BackendServer s) {
        Store store = s.store();
        s.onUser("/portal/port/shijuanlist", (req, user) ->
                BackendServer.ok(page(paperRows(store, user, "class", 0), req)));
        s.onUser("/portal/port/shijuanlist_info", (req, user) -> {
            List<JsonObject> rows = paperRows(store, user, "class", 0);
            JsonObject answer = BackendServer.ok(null);
            answer.add("info", setInfo(s, user, "class", rows));
            answer.add("vipstring", vipString(store, user, "vip_msg_papers"));
            answer.add("up_list", changedSince(store, rows, req));
            return answer;
        });
        s.onUser("/portal/port/test_random_list", (req, user) ->
                BackendServer.ok(page(randomRows(store, user), req)));
        s.onUser("/portal/port/test_random_list_cache", (req, user) -> {
            List<JsonObject> rows = randomRows(store, user);
            JsonObject answer = BackendServer.ok(null);
            answer.add("info", setInfo(s, user, "random", rows));
            answer.add("vipstring", vipString(store, user, "vip_msg_random"));
            answer.add("up_list", changedSince(store, rows, req));
            return answer;
        });
        s.onUser("/portal/port/teacher_shijuanlist", (req, user) -> {
            JsonArray list = new JsonArray();
            List<JsonObject> rows = paperRows(store, user, "teacher", 0);
            for (JsonObject row : rows) {
                JsonObject item = new JsonObject();
                item.addProperty("id", row.get("id").getAsInt());
                item.addProperty("title", row.get("title").getAsString());
                item.addProperty("time", store.find("listening_papers", "id", row.get("id").getAsString()).get("time").getAsString());
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("info", setInfo(s, user, "teacher", rows));
            data.add("list", list);
            return BackendServer.ok(data);
        });
    }

    /** The papers of one kind for the user's grade, each with its lock and the user's last score (-1: none). */
    private static List<JsonObject> paperRows(Store store, JsonObject user, String kind, int testType) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list("listening_papers")) {
            JsonObject paper = e.getAsJsonObject();
            if (!paper.get("kind").getAsString().equals(kind) || paper.get("grade").getAsInt() != user.get("grade").getAsInt()) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", paper.get("id").getAsInt());
            row.addProperty("title", paper.get("title").getAsString());
            row.addProperty("type", paper.get("type").getAsInt());
            row.addProperty("num", itemIds(store, paper.getAsJsonObject("tiku")).size());
            row.addProperty("show", paper.get("free").getAsBoolean() || isVip(user) ? 1 : 0);
            withLastRecord(store, user, row, testType);
            rows.add(row);
        }
        return rows;
    }

    /** The random tests for the user's grade: all of them for a VIP, the free ones otherwise. */
    private static List<JsonObject> randomRows(Store store, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list("random_tests")) {
            JsonObject test = e.getAsJsonObject();
            if (test.get("grade").getAsInt() != user.get("grade").getAsInt() || !(test.get("free").getAsBoolean() || isVip(user))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", test.get("id").getAsInt());
            row.addProperty("title", test.get("title").getAsString());
            row.addProperty("xuhao", test.get("xuhao").getAsInt());
            withLastRecord(store, user, row, 1);
            rows.add(row);
        }
        return rows;
    }

    private static void withLastRecord(Store store, JsonObject user, JsonObject row, int testType) {
        JsonObject last = lastRecord(store, user.get("id").getAsInt(), row.get("id").getAsString(), testType);
        row.addProperty("score", last == null ? -1 : last.get("score").getAsInt());
        row.addProperty("jilu_id", last == null ? -1 : last.get("id").getAsInt());
        row.addProperty("changed", last == null ? 0 : last.get("time").getAsLong());
    }

    private static JsonObject lastRecord(Store store, int userId, String testId, int testType) {
        JsonObject last = null;
        for (JsonElement e : store.list("listening_records")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("user").getAsInt() == userId && r.get("test_id").getAsString().equals(testId)
                    && r.get("test_type").getAsInt() == testType) {
                last = r;
            }
        }
        return last;
    }

    /** The rows whose record was written at or after `time` (seconds), as the app's cache wants them. */
    private static JsonArray changedSince(Store store, List<JsonObject> rows, Request req) {
        long since = Long.parseLong(req.param("time", "0").trim());
        JsonArray upList = new JsonArray();
        for (JsonObject row : rows) {
            if (row.get("changed").getAsLong() >= since && row.get("changed").getAsLong() > 0) {
                upList.add(row);
            }
        }
        return upList;
    }

    /** A list's header: name, intro, the user's grade, picture, learners, papers done and all papers. */
    private static JsonObject setInfo(BackendServer s, JsonObject user, String set, List<JsonObject> rows) {
        JsonObject seed = s.store().part("listening_sets").getAsJsonObject(set);
        int done = 0;
        for (JsonObject row : rows) {
            if (row.get("jilu_id").getAsInt() != -1) {
                done++;
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("name", seed.get("name").getAsString());
        info.addProperty("content", seed.get("content").getAsString());
        info.addProperty("grade", user.get("n_name").getAsString());
        info.addProperty("imgurl", s.url(seed.get("imgurl").getAsString()));
        info.addProperty("studynum", seed.get("studynum").getAsInt());
        info.addProperty("num", done);
        info.addProperty("numall", rows.size());
        return info;
    }

    /** status 0 lets the user in without a notice; anything else shows msg (no user is VIP). */
    private static JsonObject vipString(Store store, JsonObject user, String msgKey) {
        JsonObject vip = new JsonObject();
        vip.addProperty("status", isVip(user) ? 0 : 1);
        vip.addProperty("msg", store.part("listening_sets").get(msgKey).getAsString());
        vip.addProperty("vipjurisdiction", user.get("vipjurisdiction").getAsInt());
        return vip;
    }

    private static boolean isVip(JsonObject user) {
        return user.get("vipjurisdiction").getAsInt() != 0;
    }

    private static JsonArray page(List<JsonObject> rows, Request req) {
        int number = Math.max(1, req.intParam("number", 10));
        int from = (Math.max(1, req.intParam("page", 1)) - 1) * number;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + number); i++) {
            data.add(rows.get(i));
        }
        return data;
    }

    // ---- taking a paper ----

    /** The five test screens: the paper, a random paper, a group's items, the recordings, the submit. */
    private static void papers(BackendServer s) {
        Store store = s.store();
        s.on("/portal/port/shijuaninfo", req -> {
            JsonObject paper = store.find("listening_papers", "id", req.param("id"));
            if (paper == null) {
                return BackendServer.fail("试卷不存在");
            }
            return BackendServer.ok(paperDetail(paper.get("id").getAsString(), paper.get("title").getAsString(),
                    paper.get("type").getAsInt(), paper.getAsJsonObject("tiku")));
        });
        // a random test's paper is drawn from the groups of each part; ceshi answers the last draw
        s.on("/portal/port/shijuaninfo_suiji2", req -> {
            JsonObject test = store.find("random_tests", "id", req.param("testid"));
            if (test == null) {
                return BackendServer.fail("测评不存在");
            }
            JsonObject tiku = new JsonObject();
            for (int part = 0; part < PARTS.length; part++) {
                List<Integer> groups = new ArrayList<>();
                for (JsonElement e : store.list("listening_groups")) {
                    if (e.getAsJsonObject().get("part").getAsInt() == part + 1) {
                        groups.add(e.getAsJsonObject().get("id").getAsInt());
                    }
                }
                Collections.shuffle(groups, RANDOM);
                JsonArray drawn = new JsonArray();
                for (int g = 0; g < Math.min(RANDOM_GROUPS[part], groups.size()); g++) {
                    drawn.add(groups.get(g));
                }
                tiku.add(PARTS[part], drawn);
            }
            JsonObject draw = store.find("random_draws", "id", test.get("id").getAsString());
            if (draw == null) {
                draw = new JsonObject();
                draw.addProperty("id", test.get("id").getAsInt());
                store.list("random_draws").add(draw);
            }
            draw.add("tiku", tiku);
            return BackendServer.ok(paperDetail(test.get("id").getAsString(), test.get("title").getAsString(), 2, tiku));
        });
        s.on("/portal/port/timuinfo", req -> {
            JsonObject group = store.find("listening_groups", "id", req.param("id"));
            if (group == null) {
                return BackendServer.fail("题目不存在");
            }
            JsonArray timu = new JsonArray();
            for (JsonElement e : group.getAsJsonArray("timu")) {
                JsonObject item = media(s, e.getAsJsonObject().deepCopy());
                item.remove("rightanswer");
                item.remove("points");
                timu.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("title", group.get("title").getAsString());
            data.addProperty("url", group.has("url") ? s.url(group.get("url").getAsString()) : "");
            data.addProperty("image", group.has("image") ? s.url(group.get("image").getAsString()) : null);
            data.add("timu", timu);
            return BackendServer.ok(data);
        });
        // recordings: test papers send token, timu_id, test_id and test_type; oral training sends none
        s.on("/portal/port/urlfile", req -> {
            Request.Upload file = null;
            for (Request.Upload upload : req.uploads()) {
                if (upload.field.equals("file")) {
                    file = upload;
                }
            }
            if (file == null || file.bytes.length == 0) {
                JsonObject answer = BackendServer.fail("录音文件为空");
                answer.addProperty("url", "");
                answer.addProperty("playurl", "");
                return answer;
            }
            String path = store.keepFile("voice", file.fileName, file.bytes);
            JsonObject answer = BackendServer.answer(1, "上传成功", null);
            answer.addProperty("url", path);
            answer.addProperty("playurl", s.url(path));
            return answer;
        });
        s.on("/portal/port/ceshi", req -> {
            JsonObject tiku = tiku(store, req.param("id"), req.param("test_type"));
            if (tiku == null) {
                return BackendServer.fail("试卷不存在");
            }
            return BackendServer.ok(itemIds(store, tiku));
        });
        s.onUser("/portal/port/tijiaoShijuan", (req, user) -> {
            JsonArray shuju;
            try {
                shuju = JsonParser.parseString(req.param("shuju", "[]")).getAsJsonArray();
            } catch (RuntimeException e) {
                return BackendServer.fail("提交的数据有误");
            }
            if (tiku(store, req.param("test_id"), req.param("test_type")) == null || shuju.size() == 0) {
                return BackendServer.fail("试卷不存在");
            }
            JsonObject record = score(s, user, req, shuju);
            JsonObject data = new JsonObject();
            data.addProperty("jilu_id", record.get("id").getAsInt());
            return BackendServer.ok(data);
        });
    }

    private static JsonObject paperDetail(String testId, String title, int type, JsonObject tiku) {
        JsonObject data = new JsonObject();
        data.addProperty("testid", testId);
        data.addProperty("title", title);
        data.addProperty("type", type);
        data.add("tiku", tiku);
        return data;
    }

    /** A paper's tiku (test_type 0), or a random test's last draw (test_type 1). */
    private static JsonObject tiku(Store store, String testId, String testType) {
        JsonObject holder = "1".equals(testType) ? store.find("random_draws", "id", testId)
                : store.find("listening_papers", "id", testId);
        return holder == null ? null : holder.getAsJsonObject("tiku");
    }

    /** Every item id of the tiku, parts A..E in order. */
    private static List<Integer> itemIds(Store store, JsonObject tiku) {
        List<Integer> ids = new ArrayList<>();
        for (String part : PARTS) {
            for (JsonElement groupId : tiku.getAsJsonArray(part)) {
                JsonObject group = store.find("listening_groups", "id", groupId.getAsString());
                for (JsonElement item : group.getAsJsonArray("timu")) {
                    ids.add(item.getAsJsonObject().get("id").getAsInt());
                }
            }
        }
        return ids;
    }

    /** The group an item belongs to, or null. */
    private static JsonObject groupOf(Store store, String itemId) {
        for (JsonElement g : store.list("listening_groups")) {
            for (JsonElement item : g.getAsJsonObject().getAsJsonArray("timu")) {
                if (item.getAsJsonObject().get("id").getAsString().equals(itemId)) {
                    return g.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject itemOf(JsonObject group, String itemId) {
        for (JsonElement item : group.getAsJsonArray("timu")) {
            if (item.getAsJsonObject().get("id").getAsString().equals(itemId)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** Media paths as URLs on the server. */
    private static JsonObject media(BackendServer s, JsonObject item) {
        if (item.has("url")) {
            item.addProperty("url", s.url(item.get("url").getAsString()));
        }
        if (item.has("answer")) {
            for (JsonElement a : item.getAsJsonArray("answer")) {
                JsonObject option = a.getAsJsonObject();
                option.addProperty("ansimg", s.url(option.get("ansimg").getAsString()));
            }
        }
        return item;
    }

    /**
     * Marks the answers and keeps the record: a choice scores 1 when right (and earns the item's
     * points), a recording earns the item's points; the score is the share of all points, in 100.
     */
    private static JsonObject score(BackendServer s, JsonObject user, Request req, JsonArray shuju) {
        Store store = s.store();
        int[] earned = new int[PARTS.length];
        int[] max = new int[PARTS.length];
        int answered = 0;
        JsonObject record = new JsonObject();
        record.addProperty("user", user.get("id").getAsInt());
        record.addProperty("test_id", req.param("test_id"));
        record.addProperty("test_type", "1".equals(req.param("test_type")) ? 1 : 0);
        record.addProperty("time", System.currentTimeMillis() / 1000);
        store.add("listening_records", record);
        for (JsonElement e : shuju) {
            String itemId = e.getAsJsonObject().get("id").getAsString();
            String an = e.getAsJsonObject().has("an") ? e.getAsJsonObject().get("an").getAsString() : "";
            JsonObject group = groupOf(store, itemId);
            if (group == null) {
                continue;
            }
            JsonObject item = itemOf(group, itemId);
            int part = group.get("part").getAsInt() - 1;
            int points = item.get("points").getAsInt();
            boolean right = part < 2 ? an.equals(item.get("rightanswer").getAsString()) : !an.isEmpty();
            max[part] += points;
            earned[part] += right ? points : 0;
            answered += an.isEmpty() ? 0 : 1;
            JsonObject row = new JsonObject();
            row.addProperty("jilu_id", record.get("id").getAsInt());
            row.addProperty("timu_id", item.get("id").getAsInt());
            row.addProperty("part", part + 1);
            row.addProperty("an", an);
            row.addProperty("score", part < 2 ? (right ? 1 : 0) : (right ? points : 0));
            store.add("listening_answers", row);
        }
        int allEarned = 0;
        int allMax = 0;
        JsonArray tuxing = new JsonArray();
        for (int part = 0; part < PARTS.length; part++) {
            allEarned += earned[part];
            allMax += max[part];
            tuxing.add(String.valueOf(max[part] == 0 ? 0 : Math.round(100f * earned[part] / max[part])));
        }
        record.addProperty("score", allMax == 0 ? 0 : Math.round(100f * allEarned / allMax));
        record.addProperty("daticount", answered);
        record.add("tuxing", tuxing);
        return record;
    }

    // ---- the report and the reviews ----

    /** EvaluationResultActivity (getdatijilu), Listen1 / Listening3 / Listening4 / Listening5 (getdatijilu_one). */
    private static void reports(BackendServer s) {
        Store store = s.store();
        s.on("/portal/port/getdatijilu", req -> {
            JsonObject record = store.find("listening_records", "id", req.param("id"));
            if (record == null) {
                return BackendServer.fail("测评记录不存在");
            }
            int score = record.get("score").getAsInt();
            JsonObject answer = new JsonObject();
            for (int part = 1; part <= PARTS.length; part++) {
                answer.add("module" + part, new JsonArray());
            }
            for (JsonElement e : store.list("listening_answers")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("jilu_id").getAsInt() == record.get("id").getAsInt()) {
                    JsonArray module = answer.getAsJsonArray("module" + row.get("part").getAsInt());
                    JsonObject item = new JsonObject();
                    item.addProperty("id", row.get("id").getAsInt());
                    item.addProperty("score", row.get("score").getAsInt());
                    item.addProperty("xuhao", module.size() + 1);
                    module.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("score", score);
            data.addProperty("daticount", record.get("daticount").getAsInt());
            data.addProperty("mingci", rank(store, record));
            data.addProperty("pjcontent", score >= 90 ? "优秀！听说基础扎实，继续保持。"
                    : score >= 75 ? "良好。大部分题目掌握得不错，再听一听答错的题目。"
                    : score >= 60 ? "及格。建议多听录音原文，跟读练习。"
                    : "还需努力。先把每道题的录音听懂，再完整地做一遍。");
            data.add("tuxing", record.getAsJsonArray("tuxing"));
            data.add("answer", answer);
            return BackendServer.ok(data);
        });
        s.on("/portal/port/getdatijilu_one", req -> {
            JsonObject row = store.find("listening_answers", "id", req.param("id"));
            if (row == null) {
                return BackendServer.fail("答题记录不存在");
            }
            JsonObject group = groupOf(store, row.get("timu_id").getAsString());
            JsonObject item = media(s, itemOf(group, row.get("timu_id").getAsString()).deepCopy());
            String an = row.get("an").getAsString();
            item.addProperty("choose", row.get("part").getAsInt() <= 2 ? an : s.url(an));
            if (!item.has("answer") && item.has("questiona")) {   // part B options, in the review's shape
                JsonArray options = new JsonArray();
                for (String q : new String[]{"questiona", "questionb", "questionc"}) {
                    JsonObject option = new JsonObject();
                    option.addProperty("ans", item.get(q).getAsString());
                    option.addProperty("ansimg", "");
                    options.add(option);
                }
                item.add("answer", options);
            }
            JsonArray timu = new JsonArray();
            timu.add(item);
            JsonObject data = new JsonObject();
            data.addProperty("title", group.get("title").getAsString());
            data.addProperty("tinglicontent", group.has("tinglicontent") ? group.get("tinglicontent").getAsString() : "");
            data.addProperty("image", group.has("image") ? s.url(group.get("image").getAsString()) : "");
            data.addProperty("url", group.has("url") ? s.url(group.get("url").getAsString()) : "");
            data.add("timu", timu);
            return BackendServer.ok(data);
        });
    }

    /** 1 + the users whose best score on the same test is higher. */
    private static int rank(Store store, JsonObject record) {
        Map<Integer, Integer> best = new HashMap<>();
        for (JsonElement e : store.list("listening_records")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("test_id").getAsString().equals(record.get("test_id").getAsString())
                    && r.get("test_type").getAsInt() == record.get("test_type").getAsInt() && r.has("score")) {
                best.merge(r.get("user").getAsInt(), r.get("score").getAsInt(), Math::max);
            }
        }
        int rank = 1;
        for (Map.Entry<Integer, Integer> b : best.entrySet()) {
            if (b.getKey() != record.get("user").getAsInt() && b.getValue() > record.get("score").getAsInt()) {
                rank++;
            }
        }
        return rank;
    }

    // ---- oral training ----

    /**
     * EnglistMouthExerciseActivity (classlist), MouthTimuListActivity (timulist: a type's items, a
     * path the first commit has no request for), MouthaAnswerActivity / MouthTopicWriteActivity
     * (timuinfo, tijiaoShijuan), Listening4 / Listening5 (getdatijilu_one). The score is the share of
     * the item's sentences that carry a recording.
     */
    private static void training(BackendServer s) {
        Store store = s.store();
        s.onUser("/portal/train/classlist", (req, user) -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : store.list("train_classes")) {
                JsonObject c = e.getAsJsonObject();
                List<JsonObject> rows = trainRows(store, user, c.get("type").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("id", c.get("id").getAsInt());
                item.addProperty("type", c.get("type").getAsString());
                item.addProperty("title", c.get("title").getAsString());
                item.addProperty("numall", rows.size());
                item.addProperty("numme", done(rows));
                item.addProperty("imgurl1", s.url(c.get("imgurl1").getAsString()));
                item.addProperty("imgurl2", s.url(c.get("imgurl2").getAsString()));
                data.add(item);
            }
            return BackendServer.ok(data);
        });
        s.onUser("/portal/train/timulist", (req, user) -> {
            JsonObject c = store.find("train_classes", "type", req.param("type"));
            if (c == null) {
                return BackendServer.fail("没有这个训练类型");
            }
            List<JsonObject> rows = trainRows(store, user, c.get("type").getAsString());
            JsonObject info = new JsonObject();
            info.addProperty("name", c.get("title").getAsString());
            info.addProperty("content", c.get("content").getAsString());
            info.addProperty("grade", user.get("n_name").getAsString());
            info.addProperty("imgurl", s.url(c.get("imgurl1").getAsString()));
            info.addProperty("studynum", c.get("studynum").getAsInt());
            info.addProperty("num", done(rows));
            info.addProperty("numall", rows.size());
            JsonObject answer = BackendServer.ok(page(rows, req));
            answer.add("info", info);
            return answer;
        });
        s.on("/portal/train/timuinfo", req -> {
            JsonObject item = store.find("train_items", "id", req.param("id"));
            if (item == null) {
                return BackendServer.fail("题目不存在");
            }
            JsonArray timu = new JsonArray();
            for (JsonElement e : item.getAsJsonArray("timu")) {
                JsonObject t = media(s, e.getAsJsonObject().deepCopy());
                t.remove("rightanswer");
                timu.add(t);
            }
            JsonObject data = new JsonObject();
            data.addProperty("title", item.get("title").getAsString());
            data.addProperty("url", s.url(item.get("url").getAsString()));
            data.add("timu", timu);
            return BackendServer.ok(data);
        });
        s.onUser("/portal/train/tijiaoShijuan", (req, user) -> {
            JsonArray shuju;
            try {
                shuju = JsonParser.parseString(req.param("shuju", "[]")).getAsJsonArray();
            } catch (RuntimeException e) {
                return BackendServer.fail("提交的数据有误");
            }
            JsonObject item = shuju.size() == 0 ? null
                    : trainItemOf(store, shuju.get(0).getAsJsonObject().get("id").getAsString());
            if (item == null) {
                return BackendServer.fail("题目不存在");
            }
            Map<String, String> answers = new HashMap<>();
            for (JsonElement e : shuju) {
                JsonObject a = e.getAsJsonObject();
                answers.put(a.get("id").getAsString(), a.has("an") ? a.get("an").getAsString() : "");
            }
            int recorded = 0;
            JsonArray kept = new JsonArray();
            for (JsonElement e : item.getAsJsonArray("timu")) {
                String an = answers.getOrDefault(e.getAsJsonObject().get("id").getAsString(), "");
                recorded += an.isEmpty() ? 0 : 1;
                JsonObject a = new JsonObject();
                a.addProperty("id", e.getAsJsonObject().get("id").getAsInt());
                a.addProperty("an", an);
                kept.add(a);
            }
            JsonObject record = new JsonObject();
            record.addProperty("user", user.get("id").getAsInt());
            record.addProperty("item", item.get("id").getAsInt());
            record.addProperty("score", Math.round(100f * recorded / item.getAsJsonArray("timu").size()));
            record.addProperty("time", System.currentTimeMillis() / 1000);
            record.add("answers", kept);
            store.add("train_records", record);
            JsonObject data = new JsonObject();
            data.addProperty("jilu_id", record.get("id").getAsInt());
            return BackendServer.ok(data);
        });
        s.onUser("/portal/train/getdatijilu_one", (req, user) -> {
            JsonObject record = store.find("train_records", "id", req.param("id"));
            if (record == null || record.get("user").getAsInt() != user.get("id").getAsInt()) {
                return BackendServer.fail("测评记录不存在");
            }
            JsonObject item = store.find("train_items", "id", record.get("item").getAsString());
            Map<String, String> answers = new HashMap<>();
            for (JsonElement e : record.getAsJsonArray("answers")) {
                answers.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().get("an").getAsString());
            }
            JsonArray timu = new JsonArray();
            for (JsonElement e : item.getAsJsonArray("timu")) {
                JsonObject t = media(s, e.getAsJsonObject().deepCopy());
                if (!t.has("rightanswer")) {   // a sentence to read: the sentence is the answer
                    t.addProperty("rightanswer", t.get("duanwen").getAsString());
                }
                t.addProperty("choose", s.url(answers.getOrDefault(t.get("id").getAsString(), "")));
                timu.add(t);
            }
            JsonObject data = new JsonObject();
            data.addProperty("score", record.get("score").getAsInt());
            data.addProperty("title", item.get("title").getAsString());
            data.add("timu", timu);
            return BackendServer.ok(data);
        });
    }

    /** A type's items with the user's last score (-1: none). */
    private static List<JsonObject> trainRows(Store store, JsonObject user, String type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list("train_items")) {
            JsonObject item = e.getAsJsonObject();
            if (!item.get("type").getAsString().equals(type)) {
                continue;
            }
            JsonObject last = null;
            for (JsonElement r : store.list("train_records")) {
                JsonObject record = r.getAsJsonObject();
                if (record.get("user").getAsInt() == user.get("id").getAsInt()
                        && record.get("item").getAsInt() == item.get("id").getAsInt()) {
                    last = record;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", item.get("id").getAsInt());
            row.addProperty("title", item.get("title").getAsString());
            row.addProperty("xuhao", item.get("xuhao").getAsInt());
            row.addProperty("score", last == null ? -1 : last.get("score").getAsInt());
            row.addProperty("jilu_id", last == null ? -1 : last.get("id").getAsInt());
            rows.add(row);
        }
        return rows;
    }

    private static int done(List<JsonObject> rows) {
        int done = 0;
        for (JsonObject row : rows) {
            done += row.get("jilu_id").getAsInt() == -1 ? 0 : 1;
        }
        return done;
    }

    private static JsonObject trainItemOf(Store store, String timuId) {
        for (JsonElement e : store.list("train_items")) {
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("timu")) {
                if (t.getAsJsonObject().get("id").getAsString().equals(timuId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
