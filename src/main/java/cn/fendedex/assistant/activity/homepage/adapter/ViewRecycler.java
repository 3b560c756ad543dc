package cn.fendedex.assistant.activity.homepage.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Keeps the views that RecyclingPagerAdapter removed, one store per view type, keyed by the
 * position they were shown at.
 */
class ViewRecycler {

    private SparseArray<View>[] scrapViews;

    @SuppressWarnings("unchecked")
    void setViewTypeCount(int viewTypeCount) {
        scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }
    }

    /**
     * A kept view may show stale data, so all of them are dropped when the data changes.
     */
    void onDataSetChanged() {
        for (SparseArray<View> scrap : scrapViews) {
            scrap.clear();
        }
    }

    /**
     * Prefers the view last shown at this position, else any view of the type. The view handed out
     * is removed from the store.
     */
    View getScrapView(int position, int type) {
        SparseArray<View> scrap = scrapViews[type];
        int size = scrap.size();
        if (size == 0) {
            return null;
        }
        int index = scrap.indexOfKey(position);
        if (index < 0) {
            index = size - 1;
        }
        View view = scrap.valueAt(index);
        scrap.removeAt(index);
        return view;
    }

    void addScrapView(View view, int position, int type) {
        scrapViews[type].put(position, view);
    }
}
