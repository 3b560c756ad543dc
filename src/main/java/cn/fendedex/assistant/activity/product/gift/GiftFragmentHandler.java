/*
 * Receives gift-list results from LoadGiftThread on the main thread. Messages 10 (next page) and
 * 11 (refreshed first page) put msg.obj in jsonArray and pass their code to handleGiftList.
 * Message 12 ends the refresh and shows the empty view.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONArray;

class GiftFragmentHandler extends Handler {
	private final GiftPackageFragment fragment;

	GiftFragmentHandler(GiftPackageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.progressBar.setVisibility(View.GONE);
		switch (msg.what) {
		case 10:// 加载下一页
			fragment.jsonArray = (JSONArray) msg.obj;
			fragment.handleGiftList(10);
			break;

		case 11:// 刷新页面
			fragment.jsonArray = (JSONArray) msg.obj;
			fragment.handleGiftList(11);
			break;

		case 12:// 加载失败
			fragment.pullRefreshGrid.onRefreshComplete();
			fragment.pullRefreshGrid.setEmptyView(fragment.emptyView);
			break;
		}
	}
}
