/*
 * Floating alert that shows a web page in a WebView with a title, a back control and a progress
 * bar, and exposes this object to page scripts under the name FendedexFvJsInterface. initView
 * finds the views, wires the WebView clients and loads the starting url. Every load passes through
 * loadUrl, which first adds auth parameters via UILoader. Script calls run off the main thread, so
 * the methods that navigate or close post tasks to AppState.mainHandler instead of acting
 * directly.
 */
package cn.fendedex.assistant.floatview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.UILoader;
import cn.fendedex.assistant.util.crypto.Md5Util;
import cn.fendedex.assistant.util.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAlert extends FvBaseAlert {
    TextView titleView;
    TextView backView;
    ProgressBar progressBar;
    WebView webView;

    /**
     * Starting page; getUserInfo also checks the current page against this url's host.
     */
    String url;

    public WebAlert(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    public void initView() {
        setLayout(R.layout.fv_alert_web);
        titleView = (TextView) findViewById(R.id.fv_title);
        backView = (TextView) findViewById(R.id.fv_back);
        backView.setOnClickListener(new ClosePanelClick(this));
        progressBar = (ProgressBar) findViewById(R.id.fv_progress);
        webView = (WebView) findViewById(R.id.fv_webview);
        bindWebView(webView);
        loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void bindWebView(WebView web) {
        // 设置js可用
        WebSettings webSettings = web.getSettings();
        // Scripts must run for the page to reach the interface registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);

        // Only methods annotated with @JavascriptInterface are callable from the page.
        web.addJavascriptInterface(this, "FendedexFvJsInterface");

        web.setWebViewClient(new WebAlertViewClient(this));
        web.setWebChromeClient(new WebAlertChromeClient(this));
    }

    protected void loadUrl(String url) {
        // Only the local parameter is reassigned, so callers keep their original url; openUrl
        // reaches the WebView through this path too.
        url = UILoader.appendAuthParams(url);
        webView.loadUrl(url);
    }

    void openUrl(String url) {
        loadUrl(url);
    }

    @JavascriptInterface
    public void showMessage(String msg) {
        AppHelper.showToast(msg);
    }

    @JavascriptInterface
    public void postMessage(String url) {
        // Runs on the WebView's script thread; posting to the main handler moves the navigation
        // onto the UI thread.
        AppState.mainHandler.post(new LoadUrlTask(this, url));
    }

    @JavascriptInterface
    public void close() {
        AppState.mainHandler.post(new RefreshPanelTask(this));
    }

    @JavascriptInterface
    public String getUserInfo() {
        String userInfo = "";
        // User data is returned only while the token is valid and the WebView is on the starting
        // url's host; in every other case the empty string is returned. A null starting url passes
        // a null host to the check.
        if (AppHelper.isTokenValid() && UILoader.isPageOnHost(webView, url == null ? null : Uri.parse(url).getHost())) {
            JSONObject object = new JSONObject();
            MemberInfo info = AppPrefs.getMemberInfo();
            try {
                object.put("uid", info.getUid());
                object.put("mobile", info.getMobile());
                object.put("qq", info.getQq());
                // Signature field: the MD5 of a fixed prefix, the uid and the package name, joined
                // in that order.
                object.put("md5str", Md5Util.md5("8868" + info.getUid() + "cn.fendedex.assistant"));
            } catch (JSONException e) {
                // After a JSON error the partly filled object is still serialized and returned.
                Logger.error("FendedexClientJSBridge", "getUserInfo", "获取用户信息异常");
            }
            userInfo = object.toString();
        }
        return userInfo;
    }

    @JavascriptInterface
    public void notifyEvent(String event, String data) {
        // The event and data go to ProductTypeTask on the main thread without being parsed here.
        AppState.mainHandler.post(new ProductTypeTask(this, event, data));
    }
}
