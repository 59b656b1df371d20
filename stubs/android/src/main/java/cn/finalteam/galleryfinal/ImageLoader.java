// Stand-in for GalleryFinal (cn.finalteam.galleryfinal), which no registry here serves: the loader the picker shows its thumbnails through.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

/**
 * 图片加载器：由应用实现（例如用 Glide），GalleryFinal 用它显示图片。
 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height);

    void clearMemoryCache();
}
