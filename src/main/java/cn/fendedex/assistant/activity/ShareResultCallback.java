/*
 * Reports share results back into the page. When the share library returns code 200, it calls the
 * page's JavaScript shareSuccess with the platform's name. Other codes, and onStart, do nothing.
 */
package cn.fendedex.assistant.activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultCallback implements SocializeListeners.SnsPostListener {
	final BaseWebActivity activity;
	
	ShareResultCallback(BaseWebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		String shareMethod = platform.toString();
		if (eCode == 200) {
			activity.webView.loadUrl("javascript:shareSuccess('" + shareMethod + "')");
		}
	}
}
