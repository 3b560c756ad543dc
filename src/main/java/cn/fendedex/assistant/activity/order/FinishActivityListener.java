/*
 * Click listener that simply finishes the NoProductActivity it belongs to.
 */
package cn.fendedex.assistant.activity.order;

import android.view.View;

class FinishActivityListener implements View.OnClickListener {

	final NoProductActivity activity;

	FinishActivityListener(NoProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
