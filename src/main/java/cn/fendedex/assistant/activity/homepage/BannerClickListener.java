/*
 * Click handler for the middle banner when the server returned banners. It always uses the first
 * entry of the list and opens that entry's link as a shareable page under the tag
 * app_usercenter_middle.
 */
package cn.fendedex.assistant.activity.homepage;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.util.UILoader;

import java.util.List;

class BannerClickListener implements View.OnClickListener{

    final NewUserCenterFragment fragment;
    final List banners;

    BannerClickListener( NewUserCenterFragment fragment, List banners) {
        this.fragment = fragment;
        this.banners = banners;
    }

    @Override
    public void onClick(View v) {
        // banners must be non-empty here; the fragment attaches this listener only after checking
        // size > 0.
        UILoader.openPageWithShare(fragment.activity, "app_usercenter_middle",
                ((BannerByTagModel) banners.get(0)).getLink(),
                ((BannerByTagModel) banners.get(0)).getName(),
                ((BannerByTagModel) banners.get(0)).getShare_desc(),
                ((BannerByTagModel) banners.get(0)).getShare_logo());
    }
}
