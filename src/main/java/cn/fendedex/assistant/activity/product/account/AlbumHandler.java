/*
 * Runs on the main thread after AlbumLoadTask has appended the buckets, hiding the loading
 * indicator and redrawing the album grid.
 */
package cn.fendedex.assistant.activity.product.account;

import android.os.Handler;
import android.os.Message;

//主线程(UI线程)对象
class AlbumHandler extends Handler{
	AlbumActivity activity;
	AlbumHandler(AlbumActivity acti){
		activity = acti;
	}
	public void handleMessage(Message msg){
		super.handleMessage(msg);
		activity.destroyLoading();
		activity.albumAdapter.notifyDataSetChanged();
	}
}
