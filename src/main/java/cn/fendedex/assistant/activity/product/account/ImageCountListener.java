/*
 * Keeps ImageGridActivity's selected-count label in step with the adapter by refreshing it on each
 * selection change.
 */
package cn.fendedex.assistant.activity.product.account;

import android.util.Log;

import cn.fendedex.assistant.activity.product.account.adapter.ImageGridAdapter;
import cn.fendedex.assistant.util.SelectedImages;

class ImageCountListener implements ImageGridAdapter.ImageSelectionListener {
		private final ImageGridActivity activity;

		ImageCountListener(ImageGridActivity imageGridActivity) {
			activity = imageGridActivity;
		}

		@Override
		public void onSelectionChanged(int count) {
			Log.i("---path---", count+"");
			// The label shows the size of the shared selectedPaths list, not the count passed in,
			// which is only logged.
			activity.countView.setText(String.valueOf(SelectedImages.selectedPaths.size()));
		}
	}
