/*
 * Supplies one page per URL to a ViewPager. Each page is inflated from the same layout
 * PhotoViewActivity uses and holds a zoomable image loaded from its URL.
 */
package cn.fendedex.assistant.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.widget.library.PhotoDraweeView;

import java.util.List;

public class PhotoViewAdapter extends PagerAdapter {
    private List<String> urls;
    private LayoutInflater inflater;

    public PhotoViewAdapter(Context context, List<String> urls) {
        this.urls = urls;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null; PhotoViewActivity creates this adapter only for a non-empty
        // list.
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent, then added to the container by hand. The returned view is the
        // key object for the page.
        View v = inflater.inflate(R.layout.goods_info_images_view,null);
        PhotoDraweeView imageView = (PhotoDraweeView)v.findViewById(R.id.image_view);
        imageView.setImageUrl(urls.get(position), null);
        container.addView(v);
        return v;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, so identity comparison matches each page to its view.
        return (view == object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
