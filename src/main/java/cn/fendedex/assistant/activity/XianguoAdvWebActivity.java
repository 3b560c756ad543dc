/*
 * Simple browser for an ad page. It loads the url extra with JavaScript on, keeps the page's own
 * links inside the WebView, and closes once a download has been handed off. Leaving goes through
 * exitPage, which opens MainActivity first when the backToMain extra was true.
 */
package cn.fendedex.assistant.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.R;

public class XianguoAdvWebActivity extends Activity {
	WebView webView;
	ImageButton backButton;
	Button closeButton;
	TextView titleView;
	ProgressBar progressBar;
	
	/**
	 * Comes from the backToMain extra and defaults to false; exitPage reads it.
	 */
	boolean backToMain;
	/**
	 * Set by XianguoAdvDownloadListener after it hands a download to another app.
	 */
	boolean downloadStarted;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_web_simple_browser);

		backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(new XianguoAdvWebFirstActionListener(this));
		
		closeButton = (Button) findViewById(R.id.activity_close_btn);
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(new XianguoAdvWebSecondActionListener(this));
		
		((ImageButton)findViewById(R.id.btn_title_bar_kefu)).setVisibility(View.GONE);
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		webView = (WebView) findViewById(R.id.activity_browser_webview);
		
		configureWebView(webView);
		
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		backToMain = intent.getBooleanExtra("backToMain", false);
		
		titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setText(title);
		
		webView.loadUrl(url);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void configureWebView(WebView wv) {
		WebSettings settings = wv.getSettings();
		settings.setJavaScriptEnabled(true);
		wv.setWebViewClient(new XianguoAdvWebViewClient(this));
		wv.setDownloadListener(new XianguoAdvDownloadListener(this));
		wv.setWebChromeClient(new XianguoAdvChromeClient(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Returning to this activity after a download was handed off closes the page.
		if (downloadStarted) {
			exitPage();
		}
	}

	@Override
	public void onBackPressed() {
		navigateBack();
	}

	/**
	 * Steps back through the WebView history first; the page exits only when there is no history
	 * left.
	 */
	final void navigateBack() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			exitPage();
		}
	}

	final void exitPage() {
		// Starts MainActivity before finishing, so the main screen opens after this page closes.
		if (backToMain) {
			Intent view = new Intent(this, MainActivity.class);
			startActivity(view);
		}
		finish();
	}
}
