/*
 * Builds share-page links and opens the bottom share popup, which uses one shared Umeng social
 * service. share supplies a toast-only result listener when none is given, joins the description
 * and the link into one text, and anchors the popup at the bottom of the activity's decor view.
 */
package cn.fendedex.assistant.util;

import android.app.Activity;
import android.view.Gravity;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.share.SharePopupWindow;
import cn.fendedex.assistant.http.vo.param.other.GetShareCodeParam;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享: 分享页链接与底部分享面板
 */
public class ShareUtil {
	public static UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");

	/**
	 * 分享页链接. type: 1充值 5账号 6礼包 7游戏币 8装备
	 */
	public static String buildShareUrl(int type, String id) {
		// The link is the app web URL followed by the query: type 5 with id 12 gives
		// share.jsp?type=5&id=12. The id is appended exactly as given.
		return AppPrefs.getAppWebUrl() + "share.jsp?type=" + type + "&id=" + id;
	}

	/**
	 * 打开分享面板. listener 为空时以提示告知分享结果; param 用于取贴吧口令, 复制按钮复制描述和链接.
	 */
	public static void share(Activity activity, SocializeListeners.SnsPostListener listener, String url,
			String desc, String title, String imageUrl, GetShareCodeParam param) {
		if (listener == null) {
			listener = new ResultToast();
		}
		SharePopupWindow popup = new SharePopupWindow(activity, listener, socialService,
				desc + " " + url, param, title);
		popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/** 分享结果提示: 200 为成功 */
	static class ResultToast implements SocializeListeners.SnsPostListener {
		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
			// Only eCode 200 counts as success; onStart does nothing.
			AppHelper.showToastResource(eCode == 200 ? R.string.share_success : R.string.share_failure);
		}
	}
}
