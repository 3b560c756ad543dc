/*
 * Handles the action button of a GiftListAdapter row according to the gift's type. For type 6,
 * when AppHelper reports a valid token, it opens the gift's URL in a titled page, or shows an
 * error toast if the URL is empty; with no valid token it does nothing. Every other type opens the
 * detail screen with the adapter's package and game names and fvTyle 1.
 */
package cn.fendedex.assistant.activity.product.gift.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.product.gift.GiftPackageDetailActivity;
import cn.fendedex.assistant.entity.gift.Gift;
import cn.fendedex.assistant.util.InputLimiter;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UILoader;

class GiftItemClickListener implements View.OnClickListener {
    final GiftListAdapter adapter;
    final int position;

    GiftItemClickListener(GiftListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        // The position was captured at bind time, so it is checked against the list's current size
        // first; a click outside that range does nothing.
        if (position >= 0 && position < adapter.gifts.size()) {
            Gift gift = adapter.gifts.get(position);

            if (gift.getType() == 6) {
                if (AppHelper.isTokenValid()) {
                    if (StringUtils.isEmpty(gift.getUrl())) {
                        AppHelper.showToast("地址错误");

                    } else {
                        // The adapter's context is cast to Activity here, so this path needs the
                        // adapter to be built with an Activity.
                        UILoader.openTitledPage((Activity) adapter.context, gift.getUrl(), gift.getSource());
                    }
                }

            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("id", gift.getId());
                bundle.putString("packageName", adapter.packageName);
                bundle.putString("gameName", adapter.gameName);
                bundle.putInt("fvTyle", 1);
                InputLimiter.startActivity(adapter.context, GiftPackageDetailActivity.class, bundle);
            }
        }
    }
}
