/*
 * Runs for each message that BroadcastTimerTask posts: it advances the fragment's view switcher
 * and shows the text link carried in msg.obj.
 */
package cn.fendedex.assistant.activity.homepage;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel;

class BroadcastHandler extends Handler {

	final NewUserCenterFragment fragment;

	BroadcastHandler(final NewUserCenterFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.fragment.viewSwitcher.showNext();
		this.fragment.showTextLink((TextLinkByTagModel.TextLink) msg.obj);
	}
}
