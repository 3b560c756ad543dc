/*
 * Turns WebView downloads in BaseWebActivity into GameDownloader calls. On Wi-Fi the
 * three-argument form gets only the URL; otherwise the four-argument form also receives the
 * activity. Any exception shows a failure toast and prints its stack trace.
 */
package cn.fendedex.assistant.activity;

import android.webkit.DownloadListener;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.base.request.NetworkUtil;
import cn.fendedex.assistant.util.download.GameDownloader;

class WebDownloadListener implements DownloadListener {
	final BaseWebActivity activity;
	
	WebDownloadListener(BaseWebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		try {
			
			if (NetworkUtil.isWifiConnected(activity)) {
				GameDownloader.download(null, null, url);
			} else {
				GameDownloader.download(activity, null, null, url);
			}
		} catch (Exception e) {
			AppHelper.showToastResource(R.string.tianjiaxiazaishibai);
			e.printStackTrace();
		}
	}
}
