/*
 * Binds every RecyclerView item to one layout: viewType is ignored, and every holder is inflated
 * from mLayoutId through ViewHolder.createViewHolder, then filled by the subclass's convert.
 */
package com.bridarex.library.Adapter.recycleAdapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;

/**
 * 单一布局的 RecyclerView 适配器，子类实现 convert 填充条目
 */
public abstract class RCommonAdapter<T> extends RMultiItemTypeAdapter<T> {

    protected int mLayoutId;

    public RCommonAdapter(Context context, int layoutId) {
        super(context);
        mLayoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }
}
