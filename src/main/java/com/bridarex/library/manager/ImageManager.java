package com.bridarex.library.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import c.b.a.g_2;
import c.b.a.n.k.e.i_2;

import com.bridarex.library.R;

public class ImageManager {
    public static final String FOREWARD_SLASH = "/";
    public static final String ANDROID_RESOURCE = "android.resource://";
    private Context mContext;
    public ImageManager(Context context) {
        this.mContext = context;
    }
    /**
     * Uses a corner radius of 4 when none is given.
     */
    public void loadRoundImage(String url,ImageView target) {
        loadRoundImage(url,target,4);
    }
    /**
     * Both transforms are applied in the order listed, so the rounding works on the output of the
     * first.
     */
    public void loadRoundImage(String url,ImageView target,int radius) {
        g_2.w(mContext)
                .l(url)
                .L(R.drawable.default_img)
                .G(R.drawable.default_img)
                .C()
                .Q(new i_2(mContext),new GlideRoundTransform(mContext, radius))
                .o(target);
    }
    public void loadUrlImage(String url, ImageView target) {
        g_2.w(mContext)
                .l(url)
                .C()
                .o(target);
    }
    public void loadLocalImage(String url, ImageView target) {
        g_2.w(mContext)
                .l("file://" + url)
                .L(R.color.white)
                .G(R.color.white)
                .C()
                .A()
                .o(target);
    }

    /**
     * Here url is a file name inside the alwyas_imagelooker folder at the root of external
     * storage.
     */
    public void loadLocalImage1(String url, ImageView target) {
        g_2.w(mContext)
                .l(Environment.getExternalStorageDirectory()+"/alwyas_imagelooker/" + url)
                .L(R.color.white)
                .G(R.color.white)
                .C()
                .A()
                .o(target);
    }
    public void loadCircleLocalImage(String url, ImageView target) {
        g_2.w(mContext)
                .l("file://" + url)
                .L(R.drawable.circle_logo)
                .G(R.drawable.circle_logo)
                .C()
                .Q(new GlideCircleTransform(mContext))
                .o(target);
    }
    public void loadResImage(int url, ImageView target) {
        g_2.w(mContext)
                .k(resourceIdToUri(url))
                .L(R.color.white)
                .G(R.color.white)
                .C()
                .o(target);
    }
    public void loadCircleImage(String url, ImageView target) {
        g_2.w(mContext)
                .l(url)
                .L(R.drawable.circle_logo)
                .G(R.drawable.circle_logo)
                .C()
                .Q(new GlideCircleTransform(mContext))
                .F()
                .o(target);
    }
    public void loadCircleResImage(int url, ImageView target) {
        g_2.w(mContext)
                .k(resourceIdToUri(url))
                .L(R.drawable.circle_logo)
                .G(R.drawable.circle_logo)
                .C()
                .Q(new GlideCircleTransform(mContext))
                .o(target);
    }
    /**
     * The resource id is written in decimal after the package name, which is the form the
     * android.resource scheme expects.
     */
    public Uri resourceIdToUri(int resourceId) {
        return Uri.parse(ANDROID_RESOURCE + mContext.getPackageName() + FOREWARD_SLASH + resourceId);
    }
    /**
     * Uses the context passed in, not the one stored at construction.
     */
    public void clearAllCatchImage(Context context) {
        g_2.j(context).h();
    }
}
