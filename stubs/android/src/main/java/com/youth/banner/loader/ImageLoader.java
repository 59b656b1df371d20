// Stand-in for the Banner library (com.youth.banner), which no registry here serves: the loader through which the banner shows each image.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 由应用实现：把 path（网址、资源 id 等，应用自己决定）显示到 imageView 上。
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
