/*
 * Adapts Glide to the gallery library's ImageLoader interface. displayImage loads a local file
 * path into the gallery view, shows the given drawable as both placeholder and error image,
 * resizes to the requested width and height, and bypasses both the disk and memory caches.
 * clearMemoryCache does nothing.
 */
package com.bridarex.library.manager;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void clearMemoryCache() {
    }

    @Override
    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, final int width, final int height) {
        Glide.with(activity)
                .load("file://" + path)
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .override(width,height)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new com.bumptech.glide.request.target.ImageViewTarget<GlideDrawable>(imageView) {
                    @Override
                    public Request getRequest() {
                        // Glide's request is stored under a dedicated tag key instead of the
                        // view's plain tag, which leaves the plain tag free for other uses such as
                        // an adapter.
                        return (Request) imageView.getTag(com.bridarex.library.R.id.adapter_item_tag_key);
                    }
                    @Override
                    public void setRequest(Request request) {
                        imageView.setTag(com.bridarex.library.R.id.adapter_item_tag_key, request);
                    }
                    @Override
                    protected void setResource(GlideDrawable resource) {
                        imageView.setImageDrawable(resource);
                    }
                });
    }
}
