/*
 * Shows a paged, pull-to-refresh grid of products from the product.get_product_list call with
 * product type "4" and the panel's package code, and opens a detail panel for a tapped item.
 * loadGoods sends pageNo, pageSize and the current sort and filter lists. onSuccess replaces or
 * appends the returned page, advances pageNo and turns pull-up on only after a full page.
 * FirstChargeRefreshListener and FirstChargeNoMoreListener drive paging through the
 * package-private pageNo, grid and footer fields. The canLoad flag and the plate's disabled sort
 * button let only one list request run at a time.
 */
package cn.fendedex.assistant.floatview.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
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

public class FirstChargeGoodsPanel extends BasePanel implements AdapterView.OnItemClickListener, ResultListener {
    private LayoutInflater inflater;
    private HttpRequester requester;
    private List<ProductInfoModel> goodsList;
    private List<ProductInfoModel> newGoods;
    private GoodsAdapter goodsAdapter;
    private List<ProductListOrder> sortOrders;
    private List<ProductListCondition> filterConditions;
    private final int pageType = 1;
    private boolean hasLoaded = false;
    /**
     * When true, the next sortByPrice call sorts ascending; each call flips it.
     */
    protected boolean sortAscending = true;
    /**
     * Next page to request, sent as start_no. It starts at 1, is reset to 1 by pull-down and
     * sortByPrice, and goes up by one after each non-null response.
     */
    int pageNo = 1;
    /**
     * A response with fewer items than this is taken as the last page.
     */
    private int pageSize = 20;
    private String packageCode = "";
    private GoodsPlate plate;
    private String extraParam;
    /**
     * Package-private, like gridView, noMoreView and pageNo, so the two listener classes can reach
     * them.
     */
    PullToRefreshGridView pullRefreshGrid;
    GridViewWithHeaderAndFooter gridView;
    private View noDataView;
    View noMoreView;
    /**
     * False from the moment loadGoods sends a request until onSuccess, onError or onCancelled
     * runs.
     */
    private boolean canLoad = true;

    public FirstChargeGoodsPanel(Context context, FvBasePlate plate, String packageCode, String extraParam) {
        super(context, plate);
        // The cast requires plate to be a GoodsPlate; its sortButton and sortIcon are used while
        // loading and sorting.
        this.plate = (GoodsPlate) plate;
        this.packageCode = packageCode;
        this.extraParam = extraParam;
        init();
    }

    @Override
    public void init() {
        setContentLayout(R.layout.fv_cz_item_sc);
        inflater = LayoutInflater.from(getContext());
        requester = new HttpRequester(this);
        sortOrders = new ArrayList<ProductListOrder>();
        filterConditions = new ArrayList<ProductListCondition>();
        goodsList = new ArrayList<ProductInfoModel>();
        pullRefreshGrid = (PullToRefreshGridView) findViewById(R.id.sc_pull_refresh_grid);
        gridView = (GridViewWithHeaderAndFooter) pullRefreshGrid.getRefreshableView();
        pullRefreshGrid.setScrollingWhileRefreshingEnabled(true);
        // Starts with only pull-down enabled; onSuccess enables pull-up once a full page arrives.
        pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        noMoreView = inflater.inflate(R.layout.no_more_data_layout, null);
        // The footer stays hidden until FirstChargeNoMoreListener finds the end of the list.
        noMoreView.setVisibility(View.GONE);
        gridView.addFooterView(noMoreView);
        pullRefreshGrid.setOnLastItemVisibleListener(new FirstChargeNoMoreListener(this));
        pullRefreshGrid.setOnRefreshListener(new FirstChargeRefreshListener(this));
        // goodsList is only cleared and refilled, never reassigned, and each change to it is
        // followed by notifyDataSetChanged.
        goodsAdapter = new GoodsAdapter(getContext(), goodsList);
        gridView.setAdapter(goodsAdapter);
        gridView.setOnItemClickListener(this);
        // Not placed in the layout here; onSuccess and onError attach it as the grid's empty view
        // when no goods are loaded.
        noDataView = inflater.inflate(R.layout.include_no_data, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        AppHelper.logError("fv_shouchonghaodetail");
        // Positions at or past the end of goodsList open nothing.
        if (i < goodsList.size())
            openPanel(new FirstChargeDetailPanel(getContext(), ((ProductInfoModel) goodsList.get(i)).product_id));
    }

    protected void loadGoods() {
        // A call while a request is in flight does nothing, so repeated pulls or sort taps cannot
        // stack requests.
        if (canLoad) {
            canLoad = false;
            plate.sortButton.setEnabled(false);
            ProductListRequestParam productlistrequestparam = new ProductListRequestParam();
            productlistrequestparam.setPackage_code(packageCode);
            productlistrequestparam.setGame_id("");
            productlistrequestparam.setProduct_type_id("4");
            productlistrequestparam.setStart_no(pageNo);
            productlistrequestparam.setPage_size(pageSize);
            productlistrequestparam.setSel_where(filterConditions);
            productlistrequestparam.setSel_order(sortOrders);
            productlistrequestparam.setSel_filter(null);
            // Request id 1 is the only id the three callbacks act on.
            requester.request(1, "product.get_product_list", productlistrequestparam, cn.fendedex.assistant.http.vo.model.product.ProductListModel.class);
        }
    }

    @Override
    public void onCancelled(int i, Object... extras) {
        // Each callback first hides loading and ends the refresh animation, whatever the request
        // id.
        hideLoading();
        pullRefreshGrid.onRefreshComplete();
        switch (i) {
            case 1:
                plate.sortButton.setEnabled(true);
                canLoad = true;
                break;
        }
    }

    @Override
    public void onSuccess(int i, Object response, Object... extras)
            throws Exception {
        hideLoading();
        pullRefreshGrid.onRefreshComplete();
        switch (i) {
            case 1:
                ProductListModel productlistmodel = (ProductListModel) response;
                // A null response leaves the grid unchanged but still re-enables sorting and
                // loading below.
                if (productlistmodel != null) {
                    newGoods = productlistmodel.getGoods_list();
                    // A missing list counts as an empty page, so an empty first page still clears
                    // old items and shows the no-data view.
                    if (newGoods == null)
                        newGoods = new ArrayList<ProductInfoModel>();
                    // Page 1, after pull-down or sorting, replaces the list; later pages are
                    // appended.
                    if (pageNo == 1)
                        goodsList.clear();
                    goodsList.addAll(newGoods);
                    pageNo++;
                    // Example with pageSize 20: a page of 20 sets BOTH so pull-up can fetch page
                    // 2; a page of 7 sets PULL_FROM_START, which lets FirstChargeNoMoreListener
                    // show the footer.
                    if (newGoods.size() < pageSize)
                        pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    else
                        pullRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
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
                    if (pageNo > 2)
                        gridView.smoothScrollBy(100, 2000);
                }
                plate.sortButton.setEnabled(true);
                canLoad = true;
                break;
        }
    }

    @Override
    public void onError(int i, Exception exception, Object... extras) {
        hideLoading();
        pullRefreshGrid.onRefreshComplete();
        switch (i) {
            case 1:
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

    public void sortByPrice() {
        // The new order replaces any earlier one, so only one price order is sent.
        sortOrders.clear();
        // First call: the flag is true, so it sends price ASC, shows the up icon and sets the flag
        // false; the next call sends DESC with the down icon.
        if (sortAscending) {
            sortAscending = false;
            plate.sortIcon.setImageResource(R.drawable.indicator_up_icon);
            ProductListOrder productlistorder = new ProductListOrder("price", "ASC");
            sortOrders.add(productlistorder);
        } else {
            sortAscending = true;
            plate.sortIcon.setImageResource(R.drawable.indicator_down_icon);
            ProductListOrder productlistorder = new ProductListOrder("price", "DESC");
            sortOrders.add(productlistorder);
        }
        // Pull-up stays off until the sorted first page shows whether more pages exist, and pageNo
        // 1 makes that page replace the current list.
        pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshGrid.setRefreshing();
        pageNo = 1;
        loadGoods();
    }




}
