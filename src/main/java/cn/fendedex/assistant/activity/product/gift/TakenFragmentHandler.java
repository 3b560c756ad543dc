package cn.fendedex.assistant.activity.product.gift;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.fendedex.assistant.entity.gift.GiftBean;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class TakenFragmentHandler extends Handler {
	private final GiftPackageTakenFragment fragment;

	TakenFragmentHandler(GiftPackageTakenFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 18:
			fragment.pullRefreshGrid.onRefreshComplete();
			fragment.takenList.addAll((List<GiftBean>) msg.obj);
			// arg1 is the size of the page just loaded. A page below the page size 16 was the last
			// one, so only pull-from-start stays enabled.
			if (fragment.takenList.size() < 16 || msg.arg1 < 16) {
				fragment.pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				fragment.pullRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
			}
			fragment.adapter.setGifts(fragment.takenList);
			fragment.loadingLayout.setVisibility(View.GONE);
			fragment.gridView.setEmptyView(fragment.emptyView);
			break;
		}
	}
}
