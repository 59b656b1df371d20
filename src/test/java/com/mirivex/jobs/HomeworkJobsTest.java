/*
 * Runs the class homework screens against the test server for the student who logs in: the task
 * list, a task's grid of questions grouped by type, the screen for each question type, the hand-in
 * with its confirmation dialog, and the read-only view of a handed-in task. Question screens are
 * opened from the grid with openQuestion, which keeps the for-result request in the started field.
 * They are closed with back, which delivers the screen's result to the grid under that request so
 * the grid reloads. The helpers force a 480 by 800 layout pass so that list rows and grid cells
 * exist before they are read or clicked.
 */
package com.mirivex.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.mirivex.App;
import com.mirivex.JobTest;
import com.mirivex.R;
import com.mirivex.ui.activity.homework.ClozeTestActivity;
import com.mirivex.ui.activity.homework.HomeworkListActivity;
import com.mirivex.ui.activity.homework.HomeworkTimuListActivity;
import com.mirivex.ui.activity.homework.HomeworkWritingActivity;
import com.mirivex.ui.activity.homework.OneSelectActivity;
import com.mirivex.ui.activity.homework.ReadingFillActivity;
import com.mirivex.ui.activity.homework.ReadingUnderstandActivity;
import com.mirivex.ui.activity.homework.SentenceComActivity;
import com.mirivex.ui.activity.homework.WordsApplcationActivity;
import com.mirivex.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Class homework: the task list, a task's question grid, each question type's screen
 * answering and moving on, the hand-in after its confirmation; a handed-in task is for viewing.
 */
public class HomeworkJobsTest extends JobTest {

    /** Single choice answered and moved through, then the task handed in: the grid shows each result. */
    @Test
    public void doTaskAndHandItIn() throws Exception {
        login("20230101", "123456");
        HomeworkListActivity list = open(HomeworkListActivity.class, title());
        // The three tasks come in seed order: the first and third are open, and the second was
        // already handed in.
        assertEquals("[做作业, 查看作业, 做作业]", rowTexts(list, R.id.tv_look).toString());

        HomeworkTimuListActivity task = openRow(list, 0);
        OneSelectActivity select = openQuestion(task, "单项选择", 0, OneSelectActivity.class);
        assertEquals("1. —What's in your schoolbag? —There ___ two books and a pencil box.", text(select, R.id.tv_content));
        pick(select, R.id.llb);          // right
        click(select, R.id.tv_next);
        assertEquals("2. Our library is ___ the second floor.", text(select, R.id.tv_content));
        pick(select, R.id.lla);          // wrong
        click(select, R.id.tv_next);
        click(select, R.id.tv_next);     // the third left unanswered: the last pick is not its answer
        assertTrue(select.isFinishing());
        // Moving past the last question finishes the screen with result code 2, the code on which
        // the grid reloads.
        assertEquals(2, shadowOf(select).getResultCode());
        back(task, select);
        // After the reload and before any marking, an answered question shows select1 and an
        // unanswered one shows circle_biankuang.
        assertEquals(R.drawable.select1, background(task, "单项选择", 0));
        assertEquals(R.drawable.circle_biankuang, background(task, "单项选择", 2));

        // the confirmation: cancel leaves the task open, confirm hands it in
        click(task, R.id.tv_right);
        assertEquals("作业提交后不能更改，是否提交?", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)));
        // btn_left cancels, so the grid keeps its unmarked look.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        settle();
        assertEquals(R.drawable.select1, background(task, "单项选择", 0));
        click(task, R.id.tv_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        settle();
        assertEquals("提交完成", ShadowToast.getTextOfLatestToast());
        // Once the task is handed in, the grid shows marks: select3 for the right answer,
        // select_error for the wrong one and timu_selected_error for the unanswered third.
        assertEquals(R.drawable.select3, background(task, "单项选择", 0));
        assertEquals(R.drawable.select_error, background(task, "单项选择", 1));
        assertEquals(R.drawable.timu_selected_error, background(task, "单项选择", 2));

        list = open(HomeworkListActivity.class, title());
        // After reopening the list, the first task now offers viewing, like the second.
        assertEquals("[查看作业, 查看作业, 做作业]", rowTexts(list, R.id.tv_look).toString());
    }

    /** A handed-in task: no hand-in button, the answers marked, and a change is refused. */
    @Test
    public void handedInTaskIsForViewing() throws Exception {
        login("20230101", "123456");
        HomeworkTimuListActivity task = openRow(open(HomeworkListActivity.class, title()), 1);
        // The hand-in button is hidden for a handed-in task, and the word-use grid also shows its
        // first answer as right.
        assertEquals(View.GONE, task.findViewById(R.id.tv_right).getVisibility());
        assertEquals(R.drawable.select3, background(task, "单项选择", 0));
        assertEquals(R.drawable.select_error, background(task, "单项选择", 1));
        assertEquals(R.drawable.select3, background(task, "词汇运用", 0));

        OneSelectActivity select = openQuestion(task, "单项选择", 1, OneSelectActivity.class);
        View option = optionRow(select);
        // Option a is disabled, so no new pick can be made.
        assertFalse(option.findViewById(R.id.lla).isEnabled());
        assertEquals(View.VISIBLE, option.findViewById(R.id.iv_rightd).getVisibility());   // the right answer
        assertEquals(View.VISIBLE, option.findViewById(R.id.iv_rightc).getVisibility());   // the wrong pick
        // On a handed-in question, the submit button only shows the refusal toast.
        click(select, R.id.tv_right);
        assertEquals("作业已提交，不能更改", ShadowToast.getTextOfLatestToast());
    }

    /** Cloze and reading comprehension: a pick per blank, kept; "next" goes on to the type's next passage. */
    @Test
    public void choiceRowsAreSubmittedPerBlank() throws Exception {
        login("20230101", "123456");
        HomeworkTimuListActivity task = openRow(open(HomeworkListActivity.class, title()), 0);
        ClozeTestActivity cloze = openQuestion(task, "完形填空", 0, ClozeTestActivity.class);
        RecyclerView rows = cloze.findViewById(R.id.listview);
        // Blanks 0 and 2 get picks b and c while blank 1 stays empty; next still finishes the
        // screen with code 2.
        pick(row(rows, 0), R.id.llb);
        pick(row(rows, 2), R.id.llc);
        click(cloze, R.id.tv_next);
        assertEquals(2, shadowOf(cloze).getResultCode());
        back(task, cloze);
        // Reopening the same cloze shows both picks with the bluesolid5 background, so they were
        // kept.
        cloze = openQuestion(task, "完形填空", 0, ClozeTestActivity.class);
        rows = cloze.findViewById(R.id.listview);
        assertEquals(R.drawable.bluesolid5, shadowOf(row(rows, 0).findViewById(R.id.llb).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bluesolid5, shadowOf(row(rows, 2).findViewById(R.id.llc).getBackground()).getCreatedFromResId());
        // This time the screen is closed with the back key; back() then checks that it finished
        // and delivers its result.
        pressBack(cloze);
        back(task, cloze);

        ReadingUnderstandActivity reading = openQuestion(task, "阅读理解", 0, ReadingUnderstandActivity.class);
        assertTrue(text(reading, R.id.tv_content).startsWith("Tom is a new student"));
        // Only the first passage's first question is answered. next moves to the second passage
        // within the same screen, and next on the last passage finishes with 2.
        pick(row(reading.findViewById(R.id.listview), 0), R.id.llc);
        click(reading, R.id.tv_next);
        assertTrue(text(reading, R.id.tv_content).startsWith("Lucy has a busy Saturday"));
        click(reading, R.id.tv_next);
        assertEquals(2, shadowOf(reading).getResultCode());
        back(task, reading);
        // Cell 0 shows as answered and cell 1 as unanswered.
        assertEquals(R.drawable.select1, background(task, "阅读理解", 0));
        assertEquals(R.drawable.circle_biankuang, background(task, "阅读理解", 1));
    }

    /** Word use, sentence completion and reading fill: typed answers are submitted and shown again. */
    @Test
    public void typedAnswersAreSubmitted() throws Exception {
        login("20230101", "123456");
        HomeworkTimuListActivity task = openRow(open(HomeworkListActivity.class, title()), 0);
        // Each pair is a grid type name and the screen its first cell must open; the same steps
        // run for all three.
        Object[][] screens = {{"词汇运用", WordsApplcationActivity.class}, {"完成句子", SentenceComActivity.class},
                {"阅读填空", ReadingFillActivity.class}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity answer = openQuestion(task, (String) screen[0], 0, (Class<Activity>) screen[1]);
            RecyclerView rows = answer.findViewById(R.id.listview);
            ((EditText) row(rows, 1).findViewById(R.id.et_content)).setText("typed " + screen[0]);
            // tv_right submits the typed answers, shows a toast and finishes with 2.
            click(answer, R.id.tv_right);
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
            assertEquals(2, shadowOf(answer).getResultCode());
            back(task, answer);
            assertEquals(R.drawable.select1, background(task, (String) screen[0], 0));

            @SuppressWarnings("unchecked")
            Activity again = openQuestion(task, (String) screen[0], 0, (Class<Activity>) screen[1]);
            assertEquals("typed " + screen[0], text(row(again.findViewById(R.id.listview), 1).findViewById(R.id.et_content)));
            // back uploads the study time; the screen closes on its answer
            again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Right after the key event the screen has not finished; only after settle() does
            // back() find it finishing.
            assertFalse(again.isFinishing());
            settle();
            back(task, again);
        }
    }

    /** Writing: a photo from the device is uploaded and its address submitted as the answer. */
    @Test
    public void writingSubmitsUploadedPhoto() throws Exception {
        // A 40 by 60 JPEG is written to the public pictures folder so that the gallery set up by
        // initGallery has a photo to offer.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(pictures.mkdirs() || pictures.isDirectory());
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "essay.jpg"))) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        login("20230101", "123456");
        App.getInstance().initGallery();   // as the start does once the terms are agreed to
        HomeworkTimuListActivity task = openRow(open(HomeworkListActivity.class, title()), 0);
        HomeworkWritingActivity writing = openQuestion(task, "书面表达", 0, HomeworkWritingActivity.class);
        click(writing, R.id.ll_take_photos);
        // Polls for up to 10 seconds, sleeping 10 ms and settling between checks, until the
        // preview is visible. The deadline assertion fails the test instead of letting it loop
        // forever.
        long deadline = System.currentTimeMillis() + 10000;
        while (writing.findViewById(R.id.iv_image).getVisibility() != View.VISIBLE) {   // compressed off the main thread
            assertTrue(System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            settle();
        }
        settle();
        click(writing, R.id.tv_right);
        assertEquals(2, shadowOf(writing).getResultCode());

        String answer = null;
        // Scans every stored answer for question 171; if several match, the last one wins.
        for (JsonElement e : server.store().list("homework_answers")) {
            if (e.getAsJsonObject().get("timu_id").getAsInt() == 171) {
                answer = e.getAsJsonObject().get("an").getAsString();
            }
        }
        assertNotNull("no answer under the question's id", answer);
        // The stored answer is a path, and with a leading slash it must name a file the server
        // received.
        assertNotNull("not the uploaded photo: " + answer, server.store().file("/" + answer));
    }

    /** Without a valid token the question screens go to login. */
    @Test
    public void questionWithoutLoginGoesToLogin() throws Exception {
        // These are the extras a grid click would pass, built manually because no task list can be
        // opened without login.
        Bundle extras = new Bundle();
        extras.putString("infoid", "111");
        extras.putString("Timuid", "1");
        extras.putString("title", "完形填空");
        extras.putString("pos", "0");
        open(ClozeTestActivity.class, extras);
        // No login precedes this open, so the screen must start the login screen.
        next(LoginActivity.class);
    }

    // ---- helpers ----

    private static Bundle title() {
        Bundle extras = new Bundle();
        extras.putString("title", "课堂作业");
        return extras;
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** A list's row at the adapter position, laid out. */
    private static View row(RecyclerView list, int position) {
        // Scrolls first so that the row gets bound at all, then lays out so its holder can be
        // found. A position past the end of the list fails the assertion.
        list.scrollToPosition(position);
        relayout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /**
     * Reads the view with this id from every row, in adapter order, laying out each row along the
     * way.
     */
    private static List<String> rowTexts(Activity activity, int id) {
        RecyclerView list = activity.findViewById(R.id.listview);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i).findViewById(id)));
        }
        return texts;
    }

    /**
     * Clicks the task row and returns the question grid screen that the click started.
     */
    private static HomeworkTimuListActivity openRow(HomeworkListActivity list, int position) throws Exception {
        row(list.findViewById(R.id.listview), position).performClick();
        return next(HomeworkTimuListActivity.class);
    }

    /** The question grid of the type's row. */
    private static AdapterView<?> grid(HomeworkTimuListActivity task, String typeName) {
        // Walks the type rows and returns the grid of the first row whose title equals the type
        // name, laid out so its cells exist. An unknown type fails.
        RecyclerView list = task.findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (typeName.equals(text(row.findViewById(R.id.tv_title)))) {
                AdapterView<?> grid = row.findViewById(R.id.gridView);
                relayout(grid);
                return grid;
            }
        }
        throw new AssertionError("no type " + typeName);
    }

    /** The drawable the question number's background was made from. */
    private static int background(HomeworkTimuListActivity task, String typeName, int position) {
        AdapterView<?> grid = grid(task, typeName);
        // getChildAt counts only laid-out cells, so the position must be among the visible ones.
        // The shadow reports the resource id the background drawable was made from.
        return shadowOf(grid.getChildAt(position).findViewById(R.id.tv_name).getBackground()).getCreatedFromResId();
    }

    /** The started question screen's request, for its result. */
    private Intent started;

    /**
     * Clicks the grid cell at the position and peeks at the for-result request without consuming
     * it. Its intent is kept in started so back() can deliver the screen's result under the same
     * request; if nothing was started, the assertion fails.
     */
    private <T extends Activity> T openQuestion(HomeworkTimuListActivity task, String typeName, int position,
                                                Class<T> screen) throws Exception {
        AdapterView<?> grid = grid(task, typeName);
        grid.performItemClick(grid.getChildAt(position), position, position);
        ShadowActivity.IntentForResult forResult = shadowOf(task).peekNextStartedActivityForResult();
        assertNotNull("nothing started for a result", forResult);
        started = forResult.intent;
        return next(screen);
    }

    /** The question screen has finished: its result goes back to the grid (which reloads on 2). */
    private void back(HomeworkTimuListActivity task, Activity screen) throws Exception {
        // The screen must already be finishing. Its result code and data reach the task's
        // onActivityResult through the saved request.
        assertTrue(screen.isFinishing());
        shadowOf(task).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
    }

    /** The back key: the screen uploads the study time and closes on its answer. */
    private static void pressBack(Activity screen) throws Exception {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
    }

    private static View optionRow(OneSelectActivity select) {
        // The options sit in the first cell of the screen's grid, which is read after a layout
        // pass.
        AdapterView<?> grid = select.findViewById(R.id.grid);
        relayout(grid);
        return grid.getChildAt(0);
    }

    private static void pick(Activity select, int option) throws Exception {
        // Works only for OneSelectActivity; the cast fails for any other screen.
        pick(optionRow((OneSelectActivity) select), option);
    }

    private static void pick(View row, int option) throws Exception {
        // performClick returns true only when a click listener ran, so an option without one fails
        // here.
        assertTrue(row.findViewById(option).performClick());
        settle();
    }

    private static void relayout(View view) {
        // Measures and lays out the whole window at exactly 480 by 800, so the views inside lists
        // and grids are created and positioned before tests read their children.
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }
}
