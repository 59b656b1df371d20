/*
 * Tests the classical-poetry screens under Robolectric: the home's class and poem grids and its
 * search, a class's list, a poem's details with tabs, audio, leaving and sharing, banner links,
 * the locked mark and the redirect to login. Each test builds the screen's string extras with
 * extras, opens it, acts on its views and checks texts or the activity started next. The helpers
 * read grid adapters' views and lay out RecyclerView rows to collect titles, and shownTab finds
 * the one visible tab fragment. Unlike the profile tests' row, row here lays out only the list, at
 * the size it already has.
 */
package com.mirivex.jobs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mirivex.JobTest;
import com.mirivex.R;
import com.mirivex.ui.activity.chinese.gushi.GuShiHomeActivity;
import com.mirivex.ui.activity.chinese.gushi.GuShiListActivity;
import com.mirivex.ui.activity.chinese.gushi.GuShiResultActivity;
import com.mirivex.ui.activity.chinese.gushi.GushiDetailsActivity;
import com.mirivex.ui.activity.login.LoginActivity;
import com.mirivex.weight.MyGridView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Classical poetry, its home, search, classes and a poem's details, against the stand-in. */
public class PoetryJobsTest extends JobTest {

    @Test
    public void homeSearchAndClass() throws Exception {
        login("20230101", "123456");
        GuShiHomeActivity home = open(GuShiHomeActivity.class, extras("name", "古诗词"));
        MyGridView classes = home.findViewById(R.id.gridview1);
        // The first grid lists three classes and the second lists four poems.
        assertEquals(Arrays.asList("唐诗精选", "宋词精选", "小学必背"), rows(classes));
        assertEquals(4, ((MyGridView) home.findViewById(R.id.gridview2)).getAdapter().getCount());

        search(home, "李白");
        GuShiResultActivity result = next(GuShiResultActivity.class);
        assertEquals(Arrays.asList("静夜思", "望庐山瀑布"), titles(result.findViewById(R.id.listview)));

        // performItemClick with a null view runs the grid's item listener for position 1, as a tap
        // on the second class would, and that opens its list.
        classes.performItemClick(null, 1, 1);
        GuShiListActivity list = next(GuShiListActivity.class);
        assertEquals("宋词精选", text(list, R.id.tv_name));
        assertEquals(Arrays.asList("水调歌头·明月几时有", "如梦令·常记溪亭日暮"), titles(list.findViewById(R.id.listview)));
    }

    @Test
    public void poemWithTabsAudioAndLeaving() throws Exception {
        login("20230101", "123456");
        GuShiHomeActivity home = open(GuShiHomeActivity.class, extras("name", "古诗词"));
        ((MyGridView) home.findViewById(R.id.gridview2)).performItemClick(null, 0, 0);
        GushiDetailsActivity poem = next(GushiDetailsActivity.class);
        assertEquals("静夜思", text(poem, R.id.tv_title));
        // The poem text tab is shown first. The other headers swap which fragment is not hidden,
        // so shownTab reads the new one.
        assertEquals("床前明月光，疑是地上霜。\n举头望明月，低头思故乡。", shownTab(poem));
        assertEquals("0:35", text(poem, R.id.tv_totallength));

        click(poem, R.id.ll_zhushi);
        assertTrue(shownTab(poem).startsWith("静夜思：静静的夜里产生的思绪。"));
        click(poem, R.id.ll_zuozhe);
        assertTrue(shownTab(poem).startsWith("李白（701—762）"));

        click(poem, R.id.iv_play);
        // Moves the main looper's clock 3 seconds on, so that playback has time to move the
        // current position off "0:00".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals("0:00", text(poem, R.id.tv_currentlength));

        // leaving reports the study time; the stand-in's answer closes the screen
        poem.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertTrue(poem.isFinishing());
    }

    /** The box is searched as typed: an empty search lists every poem. */
    @Test
    public void emptySearchListsEveryPoem() throws Exception {
        login("20230101", "123456");
        search(open(GuShiHomeActivity.class, extras("name", "古诗词")), "");
        // The empty search returns all seven poems.
        assertEquals(7, titles(next(GuShiResultActivity.class).findViewById(R.id.listview)).size());
    }

    /** A banner link opens in the browser; one without a scheme gets "http://". */
    @Test
    public void bannerOpensItsLink() throws Exception {
        login("20230101", "123456");
        GuShiHomeActivity home = open(GuShiHomeActivity.class, extras("name", "古诗词"));
        ViewPager pages = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        pages.getChildAt(0).performClick();
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, first.getAction());
        assertEquals("http://www.poetry-school.example/festival", first.getDataString());
        pages.getChildAt(1).performClick();
        assertEquals("https://www.poetry-school.example/contest",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /** A members-only poem shows the lock in its class; its page, which has no refusal, shows it and plays. */
    @Test
    public void membersOnlyPoemIsMarked() throws Exception {
        login("20230101", "123456");
        // Class 1's list: row 0 hides the lock mark and row 1 shows it.
        GuShiListActivity list = open(GuShiListActivity.class, extras("classid", "1", "name", "唐诗精选"));
        RecyclerView rows = list.findViewById(R.id.listview);
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.iv_mark).getVisibility());
        View locked = row(rows, 1);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.iv_mark).getVisibility());

        locked.performClick();
        GushiDetailsActivity poem = next(GushiDetailsActivity.class);
        assertEquals("望庐山瀑布", text(poem, R.id.tv_title));
        assertEquals("0:40", text(poem, R.id.tv_totallength));
        click(poem, R.id.iv_play);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals("0:00", text(poem, R.id.tv_currentlength));
    }

    /** Share needs the poem's page: without one it is refused; with one it goes to WeChat, missing here. */
    @Test
    public void shareNeedsThePoemsPage() throws Exception {
        login("20230101", "123456");
        // Poem 6 has no page to share, so sharing is refused with a toast; poem 1 has one, so the
        // share dialog opens.
        GushiDetailsActivity noPage = open(GushiDetailsActivity.class, extras("id", "6", "name", "宋词精选"));
        click(noPage, R.id.img_right);
        assertEquals("该段不支持分享", ShadowToast.getTextOfLatestToast());

        GushiDetailsActivity poem = open(GushiDetailsActivity.class, extras("id", "1", "name", "小学必背"));
        click(poem, R.id.img_right);
        TextView friend = ShadowDialog.getLatestDialog().findViewById(R.id.btn_left);
        assertEquals("分享给朋友", friend.getText().toString());
        friend.performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notLoggedInGoesToLogin() throws Exception {
        // No login was done in this test, so the home sends the user to login.
        open(GuShiHomeActivity.class, extras("name", "古诗词"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ----

    static Bundle extras(String... keysAndValues) {
        // Takes alternating keys and values, so ("name", "古诗词") puts one entry. An odd count
        // throws ArrayIndexOutOfBoundsException on the last key.
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void search(GuShiHomeActivity home, String words) {
        EditText box = home.findViewById(R.id.et_search);
        box.setText(words);
        // Masks imeOptions down to its action bits and sends that action, just as the keyboard's
        // action key would, so the search runs without a button.
        box.onEditorAction(box.getImeOptions() & EditorInfo.IME_MASK_ACTION);   // the keyboard's action key
    }

    /** The text of the tab shown below the poem's header. */
    private static String shownTab(GushiDetailsActivity poem) {
        // Returns the first fragment that is not hidden, and fails the test if every fragment is
        // hidden.
        for (Fragment tab : poem.getSupportFragmentManager().getFragments()) {
            if (!tab.isHidden()) {
                return ((TextView) tab.getView().findViewById(R.id.tv_content)).getText().toString();
            }
        }
        throw new AssertionError("no tab shown");
    }

    private static List<String> rows(MyGridView grid) {
        List<String> names = new ArrayList<>();
        // Builds each item's view afresh (no convertView) and reads its tv_title, so the names
        // follow the adapter's order.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_title)).getText().toString());
        }
        return names;
    }

    /** The titles of a poem list's rows. */
    private static List<String> titles(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Goes through row for each position, so every row is laid out and bound before its
            // title is read.
            names.add(((TextView) row(list, i).findViewById(R.id.tv_title)).getText().toString());
        }
        return names;
    }

    /** Row n of a list, laid out on the screen (a click on it is the user's tap). */
    static View row(RecyclerView list, int n) {
        // Measures the list at its current width and height, so it must already have been laid out
        // once. A position that is still unbound after this pass makes the dereference throw.
        list.scrollToPosition(n);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(n).itemView;
    }
}
