/*
 * Retries a game download by queuing it straight away, with no Wi‑Fi check or prompt, unlike the
 * first download path.
 */
package cn.fendedex.assistant.activity.order;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.util.download.GameDownloader;

class RetryDownloadClickListener implements View.OnClickListener {

	final OrderDetailActivity activity;
	final OrderModel model;

	RetryDownloadClickListener(OrderDetailActivity activity, OrderModel model) {
		this.activity = activity;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		// A null download URL fails at trim(), and this or any other exception is shown as the
		// add_download_fail toast.
		try {
			GameDownloader.addDownload(model.getGame_name(), model
					.getGame_pic(), model.getDownload_url().trim());
		} catch (Exception e) {
			AppHelper.showToastResource(R.string.add_download_fail);
			e.printStackTrace();
		}
	}
}
