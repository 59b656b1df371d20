/*
 * Holds the item list and click listener that list adapters share; BaseAdapter reads the count and
 * items from mDatas, and subclasses fill each row in convert.
 */
package com.bridarex.library.Adapter.listAdapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView / GridView 适配器基类：持有数据和条目点击，条目内容由 convert 填充。
 * add / remove 只改数据，调用方随后 notifyDataSetChanged()。
 */
public abstract class LMultiItemTypeAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * The list starts empty, so getCount is 0 until items are added; getList hands out this same
     * instance, so edits made through it change what the adapter shows.
     */
    protected List<T> mDatas = new ArrayList<T>();
    protected OnItemClickListener<T> mOnItemClickListener;

    public LMultiItemTypeAdapter(Context context) {
        mContext = context;
    }

    protected abstract void convert(LViewHolder holder, T t, int position);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so a row's id shifts when items are inserted or removed
        // before it.
        return position;
    }

    public void add(T item) {
        mDatas.add(item);
    }

    public void add(int index, T item) {
        mDatas.add(index, item);
    }

    public void add(int index, List<T> list) {
        mDatas.addAll(index, list);
    }

    public void remove(int position) {
        mDatas.remove(position);
    }

    public List<T> getList() {
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(LViewHolder holder, T t, int position);
    }
}
