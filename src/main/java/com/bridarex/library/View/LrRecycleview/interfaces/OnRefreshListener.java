/*
 * Callback that LRecyclerView fires to reload from the first page.
 */
package com.bridarex.library.View.LrRecycleview.interfaces;

/**
 * 下拉刷新（或 setRefreshing(true)）时回调，此时页码已回到第 1 页
 */
public interface OnRefreshListener {
    void onRefresh();
}
