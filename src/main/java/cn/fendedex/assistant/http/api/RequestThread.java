/*
 * Runs a single HttpDownloader download of url with params on its own thread, passing results to
 * the ViewResourceHandler callback; the work leaves the caller's thread only when start() is
 * called.
 */
package cn.fendedex.assistant.http.api;

import cn.fendedex.assistant.handler.ViewResourceHandler;
import cn.fendedex.assistant.http.base.request.HttpDownloader;

final class RequestThread extends Thread {
    final String url;
    final String params;
    final ViewResourceHandler callback;

    RequestThread(String url, String params, ViewResourceHandler callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        new HttpDownloader().download(url, params, callback);
    }
}
