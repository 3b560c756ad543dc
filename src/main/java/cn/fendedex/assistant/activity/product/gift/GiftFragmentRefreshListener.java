package cn.fendedex.assistant.activity.product.gift;

import cn.fendedex.assistant.util.GameLauncher;
import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class GiftFragmentRefreshListener implements PullToRefreshBase.f<GridViewWithHeaderAndFooter> {
	private final GiftPackageFragment fragment;
	GiftFragmentRefreshListener(GiftPackageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(
			PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		// Without network nothing is requested; pullRefreshGrid.m() is called instead.
		if (!GameLauncher.isNetworkAvailable(fragment.getActivity())) {
			fragment.pullRefreshGrid.m();
			return;
		}
		// Refresh restarts at page 1 with code 11. Load-more keeps the current page with code 10.
		// Both codes match GiftFragmentHandler.
		fragment.page = 1;
		fragment.requestGifts(fragment.page, 11);
	}

	@Override
	public void b(
			PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		if (!GameLauncher.isNetworkAvailable(fragment.getActivity())) {
			fragment.pullRefreshGrid.m();
			return;
		}
		fragment.requestGifts(fragment.page, 10);
	}
}
