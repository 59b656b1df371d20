/*
 * Drives LRecyclerView under Robolectric with an RCommonAdapter of strings, recording each
 * onRefresh as "page/isRefresh" and each onLoadMore as its page index. serve() does what a caller
 * does when a page arrives: clear on a refresh, append rows, report through hasNextPage whether a
 * full page came, then setDone(). The tests check four things: setRefreshing and a pull-down both
 * start page 1; load-more fires once at the end while a next page exists; the empty view follows
 * the adapter; and loading page 1 again replaces rows.
 */
package com.bridarex.library.View.LrRecycleview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;
import com.bridarex.library.View.LrRecycleview.interfaces.OnLoadMoreListener;
import com.bridarex.library.View.LrRecycleview.interfaces.OnRefreshListener;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LRecyclerViewTest {

    private Context context;
    private LRecyclerView listview;
    private RCommonAdapter<String> adapter;
    /** page index and isRefresh() seen by each onRefresh() */
    private final List<String> refreshCalls = new ArrayList<>();
    /** page index seen by each onLoadMore() */
    private final List<Integer> loadMoreCalls = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        listview = new LRecyclerView(context, null);
        new FrameLayout(context).addView(listview);
        listview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RCommonAdapter<String>(context, android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(android.R.id.text1, item);
            }
        };
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Records the state at call time, for example "1/true" for a refresh of page 1.
                refreshCalls.add(listview.getPageIndex() + "/" + listview.isRefresh());
            }
        });
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreCalls.add(listview.getPageIndex());
            }
        });
    }

    /** Fixed size, shorter than a page of rows. */
    private void layout() {
        // Rows that extend past the 100 px height stay off screen, so reaching the last row of a
        // full page needs scrollToEnd().
        listview.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        listview.layout(0, 0, 300, 100);
    }

    private void scrollToEnd() {
        // getItemCount() - 1 is the last row; the layout() afterwards lets the list settle at the
        // new position.
        listview.scrollToPosition(adapter.getItemCount() - 1);
        layout();
    }

    /** What the callers do when a page arrives. */
    private void serve(int rows) {
        // Checked before adding, so a refresh result replaces the list instead of being appended.
        if (listview.isRefresh()) {
            adapter.clear();
        }
        List<String> page = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            // The label joins the current count and i as text, e.g. count 10 and i 2 give "row
            // 102"; only the number of rows matters here.
            page.add("row " + adapter.getItemCount() + i);
        }
        // A page shorter than getPageSize() means there is no next page; in these tests serve(10)
        // counts as full and serve(3) as short.
        listview.hasNextPage(page.size() >= listview.getPageSize());
        adapter.add(page);
        adapter.notifyDataSetChanged();
        // setDone() ends the refresh or load and advances the page index: here 3 was set, the
        // refresh reset it to 1, and done gives 2.
        listview.setDone();
    }

    @Test
    public void setRefreshingLoadsPageOneEvenWithPullDisabledAndSetDoneAdvances() {
        listview.setAdapter(new LRecyclerViewAdapter(adapter));
        listview.setRefreshEnabled(false);
        // Set to 3 to show that setRefreshing resets it to 1 before onRefresh runs.
        listview.setPageIndex(3);

        listview.setRefreshing(true);
        assertEquals("[1/true]", refreshCalls.toString());
        serve(10);
        assertFalse(listview.isRefresh());
        assertEquals(2, listview.getPageIndex());

        // a page index set by the caller (restored from a cache) is kept by setDone()
        listview.setPageIndex(5);
        listview.setDone();
        assertEquals(5, listview.getPageIndex());
    }

    @Test
    public void loadMoreFiresAtTheEndOnlyWhileThereIsANextPage() {
        listview.setAdapter(new LRecyclerViewAdapter(adapter));
        listview.setRefreshing(true);
        serve(10);
        layout();
        // After page 1 only the top rows are laid out, so no load-more has fired yet.
        assertEquals("[]", loadMoreCalls.toString());

        scrollToEnd();
        assertEquals("[2]", loadMoreCalls.toString());
        // still loading: no second request
        listview.scrollBy(0, -30);
        listview.scrollBy(0, 30);
        assertEquals("[2]", loadMoreCalls.toString());

        // The short page turns hasNextPage off while setDone still moves to page 3, so reaching
        // the end afterwards calls nothing.
        serve(3);
        assertEquals(3, listview.getPageIndex());
        scrollToEnd();
        listview.scrollBy(0, -30);
        listview.scrollBy(0, 30);
        assertEquals("[2]", loadMoreCalls.toString());
    }

    @Test
    public void takesRawOrWrappedAdapterAndEmptyViewFollowsTheData() {
        adapter.add(Arrays.asList("a", "b"));
        listview.setAdapter(adapter);
        layout();
        // The raw adapter works too: two rows give two child views.
        assertEquals(2, listview.getChildCount());

        View emptyView = new View(context);
        listview.setEmptyView(emptyView);
        listview.setAdapter(new LRecyclerViewAdapter(adapter));
        // The empty view is hidden while there are two rows; later notifyDataSetChanged calls show
        // it once the adapter is cleared and hide it again when there is one row.
        assertEquals(View.GONE, emptyView.getVisibility());

        adapter.clear();
        adapter.notifyDataSetChanged();
        assertEquals(View.VISIBLE, emptyView.getVisibility());

        adapter.add(Arrays.asList("c"));
        adapter.notifyDataSetChanged();
        assertEquals(View.GONE, emptyView.getVisibility());
        layout();
        assertEquals(1, listview.getChildCount());
    }

    @Test
    public void pullDownAtTheTopRefreshesOnlyWhenEnabled() {
        listview.setAdapter(new LRecyclerViewAdapter(adapter));
        layout();
        pullDown();
        assertEquals("[1/true]", refreshCalls.toString());

        // Ends the first refresh so that only the disabled flag decides whether the second pull
        // refreshes.
        listview.setDone();
        listview.setRefreshEnabled(false);
        pullDown();
        assertEquals(1, refreshCalls.size());
    }

    /** Rows shown from a cache shorter than a page, page index 1: page 1, loaded again, replaces them. */
    @Test
    public void pageOneLoadedAgainReplacesTheRows() {
        listview.setAdapter(new LRecyclerViewAdapter(adapter));
        adapter.add(Arrays.asList("a", "b"));
        listview.setPageIndex(1);
        listview.setDone();
        layout();
        // With two rows the list's end is already visible at page index 1, so the first layout
        // asks for page 1.
        assertEquals("[1]", loadMoreCalls.toString());
        // Page 1 counts as a refresh, so serve() clears the two cached rows before adding two;
        // setDone() then clears isRefresh and moves to page 2.
        serve(2);
        assertEquals(2, adapter.getItemCount());
        assertEquals(2, listview.getPageIndex());
        assertFalse(listview.isRefresh());
    }

    private void pullDown() {
        long t = SystemClock.uptimeMillis();
        // 200 dp in pixels, so the pull covers the same distance at any screen density.
        float distance = 200 * context.getResources().getDisplayMetrics().density;
        // DOWN, MOVE and UP share the down time t, making one gesture that starts near the top at
        // y = 10.
        listview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        listview.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 10 + distance, 0));
        listview.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 10 + distance, 0));
    }
}
