/*
 * Shares the activity's product on click. It builds a share URL and a share-code parameter, both
 * with type 1 and the activity's productId, and passes them with the title and image URL to
 * ShareUtil.share.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;

import cn.fendedex.assistant.http.vo.param.other.GetShareCodeParam;
import cn.fendedex.assistant.util.ShareUtil;

class ShareClickListener implements View.OnClickListener {
  final DcDetailActivity activity;

  final String shareText;
  ShareClickListener(DcDetailActivity activity, String shareText) {
    this.activity = activity;
    this.shareText = shareText;
  }

  @Override
  public void onClick(View view) {
    // Activity fields are read at click time, so the share uses whatever values the activity holds
    // when tapped.
    String shareUrl = ShareUtil.buildShareUrl(1, activity.productId);

    GetShareCodeParam param = new GetShareCodeParam();
    param.setType(1);
    param.setProduct_id(activity.productId);
    ShareUtil.share(activity, null, shareUrl, shareText,activity.productTitle, activity.imageUrl, param);
  }
}
