/*
 * Holds the item list and click listener for RecyclerView adapters. onBindViewHolder attaches a
 * click handler and calls the subclass's convert with the item at that position, and getItemCount
 * follows mDatas.
 */
package com.bridarex.library.Adapter.recycleAdapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：持有数据和条目点击，条目内容由 convert 填充。
 * add(list) 加入数据并刷新（多数调用方加入后不再 notifyDataSetChanged()）；add(index, item) / clear 只改数据，调用方随后刷新。
 */
public abstract class RMultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas = new ArrayList<T>();
    protected OnItemClickListener<T> mOnItemClickListener;

    public RMultiItemTypeAdapter(Context context) {
        mContext = context;
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The handler is set again on each bind, which replaces the one left from the holder's
        // previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Reading the position at click time, not the bound position, keeps the index
                    // right after items above are inserted or removed without a rebind;
                    // NO_POSITION, which a removed or not yet laid out item reports, is dropped.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(holder, mDatas.get(adapterPosition), adapterPosition);
                    }
                }
            }
        });
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void add(List<T> list) {
        mDatas.addAll(list);
        // A full refresh follows the append, unlike add(index, item) and clear below.
        notifyDataSetChanged();
    }

    public void add(int index, T item) {
        mDatas.add(index, item);
    }

    public void clear() {
        mDatas.clear();
    }

    public List<T> getList() {
        return mDatas;
    }

    /**
     * Returns the same live list as getList.
     */
    public List<T> getDatas() {
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(RecyclerView.ViewHolder holder, T t, int position);
    }
}
