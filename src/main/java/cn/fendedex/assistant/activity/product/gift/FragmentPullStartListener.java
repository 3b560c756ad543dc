package cn.fendedex.assistant.activity.product.gift;

import android.view.View;
import android.widget.Adapter;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class FragmentPullStartListener implements PullToRefreshBase.g {
	private final GiftPackageFragment fragment;
	FragmentPullStartListener(GiftPackageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		Adapter adapter = fragment.gridView.getAdapter();
		// The footer shows only when pullRefreshGrid.e() is PULL_FROM_START and the adapter holds
		// at least one item. A null or empty adapter hides it.
		if (fragment.pullRefreshGrid.e() == PullToRefreshBase.Mode.PULL_FROM_START
				&& adapter != null && !adapter.isEmpty()) {
			fragment.footerView.setVisibility(View.VISIBLE);
		} else {
			fragment.footerView.setVisibility(View.GONE);
		}
	}
}
