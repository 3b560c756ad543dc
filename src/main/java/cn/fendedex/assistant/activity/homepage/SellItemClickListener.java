/*
 * Opens GoodsManagerActivity from the sell fragment's list, choosing the starting tab from the
 * tapped item's status.
 */
package cn.fendedex.assistant.activity.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;
import cn.fendedex.assistant.http.vo.model.product.MyProductSellInfoModel;

class SellItemClickListener implements AdapterView.OnItemClickListener {
    final HomePageSellFragment fragment;

    SellItemClickListener(final HomePageSellFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // Tab 4 is the default; status 4 selects tab 3 and status 7 selects tab 0. For example,
        // status 7 opens tab 0 and status 1 opens tab 4.
        int selectTab = 4;
        // The item is read from sellInfos by position, so that list must stay aligned with the
        // adapter.
        MyProductSellInfoModel.SellInfo info = this.fragment.sellInfos.get(position);
        int status = info.status;
        switch (status) {
            case 4:
                selectTab = 3;
                break;
            case 7:
                selectTab = 0;
                break;
        }
        Intent intent = new Intent(this.fragment.getActivity(), GoodsManagerActivity.class);
        intent.putExtra("position", selectTab);
        this.fragment.startActivity(intent);
    }
}
