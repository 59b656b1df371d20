/*
 * Callback that LRecyclerView fires when scrolling reaches the last item.
 */
package com.bridarex.library.View.LrRecycleview.interfaces;

/**
 * 列表滑到底部、还有下一页时回调，此时页码已是要加载的那一页
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
