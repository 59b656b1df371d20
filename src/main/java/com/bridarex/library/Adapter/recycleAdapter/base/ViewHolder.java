/*
 * A RecyclerView holder for one inflated item. Child views are found by id once and kept in a
 * SparseArray, and each setter looks a child up through getView, changes it and returns the holder
 * so calls can be chained inside convert.
 */
package com.bridarex.library.Adapter.recycleAdapter.base;

import android.content.Context;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridarex.library.manager.ImageManager;

/**
 * RecyclerView 通用 ViewHolder，按 id 缓存条目里的控件
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews;
    private View mConvertView;
    private Context mContext;
    /**
     * Each holder creates its own ImageManager, which the three URL image setters use.
     */
    private ImageManager mImageManager;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        mViews = new SparseArray<View>();
        mImageManager = new ImageManager(context);
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent only
        // supplies layout parameters.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    /**
     * 通过 viewId 获取控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // A missing id caches null, which fails the check above, so it is looked up again next
            // time.
            mViews.put(viewId, view);
        }
        // This cast is unchecked: the caller's target type decides T, so reading an ImageView id
        // into a TextView throws ClassCastException where the result is assigned.
        return (T) view;
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setHtmlText(int viewId, String html) {
        TextView tv = getView(viewId);
        // The string is parsed as HTML, so tags such as <b> become styled text and entities are
        // decoded.
        tv.setText(Html.fromHtml(html));
        return this;
    }

    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        // textColor is a resolved color value, not a resource id; setTextColorRes takes ids.
        view.setTextColor(textColor);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = getView(viewId);
        // The resource id is first resolved to a color through the context's Resources.
        view.setTextColor(mContext.getResources().getColor(textColorRes));
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // false means GONE, so the view also gives up its layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * 网络图片
     */
    public ViewHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        mImageManager.loadUrlImage(url, view);
        return this;
    }

    /**
     * 网络图片，裁成圆形
     */
    public ViewHolder setCircleImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        mImageManager.loadCircleImage(url, view);
        return this;
    }

    /**
     * 网络图片，圆角
     */
    public ViewHolder setRoundImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        mImageManager.loadRoundImage(url, view);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
