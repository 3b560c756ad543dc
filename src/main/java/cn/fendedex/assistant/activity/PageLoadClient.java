/*
 * WebViewClient for BaseWebActivity. Web links are handed to the activity to decide, other schemes
 * are sent out as view intents, and load errors are replaced with a local 404 page.
 */
package cn.fendedex.assistant.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.LogHelper;

class PageLoadClient extends WebViewClient {
	final BaseWebActivity activity;
	
	PageLoadClient(BaseWebActivity activity) {
		this.activity = activity;
	}

	// 覆写shouldOverrideUrlLoading实现内部显示网页
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, String url) {
		LogHelper.Logger.info("BaseWebActivity", "loadUrl", url);
		// http, https and any URL containing "bramelio.cn" are decided by the activity. Other
		// schemes go to external apps and never load here.
		if (url.startsWith("http://") || url.startsWith("https://") || url.contains("bramelio.cn")) {
			return this.activity.shouldOverrideUrl(view, url);
		} else {
			try {
				// The URL is opened as a browsable view intent in a new task. Returning true stops
				// the WebView from trying to load the scheme itself. If no app can take it,
				// startActivity throws and the exception is caught; only one scheme then gets a
				// toast, and the rest fail silently.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
			} catch (Exception e) {
				if (url.startsWith("weixin://"))
					AppHelper.showToastResource(R.string.weijianchedaoweixin);
			}
			return true;
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		String str404 = "<html><body style='text-align:center;'><br/><img src=\"404.jpg\"></body></html>";
		// The page is loaded with the assets folder as its base URL, so the relative 404.jpg is
		// read from the app's assets. A toast also reports the failure.
		view.loadDataWithBaseURL("file:///android_asset/", str404, "text/html", "utf-8", null);
		AppHelper.showToastResource(R.string.zairushibai);
	}
}
