/*
 * Worker thread that fetches one gift's detail JSON by id and stores it in the activity's
 * detailJson. It then posts what 10 to the activity's handler, or, on a null result, sets
 * errorMessage and posts what 20.
 */
package cn.fendedex.assistant.activity.product.gift;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.api.GiftApi;

class GiftDetailLoadThread extends Thread {
    final GiftPackageDetailActivity owner;
    final int giftId;

    GiftDetailLoadThread(GiftPackageDetailActivity activity, int id) {
        this.owner = activity;
        this.giftId = id;
    }

    @Override
    public void run() {
        owner.detailJson = GiftApi.getGiftDetail(giftId);
        if (owner.detailJson != null) {
            owner.handler.sendEmptyMessage(10);
        }
        else {
            owner.errorMessage = owner.getString(R.string.fetch_data_failure);
            owner.handler.sendEmptyMessage(20);
        }
    }
}
