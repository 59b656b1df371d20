// Stand-in for the app's backend: the endpoints of one area (the daily sentence and the check-in calendar), with its seed data.
package com.mirivex.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The daily sentence (EveryDayExerciseList/Details, EveryDayRecordList, the home cards) and the
 * check-in calendar (CalendarDakaActivity), from seed/practice.json:
 * <ul>
 * <li>practice: the sentences, newest (highest id) first;</li>
 * <li>practice_recordings: one reading per user and sentence {pid, uid, url, score, scorestring[5], time};
 * a new reading replaces the user's last one of that sentence;</li>
 * <li>practice_clocks: the check-ins {uid, date, claimed}, at most one a day (the seed gives `ago`, days
 * before today); the check-in of the day is made by the first reading of a daily sentence or by the study
 * time reaching {@link #REQUIRED_SECONDS}; claiming its reward (User/daka) credits its points to the
 * user's `integral` once;</li>
 * <li>practice_studytime: the seconds studied {uid, date, seconds} that setusetime adds up;</li>
 * <li>practice_dict, practice_words: the word lookup and the words added from a sentence;</li>
 * <li>practice_pages: the three rule pages.</li>
 * </ul>
 */
final class PracticeEndpoints {

    /** Studying this long in a day checks the day in. */
    static final int REQUIRED_SECONDS = 10 * 60;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private PracticeEndpoints() {
    }

    static void register(BackendServer s) throws IOException {
        Store store = s.store();
        store.merge("/seed/practice.json");
        for (JsonElement e : store.list("practice_clocks")) {
            JsonObject clock = e.getAsJsonObject();
            if (clock.has("ago")) {
                clock.addProperty("date", LocalDate.now().minusDays(clock.remove("ago").getAsInt()).toString());
            }
        }
        pages(s);
        sentences(s);
        recordings(s);
        words(s);
        clocks(s);
    }

    /** The rule pages CalendarDakaActivity opens in WebViewLookActivity. */
    private static void pages(BackendServer s) {
        for (Map.Entry<String, JsonElement> page : s.store().part("practice_pages").entrySet()) {
            JsonObject p = page.getValue().getAsJsonObject();
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>")
                    .append(p.get("title").getAsString()).append("</title></head><body><h3>")
                    .append(p.get("title").getAsString()).append("</h3>");
            for (JsonElement para : p.getAsJsonArray("paragraphs")) {
                html.append("<p>").append(para.getAsString()).append("</p>");
            }
            String text = html.append("</body></html>").toString();
            s.on(page.getKey(), req -> BackendServer.Reply.html(text));
        }
    }

    /** practice/index (EveryDayExerciseBean: info.title, data[] paged) and practice/info (EveryDayDetailBean). */
    private static void sentences(BackendServer s) {
        Store store = s.store();
        s.onUser("/portal/practice/index", (req, user) -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : store.list("practice")) {
                all.add(e.getAsJsonObject());
            }
            all.sort(Comparator.comparingInt((JsonObject o) -> o.get("id").getAsInt()).reversed());
            JsonArray rows = new JsonArray();
            for (JsonObject item : page(all, req.intParam("page", 1), req.intParam("number", 10))) {
                JsonObject row = item.deepCopy();
                row.addProperty("url", s.url(row.get("url").getAsString()));
                row.addProperty("image", s.url(row.get("image").getAsString()));
                row.addProperty("poster", s.url(row.get("poster").getAsString()));
                row.addProperty("playstate", 0);
                rows.add(row);
            }
            JsonObject info = new JsonObject();
            info.addProperty("title", "每日一句");
            JsonObject answer = BackendServer.ok(rows);
            answer.add("info", info);
            return answer;
        });
        s.onUser("/portal/practice/info", (req, user) -> {
            JsonObject item = store.find("practice", "id", req.param("id"));
            if (item == null) {
                return BackendServer.fail("该内容不存在");
            }
            List<JsonObject> ranking = ranking(store, item.get("id").getAsInt());
            JsonObject mine = null;
            int rank = 0;
            for (int i = 0; i < ranking.size(); i++) {
                if (ranking.get(i).get("uid").getAsInt() == user.get("id").getAsInt()) {
                    mine = ranking.get(i);
                    rank = i + 1;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("title", item.get("title").getAsString());
            data.addProperty("content", item.get("content").getAsString());
            data.addProperty("c_content", item.get("c_content").getAsString());
            data.addProperty("url", s.url(item.get("url").getAsString()));
            data.addProperty("web_url", item.get("web_url").getAsString());
            data.addProperty("username", user.get("username").getAsString());
            data.addProperty("canyunum", ranking.size() + "人参与");
            if (mine == null) {
                data.addProperty("uid", 0);
                data.addProperty("read_url", "");
                data.addProperty("pjcontent", "");
                data.addProperty("mingci", "未参与");
                data.add("scorestring", new JsonArray());
            } else {
                data.addProperty("uid", user.get("id").getAsInt());
                data.addProperty("read_url", s.url(mine.get("url").getAsString()));
                data.addProperty("pjcontent", comment(mine.get("score").getAsInt()));
                data.addProperty("mingci", "第" + rank + "名");
                data.add("scorestring", mine.get("scorestring"));
            }
            return BackendServer.ok(data);
        });
    }

    /**
     * practice/recording (NewEnglishUploadBean: the file kept and scored, mark 1 with the consecutive
     * days when it checks the day in) and recording_list (the readings of one sentence, best first).
     */
    private static void recordings(BackendServer s) {
        Store store = s.store();
        s.onUser("/portal/practice/recording", (req, user) -> {
            JsonObject item = store.find("practice", "id", req.param("id"));
            if (item == null) {
                return BackendServer.fail("该内容不存在");
            }
            Request.Upload file = null;
            for (Request.Upload upload : req.uploads()) {
                if (upload.field.equals("file")) {
                    file = upload;
                }
            }
            if (file == null || file.bytes.length == 0) {
                return BackendServer.fail("录音为空，请重新录音");
            }
            int uid = user.get("id").getAsInt();
            int pid = item.get("id").getAsInt();
            JsonArray scores = score(file.bytes);
            JsonObject reading;
            synchronized (store) {
                reading = null;
                for (JsonElement e : store.list("practice_recordings")) {
                    JsonObject r = e.getAsJsonObject();
                    if (r.get("pid").getAsInt() == pid && r.get("uid").getAsInt() == uid) {
                        reading = r;
                    }
                }
                if (reading == null) {
                    reading = new JsonObject();
                    reading.addProperty("pid", pid);
                    reading.addProperty("uid", uid);
                    store.add("practice_recordings", reading);
                }
                reading.addProperty("url", store.keepFile("practice", file.fileName, file.bytes));
                reading.addProperty("score", scores.get(0).getAsInt());
                reading.add("scorestring", scores);
                reading.addProperty("time", LocalDateTime.now().format(TIME));
            }
            boolean checkedIn = checkIn(store, user);
            JsonObject fenshu = new JsonObject();
            fenshu.addProperty("score", scores.get(0).getAsInt());
            fenshu.add("scorestring", scores);
            JsonObject data = new JsonObject();
            data.addProperty("url", s.url(reading.get("url").getAsString()));
            data.add("fenshu", fenshu);
            data.addProperty("mark", checkedIn ? 1 : 0);
            data.addProperty("daynum", streak(store, uid));
            return BackendServer.answer(1, checkedIn ? "提交成功，今日打卡成功" : "提交成功", data);
        });
        s.onUser("/portal/practice/recording_list", (req, user) -> {
            List<JsonObject> ranking = ranking(store, req.intParam("id", 0));
            int page = req.intParam("page", 1);
            int number = req.intParam("number", 10);
            JsonArray rows = new JsonArray();
            int sort = (page - 1) * number;
            for (JsonObject r : page(ranking, page, number)) {
                JsonObject reader = store.find("users", "id", r.get("uid").getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("sort", ++sort);
                row.addProperty("avatar", s.url(reader.get("avatar").getAsString()));
                row.addProperty("username", reader.get("username").getAsString());
                row.addProperty("score", r.get("score").getAsInt());
                row.addProperty("url", s.url(r.get("url").getAsString()));
                row.addProperty("time", r.get("time").getAsString());
                rows.add(row);
            }
            return BackendServer.ok(rows);
        });
    }

    /** The words added from a sentence (the lookup itself is ReadingEndpoints', over practice_dict too). */
    private static void words(BackendServer s) {
        Store store = s.store();
        s.onUser("/portal/port/add_baidu_word_by_pid", (req, user) -> {
            String word = req.param("word", "");
            String pid = req.param("pid", "");
            synchronized (store) {
                for (JsonElement e : store.list("practice_words")) {
                    JsonObject w = e.getAsJsonObject();
                    if (w.get("uid").getAsInt() == user.get("id").getAsInt()
                            && w.get("pid").getAsString().equals(pid) && w.get("word").getAsString().equals(word)) {
                        return BackendServer.fail("该单词已在生词本中");
                    }
                }
                JsonObject w = new JsonObject();
                w.addProperty("uid", user.get("id").getAsInt());
                w.addProperty("pid", pid);
                w.addProperty("word", word);
                store.add("practice_words", w);
            }
            return BackendServer.answer(1, "已加入生词本", null);
        });
    }

    /**
     * The check-in calendar: user_clock (MydakaInfoBean: consecutive days, days in all, this month's
     * grid), Credit/user_clock (GetJifenInfoBean: today's minutes and points, status 1 before today's
     * check-in, 0 while its reward waits, 2 once claimed), User/daka (claims today's reward once), and
     * setusetime, which adds up the study time and checks the day in when it reaches
     * {@link #REQUIRED_SECONDS} (UpdatestydyTimeBean: daka 1 with the points to claim).
     */
    private static void clocks(BackendServer s) {
        Store store = s.store();
        s.onUser("/portal/practice/user_clock", (req, user) -> {
            int uid = user.get("id").getAsInt();
            LocalDate today = LocalDate.now();
            JsonArray list = new JsonArray();
            for (int day = 1; day <= today.lengthOfMonth(); day++) {
                JsonObject cell = new JsonObject();
                cell.addProperty("sort", String.valueOf(day));
                cell.addProperty("mark", clocked(store, uid, today.withDayOfMonth(day)) ? 1 : 0);
                list.add(cell);
            }
            int days = 0;
            for (JsonElement e : store.list("practice_clocks")) {
                if (e.getAsJsonObject().get("uid").getAsInt() == uid) {
                    days++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("clock_day", streak(store, uid));
            data.addProperty("count_num", days);
            data.add("list", list);
            return BackendServer.ok(data);
        });
        s.onUser("/user/Credit/user_clock", (req, user) -> {
            int uid = user.get("id").getAsInt();
            JsonObject clock = clock(store, uid, LocalDate.now());
            boolean claimed = clock != null && clock.has("claimed");
            int streak = streak(store, uid);
            JsonObject data = new JsonObject();
            data.addProperty("studytime", String.valueOf(studySeconds(store, uid) / 60));
            data.addProperty("add_integral", String.valueOf(claimed ? points(streak) : 0));
            data.addProperty("tomorrow_integral", String.valueOf(points(clock != null ? streak + 1 : 1)));
            data.addProperty("user_integral", user.get("integral").getAsString());
            data.addProperty("status", clock == null ? 1 : claimed ? 2 : 0);
            return BackendServer.ok(data);
        });
        s.onUser("/user/User/daka", (req, user) -> {
            int uid = user.get("id").getAsInt();
            synchronized (store) {
                JsonObject clock = clock(store, uid, LocalDate.now());
                if (clock == null) {
                    return BackendServer.fail("今日还未打卡，暂无奖励可领取");
                }
                if (clock.has("claimed")) {
                    return BackendServer.fail("今日奖励已领取");
                }
                int points = points(streak(store, uid));
                clock.addProperty("claimed", true);
                user.addProperty("integral", user.get("integral").getAsInt() + points);
                return BackendServer.answer(1, "领取成功，积分+" + points, null);
            }
        });
        s.onUser("/user/User/setusetime", (req, user) -> {
            int uid = user.get("id").getAsInt();
            int seconds;
            synchronized (store) {
                JsonObject day = null;
                for (JsonElement e : store.list("practice_studytime")) {
                    JsonObject t = e.getAsJsonObject();
                    if (t.get("uid").getAsInt() == uid && t.get("date").getAsString().equals(LocalDate.now().toString())) {
                        day = t;
                    }
                }
                if (day == null) {
                    day = new JsonObject();
                    day.addProperty("uid", uid);
                    day.addProperty("date", LocalDate.now().toString());
                    day.addProperty("seconds", 0);
                    store.add("practice_studytime", day);
                }
                seconds = day.get("seconds").getAsInt() + Math.max(req.intParam("usetime", 0), 0);
                day.addProperty("seconds", seconds);
            }
            boolean checkedIn = seconds >= REQUIRED_SECONDS && checkIn(store, user);
            JsonObject data = new JsonObject();
            data.addProperty("daka", checkedIn ? 1 : 0);
            data.addProperty("integral", checkedIn ? points(streak(store, uid)) : 0);
            return BackendServer.ok(data);
        });
    }

    // ---- the rules ----

    /** Checks today in, unless today is checked in already (then false). */
    private static boolean checkIn(Store store, JsonObject user) {
        synchronized (store) {
            int uid = user.get("id").getAsInt();
            if (clocked(store, uid, LocalDate.now())) {
                return false;
            }
            JsonObject clock = new JsonObject();
            clock.addProperty("uid", uid);
            clock.addProperty("date", LocalDate.now().toString());
            store.add("practice_clocks", clock);
            return true;
        }
    }

    /** The n-th consecutive day gives 5 points, one more each day after, at most 10. */
    static int points(int day) {
        return Math.min(4 + day, 10);
    }

    private static boolean clocked(Store store, int uid, LocalDate date) {
        return clock(store, uid, date) != null;
    }

    private static JsonObject clock(Store store, int uid, LocalDate date) {
        for (JsonElement e : store.list("practice_clocks")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("uid").getAsInt() == uid && c.get("date").getAsString().equals(date.toString())) {
                return c;
            }
        }
        return null;
    }

    /** Consecutive days checked in, up to today (or up to yesterday while today is not yet). */
    private static int streak(Store store, int uid) {
        LocalDate day = LocalDate.now();
        if (!clocked(store, uid, day)) {
            day = day.minusDays(1);
        }
        int n = 0;
        while (clocked(store, uid, day)) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    private static int studySeconds(Store store, int uid) {
        for (JsonElement e : store.list("practice_studytime")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("uid").getAsInt() == uid && t.get("date").getAsString().equals(LocalDate.now().toString())) {
                return t.get("seconds").getAsInt();
            }
        }
        return 0;
    }

    /** The readings of one sentence, best score first. */
    private static List<JsonObject> ranking(Store store, int pid) {
        List<JsonObject> readings = new ArrayList<>();
        for (JsonElement e : store.list("practice_recordings")) {
            if (e.getAsJsonObject().get("pid").getAsInt() == pid) {
                readings.add(e.getAsJsonObject());
            }
        }
        readings.sort(Comparator.comparingInt((JsonObject o) -> o.get("score").getAsInt()).reversed());
        return readings;
    }

    /**
     * The stand-in's scorer (there is no speech engine): [total, fluency, completeness, accuracy,
     * rhythm], each 60 to 99, drawn from the recording's bytes so that one recording always scores alike.
     */
    private static JsonArray score(byte[] bytes) {
        int hash = java.util.Arrays.hashCode(bytes);
        int total = 0;
        JsonArray parts = new JsonArray();
        for (int i = 0; i < 4; i++) {
            int part = 60 + Math.floorMod(hash >> (i * 8), 40);
            total += part;
            parts.add(part);
        }
        JsonArray scores = new JsonArray();
        scores.add(total / 4);
        scores.addAll(parts);
        return scores;
    }

    private static String comment(int score) {
        if (score >= 90) {
            return "发音标准，语调自然，继续保持！";
        }
        if (score >= 75) {
            return "整体流利，个别单词的发音还要多练。";
        }
        return "多听几遍原音，跟读后再试一次。";
    }

    private static List<JsonObject> page(List<JsonObject> all, int page, int number) {
        int from = Math.max(page - 1, 0) * Math.max(number, 1);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(from + number, all.size()));
    }
}
