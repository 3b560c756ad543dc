/*
 * Result listener for the guild count request: a non-null model with a count above zero stores its
 * URL in the fragment's pendingUrl and shows the guild entry. A count of zero or below, a null
 * model or an error hides the entry.
 */
package cn.fendedex.assistant.activity.homepage;

import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.guild.GuildCountModel;

class GuildCountCallback implements ResultListener {
	final NewUserCenterFragment fragment;

	GuildCountCallback(final NewUserCenterFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onCancelled(int requestCode, Object... more) {

	}

	@Override
	public void onError(int requestCode, Exception result, Object... more) {
		this.fragment.setGuildEntryShown(false);
	}

	@Override
	public void onSuccess(int requestCode, Object result, Object... more)
			throws Exception {
		GuildCountModel countModel = (GuildCountModel) result;
		if (countModel != null && countModel.count > 0) {
			this.fragment.pendingUrl = countModel.url;
			this.fragment.setGuildEntryShown(true);
		} else {
			this.fragment.setGuildEntryShown(false);
		}
	}
}
