/*
 * Supplies the pages of a ViewFlow banner slider from a list of banner models, each page an image
 * loaded from the banner's image url. With two or more banners the count is Integer.MAX_VALUE and
 * every position maps back onto the list by modulo, so the same few models are shown over and
 * over. getView binds a fresh PageClickListener on each call, so a recycled page opens the banner
 * it now shows. The context given must be an Activity, because the click casts it to one.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.util.UILoader;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 轮播图适配器. With more than one banner the count is endless and a position shows banner
 * position % size, so the flow can go round in either direction. A tapped banner opens its link,
 * counted under the tag given.
 */
public class BannerAdapter extends BaseAdapter {

    Context context;
    private LayoutInflater inflater;
    List<BannerByTagModel> banners;
    String tag;

    public BannerAdapter(Context context, List<BannerByTagModel> banners, String tag) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.banners = banners;
        this.tag = tag;
    }

    @Override
    public int getCount() {
        // With one banner or none the real size is returned, so an empty list has no pages and
        // getItem's modulo by zero is never reached.
        return banners.size() > 1 ? Integer.MAX_VALUE : banners.size();
    }

    @Override
    public Object getItem(int position) {
        // E.g. with 3 banners, position 7 gives 7 % 3 = 1, the second banner.
        return banners.get(position % banners.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_homepage_banner_view, parent, false);
        }
        BannerByTagModel banner = (BannerByTagModel) getItem(position);
        SimpleDraweeView imageView = (SimpleDraweeView) convertView.findViewById(R.id.img_banner);
        imageView.setImageURI(Uri.parse(banner.getImage_url()));
        imageView.setOnClickListener(new PageClickListener(banner));
        return convertView;
    }

    class PageClickListener implements View.OnClickListener {

        final BannerByTagModel banner;

        PageClickListener(BannerByTagModel banner) {
            this.banner = banner;
        }

        @Override
        public void onClick(View v) {
            UILoader.openPageWithShare((Activity) context, tag, banner.getLink(), banner.getName(),
                    banner.getShare_desc(), banner.getShare_logo());
        }
    }
}
