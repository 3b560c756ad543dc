/*
 * Deletes one image at a fixed position from both the shared SelectedImages.images list and the
 * adapter's own list, then refreshes the grid. The guard checks only the shared list.
 */
package cn.fendedex.assistant.activity.publish.adapter;

import android.view.View;

import cn.fendedex.assistant.util.SelectedImages;

class DeleteClickListener implements View.OnClickListener {
	final UploadImageAdapter adapter;
	final int position;

	DeleteClickListener(UploadImageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (SelectedImages.images.size() > 0) {
			SelectedImages.images.remove(position);
			adapter.images.remove(position);
			adapter.notifyDataSetChanged();
		}
	}
}
