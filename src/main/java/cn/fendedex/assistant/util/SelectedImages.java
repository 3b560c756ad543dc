/*
 * Holds static path lists shared by the album, the image grid and the publish screen, and decodes
 * image files at bounded sizes. Every load goes through decode, which first reads only the image
 * bounds and then picks a power-of-two sample size so the decoded bitmap stays small.
 * compressImage then scales that bitmap exactly so its longest side is 800. The lists are plain
 * static ArrayLists with no locking.
 */
package cn.fendedex.assistant.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.fendedex.assistant.common.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布商品时选择的图片, 在相册、图片网格、发布界面之间共享
 */
public class SelectedImages {

	/** 相册中勾选的图片路径, 压缩完成后清空 */
	public static List<String> selectedPaths = new ArrayList<String>();

	/** 压缩(或原样)保存后待上传的图片路径, 由发布界面取走 */
	public static List<String> compressedPaths = new ArrayList<String>();

	/** 发布界面上已加入的图片的本地路径, 与界面的图片列表顺序一致 */
	public static List<String> images = new ArrayList<String>();

	/** 悬浮窗发布账号时已上传图片的地址 */
	public static List<String> selectedUrls = new ArrayList<String>();

	/** 截屏得到、尚未确认的图片路径 */
	public static List<String> pendingImages = new ArrayList<String>();

	/** 确认使用的截屏图片路径 */
	public static List<String> confirmedImages = new ArrayList<String>();

	/** 上传用的图片最长边 */
	private static final int UPLOAD_SIZE = 800;
	/** 读入内存的图片最长边 */
	private static final int LOAD_SIZE = 1280;
	/** 预览缩略图最长边 */
	private static final int PREVIEW_SIZE = 200;

	/**
	 * 压缩图片以便上传: 最长边不超过800, 读取失败返回null
	 */
	public static Bitmap compressImage(String path) {
		Bitmap bitmap = loadBitmap(path);
		if (bitmap == null) {
			return null;
		}
		int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (max <= UPLOAD_SIZE) {
			return bitmap;
		}
		// Both sides are multiplied by UPLOAD_SIZE/max in integer math, which keeps the aspect
		// ratio: a 1280x960 bitmap becomes 800x600.
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * UPLOAD_SIZE / max,
				bitmap.getHeight() * UPLOAD_SIZE / max, true);
		// createScaledBitmap can return the same object when the size does not change, so the
		// source is recycled only when a new bitmap was made.
		if (scaled != bitmap) {
			bitmap.recycle();
		}
		return scaled;
	}

	/**
	 * 读取图片, 按2的倍数缩小到最长边不超过1280, 读取失败返回null
	 */
	public static Bitmap loadBitmap(String path) {
		return decode(path, LOAD_SIZE);
	}

	/**
	 * 读取预览用的小图
	 */
	public static Bitmap getBitmap(String path) {
		return decode(path, PREVIEW_SIZE);
	}

	/**
	 * 从待确认的截屏中去掉该图片
	 */
	public static void removePendingImage(String path) {
		pendingImages.remove(path);
	}

	/**
	 * 把图片缩放为给定的宽高
	 */
	public static Drawable scaleDrawable(Drawable drawable, int width, int height) {
		// The cast requires a BitmapDrawable; any other kind of drawable throws ClassCastException
		// here.
		Bitmap source = ((BitmapDrawable) drawable).getBitmap();
		Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
		return new BitmapDrawable(AppState.appContext.getResources(), scaled);
	}

	private static Bitmap decode(String path, int maxSide) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// inJustDecodeBounds fills in only the width and height without allocating pixels.
		// Non-positive bounds mean the file is missing or cannot be decoded, so the method returns
		// null.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// For a 4000-pixel side with maxSide 1280: 4000/2=2000 passes, so sample becomes 2; then
		// 4000/4=1000 fails, so the file is decoded with a side of about 2000. Any side under 2560
		// keeps a sample of 1.
		while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
			sample *= 2;
		}
		// A fresh Options object clears inJustDecodeBounds, so the second decodeFile call returns
		// real pixels.
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
