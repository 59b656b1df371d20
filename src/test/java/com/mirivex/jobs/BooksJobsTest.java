/*
 * Drives the technique-video, English-book and New Concept English screens under Robolectric
 * against the test backend held in server. Most tests log in, open a screen with string extras,
 * tap views and check what the next screen, dialog, popup, toast or media player shows. The
 * helpers supply what an undrawn layout lacks. extras builds the Bundle, and tapRow, row and
 * gridRow lay a list out and reach a row. tapWord selects and clicks a word's span, and text and
 * rowText read labels. What the backend kept is read back from server.store(), and recorded seeds
 * it with earlier recordings.
 */
package com.mirivex.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridarex.library.Utils.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.mirivex.JobTest;
import com.mirivex.R;
import com.mirivex.db.DBUtils;
import com.mirivex.ui.activity.login.LoginActivity;
import com.mirivex.ui.activity.math.MyMathDetailsActivity;
import com.mirivex.ui.activity.math.MyMathListActivity;
import com.mirivex.ui.activity.newEnglish.NewEnglishListActivity;
import com.mirivex.ui.activity.newEnglish.NewEnglishReadAloudUploadActivity;
import com.mirivex.ui.activity.newEnglish.NewEnglishZhangjieDetailsActivity;
import com.mirivex.ui.activity.newEnglish.NewEnglishZhangjieListActivity;
import com.mirivex.ui.activity.physics.MyPhysicsDetailsActivity;
import com.mirivex.ui.activity.physics.MyPhysicsListActivity;
import com.mirivex.ui.activity.shangxi.AppreciationActivity;
import com.mirivex.ui.activity.shop.ShopClassListActivity;
import com.mirivex.ui.activity.shangxi.ZhangjieContentDetailsActivity;
import com.mirivex.ui.activity.shangxi.ZhangjieListActivity;
import com.mirivex.ui.activity.shangxi.ZhangjieReadAloudUploadActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Technique videos, English books with audio, New Concept English. */
public class BooksJobsTest extends JobTest {

    /**
     * Reads its arguments in pairs as key, value, key, value, and stores each value as a String.
     * An odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static Bundle extras(String... keyValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            b.putString(keyValues[i], keyValues[i + 1]);
        }
        return b;
    }

    /** Row n of a grid: the tap lands on its ll_shizhan. */
    private static void tapRow(GridView grid, int n) throws InterruptedException {
        // getView builds row n afresh with no convertView. The click runs whatever listener the
        // adapter set on that row's ll_shizhan, and settle follows so the screen's reaction has
        // run before any check.
        grid.getAdapter().getView(n, null, grid).findViewById(R.id.ll_shizhan).performClick();
        settle();
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the view is not a TextView, or NullPointerException if the
        // id is not in the layout.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // ---- technique videos ----

    @Test
    public void techniqueVideosListAndPlay() throws Exception {
        // The header does not echo the name extra: 数学技巧 goes in and 数学解题技巧 is expected.
        login("20230101", "123456");
        MyMathListActivity maths = open(MyMathListActivity.class, extras("name", "数学技巧"));
        assertEquals("数学解题技巧", text(maths, R.id.tv_name));
        GridView grid = maths.findViewById(R.id.grid);
        assertEquals(4, grid.getAdapter().getCount());
        // Row 1 is the second video, whose file name ends in _2, as the URL check shows.
        tapRow(grid, 1);
        MyMathDetailsActivity video = next(MyMathDetailsActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());   // 正在加载 goes with the answer
        VideoView player = video.findViewById(R.id.videoView);
        assertEquals(server.baseUrl() + "/upload/video/shuxue_2.mp4", shadowOf(player).getVideoURIString());
        assertTrue(player.isPlaying());   // the file the stand-in serves, for its own length
        // Advances the main looper by the video's whole duration so the completion callback runs
        // and shows its toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(player.getDuration()));
        assertEquals("播放完成了", ShadowToast.getTextOfLatestToast());

        // Chemistry reuses MyPhysicsListActivity with type hx; the header and the huaxue_3 URL for
        // row 2 show that the type took effect.
        MyPhysicsListActivity chemistry = open(MyPhysicsListActivity.class, extras("name", "化学技巧", "type", "hx"));
        grid = chemistry.findViewById(R.id.grid);
        assertEquals("化学方程式技巧", text(chemistry, R.id.tv_name));
        tapRow(grid, 2);
        MyPhysicsDetailsActivity chemVideo = next(MyPhysicsDetailsActivity.class);
        player = chemVideo.findViewById(R.id.videoView);
        assertEquals(server.baseUrl() + "/upload/video/huaxue_3.mp4", shadowOf(player).getVideoURIString());
        assertTrue(player.isPlaying());
        // Counted before leaving, so the last check catches any toast that comes after the window
        // is removed.
        int toasts = ShadowToast.shownToastCount();
        chemVideo.finish();   // left with back: its window goes, and the video with it
        chemVideo.getWindowManager().removeViewImmediate(chemVideo.getWindow().getDecorView());
        // Ten seconds on the main looper give a pending completion the chance to fire, which it
        // must not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(toasts, ShadowToast.shownToastCount());   // no 播放完成了 on the list behind
    }

    /** The maths list is kept in the database and shown from there when the backend can't be reached. */
    @Test
    public void mathsListShownFromCacheOffline() throws Exception {
        // With the server up, the first open fills the cache with four rows. After server.stop,
        // the second open has only the database to read from.
        login("20230101", "123456");
        open(MyMathListActivity.class, extras("name", "数学技巧"));
        assertEquals(4, DBUtils.loadMathTechList().size());
        server.stop();
        MyMathListActivity offline = open(MyMathListActivity.class, extras("name", "数学技巧"));
        GridView grid = offline.findViewById(R.id.grid);
        assertEquals(4, grid.getAdapter().getCount());
        // Row 1's title shows that the rows come back from the cache in their saved order.
        assertEquals("鸡兔同笼的假设法", rowTitle(grid, 1));
    }

    private static String rowTitle(GridView grid, int n) {
        // Like tapRow, this builds row n through the adapter rather than reading a laid-out child.
        return ((TextView) grid.getAdapter().getView(n, null, grid).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void techniqueVideosNeedLogin() throws Exception {
        // With no login first, the next screen started must be LoginActivity.
        open(MyMathListActivity.class, extras("name", "数学技巧"));
        next(LoginActivity.class);
    }

    // ---- English books ----

    @Test
    public void englishBookChapterWordLookedUpAndAdded() throws Exception {
        login("20230101", "123456");
        AppreciationActivity books = open(AppreciationActivity.class, extras("name", "名著名篇听读"));
        // The member notice opens with the book list. btn_left dismisses it, as the isShowing
        // check confirms, before the grid is used.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("部分书目为会员专享，开通会员即可畅读全部书目，是否前往开通？", text(notice, R.id.tv_title));
        notice.findViewById(R.id.btn_left).performClick();
        assertFalse(notice.isShowing());
        // Row 0 of the book grid is Aesop's Fables.
        row(books.findViewById(R.id.gridview), 0);
        ZhangjieListActivity book = next(ZhangjieListActivity.class);
        assertEquals("Aesop's Fables 伊索寓言", text(book, R.id.tv_name));
        click(book, R.id.tv_content);   // the intro in full
        Dialog intro = ShadowDialog.getLatestDialog();
        assertEquals("短小的动物故事，每篇讲一个道理。句子简单，适合边听边读，遇到生词点一下就能查。", text(intro, R.id.tv_content));
        intro.findViewById(R.id.tv_close).performClick();
        // Row 0 of the chapter grid is The Fox and the Grapes.
        row(book.findViewById(R.id.gridview), 0);
        ZhangjieContentDetailsActivity chapter = next(ZhangjieContentDetailsActivity.class);
        assertEquals("The Fox and the Grapes", text(chapter, R.id.tv_title));
        TextView english = chapter.findViewById(R.id.tv_english);
        assertTrue(english.getText().toString().contains("a hungry fox walked into a garden."));
        click(chapter, R.id.tv_listen);   // the audio popup
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("The Fox and the Grapes", ((TextView) popup.findViewById(R.id.popwindow_title)).getText().toString());
        popup.findViewById(R.id.img_left).performClick();

        // The dictionary knows hungry, unlike walked in unknownWordShowsMessage, so a translation
        // dialog opens with the word, its symbol and its meaning.
        tapWord(english, "hungry");
        Dialog translation = ShadowDialog.getLatestDialog();
        assertTrue(translation.isShowing());
        assertEquals("hungry", text(translation, R.id.tv_word));
        assertEquals("[ˈhʌŋɡri]", text(translation, R.id.tv_symbol));
        assertEquals("adj. 饥饿的；渴望的", text(translation, R.id.tv_content));
        // settle lets the add reply arrive before the toast is read.
        translation.findViewById(R.id.tv_addWord).performClick();
        settle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Opening the word drawer shows the counter at 单词·1 with hungry in its first row.
        click(chapter, R.id.tv_words);
        assertEquals("单词·1", text(chapter, R.id.tv_wordNum));
        assertEquals("hungry", rowText(chapter.findViewById(R.id.drawer_gridview_word), 0, R.id.tv_title));
    }

    private ZhangjieContentDetailsActivity openChapter(String fid, String position) throws InterruptedException {
        // Every extra is passed as a string, including id, position and an empty ImageUrl.
        return open(ZhangjieContentDetailsActivity.class,
                extras("fid", fid, "title", "Aesop's Fables 伊索寓言", "id", "1", "position", position, "ImageUrl", ""));
    }

    /** The chapter's audio starts where the user left it (SP "fid"+fid); once heard to the end it starts again from 0. */
    @Test
    public void chapterAudioResumesWhereLeft() throws Exception {
        login("20230101", "123456");
        // Saved as the string 3000 for chapter 101: the position playback should seek to.
        SPUtils.put(RuntimeEnvironment.getApplication(), "fid101", "3000");
        List<String> sources = new ArrayList<>();
        // The seek listener runs on the player's thread while this thread polls the list, hence a
        // CopyOnWriteArrayList.
        List<Integer> seeks = new CopyOnWriteArrayList<>();
        // Every MediaPlayer created from here on records its source and the position of each
        // completed seek.
        ShadowMediaPlayer.setCreateListener((mp, shadow) ->
                mp.setOnSeekCompleteListener(done -> {
                    sources.add(shadow.getSourceUri().toString());
                    seeks.add(done.getCurrentPosition());
                }));
        ZhangjieContentDetailsActivity chapter = openChapter("101", "0");
        chapter.findViewById(R.id.iv_player).performClick();
        // Polls for up to three seconds, running the main looper between short sleeps, until the
        // first seek is reported. If none comes, seeks.get(0) throws.
        long deadline = System.currentTimeMillis() + 3000;
        while (seeks.isEmpty() && System.currentTimeMillis() < deadline) {   // the player's own thread seeks
            settle();
            Thread.sleep(10);
        }
        assertTrue("started at " + seeks.get(0), seeks.get(0) >= 3000);   // not from 0 (the player's clock may run on)
        assertEquals(server.baseUrl() + "/upload/audio/book_101.wav", sources.get(0));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);   // heard to the end
        // Reading back the default none shows that no position is kept for chapter 101 any more.
        assertEquals("none", SPUtils.get(chapter, "fid101", "none"));
    }

    /** A second tap while the chapter's audio still loads leaves it loading, to start once loaded, not paused before it could start. */
    @Test
    public void chapterAudioTappedWhileLoading() throws Exception {
        login("20230101", "123456");
        // MediaInfo(5000, 1000) gives a 5-second track that takes 1000 ms to prepare, so the
        // second tap lands while the player is still PREPARING.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 1000));   // a second to load
        ZhangjieContentDetailsActivity chapter = openChapter("101", "0");
        chapter.findViewById(R.id.iv_player).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();   // the button takes taps again; the turning disc's frames wait
        chapter.findViewById(R.id.iv_player).performClick();
        // mediaPlayer and isPlaying are private fields read by reflection. State PREPARING with
        // isPlaying still true means the second tap did not pause playback.
        MediaPlayer player = ReflectionHelpers.getField(chapter, "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(player).getState());
        assertTrue(ReflectionHelpers.getField(chapter, "isPlaying"));
    }

    /** Font size (SP textSizef) and skin (SP skinId) chosen in the settings panel are kept for the next chapter. */
    @Test
    public void fontSizeAndSkinKept() throws Exception {
        login("20230101", "123456");
        ZhangjieContentDetailsActivity chapter = openChapter("101", "0");
        // img_right opens the settings panel as a popup.
        click(chapter, R.id.img_right);
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        panel.findViewById(R.id.ll_03).performClick();
        View slider = panel.findViewById(R.id.slidebar);
        // The popup is never drawn, so the slider is measured and laid out 600 px wide by hand.
        // That makes the touch at x 590 fall near its right end.
        slider.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        slider.layout(0, 0, 600, slider.getMeasuredHeight());
        // Down and up share one timestamp and place, making a tap with no movement.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {   // a tap at the slider's right end
            slider.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 590, slider.getHeight() / 2f, 0));
        }
        TextView english = chapter.findViewById(R.id.tv_english);
        // getTextSize is in pixels. Dividing by scaledDensity gives sp, which the slider's right
        // end should set to 26.
        float sp = english.getTextSize() / chapter.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(26f, sp, 0.01f);
        click(chapter, R.id.img_right);
        // rl_04 is the skin that the next chapter must show as the appstyle04 background with
        // white text.
        panel.findViewById(R.id.rl_04).performClick();

        // Chapter 102 is opened afterwards and must read both choices back from SP.
        ZhangjieContentDetailsActivity next = openChapter("102", "1");
        english = next.findViewById(R.id.tv_english);
        assertEquals(26f, english.getTextSize() / next.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals(next.getResources().getColor(R.color.appstyle04),
                ((ColorDrawable) next.findViewById(R.id.sv_content).getBackground()).getColor());
        assertEquals(next.getResources().getColor(R.color.white), english.getCurrentTextColor());
    }

    /** A word the dictionary has not: the lookup's message is shown and no dialog opens. */
    @Test
    public void unknownWordShowsMessage() throws Exception {
        login("20230101", "123456");
        ZhangjieContentDetailsActivity chapter = openChapter("101", "0");
        // walked is in the chapter's text, but the lookup finds no entry for it.
        tapWord(chapter.findViewById(R.id.tv_english), "walked");
        assertEquals("未查到该单词", ShadowToast.getTextOfLatestToast());
        // Whichever dialog opened last must not be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The chapter's text is justified: its first line, indent included, fills the width within one space. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // text measured as drawn, so lines wrap
    public void chapterFirstLineFillsTheWidth() throws Exception {
        login("20230101", "123456");
        ZhangjieContentDetailsActivity chapter = openChapter("101", "0");
        TextView english = chapter.findViewById(R.id.tv_english);
        Point screen = new Point();
        chapter.getWindowManager().getDefaultDisplay().getSize(screen);
        // The width is the screen width less tv_english's horizontal padding, on the view spanning
        // the screen.
        float width = screen.x - english.getPaddingLeft() - english.getPaddingRight();
        Paint paint = english.getPaint();
        String text = english.getText().toString();
        // Rebuilds the first line greedily: three spaces of indent plus words, while the next word
        // and its space still fit. n ends as the number of words on that line; if five fit and the
        // sixth would pass the width, n is 5.
        String[] words = text.trim().split("\\s+");
        String line = "   " + words[0];
        int n = 1;
        while (paint.measureText(line + " " + words[n]) <= width) {
            line += " " + words[n++];
        }
        // Finds the end of the n-th word in the real text, so the substring up to it is the first
        // line with the view's own spacing.
        Matcher word = Pattern.compile("\\S+").matcher(text);
        for (int i = 0; i < n; i++) {
            word.find();
        }
        // The first line must measure within one space of the full width; an unjustified line
        // would fall short by up to a word.
        assertEquals(width, paint.measureText(text.substring(0, word.end())), paint.measureText(" "));
    }

    /** Back leaves the chapter even when its study time can't be sent. */
    @Test
    public void backLeavesChapterWithoutServer() throws Exception {
        login("20230101", "123456");
        ZhangjieContentDetailsActivity chapter = openChapter("101", "0");
        // Stopped after the chapter has loaded, so only what back sends meets a dead server.
        server.stop();
        // A bare ACTION_DOWN back key reaches the screen as the hardware key would.
        chapter.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertTrue(chapter.isFinishing());
    }

    /** The member notice's right button opens the shop's member class (id 10) and leaves the list. */
    @Test
    public void memberNoticeLeadsToShop() throws Exception {
        login("20230101", "123456");
        AppreciationActivity books = open(AppreciationActivity.class, extras("name", "名著名篇听读"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        // The started Intent is read instead of opening the shop, and its class and id extra are
        // checked.
        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShopClassListActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("10", shop.getStringExtra("id"));
        assertTrue(books.isFinishing());
    }

    /** A members-only book's chapter: the screen has no refusal, so it is shown like any other. */
    @Test
    public void membersOnlyChapterShown() throws Exception {
        login("20230101", "123456");
        // Opened directly with fid 301 of book 3, without the book list or its member notice.
        ZhangjieContentDetailsActivity chapter = open(ZhangjieContentDetailsActivity.class,
                extras("fid", "301", "title", "Alice in Wonderland 爱丽丝梦游仙境", "id", "3", "position", "0", "ImageUrl", ""));
        assertEquals("Down the Rabbit Hole", text(chapter, R.id.tv_title));
        assertTrue(text(chapter, R.id.tv_english).contains("Alice was sitting by her sister on the bank."));
    }

    /** The search keyword is taken when the keyboard's action key is pressed: the list shows the books that match. */
    @Test
    public void bookSearch() throws Exception {
        login("20230101", "123456");
        AppreciationActivity books = open(AppreciationActivity.class, extras("name", "名著名篇听读"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        EditText search = books.findViewById(R.id.et_search);
        // Typing alone does not filter: after setText and settle, row 0 is still Aesop's Fables.
        search.setText("alice");
        settle();
        RecyclerView list = books.findViewById(R.id.gridview);
        assertEquals("Aesop's Fables 伊索寓言", rowText(list, 0, R.id.tv_title));
        // Masking imeOptions with IME_MASK_ACTION gives the action id that the keyboard's action
        // key would send.
        search.onEditorAction(search.getImeOptions() & EditorInfo.IME_MASK_ACTION);   // the keyboard's action key
        settle();
        assertEquals("Alice in Wonderland 爱丽丝梦游仙境", rowText(list, 0, R.id.tv_title));
        // No holder at position 1 means the filtered list holds a single book.
        assertNull(list.findViewHolderForAdapterPosition(1));
    }

    /**
     * A tap on a word: what LinkMovementMethod does for a finger on it (Robolectric's text has no
     * widths to find it by place): the word's span is selected and clicked.
     */
    private static void tapWord(TextView view, String word) throws InterruptedException {
        Spannable text = (Spannable) view.getText();
        // Uses the word's first occurrence; if no ClickableSpan covers it there, the [0] index
        // throws.
        int at = text.toString().indexOf(word);
        ClickableSpan span = text.getSpans(at, at + 1, ClickableSpan.class)[0];
        Selection.setSelection(text, text.getSpanStart(span), text.getSpanEnd(span));
        span.onClick(view);
        settle();
    }

    private static void row(RecyclerView list, int n) throws InterruptedException {
        // Scrolls to n and forces a measure and layout at the list's current size, since
        // RecyclerView binds holders only during layout. A row still off screen has no holder, and
        // the click then throws.
        list.scrollToPosition(n);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        list.findViewHolderForAdapterPosition(n).itemView.performClick();
        settle();
    }

    private static String rowText(RecyclerView list, int n, int id) {
        // Same layout pass as row but without scrolling, so row n must already be in view.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return ((TextView) list.findViewHolderForAdapterPosition(n).itemView.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void chapterSentencesReadAloudUploadedAndPlayedBack() throws Exception {
        login("20230101", "123456");
        ZhangjieContentDetailsActivity chapter = open(ZhangjieContentDetailsActivity.class,
                extras("fid", "102", "title", "Aesop's Fables 伊索寓言", "id", "1", "position", "1", "ImageUrl", ""));
        // ll_read opens the read-aloud screen for the chapter's sentences.
        click(chapter, R.id.ll_read);
        ZhangjieReadAloudUploadActivity reading = next(ZhangjieReadAloudUploadActivity.class);
        GridView sentences = reading.findViewById(R.id.gridview);
        // Chapter 102 has four sentences.
        assertEquals(4, sentences.getAdapter().getCount());

        // the second sentence: tap it to choose it, record, stop: the recording is uploaded
        View row = gridRow(sentences, 1);
        row.performClick();
        settle();
        // Fetched again after the tap so the checks and taps below use the row as it is laid out
        // now. Only the chosen row shows ll_read.
        row = gridRow(sentences, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_read).getVisibility());
        assertEquals(View.GONE, gridRow(sentences, 0).findViewById(R.id.ll_read).getVisibility());
        row.findViewById(R.id.iv_record).performClick();
        row.findViewById(R.id.iv_record).performClick();
        // Two taps on iv_record start and stop the recording. settle lets the upload reply return
        // before the toast is read.
        settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The newest entry in book_recordings is this upload, with pid 1022 for the second
        // sentence of chapter 102.
        JsonObject kept = last(server.store().list("book_recordings"));
        assertEquals("1022", kept.get("pid").getAsString());
        // The stored url is a path, so baseUrl is put in front to compare with the player's
        // source.
        String url = server.baseUrl() + kept.get("url").getAsString();

        row.findViewById(R.id.cb_play).performClick();
        settle();
        MediaPlayer player = ReflectionHelpers.getField(reading, "mediaPlayer");
        // DataSource.toDataSource puts the URL in the form ShadowMediaPlayer keeps, showing the
        // player took the uploaded file.
        assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }

    private static View gridRow(GridView grid, int n) {
        // setSelection brings row n into view. After a forced layout, the child index is n less
        // the first visible position, since a GridView holds views only for visible rows.
        grid.setSelection(n);
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        return grid.getChildAt(n - grid.getFirstVisiblePosition());
    }

    private static JsonObject last(JsonArray list) {
        // Throws on an empty array; the newest entry is the last one.
        return list.get(list.size() - 1).getAsJsonObject();
    }

    // ---- New Concept English ----

    @Test
    public void newConceptLessonReadAloudAndScored() throws Exception {
        login("20230101", "123456");
        NewEnglishListActivity books = open(NewEnglishListActivity.class, extras("name", "新概念英语"));
        // The member notice is dismissed with btn_left before the grid is used.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        row(books.findViewById(R.id.gridview), 0);
        NewEnglishZhangjieListActivity lessons = next(NewEnglishZhangjieListActivity.class);
        assertEquals("新概念英语 第一册", text(lessons, R.id.tv_name));
        row(lessons.findViewById(R.id.gridview), 0);
        NewEnglishZhangjieDetailsActivity lesson = next(NewEnglishZhangjieDetailsActivity.class);
        assertEquals("Lesson 1 Good morning", text(lesson, R.id.tv_mid));
        // The lesson body is a WebView loaded from the server's show page for fid 1.
        assertEquals(server.baseUrl() + "/reading/new_english/show/1",
                shadowOf((WebView) lesson.findViewById(R.id.webview)).getLastLoadedUrl());
        // iv_next moves to lesson 2 on the same screen, changing its title.
        click(lesson, R.id.iv_next);
        assertEquals("Lesson 2 Is this your pen?", text(lesson, R.id.tv_mid));

        click(lesson, R.id.ll_read);
        NewEnglishReadAloudUploadActivity reading = next(NewEnglishReadAloudUploadActivity.class);
        // Before any recording, the score badge is hidden.
        assertEquals(View.GONE, reading.findViewById(R.id.tv_score).getVisibility());
        CheckBox record = reading.findViewById(R.id.iv_record);
        record.performClick();
        record.performClick();
        settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // scorestring holds five scores. Index 0 goes to the badge, and indexes 2, 3, 1 and 4 go
        // to tv1 through tv4 in that order, so swapping any two labels fails here.
        JsonArray scores = last(server.store().list("new_recordings")).getAsJsonArray("scorestring");
        assertEquals(View.VISIBLE, reading.findViewById(R.id.tv_score).getVisibility());
        assertEquals(scores.get(0).getAsString(), text(reading, R.id.tv_score));
        assertEquals(scores.get(2).getAsString(), text(reading, R.id.tv1));
        assertEquals(scores.get(3).getAsString(), text(reading, R.id.tv2));
        assertEquals(scores.get(1).getAsString(), text(reading, R.id.tv3));
        assertEquals(scores.get(4).getAsString(), text(reading, R.id.tv4));
    }

    /** A recording the user made of the lesson before (kept by the backend) with this total score. */
    private void recorded(int fid, int total) {
        // pid is fid * 10 + 1, so lesson 3 gets 31. The file is kept through the store, and the
        // path it returns becomes url.
        JsonObject recording = new JsonObject();
        recording.addProperty("user_id", 1);
        recording.addProperty("fid", String.valueOf(fid));
        recording.addProperty("pid", String.valueOf(fid * 10 + 1));
        recording.addProperty("url", server.store().keepFile("recording", "r.amr", "#!AMR\n".getBytes(StandardCharsets.US_ASCII)));
        JsonArray scores = new JsonArray();
        // The total comes first, then 70 to 73, the order in which scorestring is read back.
        for (int score : new int[]{total, 70, 71, 72, 73}) {
            scores.add(score);
        }
        recording.add("scorestring", scores);
        server.store().add("new_recordings", recording);
    }

    /** The score badge: below 60 fencha, below 80 fenzhong, 80 and up fenyou; a lesson with a recording can be shared. */
    @Test
    public void newConceptScoreBadgeLevelsAndShare() throws Exception {
        login("20230101", "123456");
        // The totals 59, 60 and 80 sit on each side of the limits: 59 is just under 60, 60 is at
        // it and 80 is at the top band.
        recorded(1, 59);
        recorded(2, 60);
        recorded(3, 80);
        int[] badges = {R.drawable.fencha, R.drawable.fenzhong, R.drawable.fenyou};
        for (int fid = 1; fid <= 3; fid++) {
            // fid 1 to 3 pick the expected badge at index fid - 1.
            NewEnglishReadAloudUploadActivity reading = open(NewEnglishReadAloudUploadActivity.class, extras("fid", "" + fid));
            View badge = reading.findViewById(R.id.tv_score);
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals(badges[fid - 1], shadowOf(badge.getBackground()).getCreatedFromResId());
        }
        NewEnglishReadAloudUploadActivity reading = open(NewEnglishReadAloudUploadActivity.class, extras("fid", "3"));
        // Lesson 3 has a recording, so img_right opens the share dialog rather than a toast.
        click(reading, R.id.img_right);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertEquals("分享给朋友", text(share, R.id.btn_left));
    }

    /** A recording the backend refuses (the session has ended): "提交失败", no score; nothing to share yet. */
    @Test
    public void newConceptRecordingRefused() throws Exception {
        login("20230101", "123456");
        NewEnglishReadAloudUploadActivity reading = open(NewEnglishReadAloudUploadActivity.class, extras("fid", "1"));
        // Nothing is recorded for lesson 1, so share is refused with a toast.
        click(reading, R.id.img_right);
        assertEquals("该段不支持分享", ShadowToast.getTextOfLatestToast());
        CheckBox record = reading.findViewById(R.id.iv_record);
        record.performClick();
        // userId is changed between start and stop, so the upload on the second tap goes out under
        // the ended session.
        SPUtils.put(reading, "userId", "ended-session");
        record.performClick();
        settle();
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, reading.findViewById(R.id.tv_score).getVisibility());
        // The refused upload left new_recordings empty.
        assertEquals(0, server.store().list("new_recordings").size());
    }

    /** Previous and next stop at the book's ends; a lesson without a translation disables the translation switch. */
    @Test
    public void newConceptLessonEndsAndTranslationSwitch() throws Exception {
        login("20230101", "123456");
        NewEnglishZhangjieDetailsActivity lesson = open(NewEnglishZhangjieDetailsActivity.class,
                extras("fid", "1", "title", "Lesson 1 Good morning", "id", "1", "position", "0"));
        // Lesson 1 has a translation, so ll_change starts enabled.
        assertTrue(lesson.findViewById(R.id.ll_change).isEnabled());
        click(lesson, R.id.iv_preview);
        // On the first lesson, iv_preview stays put and shows a toast.
        assertEquals("这是第一篇~", ShadowToast.getTextOfLatestToast());
        click(lesson, R.id.iv_next);
        // Two steps reach lesson 3, the book's last, which has no translation.
        click(lesson, R.id.iv_next);
        assertEquals("Lesson 3 My new school", text(lesson, R.id.tv_mid));
        assertFalse(lesson.findViewById(R.id.ll_change).isEnabled());
        // A further step leaves lesson 3 in place and shows the end toast.
        click(lesson, R.id.iv_next);
        assertEquals("已经是最后一篇啦~", ShadowToast.getTextOfLatestToast());
        assertEquals("Lesson 3 My new school", text(lesson, R.id.tv_mid));
    }

    /** A members-only book's lesson: the screen has no refusal, so it is shown like any other. */
    @Test
    public void membersOnlyLessonShown() throws Exception {
        login("20230101", "123456");
        // fid 4 of book 2 is opened directly, and its WebView still loads show/4.
        NewEnglishZhangjieDetailsActivity lesson = open(NewEnglishZhangjieDetailsActivity.class,
                extras("fid", "4", "title", "Lesson 1 A quiet afternoon", "id", "2", "position", "0"));
        assertEquals("Lesson 1 A quiet afternoon", text(lesson, R.id.tv_mid));
        assertEquals(server.baseUrl() + "/reading/new_english/show/4",
                shadowOf((WebView) lesson.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
