/*
 * Pager adapter that creates a zoomable PhotoDraweeView per page from a URL list. It remembers
 * each created view by page position so callers can rotate the photo on a given page later. Views
 * are added to and removed from the pager container, but the remembered list keeps its entries
 * after destroyItem.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.fendedex.assistant.widget.library.PhotoDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ImagePageAdapter extends PagerAdapter {

	private Context context;
	private List<String> imageUrls;
	private List<PhotoDraweeView> photoViews = new ArrayList<>();

	public ImagePageAdapter(Context context, List<String> imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
	}

	public void setPhotoScale(int position, int currentDegree) {
		// Out-of-range positions and null padding slots are skipped, so a rotation requested
		// before its page exists does nothing.
		if (photoViews.size() > 0 && position < photoViews.size() && photoViews.get(position) != null) {
			photoViews.get(position).setPhotoRotation(currentDegree);
		}
	}

	public void updatePhotoScale(int position, int currentDegree) {
		if (photoViews.size() > 0
				&& position < photoViews.size() && photoViews.get(position) != null) {
			photoViews.get(position).setPhotoRotation(currentDegree);
		}
	}

	public int getCount() {
		return imageUrls.size();
	}

	public Object instantiateItem(ViewGroup container, int position) {
		PhotoDraweeView photoView = new PhotoDraweeView(context);
		photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		photoView.setImageUrl(imageUrls.get(position), null);
		container.addView(photoView);
		// Keeps photoViews indexed by position: an existing slot is replaced, and a short list is
		// padded with nulls first. With 1 entry and position 3, indexes 1 and 2 become null and
		// the view lands at 3. With 5 entries and position 2, entry 2 is swapped and the size
		// stays 5.
		if (photoViews.size() > position) {
			photoViews.remove(position);
		}
		while (photoViews.size() < position) {
			photoViews.add(null);
		}
		photoViews.add(position, photoView);
		return photoView;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
