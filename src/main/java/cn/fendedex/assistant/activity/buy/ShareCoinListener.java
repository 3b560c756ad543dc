/*
 * Shares a coin listing: builds a description with a per-yuan coin rate, a share link of kind 7
 * for the product, and a share-code request of type 1, then hands them to ShareUtil.share with the
 * activity's title and image.
 */
package cn.fendedex.assistant.activity.buy;

import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.param.other.GetShareCodeParam;
import cn.fendedex.assistant.util.ShareUtil;

import java.math.BigDecimal;

class ShareCoinListener implements View.OnClickListener {
    final CoinDetailActivity activity;

    ShareCoinListener(CoinDetailActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        // Nothing is shared before the product has loaded.
        if (activity.product == null) {
            return;
        }

        String priceTxt = "";
        // Without a positive price and coin count the rate text stays empty, but the separators
        // around it remain.
        if (activity.product.product_price > 0 && activity.product.coin_count > 0) {
            int times = 1;

            // An exact ratio is shown as a whole number, e.g. 100 coins at price 2 gives 50;
            // otherwise it is rounded half-up to two decimals.
            if (activity.product.coin_count % activity.product.product_price == 0) {
                times = (int) (activity.product.coin_count / activity.product.product_price);
                priceTxt = activity.getString(R.string.one_yuan_get) + times
                        + activity.product.product_subtype_name;
            } else {
                double timeDes = new BigDecimal(activity.product.coin_count
                        / activity.product.product_price).setScale(2,
                        BigDecimal.ROUND_HALF_UP).doubleValue();
                priceTxt = activity.getString(R.string.one_yuan_get) + timeDes
                        + activity.product.product_subtype_name;
            }
        }
        String shareDesc = activity.getString(R.string.i_see_8868_have)
                + "《" + activity.product.game_name + "》" + activity.getString(R.string.is_selling) + "，"
                + priceTxt + "，" + activity.getString(R.string.how_cheap_coming_see);

        String shareUrl = ShareUtil.buildShareUrl(7, activity.product.product_id);
        GetShareCodeParam param = new GetShareCodeParam();
        param.setType(1);
        param.setProduct_id(activity.productId);
        ShareUtil.share(activity, null, shareUrl, shareDesc,
                activity.shareTitle, activity.shareImage, param);
    }
}
