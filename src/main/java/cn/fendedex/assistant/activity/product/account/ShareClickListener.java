/*
 * Builds the share text, URL and title from GoodsInfoActivity's game name and product id. It then
 * shares through ShareUtil with a share-code parameter of type 1. The first small image is used as
 * the picture, or the game picture when there are no small images.
 */
package cn.fendedex.assistant.activity.product.account;

import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.param.other.GetShareCodeParam;
import cn.fendedex.assistant.util.ShareUtil;

class ShareClickListener implements View.OnClickListener{
	private final GoodsInfoActivity activity;

	ShareClickListener(GoodsInfoActivity goodsInfoActivity) {
		activity = goodsInfoActivity;
	}

	public void onClick(View v) {
		String text = activity.getString(R.string.i_see_8868_have) + activity.gameName
				+ activity.getString(R.string.zhanghao_share_text);
		String shareUrl = ShareUtil.buildShareUrl(
				5, activity.productId);
		String title = activity.gameName;

		// Nothing is shared until the detail has loaded, even though the text and URL are built
		// before this check.
		if (activity.productInfo != null) {
			GetShareCodeParam shareModel = new GetShareCodeParam();
			shareModel.setType(1);
			shareModel.setProduct_id(activity.productId);
			// getImgs_small() is read without a null check, so the model must return an array,
			// possibly empty.
			if (activity.productInfo.getImgs_small().length > 0) {
				ShareUtil.share(activity, null, shareUrl, text, title,
						activity.productInfo.getImgs_small()[0], shareModel); // Share web picture
			} else {
				ShareUtil.share(activity, null, shareUrl, text, title,
						activity.productInfo.game_pic, shareModel);
			}
		}
	}

}
