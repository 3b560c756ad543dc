/*
 * A lazily loaded, paged grid of one game's gifts. The first time the fragment is both visible and
 * has a view, reload inflates the stub layout, reads packageName and gameId from the arguments and
 * starts LoadGiftThread for page 1. GiftFragmentHandler later stores the page in jsonArray and
 * calls handleGiftList, which turns it into Gift items marked with their local status. The refresh
 * and last-item listeners request further pages through requestGifts, using page and a refresh or
 * load-more type. Tapping an item opens a web page for type 6 and the detail activity for any
 * other type.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.product.BaseProductFragment;
import cn.fendedex.assistant.activity.product.gift.adapter.GiftListAdapter;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.database.GiftDao;
import cn.fendedex.assistant.entity.gift.Gift;
import cn.fendedex.assistant.util.InputLimiter;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.UILoader;
import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftPackageFragment extends BaseProductFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private static final int REQUEST_CODE_DETAIL = 18;
	/**
	 * PAGE_SIZE + 6 = 16 is the response length at which handleGiftList allows pulling up for
	 * more.
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 * handleGiftList clears the list only for REQUEST_TYPE_REFRESH. Any other type appends.
	 */
	private static final int REQUEST_TYPE_REFRESH = 11;
	private static final int REQUEST_TYPE_LOAD_MORE = 12;
	// 下拉刷新
	PullToRefreshGridView pullRefreshGrid;
	// GridView
	GridViewWithHeaderAndFooter gridView;
	// 适配器
	private GiftListAdapter adapter;
	private LayoutInflater inflater;
	// 空数据
	View emptyView;
	String gameId;
	private String gameName;

	private ViewStub viewStub;

	// 预进度条
	ProgressBar progressBar;
	View footerView;

	private List<Gift> giftList = new ArrayList<Gift>();
	// 分页信息
	int page = 1;
	/**
	 * The last page delivered by LoadGiftThread, set before handleGiftList runs.
	 */
	JSONArray jsonArray;

	String packageName = "";
	private boolean loaded = false;
	/**
	 * When true, onResume refreshes from page 1.
	 */
	private boolean resumeReload = false;// 标志是否resume中reload数据

	/**
	 * This can be called before onCreateView, so visibleHint keeps the value for
	 * onActivityCreated. dataLoaded makes reload run only once, because a ViewStub can be inflated
	 * only once.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		visibleHint = isVisibleToUser;
		if(isVisibleToUser && getView() != null && !dataLoaded){
			dataLoaded = true;
			reload();
		}
	}

	private boolean visibleHint = false;
	private boolean dataLoaded = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_app_gift_package_lazy, container, false);
		viewStub = (ViewStub) view.findViewById(R.id.viewStub);
		progressBar = (ProgressBar) view.findViewById(R.id.preProgressBar);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Covers the fragment being marked visible before its view existed.
		if(visibleHint && getView() != null && !dataLoaded){
			dataLoaded = true;
			reload();
		}
	}
	

	/**
	 * initView needs the views inflated from the stub, so it must follow viewStub.inflate.
	 */
	@Override
	public void reload() {
		viewStub.inflate();
		initView(getView());
		packageName = getArguments().getString("packageName");
		gameId = getArguments().getString("gameId");
		loaded = true;
		page = 1;
		requestGifts(page, REQUEST_TYPE_REFRESH);
		AppHelper.logEventWithParam("game_info_tabs", gameId, "lb");
	}

	@Override
	public void onResume() {
		super.onResume();
		// A refresh resets page to 1 so handleGiftList clears and refills the list.
		if (resumeReload) {
			page = 1;
			requestGifts(page, REQUEST_TYPE_REFRESH);
		}
	}

	private PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> refreshListener = new GiftFragmentRefreshListener(this);
	Handler handler = new GiftFragmentHandler(this);

	/**
	 * The footer is added hidden and the grid starts in pull-from-start mode. handleGiftList
	 * widens the mode once a page of 16 or more arrives.
	 */
	private void initView(View view) {

		inflater = LayoutInflater.from(getActivity());
		adapter = new GiftListAdapter(getActivity(), giftList, packageName, gameName);
		pullRefreshGrid = (PullToRefreshGridView) view.findViewById(R.id.giftxlist);
		gridView = (GridViewWithHeaderAndFooter) pullRefreshGrid.getRefreshableView();
		pullRefreshGrid.setScrollingWhileRefreshingEnabled(true);
		pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.no_more_data_layout, null);
		footerView.setVisibility(View.GONE);
		gridView.addFooterView(footerView);
		pullRefreshGrid.setOnLastItemVisibleListener(new FragmentPullStartListener(this));

		// 请求方法
		pullRefreshGrid.setOnRefreshListener(refreshListener);
		// 空数据提示
		emptyView = inflater.inflate(R.layout.include_no_data, null);
		TextView noDataText = (TextView) emptyView.findViewById(R.id.text_view);
		noDataText.setText("没有相关礼包信息");
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		pullRefreshGrid.setRefreshing();
	}

	/**
	 * Runs after the handler has stored LoadGiftThread's page in jsonArray. A refresh clears the
	 * list first, and a load-more appends to it. page advances on every response, including an
	 * empty one.
	 */
	final void handleGiftList(int type) {
		pullRefreshGrid.onRefreshComplete();
		Map<Integer, Object> localGiftIds = GiftDao.getAllMyGiftPackId();
		Map<Integer, Object> remindIds = GiftDao.getAllMyRemindId();

		// 插入之前清空列表
		if (REQUEST_TYPE_REFRESH == type) {
			giftList.clear();
		}
		page ++;
		try {
			// For an empty or missing page, the list keeps what it had (or stays cleared on
			// refresh), the empty view is set and the pull mode is left unchanged.
			if (jsonArray == null || jsonArray.length() == 0) {
				adapter.notifyDataSetChanged();
				pullRefreshGrid.setEmptyView(this.emptyView);
				return;
			}
			// A bad item throws out of the loop. Items already added stay in the list, and the
			// rest of this page is dropped.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.getJSONObject(i);
				Gift g = new Gift();
				g.setId(json.getInt("id"));
				g.setTit(json.getString("name"));
				g.setImg(json.getString("pic"));
				g.setSource(json.getString("source"));
				g.setLeave(json.getInt("gift_left_count"));
				g.setPercent(json.getString("left_percent"));
				g.setRemindTime(json.getString("remind_time"));
				g.setStartTime(json.getString("get_start_time"));
				g.setEndTime(json.getString("get_end_time"));
				g.setUrl(json.getString("gift_url"));
				g.setLeave(json.getInt("gift_left_count"));
				g.setTotal(json.getInt("gift_total_count"));
				// The own-gift ids win over the remind ids, as in the detail screen.
				if (localGiftIds.containsKey(json.getInt("id"))) {
					g.setUserStatus(2);
				} else if (remindIds.containsKey(json.getInt("id"))) {
					g.setUserStatus(1);
				} else {
					g.setUserStatus(0);
				}
				giftList.add(g);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// For example, a page of 10 items is under 16, so only pull-down refresh remains. A page
		// of 16 or more enables pulling up as well.
		if (jsonArray.length() < PAGE_SIZE + 6) {
			pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			pullRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
		}
		adapter.notifyDataSetChanged();
		pullRefreshGrid.setEmptyView(this.emptyView);

	}

	final void requestGifts(int currentPage, int type) {
		new LoadGiftThread(this, currentPage, type).start();
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions past the list, such as the footer view, are ignored.
		if(position < 0 || position >= giftList.size()){
			return;
		}
			
		Gift gift = giftList.get(position);
		
		// Type 6 opens the gift URL in a titled page, using source as the title. An empty URL only
		// shows a toast.
		if (gift.getType() == 6) {
			if (StringUtils.isEmpty(gift.getUrl())) {
				AppHelper.showToast("地址错误");
			} else {
				UILoader.openTitledPage(getActivity(), gift.getUrl(), gift.getSource());
			}
		} else {
			// These keys are the ones GiftPackageDetailActivity.readIntentExtras reads, and 18 is
			// the request code.
			Bundle bundle = new Bundle();
			bundle.putInt("id", gift.getId());
			bundle.putString("packageName", packageName);
			bundle.putString("gameName", gameName);
			bundle.putInt("fvTyle", 1);
			InputLimiter.startForResult(getActivity(), GiftPackageDetailActivity.class, bundle, REQUEST_CODE_DETAIL);
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Reads the title through the application instance, so it does not need the fragment to be
	 * attached.
	 */
	@Override
	public String getTitle() {
		return FendedexApplication.getInstance().getString(R.string.libao);
	}

}
