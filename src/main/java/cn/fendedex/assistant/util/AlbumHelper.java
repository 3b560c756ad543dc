package cn.fendedex.assistant.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import cn.fendedex.assistant.entity.image.ImageBucket;
import cn.fendedex.assistant.entity.image.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 相册辅助类: 通过MediaStore读取设备上的图片, 按相册分组
 */
public class AlbumHelper {

	private static AlbumHelper instance;

	private ContentResolver resolver;
	/** 相册id -> 相册, 按图片修改时间由新到旧的顺序 */
	private final LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
	/** 图片id -> 缩略图路径 */
	private final HashMap<String, String> thumbnails = new HashMap<String, String>();
	private boolean loaded = false;

	private AlbumHelper() {
	}

	public static synchronized AlbumHelper getInstance() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		resolver = context.getContentResolver();
	}

	/**
	 * 获取相册列表
	 * @param refresh 为true时重新读取, 否则沿用上次的结果
	 * @return 相册列表, 读取不到媒体库时为null
	 */
	public synchronized List<ImageBucket> getImageBuckets(boolean refresh) {
		if (refresh || !loaded) {
			if (!loadImages()) {
				return null;
			}
		}
		return new ArrayList<ImageBucket>(buckets.values());
	}

	private void loadThumbnails() {
		thumbnails.clear();
		Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA },
				null, null, null);
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				thumbnails.put(cursor.getString(0), cursor.getString(1));
			}
		} finally {
			cursor.close();
		}
	}

	private boolean loadImages() {
		loadThumbnails();
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA },
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor == null) {
			return false;
		}
		buckets.clear();
		try {
			while (cursor.moveToNext()) {
				ImageItem item = new ImageItem();
				item.imageId = cursor.getString(0);
				item.imagePath = cursor.getString(3);
				item.thumbnailPath = thumbnails.get(item.imageId);
				ImageBucket bucket = buckets.get(cursor.getString(1));
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = cursor.getString(2);
					bucket.imageList = new ArrayList<ImageItem>();
					buckets.put(cursor.getString(1), bucket);
				}
				bucket.imageList.add(item);
				bucket.count = bucket.imageList.size();
			}
		} finally {
			cursor.close();
		}
		loaded = true;
		return true;
	}
}
