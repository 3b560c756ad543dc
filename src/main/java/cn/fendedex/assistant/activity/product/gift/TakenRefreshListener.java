/*
 * Loads the taken-gifts grid from pull gestures, setting fragment.page as a cursor before each
 * loadPage call.
 */
package cn.fendedex.assistant.activity.product.gift;

import cn.fendedex.assistant.entity.gift.GiftBean;
import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class TakenRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> {
	private final GiftPackageTakenFragment fragment;
	TakenRefreshListener(GiftPackageTakenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		// A refresh empties the list and restarts from cursor 0.
		fragment.takenList.clear();
		fragment.page = 0;
		fragment.loadPage(fragment.page);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		// Pulling up uses the id of the last loaded gift as the cursor; for example, if the last
		// item has id 537, loadPage(537) is called. takenList must hold at least one item here, or
		// get(-1) throws.
		fragment.page = ((GiftBean) fragment.takenList.get(fragment.takenList.size() - 1)).getId();
		fragment.loadPage(fragment.page);
	}
}
