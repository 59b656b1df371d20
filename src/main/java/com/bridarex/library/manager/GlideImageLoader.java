package com.bridarex.library.manager;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import c.b.a.g_2;
import c.b.a.n.k.f.b_2;
import c.b.a.r.c_2;

import cn.finalteam.galleryfinal.e_2;
import cn.finalteam.galleryfinal.widget.GFImageView;

public class GlideImageLoader implements e_2 {
    /**
     * Does nothing.
     */
    @Override
    public void clearMemoryCache() {
    }

    @Override
    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, final int width, final int height) {
        g_2.v(activity)
                .l("file://" + path)
                .M(defaultDrawable)
                .H(defaultDrawable)
                .s(width,height)
                .h(c.b.a.n.i.b_2.NONE)
                .w(true)
                .p(new c.b.a.r.j.e_2<b_2>(imageView) {
                    // The request is stored in a view tag under adapter_item_tag_key, not in the
                    // plain tag. This leaves setTag(Object) free for other uses, such as adapter
                    // items.
                    @Override
                    public c_2 getRequest() {
                        return (c_2) imageView.getTag(com.bridarex.library.R.id.adapter_item_tag_key);
                    }
                    @Override
                    public void setRequest(c_2 request) {
                        imageView.setTag(com.bridarex.library.R.id.adapter_item_tag_key, request);
                    }
                    @Override
                    protected void setResource(b_2 resource) {
                        imageView.setImageDrawable(resource);
                    }
                });
    }
}
