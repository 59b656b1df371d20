// Stand-in for GalleryFinal (cn.finalteam.galleryfinal), which no registry here serves: the photo picker hands back the newest image files in the device's pictures folder.
package cn.finalteam.galleryfinal;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 图片选择。替身没有选择界面：用户“选中”的是设备图片目录（外部存储的 Pictures，含子目录）里
 * 最新的图片文件，最多 maxSize 张，按修改时间从新到旧；目录里没有图片就等于用户取消了选择，
 * 走 onHanlderFailure。和真正的选择界面一样，结果在调用返回之后才从主线程回调。
 */
public class GalleryFinal {
    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    private static CoreConfig coreConfig;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    /**
     * 多选图片
     *
     * @param requestCode 原样传回回调
     * @param maxSize     最多选几张
     */
    public static void openGalleryMuti(final int requestCode, final int maxSize, final OnHanlderResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only the null check uses coreConfig; its image loader, theme and function
                // switches are never read, so camera, crop, edit and preview settings have no
                // effect here, unlike in the library's picker screen.
                if (coreConfig == null) {
                    callback.onHanlderFailure(requestCode, "图片选择未初始化");
                    return;
                }
                List<File> images = new ArrayList<>();
                // The images come from walking the public Pictures folder on the main thread, not
                // from the media store the library's picker lists, so images kept in other folders
                // are never returned.
                collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
                if (images.isEmpty()) {
                    callback.onHanlderFailure(requestCode, "未选择图片");
                    return;
                }
                Collections.sort(images, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        return Long.compare(b.lastModified(), a.lastModified());
                    }
                });
                List<PhotoInfo> result = new ArrayList<>();
                for (int i = 0; i < images.size() && i < maxSize; i++) {
                    result.add(new PhotoInfo(images.get(i).getAbsolutePath()));
                }
                callback.onHanlderSuccess(requestCode, result);
            }
        });
    }

    private static void collectImages(File dir, List<File> images) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectImages(file, images);
            } else if (isImage(file.getName())) {
                images.add(file);
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 选择结果回调
     */
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
