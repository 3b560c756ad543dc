/*
 * Loads the user center: it sets up the grids, refreshes the fragment, and requests the usercenter
 * text link list under request code 3220023. It then sends a further ApiRequest; both requests are
 * built with the fragment.
 */
package cn.fendedex.assistant.activity.homepage;

import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.api.ApiRequest;
import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel;
import cn.fendedex.assistant.http.vo.param.other.TextLinkByTagParam;

class UserCenterLoadTask implements Runnable {

	UserCenterLoadTask(final NewUserCenterFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final NewUserCenterFragment fragment;

	@Override
	public void run() {
		this.fragment.setupGrids();
		this.fragment.refresh();

		TextLinkByTagParam textLinkRequestParam = new TextLinkByTagParam();
		textLinkRequestParam.setTag("usercenter");
		HttpRequester requester1 = new HttpRequester(this.fragment);
		// The code 3220023 comes back as requestCode in the fragment's result callbacks, which
		// lets this response be told apart from others.
		requester1.request(3220023,
				"other.get_text_link_list", textLinkRequestParam,
				TextLinkByTagModel.class);

		ApiRequest requester2 = new ApiRequest(this.fragment);
		requester2.sendRequest();
	}
}
