/*
 * Shows a paged, pull-to-refresh grid of products from product.get_product_list with product type
 * "6" and the panel's package code, first filled from a cached product list, and opens a detail
 * panel for a tapped item. loadGoods sends pageNo, pageSize and the sort and filter lists under
 * request id pageType. onSuccess replaces or appends the page, advances pageNo and enables pull-up
 * only after a full page. TopUpRefreshListener and TopUpNoMoreListener drive paging through the
 * package-private pageNo, grid and footer fields. canLoad and the disabled sort button allow one
 * request at a time.
 */
package cn.fendedex.assistant.floatview.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.entity.product.ProductListCondition;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.floatview.adapter.GoodsAdapter;
import cn.fendedex.assistant.floatview.base.FvBasePlate;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.http.vo.param.product.ProductListRequestParam;
import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class TopUpGoodsPanel extends BasePanel implements AdapterView.OnItemClickListener,
        ResultListener {


    /**
     * 商品列表请求编号
     */
    private final int pageType = 0;
    private LayoutInflater inflater;
    private HttpRequester requester;
    private List<ProductInfoModel> goodsList;
    private List<ProductInfoModel> newGoods;
    private GoodsAdapter goodsAdapter;

    /**
     * 商品排序
     */
    private List<ProductListOrder> sortOrders;
    /**
     * 搜索条件
     */
    private List<ProductListCondition> filterConditions;
    /**
     * 为 true 时下次按价格升序排序，为 false 时按降序
     */
    protected boolean sortAscending = true;
    /**
     * Next page to request, sent as start_no. It starts at 1, is reset by pull-down and
     * sortByPrice, and goes up by one after each non-null response.
     */
    int pageNo = 1;
    /**
     * A response with fewer items than this is taken as the last page.
     */
    private int pageSize = 20;

    private boolean hasLoaded = false;
    private String extraParam;
    private GoodsPlate plate;
    private String packageCode = "";

    public TopUpGoodsPanel(Context context, FvBasePlate plate,
                           String packageCode, String extraParam) {
        super(context, plate);
        // The cast requires plate to be a GoodsPlate, whose sortButton and sortIcon are used while
        // loading and sorting.
        this.plate = (GoodsPlate) plate;
        this.packageCode = packageCode;
        this.extraParam = extraParam;
        init();
    }

    @Override
    public void init() {
        setContentLayout(R.layout.fv_cz_item_dc);

        requester = new HttpRequester(this);
        inflater = LayoutInflater.from(getContext());
        // Only attached as the grid's empty view by onSuccess or onError when no goods are loaded.
        noDataView = inflater.inflate(R.layout.include_no_data, null);
        sortOrders = new ArrayList<ProductListOrder>();
        filterConditions = new ArrayList<ProductListCondition>();

        goodsList = new ArrayList<ProductInfoModel>();

        pullRefreshGrid = (PullToRefreshGridView) findViewById(R.id.dc_pull_refresh_grid);
        gridView = (GridViewWithHeaderAndFooter) pullRefreshGrid.getRefreshableView();
        pullRefreshGrid.setScrollingWhileRefreshingEnabled(true);
        // Starts with only pull-down enabled; onSuccess enables pull-up once a full page arrives.
        pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        noMoreView = inflater.inflate(R.layout.no_more_data_layout, null);
        noMoreView.setVisibility(View.GONE);
        gridView.addFooterView(noMoreView);

        pullRefreshGrid.setOnLastItemVisibleListener(new TopUpNoMoreListener(this));

        pullRefreshGrid.setOnRefreshListener(new TopUpRefreshListener(this));

        goodsAdapter = new GoodsAdapter(getContext(), goodsList);
        gridView.setAdapter(goodsAdapter);
        gridView.setOnItemClickListener(this);

        // Shows cached goods straight away; init itself sends no request. Because pageNo is still
        // 1, the first successful load clears these cached items before adding its own.
        ProductListModel model = (ProductListModel) FendedexApplication.sdkHelper.getCache("getProductList"
                + packageCode + "6");
        if (model != null) {
            List<ProductInfoModel> goods_list = model.getGoods_list();
            // A cached model without a list leaves the grid empty.
            if (goods_list != null) {
                goodsList.clear();
                goodsList.addAll(goods_list);
                goodsAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        AppHelper.logError("fv_daichongdetail");
        // Positions at or past the end of goodsList open nothing.
        if (position < goodsList.size()) {
            openPanel(new TopUpDetailPanel(getContext(),
                    goodsList.get(position).product_id));
        }
    }

    final void loadGoods() {
        // A call while a request is in flight does nothing, so repeated pulls or sort taps cannot
        // stack requests.
        if (canLoad) {
            canLoad = false;
            plate.sortButton.setEnabled(false);
            ProductListRequestParam param = new ProductListRequestParam();
            param.setPackage_code(packageCode);
            param.setGame_id("");
            param.setProduct_type_id("6");
            param.setStart_no(pageNo);
            param.setPage_size(pageSize);
            param.setSel_where(filterConditions);
            param.setSel_order(sortOrders);
            param.setSel_filter(null);
            requester.request(pageType, "product.get_product_list", param,
                    ProductListModel.class);
        }
    }

    @Override
    public void onCancelled(int requestId, Object... extras) {
        // Each callback first hides loading and ends the refresh animation, whatever the request
        // id.
        hideLoading();
        pullRefreshGrid.onRefreshComplete();
        switch (requestId) {
            case pageType:
                plate.sortButton.setEnabled(true);
                canLoad = true;
                break;
        }
    }

    @Override
    public void onSuccess(int requestId, Object response, Object... extras)
            throws Exception {
        hideLoading();
        pullRefreshGrid.onRefreshComplete();
        switch (requestId) {
            case pageType:
                ProductListModel model = (ProductListModel) response;
                // A null response leaves the grid unchanged but still re-enables sorting and
                // loading below.
                if (model != null) {
                    newGoods = model.getGoods_list();
                    // A missing list counts as an empty page, so an empty first page still clears
                    // old items.
                    if (newGoods == null) {
                        newGoods = new ArrayList<ProductInfoModel>();
                    }
                    // Page 1 replaces the list, including any cached goods; later pages are
                    // appended.
                    if (pageNo == 1) {
                        goodsList.clear();
                    }
                    goodsList.addAll(newGoods);
                    pageNo++;
                    // Example with pageSize 20: pages of 20 and then 5 leave 25 items and pageNo
                    // 3. The first sets BOTH; the second turns pull-up off, letting
                    // TopUpNoMoreListener show the footer.
                    if (newGoods.size() < pageSize) {
                        pullRefreshGrid
                                .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        pullRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
                    }

                    if (goodsList.size() > 0) {
                        noDataView.setVisibility(View.GONE);
                        pullRefreshGrid.setEmptyView(null);
                    } else {
                        noDataView.setVisibility(View.VISIBLE);
                        pullRefreshGrid.setEmptyView(noDataView);
                    }
                    goodsAdapter.notifyDataSetChanged();

                    // pageNo is already advanced, so this runs only from the second page on,
                    // scrolling 100 pixels over 2000 ms.
                    if (pageNo > 2) {
                        gridView.smoothScrollBy(100, 2000);
                    }
                }
                plate.sortButton.setEnabled(true);
                canLoad = true;
                break;
        }
    }

    @Override
    public void onError(int requestId, Exception error, Object... extras) {
        hideLoading();
        pullRefreshGrid.onRefreshComplete();
        switch (requestId) {
            case pageType:
                plate.sortButton.setEnabled(true);
                // Goods already shown stay visible after a failed request; the no-data view
                // appears only when nothing has loaded.
                if (goodsList.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    pullRefreshGrid.setEmptyView(noDataView);
                }
                plate.sortButton.setEnabled(true);
                canLoad = true;
                break;
        }
    }


    /**
     * 按价格排序
     */
    public void sortByPrice() {
        // The new order replaces any earlier one, so only one price order is sent.
        sortOrders.clear();
        // First call with the flag true sends price ASC and shows the up icon; the next call sends
        // DESC with the down icon.
        if (sortAscending) {
            sortAscending = false;
            plate.sortIcon
                    .setImageResource(R.drawable.indicator_up_icon);

            ProductListOrder order = new ProductListOrder("price",
                    "ASC");
            sortOrders.add(order);
        } else {
            sortAscending = true;
            plate.sortIcon
                    .setImageResource(R.drawable.indicator_down_icon);

            ProductListOrder order = new ProductListOrder("price",
                    "DESC");
            sortOrders.add(order);

        }
        // Pull-up stays off until the sorted first page shows whether more pages exist, and pageNo
        // 1 makes that page replace the current list.
        pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshGrid.setRefreshing();
        pageNo = 1;
        loadGoods();

    }


    /**
     * Package-private, like gridView and noMoreView, so the listener classes can reach them.
     */
    PullToRefreshGridView pullRefreshGrid; // 刷新
    GridViewWithHeaderAndFooter gridView;
    private View noDataView; // 没有数据
    View noMoreView;// 没有更多数据
    /**
     * False from the moment loadGoods sends a request until onSuccess, onError or onCancelled
     * runs.
     */
    private boolean canLoad = true;

}
