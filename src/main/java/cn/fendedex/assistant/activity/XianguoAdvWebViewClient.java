/*
 * Returns false for every URL, so the ad WebView loads all link navigation itself and hands none
 * to other apps.
 */
package cn.fendedex.assistant.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class XianguoAdvWebViewClient extends WebViewClient {
	final XianguoAdvWebActivity activity;
	
	XianguoAdvWebViewClient(XianguoAdvWebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}
}
