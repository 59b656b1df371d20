// Stand-in for the app's backend: the endpoints of one area (online courses, live lessons and casting), with its seed data.
package com.mirivex.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Online courses: the course tab and OnlineVideoListActivity (categories, packages by grade, category and
 * keyword, paged), the school-stage and grade choice, a package's details, its teacher, its lessons, my
 * courses, and buying a package or a lesson (OnlineVideoBuyActivity, RecordVideoBuyActivity). Live and
 * recorded lessons (VideoLiveActivity): the lesson room, its chat over a WebSocket this stand-in serves,
 * the teacher's questions and the quizzes.
 *
 * Seed (seed/courses.json): "course_categories", "course_stages", "course_grades", "teachers",
 * "live_classes" (the packages), "lessons", "live_chats", "live_questions", "live_tests",
 * "course_orders" (status 1 待支付, 2 交易成功), "live_answers", "live_test_answers".
 *
 * Gates: a package priced "0.00" is open to all; any other is open once paid, and a priced lesson once
 * it or its package is paid. An order is placed unpaid and answered with WeChat's pay parameters; only
 * WeChat's payment would mark it paid, so it stays 待支付. A locked live lesson has no stream address
 * and its room refuses the pupil.
 */
final class CourseEndpoints {

    private CourseEndpoints() {
    }

    static void register(BackendServer s) throws IOException {
        s.store().merge("/seed/courses.json");
        Store store = s.store();
        LessonChat chat = new LessonChat(s);

        // OnLineVideoListFragment, OnlineVideoListActivity: the category chips
        s.on("/portal/live/kechenglist", req -> BackendServer.ok(store.list("course_categories")));

        // the same screens: packages of the grade (n_id), category (kcid, 0 all) and keywords, paged
        s.onUser("/portal/live/kechengbaolist", (req, user) -> {
            String grade = req.param("n_id", "0");
            String category = req.param("kcid", "0");
            String keywords = req.param("keywords", "").trim();
            JsonArray found = new JsonArray();
            for (JsonElement e : store.list("live_classes")) {
                JsonObject c = e.getAsJsonObject();
                if ((grade.equals("0") || grade.equals(c.get("n_id").getAsString()))
                        && (category.equals("0") || category.equals(c.get("kcid").getAsString()))
                        && (keywords.isEmpty() || c.get("title").getAsString().contains(keywords)
                        || c.get("course").getAsString().contains(keywords)
                        || teacher(store, c).get("name").getAsString().contains(keywords))) {
                    found.add(c);
                }
            }
            return BackendServer.ok(rows(s, page(found, req)));
        });

        // SelectOnlineActivity: the school stages; SelectOnlineGradeActivity: the grades of one
        s.onUser("/portal/live/education_list", (req, user) -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : store.list("course_stages")) {
                data.add(withUrls(s, e.getAsJsonObject(), "live_image"));
            }
            return BackendServer.ok(data);
        });
        s.onUser("/portal/live/grade_list_byedu", (req, user) -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : store.list("course_grades")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("edu_id").getAsString().equals(req.param("edu_id", ""))) {
                    data.add(withUrls(s, g, "live_image", "live_image_r"));
                }
            }
            return BackendServer.ok(data);
        });

        // OnlineVideoDetailsActivtiy: OnlineVideoDetailsBean, with paytype 1 when the package is open to the user
        s.onUser("/portal/live/kechengbaoinfo", (req, user) -> {
            JsonObject c = store.find("live_classes", "id", req.param("id"));
            if (c == null) {
                return BackendServer.fail("课程不存在");
            }
            JsonObject data = row(s, c);
            for (String key : new String[]{"t_id", "gift", "shenming", "fuwu", "validity_period", "content"}) {
                data.add(key, c.get(key));
            }
            data.addProperty("paytype", classOpen(store, user, c) ? 1 : 0);
            JsonArray kclist = new JsonArray();
            for (JsonObject lesson : lessons(store, c)) {
                JsonObject k = new JsonObject();
                k.add("title", lesson.get("title"));
                k.addProperty("status_name", statusName(lesson));
                k.add("time", lesson.get("starttime"));
                kclist.add(k);
            }
            data.add("kclist", kclist);
            return BackendServer.ok(data);
        });

        // MyCourseDetailsListActivity: the lessons (type "" all, else that type), and info: the live and
        // recorded counts, the package's price while unpaid (payall) and its title
        s.onUser("/portal/live/livelist_by_live_classid", (req, user) -> {
            JsonObject c = store.find("live_classes", "id", req.param("classid"));
            if (c == null) {
                return BackendServer.fail("课程不存在");
            }
            JsonObject teacher = teacher(store, c);
            String type = req.param("type", "");
            JsonArray all = new JsonArray();
            int live = 0;
            int recorded = 0;
            for (JsonObject lesson : lessons(store, c)) {
                if (lesson.get("type").getAsInt() == 1) {
                    live++;
                } else {
                    recorded++;
                }
                if (!type.isEmpty() && !type.equals(lesson.get("type").getAsString())) {
                    continue;
                }
                boolean open = lessonOpen(store, user, c, lesson);
                JsonObject row = lesson.deepCopy();
                row.remove("class_id");
                row.addProperty("paytype", classOpen(store, user, c) || paid(store, user, c, lesson) ? 1 : 0);
                // the stream of a locked live lesson is not given out
                String stream = open ? s.url(lesson.get("rtmpurl").getAsString()) : "";
                row.addProperty("rtmpurl", stream);
                row.addProperty("screenurl", stream);
                row.addProperty("url", s.url(lesson.get("url").getAsString()));
                row.addProperty("url_type", 1);
                row.add("t_name", teacher.get("name"));
                row.addProperty("t_avatar", s.url(teacher.get("image").getAsString()));
                row.add("t_a_name", c.get("t_a_name"));
                row.addProperty("t_a_avatar", s.url(c.get("t_a_avatar").getAsString()));
                all.add(row);
            }
            JsonObject info = new JsonObject();
            info.addProperty("count1", live);
            info.addProperty("count2", recorded);
            info.addProperty("payall", classOpen(store, user, c) ? "0.00" : c.get("price").getAsString());
            info.add("class_title", c.get("title"));
            JsonObject answer = BackendServer.ok(page(all, req));
            answer.add("info", info);
            return answer;
        });

        // TeacherDetailsActivity, TeacherIntroFragment: TeacherDetailsBean; TeacherLessonFragment: the teacher's packages, paged
        s.onUser("/portal/live/teacher_info", (req, user) -> {
            JsonObject t = store.find("teachers", "id", req.param("tid"));
            return t == null ? BackendServer.fail("老师不存在") : BackendServer.ok(withUrls(s, t, "image"));
        });
        s.onUser("/portal/live/teacher_kcb_list", (req, user) -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : store.list("live_classes")) {
                if (e.getAsJsonObject().get("t_id").getAsString().equals(req.param("tid", ""))) {
                    found.add(e);
                }
            }
            return BackendServer.ok(rows(s, page(found, req)));
        });

        // MycourseFragment: the user's course orders, newest first (status 0 all, 1 待支付, 2 交易成功), paged;
        // a lesson's order shows its package with the lesson's title and price
        s.onUser("/portal/live/my_kechengbaolist", (req, user) -> {
            String status = req.param("status", "0");
            JsonArray mine = new JsonArray();
            JsonArray orders = store.list("course_orders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(i).getAsJsonObject();
                if (order.get("user_id").getAsInt() == user.get("id").getAsInt()
                        && (status.equals("0") || status.equals(order.get("status").getAsString()))) {
                    mine.add(order);
                }
            }
            JsonArray data = new JsonArray();
            for (JsonElement e : page(mine, req)) {
                JsonObject order = e.getAsJsonObject();
                JsonObject c = store.find("live_classes", "id", order.get("class_id").getAsString());
                JsonObject row = row(s, c);
                JsonObject lesson = store.find("lessons", "id", order.get("live_id").getAsString());
                if (lesson != null) {
                    row.addProperty("title", c.get("title").getAsString() + " · " + lesson.get("title").getAsString());
                }
                row.add("price", order.get("price"));
                data.add(row);
            }
            return BackendServer.ok(data);
        });

        // OnlineVideoBuyActivity, RecordVideoBuyActivity: an unpaid order for the package (live_id "0") or
        // one lesson, answered with WeChat's pay parameters (the first commit names no path for it)
        s.onUser("/portal/live/add_live_order", (req, user) -> {
            JsonObject c = store.find("live_classes", "id", req.param("classid"));
            if (c == null) {
                return BackendServer.fail("课程不存在");
            }
            JsonObject lesson = null;
            String price = c.get("price").getAsString();
            if (!req.param("live_id", "0").equals("0")) {
                lesson = store.find("lessons", "id", req.param("live_id"));
                if (lesson == null || lesson.get("class_id").getAsInt() != c.get("id").getAsInt()) {
                    return BackendServer.fail("课程不存在");
                }
                price = lesson.get("pay").getAsString();
            }
            if (!"wx".equals(req.param("pay_type"))) {
                return BackendServer.fail("暂不支持该支付方式");
            }
            if (free(price)) {
                return BackendServer.fail("免费课程无需购买");
            }
            if (lesson == null ? classOpen(store, user, c) : lessonOpen(store, user, c, lesson)) {
                return BackendServer.fail("已购买该课程");
            }
            String liveId = lesson == null ? "0" : lesson.get("id").getAsString();
            JsonObject order = null;
            for (JsonElement e : store.list("course_orders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("user_id").getAsInt() == user.get("id").getAsInt() && o.get("status").getAsInt() == 1
                        && o.get("class_id").getAsInt() == c.get("id").getAsInt()
                        && o.get("live_id").getAsString().equals(liveId)) {
                    order = o;   // the one still waiting for payment
                }
            }
            if (order == null) {
                order = new JsonObject();
                order.add("user_id", user.get("id"));
                order.add("class_id", c.get("id"));
                order.addProperty("live_id", Integer.parseInt(liveId));
                order.addProperty("price", price);
                order.addProperty("status", 1);
                order.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                store.add("course_orders", order);
                order.addProperty("order_sn", "K" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                        + order.get("id").getAsString());
            }
            return BackendServer.answer(1, "下单成功", wechatPay(order));
        });

        // VideoLiveActivity (Constants): the lesson room and its chat socket, the teacher's question, the quiz
        s.onUser("/portal/live/into_live_room", (req, user) -> {
            JsonObject lesson = store.find("lessons", "id", req.param("live_id"));
            if (lesson == null || lesson.get("type").getAsInt() != 1) {
                return BackendServer.fail("直播课不存在");
            }
            if (!lessonOpen(store, user, classOf(store, lesson), lesson)) {
                return BackendServer.fail("请先购买课程");
            }
            if (lesson.get("live_status").getAsInt() == 0) {
                return BackendServer.fail("直播暂未开始");
            }
            JsonObject data = new JsonObject();
            data.addProperty("socketurl", chat.url(lesson.get("id").getAsString(), req.param("token")));
            return BackendServer.answer(1, "进入课堂", data);
        });
        s.onUser("/portal/live/signout_live_room", (req, user) -> BackendServer.answer(1, "已退出课堂", null));

        s.onUser("/portal/live/sub_live_question", (req, user) -> {
            JsonObject question = store.find("live_questions", "id", req.param("question_id"));
            if (question == null || !question.get("live_id").getAsString().equals(req.param("live_id"))) {
                return BackendServer.fail("题目不存在");
            }
            if (answerOf(store, "live_answers", user, "question_id", question.get("id").getAsString()) != null) {
                return BackendServer.fail("你已经回答过了");
            }
            JsonObject answer = new JsonObject();
            answer.add("user_id", user.get("id"));
            answer.add("question_id", question.get("id"));
            answer.addProperty("answer", req.param("answer", ""));
            store.add("live_answers", answer);
            String right = question.get("answer").getAsString();
            return BackendServer.answer(1, right.equals(req.param("answer")) ? "回答正确" : "回答错误，正确答案是 " + right, null);
        });

        s.onUser("/portal/live/live_test_info", (req, user) -> {
            JsonObject lesson = store.find("lessons", "id", req.param("live_id"));
            if (lesson == null) {
                return BackendServer.fail("课程不存在");
            }
            if (!lessonOpen(store, user, classOf(store, lesson), lesson)) {
                return BackendServer.fail("请先购买课程");
            }
            JsonObject test = store.find("live_tests", "live_id", lesson.get("id").getAsString());
            if (test == null || test.get("published").getAsInt() != 1) {
                return BackendServer.fail("老师还没有发布随堂测");
            }
            JsonArray timu = new JsonArray();
            for (JsonElement e : test.getAsJsonArray("timu")) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                q.remove("right");
                JsonObject mine = answerOf(store, "live_test_answers", user, "timu_id", q.get("id").getAsString());
                q.addProperty("choose", mine == null ? "" : mine.get("an").getAsString());
                q.addProperty("status", mine == null ? 0 : 1);
                timu.add(q);
            }
            JsonObject data = new JsonObject();
            data.add("content", test.get("content"));
            data.addProperty("image", "");
            data.add("timu", timu);
            return BackendServer.ok(data);
        });

        // the answers (shuju: [{id, an}]) replace earlier ones; data[] {name, answer} tells each result
        s.onUser("/portal/live/sub_live_test", (req, user) -> {
            JsonObject test = store.find("live_tests", "live_id", req.param("live_id"));
            if (test == null || test.get("published").getAsInt() != 1) {
                return BackendServer.fail("老师还没有发布随堂测");
            }
            JsonArray sent;
            try {
                sent = JsonParser.parseString(req.param("shuju", "")).getAsJsonArray();
            } catch (RuntimeException e) {
                return BackendServer.fail("提交的答案有误");
            }
            JsonArray data = new JsonArray();
            JsonArray timu = test.getAsJsonArray("timu");
            for (int i = 0; i < timu.size(); i++) {
                JsonObject q = timu.get(i).getAsJsonObject();
                String an = null;
                for (JsonElement e : sent) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(q.get("id").getAsString())) {
                        an = e.getAsJsonObject().get("an").getAsString();
                    }
                }
                if (an == null || an.isEmpty()) {
                    return BackendServer.fail("还有题目未作答");
                }
                JsonObject mine = answerOf(store, "live_test_answers", user, "timu_id", q.get("id").getAsString());
                if (mine == null) {
                    mine = new JsonObject();
                    mine.add("user_id", user.get("id"));
                    mine.add("timu_id", q.get("id"));
                    store.add("live_test_answers", mine);
                }
                mine.addProperty("an", an);
                String right = q.get("right").getAsString();
                JsonObject result = new JsonObject();
                result.addProperty("name", "第" + (i + 1) + "题");
                result.addProperty("answer", (an.equals(right) ? "正确" : "错误") + "  你的答案：" + an + "  正确答案：" + right);
                data.add(result);
            }
            return BackendServer.answer(1, "提交成功", data);
        });
    }

    // ---- gates ----

    private static boolean free(String price) {
        return new BigDecimal(price).signum() == 0;
    }

    /** A paid order of the user for the package (lesson null) or for this lesson. */
    private static boolean paid(Store store, JsonObject user, JsonObject c, JsonObject lesson) {
        String liveId = lesson == null ? "0" : lesson.get("id").getAsString();
        for (JsonElement e : store.list("course_orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("user_id").getAsInt() == user.get("id").getAsInt() && o.get("status").getAsInt() == 2
                    && o.get("class_id").getAsInt() == c.get("id").getAsInt()
                    && o.get("live_id").getAsString().equals(liveId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean classOpen(Store store, JsonObject user, JsonObject c) {
        return free(c.get("price").getAsString()) || paid(store, user, c, null);
    }

    private static boolean lessonOpen(Store store, JsonObject user, JsonObject c, JsonObject lesson) {
        return free(lesson.get("pay").getAsString()) || classOpen(store, user, c) || paid(store, user, c, lesson);
    }

    // ---- rows ----

    private static JsonObject classOf(Store store, JsonObject lesson) {
        return store.find("live_classes", "id", lesson.get("class_id").getAsString());
    }

    private static JsonObject teacher(Store store, JsonObject c) {
        return store.find("teachers", "id", c.get("t_id").getAsString());
    }

    /** The package's lessons in their order. */
    private static List<JsonObject> lessons(Store store, JsonObject c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("lessons")) {
            if (e.getAsJsonObject().get("class_id").getAsInt() == c.get("id").getAsInt()) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((a, b) -> a.get("sort").getAsInt() - b.get("sort").getAsInt());
        return list;
    }

    private static String statusName(JsonObject lesson) {
        if (lesson.get("type").getAsInt() != 1) {
            return "录播";
        }
        switch (lesson.get("live_status").getAsInt()) {
            case 0:
                return "未开始";
            case 1:
                return "直播中";
            default:
                return "已结束";
        }
    }

    /** A package as the lists show it (OnlineVideoListBean.DataBean). */
    private static JsonObject row(BackendServer s, JsonObject c) {
        JsonObject teacher = teacher(s.store(), c);
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "title", "course", "time", "price", "live_type", "live_type_str", "level", "t_a_name"}) {
            row.add(key, c.get(key));
        }
        row.addProperty("number", lessons(s.store(), c).size());
        row.add("t_name", teacher.get("name"));
        row.addProperty("t_avatar", s.url(teacher.get("image").getAsString()));
        row.addProperty("t_a_avatar", s.url(c.get("t_a_avatar").getAsString()));
        return row;
    }

    private static JsonArray rows(BackendServer s, JsonArray classes) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : classes) {
            rows.add(row(s, e.getAsJsonObject()));
        }
        return rows;
    }

    private static JsonObject withUrls(BackendServer s, JsonObject item, String... keys) {
        JsonObject copy = item.deepCopy();
        for (String key : keys) {
            copy.addProperty(key, s.url(copy.get(key).getAsString()));
        }
        return copy;
    }

    private static JsonObject answerOf(Store store, String list, JsonObject user, String field, String id) {
        for (JsonElement e : store.list(list)) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("user_id").getAsInt() == user.get("id").getAsInt() && a.get(field).getAsString().equals(id)) {
                return a;
            }
        }
        return null;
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

    /** What the app hands to WeChat's PayReq for this order (a made-up merchant; nothing is charged). */
    private static JsonObject wechatPay(JsonObject order) {
        JsonObject pay = new JsonObject();
        pay.addProperty("appid", "wx5c0f7d1e9a3b2c41");
        pay.addProperty("partnerid", "1600000001");
        pay.addProperty("prepayid", "wx" + order.get("order_sn").getAsString());
        pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is an uppercase MD5 of these fields in this fixed order, with package appended
        // last and no merchant key. WeChat Pay's own sign sorts every field by name, including
        // package, and appends the merchant's API key before hashing. WeChat would therefore
        // reject this sign.
        StringBuilder signed = new StringBuilder();
        for (String key : new String[]{"appid", "noncestr", "partnerid", "prepayid", "timestamp"}) {
            signed.append(key).append('=').append(pay.get(key).getAsString()).append('&');
        }
        signed.append("package=Sign=WXPay");
        pay.addProperty("sign", md5(signed.toString()));
        pay.add("order_sn", order.get("order_sn"));
        return pay;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The lesson chat: a WebSocket server on a free local port, started with the first room entered and
     * stopped with the stand-in. A pupil connects to /live/{lesson id}?token=…; on opening, the room's
     * chat so far, the teacher's questions not yet answered and the quiz, when published and not yet
     * submitted, are sent. A chat message {"type":"chat",live_id,token,content} is kept and sent to
     * everyone in the room as {"type":"chat",uid,username,avatar,content,time}.
     */
    static final class LessonChat {
        private final BackendServer s;
        private WebSocketServer server;

        LessonChat(BackendServer s) {
            this.s = s;
        }

        synchronized String url(String liveId, String token) throws IOException {
            if (server == null) {
                server = start();
            }
            return "ws://127.0.0.1:" + server.getPort() + "/live/" + liveId + "?token=" + token;
        }

        private WebSocketServer start() throws IOException {
            CountDownLatch started = new CountDownLatch(1);
            WebSocketServer ws = new WebSocketServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0)) {
                @Override
                public void onStart() {
                    started.countDown();
                }

                @Override
                public void onOpen(WebSocket conn, ClientHandshake handshake) {
                    opened(conn, handshake.getResourceDescriptor());
                }

                @Override
                public void onMessage(WebSocket conn, String message) {
                    received(this, conn, message);
                }

                @Override
                public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                }

                @Override
                public void onError(WebSocket conn, Exception ex) {
                    System.out.println("lesson chat: " + ex);
                }
            };
            ws.setReuseAddr(true);
            ws.start();
            try {
                if (!started.await(10, TimeUnit.SECONDS)) {
                    throw new IOException("the lesson chat did not start");
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            s.onStop(() -> {
                try {
                    ws.stop(1000);
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
            });
            return ws;
        }

        /** The room (lesson id) and the pupil of a connection, from its path /live/{id}?token=…. */
        private void opened(WebSocket conn, String path) {
            String liveId = path.replaceAll("^/live/([^/?]*).*$", "$1");
            String token = path.contains("token=") ? URLDecoder.decode(path.substring(path.indexOf("token=") + 6), StandardCharsets.UTF_8) : null;
            Store store = s.store();
            JsonObject user = store.userByToken(token);
            JsonObject lesson = store.find("lessons", "id", liveId);
            if (user == null || lesson == null) {
                conn.close(4001, user == null ? "请先登录" : "直播课不存在");
                return;
            }
            conn.setAttachment(liveId);
            synchronized (store) {
                for (JsonElement e : store.list("live_chats")) {
                    if (e.getAsJsonObject().get("live_id").getAsString().equals(liveId)) {
                        conn.send(chatMessage(e.getAsJsonObject()).toString());
                    }
                }
                for (JsonElement e : store.list("live_questions")) {
                    JsonObject q = e.getAsJsonObject();
                    if (q.get("live_id").getAsString().equals(liveId)
                            && answerOf(store, "live_answers", user, "question_id", q.get("id").getAsString()) == null) {
                        JsonObject push = new JsonObject();
                        push.addProperty("type", "question");
                        push.add("id", q.get("id"));
                        push.add("num", q.get("num"));
                        conn.send(push.toString());
                    }
                }
                JsonObject test = store.find("live_tests", "live_id", liveId);
                if (test != null && test.get("published").getAsInt() == 1) {
                    String first = test.getAsJsonArray("timu").get(0).getAsJsonObject().get("id").getAsString();
                    if (answerOf(store, "live_test_answers", user, "timu_id", first) == null) {
                        JsonObject push = new JsonObject();
                        push.addProperty("type", "test");
                        conn.send(push.toString());
                    }
                }
            }
        }

        private void received(WebSocketServer ws, WebSocket conn, String message) {
            JsonObject in;
            try {
                in = JsonParser.parseString(message).getAsJsonObject();
            } catch (RuntimeException e) {
                return;
            }
            Store store = s.store();
            JsonObject user = store.userByToken(in.has("token") ? in.get("token").getAsString() : null);
            String content = in.has("content") ? in.get("content").getAsString().trim() : "";
            if (user == null || !"chat".equals(in.has("type") ? in.get("type").getAsString() : "") || content.isEmpty()) {
                return;
            }
            String liveId = conn.getAttachment();
            JsonObject chat = new JsonObject();
            chat.addProperty("live_id", Integer.parseInt(liveId));
            chat.add("uid", user.get("id"));
            chat.add("username", user.get("username"));
            chat.add("avatar", user.get("avatar"));
            chat.addProperty("content", content);
            chat.addProperty("time", System.currentTimeMillis());
            store.add("live_chats", chat);
            String out = chatMessage(chat).toString();
            for (WebSocket other : ws.getConnections()) {
                if (liveId.equals(other.getAttachment()) && other.isOpen()) {
                    other.send(out);
                }
            }
        }

        private JsonObject chatMessage(JsonObject chat) {
            JsonObject out = new JsonObject();
            out.addProperty("type", "chat");
            out.add("uid", chat.get("uid"));
            out.add("username", chat.get("username"));
            out.addProperty("avatar", s.url(chat.get("avatar").getAsString()));
            out.add("content", chat.get("content"));
            out.addProperty("time", chat.get("time").getAsString());
            return out;
        }
    }
}
