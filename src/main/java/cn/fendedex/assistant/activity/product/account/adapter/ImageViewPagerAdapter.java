/*
 * Pager adapter that shows each URL in a SimpleDraweeView page and opens the tapped image full
 * screen through ImagePagerClickListener. With loop enabled it reports Integer.MAX_VALUE pages and
 * maps every pager position back into the URL list, giving an endless carousel. Without loop,
 * pager positions and list indexes are the same.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.fendedex.assistant.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter {

    List<String> imageUrls;
    Context context;
    private SimpleDraweeView imageView;
    private LayoutInflater inflater;
    private List<ImageView> views = new ArrayList<>();
    private boolean loop;
    private int realCount;

    public ImageViewPagerAdapter(Context context, List<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // In loop mode the count no longer depends on the list size.
        return loop ? Integer.MAX_VALUE : imageUrls.size();
    }

    /**
     * Maps a pager position to an index in the URL list. With 3 URLs, position 7 maps to
     * index 1.
     */
    private int toRealPosition(int position) {
        if (!loop) {
            return position;
        } else {
            // With loop on and an empty list, this modulo divides by zero and throws
            // ArithmeticException, so loop mode assumes at least one URL.
            return position % imageUrls.size();
        }
    }

    public boolean isLoop() {
        return loop;
    }

    public ImageViewPagerAdapter setLoop(boolean loop) {
        // Returns this so the call can be chained onto the constructor.
        this.loop = loop;
        return this;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        View viewLayout = inflater.inflate(R.layout.image_view_viewpager_item, null);
        imageView = (SimpleDraweeView) viewLayout.findViewById(R.id.image_view);
        int realPosition = toRealPosition(position);
        imageView.setImageURI(Uri.parse(imageUrls.get(realPosition)));
        container.addView(viewLayout);
        // The listener gets the real index, so a tap opens the right URL whatever the pager
        // position.
        viewLayout.setOnClickListener(new ImagePagerClickListener(this, realPosition));
        return viewLayout;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page object is its inflated root view, so an identity comparison is enough.
        return arg0 == arg1;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
