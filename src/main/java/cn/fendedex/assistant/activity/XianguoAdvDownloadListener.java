/*
 * Hands any download from the ad page to an external app as a browsable view intent in a new task,
 * with no progress tracking. Setting downloadStarted makes the activity close on its next
 * onResume. A failed launch is only printed.
 */
package cn.fendedex.assistant.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class XianguoAdvDownloadListener implements DownloadListener{
	final XianguoAdvWebActivity activity;

	XianguoAdvDownloadListener(XianguoAdvWebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		try {
			// 通过这种方法触发下载，但是这种方法不能进行下载进度管理。
			Uri resource = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, resource);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setComponent(null);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			activity.downloadStarted = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
