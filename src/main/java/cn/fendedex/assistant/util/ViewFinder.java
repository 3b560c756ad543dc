package cn.fendedex.assistant.util;

import android.util.SparseArray;
import android.view.View;

import cn.fendedex.assistant.R;

/**
 * Finds a child view of a list row and remembers it on the row, so a recycled row is searched
 * only once per id. The views are kept under their own tag key, so the row's plain tag stays free.
 */
public class ViewFinder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T find(View row, int id) {
		SparseArray<View> views = (SparseArray<View>) row.getTag(R.id.util_view_finder_views);
		if (views == null) {
			views = new SparseArray<View>();
			row.setTag(R.id.util_view_finder_views, views);
		}
		View child = views.get(id);
		if (child == null) {
			child = row.findViewById(id);
			views.put(id, child);
		}
		return (T) child;
	}

	public static <T extends View> T get(View row, int id) {
		return find(row, id);
	}
}
