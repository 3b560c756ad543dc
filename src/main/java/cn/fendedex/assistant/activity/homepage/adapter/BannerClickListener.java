/*
 * Opens the link of the first banner in the given list through UILoader, passing its name and
 * share text and counting it under the fixed tag for the home page middle slot; the home adapter's
 * context must be an Activity.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.app.Activity;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.util.UILoader;

import java.util.List;

/**
 * Opens the first banner of the middle slider, the one whose image the row shows.
 */
class BannerClickListener implements View.OnClickListener {

    final HomeAdapter adapter;
    final List<BannerByTagModel> banners;

    BannerClickListener(HomeAdapter adapter, List<BannerByTagModel> banners)
    {
        this.adapter = adapter;
        this.banners = banners;
    }

    @Override
    public void onClick(View v) {
        // The list must hold at least one banner, or get(0) throws.
        BannerByTagModel banner = banners.get(0);
        UILoader.openPageWithShare((Activity) adapter.context, "app_homepage_middle",
                banner.getLink(), banner.getName(), banner.getShare_desc(), banner.getShare_logo());
    }
}
