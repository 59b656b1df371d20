/*
 * Opens books from four reading lists in one PDF reader and checks its page counter and its shop
 * dialog. The Chinese and English lists are grids, tapped through tapGridRow. The maths and
 * physics lists are RecyclerViews, tapped through the row helper shared from PoetryJobsTest. The
 * physics screen also serves chemistry, chosen by its type extra. Each list's item without a PDF
 * must show a toast and open nothing.
 */
package com.mirivex.jobs;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.mirivex.JobTest;
import com.mirivex.R;
import com.mirivex.ui.activity.chinese.read.ChineseReadingListActivity;
import com.mirivex.ui.activity.chinese.read.ReadDetailsActivity;
import com.mirivex.ui.activity.math.MathReadingListActivity;
import com.mirivex.ui.activity.physics.PhysicsReadingListActivity;
import com.mirivex.ui.activity.shangxi.EnglishTextBookListActivity;
import com.mirivex.ui.activity.shop.ShopHomeActivity;
import com.mirivex.weight.MakeSureDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.mirivex.jobs.PoetryJobsTest.extras;
import static com.mirivex.jobs.PoetryJobsTest.row;
import static com.mirivex.jobs.PoetryJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A PDF from each reading list, its pages and the nudge to the shop, against the stand-in. */
public class ReadingJobsTest extends JobTest {

    /**
     * The counter is one-based over the page count: jumpTo(1) shows 2/4. The buy dialog comes only
     * on the last page, index 3.
     */
    @Test
    public void readThroughToTheShop() throws Exception {
        login("20230101", "123456");
        ChineseReadingListActivity list = open(ChineseReadingListActivity.class, extras("name", "阅读"));
        assertEquals("语文名著导读", text(list, R.id.tv_name));
        tapGridRow(list, 1);

        ReadDetailsActivity book = next(ReadDetailsActivity.class);
        assertEquals("1/4", text(book, R.id.tv_progress));
        PDFView pages = book.findViewById(R.id.pdfView);
        pages.jumpTo(1);
        assertEquals("2/4", text(book, R.id.tv_progress));
        // Checks only that the latest dialog is not the buy dialog, since other dialogs may have
        // been shown before.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MakeSureDialog);   // not before the last page
        pages.jumpTo(3);
        View buy = ShadowDialog.getLatestDialog().findViewById(R.id.btn_right);
        assertEquals("去购买", ((TextView) buy).getText().toString());
        buy.performClick();
        next(ShopHomeActivity.class);

        // Only the key-down event is sent. The settle that follows lets the screen handle it and
        // finish.
        book.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertTrue(book.isFinishing());
    }

    /** The other three lists open their PDFs in the same reader. */
    @Test
    public void eachListOpensItsPdf() throws Exception {
        login("20230101", "123456");
        tapGridRow(open(EnglishTextBookListActivity.class, null), 0);
        assertEquals("1/3", text(next(ReadDetailsActivity.class), R.id.tv_progress));

        // Row 1 of the maths list opens a two-page PDF.
        row(open(MathReadingListActivity.class, extras("name", "数学阅读")).findViewById(R.id.listview), 1).performClick();
        assertEquals("1/2", text(next(ReadDetailsActivity.class), R.id.tv_progress));

        // The same physics list screen with type hx shows the chemistry books.
        Bundle chemistry = extras("name", "化学阅读", "type", "hx");
        row(open(PhysicsReadingListActivity.class, chemistry).findViewById(R.id.listview), 1).performClick();
        assertEquals("1/3", text(next(ReadDetailsActivity.class), R.id.tv_progress));
    }

    /** An item without a PDF shows its notice and opens nothing, on each list. */
    @Test
    public void itemWithoutPdfShowsItsNotice() throws Exception {
        login("20230101", "123456");
        tapGridRow(open(ChineseReadingListActivity.class, extras("name", "阅读")), 2);
        // The grid lists show 暂时无篇章; the RecyclerView lists show 暂时无pdf.
        assertEquals("暂时无篇章", ShadowToast.getTextOfLatestToast());
        tapGridRow(open(EnglishTextBookListActivity.class, null), 2);
        assertEquals("暂时无篇章", ShadowToast.getTextOfLatestToast());

        RecyclerView maths = open(MathReadingListActivity.class, extras("name", "数学阅读")).findViewById(R.id.listview);
        row(maths, 2).performClick();
        assertEquals("暂时无pdf", ShadowToast.getTextOfLatestToast());
        RecyclerView physics = open(PhysicsReadingListActivity.class, extras("name", "物理阅读", "type", "wuli")).findViewById(R.id.listview);
        // Cleared because the maths list just showed the same text, which would otherwise let the
        // next assertion pass without a new toast.
        ShadowToast.reset();
        row(physics, 1).performClick();
        assertEquals("暂时无pdf", ShadowToast.getTextOfLatestToast());
        settle();
        // No activity start is left queued after the taps.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Taps row n of a reading grid (its content takes the tap). */
    private static void tapGridRow(Activity list, int n) throws InterruptedException {
        AbsListView grid = list.findViewById(R.id.grid);
        // getView is called with no recycled view, so the row is built fresh whether or not the
        // grid has laid out its children.
        grid.getAdapter().getView(n, null, grid).findViewById(R.id.ll_shizhan).performClick();
        settle();
    }
}
