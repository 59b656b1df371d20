package com.mirivex.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.vodplayerview.widget.TestSubmitDialog;
import com.bridarex.library.Utils.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.mirivex.JobTest;
import com.mirivex.R;
import com.mirivex.bean.request.ChatMessage;
import com.mirivex.bean.response.VideoAnswerBean;
import com.mirivex.ui.activity.BottomMeanActivity;
import com.mirivex.ui.activity.OnLineVideo.MyCourseDetailsListActivity;
import com.mirivex.ui.activity.OnLineVideo.OnlineVideoBuyActivity;
import com.mirivex.ui.activity.OnLineVideo.OnlineVideoDetailsActivtiy;
import com.mirivex.ui.activity.OnLineVideo.OnlineVideoListActivity;
import com.mirivex.ui.activity.OnLineVideo.RecordVideoBuyActivity;
import com.mirivex.ui.activity.OnLineVideo.SelectOnlineActivity;
import com.mirivex.ui.activity.OnLineVideo.SelectOnlineGradeActivity;
import com.mirivex.ui.activity.OnLineVideo.TeacherDetailsActivity;
import com.mirivex.ui.activity.OnLineVideo.fragment.MycourseFragment;
import com.mirivex.ui.activity.OnLineVideo.fragment.TeacherLessonFragment;
import com.mirivex.ui.activity.OnLineVideo.video.VideoLiveActivity;
import com.mirivex.ui.activity.OnLineVideo.video.im.JWebSocketClientService;
import com.mirivex.ui.activity.login.LoginActivity;
import com.mirivex.ui.activity.mine.MyCourseActivity;
import com.mirivex.ui.activity.screen.ScreenOperateActivity;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Online courses, live and recorded lessons and casting against the stand-in: the course lists,
 * a package's details and teacher, its free and locked lessons, buying (which stays unpaid), the lesson
 * room with its chat socket, the teacher's question and the quiz, and casting to the stand-in TV.
 */
public class CourseJobsTest extends JobTest {

    /** The course tab: the last grade's packages a page at a time, then a category, then a keyword. */
    @Test
    public void courseTabPagesAndFilters() throws Exception {
        login("20230101", "123456");
        BottomMeanActivity main = open(BottomMeanActivity.class, null);
        click(main, R.id.ll_video);
        RecyclerView list = main.findViewById(R.id.listview);
        assertEquals(10, list.getAdapter().getItemCount());   // 四年级, the grade kept by default
        assertEquals(View.GONE, main.findViewById(R.id.emptyView).getVisibility());
        scrollToEnd(list);
        assertEquals(11, list.getAdapter().getItemCount());

        GridView categories = main.findViewById(R.id.mygrid);
        categories.performItemClick(null, 3, 3);   // 英语
        settle();
        assertEquals(4, list.getAdapter().getItemCount());
        EditText search = main.findViewById(R.id.tv_mid);
        search.setText("拼读");
        search.onEditorAction(search.getImeOptions() & EditorInfo.IME_MASK_ACTION);   // the keyboard's action key
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("小学英语自然拼读", rowText(list, 0, R.id.tv_title));
    }

    /** Home's way in: a school stage, then a grade, which is kept and lists that grade's packages. */
    @Test
    public void stageAndGradeChoiceListsThatGrade() throws Exception {
        login("20230101", "123456");
        SelectOnlineActivity stages = open(SelectOnlineActivity.class, null);
        row(stages.findViewById(R.id.listview), 0);   // 小学
        SelectOnlineGradeActivity grades = next(SelectOnlineGradeActivity.class);
        RecyclerView gradeList = grades.findViewById(R.id.listview);
        assertEquals(6, gradeList.getAdapter().getItemCount());
        row(gradeList, 4);   // 五年级
        assertEquals("5", SPUtils.get(grades, "OnlineSeclect", ""));
        OnlineVideoListActivity courses = next(OnlineVideoListActivity.class);
        RecyclerView list = courses.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("五年级数学思维提升", rowText(list, 0, R.id.tv_title));
    }

    /** A package's details and lessons outline; its teacher's intro and courses, which lead to buying while unpaid. */
    @Test
    public void detailsAndTeacher() throws Exception {
        login("20230101", "123456");
        OnlineVideoDetailsActivtiy details = open(OnlineVideoDetailsActivtiy.class, course("2"));
        assertEquals("共5讲", text(details, R.id.tv_num));
        assertEquals(5, ((GridView) details.findViewById(R.id.gridView)).getAdapter().getCount());
        assertEquals("立即报名", text(details, R.id.tv_gointo));

        click(details, R.id.ll_zhujiao);
        TeacherDetailsActivity teacher = next(TeacherDetailsActivity.class);
        assertEquals("英语  教龄8年", text(teacher, R.id.tv_content));
        ViewPager pages = teacher.findViewById(R.id.viewPager);
        pages.setCurrentItem(1);
        settle();
        RecyclerView courses = pageList(teacher, TeacherLessonFragment.class, -1);
        assertEquals(5, courses.getAdapter().getItemCount());   // 陈明's packages
        row(courses, 3);
        OnlineVideoBuyActivity buy = next(OnlineVideoBuyActivity.class);
        assertEquals("小学英语自然拼读", text(buy, R.id.tv_title));   // the package one came from, while unpaid
    }

    /** Buying a package or a lesson places an order that WeChat never pays here: it waits in my courses, the lessons stay locked. */
    @Test
    public void buyingStaysUnpaid() throws Exception {
        login("20230101", "123456");
        OnlineVideoDetailsActivtiy details = open(OnlineVideoDetailsActivtiy.class, course("2"));
        click(details, R.id.tv_gointo);
        OnlineVideoBuyActivity buy = next(OnlineVideoBuyActivity.class);
        click(buy, R.id.tv_pay);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(buy.isFinishing());

        MyCourseDetailsListActivity lessons = open(MyCourseDetailsListActivity.class, course("2"));
        packageButton(lessons).performClick();   // ￥99.00, 购买课程包
        RecordVideoBuyActivity whole = next(RecordVideoBuyActivity.class);
        assertEquals("0", whole.getIntent().getStringExtra("live_id"));
        rowView(lessons, 1).performClick();   // 短元音, ￥9.90
        settle();
        RecordVideoBuyActivity one = next(RecordVideoBuyActivity.class);
        click(one, R.id.tv_pay);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());

        MyCourseActivity mine = open(MyCourseActivity.class, null);
        ((ViewPager) mine.findViewById(R.id.viewPager)).setCurrentItem(1);   // 待支付
        settle();
        RecyclerView pending = pageList(mine, MycourseFragment.class, 1);
        assertEquals(2, pending.getAdapter().getItemCount());   // newest first: the lesson, then the package
        assertEquals("小学英语自然拼读 · 短元音 a e i o u", rowText(pending, 0, R.id.tv_title));
        ((ViewPager) mine.findViewById(R.id.viewPager)).setCurrentItem(2);   // 交易成功
        settle();
        assertEquals(0, pageList(mine, MycourseFragment.class, 2).getAdapter().getItemCount());

        lessons = open(MyCourseDetailsListActivity.class, course("2"));
        assertEquals("￥9.90", ((TextView) rowView(lessons, 1).findViewById(R.id.tv_status)).getText().toString());
        assertEquals("立即报名", text(open(OnlineVideoDetailsActivtiy.class, course("2")), R.id.tv_gointo));
    }

    /** The lessons: free ones play, a locked one asks to buy it, a live one not begun says so. */
    @Test
    public void lessonsFreeAndLocked() throws Exception {
        login("20230101", "123456");
        MyCourseDetailsListActivity lessons = open(MyCourseDetailsListActivity.class, course("2"));
        assertEquals("直播(3)", text(lessons, R.id.tv_zb_num));
        assertEquals("视频(2)", text(lessons, R.id.tv_lb_num));
        assertEquals("￥99.00, 购买课程包", ((TextView) packageButton(lessons)).getText().toString());

        rowView(lessons, 1).performClick();   // locked
        settle();
        assertEquals("请先购买课程", ShadowToast.getTextOfLatestToast());
        Intent buy = shadowOf(lessons).getNextStartedActivity();
        assertEquals(RecordVideoBuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("9.90", buy.getStringExtra("price"));

        rowView(lessons, 0).performClick();   // free, recorded, with a quiz
        settle();
        Intent play = shadowOf(lessons).getNextStartedActivity();
        assertEquals(VideoLiveActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("2", play.getStringExtra("types"));
        assertEquals(1, play.getIntExtra("que_show", 0));

        rowView(lessons, 4).findViewById(R.id.ll_status1).performClick();   // live, not begun
        settle();
        assertEquals("暂未开始", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lessons).getNextStartedActivity());
    }

    /** A live lesson: its stream plays, the chat so far and another pupil's message come over the socket, one's own goes out, the teacher's question is answered. */
    @Test
    public void liveLessonChatAndQuestion() throws Exception {
        login("20230101", "123456");
        SPUtils.put(RuntimeEnvironment.getApplication(), "uid", 1);   // as the home screen keeps it
        ChatService service = new ChatService();
        MyCourseDetailsListActivity lessons = open(MyCourseDetailsListActivity.class, course("2"));
        rowView(lessons, 2).findViewById(R.id.ll_status1).performClick();   // 直播答疑, free, live
        VideoLiveActivity live = next(VideoLiveActivity.class);
        assertEquals(server.baseUrl() + "/upload/live/lesson6.m3u8",
                shadowOf((VideoView) live.findViewById(R.id.video_view)).getVideoURIString());
        assertTrue(((VideoView) live.findViewById(R.id.video_view)).isPlaying());   // the stream the stand-in serves
        service.run();
        ListView chat = live.findViewById(R.id.lv_chat);
        waitFor(() -> chat.getCount() == 2 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rg_answer) != null);

        Dialog question = ShadowDialog.getLatestDialog();   // A, B or C
        RadioGroup choices = question.findViewById(R.id.rg_answer);
        choices.getChildAt(0).performClick();
        question.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals("回答正确", ShadowToast.getTextOfLatestToast());

        click(live, R.id.tv_send);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((TextView) live.findViewById(R.id.et_content)).setText("老师，cat 的 a 读 /æ/");
        click(live, R.id.tv_send);
        assertEquals(3, chat.getCount());
        waitFor(() -> server.store().list("live_chats").size() == 4);

        Pupil other = new Pupil(socketUrl(6, "20230102", "654321"));   // 李思雨 in the same room
        other.send("{\"type\":\"chat\",\"live_id\":\"6\",\"token\":\"" + other.token + "\",\"content\":\"我也懂了\"}");
        waitFor(() -> chat.getCount() == 4);
        assertEquals("我也懂了", ((ChatMessage) chat.getItemAtPosition(3)).getContent());
        waitFor(() -> other.received().contains("老师，cat 的 a 读 /æ/"));   // the room's chat so far
        other.close();
    }

    /** A recorded lesson whose video file is not there: the player's error shows the lesson's 播放失败. */
    @Test
    public void missingLessonVideoFails() throws Exception {
        login("20230101", "123456");
        open(VideoLiveActivity.class, recorded("99", 0));
        assertEquals("播放失败", ShadowToast.getTextOfLatestToast());
    }

    /** A recorded lesson's quiz: every question needs an answer; submitted, each result shows. */
    @Test
    public void recordedLessonQuiz() throws Exception {
        login("20230101", "123456");
        VideoLiveActivity lesson = open(VideoLiveActivity.class, recorded("4", 1));
        assertEquals(server.baseUrl() + "/upload/video/lesson4.mp4",
                shadowOf((VideoView) lesson.findViewById(R.id.video_view)).getVideoURIString());
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.tv_test).getVisibility());
        click(lesson, R.id.tv_test);
        Dialog quiz = ShadowDialog.getLatestDialog();
        RecyclerView questions = quiz.findViewById(R.id.listview);
        assertEquals(2, questions.getAdapter().getItemCount());
        quiz.findViewById(R.id.tv_submit).performClick();
        assertEquals("还有题目未作答", ShadowToast.getTextOfLatestToast());

        holder(questions, 0).findViewById(R.id.lla).performClick();
        holder(questions, 1).findViewById(R.id.lla).performClick();   // wrong: sun is B
        quiz.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        ListView answers = lesson.findViewById(R.id.lv_answer);
        assertEquals(2, answers.getCount());
        assertTrue(((VideoAnswerBean.DataBean) answers.getItemAtPosition(1)).getAnswer().startsWith("错误"));
    }

    /** A free package is open: its lessons, with nothing to buy; in its live lesson the teacher's quiz comes over the socket. */
    @Test
    public void freeCourseOpensItsLessons() throws Exception {
        login("20230101", "123456");
        OnlineVideoDetailsActivtiy details = open(OnlineVideoDetailsActivtiy.class, course("4"));
        assertEquals("查看课程", text(details, R.id.tv_gointo));
        click(details, R.id.tv_gointo);
        MyCourseDetailsListActivity lessons = next(MyCourseDetailsListActivity.class);
        assertEquals(View.GONE, packageButton(lessons).getVisibility());

        ChatService service = new ChatService();
        rowView(lessons, 0).findViewById(R.id.ll_status1).performClick();   // 直播：找中心句
        next(VideoLiveActivity.class);
        service.run();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TestSubmitDialog);
        RecyclerView quiz = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        assertEquals(1, quiz.getAdapter().getItemCount());
    }

    /** A locked live lesson: no stream address, and its room turns the pupil away (no chat starts). */
    @Test
    public void lockedLiveLessonStaysShut() throws Exception {
        login("20230101", "123456");
        MyCourseDetailsListActivity lessons = open(MyCourseDetailsListActivity.class, course("2"));
        rowView(lessons, 3).findViewById(R.id.ll_status1).performClick();   // 直播：拼读练习, ￥9.90, live now
        VideoLiveActivity live = next(VideoLiveActivity.class);
        assertEquals("请先购买课程", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.showedToast("暂无播放地址"));
        assertNull(shadowOf((VideoView) live.findViewById(R.id.video_view)).getVideoURIString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    /**
     * Casting a lesson: the stand-in TV is found and connected (it starts playing), refusing the
     * cast while another screen code is scanned and taking it with its own; pause, resume, stop, disconnect.
     */
    @Test
    public void castToTv() throws Exception {
        login("20230101", "123456");
        VideoLiveActivity lesson = open(VideoLiveActivity.class, recorded("4", 0));
        click(lesson, R.id.tv_screen);
        ScreenOperateActivity cast = next(ScreenOperateActivity.class);
        assertEquals(server.baseUrl() + "/upload/video/lesson4.mp4", cast.getIntent().getStringExtra("info"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the list refreshes a second after the find
        RecyclerView devices = cast.findViewById(R.id.recycler_browse);
        assertEquals(1, devices.getAdapter().getItemCount());
        View tv = holder(devices, 0).findViewById(R.id.tv_name);

        scanScreenCode(cast, "123456");
        tv.performClick();
        settle();
        assertTrue(ShadowToast.showedToast("客厅电视连接成功"));
        assertEquals("播放错误：投屏码错误", ShadowToast.getTextOfLatestToast());
        scanScreenCode(cast, ((LelinkServiceInfo) tv.getTag(R.id.id_info)).getUid());
        click(cast, R.id.btn_play);
        assertEquals("开始播放", ShadowToast.getTextOfLatestToast());
        click(cast, R.id.btn_pause);
        assertEquals("暂停播放", ShadowToast.getTextOfLatestToast());
        click(cast, R.id.btn_play);
        assertEquals("开始播放", ShadowToast.getTextOfLatestToast());
        click(cast, R.id.btn_stop);
        assertEquals("播放结束", ShadowToast.getTextOfLatestToast());
        click(cast, R.id.btn_disconnect);
        assertEquals("客厅电视已断开连接", ShadowToast.getTextOfLatestToast());
        click(cast, R.id.btn_play);
        assertEquals("请先连接设备", ShadowToast.getTextOfLatestToast());
    }

    /** Taps scan, grants the camera as the user would, lets the scanner look at the code and hands its answer back. */
    private static void scanScreenCode(ScreenOperateActivity cast, String code) throws Exception {
        ScanJobsTest.picture(code);
        click(cast, R.id.img_right);
        ShadowActivity.PermissionsRequest request = shadowOf(cast).getLastRequestedPermission();
        cast.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        settle();
        shadowOf(cast).receiveResult(intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** Without a valid token the course screens go to login. */
    @Test
    public void courseScreensWithoutLoginGoToLogin() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "userId", "no-such-token");
        open(OnlineVideoListActivity.class, null);
        next(LoginActivity.class);
        open(OnlineVideoDetailsActivtiy.class, course("2"));
        next(LoginActivity.class);
        open(MyCourseDetailsListActivity.class, course("2"));
        next(LoginActivity.class);
    }

    // ---- helpers ----

    private static Bundle course(String id) {
        Bundle extras = new Bundle();
        extras.putString("infoid", id);
        extras.putString("title", "课程");
        extras.putString("type", "");
        return extras;
    }

    /** What MyCourseDetailsListActivity hands VideoLiveActivity for a recorded lesson of package 2. */
    private Bundle recorded(String id, int queShow) {
        Bundle extras = new Bundle();
        String url = server.baseUrl() + "/upload/video/lesson" + id + ".mp4";
        extras.putString("info", url);
        extras.putString("infoid", id);
        extras.putString("types", "2");
        extras.putInt("url_type", 1);
        extras.putString("screenurl", url);
        extras.putInt("que_show", queShow);
        return extras;
    }

    /** The socket address the room gives this pupil. */
    private String socketUrl(int lesson, String stuno, String password) throws Exception {
        String token = post("/user/Index/stuno_login", "stuno=" + stuno + "&password=" + password)
                .getAsJsonObject("data").get("token").getAsString();
        return post("/portal/live/into_live_room", "token=" + token + "&live_id=" + lesson)
                .getAsJsonObject("data").get("socketurl").getAsString();
    }

    private JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView.ViewHolder laidOut(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static View holder(RecyclerView list, int position) {
        return laidOut(list, position).itemView;
    }

    private static View rowView(Activity activity, int position) {
        return holder(activity.findViewById(R.id.listview), position);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) holder(list, position).findViewById(id)).getText().toString();
    }

    private static void row(RecyclerView list, int position) throws InterruptedException {
        holder(list, position).performClick();
        settle();
    }

    /** Shows the list's last row, as a scroll to its end does, which loads the next page. */
    private static void scrollToEnd(RecyclerView list) throws InterruptedException {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.layout(0, 0, 480, 800);
        settle();
    }

    /** The package's buy button under the list (the rows have a tv_status too). */
    private static View packageButton(Activity lessons) {
        View list = lessons.findViewById(R.id.listview);
        ViewGroup parent = (ViewGroup) list.getParent();
        return parent.getChildAt(parent.indexOfChild(list) + 1);
    }

    /** The list of the pager's shown fragment that is of this class and has this "types" argument (MycourseFragment's tab). */
    private static RecyclerView pageList(FragmentActivity activity, Class<? extends Fragment> type, int tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && (tab < 0 || f.getArguments().getInt("types") == tab)) {
                return f.getView().findViewById(R.id.listview);
            }
        }
        throw new AssertionError("no such page");
    }

    /** Lets the socket's messages arrive (they come on its own thread) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            settle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("waited in vain", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    /** Another pupil's app in the lesson room: a plain socket client. */
    private static final class Pupil extends WebSocketClient {
        final String token;
        final StringBuilder received = new StringBuilder();

        Pupil(String url) throws InterruptedException {
            super(URI.create(url));
            token = url.substring(url.indexOf("token=") + 6);
            assertTrue(connectBlocking());
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public synchronized void onMessage(String message) {
            received.append(message).append('\n');
        }

        synchronized String received() {
            return received.toString();
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }

    /**
     * The system's part for the lesson's chat service, which Robolectric only records: created beforehand
     * so that the bind gets its binder; a start runs onStartCommand (a bind is recorded as a start too).
     */
    private static final class ChatService {
        final ServiceController<JWebSocketClientService> controller = Robolectric.buildService(JWebSocketClientService.class).create();
        final Set<ServiceConnection> binds = Collections.newSetFromMap(new IdentityHashMap<>());

        ChatService() {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), JWebSocketClientService.class);
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                    intent, intent.getComponent(), controller.get().onBind(intent));
        }

        void run() {
            int newBinds = 0;
            for (ServiceConnection c : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
                if (binds.add(c)) {
                    newBinds++;
                }
            }
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (newBinds > 0) {
                    newBinds--;
                } else {
                    controller.withIntent(i).startCommand(0, 1);
                }
            }
        }
    }
}
