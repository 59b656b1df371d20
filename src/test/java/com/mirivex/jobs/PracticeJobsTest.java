package com.mirivex.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridarex.library.Utils.SPUtils;
import com.google.gson.JsonObject;
import com.mirivex.JobTest;
import com.mirivex.R;
import com.mirivex.bean.request.MydakaInfoBean;
import com.mirivex.ui.activity.WebViewLookActivity;
import com.mirivex.ui.activity.chinese.meiwen.MeiWenDetailsActivity;
import com.mirivex.ui.activity.daka.CalendarDakaActivity;
import com.mirivex.ui.activity.eyeryday.EveryDayExerciseDetailsActivtiy;
import com.mirivex.ui.activity.eyeryday.EveryDayExerciseListActivity;
import com.mirivex.ui.activity.eyeryday.EveryDayRecordListActivity;
import com.mirivex.ui.activity.login.LoginActivity;
import com.mirivex.weight.DakaSuccessDialog;
import com.mirivex.weight.MakeSureDialog;
import com.mirivex.weight.StudySuccessDialog;
import com.mirivex.weight.TranslationDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The daily sentence (list, play, share, records, details, words, reading and check-in)
 * and the check-in calendar (study time, points, days, grid, rules). The seed's 张晓明 checked in
 * on the three days before today and has 120 points; a check-in on a 4th day in a row gives 8.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // text measured as drawn, so a tap at a word lands on it
public class PracticeJobsTest extends JobTest {

    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void players() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list.getAdapter().getItemCount();
    }

    /** One text of each shown row of a list, in order. */
    private static List<String> rowTexts(Activity activity, int listId, int textId) {
        RecyclerView list = activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static void assertNoDialog(Class<? extends Dialog> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(type.getSimpleName() + " shown", type.isInstance(dialog));
        }
    }

    /** A finger on the word in the text view: down and up at the word's middle. */
    private static void tapWord(TextView view, String word) throws InterruptedException {
        Layout layout = view.getLayout();
        int start = view.getText().toString().indexOf(word);
        int line = layout.getLineForOffset(start);
        float x = view.getTotalPaddingLeft() + (layout.getPrimaryHorizontal(start) + layout.getPrimaryHorizontal(start + word.length())) / 2;
        float y = view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Records with the microphone: the check box on, the box off (the device writes the recording when it stops). */
    private static void read(EveryDayExerciseDetailsActivtiy details) throws Exception {
        details.findViewById(R.id.iv_record).performClick();   // a check box: no click listener
        settle();
        details.findViewById(R.id.iv_record).performClick();
        settle();
    }

    private EveryDayExerciseDetailsActivtiy details(String id) throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putString("infoid", id);
        return open(EveryDayExerciseDetailsActivtiy.class, extras);
    }

    /** The list, play, records of a day, details, a word looked up and added, read aloud: checked in. */
    @Test
    public void dailySentence() throws Exception {
        login("20230101", "123456");
        EveryDayExerciseListActivity list = open(EveryDayExerciseListActivity.class, null);
        assertEquals("每日一句", text(list, R.id.tv_mid));
        assertEquals(5, rows(list, R.id.gridview));   // a page of 5
        assertEquals("The early bird catches the worm.", rowTexts(list, R.id.gridview, R.id.tv_content).get(0));

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/upload/practice/7.mp3"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        click(list, R.id.iv_play);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        click(list, R.id.ll_record);
        EveryDayRecordListActivity records = next(EveryDayRecordListActivity.class);
        assertEquals(List.of("李思雨", "王小芳"), rowTexts(records, R.id.listview, R.id.tv_username));
        assertEquals(List.of("92分", "78分"), rowTexts(records, R.id.listview, R.id.tv_score));

        click(list, R.id.ll_read);
        EveryDayExerciseDetailsActivtiy details = next(EveryDayExerciseDetailsActivtiy.class);
        assertEquals("每日一句 · 清晨", text(details, R.id.tv_title));
        tapWord(details.findViewById(R.id.tv_english), "early");
        Dialog translation = shown(TranslationDialog.class);
        assertEquals("early", text(translation, R.id.tv_word));
        assertEquals("adj. 早的；早期的  adv. 提早", text(translation, R.id.tv_content));
        translation.findViewById(R.id.tv_addWord).performClick();
        settle();
        assertEquals("已加入生词本", ShadowToast.getTextOfLatestToast());

        read(details);
        Dialog daka = shown(DakaSuccessDialog.class);
        assertTrue(daka.isShowing());
        assertEquals("4", text(daka, R.id.tv_day_count));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_score).getVisibility());
        assertEquals("第2名", text(details, R.id.tv_mingci));   // reloaded: the reading is ranked
        daka.findViewById(R.id.tv_calendar).performClick();
        next(CalendarDakaActivity.class);

        records = open(EveryDayRecordListActivity.class, extrasOf("infoid", "7"));
        assertEquals("张晓明", rowTexts(records, R.id.listview, R.id.tv_username).get(1));
    }

    private static Bundle extrasOf(String key, String value) {
        Bundle extras = new Bundle();
        extras.putString(key, value);
        return extras;
    }

    /** The calendar: today's study time and points, no reward before today's check-in, the days in a row, the month's grid, the rule pages. */
    @Test
    public void checkInCalendar() throws Exception {
        login("20230101", "123456");
        CalendarDakaActivity calendar = open(CalendarDakaActivity.class, null);
        assertEquals("03", text(calendar, R.id.tv_day1) + text(calendar, R.id.tv_day2));
        assertEquals("领取奖励(4)", text(calendar, R.id.tv_reward));
        assertEquals("0", text(calendar, R.id.tv_studyTime));
        assertEquals("+5", text(calendar, R.id.tv_tomorrow_integral));
        assertEquals("120", text(calendar, R.id.tv_user_integral));
        assertEquals("今日未打卡", text(calendar, R.id.tv_onceBuy));
        click(calendar, R.id.tv_onceBuy);
        assertEquals("今日还未打卡，暂无奖励可领取", ShadowToast.getTextOfLatestToast());
        assertEquals("120", text(calendar, R.id.tv_user_integral));
        GridView grid = calendar.findViewById(R.id.grid_daka);
        int today = LocalDate.now().getDayOfMonth();
        assertEquals(LocalDate.now().lengthOfMonth(), grid.getCount());
        if (today > 1) {
            // yesterday is marked, today is not yet
            assertEquals(1, ((MydakaInfoBean.DataBean.DakaList) grid.getItemAtPosition(today - 2)).getMark());
        }
        assertEquals(0, ((MydakaInfoBean.DataBean.DakaList) grid.getItemAtPosition(today - 1)).getMark());

        int[] rules = {R.id.tv_daka, R.id.tv_regular, R.id.tv_reward};
        String[] titles = {"如何打卡", "积分规则", "领取打卡奖励"};
        for (int i = 0; i < rules.length; i++) {
            click(calendar, rules[i]);
            WebViewLookActivity page = next(WebViewLookActivity.class);
            assertEquals(titles[i], page.getIntent().getStringExtra("title"));
            String url = page.getIntent().getStringExtra("url");
            assertEquals(200, ((HttpURLConnection) new URL(server.baseUrl()
                    + url.substring(url.indexOf("/portal"))).openConnection()).getResponseCode());
        }
    }

    /**
     * The day's reward comes once: studying 10 minutes checks the day in with its points (the
     * dialog's look opens the calendar), claimed there once; a second claim is refused, and a
     * reading later that day and more study check nothing in, the screen closing as on a day
     * with no reward.
     */
    @Test
    public void rewardOnceADay() throws Exception {
        login("20230101", "123456");
        Bundle extras = new Bundle();
        extras.putString("url", server.baseUrl() + "/portal/practice/clock_rule_one");
        extras.putString("title", "如何打卡");
        MeiWenDetailsActivity page = open(MeiWenDetailsActivity.class, extras);
        SPUtils.put(page, "studytime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - 11 * 60 * 1000)));
        click(page, R.id.ll_left);
        Dialog reward = shown(StudySuccessDialog.class);
        assertEquals("+8", text(reward, R.id.tv_title));
        reward.findViewById(R.id.tv_look).performClick();
        CalendarDakaActivity calendar = next(CalendarDakaActivity.class);
        assertEquals("立即领取", text(calendar, R.id.tv_onceBuy));
        assertEquals("120", text(calendar, R.id.tv_user_integral));
        click(calendar, R.id.tv_onceBuy);
        assertEquals("领取成功，积分+8", ShadowToast.getTextOfLatestToast());
        assertEquals("已领取", text(calendar, R.id.tv_onceBuy));
        assertEquals("11", text(calendar, R.id.tv_studyTime));
        assertEquals("8", text(calendar, R.id.tv_add_integral));
        assertEquals("128", text(calendar, R.id.tv_user_integral));
        assertEquals("04", text(calendar, R.id.tv_day1) + text(calendar, R.id.tv_day2));
        click(calendar, R.id.tv_onceBuy);
        assertEquals("今日奖励已领取", ShadowToast.getTextOfLatestToast());

        EveryDayExerciseDetailsActivtiy details = details("5");
        read(details);
        assertNoDialog(DakaSuccessDialog.class);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        click(page, R.id.ll_left);
        assertTrue(page.isFinishing());
        assertEquals("128", text(open(CalendarDakaActivity.class, null), R.id.tv_user_integral));
    }

    /** Offline, the list shows the sentences it cached, English and Chinese each in its place. */
    @Test
    public void listOfflineFromCache() throws Exception {
        login("20230101", "123456");
        open(EveryDayExerciseListActivity.class, null);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        server.stop();

        EveryDayExerciseListActivity offline = open(EveryDayExerciseListActivity.class, null);
        assertEquals("The early bird catches the worm.", rowTexts(offline, R.id.gridview, R.id.tv_content).get(0));
        assertEquals("早起的鸟儿有虫吃。", rowTexts(offline, R.id.gridview, R.id.tv_content_chinese).get(0));
    }

    /** Offline, the end of the list asks for more in vain; back online, pulling the list down loads it again. */
    @Test
    public void pullBackOnlineLoadsAgain() throws Exception {
        login("20230101", "123456");
        open(EveryDayExerciseListActivity.class, null);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        EveryDayExerciseListActivity list = open(EveryDayExerciseListActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.gridview);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        settle();

        shadowOf(cm).setActiveNetworkInfo(online);
        JsonObject newest = server.store().list("practice").get(6).getAsJsonObject().deepCopy();
        newest.addProperty("id", 8);
        newest.addProperty("content", "Practice makes perfect.");
        server.store().list("practice").add(newest);
        rows.scrollToPosition(0);
        settle();
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 500, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 500, 0));
        settle();
        assertEquals("Practice makes perfect.", rowTexts(list, R.id.gridview, R.id.tv_content).get(0));
    }

    /**
     * Sharing: the sentence's poster and, after reading, its page; with no WeChat app on the device
     * nothing is sent and the screen says so; a sentence with no share page says it can't be shared.
     */
    @Test
    public void shareWithoutWeChat() throws Exception {
        login("20230101", "123456");
        EveryDayExerciseListActivity list = open(EveryDayExerciseListActivity.class, null);
        ShadowToast.reset();
        click(list, R.id.ll_share);
        shown(MakeSureDialog.class).findViewById(R.id.btn_right).performClick();
        for (long end = System.currentTimeMillis() + 10000; ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);   // the poster comes through the image loader's own threads
            settle();
        }
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        EveryDayExerciseDetailsActivtiy details = details("6");   // read before: the share button shows
        assertEquals(View.VISIBLE, details.findViewById(R.id.img_right).getVisibility());
        click(details, R.id.img_right);
        shown(MakeSureDialog.class).findViewById(R.id.btn_left).performClick();
        settle();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        EveryDayExerciseDetailsActivtiy noPage = details("3");
        read(noPage);
        click(noPage, R.id.img_right);
        assertEquals("该段不支持分享", ShadowToast.getTextOfLatestToast());
    }

    /** A word the dictionary lacks is refused with its message; a word added twice is refused the second time. */
    @Test
    public void wordLookupRefusals() throws Exception {
        login("20230101", "123456");
        EveryDayExerciseDetailsActivtiy details = details("7");
        tapWord(details.findViewById(R.id.tv_english), "The");
        assertEquals("未查到该单词", ShadowToast.getTextOfLatestToast());

        tapWord(details.findViewById(R.id.tv_english), "worm");
        shown(TranslationDialog.class).findViewById(R.id.tv_addWord).performClick();
        settle();
        tapWord(details.findViewById(R.id.tv_english), "worm");
        shown(TranslationDialog.class).findViewById(R.id.tv_addWord).performClick();
        settle();
        assertEquals("该单词已在生词本中", ShadowToast.getTextOfLatestToast());
    }

    /** Not logged in: the sentence's page sends the user to login. */
    @Test
    public void detailsNeedLogin() throws Exception {
        details("7");
        next(LoginActivity.class);
    }
}
