/*
 * Web client that keeps clicked links inside the alert's WebView and replaces a failed page with a
 * local error page.
 */
package cn.fendedex.assistant.floatview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.util.log.Logger;

class WebAlertViewClient extends WebViewClient {
	
	final WebAlert alert;

    WebAlertViewClient(WebAlert alert) {
		this.alert = alert;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);// 拦截URL，强制刷新当前view控件的内容改为用户所点击的新URL地址的内容
		Logger.info("FvAlertWeb", "loadUrl", url);
		return true; // 这里一定要返回true，不可为false，意思为自己的 WebView 自己处理，不采用其它 WebView
						// 来打开。(return false:表示用其它的内核打开这个 url 地址)
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		// The asset base URL lets the relative 404.jpg resolve from the app's assets folder; a
		// toast also reports the failure.
		view.loadDataWithBaseURL("file:///android_asset/", "<html><body style='text-align:center;'><br/><img src=\"404.jpg\"></body></html>", "text/html", "utf-8", null);
		AppHelper.showToast("载入失败...");
	}
}
