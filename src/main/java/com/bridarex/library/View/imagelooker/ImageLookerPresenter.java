/*
 * Backs an image browser. loadImage reads a list of image addresses and a start position from the
 * view's Intent and hands them back to the view, and setPosition tracks which image is current.
 * saveImage fixes the current address, loads it as a full-size Bitmap with Glide on a new thread,
 * and passes the bitmap through a Handler to save(). save() writes a timestamped file under an
 * external-storage folder, shows a toast, inserts the image into the media store and broadcasts a
 * media scan. loadImage must run before saveImage or getPositionImage, because both read images.
 */
package com.bridarex.library.View.imagelooker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * 浏览图片
 */

public class ImageLookerPresenter {
    private ImageLookerView view;
    private List<String> images;
    private int position ;
    /**
     * getImageType compares only against the first two entries, and its suffix match is
     * case-sensitive.
     */
    private String[] imageTypes = {".jpg",".png",".jpeg","webp"};
    private String imageUrl ;

    public ImageLookerPresenter(ImageLookerView view) {
        this.view = view;
    }
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter, so
     * save() runs there and not on the Glide worker thread.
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
        // imageUrl was set by saveImage before the load started, so the extension matches the
        // saved image. For example, "a.png" gives "png".
        String type = getImageType(imageUrl);
        // The name is the current time in milliseconds plus the extension, so two saves in the
        // same millisecond would share a name.
        String filename = System.currentTimeMillis() + "." + type;
        File mFile = new File(dir, filename);
        try {
            FileOutputStream fos = new FileOutputStream(mFile);
            // Bitmap.CompressFormat has a JPEG constant but no JPG, so "jpg" is renamed before
            // valueOf("JPEG"). The file name keeps its .jpg extension.
            if (TextUtils.equals(type, "jpg")) {
                type = "jpeg";
            }
            bitmap.compress(Bitmap.CompressFormat.valueOf(type.toUpperCase()), 100, fos);
            fos.flush();
            fos.close();
            Toast.makeText(view.getMyContext(),"保存成功",Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //通知图库更新
        try {
            // The media store insert is attempted even if the file write above failed. A failure
            // here only prints a stack trace.
            MediaStore.Images.Media.insertImage(view.getMyContext().getContentResolver(), mFile.getAbsolutePath(),
                    filename, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The scan broadcast asks the media scanner to index the newly written file path.
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + mFile.getPath()));
        view.getMyContext().sendBroadcast(scannerIntent);
    }
    /* 获取图片类型 */
    public String getImageType(String item) {
        String type ;
        // Maps ".jpg" to jpg and ".png" to png. Every other ending, including ".jpeg", ".webp" or
        // an upper-case ".JPG", falls back to jpeg.
        if (item.endsWith(imageTypes[0])){
            type = "jpg";
        }else if (item.endsWith(imageTypes[1])){
            type = "png";
        }else {
            type = "jpeg";
        }
        return type;
    }
    public List<String> getImages() {
        return images;
    }

    public String getPositionImage() {
        // Reads the position set by loadImage or setPosition. It throws if images was never filled
        // or if the position is out of range.
        return images.get(position);
    }

    /**
     * 加载图片
     */
    public void loadImage() {
        Intent dataIntent = view.getDataIntent();
        // Both extras come from the launching Intent; a missing "position" defaults to the first
        // image.
        images = dataIntent.getStringArrayListExtra("images");
        position = dataIntent.getIntExtra("position",0);
        view.setImageBrowse(images,position);
    }

    public void saveImage() {
        // The address is read once here, so the background load and the later file extension refer
        // to the same image even if the position changes meanwhile.
        imageUrl = getPositionImage();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Glide's get() blocks until decoding finishes, which is why the load runs on its
                // own thread. If it fails, the error is only printed and nothing is saved.
                try {
                    // 按原始尺寸加载图片
                    Bitmap bitmap = Glide.with(view.getMyContext())
                            .load(imageUrl)
                            .asBitmap()
                            .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                    // The bitmap travels in msg.obj to the handler, which casts it back and calls
                    // save().
                    Message message = new Message();
                    message.obj = bitmap;
                    handler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void setPosition(int position) {
        // Changing this makes getPositionImage, and so saveImage, use a different image.
        this.position = position;
    }
}
