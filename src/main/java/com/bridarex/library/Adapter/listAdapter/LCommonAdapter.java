/*
 * Adapts one item layout to ListView and GridView rows: getView reuses or inflates a holder
 * through LViewHolder.get, connects the row click to the base class's listener, then passes the
 * holder and the row's data to the subclass's convert.
 */
package com.bridarex.library.Adapter.listAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 单一布局的 ListView / GridView 适配器，子类实现 convert 填充条目；
 * 点击整个条目回调 OnItemClickListener
 */
public abstract class LCommonAdapter<T> extends LMultiItemTypeAdapter<T> {

    protected int mLayoutId;

    public LCommonAdapter(Context context, int layoutId) {
        super(context);
        mLayoutId = layoutId;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LViewHolder holder = LViewHolder.get(mContext, convertView, parent, mLayoutId);
        // The listener is replaced on every call, so a recycled row reports the position it was
        // last bound to rather than the one it was created for.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder, mDatas.get(position), position);
                }
            }
        });
        convert(holder, mDatas.get(position), position);
        return holder.getConvertView();
    }
}
