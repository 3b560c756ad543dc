/*
 * Shows a floating panel that lists one game's account products in a pull-to-refresh grid, with
 * sort, version, server and filter controls above it. Every network call here goes through one
 * HttpRequester, which reports back to this class with a request code: 0 for the product list, 1
 * for version subtypes, 2 for server groups and 3 for servers. onSuccess, onError and onCancelled
 * branch on that code. The click listener classes in this package write straight into the plate's
 * shared fields (selConditions, pageNo, productSubtypeId, tabState) and then call requestProducts
 * or the server requests, so those fields together hold the current query. Choosing a version
 * starts a server group fetch, and a successful group fetch chains a server fetch for its first
 * entry.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.entity.product.ProductListCondition;
import cn.fendedex.assistant.entity.product.ProductListFilter;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.floatview.adapter.FilterAdapter;
import cn.fendedex.assistant.floatview.adapter.ProductGridAdapter;
import cn.fendedex.assistant.floatview.adapter.ServerChildAdapter;
import cn.fendedex.assistant.floatview.adapter.ServerGroupAdapter;
import cn.fendedex.assistant.floatview.adapter.SubtypeAdapter;
import cn.fendedex.assistant.floatview.base.FvBasePlate;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.area.GameServerChild;
import cn.fendedex.assistant.http.vo.model.area.GameServerChildListModel;
import cn.fendedex.assistant.http.vo.model.area.GameServerGroup;
import cn.fendedex.assistant.http.vo.model.area.GameServerGroupListModel;
import cn.fendedex.assistant.http.vo.model.product.ProductFilterModel;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;
import cn.fendedex.assistant.http.vo.param.area.GameServerChildListBySubtypeParam;
import cn.fendedex.assistant.http.vo.param.area.GameServerGroupListBySubtypeParam;
import cn.fendedex.assistant.http.vo.param.product.ProductListRequestParam;
import cn.fendedex.assistant.http.vo.param.product.ProductSubtypeRequestParam;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/** 账号列表之上架的账号信息  */
public class AccountListPlate extends FvBasePlate implements View.OnClickListener, AdapterView.OnItemClickListener, ResultListener {

	/**
	 * Panel states stored in tabState: STATE_NONE shows the product grid, and each other value
	 * shows its own panel in place of the grid.
	 */
	private final int STATE_NONE = 0;
	private final int STATE_VERSION = 1;
	private final int STATE_SERVER = 2;
	private final int STATE_FILTER = 3;
	/**
	 * Package-private so the listener classes can set it back to 0, the same value as STATE_NONE,
	 * after a choice closes a panel.
	 */
	int tabState = STATE_NONE;
	private final int SORT_NONE = 0;
	private final int SORT_ASC = 1;
	private final int SORT_DESC = 2;
	private final int SORT_DEFAULT = 3;
	/**
	 * Sets which order the next sort tap sends: true sends price ASC and flips to false, and false
	 * sends DESC and flips back, so the first tap sorts ascending.
	 */
	private boolean sortAscending = true;

	private String packageCode;
	private String gameId;
	private String gameType;
	private String channelCode;
	private LayoutInflater inflater;
	private HttpRequester requester;

	private List<ProductInfoModel> products; /*商品列表*/
	private ProductGridAdapter productAdapter;
	/**
	 * Page to request next; onSuccess increments it after each product page, and every caller that
	 * starts over sets it to 1 first.
	 */
	int pageNo = 1; /*当前页*/
	/**
	 * A page shorter than this tells onSuccess that no further page exists, which turns pull-up
	 * off.
	 */
	private int pageSize = 20; /*每页数量*/
	/**
	 * This allows only one product-list request (code 0) at a time. onSuccess, onError and
	 * onCancelled set it back to true for code 0.
	 */
	private boolean canLoad = true;
	private boolean unusedFlag = false;
	ProgressBar loadingBar;

	PullToRefreshGridView pullRefreshGrid;
	GridViewWithHeaderAndFooter gridView; /*商品列表*/
	View noMoreView; /*没有更多数据了*/
	private View emptyView;
	/**
	 * Items of the most recent product page only, while products accumulates all loaded pages.
	 */
	private List<ProductInfoModel> fetchedProducts;

	//筛选项
	private LinearLayout sortButtonLayout; // 排序按钮
	private ImageView sortIcon;
	private LinearLayout versionButtonLayout; //版本按钮
	TextView versionText;
	private LinearLayout serverAreaButtonLayout; //区服按钮
	TextView serverText;
	private LinearLayout filterButtonLayout;  //筛选按钮
	private TextView toSellButton;  //我要上架按钮
	//	版本
	GridView channelGrid;
	/**
	 * Version choices; index 0 is always the "全部" entry with id "-1", added in the constructor and
	 * added again by onSuccess whenever it rebuilds the list.
	 */
	List<ProductSubtypeModel.SubtypeInfo> subtypes;
	private SubtypeAdapter subtypeAdapter;
	/**
	 * Set by SubtypeClickListener and null until a version is chosen; it gates the server button
	 * and goes into both server requests.
	 */
	String productSubtypeId;
	//	区服
	LinearLayout serverAreaLayout; //区服筛选布局
	/**
	 * Server groups; after a successful fetch, index 0 is the "不限" entry with id "-1".
	 */
	ArrayList<GameServerGroup> serverGroups;
	private ListView groupList; /*区组列表*/
	ServerGroupAdapter groupAdapter;

	ArrayList<GameServerChild> serverChildren;
	private GridView childGrid; /*游戏区服列表*/
	private ServerChildAdapter childAdapter;//游戏区服列表adapter
	//	筛选选项
	LinearLayout filterContainer; //筛选布局
	List<ProductFilterModel.ProductFilter.Item> accountBindItems;/*账号绑定信息列表*/
	List<ProductFilterModel.ProductFilter.Item> tradeCountItems;/*交易次数列表*/
	List<ProductFilterModel.ProductFilter.Item> onlineTimeItems;/*在线时间列表*/
	private GridView bindGrid;
	private GridView tradeCountGrid;
	private GridView onlineTimeGrid;
	FilterAdapter bindAdapter;
	FilterAdapter tradeCountAdapter;
	FilterAdapter onlineTimeAdapter;
	/**
	 * Holds at most one price order, which each sort tap replaces.
	 */
	private List<ProductListOrder> sortOrders;
	/**
	 * Where-conditions sent with every product request; each listener clears it before adding, so
	 * it holds at most one subtype or server condition.
	 */
	List<ProductListCondition> selConditions;
	List<ProductListFilter> selFilters;
	private Button okButton;/*确定按钮*/
	private Button resetButton;/*重置按钮*/



	@SuppressWarnings("unchecked")
	public AccountListPlate(Context context, String packageCode, String gameId, String gameType, String channelCode) {
		super(context);

		// The layout is set first because every findViewById below looks up views inside it.
		setContentLayout(R.layout.fv_plate_zh);

		this.channelCode = channelCode;
		this.packageCode = packageCode;
		this.gameId = gameId;
		this.gameType = gameType;

		// Passing this makes the plate the ResultListener for every request sent through
		// requester.
		requester = new HttpRequester(this);

		loadingBar = (ProgressBar)findViewById(R.id.loading_progress_bar);

		//筛选按钮
		sortButtonLayout = (LinearLayout)findViewById(R.id.sort_layout_button);
		sortButtonLayout.setOnClickListener(this);
		sortIcon = (ImageView)findViewById(R.id.sort_icon_view);
		versionButtonLayout = (LinearLayout)findViewById(R.id.version_layout_button);
		versionButtonLayout.setOnClickListener(this);
		serverAreaButtonLayout = (LinearLayout)findViewById(R.id.server_area_layout_button);
		serverAreaButtonLayout.setOnClickListener(this);
		filterButtonLayout = (LinearLayout)findViewById(R.id.filter_layout_button);
		filterButtonLayout.setOnClickListener(this);
		toSellButton = (TextView)findViewById(R.id.to_sell_button);
		toSellButton.setOnClickListener(this);

		inflater = LayoutInflater.from(context);
		products = new ArrayList<ProductInfoModel>();

		//排序项
		sortOrders = new ArrayList<ProductListOrder>();
		//筛选项
		selConditions = new ArrayList<ProductListCondition>();

		//商品列表
		pullRefreshGrid = (PullToRefreshGridView)findViewById(R.id.pull_refresh_grid);
		gridView = (GridViewWithHeaderAndFooter)pullRefreshGrid.getRefreshableView();
		pullRefreshGrid.setScrollingWhileRefreshingEnabled(true);
		// Starts with pull-down only; onSuccess turns on pull-up once a full page arrives.
		pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// Footer that FooterVisibilityListener shows once all pages are loaded; it starts hidden.
		noMoreView = inflater.inflate(R.layout.no_more_data_layout, null);
		noMoreView.setVisibility(View.GONE);
		gridView.addFooterView(noMoreView);
		pullRefreshGrid.setOnLastItemVisibleListener(new FooterVisibilityListener(this));
		pullRefreshGrid.setOnRefreshListener(new RefreshListener(this));
		// Attached as the grid's empty view only when a load leaves products empty.
		emptyView = inflater.inflate(R.layout.include_no_data, null);
		productAdapter = new ProductGridAdapter(getContext(), products);
		gridView.setAdapter(productAdapter);
		gridView.setOnItemClickListener(this);
		//版本选择
		versionText = (TextView)findViewById(R.id.version_text_view);
		subtypes = new ArrayList<ProductSubtypeModel.SubtypeInfo>();
		// Seed entry that gives the version grid an "all" choice before the subtype list arrives.
		ProductSubtypeModel.SubtypeInfo allSubtypeInfo = new ProductSubtypeModel.SubtypeInfo();
		allSubtypeInfo.setId("-1");
		allSubtypeInfo.setName("全部");
		subtypes.add(allSubtypeInfo);
		channelGrid = (GridView)findViewById(R.id.channel_gridview);
		subtypeAdapter = new SubtypeAdapter(getContext(), subtypes);
		channelGrid.setAdapter(subtypeAdapter);
		channelGrid.setOnItemClickListener(new SubtypeClickListener(this));
		// 区服选择布局
		serverAreaLayout = (LinearLayout)findViewById(R.id.server_area_layout);
		serverText = (TextView)findViewById(R.id.server_text_view);//区服信息
		serverGroups = new ArrayList<GameServerGroup>();
		groupList = (ListView)findViewById(R.id.group_listview);
		groupAdapter = new ServerGroupAdapter(getContext(), serverGroups,0);
		groupList.setAdapter(groupAdapter);
		groupList.setSelection(0);
		groupList.setOnItemClickListener(new ServerGroupClickListener(this));//区组选择

		serverChildren = new ArrayList<GameServerChild>();
		childGrid = (GridView)findViewById(R.id.child_gridview);
		childAdapter = new ServerChildAdapter(getContext(), serverChildren,0);
		childGrid.setAdapter(childAdapter);
		childGrid.setSelection(0);
		childGrid.setOnItemClickListener(new ServerClickListener(this));
		//筛选布局
		filterContainer = (LinearLayout)findViewById(R.id.filter_layout);
		// Must run before the FilterAdapters below are built, since it fills the three item lists
		// they receive; with no cached filter model those lists stay null.
		loadFilterOptions();

		bindGrid = (GridView)filterContainer.findViewById(R.id.bind_list);
		tradeCountGrid = (GridView)filterContainer.findViewById(R.id.transaction_count_list);
		onlineTimeGrid = (GridView)filterContainer.findViewById(R.id.time_list);

		bindAdapter = new FilterAdapter(context, accountBindItems);
		tradeCountAdapter = new FilterAdapter(context, tradeCountItems);
		onlineTimeAdapter = new FilterAdapter(context, onlineTimeItems);

		bindGrid.setAdapter(bindAdapter);
		tradeCountGrid.setAdapter(tradeCountAdapter);
		onlineTimeGrid.setAdapter(onlineTimeAdapter);
		okButton = (Button)filterContainer.findViewById(R.id.ok);
		resetButton = (Button)filterContainer.findViewById(R.id.reset);
		resetButton.setOnClickListener(new FilterResetListener(this));//重置
		okButton.setOnClickListener(new FilterConfirmListener(this));

		// Shows the list that onSuccess cached under this same key from the last page-1 response,
		// so the grid has content before the network answers.
		ProductListModel listModelCache = (ProductListModel)FendedexApplication.sdkHelper.getAsObject("getProductList" + gameId + "3");
		if(listModelCache != null){
			List<ProductInfoModel> cacheTmpProducts = listModelCache.getGoods_list();
			if(cacheTmpProducts != null ){
				products.clear();
				products.addAll(cacheTmpProducts);

				productAdapter.notifyDataSetChanged();
			}
		}

		// The fresh request still runs, and its page-1 response clears the cached items and
		// replaces them.
		showLoading("");
		pullRefreshGrid.setRefreshing();//下拉刷新
		requestProducts();//获取单个游戏商品列表
	}

	/** 筛选选项数据 */
	private void loadFilterOptions() {
		// Sorts the cached filter groups into three lists by key; any other key is ignored, and if
		// a key repeats, the last group wins.
		ProductFilterModel filterModel = GameCache.getProductFilter();
		if(filterModel != null){
			List<ProductFilterModel.ProductFilter> filterList = filterModel.getFilter_list();
			for(int i = 0; i < filterList.size(); i++){
				String filterKey = filterList.get(i).getKey();

				if("account_bind_info".equals(filterKey)){ //账号绑定
					accountBindItems = filterList.get(i).getItem_list();
				}else if("trade_count".equals(filterKey)){ //交易次数
					tradeCountItems = filterList.get(i).getItem_list();
				}else if("seller_online_time".equals(filterKey)){ //在线时间
					onlineTimeItems = filterList.get(i).getItem_list();
				}
			}
		}
	}


	/** 商品item点击事件. 跳转到商品详情 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens the detail view for the tapped product after logging the event.
		AppHelper.logEvent("fv_zhanhaodetail");
		// Ignores any position past the end of products, such as one from the footer added in the
		// constructor.
		if(position < products.size()){
			showView(new FvAlertProductDeatil(getContext(), products.get(position).product_id));
		}
	}

	/** 售价范围编码*/
	private String priceRangeCode(String sellPrice){
		double sell_price = Double.valueOf(sellPrice.trim());
		if(sell_price < 30){
			return "LT";
		}
		if(sell_price >= 300){
			return "GT";
		}
		return "BETWEEN";
	}

	/** 售价范围名*/
	private String priceRangeLabel(String sellPrice){
		double sell_price = Double.valueOf(sellPrice.trim());
		if(sell_price < 30){
			return "30";
		}
		if(sell_price >= 30 && sell_price < 100){
			return "(30,100)";
		}
		if(sell_price >= 100 && sell_price < 300){
			return "(100,300)";
		}
		return "300";
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		// Each panel button toggles: tapping it while its panel is open returns to the grid, and
		// otherwise it opens that panel and hides the others.
		switch(v.getId()){
			case R.id.sort_layout_button: //排序
				// A sort tap while any panel is open only closes that panel; sorting happens only
				// from the grid.
				if(tabState != STATE_NONE){
					tabState = STATE_NONE;
					pullRefreshGrid.setVisibility(View.VISIBLE);
					channelGrid.setVisibility(View.GONE);
					serverAreaLayout.setVisibility(View.GONE);
					filterContainer.setVisibility(View.GONE);
					loadingBar.setVisibility(View.GONE);
				}else {
					pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					pullRefreshGrid.setRefreshing();
					// Only one order is kept, so the new direction replaces the old one.
					sortOrders.clear();
					if(sortAscending){
						//默认无; 默认升序 ---> 降序 --->  升序
						sortAscending = false;
						ProductListOrder sortOrder = new ProductListOrder("price", "ASC");

						sortOrders.add(sortOrder);
						sortIcon.setImageResource(R.drawable.indicator_up_icon);
					}else {
						sortAscending = true;

						ProductListOrder sortOrder = new ProductListOrder("price", "DESC");

						sortOrders.add(sortOrder);  //只初始化一个
						sortIcon.setImageResource(R.drawable.indicator_down_icon);
					}
					// Restarting at page 1 makes the sorted result replace the list instead of
					// being appended to it.
					pageNo = 1;
					requestProducts();
				}
				break;
			case R.id.version_layout_button: //游戏版本
				if(tabState != STATE_VERSION){
					tabState = STATE_VERSION;
					pullRefreshGrid.setVisibility(View.GONE);
					channelGrid.setVisibility(View.VISIBLE);
					serverAreaLayout.setVisibility(View.GONE);
					filterContainer.setVisibility(View.GONE);
					loadingBar.setVisibility(View.VISIBLE);
					// The subtype list is fetched again each time the panel opens; any callback
					// hides loadingBar again.
					requestSubtypes();
				}else {
					tabState = STATE_NONE;
					pullRefreshGrid.setVisibility(View.VISIBLE);
					channelGrid.setVisibility(View.GONE);
					serverAreaLayout.setVisibility(View.GONE);
					filterContainer.setVisibility(View.GONE);
				}
				break;
			case R.id.server_area_layout_button: //游戏区服信息
				// Opens only for a real version: a null or empty id, "0", and the "-1" of the "全部"
				// entry all show the toast instead.
				if(!TextUtils.isEmpty(productSubtypeId) && !"0".equals(productSubtypeId)
						&& !"-1".equals(productSubtypeId)){
					if(tabState != STATE_SERVER){
						tabState = STATE_SERVER;
						pullRefreshGrid.setVisibility(View.GONE);
						channelGrid.setVisibility(View.GONE);
						serverAreaLayout.setVisibility(View.VISIBLE);
						filterContainer.setVisibility(View.GONE);
						loadingBar.setVisibility(View.VISIBLE);
						requestServerGroups();
					}else {
						tabState = STATE_NONE;
						pullRefreshGrid.setVisibility(View.VISIBLE);
						channelGrid.setVisibility(View.GONE);
						serverAreaLayout.setVisibility(View.GONE);
						filterContainer.setVisibility(View.GONE);
					}
				}else {
					AppHelper.showToast("请先选择账号类型");
				}

				break;
			case R.id.filter_layout_button: //筛选
				if(tabState != STATE_FILTER){
					tabState = STATE_FILTER;
					pullRefreshGrid.setVisibility(View.GONE);
					channelGrid.setVisibility(View.GONE);
					serverAreaLayout.setVisibility(View.GONE);
					filterContainer.setVisibility(View.VISIBLE);
				}else {
					tabState = STATE_NONE;
					pullRefreshGrid.setVisibility(View.VISIBLE);
					channelGrid.setVisibility(View.GONE);
					serverAreaLayout.setVisibility(View.GONE);
					filterContainer.setVisibility(View.GONE);
				}
				break;
			case R.id.to_sell_button:
				// The publish view opens only with a valid token, but the event is logged either
				// way.
				if(AppHelper.isTokenValid()){
					showView(new GoodsPublishView(getContext(), packageCode, gameId, getWidth(),  channelCode,gameType,GoodsPublishView.MODE_CREATE,""));
				}
				AppHelper.logEvent("fv_zhanhaolist_button");
				break;
		}

	}
	/**获取区组*/
	final void requestServerGroups() {
		// Uses the current productSubtypeId; the code 2 response prepends "不限" and chains a server
		// request for the first group.
		GameServerGroupListBySubtypeParam requestParam = new GameServerGroupListBySubtypeParam();
		requestParam.setGame_id(gameId);
		requestParam.setProduct_subtype_id(productSubtypeId);

		requester.request(2, "game.get_game_server_group_list_by_subtype",
				requestParam, GameServerGroupListModel.class);
	}
	/**
	 * Called by ServerGroupClickListener; the code 3 response replaces serverChildren.
	 */
	final void requestServerChildren(String serverGroupId){
		GameServerChildListBySubtypeParam requestParam = new GameServerChildListBySubtypeParam();
		requestParam.setGame_id(gameId);
		requestParam.setProduct_subtype_id(productSubtypeId);
		requestParam.setServer_group_id(serverGroupId);

		requester.request(3, "game.get_game_server_list_by_subtype",
				requestParam, GameServerChildListModel.class);
	}

	private void requestSubtypes() {
		// Sends an empty game id and type "3", the same type id that requestProducts sends as
		// product_type_id; the answer arrives as code 1.
		ProductSubtypeRequestParam requestParam = new ProductSubtypeRequestParam();
		requestParam.setPackage_code(packageCode);
		requestParam.setGame_id("");
		requestParam.setType("3");
		requester.request(1, "product.get_product_subtype",
				requestParam, ProductSubtypeModel.class);
	}

	final void requestProducts() {
		// While a product request is pending, a new call returns without sending anything.
		if(!canLoad){
			return;
		}
		canLoad = false;
		tabState = STATE_NONE;
		// The sort button stays disabled until a code 0 callback enables it again, so sort taps
		// cannot start a second load.
		sortButtonLayout.setEnabled(false);

		ProductListRequestParam requestParam = new ProductListRequestParam();
		requestParam.setPackage_code(packageCode);
		requestParam.setGame_id(gameId);
		// The page, conditions and order are read at this moment, so whatever the listeners last
		// put in selConditions and sortOrders defines the query.
		requestParam.setProduct_type_id("3");
		requestParam.setStart_no(pageNo);
		requestParam.setPage_size(pageSize);
		requestParam.setSel_where(selConditions);
		requestParam.setSel_order(sortOrders);
		requestParam.setSel_filter(selFilters);
		requester.request(0, "product.get_product_list",
				requestParam, ProductListModel.class);
	}

	/**
	 * Every cancel ends the loading UI, but only a product request also frees canLoad and the sort
	 * button.
	 */
	@Override
	public void onCancelled(int reqCode, Object... extra) {
		hideLoading();
		loadingBar.setVisibility(View.GONE);
		pullRefreshGrid.onRefreshComplete();
		if(reqCode == 0){
			sortButtonLayout.setEnabled(true);
			canLoad = true;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int reqCode, Object respData, Object... extra) throws Exception {
		// Loading indicators and the pull refresh end for every code before the per-code handling.
		hideLoading();
		loadingBar.setVisibility(View.GONE);
		pullRefreshGrid.onRefreshComplete();
		switch(reqCode){
			case 0: {
				ProductListModel listModel = (ProductListModel)respData;
				if(listModel != null){
					fetchedProducts = listModel.getGoods_list();
					if(fetchedProducts == null){
						fetchedProducts = new ArrayList<ProductInfoModel>();
					}
					// Page 1 replaces the list and refreshes the cached copy that the constructor
					// reads; later pages are appended.
					if(pageNo == 1){
						products.clear();
						FendedexApplication.sdkHelper.put("getProductList" + gameId + "3", listModel, 300);
					}
					products.addAll(fetchedProducts);
					// Example: 20 items on page 1 leave pageNo at 2 with mode BOTH, so a pull-up
					// fetches page 2; if that returns 7 items, pageNo becomes 3 and only pull-down
					// remains.
					pageNo++;
					if(fetchedProducts.size() < pageSize){
						pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						pullRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
					}
					// The empty view is attached only when nothing at all is loaded and detached
					// otherwise.
					if(products.size() > 0){
						emptyView.setVisibility(View.GONE);
						pullRefreshGrid.setEmptyView((View) null);
					}else {
						emptyView.setVisibility(View.VISIBLE);
						pullRefreshGrid.setEmptyView(emptyView); //空布局
					}
					productAdapter.notifyDataSetChanged();
					// pageNo above 2 means a later page was just appended, so the grid scrolls by
					// 150 pixels over 2000 ms to bring new items into view.
					if(pageNo > 2){//加载更多后自动滚动
						gridView.smoothScrollBy(150, 2000);
					}
				}
				// canLoad and the sort button are released even when the response body is null.
				sortButtonLayout.setEnabled(true);
				canLoad = true;
				break;
			}
			case 1: {
				ProductSubtypeModel productSubTypeModel = (ProductSubtypeModel)respData;
				if(productSubTypeModel != null){
					List<ProductSubtypeModel.SubtypeInfo> subtypeList = productSubTypeModel.getAccount();
					// An empty or missing subtype list keeps the current entries; otherwise the
					// "全部" entry goes back in front of the new ones.
					if(subtypeList != null && subtypeList.size() > 0){
						subtypes.clear();
						ProductSubtypeModel.SubtypeInfo allSubtypeInfo = new ProductSubtypeModel.SubtypeInfo();
						allSubtypeInfo.setId("-1");
						allSubtypeInfo.setName("全部");
						subtypes.add(allSubtypeInfo);
						subtypes.addAll(subtypeList);
					}
					subtypeAdapter.notifyDataSetChanged();
				}
				break;
			}
			case 2: {
				GameServerGroupListModel serverGroups = (GameServerGroupListModel)respData;
				if(serverGroups != null ){
					List<GameServerGroup> groups = serverGroups.getGroup_list();
					// Only a non-empty group list replaces the old one and chains a server
					// request; otherwise the previous groups and servers stay.
					if(groups != null && groups.size() > 0 ){
						this.serverGroups.clear();
						GameServerGroup allGameServerGroup = new GameServerGroup();
						allGameServerGroup.setGroup_id("-1");
						allGameServerGroup.setGroup_name("不限");
						this.serverGroups.add(allGameServerGroup);

						this.serverGroups.addAll(groups);
						groupAdapter.setSelectedPosition(0);
						groupAdapter.notifyDataSetChanged();

						GameServerChildListBySubtypeParam childrenServerParam = new GameServerChildListBySubtypeParam();

						childrenServerParam.setGame_id(gameId);
						childrenServerParam.setProduct_subtype_id(productSubtypeId);
						// Index 0 is the prepended "不限" entry, so this follow-up request is sent
						// with group id "-1".
						String groupId = this.serverGroups.get(0).getGroup_id();
						childrenServerParam.setServer_group_id(groupId);
						requester.request(3, "game.get_game_server_list_by_subtype",
								childrenServerParam, GameServerChildListModel.class);
					}
				}
				break;
			}
			case 3: { //区服查询
				// Cleared before parsing, so an empty or null response leaves the server grid
				// empty.
				serverChildren.clear();
				GameServerChildListModel areaIDNameList =(GameServerChildListModel)respData;

				if(areaIDNameList != null){
					List<GameServerChild> areas = areaIDNameList.getServer_list();
					if(areas != null && areas.size() > 0){
						serverChildren.addAll(areas);
					}
				}
				childAdapter.notifyDataSetChanged();
				break;
			}
		}
	}


	/**
	 * Only a failed product request needs more than the loading UI reset: it frees canLoad and the
	 * sort button, and it shows the empty view only if nothing has loaded, so items already shown
	 * stay.
	 */
	@Override
	public void onError(int reqCode, Exception e, Object... extra) {
		hideLoading();
		loadingBar.setVisibility(View.GONE);
		pullRefreshGrid.onRefreshComplete();

		switch(reqCode){
			case 0:
				sortButtonLayout.setEnabled(true);
				if(products.size() == 0){
					emptyView.setVisibility(View.VISIBLE);
					pullRefreshGrid.setEmptyView(emptyView); //空布局
				}
				canLoad = true;
				break;
		}
	}
}
