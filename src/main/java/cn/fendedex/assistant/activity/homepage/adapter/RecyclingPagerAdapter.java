/*
 * Base PagerAdapter that reuses page views. destroyItem removes a page and hands it to a
 * ViewRecycler, keyed by position and view type. instantiateItem asks the recycler for a scrap
 * view and passes it, or null, to the subclass's getView. A type of NO_ITEM keeps a page out of
 * recycling.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclingPagerAdapter extends PagerAdapter {

    static final int NO_ITEM = -1;

    private final ViewRecycler recycler;

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    RecyclingPagerAdapter(ViewRecycler recycler) {
        this.recycler = recycler;
        // The type count is read inside the constructor, so an override of getItemViewTypeCount
        // runs before the subclass's own fields are set.
        recycler.setViewTypeCount(getItemViewTypeCount());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void notifyDataSetChanged() {
        // The recycler is notified before the pager re-queries its items.
        recycler.onDataSetChanged();
        super.notifyDataSetChanged();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int type = getItemViewType(position);
        View view = null;
        if (type != NO_ITEM) {
            view = recycler.getScrapView(position, type);
        }

        Log.e("XX", "YYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYY");

        // a recycled view, or null, is handed to the subclass to bind
        view = getView(position, view, container);
        container.addView(view);
        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        View item = (View) view;
        container.removeView(item);

        int type = getItemViewType(position);
        if (type != NO_ITEM) {
            recycler.addScrapView(item, position, type);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isViewFromObject(View v, Object o) {
        // The page view itself is the key object, because instantiateItem returns the view.
        return v == o;
    }

    public int getItemViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract View getView(int position, View convertView,
                                 ViewGroup container);

}
