/*
 * Opens the text link captured at construction in a shareable page with its title, share text and
 * logo, tagged textlink_usercenter. A link with an empty URL does nothing.
 */
package cn.fendedex.assistant.activity.homepage;

import android.text.TextUtils;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel;
import cn.fendedex.assistant.util.UILoader;

class TextLinkClickListener implements View.OnClickListener {

	TextLinkClickListener(NewUserCenterFragment newUserCenterFragment,
                          TextLinkByTagModel.TextLink textLink) {
		super();
		this.fragment = newUserCenterFragment;
		this.textLink = textLink;
	}

	final NewUserCenterFragment fragment;
	/**
	 * Each listener holds a single link, so every link shown needs its own listener.
	 */
	final TextLinkByTagModel.TextLink textLink;

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(this.textLink.url)) {
			UILoader.openPageWithShare(this.fragment.activity,
					"textlink_usercenter", this.textLink.url,
					this.textLink.title, this.textLink.share_desc,
					this.textLink.share_logo);
		}
	}
}
