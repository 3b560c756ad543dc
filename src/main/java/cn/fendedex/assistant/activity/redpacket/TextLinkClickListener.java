/*
 * Click handler for the text link banner on the red packet list: opens the link's url with its
 * title, share description and share logo through UILoader under the textlink_envelop_list tag.
 */
package cn.fendedex.assistant.activity.redpacket;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel;
import cn.fendedex.assistant.util.UILoader;

/**
 * 文字链点击
 */
class TextLinkClickListener implements View.OnClickListener {
    final RedpacketActivity activity;
    final TextLinkByTagModel.TextLink textLink;

    TextLinkClickListener(RedpacketActivity activity, TextLinkByTagModel.TextLink textLink) {
        this.activity = activity;
        this.textLink = textLink;
    }

    @Override
    public void onClick(View v) {
        UILoader.openPageWithShare(activity, "textlink_envelop_list",
                textLink.url, textLink.title, textLink.share_desc, textLink.share_logo);
    }
}
