// Stand-in for the app's backend: the endpoints of one area (messages, ranking, profile, settings and news), with its seed data.
package com.mirivex.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * MessageActivity / SystemMessageActivity (notices and read marks), PaiHangActivity (the
 * leaderboard), SettingsActivity / AccountManagerActivity / PhoneBindActivity (logout, delete the
 * account, bind a phone) and FeedBackActivity. Seed: "notices", "notice_reads" (user, notice),
 * "rank_pupils" (the other pupils on the leaderboard), "study_base" (each user's study seconds
 * before this run; the screens' setusetime adds to them through "study_times"), "feedbacks".
 */
final class MineEndpoints {

    /** The message home's four rows, top to bottom, open these types: 课堂, 测评, 校园, 系统. */
    private static final int[] ROW_TYPES = {4, 3, 2, 1};

    private MineEndpoints() {
    }

    static void register(BackendServer s) throws IOException {
        s.store().merge("/seed/mine.json");
        Store store = s.store();
        notices(s, store);
        ranking(s, store);
        account(s, store);
    }

    /**
     * notice_index: notice_class[] {mark 1 while the row's type has an unread notice}, in the
     * order of the screen's rows, and list[] the user's notices of every type, newest first,
     * paged. notice_list: one type's notices, paged. notice_updata / notice_updataall: read marks.
     */
    private static void notices(BackendServer s, Store store) {
        s.onUser("/portal/notice/notice_index", (req, user) -> {
            JsonArray marks = new JsonArray();
            for (int type : ROW_TYPES) {
                int mark = 0;
                for (JsonObject n : noticesOf(store, user, type)) {
                    if (!read(store, user, n)) {
                        mark = 1;
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("type", type);
                row.addProperty("mark", mark);
                marks.add(row);
            }
            JsonArray list = new JsonArray();
            for (JsonObject n : page(noticesOf(store, user, 0), req)) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "type", "sys_type", "content", "time"}) {
                    row.add(key, n.get(key));
                }
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("notice_class", marks);
            data.add("list", list);
            return BackendServer.ok(data);
        });
        s.onUser("/portal/port/notice_list", (req, user) -> {
            JsonArray data = new JsonArray();
            for (JsonObject n : page(noticesOf(store, user, req.intParam("type", -1)), req)) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "content", "time"}) {
                    row.add(key, n.get(key));
                }
                data.add(row);
            }
            return BackendServer.ok(data);
        });
        s.onUser("/portal/port/notice_updata", (req, user) -> {
            for (JsonObject n : noticesOf(store, user, 0)) {
                if (n.get("id").getAsString().equals(req.param("nid"))) {
                    markRead(store, user, n);
                    return BackendServer.answer(1, "已读", null);
                }
            }
            return BackendServer.fail("消息不存在");
        });
        s.onUser("/portal/port/notice_updataall", (req, user) -> {
            for (JsonObject n : noticesOf(store, user, req.intParam("type", -1))) {
                markRead(store, user, n);
            }
            return BackendServer.answer(1, "全部已读", null);
        });
    }

    /**
     * phb: type 1 总排行 by points (then study time), usetime_all all the study seconds; type 2
     * 本周排行 by this week's study seconds, usetime_all those. The top 100, paged; sort is the rank.
     * The pupils are the users with a name and the seed's other pupils.
     */
    private static void ranking(BackendServer s, Store store) {
        s.onUser("/user/User/phb", (req, user) -> {
            JsonArray list = new JsonArray();
            page(leaderboard(s, store, req.intParam("type", 1) == 2), req).forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("list", list);
            return BackendServer.ok(data);
        });
    }

    /** The leaderboard's rows, ranked (sort from 1), the top 100; a user's row carries the user's id (uid). */
    private static List<JsonObject> leaderboard(BackendServer s, Store store, boolean week) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list("rank_pupils")) {
            JsonObject p = e.getAsJsonObject();
            rows.add(row(s, p, p.get(week ? "usetime_week" : "usetime_all").getAsLong()));
        }
        for (JsonElement e : store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!u.get("username").getAsString().isEmpty()) {
                JsonObject row = row(s, u, studySeconds(store, u, week));
                row.add("uid", u.get("id"));
                rows.add(row);
            }
        }
        Comparator<JsonObject> byTime = Comparator.comparingLong(r -> r.get("usetime_all").getAsLong());
        Comparator<JsonObject> byPoints = Comparator.comparingInt(r -> r.get("integral").getAsInt());
        rows.sort(week ? byTime.reversed().thenComparing(byPoints.reversed())
                : byPoints.reversed().thenComparing(byTime.reversed()));
        rows = rows.subList(0, Math.min(rows.size(), 100));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("sort", i + 1);
        }
        return rows;
    }

    /** The user's place on the 总排行 (get_userinfo's ranking), 0 when not on it. */
    static int rank(BackendServer s, JsonObject user) {
        for (JsonObject row : leaderboard(s, s.store(), false)) {
            if (row.has("uid") && row.get("uid").equals(user.get("id"))) {
                return row.get("sort").getAsInt();
            }
        }
        return 0;
    }

    /**
     * binding_tel: the phone and the code sendsms sent it; a phone another account has is refused.
     * logout ends the token (an unknown one is logged out already); logout_user deletes the account.
     * feedback (FeedBackActivity; the first commit has no such screen, so its path is invented) keeps
     * what was sent.
     */
    private static void account(BackendServer s, Store store) {
        s.onUser("/user/Index/binding_tel", (req, user) -> {
            String mobile = req.param("mobile", "");
            if (!mobile.matches("1\\d{10}")) {
                return BackendServer.fail("手机号码格式不正确");
            }
            JsonObject owner = store.find("users", "tel", mobile);
            if (owner != null && owner != user) {
                return BackendServer.fail("该手机号已绑定其他账号");
            }
            if (!store.useSmsCode(mobile, req.param("code"))) {
                return BackendServer.fail("验证码错误");
            }
            user.addProperty("tel", mobile);
            return BackendServer.answer(1, "绑定成功", null);
        });
        s.on("/user/Index/logout", req -> {
            store.dropToken(req.param("token"));
            return BackendServer.answer(1, "退出成功", null);
        });
        s.onUser("/portal/port/logout_user", (req, user) -> {
            store.list("users").remove(user);
            store.dropToken(req.param("token"));
            return BackendServer.answer(1, "账号已注销", null);
        });
        s.onUser("/user/User/feedback", (req, user) -> {
            String content = req.param("content", "").trim();
            if (content.isEmpty()) {
                return BackendServer.fail("请输入反馈内容");
            }
            JsonObject feedback = new JsonObject();
            feedback.add("user_id", user.get("id"));
            feedback.addProperty("content", content);
            feedback.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            store.add("feedbacks", feedback);
            return BackendServer.answer(1, "提交成功，感谢您的反馈", null);
        });
    }

    /** The notices the user gets (everyone's, the user's school's, class's or own), of one type (0: all), newest first. */
    private static List<JsonObject> noticesOf(Store store, JsonObject user, int type) {
        List<JsonObject> notices = new ArrayList<>();
        for (JsonElement e : store.list("notices")) {
            JsonObject n = e.getAsJsonObject();
            if ((type == 0 || n.get("type").getAsInt() == type)
                    && audience(n, "s_id", user.get("s_id")) && audience(n, "class_id", user.get("class_id"))
                    && audience(n, "user_id", user.get("id"))) {
                notices.add(n);
            }
        }
        notices.sort(Comparator.comparing((JsonObject n) -> n.get("time").getAsString()).reversed());
        return notices;
    }

    private static boolean audience(JsonObject notice, String field, JsonElement value) {
        return notice.get(field).getAsInt() == 0 || notice.get(field).getAsString().equals(value.getAsString());
    }

    private static boolean read(Store store, JsonObject user, JsonObject notice) {
        for (JsonElement e : store.list("notice_reads")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("user_id").getAsString().equals(user.get("id").getAsString())
                    && r.get("nid").getAsString().equals(notice.get("id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static void markRead(Store store, JsonObject user, JsonObject notice) {
        if (!read(store, user, notice)) {
            JsonObject r = new JsonObject();
            r.add("user_id", user.get("id"));
            r.add("nid", notice.get("id"));
            store.add("notice_reads", r);
        }
    }

    private static JsonObject row(BackendServer s, JsonObject pupil, long seconds) {
        JsonObject row = new JsonObject();
        row.add("username", pupil.get("username"));
        row.addProperty("avatar", s.url(pupil.get("avatar").getAsString()));
        row.add("integral", pupil.get("integral"));
        row.addProperty("usetime_all", String.valueOf(seconds));
        return row;
    }

    /** The user's study seconds: the seed's before this run and what setusetime kept, all or this week's. */
    private static long studySeconds(Store store, JsonObject user, boolean week) {
        String id = user.get("id").getAsString();
        JsonObject base = store.find("study_base", "user_id", id);
        long seconds = base == null ? 0 : base.get(week ? "usetime_week" : "usetime_all").getAsLong();
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        for (JsonElement e : store.list("study_times")) {
            JsonObject day = e.getAsJsonObject();
            if (day.get("user_id").getAsString().equals(id)
                    && (!week || !LocalDate.parse(day.get("date").getAsString()).isBefore(monday))) {
                seconds += day.get("seconds").getAsLong();
            }
        }
        return seconds;
    }

    /** The request's page (`page` from 1, `number` a page). */
    private static List<JsonObject> page(List<JsonObject> rows, Request req) {
        int number = Math.max(req.intParam("number", 10), 1);
        int from = (Math.max(req.intParam("page", 1), 1) - 1) * number;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + number, rows.size()));
    }
}
