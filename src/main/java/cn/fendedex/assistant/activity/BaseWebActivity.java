/*
 * In-app browser: onCreate builds the title bar, wires the back, close and share buttons,
 * configures a JavaScript-enabled WebView and loads the intent's url with auth parameters
 * appended. The host of that first url is kept in startHost, and the bridge methods that hand out
 * user data or open app screens by name act only while the WebView's page is on that host. Page
 * scripts reach the jsi methods through the FendedexAppJsInterface object, while page-load,
 * chrome, download and long-press events go to helper classes given this activity. Back steps
 * through WebView history before leaving, and leaving honours the backToMain and setResult extras.
 */
package cn.fendedex.assistant.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.http.vo.param.other.GetShareCodeParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.ShareUtil;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UILoader;
import cn.fendedex.assistant.util.crypto.Md5Util;
import cn.fendedex.assistant.util.log.Logger;

import com.umeng.socialize.sso.UMSsoHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebActivity extends BaseActivity {

	/**
	 * Request code for the file chooser; onActivityResult hands a picked Uri to filePathCallback
	 * only for this code.
	 */
	private static final int FILE_CHOOSER_REQUEST = 1;
	WebView webView;
	TextView titleView;
	ImageButton backButton, shareButton;
	Button closeButton;
	ProgressBar progressBar;
	/**
	 * Taken from the backToMain extra; when true, exitPage starts MainActivity before finishing.
	 */
	boolean backToMain;
	boolean setResultRequested;
	/**
	 * Pending file-upload callback; it is cleared after one result so it is answered only once.
	 */
	ValueCallback<Uri> filePathCallback;
	/**
	 * Host of the first url passed to loadPage, against which every host check of the bridge is
	 * made.
	 */
	String startHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_simple_browser);

		titleView = (TextView)findViewById(R.id.activity_title);

		backButton = (ImageButton)findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(new BackClickListener(this));

		closeButton = (Button)findViewById(R.id.activity_close_btn);
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(new CloseClickListener(this));

		((ImageButton) findViewById(R.id.btn_title_bar_kefu)).setVisibility(View.GONE);

		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		webView = (WebView)findViewById(R.id.activity_browser_webview);
		configureWebView(webView);

		String url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		// Missing boolean extras default to false, so a plain launch with only url and title just
		// finishes on exit.
		backToMain = getIntent().getBooleanExtra("backToMain", false);
		setResultRequested = getIntent().getBooleanExtra("setResult", false);


        titleView = (TextView) findViewById(R.id.activity_title);
        titleView.setText(title);

		String shareDesc = getIntent().getStringExtra("shareDesc");
		String shareLogo = getIntent().getStringExtra("shareLogo");

        shareButton = (ImageButton) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(new ShareClickListener(this, shareDesc, title, url, shareLogo));
		// Share is shown only when a share description was passed, though the listener is attached
		// either way.
		if (StringUtils.isBlank(shareDesc)) {
			shareButton.setVisibility(View.GONE);
		}

		// A null url loads nothing and leaves startHost null.
		loadPage(url);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void configureWebView(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// Exposes this activity's @JavascriptInterface methods to page scripts under that global
		// name, including those added by subclasses.
		webView.addJavascriptInterface(this, "FendedexAppJsInterface");
		webView.setWebViewClient(new PageLoadClient(this));
		webView.setDownloadListener(new WebDownloadListener(this));
        webView.setWebChromeClient(new WebChromeHandler(this));
		webView.setOnLongClickListener(new LongClickHandler(this));
	}

	/**
	 * Only plain-http urls on one fixed host are intercepted and reloaded with auth parameters;
	 * true means the load was handled here, false leaves default loading.
	 */
	protected boolean shouldOverrideUrl(WebView view, String url) {
		if (url != null && url.startsWith("http://") && "1.8868.cn".equals(Uri.parse(url).getHost())) {
			webView.loadUrl(UILoader.appendAuthParams(url));
			return true;
		}
        return false;
	}

    protected void loadPage(String url) {
        if (url != null) {
            // Set only once, so a later loadPage to another host does not change the host the
            // bridge checks against.
            if (startHost == null)
                startHost = Uri.parse(url).getHost();
            webView.loadUrl(UILoader.appendAuthParams(url));
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
        // On every resume, if the current page url contains login.html and a token is now stored,
        // the page's jsiLoginSuccess script function is called.
        if (webView.getUrl() != null && webView.getUrl().contains("login.html")) {
            if (!StringUtils.isBlank(AppPrefs.getToken())) {
                webView.loadUrl("javascript:jsiLoginSuccess()");
            }
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A social-login handler registered for this request code gets the result first; the
		// file-chooser branch below runs independently of it.
		UMSsoHandler ssoHandler = ShareUtil.socialService.getConfig().getSsoHandler(requestCode);
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
        if (requestCode == FILE_CHOOSER_REQUEST && this.filePathCallback != null) {
            // A cancelled or data-less result passes null, so the callback is still answered.
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            this.filePathCallback.onReceiveValue(result);
            this.filePathCallback = null;
        }
	}

    @JavascriptInterface
    public void jsiShowToast(String text) {
        AppHelper.showToast(text);
    }

    @JavascriptInterface
    public void jsiShowLoading(String msg) {
        this.showLoading(msg);
    }

    @JavascriptInterface
    public void jsiDestroyLoading() {
        this.destroyLoading();
    }

    @JavascriptInterface
    public String jsiGetUserInfo() {

        // Returns an empty string, not JSON, when the token is invalid or the page is off
        // startHost, so scripts must check before parsing.
        if (!AppHelper.isTokenValid() || !UILoader.isPageOnHost(webView, startHost)) {
            return "";
        }
        JSONObject json = new JSONObject();
        MemberInfo member = AppPrefs.getMemberInfo();
        try {
            json.put("uid", member.getUid());
            json.put("mobile", member.getMobile());
            json.put("qq", member.getQq());
            // md5str hashes a fixed prefix, the uid and the package name concatenated; for uid 42
            // the input is "8868" + "42" + "cn.fendedex.assistant".
            json.put("md5str", Md5Util.md5("8868" + member.getUid() + "cn.fendedex.assistant"));
        } catch (JSONException e) {
            // On a JSON error the fields already put are still returned.
            Logger.error("FendedexClientJSBridge", "getUserInfo", "获取用户信息异常");
        }

        return json.toString();
    }

    @JavascriptInterface
    public void jsiCopy(String text) {
        try {
            // Empty text is ignored; otherwise it is trimmed before copying and a toast confirms.
            if (!StringUtils.isEmpty(text)) {
                ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                c.setText(text.trim());
                AppHelper.showToastResource(R.string.copy_success);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void jsiOpenUrl(String text) {
        try {
            // Expects JSON with title and url; getString throws on a missing key, and the catch
            // turns that into a no-op.
            JSONObject obj = new JSONObject(text);
            String title = obj.getString("title");
            String url = obj.getString("url");

            // A page off the start host may open web pages, but no screen of the app by name.
            if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(url)
                    && (!url.startsWith("fendedex://") || UILoader.isPageOnHost(webView, startHost))) {
                UILoader.openTitledPage(this, url, title);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void jsiClose() {
        this.finish();
    }

    @JavascriptInterface
    public void jsiOpenActivity(String url) {
        try {
            Uri uri = Uri.parse(url);
            String activityName = uri.getHost();
            if ("fendedex".equals(uri.getScheme()) && UILoader.isPageOnHost(webView, startHost)) {
                // The uri host must be a class's simple name in this package; an unknown name
                // throws ClassNotFoundException, which is logged and nothing opens.
                Class<?> clazz = Class.forName("cn.fendedex.assistant.activity." + activityName);
                Intent intent = new Intent();
                intent.setClass(this, clazz);
                for(String name: uri.getQueryParameterNames()) {
                    String value = uri.getQueryParameter(name);
                    try {
                        // A leading "_" marks an integer extra
                        if (value.startsWith("_")) {
                            intent.putExtra(name, Integer.parseInt(value.substring(1)));
                        } else {
                            intent.putExtra(name, value);
                        }
                    } catch (Exception ex) {
                        // A value like "_abc" fails parseInt and is stored as the whole string,
                        // underscore included.
                        intent.putExtra(name, value);
                    }
                }
                // Goes through BaseActivity.startActivity, so the forward slide animation applies.
                startActivity(intent);
            }
        } catch (Exception e) {
            Logger.error("BaseWebActivity", "jsiOpenActivity", e.getMessage());
        }
    }

    @JavascriptInterface
    public void jsiShare(String params) {
        try {
            JSONObject json = new JSONObject(params);
            // Each missing key falls back to a default: the logo under the app web url, the app
            // name, empty content, or the app web url itself.
            String picPath = json.optString("picPath", AppPrefs.getAppWebUrl() + "public/logo128.png");
            String title = json.optString("title", getString(R.string.app_name));
            String content = json.optString("content", "");
            String skipUrl = json.optString("skipUrl", AppPrefs.getAppWebUrl());
            GetShareCodeParam paramGetShareCode = new GetShareCodeParam();
            // The same values are also packed into a GetShareCodeParam of type 2, passed alongside
            // them to ShareUtil.share.
            paramGetShareCode.setType(2);
            paramGetShareCode.setTitle(title);
            paramGetShareCode.setDesc(content);
            paramGetShareCode.setIcon(picPath);
            paramGetShareCode.setUrl(skipUrl);

            ShareUtil.share(this, new ShareResultCallback(this), skipUrl, content, title, picPath, paramGetShareCode);
        } catch (Exception e) {
            Logger.error("BaseWebActivity", "share", e.getMessage());
        }
    }

	@Override
	public void onBackPressed() {
		this.navigateBack();
	}

	/**
	 * Back first walks the WebView history, and the activity is left only from the first page.
	 */
	final void navigateBack() {
		if (webView.canGoBack()) webView.goBack();
		else exitPage();
	}

	/**
	 * backToMain takes precedence over setResult; with neither set the activity finishes with no
	 * explicit result.
	 */
	final void exitPage() {
		if (backToMain) {
			this.startActivity(new Intent(this, MainActivity.class));
		} else if (setResultRequested) {
			this.setResult(RESULT_CANCELED);
		}
		this.finish();
	}

}
