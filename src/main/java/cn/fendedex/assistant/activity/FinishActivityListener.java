/*
 * Click handler that finishes the photo viewing activity it holds, so any tap on the view closes
 * that page.
 */
package cn.fendedex.assistant.activity;

import android.view.View;

/**
 * 浏览大图的页面的点击功能：关闭该页面
 */
class FinishActivityListener implements View.OnClickListener {

	final PhotoViewActivity activity;

	FinishActivityListener(PhotoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
