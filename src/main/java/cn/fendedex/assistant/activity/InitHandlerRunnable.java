/*
 * Runnable that defers a resource sync. When run, it calls MemberSyncRequest.syncResources with
 * the app, view resource and splash handlers captured at construction, plus the fixed flags false,
 * false, true. The activity reference is held as a field for as long as the runnable exists.
 */
package cn.fendedex.assistant.activity;

import cn.fendedex.assistant.handler.AppHandler;
import cn.fendedex.assistant.handler.SplashHandler;
import cn.fendedex.assistant.handler.ViewResourceHandler;
import cn.fendedex.assistant.http.api.MemberSyncRequest;

class InitHandlerRunnable implements Runnable {
	final MainActivity activity;
	final AppHandler handler;
	final ViewResourceHandler resourceHandler;
	final SplashHandler splashHandler;
	
	InitHandlerRunnable(MainActivity activity, AppHandler handler, ViewResourceHandler resourceHandler, SplashHandler splashHandler) {
		this.activity = activity;
		this.handler = handler;
		this.resourceHandler = resourceHandler;
		this.splashHandler = splashHandler;
	}
	
	@Override
	public void run() {
		MemberSyncRequest.syncResources(this.handler, this.resourceHandler, this.splashHandler, false, false, true);
	}
}
