/*
 * Opens a text link's page with its title and share description and logo, passing the fixed tag
 * "textlink_order_list" along.
 */
package cn.fendedex.assistant.activity.order;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel;
import cn.fendedex.assistant.util.UILoader;

class TextLinkClickListener implements View.OnClickListener {

	final OrderActivity activity;
	final TextLinkByTagModel.TextLink link;

	TextLinkClickListener(OrderActivity activity, TextLinkByTagModel.TextLink link) {
		this.activity = activity;
		this.link = link;
	}

	@Override
	public void onClick(View v) {
		UILoader.openPageWithShare(activity, "textlink_order_list", link.url, link.title, link.share_desc, link.share_logo);
	}
}
