/*
 * Applies a tapped server as the product filter: it closes the server panel, shows the server's
 * name, and reloads the list from page 1.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.entity.product.ProductListCondition;

class ServerClickListener implements AdapterView.OnItemClickListener {

    final AccountListPlate plate;

    ServerClickListener(AccountListPlate plate) {
        this.plate = plate;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 区服点击
        plate.tabState = 0;
        plate.serverText.setText(plate.serverChildren.get(position).getServer_name());
        plate.pullRefreshGrid.setVisibility(View.VISIBLE);
        plate.serverAreaLayout.setVisibility(View.GONE);
        plate.pullRefreshGrid.setRefreshing();
        // Clearing first means the server condition replaces any subtype condition instead of
        // joining it, so the request carries only server_id.
        plate.selConditions.clear();

        //请求该区服相关的商品
        ProductListCondition serverCondition = new ProductListCondition("server_id", "EQ",
                String.valueOf(plate.serverChildren.get(position).getServer_id()));
        plate.selConditions.add(serverCondition);
        // 重新请求
        plate.pageNo = 1;
        // pageNo was reset to 1 just above, so onSuccess drops the old results instead of
        // appending to them.
        plate.requestProducts();
    }
}
