/*
 * Drives the English listening and speaking screens end to end under Robolectric. Most tests log
 * in with the inherited helpers, open an activity with string extras, tap views and follow the
 * next started activity. They then check texts, drawables, toasts and the test server's stored
 * data. State lives outside the class: the token in SPUtils, the server's store, and Robolectric's
 * toast and started-activity records. Steps therefore run in order, and a toast assertion reads
 * only the latest toast. Before any row is read or tapped, the private helpers lay the window out
 * as a 480 by 6000 screen, so rows past a normal screenful still have views.
 */
package com.mirivex.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.JobTest;
import com.mirivex.R;
import com.mirivex.bean.request.TimuDetailsLookBean;
import com.mirivex.ui.activity.Listening.EnglistMouthExerciseActivity;
import com.mirivex.ui.activity.Listening.LessionExercisesActivity;
import com.mirivex.ui.activity.Listening.Listen1Activity;
import com.mirivex.ui.activity.Listening.Listening3Activity;
import com.mirivex.ui.activity.Listening.Listening4Activity;
import com.mirivex.ui.activity.Listening.Listening5Activity;
import com.mirivex.ui.activity.Listening.ListeningSelectActivity;
import com.mirivex.ui.activity.Listening.MouthTimuListActivity;
import com.mirivex.ui.activity.Listening.MouthTopicWriteActivity;
import com.mirivex.ui.activity.Listening.MouthaAnswerActivity;
import com.mirivex.ui.activity.Listening.RandomTestActivity;
import com.mirivex.ui.activity.Listening.AnswerActivity;
import com.mirivex.ui.activity.Listening.ReadingAloudActivity;
import com.mirivex.ui.activity.Listening.RecordAudioActivity;
import com.mirivex.ui.activity.Listening.SenceAnswerActivity;
import com.mirivex.ui.activity.Listening.TeacherListExercisesActivity;
import com.mirivex.ui.activity.Listening.TopicWriteActivity;
import com.mirivex.ui.activity.Listening.ZhuanXiangExerciseActvitiy;
import com.mirivex.ui.activity.chinese.ChineseListActvity;
import com.mirivex.ui.activity.chinese.ChineseWriteUploadActivity;
import com.mirivex.ui.activity.chinese.gushi.GuShiHomeActivity;
import com.mirivex.ui.activity.chinese.meiwen.MeiWenShangxiActivity;
import com.mirivex.ui.activity.chinese.read.ChineseReadingListActivity;
import com.mirivex.ui.activity.homework.HomeworkListActivity;
import com.mirivex.ui.activity.login.LoginActivity;
import com.mirivex.ui.activity.math.MathReadingListActivity;
import com.mirivex.ui.activity.math.MyMathListActivity;
import com.mirivex.ui.activity.newEnglish.NewEnglishListActivity;
import com.mirivex.ui.activity.physics.MyPhysicsListActivity;
import com.mirivex.ui.activity.physics.PhysicsReadingListActivity;
import com.mirivex.ui.activity.result.EvaluationResultActivity;
import com.mirivex.ui.activity.shangxi.AppreciationActivity;
import com.mirivex.ui.activity.shangxi.EnglishTextBookListActivity;
import com.mirivex.ui.activity.shop.ShopClassListActivity;
import com.mirivex.ui.activity.words.EnglishBookExpressActivity;
import com.mirivex.ui.activity.words.WordsSelectActivity;
import com.mirivex.weight.MakeSureDialog;
import com.mirivex.weight.RoundProgressBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** English listening and speaking, through the app's screens against the backend stand-in. */
public class ListeningJobsTest extends JobTest {

    // ---- a subject's module list ----

    @Test
    public void subjectTilesOpenTheirScreens() throws Exception {
        login("20230101", "123456");
        // A LinkedHashMap keeps the subject keys in insertion order, so subjects open in the order
        // listed; each list holds the expected target classes in tile order.
        Map<String, List<Class<?>>> screens = new LinkedHashMap<>();
        screens.put("1", Arrays.asList(MeiWenShangxiActivity.class, GuShiHomeActivity.class,
                ChineseReadingListActivity.class, ChineseWriteUploadActivity.class));
        screens.put("2", Arrays.asList(MyMathListActivity.class, MathReadingListActivity.class));
        screens.put("3", Arrays.asList(ListeningSelectActivity.class, WordsSelectActivity.class, EnglishBookExpressActivity.class,
                AppreciationActivity.class, NewEnglishListActivity.class, EnglishTextBookListActivity.class));
        screens.put("4", Arrays.asList(MyPhysicsListActivity.class, PhysicsReadingListActivity.class));
        screens.put("5", Arrays.asList(MyPhysicsListActivity.class, PhysicsReadingListActivity.class));
        for (Map.Entry<String, List<Class<?>>> subject : screens.entrySet()) {
            // A fresh list screen is opened for every subject, so rows and started activities from
            // the previous subject cannot mix into this one.
            ChineseListActvity list = open(ChineseListActvity.class, extras("type", subject.getKey(), "name", "科目"));
            // Comparing the adapter's item count with the expected list length first means a
            // screen with extra or missing tiles fails here, not on an index below.
            assertEquals(subject.getValue().size(), rowCount(list, R.id.gridView));
            for (int i = 0; i < subject.getValue().size(); i++) {
                tap(child(row(list, R.id.gridView, i), R.id.ll_shizhan));
                // getNextStartedActivity consumes the started intent, so each tile tap is matched
                // against exactly the activity it launched.
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals(subject.getValue().get(i).getName(), started.getComponent().getClassName());
            }
        }
    }

    // ---- the English hub ----

    @Test
    public void hubOpensEachPracticeAndShowsItsCacheOffline() throws Exception {
        login("20230101", "123456");
        ListeningSelectActivity hub = open(ListeningSelectActivity.class, extras("name", "听说训练"));
        List<Class<?>> parts = Arrays.asList(LessionExercisesActivity.class, TeacherListExercisesActivity.class,
                RandomTestActivity.class, ZhuanXiangExerciseActvitiy.class, EnglistMouthExerciseActivity.class,
                HomeworkListActivity.class);
        // The six tiles are expected in the order of parts, and tile i must start parts.get(i).
        assertEquals(parts.size(), rowCount(hub, R.id.gridView));
        for (int i = 0; i < parts.size(); i++) {
            tap(child(row(hub, R.id.gridView, i), R.id.ll_shizhan));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(parts.get(i).getName(), started.getComponent().getClassName());
        }
        // Port 1 on loopback refuses connections, so the reopened hub's request fails and its rows
        // can only come from what the first visit stored.
        System.setProperty("mirivex.server", "http://127.0.0.1:1");   // offline: the rows saved on the last visit
        ListeningSelectActivity offline = open(ListeningSelectActivity.class, extras("name", "听说训练"));
        assertEquals(parts.size(), rowCount(offline, R.id.gridView));
        // Row 3 is the fourth tile, ZhuanXiangExerciseActvitiy in the list above, so its cached
        // title is checked to prove the cached rows keep their order.
        assertEquals("专项听力", text(row(offline, R.id.gridView, 3), R.id.tv_title));
    }

    // ---- a test paper in five parts, the report, the reviews, retaking; the random test ----

    @Test
    public void classPaperTakenInFivePartsGivesTheReport() throws Exception {
        login("20230101", "123456");
        LessionExercisesActivity papers = open(LessionExercisesActivity.class, extras("name", "听说训练", "type", "0"));
        // The VIP notice is shown over the paper list and must be closed before the list rows take
        // taps.
        dialogButton(R.id.btn_left);   // the VIP notice, dismissed
        tap(row(papers, R.id.listview, 0));
        SenceAnswerActivity partA = next(SenceAnswerActivity.class);
        assertEquals("1/2题", text(partA, R.id.img_right));
        // the question's audio was prepared and played: its bar spans the sound's own length (2 to 5 s)
        assertTrue(((RoundProgressBar) ReflectionHelpers.getField(partA, "main_seekBar")).getMax() >= 2000);
        tap(child(row(partA, R.id.gridview, 0), R.id.lla));           // picture options: A is right
        tap(partA.findViewById(R.id.tv_next));
        tap(child(row(partA, R.id.gridview, 0), R.id.llb));           // B is right
        tap(partA.findViewById(R.id.tv_next));
        // Tapping next after the last question of part A hands over to part B's own activity; the
        // same chaining carries the paper through parts C, D and E.
        RecordAudioActivity partB = next(RecordAudioActivity.class);
        tap(child(row(partB, R.id.gridview, 0), R.id.llb));           // right
        tap(child(row(partB, R.id.gridview, 1), R.id.llc));           // wrong
        tap(partB.findViewById(R.id.tv_next));
        ReadingAloudActivity partC = next(ReadingAloudActivity.class);
        // Two taps on the record button start and then stop the recording, and the stop triggers
        // the upload whose success toast is checked next.
        record(partC.findViewById(R.id.iv_record));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        tap(partC.findViewById(R.id.tv_next));
        AnswerActivity partD = next(AnswerActivity.class);
        record(child(row(partD, R.id.grid, 0), R.id.cb_record));       // the second answer stays unrecorded
        tap(partD.findViewById(R.id.tv_next));
        TopicWriteActivity partE = next(TopicWriteActivity.class);
        record(partE.findViewById(R.id.iv_record));
        tap(partE.findViewById(R.id.ll_tijiao));
        // Submitting the last part asks for confirmation; btn_right accepts, and only then is the
        // report opened.
        dialogButton(R.id.btn_right);   // 确定提交试卷吗?
        EvaluationResultActivity report = next(EvaluationResultActivity.class);
        // A 10/10, B 5/10, C 20/20, D 10/20, E 20/20: 65 of 80 points
        assertEquals("81", text(report, R.id.tv_score));
        assertEquals("7", text(report, R.id.tv_numer));
        assertEquals("第1位", text(report, R.id.tv_mingci));
        // The radar holds one percentage per part: A 10/10 = 100, B 5/10 = 50, C 20/20 = 100, D
        // 10/20 = 50, E 20/20 = 100.
        assertEquals(Arrays.asList(100.0, 50.0, 100.0, 50.0, 100.0), ReflectionHelpers.getField(report.findViewById(R.id.radarView), "values"));
        // Part B's first answer was right and gets the solid style; its second was wrong and gets
        // the red border.
        assertEquals(R.drawable.appcolor_solid3, backgroundOf(child(row(report, R.id.gridview2, 0), R.id.rb_answer)));
        assertEquals(R.drawable.biankuang_red1, backgroundOf(child(row(report, R.id.gridview2, 1), R.id.rb_answer)));
        assertEquals(Arrays.asList("20"), texts(report, R.id.gridview3));
        // Part D's first answer was recorded and scores 10, the unrecorded second scores 0.
        assertEquals(Arrays.asList("10", "0"), texts(report, R.id.gridview4));
        // back: the list shows the paper's score
        report.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        // settle lets the finishing report and any follow-up work complete before the list is
        // reopened.
        settle();
        papers = open(LessionExercisesActivity.class, extras("name", "听说训练", "type", "0"));
        // The reopened list must carry the same 81 as the report, showing the score is stored with
        // the paper and not only shown on the report.
        assertEquals("81", text(row(papers, R.id.listview, 0), R.id.tv_score));
    }

    /** A question without audio says so and leaves the other questions playable. */
    @Test
    public void questionWithoutAudioLeavesTheOthersPlayable() throws Exception {
        // Removing the url field from the first question of group 41 in the server's store, before
        // login, leaves that question without audio; the test reaches it as part D's first row.
        server.store().find("listening_groups", "id", "41").getAsJsonArray("timu").get(0).getAsJsonObject().remove("url");
        login("20230101", "123456");
        LessionExercisesActivity papers = open(LessionExercisesActivity.class, extras("name", "听说训练", "type", "0"));
        dialogButton(R.id.btn_left);
        tap(row(papers, R.id.listview, 0));
        SenceAnswerActivity partA = next(SenceAnswerActivity.class);
        // Parts A to C are skipped by tapping next without answering, to reach part D quickly.
        tap(partA.findViewById(R.id.tv_next));
        tap(partA.findViewById(R.id.tv_next));
        tap(next(RecordAudioActivity.class).findViewById(R.id.tv_next));
        tap(next(ReadingAloudActivity.class).findViewById(R.id.tv_next));
        AnswerActivity partD = next(AnswerActivity.class);
        tap(child(row(partD, R.id.grid, 0), R.id.iv_question));
        assertEquals("没有播放路径", ShadowToast.getTextOfLatestToast());
        // Resetting the toast record lets the following check prove that the second question
        // showed no toast at all.
        ShadowToast.reset();
        tap(child(row(partD, R.id.grid, 1), R.id.iv_question));
        assertEquals(0, ShadowToast.shownToastCount());
        // The second question still plays through the activity's MediaPlayer, so the missing path
        // of the first did not break playback for the rest.
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(partD, "mediaPlayer")).isPlaying());
    }

    /**
     * Submits a known set of answers straight to the server, then opens the report from that
     * record and checks each part's review screen and the retake. Answer 101 is B, which is wrong,
     * and 202, 402 and 501 are empty.
     */
    @Test
    public void reportOpensEachQuestionsReviewAndRetakes() throws Exception {
        login("20230101", "123456");
        // The shuju JSON gives one answer per question id; recordings are given as upload paths
        // and skipped answers as empty strings.
        String jiluId = submitPaperOne("[{\"id\":\"101\",\"an\":\"B\"},{\"id\":\"102\",\"an\":\"B\"},"
                + "{\"id\":\"201\",\"an\":\"B\"},{\"id\":\"202\",\"an\":\"\"},{\"id\":\"301\",\"an\":\"/upload/voice/r.amr\"},"
                + "{\"id\":\"401\",\"an\":\"/upload/voice/d.amr\"},{\"id\":\"402\",\"an\":\"\"},{\"id\":\"501\",\"an\":\"\"}]");
        // The report is opened with the record id the server returned plus the paper's name, id
        // and types, the extras it reads for display and for retaking.
        Bundle bundle = extras("jilu_id", jiluId, "shijuanName", "五年级听说模拟卷（一）", "shijuanid", "1", "type", "0", "test_type", "0");
        EvaluationResultActivity report = open(EvaluationResultActivity.class, bundle);

        tap(child(row(report, R.id.gridview1, 0), R.id.rb_answer));   // the picture question answered B
        Listen1Activity scene = next(Listen1Activity.class);
        assertTrue(text(scene, R.id.text_content).startsWith("W: What's the weather like today"));
        // On the wrongly answered first question the chosen B carries the cross and the right A
        // carries the tick.
        assertEquals(R.drawable.cha1, imageOf(row(scene, R.id.listview, 0), R.id.iv_rightb));
        assertEquals(R.drawable.gou, imageOf(row(scene, R.id.listview, 0), R.id.iv_righta));
        assertTrue(row(scene, R.id.listview, 0).findViewById(R.id.iv_righta).isShown());
        RCommonAdapter<TimuDetailsLookBean.DataBean.TimuItem> questions = ReflectionHelpers.getField(scene, "adapter");
        // Changing the stored choice to A and refreshing rebinds the same row view, so the checks
        // below prove the cross and the wrong-answer style from the earlier binding are cleared.
        questions.getList().get(0).setChoose("A");   // its row's view shown again for a question answered right
        questions.notifyDataSetChanged();
        assertNull(((ImageView) row(scene, R.id.listview, 0).findViewById(R.id.iv_rightb)).getDrawable());
        assertEquals(R.drawable.graysolid5, backgroundOf(row(scene, R.id.listview, 0).findViewById(R.id.llb)));

        tap(child(row(report, R.id.gridview3, 0), R.id.rb_answer));
        Listening3Activity reading = next(Listening3Activity.class);
        assertTrue(text(reading, R.id.tv_yuanwen).startsWith("Spring is coming."));
        tap(reading.findViewById(R.id.cb_luyin));
        // The checkbox turning checked shows playback of the recording submitted for answer 301
        // started.
        assertTrue(((android.widget.CheckBox) reading.findViewById(R.id.cb_luyin)).isChecked());   // my recording plays

        tap(child(row(report, R.id.gridview4, 0), R.id.rb_answer));
        Listening4Activity answers = next(Listening4Activity.class);
        assertEquals("1. I usually play football with my friends on weekends.", text(row(answers, R.id.gridsentence, 0), R.id.tv_sentence));

        tap(child(row(report, R.id.gridview5, 0), R.id.rb_answer));
        Listening5Activity topic = next(Listening5Activity.class);
        assertTrue(text(topic, R.id.tv_rightanswer).startsWith("My favourite season is autumn."));
        tap(topic.findViewById(R.id.cb_voice));
        // Answer 501 was submitted empty, so the topic review has no recording to play and says
        // so.
        assertEquals("暂时无播放路径", ShadowToast.getTextOfLatestToast());   // the topic was not recorded

        // Retaking starts the same paper from part A and finishes the report.
        click(report, R.id.tv_restart);
        SenceAnswerActivity again = next(SenceAnswerActivity.class);
        assertEquals("五年级听说模拟卷（一）", text(again, R.id.tv_mid));
        assertEquals("1/2题", text(again, R.id.img_right));
        assertTrue(report.isFinishing());
    }

    @Test
    public void randomTestDrawsAPaperAndItsScoreShowsInTheList() throws Exception {
        login("20230101", "123456");
        // A null Bundle opens the screen with no extras.
        RandomTestActivity tests = open(RandomTestActivity.class, null);
        dialogButton(R.id.btn_left);
        // Row 0 is the first random paper; its start button, not the row itself, begins the test.
        tap(child(row(tests, R.id.listview, 0), R.id.tv_start));
        SenceAnswerActivity partA = next(SenceAnswerActivity.class);
        assertEquals("随机测评 第1套", text(partA, R.id.tv_mid));
        tap(partA.findViewById(R.id.tv_next));
        tap(partA.findViewById(R.id.tv_next));
        tap(next(RecordAudioActivity.class).findViewById(R.id.tv_next));
        ReadingAloudActivity partC = next(ReadingAloudActivity.class);
        record(partC.findViewById(R.id.iv_record));
        tap(partC.findViewById(R.id.tv_next));
        tap(next(AnswerActivity.class).findViewById(R.id.tv_next));
        tap(next(TopicWriteActivity.class).findViewById(R.id.ll_tijiao));
        dialogButton(R.id.btn_right);
        EvaluationResultActivity report = next(EvaluationResultActivity.class);
        // Only part C was recorded, worth 20 of the 80 points: 20 / 80 * 100 = 25.
        assertEquals("25", text(report, R.id.tv_score));   // only the reading aloud: 20 of 80 points
        tests = open(RandomTestActivity.class, null);
        // Two rows after reopening means the new score updated the existing paper's row instead of
        // adding a row.
        assertEquals(2, rowCount(tests, R.id.listview));   // reopened: each paper once
        assertEquals("25", text(row(tests, R.id.listview, 0), R.id.tv_score));
        // The second paper was never taken, so its score field stays empty.
        assertEquals("", text(row(tests, R.id.listview, 1), R.id.tv_score));
    }

    /** Fewer papers than a page: each visit loads page 1 again over the saved rows, which it replaces. */
    @Test
    public void reopenedPaperListsShowEachPaperOnce() throws Exception {
        // This user's grade has fewer papers than one page, so every visit reloads page 1 over the
        // rows saved on the previous visit.
        login("20230102", "654321");   // 七年级
        // Six rounds open both lists and lay them out so their adapters bind. If page 1 were
        // appended to the saved rows, the counts below would grow with each visit.
        for (int visit = 0; visit < 6; visit++) {
            laidOut(open(RandomTestActivity.class, null).getWindow().getDecorView());
            laidOut(open(LessionExercisesActivity.class, extras("name", "听说训练", "type", "0")).getWindow().getDecorView());
            settle();
        }
        // The second user sees one free random paper; two rows in the class paper list.
        assertEquals(1, rowCount(open(RandomTestActivity.class, null), R.id.listview));   // the free one
        assertEquals(2, rowCount(open(LessionExercisesActivity.class, extras("name", "听说训练", "type", "0")), R.id.listview));
    }

    @Test
    public void lockedPapersAndTheVipNoticeStayLocked() throws Exception {
        login("20230101", "123456");
        LessionExercisesActivity papers = open(LessionExercisesActivity.class, extras("name", "听说训练", "type", "0"));
        // The dialog's title is read before it is dismissed, to check the notice opened together
        // with the list.
        assertEquals("开通VIP会员，解锁全部听说试卷", text(shownDialog().findViewById(R.id.tv_title)));
        dialogButton(R.id.btn_left);
        // Row 3 is a locked paper for this user. Tapping it only shows the locked toast and starts
        // no activity.
        tap(row(papers, R.id.listview, 3));   // a locked paper
        assertEquals("暂未解锁", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        RandomTestActivity tests = open(RandomTestActivity.class, null);
        // The random list holds only the two free papers for this user.
        assertEquals(2, rowCount(tests, R.id.listview));   // the free ones only
        // Accepting the notice instead of dismissing it opens the shop with id 10 and finishes the
        // random test list.
        dialogButton(R.id.btn_right);                      // the notice leads to the VIP membership
        ShopClassListActivity shop = next(ShopClassListActivity.class);
        assertEquals("10", shop.getIntent().getStringExtra("id"));
        assertTrue(tests.isFinishing());
    }

    @Test
    public void teacherPaperOpensItsTest() throws Exception {
        login("20230101", "123456");
        TeacherListExercisesActivity teacher = open(TeacherListExercisesActivity.class, null);
        assertEquals(2, rowCount(teacher, R.id.grid));
        // The second teacher paper's tile opens its test, whose title bar must carry that paper's
        // name.
        tap(child(row(teacher, R.id.grid, 1), R.id.ll_shizhan));
        SenceAnswerActivity partA = next(SenceAnswerActivity.class);
        assertEquals("名师卷：五年级期末听说测试", text(partA, R.id.tv_mid));
        assertEquals("1/2题", text(partA, R.id.img_right));
    }

    // ---- special-topic listening ----

    @Test
    public void specialTopicPlaysTheTappedItem() throws Exception {
        login("20230101", "123456");
        ZhuanXiangExerciseActvitiy topics = open(ZhuanXiangExerciseActvitiy.class, extras("title", "专项听力"));
        assertEquals(4, rowCount(topics, R.id.gridView));
        // Tapping play on the third item marks its title as selected; the first item's title stays
        // unselected, so only the playing item is highlighted.
        tap(child(row(topics, R.id.gridView, 2), R.id.iv_play));
        assertTrue(child(row(topics, R.id.gridView, 2), R.id.tv_title).isSelected());
        assertFalse(child(row(topics, R.id.gridView, 0), R.id.tv_title).isSelected());
    }

    // ---- oral training ----

    @Test
    public void oralTrainingScoresReadingAndTopicTalkAndRedoes() throws Exception {
        login("20230101", "123456");
        EnglistMouthExerciseActivity training = open(EnglistMouthExerciseActivity.class, extras("title", "口语训练"));
        assertEquals("共3题,已学习0题", text(row(training, R.id.gridView, 0), R.id.tv_content));
        tap(child(row(training, R.id.gridView, 0), R.id.fl_exercise));
        MouthTimuListActivity sentences = next(MouthTimuListActivity.class);
        // The second sentence group's start button opens its reading exercise.
        tap(child(row(sentences, R.id.listview, 1), R.id.tv_start));
        MouthaAnswerActivity reading = next(MouthaAnswerActivity.class);
        assertEquals("购物用语", text(reading, R.id.tv_title));
        record(child(row(reading, R.id.grid, 0), R.id.cb_record));
        click(reading, R.id.tv_submit);
        // Submitting with only the first of three sentences recorded is refused, and the toast
        // names the second recording as missing.
        assertEquals("请上传第2录音", ShadowToast.getTextOfLatestToast());
        record(child(row(reading, R.id.grid, 1), R.id.cb_record));
        record(child(row(reading, R.id.grid, 2), R.id.cb_record));
        click(reading, R.id.tv_submit);
        Listening4Activity score = next(Listening4Activity.class);
        // With all three recorded, the submission opens the score screen with 100 points.
        assertEquals("测评结果： 100分", text(score, R.id.tv_score));
        assertEquals("2. Can I try it on?", text(row(score, R.id.gridsentence, 1), R.id.tv_sentence));
        // The return button on the score screen reopens the same reading exercise to redo it.
        click(score, R.id.tv_return);
        assertEquals("购物用语", text(next(MouthaAnswerActivity.class), R.id.tv_title));   // redo

        // Type 2 lists the topic talks instead of the sentence groups.
        MouthTimuListActivity topics = open(MouthTimuListActivity.class, extras("type", "2"));
        tap(child(row(topics, R.id.listview, 0), R.id.tv_start));
        MouthTopicWriteActivity talk = next(MouthTopicWriteActivity.class);
        // Submitting the topic talk with nothing recorded still opens the result, scored 0.
        click(talk, R.id.tv_submit);   // nothing recorded
        assertEquals("测评结果： 0分", text(next(Listening5Activity.class), R.id.tv_mid));
        // The topic screen is reopened directly with id 4, the same topic, to submit a recording
        // this time.
        talk = open(MouthTopicWriteActivity.class, extras("id", "4"));
        record(talk.findViewById(R.id.iv_record));
        click(talk, R.id.tv_submit);
        Listening5Activity result = next(Listening5Activity.class);
        assertEquals("测评结果： 100分", text(result, R.id.tv_mid));
        assertTrue(text(result, R.id.tv_rightanswer).startsWith("There are four people in my family"));
        // Reopening the training list shows the topic module now counts one item as learned after
        // the recorded talk.
        assertEquals("共2题,已学习1题", text(row(open(EnglistMouthExerciseActivity.class, extras("title", "口语训练")),
                R.id.gridView, 1), R.id.tv_content));
    }

    // ---- not logged in ----

    @Test
    public void aStaleLoginGoesBackToLogin() throws Exception {
        // An unknown token stored as userId makes every server call from these screens come back
        // as not logged in.
        SPUtils.put(RuntimeEnvironment.getApplication(), "userId", "expired");
        for (Class<? extends Activity> screen : Arrays.<Class<? extends Activity>>asList(
                ChineseListActvity.class, LessionExercisesActivity.class, RandomTestActivity.class, EnglistMouthExerciseActivity.class)) {
            // One set of extras covers all four screens, since each reads only the keys it needs
            // from type, name and title.
            open(screen, extras("type", "3", "name", "x", "title", "x"));
            // Each screen must send the user to the login activity instead of showing its content.
            next(LoginActivity.class);
        }
    }

    // ---- helpers ----

    private static Bundle extras(String... pairs) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            bundle.putString(pairs[i], pairs[i + 1]);
        }
        return bundle;
    }

    /** Taps the view and lets what it started finish (a CheckBox too, whose click reports no listener). */
    private static void tap(View view) throws InterruptedException {
        laidOut(view.getRootView());
        // Failing on a hidden view keeps a test from clicking something the user could not see on
        // screen.
        assertTrue(view.isShown());
        view.performClick();
        settle();
    }

    /** Starts and stops a recording on a record button; the stop uploads it. */
    private static void record(View button) throws InterruptedException {
        tap(button);
        tap(button);
    }

    /** Row n of the list (an AdapterView or a RecyclerView), laid out as on a tall screen. */
    private static View row(Activity activity, int listId, int n) {
        laidOut(activity.getWindow().getDecorView());
        View list = activity.findViewById(listId);
        if (list instanceof RecyclerView) {
            // findViewHolderForAdapterPosition returns null for an unbound position, which the
            // layout above prevents.
            return ((RecyclerView) list).findViewHolderForAdapterPosition(n).itemView;
        }
        AdapterView<?> adapterView = (AdapterView<?>) list;
        // AdapterView children are indexed from the first visible position, so n is shifted by it;
        // with the tall layout that position is 0 and row n is child n.
        return adapterView.getChildAt(n - adapterView.getFirstVisiblePosition());
    }

    /** Lays the window out as a tall screen would, so every row of a list has its view. */
    private static void laidOut(View root) {
        // EXACTLY specs force the root to 480 by 6000 pixels regardless of what its views ask for,
        // so lists lay out all their rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 6000);
    }

    /**
     * Counts the adapter's items rather than laid-out children, so rows not yet given views are
     * counted too.
     */
    private static int rowCount(Activity activity, int listId) {
        View list = activity.findViewById(listId);
        return list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount()
                : ((AdapterView<?>) list).getAdapter().getCount();
    }

    private static View child(View row, int id) {
        return row.findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View row, int id) {
        return text(row.findViewById(id));
    }

    private static List<String> texts(Activity activity, int gridId) {
        List<String> texts = new ArrayList<>();
        // rowCount is read again on every loop pass. Each row's rb_answer text is collected, so
        // the result follows the grid's order.
        for (int i = 0; i < rowCount(activity, gridId); i++) {
            texts.add(text(row(activity, gridId, i), R.id.rb_answer));
        }
        return texts;
    }

    private static int backgroundOf(View view) {
        // Returns the resource id Robolectric recorded for the drawable, which lets a test compare
        // backgrounds with R.drawable constants.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static int imageOf(View row, int id) {
        return shadowOf(((android.widget.ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The confirm dialog (MakeSureDialog) showing now. */
    private static MakeSureDialog shownDialog() {
        MakeSureDialog shown = null;
        // Every shown dialog is scanned and the last one still showing wins. Dismissed dialogs
        // stay in Robolectric's list but fail isShowing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MakeSureDialog && dialog.isShowing()) {
                shown = (MakeSureDialog) dialog;
            }
        }
        // No showing MakeSureDialog fails the test here instead of a null pointer later.
        assertNotNull("no dialog", shown);
        return shown;
    }

    /**
     * Taps the given button inside the confirmation dialog that is showing now.
     */
    private static void dialogButton(int id) throws InterruptedException {
        tap(shownDialog().findViewById(id));
    }

    /** Submits paper 1 as the logged-in user, as the last test screen does; returns the record's id. */
    private String submitPaperOne(String shuju) throws IOException {
        Request request = new Request.Builder().url(server.baseUrl() + "/portal/port/tijiaoShijuan")
                .post(new FormBody.Builder().add("token", (String) SPUtils.get(RuntimeEnvironment.getApplication(), "userId", ""))
                        .add("test_id", "1").add("test_type", "0").add("flag", "1").add("shuju", shuju).build()).build();
        // try-with-resources closes the response and its body after reading.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String body = response.body().string();
            // Keeps only the digits after "jilu_id": in the body. If the pattern does not match,
            // replaceAll returns the whole body unchanged.
            return body.replaceAll(".*\"jilu_id\":(\\d+).*", "$1");
        }
    }
}
