/*
 * Exercises the home activity against the test server: its module grid, headline flipper, sentence
 * grid, recommended courses, banner and drawer, plus the offline cache, subject and grade choice,
 * the check-in guard, the update prompt, push registration and the Mine tab. Navigation is checked
 * through started(), which pops the next started intent from the application's queue, so each
 * click that starts a screen must be matched by exactly one call, in order. Tests change the
 * backend by editing the server store's JSON records and then reopening or resuming the home to
 * see the effect.
 */
package com.mirivex.jobs;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewpager.widget.ViewPager;

import com.bridarex.library.Utils.SPUtils;
import com.google.gson.JsonObject;
import com.mirivex.JobTest;
import com.mirivex.R;
import com.mirivex.ui.activity.BottomMeanActivity;
import com.mirivex.ui.activity.SplashActivity;
import com.mirivex.ui.activity.WebViewLookActivity;
import com.mirivex.ui.activity.Listening.ListeningSelectActivity;
import com.mirivex.ui.activity.homework.HomeworkListActivity;
import com.mirivex.ui.activity.OnLineVideo.MyCourseDetailsListActivity;
import com.mirivex.ui.activity.chinese.ChineseListActvity;
import com.mirivex.ui.activity.eyeryday.EveryDayExerciseListActivity;
import com.mirivex.ui.activity.mine.MyCoinActivity;
import com.mirivex.ui.activity.mine.FeedBackActivity;
import com.mirivex.ui.activity.mine.MyCourseActivity;
import com.mirivex.ui.activity.mine.MyOrderActivity;
import com.mirivex.ui.activity.mine.NewsHtmlWebViewActivity;
import com.mirivex.ui.activity.mine.PaiHangActivity;
import com.mirivex.ui.activity.mine.PersonalActivity;
import com.mirivex.ui.activity.mine.SettingsActivity;
import com.mirivex.ui.activity.select.GradeSelectActivity;
import com.mirivex.ui.activity.shop.ShopHomeActivity;
import com.mirivex.ui.activity.words.MyErrorTimuListActivity;
import com.mirivex.ui.activity.words.MyErrorWordListActivity;
import com.mirivex.permission.PermissionsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home dashboard, the grade, the Mine tab, the update check, push. */
public class HomeJobsTest extends JobTest {

    /**
     * Pops the next started intent and checks its target class; a missing intent fails with
     * "nothing started" rather than with a NullPointerException. The intent is consumed, so the
     * next call sees the one after it.
     */
    private static Intent started(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Builds each cell afresh through the adapter with no recycled view, so the titles come out in
     * adapter order whether or not the grid has been laid out.
     */
    private static List<String> titles(BottomMeanActivity home) {
        AdapterView<?> grid = home.findViewById(R.id.grid);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            titles.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the store's user record for this student number. The tests edit this object to
     * change what the backend serves next.
     */
    private JsonObject user(String stuno) {
        return server.store().find("users", "stuno", stuno);
    }

    /** Taps the banner's page n. */
    private static void tapBanner(BottomMeanActivity home, int n) throws InterruptedException {
        // The banner's first child is taken as its ViewPager. setCurrentItem without smooth
        // scrolling moves at once, and idling the main looper for 100 ms lets pending work run
        // before the pages are inspected.
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        pager.setCurrentItem(n, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The shown page is the child whose left edge equals the pager's scroll offset. That child
        // is clicked rather than child n, because a pager's child order need not follow its page
        // order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
                settle();
                return;
            }
        }
        // Reaching this line means no child sat at the scroll offset, so nothing was clicked.
        throw new AssertionError("banner page " + n + " not shown");
    }

    /** Modules of the subject, banner, headlines, daily sentences, recommended courses, drawer; each opens its screen. */
    @Test
    public void dashboard() throws Exception {
        login("20230101", "123456");
        BottomMeanActivity home = open(BottomMeanActivity.class, null);

        // no subject chosen yet: the general English modules for the user's grade (五年级)
        assertEquals(List.of("英语听说", "单词记忆", "英语有声书", "课堂作业", "英语课本"), titles(home));
        // Cell 0 opens the listening screen with its title in the name extra, and cell 3 opens the
        // homework list with its title in the title extra. Each click goes to the cell's
        // ll_home_item container.
        AdapterView<?> grid = home.findViewById(R.id.grid);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.ll_home_item).performClick();
        assertEquals("英语听说", started(ListeningSelectActivity.class).getStringExtra("name"));
        grid.getAdapter().getView(3, null, grid).findViewById(R.id.ll_home_item).performClick();
        assertEquals("课堂作业", started(HomeworkListActivity.class).getStringExtra("title"));   // the hub's homework list

        ViewFlipper headlines = home.findViewById(R.id.vf_ad);
        // There are three headlines. Clicking the second opens the news web screen with the item's
        // url, which ends in /portal/news/2, and its title.
        assertEquals(3, headlines.getChildCount());
        headlines.getChildAt(1).performClick();
        Intent news = started(NewsHtmlWebViewActivity.class);
        assertTrue(news.getStringExtra("url").endsWith("/portal/news/2"));
        assertEquals("英语听说考试改革：人机对话将覆盖全部考区", news.getStringExtra("title"));

        AdapterView<?> sentences = home.findViewById(R.id.Englishgrid);
        assertEquals(5, sentences.getAdapter().getCount());   // the practice area's first page
        // performItemClick on position 0 goes through the grid's item listener, not through a view
        // inside the cell.
        sentences.performItemClick(sentences.getAdapter().getView(0, null, sentences), 0, 0);
        started(EveryDayExerciseListActivity.class);

        AdapterView<?> courses = home.findViewById(R.id.recommend_grid);
        assertEquals(3, courses.getAdapter().getCount());
        // The click goes to the ll_lesson view of cell 1. The course detail screen receives both
        // infoid and type as the string "2".
        courses.getAdapter().getView(1, null, courses).findViewById(R.id.ll_lesson).performClick();
        Intent course = started(MyCourseDetailsListActivity.class);
        assertEquals("2", course.getStringExtra("infoid"));
        assertEquals("2", course.getStringExtra("type"));

        // the banner: 每日一句 (id 49) opens the sentence list, one with a url its page, one without nothing
        tapBanner(home, 0);
        started(EveryDayExerciseListActivity.class);
        tapBanner(home, 1);
        assertTrue(started(WebViewLookActivity.class).getStringExtra("url").endsWith("/portal/news/3"));
        tapBanner(home, 2);
        // Banner page 2 has no url, so nothing is queued. This check also relies on every earlier
        // call having consumed its intent.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // the drawer: name, grade, the phone masked
        click(home, R.id.iv_mine);
        assertEquals("张晓明", text(home, R.id.tv_name));
        assertEquals("五年级", text(home, R.id.tv_grade));
        // The phone number is shown with its middle four digits replaced by asterisks.
        assertEquals("138****0001", text(home, R.id.tv_phone));
    }

    /** Without the backend the modules and headlines come from the last load's cache. */
    @Test
    public void cachedOffline() throws Exception {
        login("20230101", "123456");
        open(BottomMeanActivity.class, null);
        // The first open above fills the cache while the server runs. After the stop, the second
        // open can only show the cached modules and headlines.
        server.stop();

        BottomMeanActivity home = open(BottomMeanActivity.class, null);
        assertEquals(List.of("英语听说", "单词记忆", "英语有声书", "课堂作业", "英语课本"), titles(home));
        ViewFlipper headlines = home.findViewById(R.id.vf_ad);
        assertEquals(3, headlines.getChildCount());
        assertEquals("教育部：中小学生每天校内体育活动不少于两小时",
                ((TextView) headlines.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    /** A subject chosen in the subject row opens its list, and the home shows its modules from then on. */
    @Test
    public void chosenSubject() throws Exception {
        login("20230102", "654321");
        // Editing the stored user before the open makes the backend report grade 9.
        user("20230102").addProperty("grade", 9);   // a grade that has chemistry
        BottomMeanActivity home = open(BottomMeanActivity.class, null);

        AdapterView<?> subjects = home.findViewById(R.id.gv_horizontal_gridview_line);
        // Position 3 of the horizontal subject row opens the list with type "5" and the subject's
        // name.
        subjects.performItemClick(subjects.getAdapter().getView(3, null, subjects), 3, 3);
        Intent list = started(ChineseListActvity.class);
        assertEquals("5", list.getStringExtra("type"));
        assertEquals("元素化学", list.getStringExtra("name"));

        // Reopening after the choice shows the chosen subject's two modules instead of the general
        // English ones.
        home = open(BottomMeanActivity.class, null);
        assertEquals(List.of("化学技巧", "化学阅读"), titles(home));
    }

    /** The check-in button: today's study time not reached, no check-in is sent. */
    @Test
    public void checkInNeedsStudyTime() throws Exception {
        login("20230101", "123456");
        BottomMeanActivity home = open(BottomMeanActivity.class, null);
        // The user has not reached today's study time, so the tap only shows the toast.
        click(home, R.id.tv_clock);

        assertEquals("学习时间未满，暂时无法打卡", ShadowToast.getTextOfLatestToast());
    }

    /** A user without a grade chooses it in the home dialog; the drawer's grade screen changes it; the modules follow. */
    @Test
    public void chooseGrade() throws Exception {
        login("20230103", "123456");
        BottomMeanActivity home = open(BottomMeanActivity.class, null);
        assertEquals(7, titles(home).size());   // no grade yet: every general module
        // The grade dialog shows after a delay. Idling for 500 ms and then settling lets it appear
        // before it is fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        AdapterView<?> middle = dialog.findViewById(R.id.gridview2);
        // Position 1 of the middle grid stands for 八年级, as the stored grade 8 confirms. The change
        // then reaches the backend, the drawer, the SelectGrade preference and the module list.
        middle.getAdapter().getView(1, null, middle).findViewById(R.id.tv_grade).performClick();
        settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(8, user("20230103").get("grade").getAsInt());
        assertEquals("八年级", text(home, R.id.tv_grade));
        assertEquals(8, SPUtils.get(home, "SelectGrade", 0));   // the grade that the cached papers are kept under
        assertEquals(List.of("英语听说", "单词记忆", "英语有声书", "英文名篇赏析", "新概念英语", "课堂作业"), titles(home));

        click(home, R.id.ll_grade);
        GradeSelectActivity grades = next(GradeSelectActivity.class);
        AdapterView<?> list = grades.findViewById(R.id.gridview1);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);   // 二年级
        // Finishing the grade screen writes 2 to SelectGrade. The home learns of the change only
        // through the activity result delivered next.
        click(grades, R.id.tv_finish);
        assertTrue(grades.isFinishing());
        assertEquals(2, SPUtils.get(grades, "SelectGrade", 0));
        // The grade screen's result is handed to the home manually, with code 2 and no data; the
        // home then reloads the modules for grade 2.
        shadowOf(home).receiveResult(grades.getIntent(), 2, null);
        settle();
        assertEquals(List.of("英语听说", "单词记忆", "课堂作业", "英语课本"), titles(home));
    }

    /** No prompt while the backend holds the app's own version; its content when it holds a newer one. */
    @Test
    public void updateCheck() throws Exception {
        login("20230101", "123456");
        open(BottomMeanActivity.class, null);
        // The stored version matches the app's own, so opening the home shows no alert.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Raising the stored version name and code makes the next open find a newer version. The
        // prompt then shows the stored content as its message and the version name in its title.
        JsonObject version = server.store().part("app_version");
        version.addProperty("version", "1.1.0");
        version.addProperty("versionCode", 2);
        version.addProperty("content", "新增错题本导出");
        open(BottomMeanActivity.class, null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("新增错题本导出", shadowOf(prompt).getMessage().toString());
        assertEquals("发现新版本 1.1.0", shadowOf(prompt).getTitle().toString());
    }

    /** The registration id kept at consent goes to the backend with the user's info; settings stop and resume push. */
    @Test
    public void push() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Runs the splash screen and clicks its dialog's left button to agree. This leads to the
        // permissions screen and saves the push registration id under register_id.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        next(PermissionsActivity.class);
        String id = (String) SPUtils.get(app, "register_id", "");
        assertFalse(id.isEmpty());
        assertEquals(JPushInterface.getRegistrationID(app), id);

        login("20230101", "123456");
        open(BottomMeanActivity.class, null);
        // Opening the home sends that id to the backend, which stores it on the user as
        // registration_id.
        assertEquals(id, user("20230101").get("registration_id").getAsString());

        SettingsActivity settings = open(SettingsActivity.class, null);
        // Each toggle flips both the isSend preference ("0" for off, "1" for on) and the push
        // service state, so two clicks return to the starting state.
        settings.findViewById(R.id.tg_message).performClick();
        assertEquals("0", SPUtils.get(app, "isSend", ""));
        assertTrue(JPushInterface.isPushStopped(app));
        settings.findViewById(R.id.tg_message).performClick();
        assertEquals("1", SPUtils.get(app, "isSend", ""));
        assertFalse(JPushInterface.isPushStopped(app));
    }

    /** The Mine tab: the user's figures, refreshed on each return; each row opens its screen. */
    @Test
    public void mineTab() throws Exception {
        login("20230101", "123456");
        // The controller is kept so the activity can later be paused, stopped, restarted and
        // resumed in place; that lifecycle pass is what refreshes the figures.
        ActivityController<BottomMeanActivity> controller = Robolectric.buildActivity(BottomMeanActivity.class).setup();
        BottomMeanActivity home = controller.get();
        settle();
        click(home, R.id.ll_mine);
        assertEquals("张晓明", text(home, R.id.tv_nickName));
        assertEquals("0.00", text(home, R.id.tv_coin));
        assertEquals("5", text(home, R.id.tv_order));   // the seed's orders of 张晓明
        // 12 is the user's leaderboard rank with the seeded points.
        assertEquals("12", text(home, R.id.tv_paihangbang));

        // Each pair is a Mine row id and the screen its click must start. The rows are clicked in
        // this order, and each start is popped before the next click.
        Object[][] rows = {{R.id.ll_order, MyOrderActivity.class}, {R.id.ll_shop, ShopHomeActivity.class},
                {R.id.ll_kecheng, MyCourseActivity.class}, {R.id.ll_cuotiben, MyErrorTimuListActivity.class},
                {R.id.ll_cuociben, MyErrorWordListActivity.class}, {R.id.ll_help, FeedBackActivity.class},
                {R.id.ll_settings, SettingsActivity.class}, {R.id.ll_paihangbang, PaiHangActivity.class},
                {R.id.ll_coin, MyCoinActivity.class}, {R.id.ll_person, PersonalActivity.class}};
        // The root view holds both the Mine tab and the drawer, and findShown picks the visible
        // copy of each id.
        View mine = home.findViewById(R.id.tv_nickName).getRootView();
        for (Object[] row : rows) {
            findShown(mine, (Integer) row[0]).performClick();
            settle();
            started((Class<?>) row[1]);
        }

        server.store().list("shop_orders").remove(0);   // one order fewer: the count follows
        user("20230101").addProperty("integral", 20);   // 100 points spent: the rank follows the leaderboard
        // Driving the lifecycle back to resumed reloads the figures: the order count falls from 5
        // to 4 and the rank moves from 12 to 15.
        controller.pause().stop().restart().resume();
        settle();
        assertEquals("4", text(home, R.id.tv_order));
        assertEquals("15", text(home, R.id.tv_paihangbang));
    }

    /** The Mine tab's view with this id (the home's drawer has rows with the same ids). */
    private static View findShown(View root, int id) {
        // Depth-first search that returns the first view with the id for which isShown holds,
        // meaning the view and all its ancestors are visible and attached. A matching view that is
        // hidden is skipped, and the search still goes on into its children.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findShown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when no shown view has the id; the caller then fails on performClick.
        return null;
    }
}
