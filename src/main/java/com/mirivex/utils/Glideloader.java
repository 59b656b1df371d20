/*
 * Bridges the banner's image loading to an ImageManager, built lazily from the first context
 * passed in and reused after that.
 */
package com.mirivex.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bridarex.library.manager.ImageManager;
import com.youth.banner.loader.ImageLoader;

public class Glideloader extends ImageLoader {
    private ImageManager imageManager = null;
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (imageManager == null) {
            imageManager = new ImageManager(context);
        }
        // Other path types, including null, are ignored and the ImageView is left as it was.
        if (path instanceof String) {//字符串按网址加载，整数按资源 id 加载
            imageManager.loadUrlImage((String) path, imageView);
        } else if (path instanceof Integer) {
            imageManager.loadResImage((Integer) path, imageView);
        }
    }
}
