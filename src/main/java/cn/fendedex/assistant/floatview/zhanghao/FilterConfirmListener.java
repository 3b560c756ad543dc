/*
 * Applies the account list's filter panel. It rebuilds plate.selFilters from the three filter
 * adapters, switches the plate from the filter panel back to its grid, and requests page 1 with
 * the new filters. It works entirely through fields of the AccountListPlate it is given.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;

import cn.fendedex.assistant.entity.product.ProductListFilter;
import cn.fendedex.assistant.floatview.adapter.FilterAdapter;
import cn.fendedex.assistant.http.vo.model.product.ProductFilterModel;

import java.util.ArrayList;

/**
 * 确定筛选: 三组中选中的项作为 sel_filter, 回到商品列表从第一页重新加载. 没选的组不筛选.
 */
class FilterConfirmListener implements View.OnClickListener {

    final AccountListPlate plate;

    FilterConfirmListener(AccountListPlate plate) {
        this.plate = plate;
    }

    @Override
    public void onClick(View v) {
        // A new list is made each time, so filters from an earlier confirm do not carry over; if
        // nothing is selected, the list stays empty.
        plate.selFilters = new ArrayList<ProductListFilter>();
        addFilter("account_bind_info", plate.bindAdapter);
        addFilter("trade_count", plate.tradeCountAdapter);
        addFilter("seller_online_time", plate.onlineTimeAdapter);

        plate.tabState = 0;
        plate.filterContainer.setVisibility(View.GONE);
        plate.pullRefreshGrid.setVisibility(View.VISIBLE);
        plate.pullRefreshGrid.setRefreshing();
        plate.pageNo = 1;
        plate.requestProducts();
    }

    private void addFilter(String key, FilterAdapter adapter) {
        // For example, with only a trade-count option chosen, only the trade_count filter is
        // added.
        if (adapter.getSelectedPosition() < 0) {
            return;
        }
        ProductFilterModel.ProductFilter.Item item =
                (ProductFilterModel.ProductFilter.Item) adapter.getItem(adapter.getSelectedPosition());
        ProductListFilter filter = new ProductListFilter();
        filter.setKey(key);
        filter.setValue(item.getValue());
        plate.selFilters.add(filter);
    }
}
