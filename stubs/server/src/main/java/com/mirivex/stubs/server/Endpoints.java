// Stand-in for the app's backend: the endpoints, registered by path, in the JSON shapes the app's beans read.
package com.mirivex.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * One method per area; each registers its paths with {@link BackendServer#on} (no token needed) or
 * {@link BackendServer#onUser} (a `token` param that names a logged-in user, else the not-logged-in
 * answer). Answers: code 1 success, 0 failure with a msg the screen toasts.
 */
final class Endpoints {

    private Endpoints() {
    }

    static void register(BackendServer s) throws IOException {
        pages(s);
        files(s);
        firstLaunch(s);
        login(s);
        HomeEndpoints.register(s);
        ListeningEndpoints.register(s);
        HomeworkEndpoints.register(s);
        WordsEndpoints.register(s);
        WritingEndpoints.register(s);
        ChineseEndpoints.register(s);
        ReadingEndpoints.register(s);
        PracticeEndpoints.register(s);
        CourseEndpoints.register(s);
        ShopEndpoints.register(s);
        MineEndpoints.register(s);
    }

    /** Pages the app opens in a WebView (agreements, rules): seed "pages", path -> {title, paragraphs}. */
    private static void pages(BackendServer s) {
        for (Map.Entry<String, JsonElement> page : s.store().part("pages").entrySet()) {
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

    /**
     * Uploaded files; a plain picture for the seed's image paths (there are no real pictures), and for
     * the sounds, videos and streams that the seed names a tone, an MP4 file and an HLS playlist, as long
     * as the path makes them.
     */
    private static void files(BackendServer s) {
        s.onPrefix("/upload/", req -> {
            byte[] bytes = s.store().file(req.path());
            if (bytes != null) {
                return new BackendServer.Reply(200, "application/octet-stream", bytes);
            }
            String path = req.path().toLowerCase();
            int seconds = 2 + (path.hashCode() & 3);
            if (path.matches(".*\\.(mp3|wav|amr)") && s.store().names(req.path())) {
                return new BackendServer.Reply(200, "audio/wav", WordsEndpoints.tone(seconds * 1000));
            }
            if (path.endsWith(".mp4") && s.store().names(req.path())) {
                return new BackendServer.Reply(200, "video/mp4", video(seconds + 3));
            }
            if (path.endsWith(".m3u8") && s.store().names(req.path())) {   // a live lesson's stream: one segment
                String playlist = "#EXTM3U\n#EXT-X-TARGETDURATION:" + (seconds + 3) + "\n#EXTINF:" + (seconds + 3)
                        + ".0,\nsegment0.mp4\n#EXT-X-ENDLIST\n";
                return new BackendServer.Reply(200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
            }
            if (!(path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg"))) {
                return new BackendServer.Reply(404, "text/plain", new byte[0]);
            }
            BufferedImage image = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.95f);
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    image.setRGB(x, y, color.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return new BackendServer.Reply(200, "image/png", out.toByteArray());
        });
    }

    /** An MP4 file without tracks: its ftyp box and a moov box whose mvhd gives the length (timescale 1000). */
    private static byte[] video(int seconds) {
        ByteBuffer b = ByteBuffer.allocate(24 + 8 + 108);
        b.putInt(24).put(ascii("ftyp")).put(ascii("isom")).putInt(0x200).put(ascii("isom")).put(ascii("mp41"));
        b.putInt(8 + 108).put(ascii("moov"));
        b.putInt(108).put(ascii("mvhd")).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(seconds * 1000)
                .putInt(0x10000).putShort((short) 0x100).position(b.position() + 10);   // rate 1.0, volume 1.0, reserved
        for (int m : new int[]{0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000}) {
            b.putInt(m);   // the unity matrix
        }
        return b.position(b.position() + 24).putInt(1).array();   // pre_defined, next_track_ID
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    /** PermissionsActivity: the welcome pictures (WelcomeBean data.info[].image). */
    private static void firstLaunch(BackendServer s) {
        s.on("/portal/port/welcome", req -> {
            JsonArray info = new JsonArray();
            for (JsonElement e : s.store().list("welcome")) {
                JsonObject item = new JsonObject();
                item.addProperty("image", s.url(e.getAsJsonObject().get("image").getAsString()));
                info.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("info", info);
            return BackendServer.ok(data);
        });
    }

    /**
     * LoginActivity, PasswordChangeActivity, PhoneBindActivity. sendsms prints the code to the log;
     * login (phone + code) and stuno_login (student number + password) answer data.token with code
     * 1 for a complete profile, 1002 for one still to complete (a phone seen for the first time
     * becomes such a user). Failures still carry `data`: the login screen reads it before the code.
     * save_password sets a new password for the phone's user, with the code sent to that phone.
     */
    private static void login(BackendServer s) {
        Store store = s.store();
        s.on("/portal/port/sendsms", req -> {
            String mobile = req.param("mobile", "");
            if (!mobile.matches("1\\d{10}")) {
                return BackendServer.fail("手机号码格式不正确");
            }
            String code = store.sendSms(mobile);
            System.out.println("SMS code for " + mobile + ": " + code);
            JsonObject answer = BackendServer.answer(1, "发送成功", null);
            answer.addProperty("num", store.smsCount(mobile));
            return answer;
        });
        s.on("/user/Index/login", req -> {
            String mobile = req.param("mobile", "");
            if (!store.useSmsCode(mobile, req.param("code"))) {
                return BackendServer.fail("验证码错误");
            }
            JsonObject user = store.find("users", "tel", mobile);
            if (user == null) {
                user = store.part("user_template").deepCopy();
                user.addProperty("tel", mobile);
                store.add("users", user);
            }
            return loggedIn(store, user);
        });
        s.on("/user/Index/stuno_login", req -> {
            JsonObject user = store.find("users", "stuno", req.param("stuno", null));
            if (user == null || !user.get("password").getAsString().equals(req.param("password"))) {
                return BackendServer.fail("学号或密码错误");
            }
            return loggedIn(store, user);
        });
        s.on("/user/Index/save_password", req -> {
            String mobile = req.param("mobile", "");
            String password = req.param("password", "");
            if (!password.equals(req.param("repassword", ""))) {
                return BackendServer.fail("两次输入的密码不一致");
            }
            if (password.length() < 6 || password.length() > 12) {
                return BackendServer.fail("密码长度为6-12位");
            }
            if (!store.useSmsCode(mobile, req.param("code"))) {
                return BackendServer.fail("验证码错误");
            }
            JsonObject user = store.find("users", "tel", mobile);
            if (user == null) {
                return BackendServer.fail("该手机号未注册");
            }
            user.addProperty("password", password);
            return BackendServer.answer(1, "密码修改成功", null);
        });
        // HomeFragment and MineFragment send the device's push registration id with it
        s.onUser("/user/User/get_userinfo", (req, user) -> {
            if (!req.param("registration_id", "").isEmpty()) {
                user.addProperty("registration_id", req.param("registration_id"));
            }
            return BackendServer.ok(userInfo(s, user));
        });
    }

    private static JsonObject loggedIn(Store store, JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("token", store.newToken(user));
        boolean complete = user.get("verification").getAsInt() == 1;
        return BackendServer.answer(complete ? 1 : 1002, complete ? "登录成功" : "登录成功，请完善个人资料", data);
    }

    /** UserInfoBean.DataBean: the user without the password, the avatar as a URL, the count of the user's orders, the rank. */
    static JsonObject userInfo(BackendServer s, JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        info.addProperty("avatar", s.url(info.get("avatar").getAsString()));
        info.addProperty("order_num", String.valueOf(ShopEndpoints.mine(s.store(), "shop_orders", user).size()));
        info.addProperty("ranking", String.valueOf(MineEndpoints.rank(s, user)));
        return info;
    }
}
