// Stand-in for the app's backend: the endpoints of one area (class homework), with its seed data.
package com.mirivex.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Locale;

/**
 * Class homework (HomeworkListActivity, HomeworkTimuListActivity and the seven question screens).
 * Seed: "homework_tasks" (each for one class, its question types in order with their question ids),
 * "homework_questions" (content, image and the small items "timu"; a one-item question's item has
 * the question's own id, as the single-choice and writing screens answer under the question id),
 * "homework_answers" (user, task, item id, answer) and "homework_submitted" (user, task).
 * Answers can be changed until the task is submitted; then each item shows its right answer and
 * each question its result: 1 right, 2 wrong, 0 not answered.
 */
final class HomeworkEndpoints {

    private HomeworkEndpoints() {
    }

    static void register(BackendServer s) throws IOException {
        s.store().merge("/seed/homework.json");
        Store store = s.store();

        // HomeworkListBean: the tasks of the user's class, paged; status 1 once submitted
        s.onUser("/portal/homework/homework_task_list", (req, user) -> {
            int page = Math.max(req.intParam("page", 1), 1);
            int number = Math.max(req.intParam("number", 10), 1);
            JsonArray rows = new JsonArray();
            int index = 0;
            for (JsonElement e : store.list("homework_tasks")) {
                JsonObject task = e.getAsJsonObject();
                if (!task.get("class_id").getAsString().equals(user.get("class_id").getAsString())) {
                    continue;
                }
                if (index++ / number != page - 1) {
                    continue;
                }
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "title", "levelname", "endtime", "teachername"}) {
                    row.add(key, task.get(key));
                }
                row.addProperty("status", submitted(store, user, task) ? 1 : 0);
                rows.add(row);
            }
            return BackendServer.ok(rows);
        });

        // HomeworkTimuListBean: the question types with their questions' numbers and marks
        s.onUser("/portal/homework/homework_start", (req, user) -> {
            JsonObject task = task(store, user, req.param("task_id"));
            if (task == null) {
                return BackendServer.fail("作业不存在");
            }
            boolean done = submitted(store, user, task);
            JsonArray types = new JsonArray();
            int sort = 0;
            for (JsonElement t : task.getAsJsonArray("types")) {
                JsonArray list = new JsonArray();
                for (JsonElement id : t.getAsJsonObject().getAsJsonArray("questions")) {
                    JsonObject question = store.find("homework_questions", "id", id.getAsString());
                    JsonObject item = new JsonObject();
                    item.addProperty("id", question.get("id").getAsInt());
                    item.addProperty("sort", ++sort);
                    int answered = 0;
                    boolean wrong = false;
                    for (JsonElement timu : question.getAsJsonArray("timu")) {
                        String an = answer(store, user, task, timu.getAsJsonObject());
                        if (!an.isEmpty()) {
                            answered++;
                        }
                        wrong |= !right(timu.getAsJsonObject(), an);
                    }
                    item.addProperty("execution", answered > 0 ? 1 : 0);
                    item.addProperty("answer_result", !done || answered == 0 ? 0 : wrong ? 2 : 1);
                    list.add(item);
                }
                JsonObject type = new JsonObject();
                type.add("name", t.getAsJsonObject().get("name"));
                type.add("type", t.getAsJsonObject().get("type"));
                type.add("list", list);
                types.add(type);
            }
            JsonObject info = new JsonObject();
            info.add("id", task.get("id"));
            info.addProperty("status", done ? 1 : 0);
            JsonObject data = new JsonObject();
            data.add("questiontypelist", types);
            data.add("taskinfo", info);
            return BackendServer.ok(data);
        });

        // OneSelectBean: a question with the user's answers; the right ones once the task is submitted
        s.onUser("/portal/homework/homework_question_info", (req, user) -> {
            JsonObject task = task(store, user, req.param("task_id"));
            JsonObject question = task == null ? null : question(store, task, req.param("id"));
            if (question == null) {
                return BackendServer.fail("题目不存在");
            }
            boolean done = submitted(store, user, task);
            JsonArray timus = new JsonArray();
            for (JsonElement e : question.getAsJsonArray("timu")) {
                JsonObject timu = e.getAsJsonObject().deepCopy();
                String right = timu.has("right") ? timu.remove("right").getAsString() : "";
                timu.addProperty("choose", answer(store, user, task, timu));
                timu.addProperty("right", done ? right : "");
                timu.addProperty("status", done ? 1 : 0);
                if (timu.has("answer")) {
                    for (JsonElement option : timu.getAsJsonArray("answer")) {
                        JsonObject o = option.getAsJsonObject();
                        o.addProperty("ansimg", s.url(o.get("ansimg").getAsString()));
                    }
                }
                timus.add(timu);
            }
            JsonObject data = new JsonObject();
            data.add("content", question.get("content"));
            data.addProperty("image", s.url(question.get("image").getAsString()));
            data.add("timu", timus);
            return BackendServer.ok(data);
        });

        // the answers of one screen: shuju = [{id, an}], id an item of the task's questions
        s.onUser("/portal/homework/homework_class_submit", (req, user) -> {
            JsonObject task = task(store, user, req.param("task_id"));
            if (task == null) {
                return BackendServer.fail("作业不存在");
            }
            if (submitted(store, user, task)) {
                return BackendServer.fail("作业已提交，不能更改");
            }
            JsonArray shuju;
            try {
                shuju = JsonParser.parseString(req.param("shuju", "[]")).getAsJsonArray();
            } catch (RuntimeException e) {
                return BackendServer.fail("提交数据有误");
            }
            for (JsonElement e : shuju) {
                JsonObject an = e.getAsJsonObject();
                if (!an.has("id") || timu(store, task, an.get("id").getAsString()) == null) {
                    return BackendServer.fail("题目不存在");
                }
            }
            for (JsonElement e : shuju) {
                JsonObject an = e.getAsJsonObject();
                String timuId = an.get("id").getAsString();
                String value = an.has("an") && !an.get("an").isJsonNull() ? an.get("an").getAsString() : "";
                JsonObject saved = findAnswer(store, user, task, timuId);
                if (saved == null) {
                    saved = new JsonObject();
                    saved.add("user_id", user.get("id"));
                    saved.add("task_id", task.get("id"));
                    saved.addProperty("timu_id", Integer.parseInt(timuId));
                    store.add("homework_answers", saved);
                }
                saved.addProperty("an", value);
            }
            return BackendServer.answer(1, "提交成功", null);
        });

        // the task handed in: no more changes, results shown
        s.onUser("/portal/homework/homework_final_submit", (req, user) -> {
            JsonObject task = task(store, user, req.param("task_id"));
            if (task == null) {
                return BackendServer.fail("作业不存在");
            }
            if (submitted(store, user, task)) {
                return BackendServer.fail("作业已提交");
            }
            JsonObject done = new JsonObject();
            done.add("user_id", user.get("id"));
            done.add("task_id", task.get("id"));
            store.add("homework_submitted", done);
            return BackendServer.answer(1, "提交完成", null);
        });

        // the photo of a written answer (no token); `url` is relative: the app puts its host before it
        s.on("/portal/Live_Teacher/imgfile", req -> {
            for (Request.Upload upload : req.uploads()) {
                if ("file".equals(upload.field)) {
                    String path = store.keepFile("homework", upload.fileName, upload.bytes);
                    JsonObject answer = BackendServer.answer(1, "上传成功", null);
                    answer.addProperty("url", path.substring(1));
                    return answer;
                }
            }
            return BackendServer.fail("请选择图片");
        });
    }

    /** The task, when it is one of the user's class. */
    private static JsonObject task(Store store, JsonObject user, String id) {
        JsonObject task = store.find("homework_tasks", "id", id);
        return task != null && task.get("class_id").getAsString().equals(user.get("class_id").getAsString()) ? task : null;
    }

    /** The question, when it is one of the task's. */
    private static JsonObject question(Store store, JsonObject task, String id) {
        for (JsonElement t : task.getAsJsonArray("types")) {
            for (JsonElement q : t.getAsJsonObject().getAsJsonArray("questions")) {
                if (q.getAsString().equals(id)) {
                    return store.find("homework_questions", "id", id);
                }
            }
        }
        return null;
    }

    /** The item, when it belongs to one of the task's questions. */
    private static JsonObject timu(Store store, JsonObject task, String id) {
        for (JsonElement t : task.getAsJsonArray("types")) {
            for (JsonElement q : t.getAsJsonObject().getAsJsonArray("questions")) {
                for (JsonElement timu : store.find("homework_questions", "id", q.getAsString()).getAsJsonArray("timu")) {
                    if (timu.getAsJsonObject().get("id").getAsString().equals(id)) {
                        return timu.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static boolean submitted(Store store, JsonObject user, JsonObject task) {
        for (JsonElement e : store.list("homework_submitted")) {
            JsonObject done = e.getAsJsonObject();
            if (done.get("user_id").getAsInt() == user.get("id").getAsInt()
                    && done.get("task_id").getAsInt() == task.get("id").getAsInt()) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject findAnswer(Store store, JsonObject user, JsonObject task, String timuId) {
        for (JsonElement e : store.list("homework_answers")) {
            JsonObject an = e.getAsJsonObject();
            if (an.get("user_id").getAsInt() == user.get("id").getAsInt()
                    && an.get("task_id").getAsInt() == task.get("id").getAsInt()
                    && an.get("timu_id").getAsString().equals(timuId)) {
                return an;
            }
        }
        return null;
    }

    /** The user's answer to the item, "" when none. */
    private static String answer(Store store, JsonObject user, JsonObject task, JsonObject timu) {
        JsonObject an = findAnswer(store, user, task, timu.get("id").getAsString());
        return an == null ? "" : an.get("an").getAsString();
    }

    /** Letters and words compared without case and outer spaces; an item without a right answer (a photo) takes any. */
    private static boolean right(JsonObject timu, String an) {
        if (!timu.has("right")) {
            return !an.isEmpty();
        }
        return timu.get("right").getAsString().trim().toLowerCase(Locale.ROOT)
                .equals(an.trim().toLowerCase(Locale.ROOT));
    }
}
