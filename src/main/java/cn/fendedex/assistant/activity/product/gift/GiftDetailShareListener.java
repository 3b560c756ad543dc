/*
 * Share click listener for the gift detail screen. It builds shareText from two string resources
 * around the gift title, asks ShareUtil.buildShareUrl for a link from 6 and the gift id, then
 * passes both to ShareUtil.share with the title and image URL.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.ShareUtil;

class GiftDetailShareListener implements View.OnClickListener {
    final GiftPackageDetailActivity owner;

    GiftDetailShareListener(GiftPackageDetailActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.shareText = owner.getString(R.string.send_again_8868) + owner.title + owner.getString(R.string.libao_share_text);
        String shareHtml = ShareUtil.buildShareUrl(6, String.valueOf(owner.giftId));
        ShareUtil.share(owner, null, shareHtml, owner.shareText, owner.title, owner.imageUrl, null);
    }
}
