/*
 * Handles a tap on an image grid cell only by asking ImageGridActivity's adapter to redraw every
 * cell; the tapped position is not used.
 */
package cn.fendedex.assistant.activity.product.account;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
		private final ImageGridActivity activity;

		GridItemClickListener(ImageGridActivity imageGridActivity) {
			activity = imageGridActivity;
		}

		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			activity.imageGridAdapter.notifyDataSetChanged();
		}

	}
