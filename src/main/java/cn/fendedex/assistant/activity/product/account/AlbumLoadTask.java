/*
 * Reads the image buckets off the main thread, then posts to the main thread to append them to the
 * activity's list and send an empty message to AlbumHandler.
 */
package cn.fendedex.assistant.activity.product.account;

import cn.fendedex.assistant.entity.image.ImageBucket;

import java.util.List;

class AlbumLoadTask implements Runnable {
	AlbumActivity activity;
	AlbumLoadTask(AlbumActivity acti){
		activity = acti;
	}
	public void run() {
		final List<ImageBucket> buckets = activity.albumHelper.getImageBuckets(true);
		// With a null result nothing is posted, so the list and the loading state are left as they
		// are.
		if (buckets != null) {
			activity.uiHandler.post(new Runnable() {
				public void run() {
					// The list is changed on the main thread, the same thread the adapter reads it
					// from.
					activity.buckets.addAll(buckets);
					activity.uiHandler.sendEmptyMessage(0);
				}
			});
		}
	}

}
