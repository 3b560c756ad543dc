/*
 * Click handler that shares the activity's product. It builds a share URL and a share-code
 * request, both of type 1 for the product id, then passes them to ShareUtil.share with the product
 * title, image and the text captured at construction.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;

import cn.fendedex.assistant.http.vo.param.other.GetShareCodeParam;
import cn.fendedex.assistant.util.ShareUtil;

class ShareCodeClickListener implements android.view.View.OnClickListener
{
    final ScDetailActivity activity;
    final String shareText;

    ShareCodeClickListener(ScDetailActivity scdetailactivity, String s)
    {
        activity = scdetailactivity;
        shareText = s;
    }

    @Override
    public void onClick(View view)
    {
        String s = ShareUtil.buildShareUrl(1, activity.productId);
        GetShareCodeParam getsharecodeparam = new GetShareCodeParam();
        getsharecodeparam.setType(1);
        getsharecodeparam.setProduct_id(activity.productId);
        ShareUtil.share(activity, null, s, shareText, activity.productTitle, activity.imageUrl, getsharecodeparam);
    }
}
