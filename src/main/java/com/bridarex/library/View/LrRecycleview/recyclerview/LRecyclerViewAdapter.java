/*
 * Passes every adapter call straight through to a wrapped inner adapter, so holder creation,
 * binding, item count, view type and item id all come from it unchanged. The constructor registers
 * an observer on the inner adapter. That observer repeats each change notification on this
 * adapter. As a result, RecyclerView and its other observers, such as LRecyclerView's empty-view
 * check, follow the inner adapter's updates. The inner adapter must not be null, because the
 * constructor registers on it straight away.
 */
package com.bridarex.library.View.LrRecycleview.recyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 包装 LRecyclerView 的数据适配器。
 * 条目、类型和点击都交给内部适配器；调用方只对内部适配器 notifyDataSetChanged()，
 * 所以内部适配器的数据变化都转发给本适配器，列表和空布局才会跟着更新。
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView.Adapter mInnerAdapter;

    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            // The payload variant keeps the payload, so partial rebinds still reach the inner
            // adapter's binding code.
            notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyItemMoved(fromPosition, toPosition);
        }
    };

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(mDataObserver);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders come from the inner adapter, so its view types and its onBindViewHolder stay
        // matched.
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // This returns the inner adapter's id; RecyclerView only relies on it when stable ids are
        // enabled on this adapter.
        return mInnerAdapter.getItemId(position);
    }
}
