/*
 * Drives the essay-list screen opened with the name extra "美文赏析" through its three tabs, paging, a
 * row click into the detail screen, the back key, the per-row lock icon and the redirect taken
 * without login. Every test except the last logs in first. list() reaches a tab's RecyclerView
 * through the fragment its pager created, so a tab must be shown, or sit next to the shown one,
 * before it is read.
 */
package com.mirivex.jobs;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mirivex.JobTest;
import com.mirivex.R;
import com.mirivex.ui.activity.chinese.meiwen.MeiWenDetailsActivity;
import com.mirivex.ui.activity.chinese.meiwen.MeiWenShangxiActivity;
import com.mirivex.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.mirivex.jobs.PoetryJobsTest.extras;
import static com.mirivex.jobs.PoetryJobsTest.row;
import static com.mirivex.jobs.PoetryJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Essay appreciation, its tabs, each tab's pages and an essay's page, against the stand-in. */
public class EssayJobsTest extends JobTest {

    @Test
    public void tabsPagesAndAnEssay() throws Exception {
        login("20230101", "123456");
        MeiWenShangxiActivity essays = open(MeiWenShangxiActivity.class, extras("name", "美文赏析"));
        TabLayout tabs = essays.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("叙事", tabs.getTabAt(1).getText().toString());

        RecyclerView first = list(essays, 0);
        assertEquals(10, first.getAdapter().getItemCount());
        row(first, 9);   // the last row reached loads the next page
        settle();
        // The first page gave 10 rows and the next load appended 2 more, so there are 12 in all.
        assertEquals(12, first.getAdapter().getItemCount());

        ((ViewPager) essays.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        // Tab 2 does not exist yet at this point. A ViewPager keeps one page on each side by
        // default, so while tab 0 is shown only tabs 0 and 1 exist until this switch and settle.
        settle();
        RecyclerView third = list(essays, 2);
        assertEquals(2, third.getAdapter().getItemCount());
        // Row 1 is the last of the tab's two rows. Its title is checked before the click so that
        // the detail screen can be matched to it.
        View row = row(third, 1);
        assertEquals("白杨礼赞", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.performClick();

        MeiWenDetailsActivity essay = next(MeiWenDetailsActivity.class);
        assertEquals("白杨礼赞", text(essay, R.id.tv_mid));
        // The detail page loads the topic page for the clicked essay's id, 17, from the test
        // server's base URL.
        assertEquals(server.baseUrl() + "/portal/yuwen/topic_page?id=17",
                shadowOf((WebView) essay.findViewById(R.id.bridgeWebView)).getLastLoadedUrl());
        essay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertTrue(essay.isFinishing());
    }

    /** A members-only essay carries the lock in its tab. */
    @Test
    public void membersOnlyEssayIsMarked() throws Exception {
        login("20230101", "123456");
        RecyclerView first = list(open(MeiWenShangxiActivity.class, extras("name", "美文赏析")), 0);
        // In the first tab's first page, row 1's lock icon is gone and row 2's is visible.
        assertEquals(View.GONE, row(first, 1).findViewById(R.id.iv_mark).getVisibility());
        assertEquals(View.VISIBLE, row(first, 2).findViewById(R.id.iv_mark).getVisibility());
    }

    @Test
    public void notLoggedInGoesToLogin() throws Exception {
        open(MeiWenShangxiActivity.class, extras("name", "美文赏析"));
        // No login happens in this test, so opening the list must start the login screen instead.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The list of the tab at this position. */
    private static RecyclerView list(MeiWenShangxiActivity essays, int tab) {
        // The tag is the one FragmentPagerAdapter gives each page's fragment, built from the
        // pager's id and the position. findFragmentByTag returns null for a page not yet created,
        // which fails here with a NullPointerException.
        return essays.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab).getView().findViewById(R.id.listview);
    }
}
