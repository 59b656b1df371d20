/*
 * Wraps one inflated list row and stores itself in the row's tag, so a recycled convertView yields
 * the same holder and its cached child views. The setters look up children by id and return the
 * holder so calls can be chained.
 */
package com.bridarex.library.Adapter.listAdapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.library.manager.ImageManager;

/**
 * ListView / GridView 通用 ViewHolder，保存在 convertView 的 tag 里复用
 */
public class LViewHolder {

    private SparseArray<View> mViews;
    private View mConvertView;
    private Context mContext;
    private ImageManager mImageManager;

    public LViewHolder(Context context, View itemView) {
        mContext = context;
        mConvertView = itemView;
        mViews = new SparseArray<View>();
        mImageManager = new ImageManager(context);
        // This tag is how get() recovers the holder when the ListView passes the row back as
        // convertView.
        mConvertView.setTag(this);
    }

    public static LViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the returned row itself; the parent
            // is passed only so the layout's params are resolved.
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return new LViewHolder(context, itemView);
        }
        // A recycled view must have come from this method, because its tag is cast straight to
        // LViewHolder.
        return (LViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 通过 viewId 获取控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // A miss is stored too, but a stored null fails the check above, so an absent id is
            // searched again on each call.
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public LViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public LViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public LViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * 本地图片（文件路径）
     */
    public LViewHolder setLocalImageUrl(int viewId, String localPath) {
        ImageView view = getView(viewId);
        mImageManager.loadLocalImage(localPath, view);
        return this;
    }

    public LViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
