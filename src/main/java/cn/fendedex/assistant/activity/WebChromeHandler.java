/*
 * WebChromeClient for BaseWebActivity. It copies the page title into the title bar, drives the
 * progress bar, and starts a file chooser for uploads.
 */
package cn.fendedex.assistant.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeHandler extends WebChromeClient {
	final BaseWebActivity activity;
	
	WebChromeHandler(BaseWebActivity activity) {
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
		// The bar appears when a load reports 0 and hides at 100. Values of 5 or less are drawn as
		// 5 so the bar never looks empty; for example, 3 shows as 5 and 40 as 40.
		if (newProgress == 0) {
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

	public void chooseFile(ValueCallback<Uri> uploadMsg,
			String acceptType, String capture) {
		// Stores the upload callback on the activity before launching the chooser with request
		// code 1, so the result for that code can be matched to it.
		activity.filePathCallback = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType(acceptType);
		activity.startActivityForResult(
				Intent.createChooser(i, "File Chooser"),
				1);
	}
	
}
