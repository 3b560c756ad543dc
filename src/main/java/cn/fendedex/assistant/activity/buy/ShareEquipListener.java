/*
 * Shares an equipment listing once the product is loaded: the description joins game name and
 * product title, the link is kind 8 for the product id, and the share-code request is type 1 for
 * the activity's productId.
 */
package cn.fendedex.assistant.activity.buy;

import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.param.other.GetShareCodeParam;
import cn.fendedex.assistant.util.ShareUtil;

class ShareEquipListener implements View.OnClickListener {
    final EquipDetailActivity activity;

    ShareEquipListener(EquipDetailActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        // A click before loading does nothing.
        if (activity.product == null) {
            return;

        }
        String shareDesc = activity.getString(R.string.i_see_8868_have)
                + "：" + activity.product.game_name + activity.product.product_title + "，"
                + activity.getString(R.string.how_cheap_coming_see);

        String shareUrl = ShareUtil.buildShareUrl(8, activity.product.product_id);
        GetShareCodeParam param = new GetShareCodeParam();
        param.setType(1);
        param.setProduct_id(activity.productId);
        ShareUtil.share(activity, null, shareUrl, shareDesc,
                activity.shareTitle, activity.shareImage, param);
    }
}
