/*
 * Loads the reminder grid from pull gestures, setting fragment.page as a cursor before each
 * appendRemindList call.
 */
package cn.fendedex.assistant.activity.product.gift;

import cn.fendedex.assistant.entity.gift.GiftRemind;
import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class WaitRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> {
	private final GiftPackageWaitFragment fragment;
	WaitRefreshListener(GiftPackageWaitFragment giftPackageWaitFragment) {
		this.fragment = giftPackageWaitFragment;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		// A refresh empties remindList and resets the cursor to 0 before reloading.
		fragment.remindList.clear();
		fragment.page = 0;
		fragment.appendRemindList();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		// The cursor becomes the id of the last GiftRemind in the list; for example, 42 if that
		// entry's id is 42. remindList must hold at least one entry, or get(-1) throws.
		fragment.page = ((GiftRemind) fragment.remindList.get(fragment.remindList.size() - 1)).getId();
		fragment.appendRemindList();
	}
}
