/*
 * Chrome client for XianguoAdvWebActivity. It copies the page title into the title bar and keeps
 * the progress bar in step with loading.
 */
package cn.fendedex.assistant.activity;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class XianguoAdvChromeClient extends WebChromeClient {
	final XianguoAdvWebActivity activity;
	
	XianguoAdvChromeClient(XianguoAdvWebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		activity.titleView.setText(title);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);

		// Unlike WebChromeHandler, the bar is made visible at any value below 100, not only at 0.
		// Values of 5 or less draw as 5, and 100 hides the bar.
		if (newProgress < 100) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		if (newProgress > 5) {
			activity.progressBar.setProgress(newProgress);
		} else {
			activity.progressBar.setProgress(5);
		}

		activity.progressBar.postInvalidate();
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		return false;
	}
}
