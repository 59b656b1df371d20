/*
 * Extends RecyclerView with a pull-to-refresh gesture, scroll-to-bottom paging and an optional
 * empty view, all driven by a few shared flags. A long enough pull calls setRefreshing(true),
 * which rewinds to page 1 and calls OnRefreshListener. Reaching the last visible item calls
 * OnLoadMoreListener, and mLoadingMore blocks repeat calls. The caller reports each response with
 * hasNextPage and ends the request with setDone, which advances mPageIndex only if the page was
 * marked as served. An adapter data observer keeps the empty view's visibility in step with the
 * item count.
 */
package com.bridarex.library.View.LrRecycleview.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridarex.library.View.LrRecycleview.interfaces.OnLoadMoreListener;
import com.bridarex.library.View.LrRecycleview.interfaces.OnRefreshListener;

/**
 * 带下拉刷新、上拉加载和分页页码的 RecyclerView。
 *
 * 用法：setOnRefreshListener / setOnLoadMoreListener 里发请求，请求参数取 getPageIndex()（从 1 开始）
 * 和 getPageSize()；返回后 isRefresh() 为 true（刷新或第 1 页）时先清空数据，再 hasNextPage(本页条数 >= 每页条数)，
 * 加入数据并 notifyDataSetChanged()，最后 setDone()。
 * setDone() 结束本次刷新或加载；本页已返回（调用过 hasNextPage）时页码加 1，指向下一页。
 * 调用方自己 setPageIndex(n) 后再 setDone()，页码保持 n。
 */
public class LRecyclerView extends RecyclerView {

    /** 下拉超过这个距离（dp）松手才刷新 */
    private static final int PULL_REFRESH_DISTANCE = 60;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    /** 正在刷新（第 1 页） */
    private boolean mRefreshing = false;
    /** 正在加载下一页 */
    private boolean mLoadingMore = false;
    /**
     * Only hasNextPage changes this, and setRefreshing leaves it alone. While it is false,
     * onScrolled never fires load-more, even after a refresh, until the caller reports true again.
     */
    private boolean mHasNextPage = true;
    /** 本次请求的这一页已返回，setDone() 时页码加 1 */
    private boolean mPageServed = false;
    /**
     * This is the 1-based page the next request should ask for. setDone moves it forward by at
     * most one per served page.
     */
    private int mPageIndex = 1;
    private int mPageSize = 10;

    private View mEmptyView;
    private Adapter mAdapter;
    private float mDownY;
    /**
     * Records whether the list was already at the top when the finger went down; a pull only
     * counts as a refresh if it started there.
     */
    private boolean mDownAtTop;

    /**
     * Re-checks emptiness on full changes, inserts and removals. Range changes and moves keep the
     * item count the same, and they fall through to the default no-op handlers.
     */
    private final AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public LRecyclerView(Context context) {
        super(context);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 原始适配器（RCommonAdapter）和 LRecyclerViewAdapter 都可以
     */
    @Override
    public void setAdapter(Adapter adapter) {
        // Detaches from the previous adapter first, so that adapter's later changes no longer
        // toggle this view's empty view.
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mEmptyObserver);
        }
        mAdapter = adapter;
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mEmptyObserver);
        }
        // Runs once now, because registering the observer does not fire it for data that is
        // already present. A null adapter counts as empty.
        checkEmpty();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.mLoadMoreListener = listener;
    }

    /**
     * 只关掉下拉手势，setRefreshing(true) 照样加载
     */
    public void setRefreshEnabled(boolean enabled) {
        this.mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnable(boolean enabled) {
        this.mLoadMoreEnabled = enabled;
    }

    /**
     * true：回到第 1 页并回调 onRefresh()，首次加载也走这里
     */
    public void setRefreshing(boolean refreshing) {
        // Passing false only clears the refreshing flag. Unlike setDone, it leaves the page index
        // and the served mark as they are.
        if (!refreshing) {
            mRefreshing = false;
            return;
        }
        mRefreshing = true;
        // Cancels load-more bookkeeping and rewinds before the synchronous callback, so the
        // listener already sees getPageIndex() == 1 and isRefresh() == true.
        mLoadingMore = false;
        mPageServed = false;
        mPageIndex = 1;
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    /**
     * 正在刷新或请求第 1 页，返回的数据要替换掉原来的
     */
    public boolean isRefresh() {
        // The mPageIndex == 1 test also covers a first page that was requested without
        // setRefreshing, for example after setPageIndex(1).
        return mRefreshing || mPageIndex == 1;
    }

    /**
     * 本页已返回，是否还有下一页
     */
    public void hasNextPage(boolean hasNext) {
        this.mHasNextPage = hasNext;
        // Marks this page as delivered; setDone consumes the mark to advance the page index.
        this.mPageServed = true;
    }

    /**
     * 结束刷新或加载；本页已返回时页码指向下一页
     */
    public void setDone() {
        // Trace: a refresh sets page 1, the caller calls hasNextPage(true) and then setDone, and
        // the page becomes 2. If a request fails and hasNextPage is never called, the page stays
        // where it was, so the next attempt asks for the same page.
        if (mPageServed) {
            mPageIndex++;
            mPageServed = false;
        }
        mRefreshing = false;
        mLoadingMore = false;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.mPageIndex = pageIndex;
        // Clearing the served mark keeps the caller's page, so setDone after setPageIndex(n)
        // leaves mPageIndex at n.
        this.mPageServed = false;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int pageSize) {
        // The value is only stored for callers to read through getPageSize(); this view never uses
        // it itself.
        this.mPageSize = pageSize;
    }

    /**
     * 数据为空时显示 emptyView，否则隐藏
     */
    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
        checkEmpty();
    }

    private void checkEmpty() {
        if (mEmptyView == null) {
            return;
        }
        // Only the empty view's visibility changes; the list itself stays visible either way.
        boolean empty = mAdapter == null || mAdapter.getItemCount() == 0;
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                // canScrollVertically(-1) is false when nothing lies above, meaning the list is at
                // its top.
                mDownAtTop = !canScrollVertically(-1);
                break;
            case MotionEvent.ACTION_UP:
                // The threshold is 60 dp in pixels, for example 180 px at density 3.0. Only the
                // net vertical distance between down and up is compared, not the path taken.
                float distance = PULL_REFRESH_DISTANCE * getResources().getDisplayMetrics().density;
                // A pull is ignored while a refresh or load-more is running, so only one request
                // is in flight at a time.
                if (mDownAtTop && ev.getY() - mDownY > distance
                        && mRefreshEnabled && !mRefreshing && !mLoadingMore) {
                    setRefreshing(true);
                }
                break;
            default:
                break;
        }
        // The event always goes on to RecyclerView, so normal scrolling and clicks keep working;
        // the pull check only observes.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Each guard stops a duplicate or pointless request: load-more disabled, no listener, no
        // next page, a request already running, or no adapter.
        if (!mLoadMoreEnabled || mLoadMoreListener == null || !mHasNextPage
                || mRefreshing || mLoadingMore || mAdapter == null) {
            return;
        }
        int itemCount = mAdapter.getItemCount();
        // Fires once the last adapter position is visible, and mLoadingMore then blocks further
        // calls until setDone. An empty list never triggers load-more.
        if (itemCount > 0 && getLastVisiblePosition() >= itemCount - 1) {
            mLoadingMore = true;
            // Clears any stale served mark, so setDone only advances if this new page is reported.
            mPageServed = false;
            mLoadMoreListener.onLoadMore();
        }
    }

    private int getLastVisiblePosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager 也是 LinearLayoutManager
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // Other layout managers get NO_POSITION (-1). That value never reaches itemCount - 1 for a
        // non-empty list, so load-more never fires with them.
        return NO_POSITION;
    }
}
