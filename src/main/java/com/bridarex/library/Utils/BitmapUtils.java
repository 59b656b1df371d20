/*
 * Shrinks images and saves them as JPEG. getCompressImagePath decodes a file, comp re-encodes and
 * downsamples it toward an 800 by 480 frame, and compressImage lowers quality until the bytes fit
 * in 512 KB. saveBitmap then writes the result under a random name in the package cache folder and
 * returns its path. convertToBlackWhite is separate: it greys a bitmap and crops it to a fixed
 * thumbnail size.
 */
package com.bridarex.library.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * bitmap格式图片处理 （缩放，保存等等）
 * 
 */
public class BitmapUtils {

	public static final String SD_PATH = "/sdcard/wxzb/pic/";
	public static final String IN_PATH = "/wxzb/pic/";

	public static String getCatchDirectory(Context mContext) {
		// Ends with a separator so a file name can be appended directly.
		return "/sdcard/" + AppUtils.getPackageName(mContext) + "/cache/";
	}

	/**
	 * 将bitmap对象按比例缩放并质量压缩至大小限定512K
	 * 
	 * @param image 原图
	 * @return 压缩后的图片
	 */
	private static Bitmap comp(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// Size is measured in whole KB. A 600 KB encoding is redone at quality 50, while 512 KB or
		// less stays at quality 100.
		if (baos.toByteArray().length / 1024 > 512) {
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// With inJustDecodeBounds set, the decode returns no bitmap, only outWidth and outHeight,
		// so no pixels are allocated.
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// 目标尺寸按800*480计算
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// Only one side sets the factor. A 3000x2000 landscape gives 3000/480 = 6 and a 1200x1600
		// portrait gives 1600/800 = 2. A square image keeps 1 because neither branch matches.
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// A fresh stream is needed because the bounds pass consumed the first one.
		isBm = new ByteArrayInputStream(baos.toByteArray());
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		return compressImage(bitmap);
	}

	/**
	 * 压缩图片质量
	 * 
	 * @param image
	 * @return
	 */
	private static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		// Quality drops in steps of 10 until the output is at most 512 KB. The first loop pass
		// re-encodes at 100 again. The loop stops once quality 0 has been tried.
		while (baos.toByteArray().length / 1024 > 512 && options >= 0) { // 循环判断图片大小是否大于512kb,大于继续压缩
			baos.reset();// 重置baos即让下一次的写入覆盖之前的内容
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 将压缩后的图片保存到baos中
			options -= 10;// 图片质量每次减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		return BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
	}

	public static String getCompressImagePath(Context mContext, String filePath) {
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		// An undecodable file gives a null bitmap and so a null path.
		if (bitmap == null)
			return null;
		return saveBitmap(mContext, comp(bitmap));
	}
	

	/**
	 * 转换成黑白
	 * 
	 * @param bmSrc
	 * @return
	 */
	public static Bitmap convertToBlackWhite(Bitmap bmSrc) {
		int width = bmSrc.getWidth(); // 获取位图的宽
		int height = bmSrc.getHeight(); // 获取位图的高
		int pixels[] = new int[width * height]; // 通过位图的大小创建像素点数组

		bmSrc.getPixels(pixels, 0, width, 0, 0, width, height);
		int alpha = 0xFF << 24;
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				int grey = pixels[width * i + j];
				int red = ((grey & 0x00FF0000) >> 16);
				int green = ((grey & 0x0000FF00) >> 8);
				int blue = (grey & 0x000000FF);
				// Pure red 0xFFFF0000 gives 255*0.3 = 76.5, truncated to 76. That value is written
				// to all three channels, with alpha forced opaque.
				grey = (int) (red * 0.3 + green * 0.59 + blue * 0.11);
				grey = alpha | (grey << 16) | (grey << 8) | grey;
				pixels[width * i + j] = grey;
			}
		}
		Bitmap newBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		newBmp.setPixels(pixels, 0, width, 0, 0, width, height);

		// The grey image is then scaled and cropped to 380 by 460, so the output size does not
		// follow the input.
		newBmp = ThumbnailUtils.extractThumbnail(newBmp, 380, 460);
		return newBmp;
	}

	/**
	 * 生成随机文件名
	 * 
	 * @return
	 */
	private static String generateFileName() {
		return UUID.randomUUID().toString();
	}

	/**
	 * 将Bitmap对象保存到图片文件中
	 * 
	 * @param bitmap
	 *            原图
	 * @return 文件路径，失败返回 null
	 */
	public static String saveBitmap(Context mContext, Bitmap bitmap) {
		boolean isSDCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		// Without mounted storage, a separator is appended to the root path before the file
		// name.
		String path = isSDCardExist ? BitmapUtils.getCatchDirectory(mContext) : Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
		File imageFile = null;
		try {
			// A UUID name makes a clash with an existing file unlikely. The parent folder is
			// created first so createNewFile does not fail on a missing directory.
			imageFile = new File(path + generateFileName() + ".jpg");
			
			if (!imageFile.exists()) {
				imageFile.getParentFile().mkdirs();
				imageFile.createNewFile();
			}
			
			// The stream is closed even if compress throws.
			FileOutputStream fos = new FileOutputStream(imageFile);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			} finally {
				fos.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return imageFile.getAbsolutePath();
	}

}
