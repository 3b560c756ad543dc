/*
 * Starts gift-list loads from pull gestures. Pulling down requests page 1 with code 11 and pulling
 * up requests the current page with code 10; both codes come back to GiftFragmentHandler.
 */
package cn.fendedex.assistant.activity.product.gift;

import cn.fendedex.assistant.util.GameLauncher;
import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class GiftFragmentRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> {
	private final GiftPackageFragment fragment;
	GiftFragmentRefreshListener(GiftPackageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		// Without network nothing is requested; pullRefreshGrid.onRefreshComplete() is called instead.
		if (!GameLauncher.isNetworkAvailable(fragment.getActivity())) {
			fragment.pullRefreshGrid.onRefreshComplete();
			return;
		}
		// A refresh restarts at page 1 before the request is made.
		fragment.page = 1;
		fragment.requestGifts(fragment.page, 11);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		if (!GameLauncher.isNetworkAvailable(fragment.getActivity())) {
			fragment.pullRefreshGrid.onRefreshComplete();
			return;
		}
		// page is not changed here; the request uses whatever value fragment.page holds.
		fragment.requestGifts(fragment.page, 10);
	}
}
