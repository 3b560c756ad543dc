/*
 * Starts image uploads on background threads and keeps the listener for each upload entity in a
 * static map. Each public method registers the listener under the entity and then starts a new
 * thread running one of three tasks: UploadTask, MultipartUploadTask or BinaryUploadTask. The two
 * task types other than UploadTask also get a fresh random boundary string. The tasks report back
 * by sending Messages to the static handler, with what codes 0 for success, 1 for failure and 2
 * for progress. The Message carries the entity in obj, so the entity can be used to find its
 * listener.
 */
package cn.fendedex.assistant.util;

import android.os.Handler;

import cn.fendedex.assistant.entity.image.ImageUploadEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 上传图片的类
 * 
 */
public class ImageUploader {

	/**
	 * Created once in the static initializer. Worker threads reach it as ImageUploader.handler,
	 * and UploadTask sends all its progress, success and failure messages through it.
	 */
	static Handler handler;
	// 每个上传实体的监听器, 同时进行的上传各自回调自己的监听器
	static final Map<ImageUploadEntity, UploadListener> listeners = new HashMap<ImageUploadEntity, UploadListener>();

	/**
	 * UploadTask sends the literal values 0, 1 and 2, so changing these constants means changing
	 * those literals too.
	 */
	private static final int WHAT_SUCCESS = 0;
	private static final int WHAT_FAILURE = 1;
	private static final int WHAT_PROGRESS = 2;

	static {
		handler = new UploadResultHandler();
	}

	/**
	 * 上传图片
	 * @param uploadUrl
	 * @param entity
	 * @param listener
	 */
	public static void uploadImage(String uploadUrl, ImageUploadEntity entity, UploadListener listener) {
		// The listener is stored before the thread starts, so it is already in the map when the
		// first message arrives. A HashMap key that equals an earlier one replaces that key's
		// listener.
		listeners.put(entity, listener);
		new Thread(new UploadTask(entity, uploadUrl)).start();
	}

	/***
	 * 上传图片
	 * @param uploadUrl 目的路径
	 * @param entity 上传实体
	 * @param listener 结果监听器
	 */
	public static void uploadImageWithId(String uploadUrl, ImageUploadEntity entity, UploadListener listener) {
		listeners.put(entity, listener);

		// A new UUID is used for each call, so uploads running at the same time use different
		// boundaries.
		String boundary = UUID.randomUUID().toString();
		new Thread(new MultipartUploadTask(entity, uploadUrl, boundary)).start();

	}

	/**
	 * 上传图片
	 * @param uploadUrl
	 * @param entity
	 * @param listener
	 */
	public static void uploadImageWithToken(String uploadUrl, ImageUploadEntity entity, UploadListener listener) {
		listeners.put(entity, listener);

		String boundary = UUID.randomUUID().toString();
		new Thread(new BinaryUploadTask(entity, uploadUrl, boundary)).start();
	}

	public interface UploadListener {
		/**
		 * 进度条回调
		 * @param entity
		 */
		void onProgress(ImageUploadEntity entity);

		void onSuccess(ImageUploadEntity entity);

		void onFailure(ImageUploadEntity entity);
	}
}
