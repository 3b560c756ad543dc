/*
 * Callback for the Sina authorization that SharePopupWindow.authorizeSina starts; it only shows a
 * toast with the outcome and does not itself start a share.
 */
package cn.fendedex.assistant.activity.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class AuthListener implements SocializeListeners.UMAuthListener {

	final SharePopupWindow popup;

	AuthListener(SharePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onStart(SHARE_MEDIA share_media) {
	}

	@Override
	public void onError(SocializeException socializeException,
			SHARE_MEDIA share_media) {
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		// Success means the returned bundle has a non-empty "uid"; a null bundle or a missing uid
		// shows the failure toast.
		if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
			Toast.makeText(popup.activity, "授权成功.", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(popup.activity, "授权失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCancel(SHARE_MEDIA share_media) {
	}
}
