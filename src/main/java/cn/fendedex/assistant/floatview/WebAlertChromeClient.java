/*
 * Chrome client that copies the page title into the alert's title view and drives its progress
 * bar.
 */
package cn.fendedex.assistant.floatview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebAlertChromeClient extends WebChromeClient {
	
	final WebAlert alert;
	
	WebAlertChromeClient(WebAlert alert) {
		this.alert = alert;
	}
	
	// 获取Web页中的标题
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		alert.titleView.setText(title);
	}

	// 加载进度回调
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// Progress at or below 5 shows the bar and is raised to 5, so the bar never starts empty;
		// reaching 100 hides it.
		if (newProgress <= 5) {
			alert.progressBar.setVisibility(View.VISIBLE);
			newProgress = 5;
		}
		alert.progressBar.setProgress(newProgress);
		alert.progressBar.postInvalidate();
		if (newProgress == 100)
			alert.progressBar.setVisibility(View.GONE);
	}
}
