/*
 * Exercises the word lists, word details, the word test, dictation checks by photo and the two
 * error books end to end against the test server, checking screen text, toasts, started screens
 * and audio players. Audio goes through Robolectric's MediaPlayer shadow, which the @Before method
 * sets to give every source a one-second length. Players are read from the screens' private fields
 * by reflection. Photos are written into the device's pictures folder before a screen that picks
 * them is used. Screens are driven with the helpers at the end: row lays out RecyclerViews, text
 * reads TextViews by id, and extras builds string bundles.
 */
package com.mirivex.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.JobTest;
import com.mirivex.R;
import com.mirivex.bean.request.TakePhotoCheckBean;
import com.mirivex.ui.activity.login.LoginActivity;
import com.mirivex.ui.activity.words.MoXieCheckDetailsActivity;
import com.mirivex.ui.activity.words.MoXieCheckDetailsActivity1;
import com.mirivex.ui.activity.words.MyErrorTimuDetailsActivity;
import com.mirivex.ui.activity.words.MyErrorTimuListActivity;
import com.mirivex.ui.activity.words.MyErrorWordListActivity;
import com.mirivex.ui.activity.words.MyWordsListActivity;
import com.mirivex.ui.activity.words.TakePhotosCheckActivity;
import com.mirivex.ui.activity.words.WordDetailActivity;
import com.mirivex.ui.activity.words.WordTakePhotoActivity;
import com.mirivex.ui.activity.words.WordTestActivity;
import com.mirivex.ui.activity.words.WordTestResultActivity;
import com.mirivex.ui.activity.words.WordsListActivity;
import com.mirivex.ui.activity.words.WordsSelectActivity;
import com.mirivex.weight.StudySuccessDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Words, dictation and the error books: word lists with audio, word details, the word test
 * and its wrong words, dictation checks by photo, the wrong-word book and the wrong-question book.
 */
public class WordsJobsTest extends JobTest {

    /** The meanings of list 2 (三年级上册 Unit 2 动物), as the test screen offers them. */
    private static final Map<String, String> MEANINGS = new HashMap<>();

    static {
        // The keys are the five words of list 2 in test order. answer picks an option by whether
        // its text ends with the word's meaning.
        MEANINGS.put("cat", "n. 猫");
        MEANINGS.put("dog", "n. 狗");
        MEANINGS.put("rabbit", "n. 兔子");
        MEANINGS.put("panda", "n. 熊猫");
        MEANINGS.put("bird", "n. 鸟");
    }

    /** The device plays what it is given: a second of sound for any source. */
    @Before
    public void devicePlaysAudio() {
        // MediaInfo(1000, 0) gives every source a duration of 1000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Pick a list, study its words, take the test, add the wrong words that stay ticked to the book. */
    @Test
    public void wordListStudyTestAndWrongWords() throws Exception {
        // Student 20230102 already has one wrong word, window, in the book.
        login("20230102", "654321");
        WordsSelectActivity select = open(WordsSelectActivity.class, named("单词"));
        GridView lists = select.findViewById(R.id.gridView);
        assertEquals(3, lists.getAdapter().getCount());
        // Position 1 of the grid is list 2. Its button is clicked on a fresh adapter view, which
        // works because the button carries its own listener.
        lists.getAdapter().getView(1, null, lists).findViewById(R.id.ll_shizhan).performClick();
        WordsListActivity list = next(WordsListActivity.class);
        assertEquals(5, ((RecyclerView) list.findViewById(R.id.listview)).getAdapter().getItemCount());

        click(list, R.id.tv_study);
        WordDetailActivity detail = next(WordDetailActivity.class);
        assertEquals("cat", text(detail, R.id.tv_words));
        GridView examples = detail.findViewById(R.id.gridview);
        assertEquals("The cat is under the bed.", text(examples.getAdapter().getView(0, null, examples), R.id.tv_yingwen));
        // iv_next moves to the next word of the same list: from cat to dog.
        click(detail, R.id.iv_next);
        assertEquals("dog", text(detail, R.id.tv_words));

        click(detail, R.id.tv_test);
        WordTestActivity test = next(WordTestActivity.class);
        for (String word : new String[]{"cat", "dog", "rabbit", "panda", "bird"}) {
            // Right answers for cat, dog and panda make 3 of 5, which is 60%. Rabbit and bird are
            // wrong, in that order.
            answer(test, word, word.equals("cat") || word.equals("dog") || word.equals("panda"));
        }
        WordTestResultActivity result = next(WordTestResultActivity.class);
        assertEquals("5", text(result, R.id.tv_number));
        assertEquals("60%", text(result, R.id.tv_zhengquelv));
        GridView wrong = result.findViewById(R.id.gridview);
        assertEquals("rabbit", text(wrong.getAdapter().getView(0, null, wrong), R.id.tv_word));
        assertEquals("bird", text(wrong.getAdapter().getView(1, null, wrong), R.id.tv_word));
        wrong.getAdapter().getView(1, null, wrong).findViewById(R.id.cb_shengci).performClick();   // not bird
        // Only rabbit stays ticked, so only rabbit is added.
        click(result, R.id.tv_addshengci);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        MyErrorWordListActivity book = open(MyErrorWordListActivity.class, null);
        RecyclerView words = book.findViewById(R.id.listview);
        assertEquals(2, words.getAdapter().getItemCount());
        assertEquals("rabbit", text(row(words, 0), R.id.tv_word));   // newest first, then window from before
        assertEquals("window", text(row(words, 1), R.id.tv_word));
    }

    /** Ten minutes on the list and the back arrow: the day's check-in shows on the list, which closes at the next tap. */
    @Test
    public void leavingTheListChecksTheDayIn() throws Exception {
        login("20230101", "123456");
        WordsListActivity list = open(WordsListActivity.class, extras("id", "2"));
        // Backdates the stored study start by 11 minutes, written as text, so that leaving now
        // counts more than ten minutes.
        SPUtils.put(list, "studytime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - 11 * 60 * 1000)));
        // The first back tap shows the reward dialog instead of closing. Once the dialog is
        // dismissed, a second tap closes the list.
        click(list, R.id.ll_left);
        assertFalse(list.isFinishing());
        Dialog reward = shown(StudySuccessDialog.class);
        assertTrue(reward.isShowing());
        reward.findViewById(R.id.tv_know).performClick();
        click(list, R.id.ll_left);
        assertTrue(list.isFinishing());
    }

    /** Words are heard from the app's host: the list's read button (its player goes with the list), the detail's word and its example. */
    @Test
    public void wordAudioPlaysFromTheAppHost() throws Exception {
        // Built through a controller rather than open, so the test can later pause, stop and
        // destroy the list itself.
        ActivityController<WordsListActivity> screen = Robolectric.buildActivity(WordsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WordsListActivity.class).putExtras(extras("id", "2"))).setup();
        settle();
        WordsListActivity list = screen.get();
        row(list.findViewById(R.id.listview), 0).findViewById(R.id.iv_read).performClick();
        settle();
        // The list's player is read from its private field mediaPlayer, so renaming that field
        // breaks this test.
        MediaPlayer word = ReflectionHelpers.getField(list, "mediaPlayer");
        assertPlaying(word, "http://www.word-study.example/audio/words/cat.wav");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());   // "正在播放" until the word has been heard
        // Idling the main looper for the one-second length set in @Before lets the sound end and
        // the playing dialog close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Destroying the list must release its player, which the shadow reports as END.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(word).getState());

        // Opened with the extras of a list entry: word id 13, list 2, position 0, type 1.
        WordDetailActivity detail = open(WordDetailActivity.class, extras("id", "13", "sid", "2", "position", "0", "type", "1"));
        detail.findViewById(R.id.cb_play).performClick();
        settle();
        assertPlaying(ReflectionHelpers.getField(detail, "wordPlayer"), "http://www.learning-app.example/audio/words/cat.wav");
        GridView examples = detail.findViewById(R.id.gridview);
        examples.getAdapter().getView(0, null, examples).findViewById(R.id.iv_play).performClick();
        settle();
        // The detail keeps separate players for the word and for its examples, read from the
        // fields wordPlayer and examplePlayer.
        assertPlaying(ReflectionHelpers.getField(detail, "examplePlayer"), "http://www.learning-app.example/audio/words/eg/13_1.wav");
    }

    /** The detail moves within the list and stops at its ends; from the wrong-word book, with no list, it hides the list's buttons; with no list loaded, studying starts nothing. */
    @Test
    public void wordDetailStaysWithinTheList() throws Exception {
        // Position 4 is the last of the five words, bird. Next refuses with a toast and stays on
        // bird, and previous then moves to panda.
        WordDetailActivity last = open(WordDetailActivity.class, extras("id", "17", "sid", "2", "position", "4", "type", "1"));
        click(last, R.id.iv_next);
        assertEquals("暂时没更多单词", ShadowToast.getTextOfLatestToast());
        assertEquals("bird", text(last, R.id.tv_words));
        click(last, R.id.iv_preview);
        assertEquals("panda", text(last, R.id.tv_words));

        // At position 0, previous stays on cat, and the list's buttons in ll_yincang remain
        // visible.
        WordDetailActivity first = open(WordDetailActivity.class, extras("id", "13", "sid", "2", "position", "0", "type", "1"));
        click(first, R.id.iv_preview);
        assertEquals("cat", text(first, R.id.tv_words));
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_yincang).getVisibility());

        // With sid 0 and type 0, the extras the wrong-word book passes, the list's buttons and
        // next are hidden while the translation is shown.
        WordDetailActivity fromBook = open(WordDetailActivity.class, extras("id", "13", "sid", "0", "position", "0", "type", "0"));
        assertEquals("cat", text(fromBook, R.id.tv_words));
        assertEquals(View.GONE, fromBook.findViewById(R.id.ll_yincang).getVisibility());
        assertFalse(fromBook.findViewById(R.id.iv_next).isShown());
        assertTrue(fromBook.findViewById(R.id.tv_translation).isShown());

        // With the server stopped the list cannot load. Next and previous must then neither move
        // nor close the screen, and the list's study button starts nothing.
        server.stop();   // no list to move in: next and back do nothing
        WordDetailActivity offline = open(WordDetailActivity.class, extras("id", "14", "sid", "2", "position", "1", "type", "1"));
        click(offline, R.id.iv_next);
        click(offline, R.id.iv_preview);
        assertFalse(offline.isFinishing());
        click(open(WordsListActivity.class, extras("id", "2")), R.id.tv_study);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A result whose wrong words are all unticked (or that has none) asks for a choice and adds nothing. */
    @Test
    public void addingWrongWordsNeedsATick() throws Exception {
        login("20230102", "654321");
        // Opened straight on list 2's test. Only cat is answered wrong.
        WordTestActivity test = open(WordTestActivity.class, extras("sid", "2"));
        for (String word : new String[]{"cat", "dog", "rabbit", "panda", "bird"}) {
            answer(test, word, !word.equals("cat"));
        }
        WordTestResultActivity result = next(WordTestResultActivity.class);
        GridView wrong = result.findViewById(R.id.gridview);
        assertEquals(1, wrong.getAdapter().getCount());
        // Unticking the one wrong word leaves nothing to add.
        wrong.getAdapter().getView(0, null, wrong).findViewById(R.id.cb_shengci).performClick();
        click(result, R.id.tv_addshengci);
        assertEquals("请选择要添加的错词", ShadowToast.getTextOfLatestToast());

        MyErrorWordListActivity book = open(MyErrorWordListActivity.class, null);
        // Only the word the student had before, window, is in the book.
        assertEquals(1, ((RecyclerView) book.findViewById(R.id.listview)).getAdapter().getItemCount());
    }

    /** Photos of a dictation: submitted, marked word by word with the score; my checks list it first. */
    @Test
    public void dictationCheckedByPhoto() throws Exception {
        login("20230101", "123456");
        // Two blank photos go into the pictures folder for the picker.
        photos(2);
        WordsListActivity list = open(WordsListActivity.class, extras("id", "2"));
        click(list, R.id.iv_take_photo);
        TakePhotosCheckActivity check = next(TakePhotosCheckActivity.class);
        click(check, R.id.iv_take);
        WordTakePhotoActivity take = next(WordTakePhotoActivity.class);
        GridView tiles = take.findViewById(R.id.gridview);
        tap(tiles, 0);   // the add tile
        assertEquals(3, tiles.getAdapter().getCount());   // two photos and the add tile
        // Submitting sends the photos and opens the marks.
        click(take, R.id.tv_submit);

        MoXieCheckDetailsActivity1 marks = next(MoXieCheckDetailsActivity1.class);
        // Four of five words right gives 80% and a score of 80.
        assertEquals("80%", text(marks, R.id.tv_zhengquelv));
        assertEquals("5", text(marks, R.id.tv_number));
        assertEquals("80", text(marks, R.id.tc_score));
        GridView words = marks.findViewById(R.id.gridview);
        // Word 2 shows rabit in answer2 and rabbit in answer3, with the cuo drawable as its mark;
        // word 0 gets dui.
        View rabbit = words.getAdapter().getView(2, null, words);
        assertEquals("rabit", text(rabbit, R.id.answer2));
        assertEquals("rabbit", text(rabbit, R.id.answer3));
        assertEquals(R.drawable.cuo, drawn(rabbit));
        assertEquals(R.drawable.dui, drawn(words.getAdapter().getView(0, null, words)));

        // The check screen is still open underneath the marks. Its my-checks button lists the
        // student's checks.
        click(check, R.id.tv_mywords_list);
        MyWordsListActivity mine = next(MyWordsListActivity.class);
        RecyclerView checks = mine.findViewById(R.id.listview);
        assertEquals(2, checks.getAdapter().getItemCount());
        // The first row shows position 1. and the new score of 80.
        assertEquals("1.", text(row(checks, 0), R.id.tv_position));
        assertEquals("80分", text(row(checks, 0), R.id.tv_score));
        // The check stored before has a fixed time, so a first row showing another time is the new
        // check.
        assertFalse("2024-09-12 19:30".equals(text(row(checks, 0), R.id.tv_time)));   // the new one comes first
    }

    /** A row of the marks opens the check of the same list, where one photo is taken again and sent. */
    @Test
    public void dictationRecheckedWithOnePhoto() throws Exception {
        login("20230101", "123456");
        photos(1);
        // The marks screen is given one marked word built by hand, passed as an ArrayList under
        // the key list, together with list id 2.
        TakePhotoCheckBean.DataBean rabbit = new TakePhotoCheckBean.DataBean();
        rabbit.setQue("n. 兔子");
        rabbit.setAnw("rabit");
        rabbit.setRep("rabbit");
        rabbit.setPercent("83");
        Bundle marked = extras("id", "2");
        marked.putSerializable("list", new ArrayList<>(Collections.singletonList(rabbit)));
        MoXieCheckDetailsActivity1 marks = open(MoXieCheckDetailsActivity1.class, marked);
        GridView words = marks.findViewById(R.id.gridview);
        // performItemClick goes through the grid's item click listener, unlike the tile taps
        // elsewhere, and opens the recheck of list 2.
        words.performItemClick(words.getAdapter().getView(0, null, words), 0, 0);
        MoXieCheckDetailsActivity recheck = next(MoXieCheckDetailsActivity.class);
        // The take button starts disabled and is enabled only after the sent photo is answered.
        assertFalse(recheck.findViewById(R.id.iv_take).isEnabled());

        // The toast count before the retake is kept, so the loop can tell when the upload's answer
        // has arrived.
        int toasts = ShadowToast.shownToastCount();
        click(recheck, R.id.tv_retake_photos);
        // Polls for up to ten seconds, settling on each turn so the main thread handles the
        // answer. Running out of time fails with the message given.
        long deadline = System.currentTimeMillis() + 10000;
        while (ShadowToast.shownToastCount() == toasts) {   // the photo is made smaller on a thread of its own
            assertTrue("no answer to the photo", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            settle();
        }
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(recheck.findViewById(R.id.iv_take).isEnabled());

        // The recheck adds a second check to my checks.
        MyWordsListActivity mine = open(MyWordsListActivity.class, null);
        assertEquals(2, ((RecyclerView) mine.findViewById(R.id.listview)).getAdapter().getItemCount());
    }

    /** Submitting with only the add tile asks for photos. */
    @Test
    public void dictationNeedsAPhoto() throws Exception {
        login("20230101", "123456");
        // Opened directly with list 2 and no photos picked, so only the add tile is there.
        WordTakePhotoActivity take = open(WordTakePhotoActivity.class, extras("id", "2"));
        click(take, R.id.tv_submit);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((GridView) take.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    /** The wrong-word book: a row plays its word, opens its detail; manage mode deletes the ticked rows. */
    @Test
    public void wrongWordBook() throws Exception {
        // Student 20230101's book holds three words, with rabbit first.
        login("20230101", "123456");
        MyErrorWordListActivity book = open(MyErrorWordListActivity.class, null);
        RecyclerView words = book.findViewById(R.id.listview);
        assertEquals(3, words.getAdapter().getItemCount());
        assertEquals("rabbit", text(row(words, 0), R.id.tv_word));

        row(words, 0).findViewById(R.id.iv_read).performClick();
        settle();
        // The read button plays the word from its stored address through the book's own player.
        assertPlaying(ReflectionHelpers.getField(book, "mediaPlayer"), "http://www.edu-portal.example/audio/words/rabbit.wav");

        // Tapping a row outside manage mode opens that word's detail, here cherry, without the
        // list's buttons.
        row(words, 1).performClick();
        WordDetailActivity detail = next(WordDetailActivity.class);
        assertEquals("cherry", text(detail, R.id.tv_words));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_yincang).getVisibility());

        // The first right-button tap enters manage mode, where tapping a row ticks it instead of
        // opening it. The second tap deletes the ticked rows and leaves the mode.
        click(book, R.id.tv_right);
        assertEquals("删除", text(book, R.id.tv_right));
        row(words, 0).performClick();
        settle();
        click(book, R.id.tv_right);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("管理", text(book, R.id.tv_right));
        assertEquals(2, words.getAdapter().getItemCount());
        assertEquals("cherry", text(row(words, 0), R.id.tv_word));
    }

    /** Manage mode: nothing ticked goes back to 管理 and keeps the rows; an empty book has no manage mode. */
    @Test
    public void wrongWordManageModeNeedsATick() throws Exception {
        login("20230101", "123456");
        MyErrorWordListActivity book = open(MyErrorWordListActivity.class, null);
        // Two taps with nothing ticked return to 管理 and delete nothing.
        click(book, R.id.tv_right);
        click(book, R.id.tv_right);
        assertEquals("管理", text(book, R.id.tv_right));
        assertEquals(3, ((RecyclerView) book.findViewById(R.id.listview)).getAdapter().getItemCount());

        // Student 20230103 has no wrong words, so the empty view shows and the right button does
        // not enter manage mode.
        login("20230103", "123456");
        MyErrorWordListActivity empty = open(MyErrorWordListActivity.class, null);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.emptyView).getVisibility());
        click(empty, R.id.tv_right);
        assertEquals("管理", text(empty, R.id.tv_right));
    }

    /** The wrong-question book: a set's questions with their answers and audio; deleting a question, a set. */
    @Test
    public void wrongQuestionBook() throws Exception {
        login("20230101", "123456");
        MyErrorTimuListActivity sets = open(MyErrorTimuListActivity.class, null);
        RecyclerView list = sets.findViewById(R.id.listview);
        // There are two sets, and the second has three wrong questions.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("五年级英语听力模拟卷（一）", text(row(list, 1), R.id.tv_title));
        assertEquals("3", text(row(list, 1), R.id.tv_cuotiNum));

        row(list, 1).performClick();
        MyErrorTimuDetailsActivity set = next(MyErrorTimuDetailsActivity.class);
        assertEquals("五年级英语听力模拟卷（一）", text(set, R.id.tv_mid));
        RecyclerView questions = set.findViewById(R.id.listview);
        assertEquals(3, questions.getAdapter().getItemCount());
        // Each question row holds a grid of its parts. The first part's title and its tvb text are
        // read from a view made by that grid's adapter.
        GridView parts = row(questions, 0).findViewById(R.id.grid);
        View part = parts.getAdapter().getView(0, null, parts);
        assertEquals("What does the boy want to drink?", text(part, R.id.tv_title));
        assertEquals("Juice.", text(part, R.id.tvb));
        row(questions, 0).findViewById(R.id.iv_player11).performClick();
        settle();
        // The question audio is expected under the test server's base URL.
        assertPlaying(ReflectionHelpers.getField(set, "mediaPlayer"), server.baseUrl() + "/audio/words/wrong/1.wav");

        // Manage mode again: the first question is ticked with iv_check, and the second tap
        // deletes it, leaving two.
        click(set, R.id.tv_right);
        row(questions, 0).findViewById(R.id.iv_check).performClick();
        click(set, R.id.tv_right);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, questions.getAdapter().getItemCount());

        // The set list works the same way. Deleting set 0 leaves only the listening set.
        click(sets, R.id.tv_right);
        row(list, 0).performClick();
        click(sets, R.id.tv_right);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("五年级英语听力模拟卷（一）", text(row(list, 0), R.id.tv_title));
    }

    /** Without a login the books, my checks and a test's submit go to the login screen; a photo submit is refused. */
    @Test
    public void strangersGoToLogin() throws Exception {
        // Nothing is logged in here, so each screen that needs a login starts the login screen,
        // which next takes up.
        open(MyErrorWordListActivity.class, null);
        next(LoginActivity.class);
        open(MyErrorTimuListActivity.class, null);
        next(LoginActivity.class);
        open(MyErrorTimuDetailsActivity.class, extras("err_id", "1", "infoid", "五年级英语听力模拟卷（一）"));
        next(LoginActivity.class);
        open(MyWordsListActivity.class, null);
        next(LoginActivity.class);

        WordTestActivity test = open(WordTestActivity.class, extras("sid", "2"));   // the words need no login
        for (String word : new String[]{"cat", "dog", "rabbit", "panda", "bird"}) {
            answer(test, word, true);
        }
        // Even with every answer right, submitting the result ends at the login screen.
        next(LoginActivity.class);

        photos(1);
        WordTakePhotoActivity take = open(WordTakePhotoActivity.class, extras("id", "2"));
        tap(take.findViewById(R.id.gridview), 0);
        click(take, R.id.tv_submit);
        // this screen reads code 0 before needLogin: it shows the answer's message and stays
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(take).getNextStartedActivity());
    }

    // ---- helpers ----

    /** Chooses the word's meaning, or another one, on the test screen. */
    private static void answer(WordTestActivity test, String word, boolean right) throws InterruptedException {
        // The screen must be showing this word. The options are tried in order, a to d.
        assertEquals(word, text(test, R.id.tv_word));
        for (int id : new int[]{R.id.tv_a, R.id.tv_b, R.id.tv_c, R.id.tv_d}) {
            TextView option = test.findViewById(id);
            // Hidden options are skipped. For a right answer the first option ending with the
            // meaning is clicked; for a wrong answer, the first that does not end with it.
            if (option.getVisibility() == View.VISIBLE && option.getText().toString().endsWith(MEANINGS.get(word)) == right) {
                click(test, id);
                return;
            }
        }
        // Finding no matching option fails the test with the word's name.
        throw new AssertionError("no such option for " + word);
    }

    private static void assertPlaying(Object player, String url) {
        // Compares the data source as the shadow records it, then requires the player to be in the
        // started state.
        assertEquals(DataSource.toDataSource(url), shadowOf((MediaPlayer) player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf((MediaPlayer) player).getState());
    }

    /** Photos of a page on the device, in its pictures folder, where the picker takes them. */
    private static void photos(int count) throws Exception {
        App.getInstance().initGallery();   // as the splash screen does after the consent
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(dir.isDirectory() || dir.mkdirs());
        for (int i = 0; i < count; i++) {
            // Each photo is a blank 60 x 80 bitmap saved as a PNG named by its index, so a count
            // of two gives two separate files.
            Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "dictation_" + i + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** Taps a tile of a grid whose taps are the tiles' own, and lets what it started finish. */
    private static void tap(AdapterView<?> grid, int n) throws InterruptedException {
        grid.getAdapter().getView(n, null, grid).performClick();
        settle();
    }

    private static View row(RecyclerView list, int n) {
        // measure(0, 0) passes an unspecified spec. The 4000-pixel-high layout binds every row of
        // these short lists, and a position that is not bound fails with a null pointer.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(n).itemView;
    }

    private static int drawn(View answerRow) {
        // Reads which drawable resource the mark's background was created from.
        return shadowOf(((ImageView) answerRow.findViewById(R.id.iv_answer)).getBackground()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        // Looks up through the decor view so that ids anywhere in the window are found.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Bundle named(String name) {
        return extras("name", name);
    }

    /**
     * Keys and values alternate and are all stored as strings. An odd count runs past the end of
     * the array.
     */
    private static Bundle extras(String... pairs) {
        Bundle extras = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            extras.putString(pairs[i], pairs[i + 1]);
        }
        return extras;
    }
}
