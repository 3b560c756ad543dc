/*
 * Shared paging and filtering for the product tabs of a game page. setUpProductList must run
 * before any request: it reads gameId from the arguments, creates the requester and stores the
 * list, adapter and refresh view. requestProducts turns subtypeId, serverId and priceCondition
 * into where-conditions and adds the sort orders and filters. onSuccess replaces or appends
 * results and advances the page. The type, price and sort choices all end in reload, which closes
 * the panels, returns to page 1 and turns off pull-up until a full page arrives. The back key
 * first closes any open panel and otherwise finishes the activity.
 */
package cn.fendedex.assistant.activity.product;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.product.ProductListCondition;
import cn.fendedex.assistant.entity.product.ProductListFilter;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.http.vo.param.product.ProductListRequestParam;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏页各商品tab共用: 按类型、区服、价格等条件分页查询商品, 下拉刷新, 上拉加载下一页,
 * 返回键先收起展开的筛选面板.
 */
public abstract class BaseProductListFragment extends BaseProductFragment implements Refreshable, ResultListener {
	/**
	 * The only request code used here; onError acts only on it.
	 */
	protected static final int REQ_PRODUCTS = 0;
	/**
	 * A reply with fewer than 20 goods marks the last page.
	 */
	private final int pageSize = 20;
	private int pageNo = 1;

	protected ImageView sortIcon;
	private PullToRefreshBase<?> refreshView;
	private View emptyView;

	protected HttpRequester requester;
	private List<ProductInfoModel> products;
	private BaseAdapter adapter;

	protected String gameId;
	/**
	 * "-1" means no filter for both subtype and server, and requestProducts then adds no condition
	 * for it.
	 */
	protected String subtypeId = "-1";
	protected String serverId = "-1";
	protected ProductListCondition priceCondition;
	/** 只有账号tab有筛选项 */
	protected List<ProductListFilter> filters;
	/**
	 * Holds at most one price ordering, written by toggleSort; it stays empty until the first
	 * toggle.
	 */
	protected List<ProductListOrder> orders = new ArrayList<ProductListOrder>();
	/**
	 * Direction of the next toggle: the first toggle sorts ascending and shows the up icon.
	 */
	private boolean sortAscending = true;

	/** 商品类型: 1 游戏币, 2 装备, 3 账号, 4 首充号, 5 首充号续充, 6 代充 */
	protected abstract String getProductTypeId();

	/** 是否有展开的筛选面板 */
	protected abstract boolean isPanelOpen();

	/** 收起所有筛选面板 */
	protected abstract void closePanels();

	/**
	 * 下一次要加载的页号. 账号和游戏币tab的刷新监听直接改写它们自己的页号字段, 这两个tab覆盖这一对方法.
	 */
	protected int getPageNo() {
		return pageNo;
	}

	protected void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * 读出游戏id, 建好请求器; 商品列表用adapter显示products, 先只能下拉, 没有商品时显示空白页.
	 */
	protected void setUpProductList(LayoutInflater inflater, PullToRefreshBase<?> refreshView,
			List<ProductInfoModel> products, BaseAdapter adapter) {
		// Requires a "gameId" string in the fragment arguments.
		gameId = getArguments().getString("gameId");
		requester = new HttpRequester(this);
		this.refreshView = refreshView;
		this.products = products;
		this.adapter = adapter;
		refreshView.getRefreshableView().setAdapter(adapter);
		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// Shown only through setEmptyView, when no products are loaded.
		emptyView = inflater.inflate(R.layout.include_no_data, null);
	}

	/**
	 * 下拉从第1页重新加载, 上拉加载下一页
	 */
	protected PullToRefreshBase.OnRefreshListener2<ListView> newRefreshListener() {
		return new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down always restarts at page 1; pull-up keeps the page that the last
				// success advanced to.
				setPageNo(1);
				requestProducts();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				requestProducts();
			}
		};
	}

	/**
	 * 按当前的条件和排序加载第getPageNo()页商品
	 */
	protected void requestProducts() {
		List<ProductListCondition> conditions = new ArrayList<ProductListCondition>();
		// Example: subtypeId "12", serverId "-1" and no price condition yield the single condition
		// product_subtype_id EQ 12.
		if (!"-1".equals(subtypeId)) {
			conditions.add(new ProductListCondition("product_subtype_id", "EQ", subtypeId));
		}
		if (!"-1".equals(serverId)) {
			conditions.add(new ProductListCondition("server_id", "EQ", serverId));
		}
		if (priceCondition != null) {
			conditions.add(priceCondition);
		}
		ProductListRequestParam param = new ProductListRequestParam();
		param.setGame_id(gameId);
		param.setPackage_code("");
		param.setProduct_type_id(getProductTypeId());
		param.setStart_no(getPageNo());
		param.setPage_size(pageSize);
		param.setSel_where(conditions);
		param.setSel_order(orders);
		param.setSel_filter(filters);
		requester.request(REQ_PRODUCTS, "product.get_product_list", param, ProductListModel.class);
	}

	@Override
	public void onSuccess(int requestCode, Object result, Object... params) throws Exception {
		// Stopped before the null check, so the indicator ends even when the reply has no list.
		refreshView.onRefreshComplete();
		ProductListModel model = (ProductListModel) result;
		// A null reply leaves the list, the page and the mode unchanged, so the next pull-up asks
		// for the same page again.
		if (model == null || model.getGoods_list() == null) {
			return;
		}
		// 第1页替换列表, 之后的页追加
		if (getPageNo() == 1) {
			products.clear();
		}
		products.addAll(model.getGoods_list());
		// Goes through setPageNo, so subclasses that keep their own page field stay in step.
		setPageNo(getPageNo() + 1);
		// 不满一页即为最后一页, 不再上拉加载
		refreshView.setMode(model.getGoods_list().size() < pageSize ? PullToRefreshBase.Mode.PULL_FROM_START
				: PullToRefreshBase.Mode.BOTH);
		// The empty view is removed as soon as any product is present.
		refreshView.setEmptyView(products.size() > 0 ? null : emptyView);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(int requestCode, Exception e, Object... params) {
		if (requestCode == REQ_PRODUCTS) {
			refreshView.onRefreshComplete();
			// A failed load keeps the products already shown; the empty view appears only if none
			// were loaded.
			if (products.size() == 0) {
				refreshView.setEmptyView(emptyView);
			}
		}
	}

	@Override
	public void onCancelled(int requestCode, Object... params) {
		refreshView.onRefreshComplete();
	}

	/**
	 * 打开点中商品的详情页; 列表的页眉页脚不是商品.
	 */
	protected void openProduct(AdapterView<?> parent, int position, Class<?> detailActivity) {
		Object item = parent.getItemAtPosition(position);
		// Header and footer rows return items that are not products, so they open nothing.
		if (item instanceof ProductInfoModel) {
			Intent intent = new Intent(getActivity(), detailActivity);
			intent.putExtra("product_id", ((ProductInfoModel) item).product_id);
			startActivity(intent);
		}
	}

	/**
	 * 淡入展开panel, 动画结束后由listener隐藏其余面板.
	 */
	protected void fadeIn(View panel, Animation.AnimationListener listener) {
		// The panel is made visible before the fade starts, so the animation is seen from
		// transparent to opaque.
		panel.setVisibility(View.VISIBLE);
		Animation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(200);
		animation.setAnimationListener(listener);
		panel.startAnimation(animation);
	}

	/**
	 * 面板外的空白处被点中时收起所有面板
	 */
	public void onSpaceClicked() {
		closePanels();
	}

	/**
	 * 面板自己关闭时收起所有面板
	 */
	public void onDismiss() {
		closePanels();
	}

	/**
	 * 换了类型(账号tab为版本), 区服选择作废: 区服tab回到"区服", 重新加载.
	 */
	protected void selectSubtype(String id, TextView serverTab) {
		subtypeId = id;
		serverId = "-1";
		serverTab.setText(R.string.area);
		reload();
	}

	/**
	 * 价格升序与降序交替
	 */
	protected void toggleSort() {
		orders.clear();
		orders.add(new ProductListOrder("price", sortAscending ? "ASC" : "DESC"));
		// The icon shows the direction just applied, before the flag flips for the next tap.
		sortIcon.setImageResource(sortAscending ? R.drawable.indicator_up_icon : R.drawable.indicator_down_icon);
		sortAscending = !sortAscending;
		reload();
	}

	/**
	 * 按所选的价格区间重新加载; value 为 "-1" 时不限价格.
	 */
	protected void selectPriceSection(String label, String value) {
		// Example: "-1" removes the price limit; "30,300" becomes price BETWEEN 30,300; a single
		// "300" becomes LT or GT, depending on the label.
		if ("-1".equals(value)) {
			priceCondition = null;
		} else if (value.contains(",")) {
			priceCondition = new ProductListCondition("price", "BETWEEN", value);
		} else {
			// 单个数值的上下限只由文案区分: "30元以下", "300元以上"
			String rule = label.endsWith(getString(R.string.yuanyixia)) ? "LT" : "GT";
			priceCondition = new ProductListCondition("price", rule, value);
		}
		reload();
	}

	/**
	 * 返回键: 先收起展开的面板, 没有面板时关闭页面.
	 */
	@Override
	public void refresh() {
		// The panels are closed instead of leaving, so one back press closes them and a second one
		// finishes the activity.
		if (isPanelOpen()) {
			closePanels();
		} else {
			((BaseProductActivity) getActivity()).finishActivity();
		}
	}

	@Override
	public void reload() {
		// Panels close, page 1 is requested and pull-up stays off until onSuccess sees a full
		// page, so stale pages of the old filter are never appended.
		closePanels();
		setPageNo(1);
		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		requestProducts();
	}
}
