/*
 * Opens the image grid for a tapped album bucket. It passes that bucket's image list and the
 * upload limit on in the intent, then closes the album page.
 */
package cn.fendedex.assistant.activity.product.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	private final AlbumActivity activity;

	AlbumItemClickListener(AlbumActivity albumActivity) {
		activity = albumActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A bucket whose image list is null or empty is ignored, so tapping it does nothing.
		if (activity.buckets.get(position).imageList != null
				&& activity.buckets.get(position).imageList.size() > 0) {

			Intent intent = new Intent(activity, ImageGridActivity.class);
			intent.putExtra(AlbumActivity.IMAGE_LIST, (Serializable) activity.buckets.get(
					position).imageList);
			intent.putExtra("maxEnableUpload", activity.maxUploadCount);
			activity.startActivity(intent);
			// The album page closes here; the grid's back button starts a new AlbumActivity
			// instead of returning to this one.
			activity.finish();
		}
	}

}
