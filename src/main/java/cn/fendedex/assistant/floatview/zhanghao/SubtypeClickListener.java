/*
 * Applies a tapped version: it sets a product_subtype_id condition, reloads the product list from
 * page 1, and fetches server groups for that version.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.entity.product.ProductListCondition;

class SubtypeClickListener implements AdapterView.OnItemClickListener {

    final AccountListPlate plate;

    SubtypeClickListener(AccountListPlate plate) {
        this.plate = plate;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Clearing first drops any server condition, so the reload filters by version alone.
        plate.selConditions.clear();
        plate.versionText.setText(plate.subtypes.get(position).getName());
        // 重新请求
        ProductListCondition subtypeCondition = new ProductListCondition("product_subtype_id", "EQ",
                String.valueOf(plate.subtypes.get(position).getId()));
        plate.selConditions.add(subtypeCondition);

        plate.pullRefreshGrid.setVisibility(View.VISIBLE);
        plate.channelGrid.setVisibility(View.GONE);
        plate.pullRefreshGrid.setRefreshing();
        // Read by the server button check and the server requests; choosing "全部" stores "-1",
        // which keeps the server button from opening.
        plate.productSubtypeId = plate.subtypes.get(position).getId();
        plate.pageNo = 1;
        plate.requestProducts();

        // The server label resets because the version change brings a new group list from the
        // request below.
        plate.serverText.setText("全区");
        plate.requestServerGroups();
    }
}
