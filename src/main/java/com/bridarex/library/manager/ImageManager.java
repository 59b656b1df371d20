package com.bridarex.library.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.bridarex.library.R;

public class ImageManager {
    public static final String FOREWARD_SLASH = "/";
    public static final String ANDROID_RESOURCE = "android.resource://";
    private Context mContext;
    public ImageManager(Context context) {
        this.mContext = context;
    }
    public void loadRoundImage(String url,ImageView target) {
        // The default radius of 4 is passed unchanged to GlideRoundTransform.
        loadRoundImage(url,target,4);
    }
    public void loadRoundImage(String url,ImageView target,int radius) {
        // CenterCrop runs before the rounding transform, so the image is first cropped to fill the
        // target and only then rounded.
        Glide.with(mContext)
                .load(url)
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .crossFade()
                .transform(new CenterCrop(mContext),new GlideRoundTransform(mContext, radius))
                .into(target);
    }
    public void loadUrlImage(String url, ImageView target) {
        Glide.with(mContext)
                .load(url)
                .crossFade()
                .into(target);
    }
    public void loadLocalImage(String url, ImageView target) {
        Glide.with(mContext)
                .load("file://" + url)
                .placeholder(R.color.white)
                .error(R.color.white)
                .crossFade()
                .centerCrop()
                .into(target);
    }

    public void loadLocalImage1(String url, ImageView target) {
        Glide.with(mContext)
                .load(Environment.getExternalStorageDirectory()+"/alwyas_imagelooker/" + url)
                .placeholder(R.color.white)
                .error(R.color.white)
                .crossFade()
                .centerCrop()
                .into(target);
    }
    public void loadCircleLocalImage(String url, ImageView target) {
        Glide.with(mContext)
                .load("file://" + url)
                .placeholder(R.drawable.circle_logo)
                .error(R.drawable.circle_logo)
                .crossFade()
                .transform(new GlideCircleTransform(mContext))
                .into(target);
    }
    public void loadResImage(int resId, ImageView target) {
        Glide.with(mContext)
                .load(resourceIdToUri(resId))
                .placeholder(R.color.white)
                .error(R.color.white)
                .crossFade()
                .into(target);
    }
    public void loadCircleImage(String url, ImageView target) {
        // dontAnimate comes after crossFade in the chain, so the cross-fade set just before it
        // does not play for this load.
        Glide.with(mContext)
                .load(url)
                .placeholder(R.drawable.circle_logo)
                .error(R.drawable.circle_logo)
                .crossFade()
                .transform(new GlideCircleTransform(mContext))
                .dontAnimate()
                .into(target);
    }
    public void loadCircleResImage(int resId, ImageView target) {
        Glide.with(mContext)
                .load(resourceIdToUri(resId))
                .placeholder(R.drawable.circle_logo)
                .error(R.drawable.circle_logo)
                .crossFade()
                .transform(new GlideCircleTransform(mContext))
                .into(target);
    }
    public Uri resourceIdToUri(int resourceId) {
        return Uri.parse(ANDROID_RESOURCE + mContext.getPackageName() + FOREWARD_SLASH + resourceId);
    }
    public void clearAllCatchImage(Context context) {
        // Glide requires clearDiskCache to run on a background thread, so callers must not invoke
        // this on the main thread; only the disk cache is cleared, not the memory cache.
        Glide.get(context).clearDiskCache();
    }
}
