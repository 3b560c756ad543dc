/*
 * Lists this game's game-coin listings (product type "1") in a pull-to-refresh grid, 20 per page.
 * Both pull callbacks go through loadProducts, where the loading flag allows one request at a
 * time, and all three request callbacks clear that flag and end the indicator. onSuccess replaces
 * or appends to products, which the adapter shares, and enables pull-up only while full pages keep
 * coming. Tapping an item opens its detail alert.
 */
package cn.fendedex.assistant.floatview.youxibi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.adapter.CoinGridAdapter;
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

/**
 * 游戏币版块: 本游戏在售的游戏币(商品类型1). 下拉从第一页重新加载, 上拉加载下一页, 点一项打开详情购买.
 */
public class YxbPlate extends FvBasePlate implements ResultListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> {

	private static final int PAGE_SIZE = 20;

	private String packageCode;
	private String gameId;
	private final List<ProductInfoModel> products = new ArrayList<ProductInfoModel>();
	private CoinGridAdapter adapter;
	private PullToRefreshGridView pullRefreshGrid;
	private HttpRequester requester = new HttpRequester(this);
	/** 下次请求的页, 从1开始 */
	private int pageNo = 1;
	/** 同时只有一个请求 */
	private boolean loading = false;

	public YxbPlate(Context context, String packageCode, String gameId, String gameName) {
		super(context);
		this.packageCode = packageCode;
		this.gameId = gameId;
		setContentLayout(R.layout.fv_plate_yxb);
		((TextView) findViewById(R.id.fv_yxb_title)).setText(gameName + " 游戏币");
		pullRefreshGrid = (PullToRefreshGridView) findViewById(R.id.fv_yxb_grid);
		// Pull-up starts off, and onSuccess enables it after a full first page.
		pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullRefreshGrid.setOnRefreshListener(this);
		pullRefreshGrid.setEmptyView(LayoutInflater.from(context).inflate(R.layout.include_no_data, null));
		adapter = new CoinGridAdapter(context, products);
		pullRefreshGrid.getRefreshableView().setAdapter(adapter);
		pullRefreshGrid.getRefreshableView().setOnItemClickListener(this);
		// Only starts the refresh state; a request is made solely from the pull callbacks.
		pullRefreshGrid.setRefreshing();
	}

	private void loadProducts() {
		// A pull made while a request is in flight is dropped, but its indicator is still ended
		// when the running request returns.
		if (loading) {
			return;
		}
		loading = true;
		ProductListRequestParam param = new ProductListRequestParam();
		param.setPackage_code(packageCode);
		param.setGame_id(gameId);
		param.setProduct_type_id("1");
		// start_no is the page number, not an item offset: the third request asks for page 3 of
		// size 20.
		param.setStart_no(pageNo);
		param.setPage_size(PAGE_SIZE);
		requester.request(0, "product.get_product_list", param, ProductListModel.class);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		pageNo = 1;
		loadProducts();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		loadProducts();
	}

	@Override
	public void refresh() {
		pullRefreshGrid.setRefreshing();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < products.size()) {
			showView(new YxbProductDetailAlert(getContext(), products.get(position).product_id));
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result, Object... obj) throws Exception {
		loading = false;
		pullRefreshGrid.onRefreshComplete();
		ProductListModel model = (ProductListModel) result;
		// A null model or list leaves products, pageNo and the mode as they were.
		if (model == null || model.getGoods_list() == null) {
			return;
		}
		// 第一页替换, 之后的页追加; 不满一页时不再上拉
		if (pageNo == 1) {
			products.clear();
		}
		products.addAll(model.getGoods_list());
		// Example with 45 listings: pages 1 and 2 return 20 each and keep mode BOTH, then page 3
		// returns 5, so pull-up turns off and pageNo rests at 4. With exactly 40 listings, page 3
		// returns an empty list, which also turns pull-up off.
		pageNo++;
		pullRefreshGrid.setMode(model.getGoods_list().size() < PAGE_SIZE
				? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(int requestCode, Exception e, Object... obj) {
		loading = false;
		pullRefreshGrid.onRefreshComplete();
		// pageNo is left unchanged, so the next pull-up retries the same page.
		AppHelper.showToast(e.getMessage());
	}

	@Override
	public void onCancelled(int requestCode, Object... obj) {
		loading = false;
		pullRefreshGrid.onRefreshComplete();
	}
}
