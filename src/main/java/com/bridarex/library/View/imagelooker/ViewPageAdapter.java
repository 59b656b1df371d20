/*
 * Supplies ViewPager pages for a list of image paths or URLs. Each new page is an inflated layout
 * whose ImageView is wrapped in a PhotoViewAttacher for zooming, and Glide fills it
 * asynchronously. Built pages are kept in a SparseArray by position while attached, and
 * destroyItem drops them. MyTarget shrinks each loaded bitmap to fit the screen before showing it.
 * A Handler and save() write a bitmap to a timestamped file in an external-storage folder and then
 * register it with the media store.
 */
package com.bridarex.library.View.imagelooker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;

import com.bridarex.library.R;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.ScreenUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ViewPageAdapter extends PagerAdapter {
    private Context context;
    private List<String> images;
    /**
     * Holds the pages built so far, keyed by position. Entries are removed again in destroyItem.
     */
    private SparseArray<View> cacheView;
    public static final int REQ_CODE_SELECT_IMAGE = 100;
    public static final int REQ_CODE_DOODLE = 101;
    private String[] imageTypes = {".jpg",".png",".jpeg","webp"};
    private String imageUrl ;
    /**
     * Holds the first container passed to instantiateItem; later calls do not replace it.
     */
    private ViewGroup containerTemp;
    public ViewPageAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
        // The SparseArray is sized to the image count, so a null list throws here.
        cacheView = new SparseArray<>(images.size());
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page View itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        if (null==containerTemp){
            containerTemp=container;
        }
        // Pages are reused while still cached; a destroyed page is built again when revisited.
        View cache = cacheView.get(position);
        if (cache == null) {
            // The layout is inflated without attaching it, because the view is added to the
            // container further below.
            cache = LayoutInflater.from(context).inflate(R.layout.item_activity_imagelooker, container, false);
            cache.setTag(position);
            final ImageView imageView = (ImageView) cache.findViewById(R.id.image);
            // The attacher gives the ImageView pinch-zoom and pan. It needs update() whenever the
            // bitmap changes.
            final uk.co.senab.photoview.PhotoViewAttacher imageViewAttacher = new PhotoViewAttacher(imageView);
            String bigImagePath = images.get(position);
            LogUtils.i("bigImagePath: " + bigImagePath);
            Glide.with(context).load(bigImagePath.startsWith("http") ? bigImagePath : "file://" + bigImagePath)
                    .asBitmap()
                    .into(new MyTarget(imageViewAttacher));
            // Tapping the photo closes the screen, so context must be an Activity or the cast
            // fails.
            imageViewAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    ((Activity) context).finish();
                }
            });

            //创建图片保存文件夹
            File dir = new File(Environment.getExternalStorageDirectory(), "alwyas_imagelooker");
            // The save folder is created each time a new page is built, before any save happens.
            if (!dir.exists()) {
                dir.mkdir();
            }

            cacheView.put(position, cache);
        }
        // destroyItem detaches and uncaches a page, so a reused view has no other parent.
        container.addView(cache);
        return cache;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is detached and dropped from the cache so its bitmap can be reclaimed.
        container.removeView((View) object);
        cacheView.remove(position);
    }

    /**
     * Receives Glide's decoded bitmap for one page and displays it, scaled down when it is larger
     * than the screen.
     */
    private class MyTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
        private PhotoViewAttacher viewAttacher;

        public MyTarget(PhotoViewAttacher viewAttacher) {
            this.viewAttacher = viewAttacher;
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
            int owidth = resource.getWidth();
            int oheight = resource.getHeight();
            int tWidth = ScreenUtils.getScreenWidth(context);// 屏幕宽度
            int tHeight = ScreenUtils.getScreenHeight(context);// 屏幕高度
            // Each side is clamped to the screen separately; the smaller ratio is then applied to
            // both sides so the aspect ratio is kept.
            tWidth = owidth <= tWidth ? owidth : tWidth;
            tHeight = oheight <= tHeight ? oheight : tHeight;
            //根据屏幕尺寸进行缩放
            if (tWidth != owidth || tHeight != oheight) {
                // Example: a 2000x1000 image on a 1080x1920 screen clamps to 1080x1000. That gives
                // sx = min(0.54, 1.0) = 0.54, so the result is 1080x540. An image that fits on
                // both sides skips scaling.
                float sx = Math.min(((float) tWidth) / owidth, ((float) tHeight) / oheight);
                float sy = sx;
                Matrix matrix = new Matrix();
                matrix.postScale(sx, sy); //长和宽放大缩小的比例
                Log.v("size", owidth + "");
                Log.v("size", oheight + "");
                // Filtering is enabled so the downscaled copy is smoothed.
                Bitmap bmp1 = Bitmap.createBitmap(resource, 0, 0, owidth, oheight, matrix, true);
                viewAttacher.getImageView().setImageBitmap(bmp1);
                // update() makes the attacher recompute its zoom matrix for the new drawable.
                viewAttacher.update();
            } else {
                viewAttacher.getImageView().setImageBitmap(resource);
                viewAttacher.update();
            }

        }

    }

    /* 获取图片类型 */
    public String getImageType(String item) {
        String type ;
        // Uses the same mapping as the presenter: ".jpg" gives jpg, ".png" gives png, and anything
        // else gives jpeg.
        if (item.endsWith(imageTypes[0])){
            type = "jpg";
        }else if (item.endsWith(imageTypes[1])){
            type = "png";
        }else {
            type = "jpeg";
        }
        return type;
    }
    /**
     * Bound to the Looper of the thread that builds the adapter, it turns a Bitmap in msg.obj into
     * a call to save().
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            save((Bitmap) msg.obj);
        }
    };

    private void save(Bitmap bitmap) {
        //保存图片
        File dir;
        dir = new File(Environment.getExternalStorageDirectory(), "alwyas_imagelooker");
        if (!dir.exists()) {
            dir.mkdir();
        }
        // The extension comes from imageUrl through getImageType. The file name is the current
        // millisecond time plus that extension.
        String type = getImageType(imageUrl);
        String filename = System.currentTimeMillis() + "." + type;
        File mFile = new File(dir, filename);
        try {
            FileOutputStream fos = new FileOutputStream(mFile);
            // CompressFormat has no JPG constant, so jpg is mapped to JPEG before valueOf. The
            // file keeps its .jpg name.
            if (TextUtils.equals(type, "jpg")) {
                type = "jpeg";
            }
            bitmap.compress(Bitmap.CompressFormat.valueOf(type.toUpperCase()), 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //通知图库更新
        try {
            // The media store insert is attempted even if writing the file failed, and a failure
            // here only prints a stack trace.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), mFile.getAbsolutePath(), filename, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        LogUtils.i("保存的图片路径"+mFile.getAbsolutePath());
        // The scan broadcast asks the media scanner to index the written file.
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + mFile.getPath()));
        context.sendBroadcast(scannerIntent);
    }

}
