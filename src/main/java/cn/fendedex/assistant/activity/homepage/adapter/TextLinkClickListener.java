/*
 * Click handler bound to one text link at construction; it opens the link's URL through UILoader
 * with the share title, description and logo, tagged with the source "textlink_homepage".
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel;
import cn.fendedex.assistant.util.UILoader;

class TextLinkClickListener implements View.OnClickListener {

    final HomeAdapter adapter;
    final TextLinkByTagModel.TextLink link;

    TextLinkClickListener(HomeAdapter adapter, TextLinkByTagModel.TextLink link)
    {
        this.adapter = adapter;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        // A null or empty url makes the click do nothing.
        if(!TextUtils.isEmpty(link.url))
        {
            UILoader.openPageWithShare((Activity) adapter.context, "textlink_homepage",
                    link.url, link.title, link.share_desc, link.share_logo);
        }
    }
}
