/*
 * Click handler that opens an in-app titled page for downloading the product's game, built from
 * the configured download URL plus the product's game and channel ids.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.app.Activity;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.UILoader;

class ProductDownloadClickListener implements android.view.View.OnClickListener
{
    final ProductDetailViewHandler handler;
    final Activity activity;
    final ProductInfoModel product;

    ProductDownloadClickListener(ProductDetailViewHandler productdetailviewhandler, Activity activity, ProductInfoModel productinfomodel)
    {
        handler = productdetailviewhandler;
        this.activity = activity;
        product = productinfomodel;
    }

    @Override
    public void onClick(View view)
    {
        // Builds base?gameId=G&channelId=C, so game 12 on channel 3 gives the configured URL
        // followed by ?gameId=12&channelId=3. The product is the one captured at construction, not
        // looked up on click.
        UILoader.openTitledPage(activity, (new StringBuilder()).append(AppPrefs.getAppConfig().game_download_url).append("?gameId=").append(product.game_id).append("&channelId=").append(product.channel_id).toString(), activity.getString(R.string.download_game));
    }
}
