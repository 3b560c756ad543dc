package cn.fendedex.assistant.activity.product.gift;

import android.view.View;
import android.widget.Adapter;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class FragmentPullStartListener implements PullToRefreshBase.OnLastItemVisibleListener {
	private final GiftPackageFragment fragment;
	FragmentPullStartListener(GiftPackageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible() {
		Adapter adapter = fragment.gridView.getAdapter();
		// The footer shows only when pullRefreshGrid.getMode() is PULL_FROM_START and the adapter holds
		// at least one item. A null or empty adapter hides it.
		if (fragment.pullRefreshGrid.getMode() == PullToRefreshBase.Mode.PULL_FROM_START
				&& adapter != null && !adapter.isEmpty()) {
			fragment.footerView.setVisibility(View.VISIBLE);
		} else {
			fragment.footerView.setVisibility(View.GONE);
		}
	}
}
